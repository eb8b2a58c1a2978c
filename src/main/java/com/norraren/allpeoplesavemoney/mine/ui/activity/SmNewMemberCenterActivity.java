/*
 * Member-centre screen that shows a gift card offer, several promo images and a carousel of
 * avatars loaded through MemberCenterPresenter2. initViews builds the avatar adapter and the
 * carousel, then asks the presenter to load. showNewMemberCenter receives the model and fills
 * every view from it. It stores the model and the service phone in fields that the click handler
 * and the carousel listener read later. A label value of "1" switches the buy button into
 * contact-service mode. Both popups share one dimmed background view: showPopupBackground shows it
 * and each popup's dismiss listener hides it.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmNewMemberCenterModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MemberCenterPresenter2;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ApsmMemberCenterHeadImgAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MemberCenterView2;

import java.util.ArrayList;
import java.util.List;

public class SmNewMemberCenterActivity extends BaseSaveMoneyActivity implements MemberCenterView2 {
    @BindView(R.id.apsmNewMemberPrerogativeHintNameTv)
    TextView apsmNewMemberPrerogativeHintNameTv;      //礼包名称
    @BindView(R.id.apsmNewMemberPrerogativeHintTv)
    TextView apsmNewMemberPrerogativeHintTv;          //礼包内容
    @BindView(R.id.apsmNewMemberPrerogativePriceTv)
    TextView apsmNewMemberPrerogativePriceTv;         //礼包价格
    @BindView(R.id.apsmNewMemberPrerogativePriceHintTv)
    TextView apsmNewMemberPrerogativePriceHintTv;     //礼包价格提示
    @BindView(R.id.apsmNewBuyMemberTv)
    TextView apsmNewBuyMemberTv;                      //立即购买
    @BindView(R.id.apsmNewMemberCenterTGYHintTv)
    TextView apsmNewMemberCenterTGYHintTv;            //推广员市场倡导价
    @BindView(R.id.apsmNewMemberCenterTGYPriceTv)
    TextView apsmNewMemberCenterTGYPriceTv;           //推广员价格
    @BindView(R.id.apsmNewMemberPrerogativeLookTv)
    TextView apsmNewMemberPrerogativeLookTv;          //查看特权
    @BindView(R.id.apsmNewMemberCenterGKSEDHintCl)
    ConstraintLayout apsmNewMemberCenterGKSEDHintCl;  //各科鲜侢灯背景
    @BindView(R.id.apsmNewMemberCenterGKSEDCl)
    ConstraintLayout apsmNewMemberCenterGKSEDCl;      //各科鲜侢灯
    @BindView(R.id.apsmMemberCenterTGYListRl)
    RelativeLayout apsmMemberCenterTGYListRl;         //推广员
    @BindView(R.id.apsmNewMemberPopupWindowRlBg)
    RelativeLayout apsmNewMemberPopupWindowRlBg;      //底部背景
    @BindView(R.id.apsmNewMemberCenterBackImageView)
    RelativeLayout apsmNewMemberCenterBackImageView;  //返回
    @BindView(R.id.apsmNewBuyMemberLl)
    LinearLayout apsmNewBuyMemberLl;                  //立即购买

    @BindView(R.id.apsmNewForMembershipPrivilegesTitleTv)
    TextView apsmNewForMembershipPrivilegesTitleTv;              //更多会员特权详情
    @BindView(R.id.apsmNewForMembershipPrivilegesRightTitleTv)
    TextView apsmNewForMembershipPrivilegesRightTitleTv;         //我的订单
    @BindView(R.id.apsmNewMemberCenterHeaderImageViewBg)
    ImageView apsmNewMemberCenterHeaderImageViewBg;              //推广员背景
    @BindView(R.id.apsmNewMemberCenterGKSEDImageView)
    ImageView apsmNewMemberCenterGKSEDImageView;                 //各科鲜
    @BindView(R.id.apsmNewMemberCenterBottomCharacterImageView)
    ImageView apsmNewMemberCenterBottomCharacterImageView;       //底部人物图片
    @BindView(R.id.apsmNewMemberPrerogativeImageView)
    ImageView apsmNewMemberPrerogativeImageView;                 //会员特权
    @BindView(R.id.apsmNewMemberCenterTGYHintTopImageView)
    ImageView apsmNewMemberCenterTGYHintTopImageView;            //点赞扔圈
    @BindView(R.id.apsmNewMemberCenterTGYHintTopNameTv)
    TextView apsmNewMemberCenterTGYHintTopNameTv;                //名字
    @BindView(R.id.apsmNewMemberCenterTGYHintTopTypeImageView)
    ImageView apsmNewMemberCenterTGYHintTopTypeImageView;        //线下联盟
    @BindView(R.id.apsmNewMemberCenterTGYHintTopMyViewPager)
    RecyclerView apsmNewMemberCenterTGYHintTopMyViewPager;       //头像轮播
    @BindView(R.id.apsmNewMemberPrerogativeHintImageView)
    ImageView apsmNewMemberPrerogativeHintImageView;             //礼包图片
    @BindView(R.id.apsmMemberCenterFXFLImageView)
    ImageView apsmMemberCenterFXFLImageView;                     //分享封利
    @BindView(R.id.apsmMemberCenterHYZQImageView)
    ImageView apsmMemberCenterHYZQImageView;                     //会员专区

    /**
     * 会员中心bean
     */
    SmNewMemberCenterModel memberCenterModel;

    /**
     * 含有任务逻辑的presenter
     */
    private MemberCenterPresenter2 presenter;
    /**
     * 里面为数字头像的集合
     */
    private ApsmMemberCenterHeadImgAdapter headImgAdapter;

    private CarouselLayoutManager carouselLayoutManager;
    //服务电话号码
    private String servicePhone;
    //复制电话弹窗
    private PopupWindow cardPopupWindow;
    //拨打电话弹窗
    private PopupWindow phonePopupWindow;

    //拿到当前类的上下文引用
    public static Activity currentActivity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_member_center;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void initViews() {
        // This static reference is cleared in onDestroy only while it still points at this
        // instance. The adapter must exist before setupCarousel runs, because setupCarousel
        // attaches it to the RecyclerView.
        currentActivity = this;
        //设置头像适配器
        headImgAdapter = new ApsmMemberCenterHeadImgAdapter();
        //设置轮播
        setupCarousel(apsmNewMemberCenterTGYHintTopMyViewPager, carouselLayoutManager);
        //设置查看特权为下划线样式
        apsmNewMemberPrerogativeLookTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Paint.setFlags replaces every paint flag, so anti-aliasing has to be switched back on
        // after the underline flag is set.
        apsmNewMemberPrerogativeLookTv.getPaint().setAntiAlias(true);//抗锯齿
        //请求会员中心二的网络数据
        presenter = new MemberCenterPresenter2(this, this);
        // Loading starts only after the adapter and carousel are wired, so incoming avatars have
        // somewhere to go.
        presenter.loadNewMemberCenter();
    }

    /**
     * 设置轮播
     *
     * @param memberCenterTGYRecycle      需要改变效果的recyclerView
     * @param carouselLayoutManagerHolder 效果参数
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupCarousel(RecyclerView memberCenterTGYRecycle, CarouselLayoutManager carouselLayoutManagerHolder) {
        // A new manager is built here and assigned to the parameter. It is reachable only through
        // the RecyclerView and the listeners attached below. The true argument asks the library
        // for its looping layout.
        carouselLayoutManagerHolder = new CarouselLayoutManager(0, true);  //设置样式
        carouselLayoutManagerHolder.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        // Limits how many neighbouring items the carousel lays out around the centre one.
        carouselLayoutManagerHolder.setMaxVisibleItems(2);
        memberCenterTGYRecycle.setLayoutManager(carouselLayoutManagerHolder);
        memberCenterTGYRecycle.setHasFixedSize(true);
        memberCenterTGYRecycle.setAdapter(headImgAdapter);
        // Settles the nearest item into the centre slot once a scroll stops.
        memberCenterTGYRecycle.addOnScrollListener(new CenterScrollListener());
        DefaultChildSelectionListener.initCenterItemListener((new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager layoutManager, @NonNull View view) {
                recyclerView.getChildLayoutPosition(view);
            }
        }), memberCenterTGYRecycle, carouselLayoutManagerHolder);
        //中间项变化时更新推广员名字和价格
        carouselLayoutManagerHolder.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(int adapterPosition) {
                // A negative position means no item is centred, so the labels keep their current
                // text.
                if (adapterPosition >= 0) {
                    if (memberCenterModel != null && memberCenterModel.getData() != null) {
                        if (apsmNewMemberCenterTGYHintTopNameTv != null && apsmNewMemberCenterTGYPriceTv != null) {
                            // With a looping carousel the reported position can exceed the list
                            // size, so it is wrapped. For example, with 5 items position 7 maps to
                            // item 2. The name goes to the name label and getType() to the price
                            // label.
                            apsmNewMemberCenterTGYHintTopNameTv.setText(memberCenterModel.getData().getItems().get(adapterPosition % memberCenterModel.getData().getItems().size()).getName());
                            apsmNewMemberCenterTGYPriceTv.setText(memberCenterModel.getData().getItems().get(adapterPosition % memberCenterModel.getData().getItems().size()).getType());
                        }
                    }
                }
            }
        });
    }


    @Override
    public void showNewMemberCenter(SmNewMemberCenterModel membercenterModel) {
        // Stored for the click handler and the carousel listener. The model and its data, card and
        // account must all be non-null, or the getter chains below throw.
        memberCenterModel = membercenterModel;//设置会员中心
        //礼包
        imageLoader.displayImage(membercenterModel.getData().getCard().getImageUrl(), apsmNewMemberPrerogativeHintImageView, displayOptions);
        apsmNewMemberPrerogativeHintNameTv.setText(membercenterModel.getData().getCard().getName());
        apsmNewMemberPrerogativeHintTv.setText(membercenterModel.getData().getCard().getContent());
        // The symbol is prepended first, so trim() removes only whitespace after the price. For
        // example, "199 " becomes "¥199".
        apsmNewMemberPrerogativePriceTv.setText(("¥" + membercenterModel.getData().getCard().getPrice()).trim());
        // Both popups dial this number. It stays null until this method has run.
        servicePhone = membercenterModel.getData().getCard().getPhone();

        //label为1显示联系客服，否则显示原来的样式
        if (TextUtils.equals("1", memberCenterModel.getData().getLabel())) {
            apsmNewBuyMemberTv.setText("联系客服");
            apsmNewMemberPrerogativeLookTv.setVisibility(View.GONE);
            apsmNewMemberPrerogativePriceTv.setVisibility(View.GONE);
            apsmNewMemberPrerogativeHintTv.setVisibility(View.GONE);
            apsmNewMemberPrerogativePriceHintTv.setVisibility(View.GONE);
        } else {
            apsmNewBuyMemberTv.setText("立即购买");
            apsmNewMemberPrerogativeLookTv.setVisibility(View.VISIBLE);
            apsmNewMemberPrerogativeHintTv.setVisibility(View.VISIBLE);
            apsmNewMemberPrerogativePriceTv.setVisibility(View.VISIBLE);
            apsmNewMemberPrerogativePriceHintTv.setVisibility(View.VISIBLE);
        }

        //会员特权
        if (TextUtils.isEmpty(membercenterModel.getData().getAccount().getPrerogativeImage())) {
            apsmNewMemberPrerogativeImageView.setVisibility(View.GONE);
        } else {
            apsmNewMemberPrerogativeImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(membercenterModel.getData().getAccount().getPrerogativeImage(), apsmNewMemberPrerogativeImageView, displayOptions);
        }
        //各科鲜网
        if (TextUtils.isEmpty(membercenterModel.getData().getAccount().getGksedImage())) {
            apsmNewMemberCenterGKSEDImageView.setVisibility(View.GONE);
        } else {
            apsmNewMemberCenterGKSEDImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(membercenterModel.getData().getAccount().getGksedImage(), apsmNewMemberCenterGKSEDImageView, displayOptions);
        }
        //分享封利
        if (TextUtils.isEmpty(membercenterModel.getData().getAccount().getFxflImage())) {
            apsmMemberCenterFXFLImageView.setVisibility(View.GONE);
        } else {
            apsmMemberCenterFXFLImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(membercenterModel.getData().getAccount().getFxflImage(), apsmMemberCenterFXFLImageView, displayOptions);
        }
        //会员专区
        if (TextUtils.isEmpty(membercenterModel.getData().getAccount().getHyzqImage())) {
            apsmMemberCenterHYZQImageView.setVisibility(View.GONE);
        } else {
            apsmMemberCenterHYZQImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(membercenterModel.getData().getAccount().getHyzqImage(), apsmMemberCenterHYZQImageView, displayOptions);
        }

        //底部人物图片
        if (TextUtils.isEmpty(membercenterModel.getData().getAccount().getBottomCharacterImage())) {
            apsmNewMemberCenterBottomCharacterImageView.setVisibility(View.GONE);
        } else {
            apsmNewMemberCenterBottomCharacterImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(membercenterModel.getData().getAccount().getBottomCharacterImage(), apsmNewMemberCenterBottomCharacterImageView, displayOptions);
        }
        // Avatar values are added in item order, so adapter position i matches item i. The
        // carousel listener relies on that when it looks up names.
        List<String> headPortraitList = new ArrayList<>();
        //设置新集合的头像集合
        for (int i = 0; i < membercenterModel.getData().getItems().size(); i++) {
            headPortraitList.add(membercenterModel.getData().getItems().get(i).getValue());
        }
        headImgAdapter.setNewData(headPortraitList);
        //对头像列表的数据拿空判断，如果空指针下面执行会崩溃
        if (headPortraitList != null) {
            //头像多于两个时定位到第三个头像
            if (headPortraitList.size() > 2) {
                // Only when there are 3 or more avatars does the carousel scroll to index 2, and
                // the labels are filled from item 2 straight away. With 2 or fewer, the labels
                // stay unchanged until the selection listener reports a centred item.
                apsmNewMemberCenterTGYHintTopMyViewPager.smoothScrollToPosition(2);
                apsmNewMemberCenterTGYHintTopNameTv.setText(membercenterModel.getData().getItems().get(2).getName());
                apsmNewMemberCenterTGYPriceTv.setText(membercenterModel.getData().getItems().get(2).getType());
            }
        }
    }

    @OnClick({R.id.apsmNewBuyMemberTv, R.id.apsmNewMemberCenterBackImageView, R.id.apsmNewForMembershipPrivilegesRightTitleTv, R.id.apsmNewMemberPrerogativeLookTv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.apsmNewBuyMemberTv) {
            //点击立即购买跳转到购买页面
            if (memberCenterModel == null || memberCenterModel.getData() == null) return;
            // Any label other than "1", including null, opens the order confirmation page.
            // Otherwise the call popup opens with the service number.
            if (!TextUtils.equals("1", memberCenterModel.getData().getLabel())) {
                Intent intent = new Intent(this, SmConfirmAnOrderActivity.class);
                startActivity(intent);
            } else {
                //联系客服按钮
                showPhonePopup(servicePhone);
            }
        } else if (view.getId() == R.id.apsmNewMemberCenterBackImageView) {
            finish();
        } else if (view.getId() == R.id.apsmNewForMembershipPrivilegesRightTitleTv) {
            Intent intent = new Intent(this, SmMyPurchaseOrderActivity.class);  //点击我的订单跳转到我的订单列表
            startActivity(intent);
        } else if (view.getId() == R.id.apsmNewMemberPrerogativeLookTv) {
            // No model check here: before loading, the popup shows a null phone, and tapping it
            // dials "tel:null".
            showCardPopup(servicePhone);
        }
    }

    /**
     * 举报复制文本弹框
     */
    private void showCardPopup(final String phone) {
        // Inflated with no parent; the popup's own settings below decide its size.
        View popupWindowview = getLayoutInflater().inflate(R.layout.popupwindow_apsm_card, null);
        /**
         * 初始化大一点的弹框
         */
        cardPopupWindow = new PopupWindow(SmNewMemberCenterActivity.this);
        cardPopupWindow.setContentView(popupWindowview);
        cardPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        cardPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup be dismissed by outside touches on older platform
        // versions. It works together with setOutsideTouchable.
        cardPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        cardPopupWindow.setOutsideTouchable(true);
        cardPopupWindow.setFocusable(true);
        cardPopupWindow.showAtLocation(popupWindowview, Gravity.CENTER, 0, 0);

        //调用动画
        showPopupBackground();

        TextView textView = popupWindowview.findViewById(R.id.apsmNewMemberPopupWindowMobileNumberTv);
        ImageView imageView = popupWindowview.findViewById(R.id.apsmNewMemberPopupWindowMobileNumberCloseImageView);
        // The number shown and the number dialled both come from the same phone argument.
        textView.setText(phone);

        cardPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every way of closing, whether an outside touch, the close icon or tapping the
                // number, ends here and hides the dim background shown by showPopupBackground.
                apsmNewMemberPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        /**
         * 关闭按钮关闭弹窗
         */
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardPopupWindow.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which hides the dim background
                // before the dialer comes to the front.
                cardPopupWindow.dismiss();
                //拨打电话
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(dialIntent);
            }
        });
    }

    /**
     * 联系客服的popupwindow
     */
    private void showPhonePopup(final String phone) {
        View view = getLayoutInflater().inflate(R.layout.apsm_phone_popupwindow, null);
        // Each call builds a new popup and overwrites the field, so the field always refers to the
        // popup most recently shown.
        phonePopupWindow = new PopupWindow(SmNewMemberCenterActivity.this);
        phonePopupWindow.setContentView(view);
        phonePopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        phonePopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        phonePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        phonePopupWindow.setOutsideTouchable(true);
        phonePopupWindow.setFocusable(true);
        // Placed at the window origin with no gravity, unlike the card popup, which is centred.
        phonePopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        //调用动画
        showPopupBackground();

        //电子卡
        RelativeLayout appElectronicCardRl = view.findViewById(R.id.appElectronicCardRl);
        //实体卡
        RelativeLayout appEntityCardRl = view.findViewById(R.id.appEntityCardRl);
        TextView appElectronicCardTv = view.findViewById(R.id.appElectronicCardTv);
        TextView appEntityCardTv = view.findViewById(R.id.appEntityCardTv);
        // The rows with ids appElectronicCardRl and appEntityCardRl serve here as the call and
        // cancel actions, and their labels are set to match.
        appElectronicCardTv.setText("呼叫 " + phone);
        appEntityCardTv.setText("取消");

        phonePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMemberPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        /**
         * 取消弹窗
         */
        appEntityCardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phonePopupWindow.dismiss();
            }
        });
        /**
         * 拨打电话
         */
        appElectronicCardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before dialling so the shared background is hidden by the dismiss
                // listener.
                phonePopupWindow.dismiss();

                //拨打电话
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(dialIntent);
            }
        });

    }

    /**
     * 加载弹窗背景的动画效果并显示背景
     */
    private void showPopupBackground() {
        // context comes from the base class. The animation is attached before the view becomes
        // visible, so it plays as the background appears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmNewMemberPopupWindowRlBg.setAnimation(animation);
        apsmNewMemberPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still refers to this instance, so a newer instance that has already
        // set it keeps its reference.
        if (currentActivity == this) currentActivity = null;
        super.onDestroy();
    }

}
