package com.norraren.allpeoplesavemoney.base;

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
}
