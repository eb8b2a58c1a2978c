/*
 * Shows a paged list of diamond packs loaded from the server and lets the user open a pack's
 * details, fill in an address, or buy with a chosen payment method. requestAwardGoods sends the
 * current pageNo; onRequestSuccess parses the JSON, replaces or extends packList, and stores
 * paymentKey and purchaseTip, which the payment popup and purchase request read later. Picking a
 * payment type in the AccreditHelper popup sends a purchase request carrying paymentKey; its
 * response becomes an EventMessage with WeChat or Alipay data, posted on the default EventBus.
 * Payment results return as EventMessages to onEventMainThread, which acts only on those tagged
 * with this class's name.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.mine.model.SmDiamondPackListBean;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmDiamondPackListAdapter;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmDiamondPackListActivity extends BaseSaveMoneyActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, HttpCallback {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.apsm_diamond_title)
    RelativeLayout apsm_diamond_title;
    @BindView(R.id.apsm_diamond_pack_list_bg)
    RelativeLayout apsm_diamond_pack_list_bg;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.sm_pack_list_tips)
    TextView smPackListTips;
    @BindView(R.id.sm_pack_list_rv)
    PullLoadMoreRecyclerView smPackListRv;
    private RecyclerView packRecyclerView;    //钻石礼包列表recyclerView

    private SmDiamondPackListAdapter adapter;

    /**
     * 1-based page number sent as "page"; refresh and onResume reset it to 1, load-more raises it.
     */
    private int pageNo = 1;
    /**
     * Both are overwritten by each successful list response and stay empty until the first one
     * arrives.
     */
    private String purchaseTip = "";
    private String paymentKey = "";

    /**
     * Result strings compared against type-5 payment results in onEventMainThread.
     */
    private static final String STATUS_SUCCESS = "0";
    private static final String STATUS_FAILED = "-1";
    private static final String STATUS_CANCELLED = "-2";
    /**
     * Set when the user picks a type in the popup; on purchase success "1" takes the WeChat branch
     * and any other value the Alipay branch.
     */
    private String payType;     //支付方式
    AccreditHelper payTypePopup;    //支付方式选择PopupWindow
    /**
     * The same list instance is handed to the adapter, so click positions index directly into it.
     */
    private List<SmDiamondPackListBean.Data.Pack> packList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // On API 23 and above the layout is drawn under a transparent status bar; on older
        // versions the window is left as is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(SmDiamondPackListActivity.this, true);
        }

        return AppResources.Layout.activity_sm_pack_list;
    }

    @Override
    protected void initViews() {
        // The popup must exist before initListeners registers its pay callback on it.
        payTypePopup = new AccreditHelper(this);
        setTitleBarPadding(apsm_diamond_title, this);
        saveMoneyTitleTxt.setText("钻石礼包");
        //设置item item之间有间隔
        smPackListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a bottom gap of 15 converted by dip2px; the other three sides
                // stay at zero.
                outRect.set(0, 0, 0, org.xutils.common.util.DensityUtil.dip2px(15.0F));
            }
        });
        // Creating the adapter also fires the first page request.
        initAdapter();
    }

    protected void initAdapter() {
        adapter = new SmDiamondPackListAdapter(this);
        smPackListRv.setAdapter(adapter);
        requestAwardGoods();
    }

    /**
     * Reloads from page 1 whenever the activity comes back to the foreground, but only once
     * initAdapter has created the adapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            pageNo = 1;
            requestAwardGoods();
        }
    }

    /**
     * 获取钻石礼包列表
     */
    private void requestAwardGoods(){
        //获取钻石礼包列表
        MultipartRequest multipartRequest = new MultipartRequest("https://api.shop.example/group/Goods/get_award_goods_list", this,
                RequestCode.GET_AWARD_GOODS_LIST, this);
        // The page number is sent as a string form field.
        multipartRequest.setFirstPair("page", "" + pageNo);
        multipartRequest.execute();
    }

    @Override
    protected void initListeners() {
        //获取ReryclerView对象
        packRecyclerView = smPackListRv.getRecyclerView();
        //是否显示滚动条，true为显示，false为不显示
        packRecyclerView.setVerticalScrollBarEnabled(true);
        //获取焦点刷新
        smPackListRv.setRefreshing(true);
        //自定文字
        smPackListRv.setFooterViewText("加载中");
        smPackListRv.setLinearLayout();
        smPackListRv.setOnPullLoadMoreListener(this);
        saveMoneyBackRl.setOnClickListener(this);

        // Child clicks are routed by view id, and position is used as an index into packList.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            // One Intent is created with the listener and reused by both branches that open the
            // pack details screen.
            Intent intent = new Intent();
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == AppResources.Id.item_diamond_pack_rl) {     //礼包详情
                    intent.setClass(SmDiamondPackListActivity.this, SmDiamondPackInfoActivity.class);
                    intent.putExtra("goodsId", packList.get(position).getGoodsId());
                    startActivity(intent);
                }
                else if (view.getId() == AppResources.Id.item_diamond_pack_btn) {
                    // Status is compared as a string; any value other than "2", "3", "5" or "6"
                    // makes the button click do nothing.
                    if (packList.get(position).getStatus().equals("2")) {
                        Toast.makeText(SmDiamondPackListActivity.this, packList.get(position).getStatusTip(), Toast.LENGTH_SHORT).show();
                    }
                    else if (packList.get(position).getStatus().equals("3")) {    //填写地址
                        startActivity(new Intent(SmDiamondPackListActivity.this, SmCompleteAnAddressActivity.class).putExtra("use_type", "3").putExtra("goods_id", packList.get(position).getGoodsId()));
                    }
                    else if (packList.get(position).getStatus().equals("5")) {
                        intent.setClass(SmDiamondPackListActivity.this, SmDiamondPackInfoActivity.class);
                        intent.putExtra("goodsId", packList.get(position).getGoodsId());
                        startActivity(intent);
                    }
                    else if (packList.get(position).getStatus().equals("6")) {
                        // The popup is anchored to the list background and shows purchaseTip from
                        // the latest list response.
                        payTypePopup.showPayWindow(apsm_diamond_pack_list_bg, purchaseTip);     //选择支付方式
                    }
                }
            }
        });

        payTypePopup.setPayCallback(new AccreditHelper.PayCallback() {
            @Override
            public void onPayTypeSelected(String type) {
                payType = type;
                // The dialog shown here is dismissed by onRequestSuccess or onRequestFailed when
                // the purchase request returns.
                loadingDialog.show();
                MultipartRequest multipartRequest = new MultipartRequest("https://api.shop.example/group/User/member_purchase", SmDiamondPackListActivity.this, RequestCode.USER_MEMBER_PURCHASE, SmDiamondPackListActivity.this);
                multipartRequest.setFirstPair("payment_key", paymentKey);
                multipartRequest.execute();
            }

            // Closing the popup needs no handling.
            @Override
            public void onClose(String type) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.save_money_back_rl) {
            this.finish();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        requestAwardGoods();
    }

    @Override
    public void onLoadMore() {
        // pageNo goes up before the request and is lowered again in onRequestFailed if the
        // request fails, so the next load-more asks for that page again.
        pageNo++;
        requestAwardGoods();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Failures close the dialog; a failed list request also ends the pull or load-more spinner.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.GET_AWARD_GOODS_LIST)) {
            // Never lowers the page below 1, so a failed first-page request keeps pageNo at 1.
            if (pageNo > 1) {
                pageNo--;
            }
            smPackListRv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.GET_AWARD_GOODS_LIST)) {
            // Page 1 replaces the list, later pages append; for example, loading page 3 adds its
            // packs after those of pages 1 and 2.
            if (pageNo == 1) {    //下拉刷新
                packList.clear();
            }
            // The parsed bean's data and info are read without null checks.
            SmDiamondPackListBean smDiamondPackListBean = new Gson().fromJson(result, SmDiamondPackListBean.class);
            //获取支付key
            paymentKey = smDiamondPackListBean.getData().getInfo().getPaymentKey();
            purchaseTip = smDiamondPackListBean.getData().getInfo().getPurchaseTip();
            //获取钻石兑换说明文字
            smPackListTips.setText(smDiamondPackListBean.getData().getTitle());
            //添加数据
            packList.addAll(smDiamondPackListBean.getData().getPacks());
            // The list reference passed here is packList itself, so the adapter always shows the
            // accumulated pages.
            adapter.setNewData(packList);
            smPackListRv.setPullLoadMoreCompleted();
        }
        else if (requestCode.equals(RequestCode.USER_MEMBER_PURCHASE)) {
            SmForMembershipPrivilegesPayModel smForMembershipPrivilegesPayModel = new Gson().fromJson(result, SmForMembershipPrivilegesPayModel.class);
            EventMessage eventMessage = new EventMessage();
            // Tagging the message with this class name lets onEventMainThread ignore payment
            // results meant for other screens.
            eventMessage.setClassName(getClass().getName());
            if (TextUtils.equals("1", payType)) {     //微信支付
                // Type 2 carries WeChat pay data and type 4 carries Alipay parameters; the fields
                // are copied one by one from the purchase response.
                eventMessage.setType(2);
                WeChatPayDataBean weChatPayDataBean = new WeChatPayDataBean();
                weChatPayDataBean.setAppId(smForMembershipPrivilegesPayModel.getData().getPay_data().getAppid());
                weChatPayDataBean.setPartnerid(smForMembershipPrivilegesPayModel.getData().getPay_data().getPartnerid());
                weChatPayDataBean.setPrepayid(smForMembershipPrivilegesPayModel.getData().getPay_data().getPrepayid());
                weChatPayDataBean.setNoncestr(smForMembershipPrivilegesPayModel.getData().getPay_data().getNoncestr());
                weChatPayDataBean.setTimestamp(smForMembershipPrivilegesPayModel.getData().getPay_data().getTimestamp());
                weChatPayDataBean.setPackageValue(smForMembershipPrivilegesPayModel.getData().getPay_data().getPackageX());
                weChatPayDataBean.setSign(smForMembershipPrivilegesPayModel.getData().getPay_data().getSign());
                eventMessage.setData(weChatPayDataBean);
            }
            else {     //支付宝支付
                eventMessage.setType(4);
                AliPayDataBean aliPayDataBean = new AliPayDataBean();
                aliPayDataBean.setALiPayParmas(smForMembershipPrivilegesPayModel.getData().getAli_pay_data());
                eventMessage.setData(aliPayDataBean);
            }
            // Payment is started by whoever handles the posted message; this activity only waits
            // for the type 5 or 6 result.
            EventBus.getDefault().post(eventMessage);
        }
    }

    /**
     * Type 5 results are checked against the status constants and type 6 against the codes "9000",
     * "8000" and "6001"; other types, empty results, unmatched codes and messages tagged with
     * another class are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case 5:      //微信支付回调
                if (!TextUtils.isEmpty(eventMessage.getResult())) {
                    if (TextUtils.equals(eventMessage.getClassName(), getClass().getName())) {
                        if (TextUtils.equals(STATUS_SUCCESS, eventMessage.getResult())) {     //支付成功
                            // Success broadcasts PAY_SUCCESS on the app's own event bus before
                            // opening the success screen.
                            EventBusHelper.getInstance().post(EventCodes.PAY_SUCCESS);
                            startActivity(new Intent(this, SmPaySuccessActivity.class).putExtra("use_type", "1"));
                        } else if (TextUtils.equals(STATUS_FAILED, eventMessage.getResult())) {      //支付失败
                            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.equals(STATUS_CANCELLED, eventMessage.getResult())) {       //取消支付
                            Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            case 6:            //支付宝支付回调
                if (!TextUtils.isEmpty(eventMessage.getResult())) {
                    if (TextUtils.equals(eventMessage.getClassName(), getClass().getName())) {
                        if (TextUtils.equals("9000", eventMessage.getResult())) {     //支付成功
                            EventBusHelper.getInstance().post(EventCodes.PAY_SUCCESS);
                            startActivity(new Intent(this, SmPaySuccessActivity.class).putExtra("use_type", "1"));
                        } else if (TextUtils.equals("8000", eventMessage.getResult())) {         //支付失败
                            Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
                        } else if (TextUtils.equals("6001", eventMessage.getResult())) {      //取消支付
                            Toast.makeText(this, "取消支付", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }
}
