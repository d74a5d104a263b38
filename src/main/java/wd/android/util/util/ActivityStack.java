/*
 * Keeps a process-wide list of activities behind a lazily created singleton, with all access
 * synchronized on the instance. Activities add and remove themselves, and finishAll closes every
 * one still listed.
 */
package wd.android.util.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, so that the app can close them all at once.
 */
public class ActivityStack {

    private static ActivityStack sInstance;

    private final List<Activity> mActivities = new ArrayList<Activity>();

    public static synchronized ActivityStack getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStack();
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized void finishAll() {
        // Loops over a copy, so a change to the list during the loop cannot cause a
        // ConcurrentModificationException; the lock is reentrant, so a removeActivity from the
        // same thread would not block.
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }
}
