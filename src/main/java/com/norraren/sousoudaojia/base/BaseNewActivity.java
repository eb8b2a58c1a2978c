package com.norraren.sousoudaojia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.ValueHolder;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.view.ToastHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Base of the app's screens. On top of BaseParentNewSuperActivity (window, binding, EventBus,
 * image loader, loading dialog, then initViews, initListeners, initData) it gives the screens the
 * activity itself, the account and settings stores (set before the layout is asked for), a second loading dialog and
 * a toast helper (set in beforeInit), so they exist in every init hook. It answers its own requests (HttpCallback) with nothing by
 * default.
 */
public abstract class BaseNewActivity extends BaseParentNewSuperActivity implements HttpCallback {
    public Activity activity;
    public AppPrefs userInfo;
    public AppPreferences configSp;
    public StoreInfoSP storeInfo;
    public Dialog progressDialog;
    public ToastHelper toastUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The account and settings stores exist before the layout is asked for: some screens read
        // them in getLayoutId.
        userInfo = AppPrefs.getInstance(this);
        configSp = AppPreferences.getInstance(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();
        activity = this;
        storeInfo = StoreInfoSP.getInstance(this);
        progressDialog = LoadingDialogHelper.showLoadingDialog(this, "");
        progressDialog.setCancelable(false);
        toastUtil = new ToastHelper(this);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
    }

    /**
     * The base registers every screen on the event bus. A request that finds the token expired
     * posts ValueHolder("10000", message): the screen closes, and the main screen under it
     * (HomeFastStoreActivity, which overrides this) logs the user out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        if ("10000".equals(holder.getFirstValue())) {
            finish();
        }
    }

    /**
     * For screens drawn under a transparent status bar: moves the title bar's content below the
     * status bar and makes the bar that much taller.
     */
    public void adjustTopPadding(View titleBar, Context context) {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            titleBar.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
