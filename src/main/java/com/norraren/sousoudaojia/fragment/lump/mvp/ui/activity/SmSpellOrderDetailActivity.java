/*
 * Displays one order's detail: the order id from the launching intent drives a detail request, and
 * the JSON reply fills a list of item rows plus a header (status, name, address) and a footer
 * (amounts, numbers, time, contact actions). The status string in the reply decides which status
 * image, texts and bottom buttons are visible. Confirming receipt goes through a confirm dialog
 * and a sign request, then a fresh detail request rebuilds the status view. The parsed reply is
 * kept in orderDetailBean and read later by the chat and dial actions, which do nothing until the
 * first reply arrives. initData needs the header and footer views that initViews inflates.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SpellOrderDetailBean;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter.SmSpellOrderDetailAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.MerchantChatActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.LogisticsActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.TIMConversationType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SmSpellOrderDetailActivity extends BaseNewActivity {


    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.spell_order_detail_title)
    RelativeLayout spell_order_detail_title;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.spell_order_detail_lv)
    RecyclerView spellOrderDetailLv;
    @BindView(R.id.spell_order_detail_look_wuliu)
    TextView spellOrderDetailLookWuliu;
    @BindView(R.id.spell_order_detail_sure)
    TextView spellOrderDetailSure;
    @BindView(R.id.spell_order_detail_bottom)
    LinearLayout spellOrderDetailBottom;
    @BindView(R.id.spell_order_detail_line)
    View spell_order_detail_line;
    /**
     * Read from the launching intent's "mPosition" extra, with 0 when the extra is absent.
     */
    private int position;
    private SmSpellOrderDetailAdapter orderDetailAdapter;
    private View headerView, footerView;
    private String orderId;
    /**
     * Null until the first detail reply is parsed; the click handlers check it before reading
     * order data.
     */
    SpellOrderDetailBean orderDetailBean;
    //header
    private RelativeLayout addressLayout;
    private TextView statusTv, statusTvSmall, statusTvTwo, nameTv, addressTv;
    private ImageView statusImage;

    //footer
    private TextView moneyTv, sendMoneyTv, sumMoneyTv, numTv, payWayTv, sendWayTv,
            timeTv;
    private LinearLayout kefuLayout, callLayout;
    /**
     * Created on the first confirm request and reused after that, so repeated confirms share one
     * Dialog instance.
     */
    private Dialog alertDialog;

    @Override
    protected int getLayoutId() {
        // On API 23 and above the content is drawn under a transparent status bar; both branches
        // return the same layout, so only the window setup differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //透明状态栏
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            StatusBarUtil.setStatusBarMode(this, true);

            return R.layout.activity_spell_order_detail;
        }
        return R.layout.activity_spell_order_detail;
    }

    @Override
    protected void initViews() {
        saveMoneyTitleTxt.setText("订单详情");
        adjustTopPadding(spell_order_detail_title, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        spellOrderDetailLv.setLayoutManager(linearLayoutManager);
        // Header and footer are inflated without a parent, because the adapter attaches them to
        // the list in initData.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_spell_order_detail, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_spell_order_detail, null);
        addressLayout = headerView.findViewById(R.id.order_detail_address_rl);
        statusImage = headerView.findViewById(R.id.order_detail_status_iv);
        statusTv = headerView.findViewById(R.id.order_detail_status_tv);
        statusTvSmall = headerView.findViewById(R.id.order_detail_status_tv_small);
        statusTvTwo = headerView.findViewById(R.id.order_detail_status_tv_two);
        nameTv = headerView.findViewById(R.id.order_detail_name_tv);
        addressTv = headerView.findViewById(R.id.order_detail_address_tv);
        // The footer fields are looked up once here and filled each time a detail reply arrives.
        moneyTv = footerView.findViewById(R.id.spell_order_detail_money);
        sendMoneyTv = footerView.findViewById(R.id.spell_order_detail_send_money);
        sumMoneyTv = footerView.findViewById(R.id.spell_order_detail_sum_money);
        numTv = footerView.findViewById(R.id.spell_order_detail_num);
        payWayTv = footerView.findViewById(R.id.spell_order_detail_pay_way);
        sendWayTv = footerView.findViewById(R.id.spell_order_detail_send_way);
        timeTv = footerView.findViewById(R.id.spell_order_detail_time);
        kefuLayout = footerView.findViewById(R.id.spell_order_detail_kefu);
        callLayout = footerView.findViewById(R.id.spell_order_detail_call);
    }

    @Override
    protected void initData() {
        // Without an "order_id" extra this is null, and that null is what the detail and sign
        // requests send.
        orderId = getIntent().getStringExtra("order_id");
        position = getIntent().getIntExtra("mPosition", 0);
        orderDetailAdapter = new SmSpellOrderDetailAdapter();
        spellOrderDetailLv.setAdapter(orderDetailAdapter);
        // Header and footer are attached before the first request, so the text set in
        // onRequestSuccess shows up as soon as it is written.
        orderDetailAdapter.addHeaderView(headerView);
        orderDetailAdapter.addFooterView(footerView);
        requestOrderDetail();
    }

    // Loads the order detail
    private void requestOrderDetail() {
        HttpRequest2 request = new HttpRequest2("https://shop.example/Assemble/Order/get_order_detail", this, RequestCode.USERGOODS_GET_ORDER_INFO, this);
        request.setParam1("order_id", orderId);
        request.execute();
    }

    // Confirms receipt of the order
    private void requestSignOrder() {
        // Only the sign request shows the loading dialog; both callbacks dismiss it when it is
        // showing, so the detail reload that follows a successful sign runs without it.
        loadingDialog.show();
        HttpRequest2 request = new HttpRequest2("https://shop.example/Assemble/Order/sign_order", this, RequestCode.USERGOODS_GET_SIGN_ORDER, this);
        request.setParam1("order_id", orderId);
        request.execute();
    }

    @Override
    protected void initListeners() {
        // These two footer views route to onClick, like the dialog buttons, while the views bound
        // through @OnClick go to onViewClicked.
        kefuLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failure for either request only closes the loading dialog; the screen keeps whatever
        // it showed before.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        // The request code tells the two requests apart, since both report to this same callback.
        if (requestCode.equals(RequestCode.USERGOODS_GET_ORDER_INFO)) {
            orderDetailBean = gson.fromJson(result, SpellOrderDetailBean.class);
            // With an empty item list the adapter is not updated, so rows from an earlier load
            // stay in place.
            if (orderDetailBean.getData().getItems().size() > 0) {
                orderDetailAdapter.setNewData(orderDetailBean.getData().getItems());

            }
            updateStatusView();
            // Every "*" in the coupon text is replaced by the detail address; for example "a*b"
            // with address "X" becomes "aXb".
            statusTvSmall.setText(orderDetailBean.getData().getCouponInfo().replace("*", orderDetailBean.getData().getDetailAddress()));
            nameTv.setText(orderDetailBean.getData().getPayMethod() + "  " + orderDetailBean.getData().getRemark());
            addressTv.setText("收货地址：" + orderDetailBean.getData().getReceiverName());
            // Each of the three amount fields gets a "¥" prefix placed in front of the raw string
            // from the reply.
            moneyTv.setText("¥" + orderDetailBean.getData().getFinishTime());
            sendMoneyTv.setText("¥" + orderDetailBean.getData().getReceiverPhone());
            sumMoneyTv.setText("¥" + orderDetailBean.getData().getPhone());
            numTv.setText(orderDetailBean.getData().getOrderNo());
            payWayTv.setText(orderDetailBean.getData().getCreateTime());
            sendWayTv.setText(orderDetailBean.getData().getCity());
            // The value is read as whole seconds; a non-numeric string makes Long.parseLong throw
            // NumberFormatException.
            setOrderTime(Long.parseLong(orderDetailBean.getData().getShopName()));
        } else if (requestCode.equals(RequestCode.USERGOODS_GET_SIGN_ORDER)) {
            // A successful sign triggers a fresh detail request, so the status view and buttons
            // are rebuilt from the server's new state.
            requestOrderDetail();
        }

    }


    /**
     * Treats the argument as seconds since the epoch and shows it in the device's default time
     * zone.
     */
    public void setOrderTime(long createTime) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Seconds become milliseconds here; for example 60 becomes 60000 ms, one minute after the
        // epoch.
        date = new Date(createTime * 1000);
        timeTv.setText(sdf.format(date));
    }

    /**
     * Handles the views bound through the binding class: back closes the screen, logistics opens
     * the tracking screen, and the confirm button asks before signing.
     */
    @OnClick({R.id.save_money_back_rl, R.id.spell_order_detail_look_wuliu, R.id.spell_order_detail_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;
            case R.id.spell_order_detail_look_wuliu:
                Intent intent = new Intent(context, LogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                // The order id and a type string of "0" are passed to the logistics screen as
                // extras.
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.spell_order_detail_sure:
                showConfirmDialog("确定收到货了吗？");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The dialog is cancelled first, so only the sign request's loading dialog stays on
            // screen.
            case R.id.btnDialogOk:
                if (alertDialog != null)
                    alertDialog.cancel();
                requestSignOrder();
                break;
            case R.id.btnDialogCancel:
                if (alertDialog != null)
                    alertDialog.cancel();
                break;
            case R.id.spell_order_detail_kefu:
                // Clicks that arrive before the first detail reply are ignored.
                if (orderDetailBean == null)
                    break;
                HashMap<String, String> map = new HashMap<>(80);
                map.put("identifyId", orderDetailBean.getData().getExpireTime());
                map.put("nickName", "拼团客服");
                // Only the first item is sent to the chat screen, so this branch needs at least
                // one item in the reply.
                map.put("goodsName", orderDetailBean.getData().getItems().get(0).getSpec());
                map.put("shoppPrice", orderDetailBean.getData().getItems().get(0).getPrice());
                map.put("goodImgUri", orderDetailBean.getData().getItems().get(0).getQuantity());
                // The item count is always sent as "1", and the order type as "1".
                map.put("goodNumber", "1");
                map.put("orderNumber", orderDetailBean.getData().getOrderNo());
                map.put("orderStatus", orderDetailBean.getData().getAddress());
                map.put("orderTime", orderDetailBean.getData().getShopName());
                map.put("orderId", orderId);
                map.put("isSend", "");
                map.put("orderType", "1");

                MerchantChatActivity.start(context, map, TIMConversationType.C2C);

                break;
            case R.id.spell_order_detail_call:
                if (orderDetailBean == null)
                    break;
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + orderDetailBean.getData().getProvince())));
                break;
            default:
                break;
        }
    }


    private void updateStatusView() {
        // The status string picks the branch; "4" and any value without a case leave every view as
        // it was. Within each branch, a discount of "0" shows the address layout and "1" hides it,
        // and any other value leaves it unchanged.
        switch (orderDetailBean.getData().getShopLogo()) {
            case "1":
                statusImage.setBackgroundResource(R.drawable.sales_order_detials_to_send_the_goods_image);
                statusTv.setText("待发货");
                statusTvTwo.setText("待发货");
                statusTv.setVisibility(View.VISIBLE);
                statusTvSmall.setVisibility(View.VISIBLE);
                statusTvTwo.setVisibility(View.GONE);

                // Awaiting shipment: the whole bottom bar and its divider are hidden, so neither
                // action button can be reached.
                spellOrderDetailBottom.setVisibility(View.GONE);
                spell_order_detail_line.setVisibility(View.GONE);
                spellOrderDetailLookWuliu.setVisibility(View.GONE);
                spellOrderDetailSure.setVisibility(View.GONE);
                if (orderDetailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                } else if (orderDetailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
                }
                break;

            case "2":
                statusImage.setBackgroundResource(R.drawable.sales_order_detials_has_been_shipped_image);
                statusTv.setText("已发货");
                statusTvTwo.setText("已发货");
                statusTv.setVisibility(View.VISIBLE);
                statusTvSmall.setVisibility(View.VISIBLE);
                statusTvTwo.setVisibility(View.GONE);

                // Shipped: the confirm button is shown for both discount values; the logistics
                // button is shown only when the discount is "0".
                spellOrderDetailSure.setVisibility(View.VISIBLE);

                spellOrderDetailBottom.setVisibility(View.VISIBLE);
                spell_order_detail_line.setVisibility(View.VISIBLE);
                if (orderDetailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                    spellOrderDetailLookWuliu.setVisibility(View.VISIBLE);
                    spellOrderDetailSure.setVisibility(View.VISIBLE);
                } else if (orderDetailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
                    spellOrderDetailLookWuliu.setVisibility(View.GONE);
                    spellOrderDetailSure.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                statusImage.setBackgroundResource(R.drawable.sales_order_detials_success_image);
                statusTv.setText("交易成功");
                statusTvTwo.setText("交易成功");
                // On success the large status text and the small text are swapped for the second
                // status text.
                statusTv.setVisibility(View.GONE);
                statusTvSmall.setVisibility(View.GONE);
                statusTvTwo.setVisibility(View.VISIBLE);
                if (orderDetailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                    spellOrderDetailBottom.setVisibility(View.VISIBLE);
                    spell_order_detail_line.setVisibility(View.VISIBLE);
                    spellOrderDetailLookWuliu.setVisibility(View.VISIBLE);
                    // With discount "0" the bottom bar keeps only the logistics button, since the
                    // order is already signed.
                    spellOrderDetailSure.setVisibility(View.GONE);
                } else if (orderDetailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
                    // With discount "1" the whole bottom bar is hidden, so the buttons inside it
                    // keep their earlier visibility but cannot be seen.
                    spellOrderDetailBottom.setVisibility(View.GONE);
                    spell_order_detail_line.setVisibility(View.GONE);
                }
                break;
            case "4":

                break;
            case "5":
            case "6":
            case "7":
            case "8":
                // Statuses "5" to "8" all show the same cancelled state with the bottom bar
                // hidden.
                statusImage.setBackgroundResource(R.drawable.sales_order_detials_cancel_image);
                statusTv.setText("已取消");
                statusTvTwo.setText("已取消");
                statusTv.setVisibility(View.VISIBLE);
                statusTvSmall.setVisibility(View.VISIBLE);
                statusTvTwo.setVisibility(View.GONE);
                spellOrderDetailBottom.setVisibility(View.GONE);
                spell_order_detail_line.setVisibility(View.GONE);
                if (orderDetailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                } else if (orderDetailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * The content view is inflated again on every call, so the text and listeners always belong to
     * the latest view even though the Dialog is reused.
     */
    private void showConfirmDialog(String content) {
        if (alertDialog == null)
            alertDialog = new Dialog(this, R.style.dialog);
        View contentView = getLayoutInflater().inflate(
                R.layout.dialog_alert, null);
        Window window = alertDialog.getWindow();
        window.setContentView(contentView);
        // Touching outside does not close the dialog, so it ends only through one of its two
        // buttons, both handled in onClick.
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tvDialogContent = (TextView) contentView
                .findViewById(R.id.tvDialogContent);
        Button btnDialogOk = (Button) contentView
                .findViewById(R.id.btnDialogOk);
        Button btnDialogCancel = (Button) contentView
                .findViewById(R.id.btnDialogCancel);
        tvDialogContent.setText(content);
        btnDialogOk.setText("确认");
        btnDialogCancel.setText("取消");
        btnDialogOk.setOnClickListener(this);
        btnDialogCancel.setOnClickListener(this);
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        // The width is 80% of the screen width; for example a 1080 px wide screen gives 864 px.
        int dialogWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        lp.width = dialogWidth;
        lp.dimAmount = 0.5f;
        alertDialog.show();
    }
}
