package wd.android.app.ui.activity;

import android.app.Activity;

/**
 * Update prompt that MultiScreenService starts when the version check finds a newer package; the
 * VersionCheckInfo comes as the extra paramVersionInfo.
 */
public class AlertUpdateVersionActivity extends Activity {
    public static String paramVersionInfo = "paramVersionInfo";
}
