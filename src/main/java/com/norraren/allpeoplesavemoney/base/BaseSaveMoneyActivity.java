package com.norraren.allpeoplesavemoney.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.utils.ValueHolder;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the save-money screens: BaseParentNewSuperActivity's start-up (getLayoutId, initViews,
 * initListeners, initData) plus the account store, and the loading dialog shown and hidden for
 * presenters.
 */
public abstract class BaseSaveMoneyActivity extends BaseParentNewSuperActivity implements BaseView {
    public AppPrefs userInfo;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        userInfo = AppPrefs.getInstance(this);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * For a screen drawn under a transparent status bar: moves the title bar down by the status
     * bar's height.
     */
    protected void setTitleBarPadding(View titleBar, Context context) {
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(context),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /**
     * The base registers every screen on EventBus, which needs a subscriber: a request that reports
     * the token expired (the request classes post ValueHolder "10000") closes the page, as the
     * save-money web page does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        if (TextUtils.equals("10000", holder.getFirstValue())) {
            finish();
        }
    }
}
