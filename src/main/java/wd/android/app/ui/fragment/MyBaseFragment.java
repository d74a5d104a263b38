package wd.android.app.ui.fragment;

import wd.android.framework.ui.BaseFragment;

/**
 * Base for app fragments; adds an overridable screen-saver hook.
 */
public abstract class MyBaseFragment extends BaseFragment {

    // No-op by default; subclasses may toggle the screen saver here.
    protected void setShowScreenSaver(boolean isShow) {
    }

}
