package wd.android.framework.ui;

import android.os.Bundle;
import android.view.View;

import wd.android.framework.BasePresenter;

/**
 * UI接口，定义UI统一风格
 * 
 */

interface IUiInterface {


	/**
	 * （获取UI）- 获取UI视图
	 * 
	 * @return UI视图ID
	 */
	int getRootViewId();

	/**
	 * （初始化）- 数据
	 * 
	 * @param bundle
	 *            Activity/Fragment传递的Bundle对象
	 */
	void initData(Bundle bundle);

	/**
	 * （初始化）- UI 创建视图
	 *
	 * @param rootView
	 *            UI组件最外层根View
	 * @param bundle
	 *            Activity/Fragment传递的Bundle对象
	 */
	void initView(View rootView, Bundle bundle);

    /**
     * （获取UI）- 获取错误视图
     *
     * @return 错误视图ID
     */
    int getErrorViewId();

    /**
     * （获取UI）- 获取UI空状态视图
     *
     * @return 空视图ID
     */
    int getEmptyViewId();

    /**
     * （获取UI）- 获取UI加载视图
     *
     * @return  加载中视图ID
     */
    int getLoadingViewId();

    /**
     * Called with null from createPresenter to build a new presenter, and with the reused
     * presenter when a loader already exists; that value may also be null.
     */
    BasePresenter getPresenter(BasePresenter mPresenter);

}
