/*
 * Shows the detail of one commission group order whose id comes from the launching intent. The
 * screen requests the detail, parses the JSON with Gson into SpellOrderDetailBean, fills the
 * RecyclerView adapter with the items, and fills header and footer text from the bean's fields.
 * updateStatusViews then shows or hides the status texts, the address block and the bottom action
 * bar according to the status string. Confirming receipt goes from the confirm button, through the
 * dialog's OK button, to the sign request, whose success fetches the detail again so the screen
 * redraws. initData attaches headerView and footerView, which initViews must have inflated first.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 佣金制拼单详情
 */
public class SmCommissionSpellOrderDetailActivity extends BaseNewActivity {


    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.spell_order_detail_title)
    RelativeLayout spell_order_detail_title;

    /**
     * Created in initData. It holds the order items, with headerView above them and footerView
     * below.
     */
    private SmSpellOrderDetailAdapter adapter;
    @BindView(R.id.spell_order_detail_lv)
    RecyclerView spellOrderDetailLv;

    /**
     * Inflated once in initViews. Every private view field below is found inside one of these two
     * views, not in the activity layout.
     */
    private View headerView, footerView;

    /**
     * Status "3" shows this view in place of statusText and statusTextSmall. The other statuses
     * hide it.
     */
    private TextView statusTextTwo;

    private RelativeLayout addressLayout;
    private ImageView statusIcon;
    private TextView statusText;
    private TextView statusTextSmall;
    private TextView nameText;
    private TextView addressText;
    private TextView moneyText;
    private TextView sendMoneyText;
    private TextView sumMoneyText;
    private TextView numText;
    private TextView payWayText;
    private TextView sendWayText;
    private TextView timeText;
    private LinearLayout kefuLayout;
    private LinearLayout callLayout;
    private LinearLayout bottomLayout;
    @BindView(R.id.spell_order_detail_look_wuliu)
    TextView spellOrderDetailLookWuliu;
    @BindView(R.id.spell_order_detail_sure)
    TextView spellOrderDetailSure;
    @BindView(R.id.spell_order_detail_bottom)
    LinearLayout spellOrderDetailBottom;
    @BindView(R.id.spell_order_detail_line)
    View spell_order_detail_line;


    /**
     * Read from the "order_id" intent extra. It is sent with both requests and passed on to the
     * logistics and chat screens.
     */
    private String orderId;
    /**
     * Stays null until the first detail response arrives. The call and chat handlers in onClick
     * check it and do nothing while it is null.
     */
    SpellOrderDetailBean detailBean;

    private int position;

    /**
     * On API 23 and above, content is laid out under a transparent status bar before the layout id
     * is returned.
     */
    @Override
    protected int getLayoutId() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_spell_order_detail;
    }

    @Override
    protected void initViews() {
        saveMoneyTitleTxt.setText("订单详情");

        // The title bar is given to adjustTopPadding because the content now draws under the
        // status bar.
        adjustTopPadding(spell_order_detail_title,this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        spellOrderDetailLv.setLayoutManager(manager);

        // The views are inflated with no parent, so the root's layout_* attributes are not applied
        // until the adapter adds them.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_spell_order_detail, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_spell_order_detail, null);

        addressLayout = (RelativeLayout) headerView.findViewById(R.id.order_detail_address_rl);
        statusIcon = (ImageView) headerView.findViewById(R.id.order_detail_status_iv);

        statusText = (TextView) headerView.findViewById(R.id.order_detail_status_tv);
        statusTextSmall = (TextView) headerView.findViewById(R.id.order_detail_status_tv_small);
        statusTextTwo = (TextView) headerView.findViewById(R.id.order_detail_status_tv_two);
        nameText = (TextView) headerView.findViewById(R.id.order_detail_name_tv);
        addressText = (TextView) headerView.findViewById(R.id.order_detail_address_tv);
        moneyText = (TextView) footerView.findViewById(R.id.spell_order_detail_money);
        sendMoneyText = (TextView) footerView.findViewById(R.id.spell_order_detail_send_money);
        sumMoneyText = (TextView) footerView.findViewById(R.id.spell_order_detail_sum_money);
        numText = (TextView) footerView.findViewById(R.id.spell_order_detail_num);
        payWayText = (TextView) footerView.findViewById(R.id.spell_order_detail_pay_way);
        sendWayText = (TextView) footerView.findViewById(R.id.spell_order_detail_send_way);
        timeText = (TextView) footerView.findViewById(R.id.spell_order_detail_time);
        kefuLayout = (LinearLayout) footerView.findViewById(R.id.spell_order_detail_kefu);
        callLayout = (LinearLayout) footerView.findViewById(R.id.spell_order_detail_call);
        bottomLayout = (LinearLayout) footerView.findViewById(R.id.spell_order_detail_bottom_ll);
        // The footer's bottom row starts hidden, and no code in this class makes it visible again.
        bottomLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("order_id");
        position = getIntent().getIntExtra("mPosition", 0);
        adapter = new SmSpellOrderDetailAdapter();

        spellOrderDetailLv.setAdapter(adapter);

        // The header and footer are added once here. Each later detail response only replaces the
        // item data between them.
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        requestOrderDetail();


    }


    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {

        // The request code is what onRequestSuccess uses to send this response to the detail
        // branch.
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.shop.example/Commission/Order/get_order_detail", this, RequestCode.USERGOODS_GET_ORDER_INFO, this);
        httpRequest2.setParam1("order_id",orderId);

        httpRequest2.execute();

    }

    // 确认收货
    private void requestSignOrder() {
        // Only the sign request shows the loading dialog. Both callbacks check isShowing before
        // dismissing it, so the silent detail request is also handled.
        loadingDialog.show();
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.shop.example/Commission/OrderBase/sign_order", this, RequestCode.USERGOODS_GET_SIGN_ORDER, this);
        httpRequest2.setParam1("order_id",orderId);
        httpRequest2.execute();
    }


    @Override
    protected void initListeners() {
        kefuLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dispatches on the request code. A detail response redraws the whole screen, and a sign
     * response starts a fresh detail request.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        if (requestCode.equals(RequestCode.USERGOODS_GET_ORDER_INFO)) {
            detailBean = gson.fromJson(result, SpellOrderDetailBean.class);

            // The item list is replaced only when the response has items. An empty list leaves the
            // items already shown in place.
            if (detailBean.getData().getItems().size()>0){
                adapter.setNewData(detailBean.getData().getItems());
            }


            // Runs before the texts below are filled. For status "3" it hides statusTextSmall even
            // though that view is still given text on the next line.
            updateStatusViews();

            // Every '*' in getCouponInfo is replaced with getDetailAddress. For example, "a*b"
            // with "X" gives "aXb".
            statusTextSmall.setText(detailBean.getData().getCouponInfo().replace("*",detailBean.getData().getDetailAddress()));
            nameText.setText(detailBean.getData().getPayMethod()+"  "+detailBean.getData().getRemark());
            addressText.setText("收货地址："+detailBean.getData().getReceiverName());
            // The three amount views prepend "¥" to the raw string. A value of "12.50" shows as
            // "¥12.50".
            moneyText.setText("¥" + (detailBean.getData().getFinishTime()));
            sendMoneyText.setText("¥" + (detailBean.getData().getReceiverPhone()));
            sumMoneyText.setText("¥" + (detailBean.getData().getPhone()));
            numText.setText(detailBean.getData().getOrderNo());
            payWayText.setText(detailBean.getData().getCreateTime());
            sendWayText.setText(detailBean.getData().getCity());
            timeText.setText(detailBean.getData().getShopName());

        } else if (requestCode.equals(RequestCode.USERGOODS_GET_SIGN_ORDER)) {
           // After a successful sign, the detail is fetched again so the status views reflect the
           // server's new status.
           requestOrderDetail();
        }
    }


    /**
     * Takes a timestamp in seconds and multiplies it by 1000 for Date. For example, 3600 becomes
     * 3,600,000 ms. The result is formatted in the device's default time zone.
     */
    public void showTime(long timestemp) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //   从1970年1月1日 0:00至今经过多少毫秒
        long millisecond = timestemp * 1000;
        Date date = new Date(millisecond);
        timeText.setText(sdf.format(date));
    }


    /**
     * Called through the debounced listeners that the _ViewBinding class sets on these three
     * views.
     */
    @OnClick({R.id.save_money_back_rl, R.id.spell_order_detail_look_wuliu, R.id.spell_order_detail_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                //返回键
                finish();
                break;
            case R.id.spell_order_detail_look_wuliu:
                Intent intent = new Intent(context, LogisticsActivity.class);
                intent.putExtra("order_id", orderId);
                // The logistics screen is opened with the order id and a fixed "type" of "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;

            case R.id.spell_order_detail_sure:
                // The sign request is not sent here. It waits until the dialog's OK button reaches
                // onClick.
                showConfirmDialog("确定收到货了吗？");
                break;
        }
    }


    /**
     * Receives clicks from the footer's chat and call rows and from the confirm dialog's two
     * buttons, which showConfirmDialog wires to this activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spell_order_detail_call:
                if (detailBean == null) {
                    break;
                }
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call, so no call permission is involved.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detailBean.getData().getProvince())));
                break;
            case R.id.spell_order_detail_kefu:
                if (detailBean == null) {
                    break;
                }
                HashMap<String, String> map = new HashMap<>(80);
                // The goods fields come from the first item only. With no items they become empty
                // strings instead of failing on get(0).
                boolean hasItems = !detailBean.getData().getItems().isEmpty();

                map.put("identifyId", detailBean.getData().getExpireTime());
                map.put("nickName", "拼团客服");
                map.put("goodsName", hasItems ? detailBean.getData().getItems().get(0).getSpec() : "");
                map.put("shoppPrice", hasItems ? detailBean.getData().getItems().get(0).getPrice() : "");
                map.put("goodImgUri", hasItems ? detailBean.getData().getItems().get(0).getQuantity() : "");
                map.put("goodNumber", "1");
                map.put("orderNumber", detailBean.getData().getOrderNo());
                map.put("orderStatus", detailBean.getData().getAddress());
                map.put("orderTime", detailBean.getData().getShopName());
                map.put("orderId", orderId);
                map.put("isSend", "");
                map.put("orderType", "1");

                // Opens a one-to-one chat, carrying the order summary in the map.
                MerchantChatActivity.start(context, map, TIMConversationType.C2C);

                break;
            case R.id.btnDialogCancel:
                if (dialog != null) {
                    dialog.cancel();
                }
                break;
            // The dialog is cancelled before signing, so the loading dialog shown by
            // requestSignOrder is the only one on screen.
            case R.id.btnDialogOk:
                if (dialog != null) {
                    dialog.cancel();
                }
                requestSignOrder();
                break;
        }
    }

    /**
     * Sets the visibility of the header and bottom bar from the status string returned by
     * getShopLogo. Status "1" hides the whole bottom bar. Status "2" shows it with the confirm
     * button. Status "3" swaps in statusTextTwo. Statuses "5" to "8" show the cancelled state.
     * Status "4" and any unlisted value change nothing, so earlier visibility remains.
     */
    private void updateStatusViews(){
        switch (detailBean.getData().getShopLogo()) {
            case "1":

                statusIcon.setBackgroundResource(R.drawable.sales_order_detials_to_send_the_goods_image);
                statusText.setText("待发货");
                statusTextTwo.setText("待发货");
                statusText.setVisibility(View.VISIBLE);
                statusTextSmall.setVisibility(View.VISIBLE);
                statusTextTwo.setVisibility(View.GONE);

                spellOrderDetailBottom.setVisibility(View.GONE);
                spell_order_detail_line.setVisibility(View.GONE);
                spellOrderDetailLookWuliu.setVisibility(View.GONE);
                spellOrderDetailSure.setVisibility(View.GONE);

                // A getDiscount value of "0" shows the address block and "1" hides it. Any other
                // value leaves the block as it was.
                if (detailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                } else if (detailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
                }

                break;
            case "2":

                statusIcon.setBackgroundResource(R.drawable.sales_order_detials_has_been_shipped_image);
                statusText.setText("已发货");
                statusTextTwo.setText("已发货");
                statusText.setVisibility(View.VISIBLE);
                statusTextSmall.setVisibility(View.VISIBLE);
                statusTextTwo.setVisibility(View.GONE);

                // The confirm button is made visible for status "2" whichever discount branch
                // runs. Only logistics and the address depend on getDiscount.
                spellOrderDetailSure.setVisibility(View.VISIBLE);
                spellOrderDetailBottom.setVisibility(View.VISIBLE);
                spell_order_detail_line.setVisibility(View.VISIBLE);

                if (detailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                    spellOrderDetailLookWuliu.setVisibility(View.VISIBLE);
                    spellOrderDetailSure.setVisibility(View.VISIBLE);
                } else if (detailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
                    spellOrderDetailLookWuliu.setVisibility(View.GONE);
                    spellOrderDetailSure.setVisibility(View.VISIBLE);
                }

                break;
            case "3":

                statusIcon.setBackgroundResource(R.drawable.sales_order_detials_success_image);
                statusText.setText("交易成功");
                statusTextTwo.setText("交易成功");
                statusText.setVisibility(View.GONE);
                statusTextSmall.setVisibility(View.GONE);
                statusTextTwo.setVisibility(View.VISIBLE);

                // With discount "0", the bottom bar shows logistics but not the confirm button.
                // With discount "1", the bar and the line are hidden and the two buttons are left
                // untouched.
                if (detailBean.getData().getDiscount().equals("0")) {
                    addressLayout.setVisibility(View.VISIBLE);
                    spellOrderDetailBottom.setVisibility(View.VISIBLE);
                    spell_order_detail_line.setVisibility(View.VISIBLE);
                    spellOrderDetailLookWuliu.setVisibility(View.VISIBLE);
                    spellOrderDetailSure.setVisibility(View.GONE);
                } else if (detailBean.getData().getDiscount().equals("1")) {
                    addressLayout.setVisibility(View.GONE);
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
                // These four status codes share one cancelled display. The logistics and confirm
                // buttons keep their previous visibility because only the bar and line are hidden.
                statusIcon.setBackgroundResource(R.drawable.sales_order_detials_cancel_image);
                statusText.setText("已取消");
                statusTextTwo.setText("已取消");
                statusText.setVisibility(View.VISIBLE);
                statusTextSmall.setVisibility(View.VISIBLE);
                statusTextTwo.setVisibility(View.GONE);

                spellOrderDetailBottom.setVisibility(View.GONE);
                spell_order_detail_line.setVisibility(View.GONE);

                if (detailBean.getData().getDiscount().equals("0"))
                    addressLayout.setVisibility(View.VISIBLE);
                else if (detailBean.getData().getDiscount().equals("1"))
                    addressLayout.setVisibility(View.GONE);

                break;
        }

    }




    /**
     * Created lazily and reused for each confirmation. onClick checks it for null before
     * cancelling.
     */
    private Dialog dialog;

    private void showConfirmDialog(String content) {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
        }

        // A new content view is inflated on every call, so the text, labels and listeners are set
        // again each time the dialog opens.
        View root = getLayoutInflater().inflate(R.layout.dialog_alert, null);

        dialog.getWindow().setContentView(root);
        // With outside touches disabled, the dialog closes only through its OK or Cancel button,
        // both handled in onClick.
        dialog.setCanceledOnTouchOutside(false);
        TextView tvContent = root.findViewById(R.id.tvDialogContent);
        Button btnOk = root.findViewById(R.id.btnDialogOk);
        Button btnCancel = root.findViewById(R.id.btnDialogCancel);
        tvContent.setText(content);

        btnOk.setText("确认");
        btnCancel.setText("取消");
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        // The width is 80% of the screen width, truncated to an int. A 1080 px screen gives 864
        // px.
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8); // 宽度为屏幕的80%;

        // Dims the activity behind the dialog to half strength.
        p.dimAmount = 0.5f;

        dialog.show();
    }
}
