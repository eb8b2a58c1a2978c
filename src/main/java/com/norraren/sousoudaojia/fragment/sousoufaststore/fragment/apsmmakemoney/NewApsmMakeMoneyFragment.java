/*
 * Shows a commission summary page: a pull-to-refresh request fetches commission details as JSON,
 * Gson parses them into model, and bindData copies the values into the bound views and the
 * recent-order list. The vertical offset of the outer scroll view decides whether a floating copy
 * of the three-tab bar is shown and which tab is highlighted, and selectTab always recolours the
 * inline and floating bars together. Taps either open other screens or scroll the page to a
 * section. A user-message response saves the member type and shows a non-cancelable dialog unless
 * that type is "3". Both requests report back through onRequestSuccess and onRequestFailed, which
 * branch on the RequestCode passed when the request was built.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.apsmmakemoney;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.bean.UserMessageBean;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmKitingActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.selected.view.MyScrollView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewApsmMakeMoneyModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SaveMoneyAndSouStoreOrderActivity;

/**
 * 赚钱详情的主页
 */
public class NewApsmMakeMoneyFragment extends BaseFragment implements HttpCallback {

    /**
     * Holds the latest orders from the commission response; bindData hides it and the see-all link
     * when that list is empty.
     */
    @BindView(R.id.make_money_profit_order_list)
    RecyclerView makeMoneyProfitOrderList;//订单列表
    /**
     * Shown and hidden together with the card tab and card section in bindData, following
     * card_style.
     */
    @BindView(R.id.gone_view_make_moneys)
    View gone_view_make_moneys;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_make_money;
    }

    @Override
    protected void initViews() {
        // The VIP dialog's back button calls loadShareData on this presenter, so it must be
        // created before that dialog can appear.
        sharePresenter = ContextPresenterFactory.create(getActivity());//分享初始化
        setTitleBarPadding(new_make_money_title, getActivity());//给标题设置高度
        new_make_money_fresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The spinner scales in as it appears and is pulled from offset 0 to offset 100.
        new_make_money_fresh.setProgressViewOffset(true, 0, 100);//刷新控件
    }

    /**
     * Built once on the first showVipDialog call and reused after that; it is closed by its own
     * buttons, by onPause, or by a member-type response of "3".
     */
    private Dialog vipDialog;
    private SharePresenter sharePresenter;


    @Override
    protected void initData() {
        // With vertical scrolling turned off, the list lays out every row at full height inside
        // the outer scroll view, so that view's offset is the only one the tab logic has to
        // follow.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        makeMoneyProfitOrderList.setLayoutManager(manager);
        makeMoneyProfitOrderList.setFocusable(false);
        // initListeners attaches a child-click listener to this adapter, so initData has to run
        // before initListeners or that call hits a null field.
        adapter = new NewApsmMakeMoneyAdapter();
        makeMoneyProfitOrderList.setAdapter(adapter);
    }

    NewApsmMakeMoneyAdapter adapter;


    //加载佣金数据
    private void loadCommissionDetail() {
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.shop.example/group/User/user_commission_detail", NewApsmMakeMoneyFragment.this, RequestCode.GET_USER_COMMISSION_DETAIL, getActivity());
        httpRequest2.start();
    }

    @Override
    protected void initListeners() {
        // Each pull reloads the commission data, but only if a fans token is present.
        new_make_money_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCommissionIfLoggedIn();
            }
        });

        // t is the vertical scroll offset of the page; l and oldl are not read.
        new_make_money_onscrollview.setScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {


                // Example with title_one 200 tall, title_three top at 900, title_four top at 1500
                // and the floating bar 50 tall: for t from 201 to 814 tab 1 is chosen, from 816 to
                // 1414 tab 2, and above 1415 tab 3. The comparisons are strict, so at exactly 815
                // or 1415 no branch runs and the previous highlight stays.
                if (t > include_new_make_money_title_one.getHeight()) {//是否滑过顶部区域
                    wh_new_make_money_extra.setVisibility(View.VISIBLE);//显示浮窗
                    // Each section boundary is that title's top minus the floating bar's height
                    // minus 35, so a tab switches a little before its title reaches the top.
                    if (t > include_new_make_money_title_one.getHeight() && t < include_new_make_money_title_three.getTop() - wh_new_make_money_extra.getHeight() - 35) {

                        selectTab(1);//选中第一个
                    } else if (t > include_new_make_money_title_three.getTop() - wh_new_make_money_extra.getHeight() - 35 && t < include_new_make_money_title_four.getTop() - wh_new_make_money_extra.getHeight() - 35) {
                        selectTab(2);//选中第二个
                    } else if (t > include_new_make_money_title_four.getTop() - wh_new_make_money_extra.getHeight() - 35) {
                        selectTab(3);//选中第三个
                    }
                } else {
                    // Back inside the first block, the floating bar is removed and the first tab
                    // is marked again, whatever was selected before.
                    selectTab(1);//还是选中第一个
                    wh_new_make_money_extra.setVisibility(View.GONE);//浮窗的隐藏
                }

            }//重写滑动的监听的方法实现滑动效果
        });

        // Only the copy button inside a row is handled; taps on any other child view do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.item_today_order_copy_btn) {
                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The cast holds because bindData fills this adapter with
                    // getLast_order_list(). The order number is placed on the clipboard as plain
                    // text under the label "Label".
                    ClipData data = ClipData.newPlainText("Label", ((NewApsmMakeMoneyModel.DataBean.LastOrderListBean) adapter.getData().get(position)).getOrder_sn());
                    manager.setPrimaryClip(data);
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Both request types from this fragment arrive here and are told apart only by the RequestCode
     * they were built with.
     */
    @Override
    public void onRequestSuccess(String data, RequestCode code) {
        if (code.equals(RequestCode.GET_USER_COMMISSION_DETAIL)) {
            // Each success replaces model as a whole; bindData reads it right away, and the help
            // tap later reads its question URL.
            model = new Gson().fromJson(data, NewApsmMakeMoneyModel.class);
            bindData();//显示佣金数据
            // The refresh spinner is stopped after the views are bound (a failed commission request
            // stops it in onRequestFailed).
            new_make_money_fresh.setRefreshing(false);//下拉刷新箭头移除
        } else if (code.equals(RequestCode.APSM_GET_USER_MESSAGE)) {
            UserMessageBean userMessageBean = new Gson().fromJson(data, UserMessageBean.class);
            // The member type is saved through httpHelper first, then checked.
            httpHelper.setMemberType(userMessageBean.getData().getMemberType());

            // Any member type other than "3" shows the VIP dialog; "3" closes the dialog if it is
            // currently open.
            if (!userMessageBean.getData().getMemberType().equals("3")) {
                showVipDialog();
            } else {
                if (vipDialog != null && vipDialog.isShowing())
                    vipDialog.dismiss();
            }
        }
    }


    /**
     * Its result comes back to onRequestSuccess as APSM_GET_USER_MESSAGE and decides whether the
     * VIP dialog is shown.
     */
    private void loadUserMessage() {//加载用户信息
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.shop.example/group/Index/get_user_message", NewApsmMakeMoneyFragment.this, RequestCode.APSM_GET_USER_MESSAGE, getActivity());
        httpRequest2.start();
    }


    /**
     * TextUtils.isEmpty treats a null token the same as "", so a user with no token sends no
     * request.
     */
    public void loadCommissionIfLoggedIn() {
        if (!TextUtils.isEmpty(httpHelper.getFansToken())) {
            loadCommissionDetail(); //加载佣金数据
        }
    }

    /**
     * A fresh view with new listeners is inflated on every call, while the Dialog object is
     * reused.
     */
    private void showVipDialog() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_apsm_make_money_vip, null);
        Button form_button;
        Button back_home;
        form_button = v.findViewById(R.id.dialog_open_vip_btn);
        back_home = v.findViewById(R.id.dialog_back_home_btn);
        form_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member center screen is opened first and then the dialog is dismissed.
                startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
                vipDialog.dismiss();
            }
        });
        back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipDialog.dismiss();
                // After closing the dialog, this button starts the share-data load on
                // sharePresenter.
                sharePresenter.loadShareData();
            }
        });


        if (vipDialog == null) {
            vipDialog = new Dialog(getContext(), R.style.Loooading_dialog);
        }
        // Setting the content on every call swaps in the freshly inflated view, so only the newest
        // buttons are live.
        vipDialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));//配布局,大小

        // The back key and outside taps cannot close it; only its two buttons, onPause, or a later
        // type-"3" response do.
        vipDialog.setCancelable(false);


        // The isShowing check keeps repeated member-type responses from calling show again on a
        // dialog that is already up.
        if (vipDialog != null && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Only a commission failure is handled, and it just stops the refresh spinner; the values
     * already shown stay as they are, and a user-message failure is ignored.
     */
    @Override
    public void onRequestFailed(String data, RequestCode code) {
        if (code.equals(RequestCode.GET_USER_COMMISSION_DETAIL)) {
            new_make_money_fresh.setRefreshing(false);//下拉刷新箭头移除
        }
    }

    /**
     * Each id either opens another screen or scrolls the page to a section. The inline tab and its
     * floating wh_ copy share the same branch behaviour.
     */
    @OnClick({R.id.new_make_money_up_fans_rl, R.id.new_make_money_buy_card_rl, R.id.new_make_money_help_tv, R.id.new_make_money_withdrawls_iv, R.id.new_make_money_fans_ll, R.id.new_make_money_profit_ll, R.id.wh_new_make_money_profit_ll, R.id.new_make_money_fans_detail_ll, R.id.new_make_money_card_ll, R.id.wh_new_make_money_card_ll, R.id.new_make_money_invite_fans_rl, R.id.wh_new_make_money_fans_ll, R.id.new_make_money_look_all_order, R.id.new_make_money_profit_detail_ll, R.id.new_make_money_profit_commission_ll, R.id.new_make_money_question_click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_make_money_up_fans_rl:
                startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
                break;
            case R.id.new_make_money_withdrawls_iv:
                Intent intent = new Intent(getActivity(), SmKitingActivity.class);
                // The withdrawal screen gets the string extra "type" set to "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.new_make_money_profit_commission_ll:

                Intent intent1 = new Intent(getActivity(), ApsmProfitDetailActivity.class);
                intent1.setClass(getActivity(), ApsmProfitDetailActivity.class);
                // Opened from the total-commission block, this passes select_i = 0; the
                // profit-detail block further down opens the same activity with no extras.
                intent1.putExtra("select_i", 0);
                startActivity(intent1);

                break;
            case R.id.new_make_money_question_click://点击问号
                Intent intent2 = new Intent(getActivity(), BaseWebviewActivity.class);
                intent2.putExtra("url", "https://web.shop.example/withdrawal-time");
                intent2.putExtra("title", "佣金提现时间");
                startActivity(intent2);
                break;
            case R.id.new_make_money_look_all_order://查看全部订单
                startActivity(new Intent(getActivity(), SaveMoneyAndSouStoreOrderActivity.class));

                break;
            case R.id.new_make_money_profit_detail_ll://佣金详情
                startActivity(new Intent(getActivity(), ApsmProfitDetailActivity.class));
                break;
            case R.id.new_make_money_invite_fans_rl://邀请粉丝
                startActivity(new Intent(getActivity(), SmInviteFansActivity.class));
                break;
            case R.id.new_make_money_help_tv://帮助
                // The help page opens only when the last loaded model has a non-empty question
                // URL; if not, the tap does nothing. The loading dialog is shown and dismissed
                // within the same synchronous call.
                loadingDialog.show();
                if (!TextUtils.isEmpty(model.getData().getQuestion_url())) {
                    Intent intents = new Intent(getActivity(), BaseWebviewActivity.class);
                    intents.putExtra("url", model.getData().getQuestion_url());
                    intents.putExtra("title", "帮助");
                    startActivity(intents);
                }
                loadingDialog.dismiss();
                break;
            case R.id.new_make_money_fans_detail_ll://粉丝详情
                startActivity(new Intent(getActivity(), SmNewMyFansActivity.class));
                break;
            case R.id.wh_new_make_money_fans_ll:
                // Scrolls so the fans title sits just below the bar. With title_three top at 900
                // and new_make_money_extra 50 tall, the target offset is 900 - 50 - 10 = 840. The
                // tab is then set directly instead of waiting for a scroll callback.
                new_make_money_onscrollview.scrollTo(0, include_new_make_money_title_three.getTop() - new_make_money_extra.getHeight() - 10);
                selectTab(2);
                break;
            case R.id.wh_new_make_money_card_ll:
                new_make_money_onscrollview.scrollTo(0, include_new_make_money_title_four.getTop() - new_make_money_extra.getHeight() - 10);
                selectTab(3);
                break;
            case R.id.wh_new_make_money_profit_ll:
                // The profit section scrolls to the exact top of title_two with no bar offset, and
                // this branch does not call selectTab.
                new_make_money_onscrollview.scrollTo(0, include_new_make_money_title_two.getTop());
                break;
            case R.id.new_make_money_card_ll:
                new_make_money_onscrollview.scrollTo(0, include_new_make_money_title_four.getTop() - new_make_money_extra.getHeight() - 10);
                selectTab(3);
                break;
            case R.id.new_make_money_fans_ll:
                new_make_money_onscrollview.scrollTo(0, include_new_make_money_title_three.getTop() - new_make_money_extra.getHeight() - 10);
                selectTab(2);
                break;
            case R.id.new_make_money_profit_ll:
                new_make_money_onscrollview.scrollTo(0, include_new_make_money_title_two.getTop());
                break;
            case R.id.new_make_money_buy_card_rl:
                startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
                break;
        }
    }

    /**
     * The outer scroll container. Its offset drives the floating bar and the tab highlight in
     * initListeners, and the section taps in onViewClicked call scrollTo on it.
     */
    @BindView(R.id.new_make_money_onscrollview)
    MyScrollView new_make_money_onscrollview;
    @BindView(R.id.new_make_money_title)
    RelativeLayout new_make_money_title;

    //提现
    @BindView(R.id.new_make_money_withdrawls_iv)
    ImageView newMakeMoneyWithdrawlsIv;
    @BindView(R.id.new_make_money_withdrawls_num_tv)
    TextView newMakeMoneyWithdrawlsNumTv;//提现金额

    //邀请
    @BindView(R.id.new_make_money_invite_fans_rl)
    RelativeLayout newMakeMoneyInviteFansRl;

    //主标题
    @BindView(R.id.new_make_money_profit_ll)
    LinearLayout newMakeMoneyProfitLl;//佣金

    @BindView(R.id.new_make_money_fans_ll)
    LinearLayout newMakeMoneyFansLl;

    @BindView(R.id.new_make_money_card_ll)
    LinearLayout newMakeMoneyCardLl;//卡片

    @BindView(R.id.new_make_money_profit_tv)
    TextView newMakeMoneyProfitTv;

    @BindView(R.id.new_make_money_profit_line)
    View newMakeMoneyProfitLine;

    @BindView(R.id.new_make_money_fans_tv)
    TextView newMakeMoneyFansTv;

    @BindView(R.id.new_make_money_fans_line)
    View newMakeMoneyFansLine;

    @BindView(R.id.new_make_money_card_tv)
    TextView newMakeMoneyCardTv;

    @BindView(R.id.new_make_money_card_line)
    View newMakeMoneyCardLine;

    @BindView(R.id.new_make_money_profit_detail_ll)
    LinearLayout newMakeMoneyProfitDetailLl;

    @BindView(R.id.new_make_money_profit_commission_ll)
    LinearLayout new_make_money_profit_commission_ll;//总佣金布局

    @BindView(R.id.new_make_money_profit_commission)
    TextView new_make_money_profit_commission;//总佣金

    @BindView(R.id.new_make_money_paying_num_tv)
    TextView newMakeMoneyPayingNumTv;//冻结金额

    @BindView(R.id.new_make_money_payed_tv)
    TextView newMakeMoneyPayedTv;//已提现金额

    @BindView(R.id.new_make_money_sum_tv)
    TextView newMakeMoneySumTv;//总金额

    @BindView(R.id.new_make_money_tips_tv)
    TextView newMakeMoneyTipsTv;

    @BindView(R.id.make_money_profit_order_fee)
    TextView makeMoneyProfitOrderFee;//订单总额

    @BindView(R.id.new_make_money_order_num)
    TextView newMakeMoneyOrderNum;

    @BindView(R.id.new_make_money_look_all_order)
    TextView newMakeMoneyLookAllOrder;


    //粉丝
    @BindView(R.id.new_make_money_fans_num_tv)
    TextView newMakeMoneyFansNumTv;

    @BindView(R.id.new_make_money_fans_num)
    TextView newMakeMoneyFansNum;

    @BindView(R.id.make_money_profit_fans_new)
    TextView makeMoneyProfitFansNew;

    @BindView(R.id.make_money_fans_month)
    TextView makeMoneyFansMonth;

    @BindView(R.id.new_make_money_fans_detail_ll)
    LinearLayout new_make_money_fans_detail_ll;

    //卡片
    @BindView(R.id.new_make_money_card_num)
    TextView newMakeMoneyCardNum;

    @BindView(R.id.make_money_profit_carded)
    TextView makeMoneyProfitCarded;

    @BindView(R.id.new_make_money_question_click)
    RelativeLayout newMakeMoneyQuestionClick;

    /**
     * Null until the first successful commission response; public, and replaced on every refresh.
     */
    public NewApsmMakeMoneyModel model;

    //帮助
    @BindView(R.id.new_make_money_help_tv)
    TextView newMakeMoneyHelpTv;

    @BindView(R.id.include_new_make_money_title_two)
    LinearLayout include_new_make_money_title_two;

    @BindView(R.id.include_new_make_money_title_one)
    LinearLayout include_new_make_money_title_one;

    @BindView(R.id.include_new_make_money_title_three)
    RelativeLayout include_new_make_money_title_three;

    @BindView(R.id.include_new_make_money_title_four)
    RelativeLayout include_new_make_money_title_four;

    /**
     * The inline tab bar. Its height is subtracted when a section tap picks a scroll target.
     */
    @BindView(R.id.new_make_money_extra)
    LinearLayout new_make_money_extra;//浮窗的view控件

    /**
     * The floating tab bar. It is shown only after the page scrolls past title_one, and its height
     * sets the section boundaries used by the scroll listener.
     */
    @BindView(R.id.wh_new_make_money_extra)
    LinearLayout wh_new_make_money_extra;

    @BindView(R.id.wh_new_make_money_profit_ll)
    LinearLayout wh_new_make_money_profit_ll;

    @BindView(R.id.wh_new_make_money_fans_ll)
    LinearLayout wh_new_make_money_fans_ll;

    @BindView(R.id.wh_new_make_money_card_ll)
    LinearLayout wh_new_make_money_card_ll;

    /**
     * Each wh_ text and line mirrors an inline tab view, and selectTab sets both copies the same
     * way.
     */
    @BindView(R.id.wh_new_make_money_profit_tv)
    TextView wh_new_make_money_profit_tv;

    @BindView(R.id.wh_new_make_money_profit_line)
    View wh_new_make_money_profit_line;

    @BindView(R.id.wh_new_make_money_fans_tv)
    TextView wh_new_make_money_fans_tv;

    @BindView(R.id.wh_new_make_money_fans_line)
    View wh_new_make_money_fans_line;

    @BindView(R.id.wh_new_make_money_card_tv)
    TextView wh_new_make_money_card_tv;

    @BindView(R.id.wh_new_make_money_card_line)
    View wh_new_make_money_card_line;

    /**
     * Stopped in onRequestSuccess and onRequestFailed, but only for the commission request.
     */
    @BindView(R.id.new_make_money_fresh)
    SwipeRefreshLayout new_make_money_fresh;

    /**
     * Every value is a server string shown as-is. The frozen, withdrawn and total amounts get a
     * "¥" prefix; the withdrawable amount and the counts do not.
     */
    private void bindData() {
        NewApsmMakeMoneyModel.DataBean data = model.getData();//从model中取出数据
        newMakeMoneyWithdrawlsNumTv.setText(data.getCommission_price());//提现金额
        newMakeMoneyPayingNumTv.setText("¥" + data.getExpress_price());//冻结金额
        newMakeMoneyPayedTv.setText("¥" + data.getWithdraw_total());//已提现金额
        newMakeMoneySumTv.setText("¥" + data.getCommission_total());//总金额
        newMakeMoneyTipsTv.setText(data.getCommission_msg());//佣金提示
        newMakeMoneyOrderNum.setText(data.getCommission_detail().getCommission_num());//订单量
        makeMoneyProfitOrderFee.setText(data.getCommission_detail().getOrder_total_fee());//订单总额
        new_make_money_profit_commission.setText(data.getCommission_detail().getCommission_account_sum());//总佣金

        newMakeMoneyFansNumTv.setText(data.getFans_detail().getFans_desc());//粉丝描述
        newMakeMoneyFansNum.setText(data.getFans_detail().getFans_total());//粉丝数据
        makeMoneyProfitFansNew.setText(data.getFans_detail().getNew_fans_num());//最新粉丝
        makeMoneyFansMonth.setText(data.getFans_detail().getBuy_fans_num());//已购粉丝

        newMakeMoneyCardNum.setText(data.getCard_detail().getCard_total());//卡片数据
        makeMoneyProfitCarded.setText(data.getCard_detail().getUse_num());//已用

        // A non-empty list replaces the adapter's rows. An empty list only hides the list and its
        // link, and the earlier rows stay in the adapter.
        if (data.getLast_order_list().size() > 0) {
            makeMoneyProfitOrderList.setVisibility(View.VISIBLE);
            newMakeMoneyLookAllOrder.setVisibility(View.VISIBLE);
            adapter.setNewData(data.getLast_order_list());//最新几个订单
        } else {
            makeMoneyProfitOrderList.setVisibility(View.GONE);
            newMakeMoneyLookAllOrder.setVisibility(View.GONE);
        }
        // Any card_style other than "1" hides the card tab in both bars along with its spacer.
        // title_four is set INVISIBLE, not GONE, so it keeps its place in the layout and its
        // getTop still gives a position for the scroll thresholds.
        if (data.getCard_style().equals("1")) {
            newMakeMoneyCardLl.setVisibility(View.VISIBLE);
            wh_new_make_money_card_ll.setVisibility(View.VISIBLE);
            gone_view_make_moneys.setVisibility(View.VISIBLE);
            include_new_make_money_title_four.setVisibility(View.VISIBLE);
        } else {
            newMakeMoneyCardLl.setVisibility(View.GONE);
            wh_new_make_money_card_ll.setVisibility(View.GONE);
            gone_view_make_moneys.setVisibility(View.GONE);
            include_new_make_money_title_four.setVisibility(View.INVISIBLE);
        }
        // card_recharge_show "1" shows both purchase entries, and anything else hides both; both
        // entries open the member center screen.
        if (data.getCard_recharge_show().equals("1")) {

            newMakeMoneyUpFansRl.setVisibility(View.VISIBLE);
            new_make_money_buy_card_rl.setVisibility(View.VISIBLE);
        } else {
            newMakeMoneyUpFansRl.setVisibility(View.GONE);
            new_make_money_buy_card_rl.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.new_make_money_up_fans_rl)
    RelativeLayout newMakeMoneyUpFansRl;
    @BindView(R.id.new_make_money_buy_card_rl)
    RelativeLayout new_make_money_buy_card_rl;

    //变色方法
    private void selectTab(int postion) {
        switch (postion) {
            case 1:
                newMakeMoneyProfitTv.setTextColor(Color.parseColor("#F66C00"));
                wh_new_make_money_profit_tv.setTextColor(Color.parseColor("#F66C00"));
                newMakeMoneyFansTv.setTextColor(Color.parseColor("#333333"));
                wh_new_make_money_fans_tv.setTextColor(Color.parseColor("#333333"));
                newMakeMoneyCardTv.setTextColor(Color.parseColor("#333333"));
                wh_new_make_money_card_tv.setTextColor(Color.parseColor("#333333"));


                newMakeMoneyProfitLine.setVisibility(View.VISIBLE);
                wh_new_make_money_profit_line.setVisibility(View.VISIBLE);
                newMakeMoneyFansLine.setVisibility(View.GONE);
                wh_new_make_money_fans_line.setVisibility(View.GONE);
                newMakeMoneyCardLine.setVisibility(View.GONE);
                wh_new_make_money_card_line.setVisibility(View.GONE);
                break;
            case 2:
                newMakeMoneyProfitTv.setTextColor(Color.parseColor("#333333"));
                wh_new_make_money_profit_tv.setTextColor(Color.parseColor("#333333"));
                newMakeMoneyFansTv.setTextColor(Color.parseColor("#F66C00"));
                wh_new_make_money_fans_tv.setTextColor(Color.parseColor("#F66C00"));
                newMakeMoneyCardTv.setTextColor(Color.parseColor("#333333"));
                wh_new_make_money_card_tv.setTextColor(Color.parseColor("#333333"));


                newMakeMoneyProfitLine.setVisibility(View.GONE);
                wh_new_make_money_profit_line.setVisibility(View.GONE);
                newMakeMoneyFansLine.setVisibility(View.VISIBLE);
                wh_new_make_money_fans_line.setVisibility(View.VISIBLE);
                newMakeMoneyCardLine.setVisibility(View.GONE);
                wh_new_make_money_card_line.setVisibility(View.GONE);
                break;
            case 3:
                newMakeMoneyProfitTv.setTextColor(Color.parseColor("#333333"));
                wh_new_make_money_profit_tv.setTextColor(Color.parseColor("#333333"));
                newMakeMoneyFansTv.setTextColor(Color.parseColor("#333333"));
                wh_new_make_money_fans_tv.setTextColor(Color.parseColor("#333333"));
                newMakeMoneyCardTv.setTextColor(Color.parseColor("#F66C00"));
                wh_new_make_money_card_tv.setTextColor(Color.parseColor("#F66C00"));


                newMakeMoneyProfitLine.setVisibility(View.GONE);
                wh_new_make_money_profit_line.setVisibility(View.GONE);
                newMakeMoneyFansLine.setVisibility(View.GONE);
                wh_new_make_money_fans_line.setVisibility(View.GONE);
                newMakeMoneyCardLine.setVisibility(View.VISIBLE);
                wh_new_make_money_card_line.setVisibility(View.VISIBLE);

                break;
        }
    }


    /**
     * The VIP dialog cannot be cancelled by the user, so it is closed here whenever the fragment
     * pauses; a later type check will show it again if needed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (vipDialog != null && vipDialog.isShowing()) {
            vipDialog.dismiss();
        }
    }
}
