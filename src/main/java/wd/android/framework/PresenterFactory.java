package wd.android.framework;

/**
 * Builds the presenter that a PresenterLoader keeps across configuration changes.
 */
public interface PresenterFactory<T> {

    T createPresenter();
}
