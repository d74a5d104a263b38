/*
 * Wraps a subclass layout in a FrameLayout together with optional empty, error and loading views,
 * and keeps a BasePresenter in a Loader owned by the host activity. onAttach derives the loader id
 * from the activity class name and the fragment tag. onCreateView either reattaches to a loader
 * already registered under that id or starts a new one, builds the view stack and calls initView;
 * onActivityCreated then calls initData. onStart and onStop register and unregister the fragment
 * for key events when the host is a BaseActivity, and onDestroyView destroys the loader. The
 * disp/hide methods switch visibility between the normal content and the state views, inflating
 * each ViewStub on first use.
 */
package wd.android.framework.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import wd.android.framework.BasePresenter;
import wd.android.framework.PresenterFactory;
import wd.android.framework.PresenterLoader;
import wd.android.framework.util.FrameworkUtils;
import wd.android.util.util.MyLog;

/**
 * 基Frgament类
 * 
 */
public abstract class BaseFragment extends Fragment implements IFragment ,BaseActivity.KeyEventListener ,PresenterFactory<BasePresenter>, LoaderManager.LoaderCallbacks<BasePresenter>{
    private static final String TAG = "BaseFragment";

	/** activity 相关 全局变量 */
	protected FragmentActivity mActivity;

    /**
     * Set in three places: from a retained loader in onCreateView, by onLoadFinished, and cleared
     * by onLoaderReset.
     */
    protected BasePresenter mBasePresenter;

	/** fragment 相关变量 */
	protected FragmentHelper mFragmentHelper;

	/** 数据状态视图显示控制标识符 */
	private boolean isEmptyViewStubInflate = false;
	/**
	 * These flags record whether each stub has been inflated. ViewStub.inflate may run only once,
	 * and sibling views are hidden only after their flag is set.
	 */
	private boolean isErrorViewStubInflate = false;
	private boolean isLoadingViewStubInflate = false;

	/**
	 * A stub stays null when its get*ViewId returns 0 or less, and then the matching disp/hide
	 * method does nothing.
	 */
	private ViewStub emptyViewStub;
	private ViewStub errorViewStub;
	private ViewStub loadingViewStub;

	/** fragment内容视图 */
	private View normalFragmentView;

    /**
     * The default of 1 is replaced in onAttach, before onCreateView first uses it.
     */
    private int loaderId = 1;  // 每个Loader id

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mActivity = getActivity();


        String mActivityName = "";
        if(mActivity != null){
            mActivityName = mActivity.getClass().getName();
        }
        String fragTag = getTag();
        // The id depends only on the activity class name and the tag. Another instance attached
        // with the same activity class and tag gets the same id and can reattach to that loader.
        loaderId = FrameworkUtils.string2ASCII(mActivityName,fragTag);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		mActivity = getActivity();

