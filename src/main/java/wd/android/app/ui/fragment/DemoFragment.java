package wd.android.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.alvolio.ott.tv.R;

import wd.android.framework.BasePresenter;

/**
 * One pane of DemoActivity's four-pane demo: it shows the demo_fragment layout and has no data.
 */
public class DemoFragment extends MyBaseFragment {

    @Override
    public int getRootViewId() {
        return R.layout.demo_fragment;
    }

    @Override
    public void initView(View rootView, Bundle bundle) {
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public BasePresenter getPresenter(BasePresenter presenter) {
        return null;
    }
}
