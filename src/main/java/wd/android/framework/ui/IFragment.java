package wd.android.framework.ui;

import android.content.Intent;

/**
 * Fragment接口: the UI template plus the calls a fragment gets from its activity.
 */
public interface IFragment extends IUiInterface {

    void onNewIntent(Intent intent);

    /**
     * @return a theme style id for the fragment's layout, or a value of 0 or less for none
     */
    int initThemeStyle();
}