		// 通过反射清空mChildFragmentManager
        try {
            // Reflection sets the support Fragment's private child manager field to null. Every
            // failure from the lookup, the access or the set is swallowed, so detaching does not
            // throw here.
            Field childFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManagerField != null) {
                childFragmentManagerField.setAccessible(true);
                childFragmentManagerField.set(this, null);
            }
        } catch (NoSuchFieldException e) {

        }catch ( IllegalAccessException  e){

        }catch (IllegalArgumentException e) {

        }

    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// A new helper is built on each view creation over the child manager and dropped in
		// onDestroyView.
		mFragmentHelper = new FragmentHelper(getChildFragmentManager());

        // The loader is looked up in the activity's LoaderManager, not the fragment's, so the id
        // from onAttach must not clash with other loaders of that activity.
        Loader<BasePresenter> loader = getActivity().getSupportLoaderManager().getLoader(loaderId);
        // Either re-connect with an existing one,
        // or start a new one.
        if(loader == null)
        {
            // Start a new loader
            getActivity().getSupportLoaderManager().initLoader(loaderId, bundle, this);
        }
        else
        {
            // The cast holds only while every loader registered under this id comes from
            // onCreateLoader below.
            @SuppressWarnings("unchecked")
            PresenterLoader<BasePresenter> mPresenterLoader = (PresenterLoader<BasePresenter>) loader;
            if (mPresenterLoader != null){
                // The presenter is read straight from the loader. initPresenter(mActivity, false)
                // binds it to the current activity instance.
                mBasePresenter = mPresenterLoader.mBasePresenter;
                if(mBasePresenter != null){
                    // 确保上下文环境正确
                    mBasePresenter.initPresenter(mActivity,false);
                }
                // On reattach, subclasses receive the retained presenter. On a fresh start they
                // receive null through createPresenter. The return value is ignored here.
                getPresenter(mBasePresenter);
            }

        }

		// 根据Fragment的状态个数和Fragment要显示的内容放到一个FrameLayout中（正常内容 + 状态显示View + loding）
		FrameLayout rootFragmentView = new FrameLayout(mActivity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootFragmentView.setLayoutParams(params);
		rootFragmentView.removeAllViews();

		/** 1.创建Fragment的核心layout */
		int normalLayoutResID = getRootViewId();
		// Layout ids of 0 or less are skipped. The defaults below return 0 or -1, so a subclass
		// must override getRootViewId and the state-view getters to get any content.
		if (normalLayoutResID > 0) {
			// 判断Activity是否单独设置了主题Style
			int themeStyle = initThemeStyle();

			// 对当前获取的Inflater做Theme处理
			LayoutInflater themeLayoutInflater = getThemeLayoutInflater(
					inflater, themeStyle);

			// The container is passed only so layout params resolve; attachToRoot is false because
			// the view goes into the FrameLayout instead.
			normalFragmentView = themeLayoutInflater.inflate(normalLayoutResID,
                    container, false);
			// Children are added in the order content, empty, error, loading. FrameLayout draws
			// later children on top, so the loading view overlays everything.
			rootFragmentView.addView(normalFragmentView);

		}

		/** 2.判断是否要创建空状态View */
		int emptyLayoutResID = getEmptyViewId();
		if (emptyLayoutResID > 0) {
			emptyViewStub = new ViewStub(mActivity);
			emptyViewStub.setLayoutResource(emptyLayoutResID);
			FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			emptyViewStub.setLayoutParams(params2);
			rootFragmentView.addView(emptyViewStub);
		}

		/** 3.判断是否要创建异常View */
		int errorViewLayoutResID = getErrorViewId();
		if (errorViewLayoutResID > 0) {
			errorViewStub = new ViewStub(mActivity);
			errorViewStub.setLayoutResource(errorViewLayoutResID);
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			errorViewStub.setLayoutParams(params3);
			rootFragmentView.addView(errorViewStub);
		}

		/** 4.判断是否需要创建加载View */
		int loadingViewLayoutResID = getLoadingViewId();
		if (loadingViewLayoutResID > 0) {
			loadingViewStub = new ViewStub(mActivity);
			loadingViewStub.setLayoutResource(loadingViewLayoutResID);

			FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
			// Unlike the full-size empty and error stubs, the loading view wraps its content and
			// is centered.
			params4.gravity = Gravity.CENTER;
			loadingViewStub.setLayoutParams(params4);
			rootFragmentView.addView(loadingViewStub);
		}

        // 初始化View
		initView(rootFragmentView, bundle);

		return rootFragmentView;
	}


    @Override
    public Loader<BasePresenter> onCreateLoader(int id, Bundle savedInstanceState) {
        // This fragment acts as the PresenterFactory; its createPresenter forwards to
        // getPresenter(null).
        return new PresenterLoader<BasePresenter>(getActivity(), this);
    }

    @Override
    public void onLoadFinished(Loader<BasePresenter> loader, BasePresenter presenter) {
        mBasePresenter = presenter;
    }

    @Override
    public void onLoaderReset(Loader<BasePresenter> loader) {
        mBasePresenter = null;
    }

    @Override
    public BasePresenter createPresenter() {

        // The null argument marks fresh creation, as opposed to the reattach path in onCreateView,
        // which passes the retained presenter.
        return getPresenter(null);
    }

    /**
	 * Activity创建时调用
	 */
	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);

		// Runs after onCreateView, so initData can rely on views set up in initView.
		initData(bundle);

	}

	/**
	 * Fragment生命周期[onDestory]:销毁Fragment的View
	 */
	@Override
	public void onDestroyView() {
		mFragmentHelper = null;

        // Destroying the loader on each view teardown means the next onCreateView with this id
        // finds no loader and starts a new one.
        Loader<BasePresenter> loader = getActivity().getSupportLoaderManager().getLoader(loaderId);
        if(loader != null){
            getActivity().getSupportLoaderManager().destroyLoader(loaderId);

        }

        super.onDestroyView();
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

    /**
     * （设置界面样式）
	 * 当前Activity是否单独配置了该Fragment的特定Style。<br>
	 * 如果该Fragment在特定的Activity下配置了单独的Theme Style，需要重写该方法<br>
	 * 在设置该Activity配置的Theme Style 值
	 * 
	 * @return Theme Style id（必须是当前Activity配置的Style）
	 */
	@Override
	public int initThemeStyle() {
		// -1 means no separate theme; getThemeLayoutInflater wraps the inflater only for values
		// above 0.
		return -1;
	}

	/**
	 * Fragment此时是否显示给用户。如果true，说明Fragment的是一个可视状态
	 * 
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		final FragmentActivity activity = getActivity();
		// While the activity is finishing, hint changes are ignored entirely, including the super
		// call.
		if (activity != null && activity.isFinishing()) {
			return;
		}
		super.setUserVisibleHint(isVisibleToUser);
		if (MyLog.isDebug()) {
			MyLog.d("isVisibleToUser = " + isVisibleToUser + ",isVisible() = "
					+ isVisible());
		}
		// Callbacks fire only when the fragment's view is already showing. A hint set before that
		// is handled later by onStart.
		if (isVisible()) {
			if (isVisibleToUser) {
				onShowToUser();
			} else {
				onUnShowToUser();
			}
		}
	}

	@Override
	public void onStop() {

        // Unregistering mirrors the registration in onStart, so key events reach this fragment
        // only between start and stop.
        if(mActivity instanceof  BaseActivity){
            ((BaseActivity)mActivity).unRegisterKeyEventListener(this);
        }

		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();

        if(mActivity instanceof  BaseActivity){
            ((BaseActivity)mActivity).registerKeyEventListener(this);
        }

		// Each start with the hint true calls onShowToUser again. onStop has no matching
		// onUnShowToUser call.
		if (getUserVisibleHint()) {
			onShowToUser();
		}
	}

	/**
	 * Fragment显示给用户
	 */
	protected void onShowToUser() {

	}

	/**
	 * Fragment不显示给用户
	 */
	protected void onUnShowToUser() {

	}

	/**
	 * 获得当前Activity配置的主题
     * 
	 * @param inflater
     *            当前父界面创建的Inflater对象
	 * @param themeStyle
     *            主题style id（必须是当前Activity配置的Style）
	 * @return 一个配置新主题的inflaterBuilder
	 */
	private LayoutInflater getThemeLayoutInflater(LayoutInflater inflater,
			int themeStyle) {
		if (themeStyle > 0) {
			Context ctxWithTheme = new ContextThemeWrapper(getActivity(),
					themeStyle);
			// The cloned inflater resolves theme attributes from the wrapper, so only this
			// fragment's layout gets the style.
			inflater = inflater.cloneInContext(ctxWithTheme);
		}
		return inflater;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning false leaves the key event unconsumed.
		return false;
	}

	@Override
	public int getErrorViewId() {
		return 0;
	}

	@Override
	public int getEmptyViewId() {
		return 0;
	}

	@Override
	public int getLoadingViewId() {
		return 0;
	}

	/**
	 * （显示视图）- 无数据
	 */
	protected void dispEmptyView() {
        // Each state method returns early while the activity is finishing, so no views are
        // inflated or toggled during teardown.
        if(getActivity() != null && getActivity().isFinishing()){
            return;
        }
		// 定义一个EmptyViewStub，显示空状态，如果有则显示具体的View
		if (emptyViewStub != null) {
			if (!isEmptyViewStubInflate) {
				isEmptyViewStubInflate = true;
				// The flag is set before inflating, so a failing inflate is not retried by later
				// calls.
				emptyViewStub.inflate();
			}

			if (normalFragmentView != null) {
				normalFragmentView.setVisibility(View.GONE);
			}

			// Siblings that were never inflated are left alone. Calling setVisibility on an
			// uninflated stub would inflate it.
			if (errorViewStub != null && isErrorViewStubInflate) {
				errorViewStub.setVisibility(View.GONE);
			}

			if (loadingViewStub != null && isLoadingViewStubInflate) {
				loadingViewStub.setVisibility(View.GONE);
			}
			// After inflation, ViewStub.setVisibility is applied to the inflated layout.
			emptyViewStub.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * （隐藏视图）- 无数据
	 */
	protected void hideEmptyView() {
        if(getActivity() != null && getActivity().isFinishing()){
            return;
        }
		// 隐藏空状态View，恢复显示正常内容
		if (emptyViewStub != null) {
			if (!isEmptyViewStubInflate) {
				isEmptyViewStubInflate = true;
				// Hiding inflates the empty layout too, so after the first hide the flag is true
				// and later sibling toggles reach it.
				emptyViewStub.inflate();
			}
			emptyViewStub.setVisibility(View.GONE);
			// Hiding the empty view also hides the error view but leaves the loading view as it
			// is.
			if (errorViewStub != null && isErrorViewStubInflate) {
				errorViewStub.setVisibility(View.GONE);
			}
			if (normalFragmentView != null) {
				normalFragmentView.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * （显示视图）- 错误
	 */
	protected void dispErrorView() {
        if(getActivity() != null && getActivity().isFinishing()){
            return;
        }
		// 定义一个ErrorViewStub，显示错误状态，如果有则显示具体的View
		if (errorViewStub != null) {
			if (!isErrorViewStubInflate) {
				isErrorViewStubInflate = true;
				errorViewStub.inflate();
			}

			if (normalFragmentView != null) {
				normalFragmentView.setVisibility(View.GONE);
			}

			if (emptyViewStub != null && isEmptyViewStubInflate) {
				emptyViewStub.setVisibility(View.GONE);
			}

			if (loadingViewStub != null && isLoadingViewStubInflate) {
				loadingViewStub.setVisibility(View.GONE);
			}
			errorViewStub.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * （隐藏视图）- 错误
	 */
	protected void hideErrorView() {
        if(getActivity() != null && getActivity().isFinishing()){
            return;
        }
		// 隐藏错误状态View，恢复显示正常内容
		if (errorViewStub != null) {
			if (!isErrorViewStubInflate) {
				isErrorViewStubInflate = true;
				errorViewStub.inflate();
			}

			// As in hideEmptyView, the content becomes visible again while the loading view keeps
			// its state.
			errorViewStub.setVisibility(View.GONE);

			if (emptyViewStub != null && isEmptyViewStubInflate) {
				emptyViewStub.setVisibility(View.GONE);
			}

			if (normalFragmentView != null) {
				normalFragmentView.setVisibility(View.VISIBLE);
			}
			

		}
	}


	/**
	 * （显示视图）- 加载
	 */
	protected void dispLoadingView() {
        if(getActivity() != null && getActivity().isFinishing()){
            return;
        }

		// 定义一个LoadingViewStub，显示加载状态，如果有则显示具体的View
		if (loadingViewStub != null) {
			if (!isLoadingViewStubInflate) {
				isLoadingViewStubInflate = true;
				loadingViewStub.inflate();
			}
			// Content and the other state views are not hidden here, so the centered loading view
			// overlays whatever is showing.
			loadingViewStub.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * （隐藏视图）- 加载
	 */
	protected void hideLoadingView() {
        if(getActivity() != null && getActivity().isFinishing()){
            return;
        }
		// 隐藏加载状态View
		if (loadingViewStub != null) {
			if (!isLoadingViewStubInflate) {
				isLoadingViewStubInflate = true;
				loadingViewStub.inflate();
			}
			// Only the loading view is hidden; content visibility is left to the other hide
			// methods.
			loadingViewStub.setVisibility(View.GONE);
		}
	}


}
