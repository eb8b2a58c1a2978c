/*
 * Shows one diamond-pack item, fetched by the goodsId intent extra, and lets the user act on it
 * according to the server's status type. initData sends the detail request, and onRequestSuccess
 * parses the reply into goodsDetail. fillViews then turns goodsDetail into a header (image pager,
 * name, price, text) and an image list, and the action button and pay flow read it later. Picking
 * a pay method in the AccreditHelper window stores payType and posts a purchase request keyed by
 * the item's payment key. The purchase reply is repackaged into an EventMessage on EventBus, and
 * pay results come back to onEventMainThread as type 5 or 6 events.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.AliPayDataBean;
import com.norraren.allpeoplesavemoney.bean.WeChatPayDataBean;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ImagePagerAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmDiamondPackInfoBean;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmDiamondPackInfoAdapter;
import com.norraren.allpeoplesavemoney.mine.utils.AccreditHelper;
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

/**
 * @describe 钻石包商品详情
 */

public class SmDiamondPackInfoActivity extends BaseSaveMoneyActivity implements HttpCallback {
    @BindView(AppResources.Id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(AppResources.Id.apsm_diamond_info_title)
    RelativeLayout apsm_diamond_info_title;
    @BindView(AppResources.Id.apsm_diamond_pack_info_bg)
    RelativeLayout apsm_diamond_pack_info_bg;
    @BindView(AppResources.Id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(AppResources.Id.apsm_diamond_pack_info_btn)
    TextView apsm_diamond_pack_info_btn;
    @BindView(AppResources.Id.apsm_diamond_pack_info_rv)
    RecyclerView apsmDiamondPackInfoRv;

    /**
     * Inflated once in initViews and added to the list adapter in initData. The pager and text
     * fields below live inside this header, not in the activity layout.
     */
    private View headerView;
    //图片适配器
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Pager pages, rebuilt from scratch on each detail reply. Its size is the total in the
     * "n/total" page label.
     */
    private List<View> imageViews = new ArrayList<>();
    //详情图片列表
    private SmDiamondPackInfoAdapter diamondPackAdapter;

    //商品图片
    private ViewPager imageViewPager;
    //图片页数
    private TextView pageIndexText;
    //商品名称
    private TextView nameText;
    //商品价格
    private TextView priceText;
    //商品描述信息
    private TextView detailText;

    //商品ID
    private String goodsId;
    //详情页面返回的数据
    SmDiamondPackInfoBean goodsDetail;

    private static final String payResultSuccess = "0";         //微信支付成功回调结果码
    private static final String payResultFailed = "-1";         //微信支付失败回调结果码
    private static final String payResultCancelled = "-2";      //微信支付取消回调结果码


    /**
     * On API 23 and above, content is laid out full-screen behind a transparent status bar. Older
     * versions keep the default bar.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return AppResources.Layout.activity_diamond_pack_info;
    }

    @Override
    protected void initViews() {
        // payUtils must exist before initListeners calls setPayCallback on it, so initViews has to
        // run first.
        payUtils = new AccreditHelper(this);

        apsmDiamondPackInfoRv.setLayoutManager(new LinearLayoutManager(this));
        setTitleBarPadding(apsm_diamond_info_title, this);

        // Inflated with no parent because the list adapter, not this layout, hosts it as the
        // header.
        headerView = LayoutInflater.from(this).inflate(AppResources.Layout.header_diamond_pack_info, null);
        imageViewPager = headerView.findViewById(AppResources.Id.header_diamond_pack_info_vp);
        pageIndexText = headerView.findViewById(AppResources.Id.header_diamond_pack_info_num);
        nameText = headerView.findViewById(AppResources.Id.header_diamond_pack_info_name);
        priceText = headerView.findViewById(AppResources.Id.header_diamond_pack_info_price);
        detailText = headerView.findViewById(AppResources.Id.header_diamond_pack_info_detail);
        // Gets its page views only in fillViews, after the first detail reply.
        imagePagerAdapter = new ImagePagerAdapter();
    }

    @Override
    protected void initData() {
        // Sent as-is both in the detail request and in the intent to the address screen.
        goodsId = getIntent().getStringExtra("goodsId");

        diamondPackAdapter = new SmDiamondPackInfoAdapter(this);
        // The header sits above the detail images that setNewData supplies later.
        diamondPackAdapter.addHeaderView(headerView);
        apsmDiamondPackInfoRv.setAdapter(diamondPackAdapter);

        // First detail load; the reply is handled in onRequestSuccess under
        // GET_AWARD_GOODS_DETAIL.
        requestGoodsDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null only before initData has run, so this skips a request the activity
        // cannot yet display. Each later resume, such as returning from the address or pay-success
        // screen, refetches the status so the button matches the server.
        if (diamondPackAdapter != null) {
            requestGoodsDetail();
        }
    }

    @Override
    protected void initListeners() {
        saveMoneyBackRl.setOnClickListener(this);

        // Only onPageSelected is used. It turns the zero-based position into a one-based label,
        // e.g. position 2 of 4 images gives "3/4".
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (imageViews != null && imageViews.size() > 0) {
                    pageIndexText.setText((position + 1) + "/" + imageViews.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Fires when the user picks a method in the window opened by the status "6" button. The
        // chosen type is kept because onRequestSuccess needs it to shape the purchase reply.
        payUtils.setPayCallback(new AccreditHelper.PayCallback() {
            @Override
            public void onPayTypeSelected(String payType) {
                    SmDiamondPackInfoActivity.this.payType = payType;
                    // Dismissed in either onRequestFailed or onRequestSuccess.
                    loadingDialog.show();
                    MultipartRequest request = new MultipartRequest("https://shop.example/Group/User/member_purchase", SmDiamondPackInfoActivity.this, RequestCode.USER_MEMBER_PURCHASE, SmDiamondPackInfoActivity.this);
                    // goodsDetail is set by now: the window opens only from the button, and
                    // fillViews attaches the button's listener only after a detail reply.
                    request.setFirstPair("payment_key", goodsDetail.getData().getPayInfo().getPaymentKey());
                    request.execute();
            }

            // Closing the window without choosing sends no request.
            @Override
            public void onClose(String payType) {

            }
        });
    }

    /**
     * Status "7" never reaches here, since fillViews removes the button's listener. Any status
     * other than "2", "3" or "6" does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.save_money_back_rl) {
            finish();
        } else if (v.getId() == AppResources.Id.apsm_diamond_pack_info_btn) {
            //状态类型(2:提示信息,3:填写地址,6:立即支付)
            if (goodsDetail.getData().getGoodsInfo().getStatusType().equals("2")) {
                Toast.makeText(SmDiamondPackInfoActivity.this, goodsDetail.getData().getGoodsInfo().getStatusMessage(), Toast.LENGTH_SHORT).show();
            } else if (goodsDetail.getData().getGoodsInfo().getStatusType().equals("3")) {
                // Passes goods_id and use_type "3" to the address screen; onResume refetches the
                // status when the user comes back.
                startActivity(new Intent(this, SmCompleteAnAddressActivity.class)
                        .putExtra("use_type", "3")
                        .putExtra("goods_id", goodsId));
            } else if (goodsDetail.getData().getGoodsInfo().getStatusType().equals("6")) {
                // The window is anchored on the page background view and shows the server's pay
                // price, not the goods price text.
                payUtils.showPayWindow(apsm_diamond_pack_info_bg, goodsDetail.getData().getPayInfo().getPayPrice());
            }
        }
    }

    /*****************
     * requestURL
     *****************/
    //请求商品详情
    private void requestGoodsDetail() {
        // The reply arrives in onRequestSuccess or onRequestFailed under GET_AWARD_GOODS_DETAIL.
        MultipartRequest request = new MultipartRequest("https://shop.example/Group/Goods/get_award_goods_detail", this, RequestCode.GET_AWARD_GOODS_DETAIL, this);
        request.setFirstPair("goods_id", goodsId);
        request.execute();
    }


    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // After a failed detail request, goodsDetail and the views keep the last good reply. A
        // failed purchase only ends the loading state.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // The isShowing check lets this one line serve both request codes, including detail
        // replies that never showed the dialog.
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
        if (requestCode.equals(RequestCode.GET_AWARD_GOODS_DETAIL)) {
            // Replaces the previous goodsDetail, which onClick and the pay callback read later.
            goodsDetail = new Gson().fromJson(result, SmDiamondPackInfoBean.class);
            fillViews();

            // The same image URLs feed both the top pager and the list below the header.
            diamondPackAdapter.setNewData(goodsDetail.getData().getGoodsInfo().getImages());
        } else if (requestCode.equals(RequestCode.USER_MEMBER_PURCHASE)) {
            SmForMembershipPrivilegesPayModel smForMembershipPrivilegesPayModel = new Gson().fromJson(result, SmForMembershipPrivilegesPayModel.class);
            EventMessage eventMessage = new EventMessage();
            eventMessage.setClassName(getClass().getName());
            // payType "1" builds a WeChatPayDataBean and uses event type 2. Any other value,
            // including null, sends the ali pay parameters with type 4.
            if (TextUtils.equals("1", payType)) {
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
            } else {
                eventMessage.setType(4);
                AliPayDataBean aLiPayDataBean = new AliPayDataBean();
                aLiPayDataBean.setALiPayParmas(smForMembershipPrivilegesPayModel.getData().getAli_pay_data());
                eventMessage.setData(aLiPayDataBean);
            }
            // Posted on the default EventBus for whichever subscriber starts the payment. The
            // className set above marks this activity as the sender.
            EventBus.getDefault().post(eventMessage);
        }
    }

    //数据填充
    private void fillViews() {
        //轮播图片
        imageViews.clear();
        // Each URL gets its own inflated page, loaded through imageLoader. With zero images the
        // list stays empty and the page label keeps its old text.
        if (goodsDetail.getData().getGoodsInfo().getImages().size() > 0) {
            for (int i = 0; i < goodsDetail.getData().getGoodsInfo().getImages().size(); i++) {
                View view = View.inflate(context, AppResources.Layout.adapter_apsm_goodsdetails_image, null);
                ImageView imageView = view.findViewById(AppResources.Id.adapter_apsm_goodsdetails_image);
                imageLoader.displayImage(goodsDetail.getData().getGoodsInfo().getImages().get(i), imageView, displayOptions);
                imageViews.add(view);
            }
        }

        if (imageViews != null && imageViews.size() > 0) {
            pageIndexText.setText("1/" + imageViews.size());
        }
        // Setting the adapter again makes the pager show the refreshed pages from the first one,
        // which matches the "1/n" label.
        imagePagerAdapter.setViews(imageViews);
        imageViewPager.setAdapter(imagePagerAdapter);

        saveMoneyTitleTxt.setText(goodsDetail.getData().getGoodsInfo().getTitle());

        nameText.setText(goodsDetail.getData().getGoodsInfo().getGoodsName());
        priceText.setText(goodsDetail.getData().getGoodsInfo().getGoodsPrice());
        detailText.setText(goodsDetail.getData().getGoodsInfo().getGoodsDetail());

        // The button label comes from the server, so the same button reads differently for each
        // status.
        apsm_diamond_pack_info_btn.setText(goodsDetail.getData().getGoodsInfo().getButtonText());

        //状态类型为7时按钮置灰且不可点击
        if (goodsDetail.getData().getGoodsInfo().getStatusType().equals("7")) {
            // For status "7", a gray background and a null listener disable the button. Every
            // other status re-enables it, so a refreshed status can turn the button back on.
            apsm_diamond_pack_info_btn.setBackgroundResource(AppResources.Drawable.diamond_pack_info_gray_shape);
            apsm_diamond_pack_info_btn.setOnClickListener(null);
        } else {
            apsm_diamond_pack_info_btn.setBackgroundResource(AppResources.Drawable.diamond_pack_info_shape);
            apsm_diamond_pack_info_btn.setOnClickListener(this);
        }

    }


    /**
     * Set in onPayTypeSelected and read when the purchase reply arrives. It is null until a method
     * is picked.
     */
    private String payType;

    /**
     * Handles pay results sent back as EventMessage; types other than 5 and 6 are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            // Type 5 results are compared with the three result-code constants. Success broadcasts
            // PAY_SUCCESS and opens SmPaySuccessActivity with use_type "1"; failure and cancel
            // only show a toast. An empty or unknown result does nothing.
            case 5:
                if (!TextUtils.isEmpty(eventMessage.getResult())) {
                    if (TextUtils.equals(payResultSuccess, eventMessage.getResult())) {
                        EventBusHelper.getInstance().post(EventCodes.PAY_SUCCESS);
                        startActivity(new Intent(SmDiamondPackInfoActivity.this, SmPaySuccessActivity.class).putExtra("use_type", "1"));
                    } else if (TextUtils.equals(payResultFailed, eventMessage.getResult())) {
                        Toast.makeText(SmDiamondPackInfoActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals(payResultCancelled, eventMessage.getResult())) {
                        Toast.makeText(SmDiamondPackInfoActivity.this, "\u53d6\u6d88\u652f\u4ed8", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 6:
                // Type 6 follows the same pattern with its own codes. "9000" takes the success
                // path, "8000" shows the same toast as a failed type 5 result, and "6001" the same
                // as a cancelled one.
                if (!TextUtils.isEmpty(eventMessage.getResult())) {
                    if (TextUtils.equals("9000", eventMessage.getResult())) {
                        EventBusHelper.getInstance().post(EventCodes.PAY_SUCCESS);
                        startActivity(new Intent(SmDiamondPackInfoActivity.this, SmPaySuccessActivity.class)
                                .putExtra("use_type", "1"));
                    } else if (TextUtils.equals("8000", eventMessage.getResult())) {
                        Toast.makeText(SmDiamondPackInfoActivity.this, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
                    } else if (TextUtils.equals("6001", eventMessage.getResult())) {
                        Toast.makeText(SmDiamondPackInfoActivity.this, "\u53d6\u6d88\u652f\u4ed8", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }


    /**
     * Created in initViews. It opens the pay-method window and reports the user's choice through
     * its PayCallback.
     */
    AccreditHelper payUtils;
}
