/*
 * Loads a single presenter for a Loader host and caches it. On start it hands back the cached
 * presenter, or else builds one through the factory, initializes it with data loading on, and
 * delivers it; on reset it calls exitPresenter on it.
 */
package wd.android.framework;

import android.content.Context;
import android.support.v4.content.Loader;

public class PresenterLoader<T extends BasePresenter> extends Loader<T> {
    private static final String TAG = "PresenterLoader";

    public T mBasePresenter = null;
    private Context context;
    private PresenterFactory<T> factory = null;


    public PresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);
        this.context = context;
        this.factory = factory;
    }

    @Override
    protected void onStartLoading() {
        // Later starts return the same cached instance instead of creating a new presenter.
        if (mBasePresenter != null) {
            deliverResult(mBasePresenter);
            return;
        }
        forceLoad();
    }

    @Override
    protected void onForceLoad() {

        if (factory != null) {
            // With a null factory, or a factory that returns null, nothing is delivered.
            mBasePresenter = factory.createPresenter();
            if (mBasePresenter != null) {
                (mBasePresenter).initPresenter(context, true);
                deliverResult(mBasePresenter);
            }
        }

    }

    @Override
    protected void onReset() {
        if (mBasePresenter != null) {
            mBasePresenter.exitPresenter();
        }
    }


}
