package com.norraren.baseutils.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.baseutils.a.LoadingDialogUtil;
import com.norraren.baseutils.b.DisplayOptionsFactory;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.StoreInfoSP;

/**
 * 懒加载的 Fragment. It answers its own requests (HttpCallback) with nothing by default.
 */
public abstract class BaseLazyFragment extends Fragment implements View.OnClickListener, HttpCallback {
    protected boolean userVisible;
    public UserPrefs httpHelper;
    /** The app's preferences (login state, token), from attachment on. */
    public AppPrefs userInfo;
    /** The app's settings (location, city, addresses), from attachment on. */
    public AppPreferences configSp;
    /** The store the user shops at (the store pages' tabs read it). */
    protected StoreInfoSP storeInfo;
    protected View rootView;
    protected boolean viewCreated = false;
    // 显示上传图片默认配置
    protected DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader;
    protected Dialog loadingDialog;
    protected Unbinder unbinder;

    /**
     * root view 需要绑定的layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs every time the fragment becomes visible, and may run before onCreateView;
        // overrides should check viewCreated before touching views.
        if (getUserVisibleHint()) {
            userVisible = true;
            onPreLoad();
            lazyLoad();
        } else {
            userVisible = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userInfo = AppPrefs.getInstance(context);
        configSp = AppPreferences.getInstance(context);
        storeInfo = StoreInfoSP.getInstance(context);
    }

    /** Moves the view's content below the status bar, which the page is drawn under. */
    protected void adjustConstraintTopPadding(View view, Context context) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtil.getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        viewCreated = true;
        // The fragment is attached here, so getActivity returns its host.
        httpHelper = UserPrefs.getInstance(getActivity());
        // This also creates the image loader and display options.
        initLoadingDialog();
        initViews();
        initAdapter();
        initData();
        initListeners();
        // Runs after initData and initListeners, so subclasses see views, listeners and data already set.
        afterViewCreated(savedInstanceState);
        // A view that already has a parent cannot be returned for attachment, so it is detached
        // first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initLoadingDialog(){
        loadingDialog = LoadingDialogUtil.createLoadingDialog(getActivity(), "");
        initImageLoader();
    }

    private void initImageLoader(){
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        displayOptions = DisplayOptionsFactory.createDefaultOptions();
    }


    /**
     * when view created, after initData()<p>
     * <font color="red">subclass should override this method instead of onCreate,onCreateView,onViewCreated,onActivityCreated,onStart</font>
     *
     * @param savedInstanceState
     */
    protected void afterViewCreated(Bundle savedInstanceState) {
    }

    /**
     * <font color="red">subclass should override this method instead of onViewCreated ,onActivityCreated,onStart</font>
     */
    protected abstract void initViews();

    /**
     * Sets the list adapters, after initViews and before initListeners; pages without a list leave it out.
     */
    protected void initAdapter() {
    }

    /**
     * <font color="red">subclass should override this method instead of onViewCreated ,onActivityCreated,onStart</font>
     */
    protected abstract void initListeners();

    /**
     * <font color="red">subclass should override this method instead of onViewCreated ,onActivityCreated,onStart</font>
     */
    protected void initData() {
    }


    /**
     * delegate method of setUserVisibleHint(),subclass should override this method
     */
    protected void lazyLoad() {
    }

    /**
     * Runs each time the fragment becomes visible, just before lazyLoad.
     */
    protected void onPreLoad() {
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
    }

    /** Whether the host activity is still there to show results in. */
    protected boolean checkActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }


    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Returns null before onCreateView.
        if (rootView == null)
            return null;
        return (T) rootView.findViewById(id);
    }

    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
