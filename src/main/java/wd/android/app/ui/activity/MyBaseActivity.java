/*
 * onCreate sets up each screen in a fixed order: helpers, presenters, layout, then the init hooks.
 * This means mFragmentHelper, presenter and mBasePresenter are all set before initView, initViews
 * and initData run. The BasePresenter from getPresenter is started here and exited in onDestroy.
 */
package wd.android.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import wd.android.framework.BasePresenter;
import wd.android.framework.ViewPresenter;
import wd.android.framework.ui.BaseActivity;
import wd.android.framework.ui.FragmentHelper;

/**
 * 应用Activity基类. A screen gives its layout by getRootViewId or getLayoutId, binds it in initView
 * or initViews and loads its data in initData. mFragmentHelper and presenter show its fragments
 * and dialogs; createPresenter may replace the presenter, and keeps it when it returns null.
 */
public class MyBaseActivity extends BaseActivity {

    protected FragmentHelper mFragmentHelper;

    protected ViewPresenter presenter;

    protected BasePresenter mBasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentHelper = new FragmentHelper(getSupportFragmentManager());
        presenter = new ViewPresenter(getSupportFragmentManager());
        ViewPresenter created = createPresenter(presenter);
        if (created != null) {
            presenter = created;
        }
        // getPresenter is always called with null. A screen returning null skips the presenter's
        // start and exit.
        mBasePresenter = getPresenter(null);
        if (mBasePresenter != null) {
            mBasePresenter.initPresenter(this, true);
        }
        // getRootViewId takes precedence over getLayoutId. When both return 0, no layout is set.
        int layoutId = getRootViewId() > 0 ? getRootViewId() : getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        }
        // Both initView and initViews receive the content frame holding the inflated layout, and
        // initData runs last.
        View rootView = findViewById(android.R.id.content);
        initView(rootView, savedInstanceState);
        initViews(rootView, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mBasePresenter != null) {
            // The presenter exits before super.onDestroy, so it stops while the activity is still
            // intact.
            mBasePresenter.exitPresenter();
        }
        super.onDestroy();
    }

    public int getRootViewId() {
        return 0;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initView(View rootView, Bundle savedInstanceState) {
    }

    public void initViews(View rootView, Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public BasePresenter getPresenter(BasePresenter presenter) {
        return null;
    }

    public ViewPresenter createPresenter(ViewPresenter presenter) {
        return presenter;
    }
}
