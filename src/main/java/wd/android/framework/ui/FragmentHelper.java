/*
 * Runs dialog display and fragment transactions against the one FragmentManager passed to the
 * constructor, so callers never build transactions themselves.
 */
package wd.android.framework.ui;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment操作帮助类: shows, replaces and removes fragments in one fragment manager.
 */
public class FragmentHelper {

    private FragmentManager mFragmentManager;

    public FragmentHelper(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void showDialog(String tag, DialogFragment dialog) {
        dialog.show(mFragmentManager, tag);
    }

    public void replace(String tag, int containerId, Fragment fragment) {
        // commitAllowingStateLoss commits even after the host has saved its state instead of
        // throwing, so the change can be lost if that saved state is later restored.
        mFragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
