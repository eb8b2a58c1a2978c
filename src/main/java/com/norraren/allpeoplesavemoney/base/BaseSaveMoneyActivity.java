package com.norraren.allpeoplesavemoney.base;

import android.content.Context;
import android.view.View;

import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;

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
}
