package wd.android.framework;

import android.content.Context;

/**
 * P层接口: a presenter is started with its context and released when its view goes away.
 */
public interface IPresenter {

    void initPresenter(Context context, boolean isNeedInitData);

    void exitPresenter();
}
