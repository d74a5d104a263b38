package wd.android.framework;

import android.support.v4.app.FragmentManager;

import wd.android.framework.ui.FragmentHelper;

/**
 * The presenter an activity hands to its dialogs: it shows and removes them in the activity's
 * fragment manager, as FragmentHelper does.
 */
public class ViewPresenter extends FragmentHelper {

    public ViewPresenter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
