/*
 * Drives the balance recharge screen through the generic list presenter interface, with each
 * interface method mapped to a different endpoint: loadList fetches the integral rules,
 * refreshList fetches the wallet balance, loadListWithFilter starts a Wxpay recharge and
 * refreshListWithFilter starts an Alipay recharge. Every call shows the loading indicator first,
 * and every reply hides it. The RequestCode given to each request when it is built decides which
 * branch of onRequestSuccess parses its reply and which view method receives it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.BalanceModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewBalanceRechargeModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WxModle;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ZFBModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.ListPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.BalanceRechargeView;
import com.norraren.sousoudaojia.request.AlipayRequest;
import com.norraren.sousoudaojia.request.EmptyRequest;
import com.norraren.sousoudaojia.request.MoneyBalanceRequest;
import com.norraren.sousoudaojia.request.WxPayRequest;

import java.util.Map;

public class BalanceRechargePresenter implements ListPresenter {
    private Context context;
    private BalanceRechargeView balanceListView;

    public BalanceRechargePresenter(Context context, BalanceRechargeView userCenterModelView) {
        this.context = context;
        this.balanceListView = userCenterModelView;
    }

    @Override
    public void loadList() {
        balanceListView.showLoading();
        EmptyRequest giveIntegralRuleRequest = new EmptyRequest("https://www.sousoushenbian.cn/Soustore/UserCenter/give_integral_rule",this, RequestCode.USERCENTER_GIVE_INTEGRAL_RULE,context);
        giveIntegralRuleRequest.execute();
    }

    /**
     * Reads the amount from the "money" entry; a missing entry becomes the text "null" through
     * string concatenation. The type is always sent as "1", whatever the params hold.
     */
    @Override
    public void loadListWithFilter(Map<String, String> params) {
        balanceListView.showLoading();
        WxPayRequest wxPayRequest = new WxPayRequest("https://www.sousoushenbian.cn/Frontserver/Recharge/Wxpay",this, RequestCode.WXPAY_ANDROID_PREDATA,context);
        wxPayRequest.setAmount(params.get("money")+"");
        wxPayRequest.setType("1");
        wxPayRequest.send();
    }

    /**
     * Despite its name this starts an Alipay recharge; only "money" is taken from params, and the
     * other amounts are fixed values.
     */
    @Override
    public void refreshListWithFilter(Map<String, String> params) {
        balanceListView.showLoading();
        AlipayRequest zfbRequest = new AlipayRequest("https://www.sousoushenbian.cn/Frontserver/Recharge/Alipay",this, RequestCode.zhifubao,context);
        zfbRequest.setAmount(params.get("money")+"");
        zfbRequest.setAmountReal("0.2");
        zfbRequest.setAdditional("o.2");
        zfbRequest.send();
    }

    @Override
    public void refreshList() {
        balanceListView.showLoading();
        MoneyBalanceRequest balanceRequest = new MoneyBalanceRequest("https://www.sousoushenbian.cn/Frontserver/Wallet/money_balance",this, RequestCode.WALLT_MONEY_BALANCE,context);
        balanceRequest.send();
    }

    /**
     * On failure the indicator is hidden, but the view is not told which request failed.
     */
    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        balanceListView.hideLoading();
    }

    /**
     * Example: a reply to the refreshList request carries WALLT_MONEY_BALANCE, so it is parsed as
     * BalanceModel and passed to showBalance; unmatched codes are ignored.
     */
    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        balanceListView.hideLoading();
        if (RequestCode.USERCENTER_GIVE_INTEGRAL_RULE.equals(requestCode)) {
            NewBalanceRechargeModel rechargeModel =  new Gson().fromJson(s, NewBalanceRechargeModel.class);
            balanceListView.showBalanceRecharge(rechargeModel);
        } else if (RequestCode.WALLT_MONEY_BALANCE.equals(requestCode)) {
            BalanceModel balanceModel =  new Gson().fromJson(s, BalanceModel.class);
            balanceListView.showBalance(balanceModel);
        } else if (RequestCode.zhifubao.equals(requestCode)) {
            ZFBModel zfbModel =  new Gson().fromJson(s, ZFBModel.class);
            balanceListView.showZfbPay(zfbModel);
        } else if (RequestCode.WXPAY_ANDROID_PREDATA.equals(requestCode)) {
            WxModle wxModle =  new Gson().fromJson(s, WxModle.class);
            balanceListView.showWxPay(wxModle);
        }
    }
}
