/*
 * Runs a two-page gift-card application screen: a pager that cannot be swiped holds an apply page
 * and a submitted page, and two bottom tabs switch between them. The activity joins the event bus
 * in initViews and leaves it in onDestroy. In between, status codes hide or show the bottom bar or
 * open a card-type picker, and a share-info data event fills cached share fields. That event also
 * starts a thumbnail load and opens a full-screen share popup, which can send a WeChat webpage
 * message or open the QR-code screen. The card-type picker stores the choice in cardType and posts
 * it back on the bus.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment.ApsmNewApplyForFragment;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment.ApsmNewSubmittedFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApsmGiftCardApplicationActivity extends BaseNewSuperActivity implements BaseView{
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmGiftCardApplicationCustomViewPager)
    CustomViewPager apsmGiftCardApplicationCustomViewPager;
    @BindView(R.id.apsmNewApplyForImageView)
    ImageView apsmNewApplyForImageView;
    @BindView(R.id.apsmNewApplyForTv)
    TextView apsmNewApplyForTv;
    @BindView(R.id.apsmNewApplyForLl)
    LinearLayout apsmNewApplyForLl;
    @BindView(R.id.apsmSubmittedImageView)
    ImageView apsmSubmittedImageView;
    @BindView(R.id.apsmSubmittedTv)
    TextView apsmSubmittedTv;
    @BindView(R.id.apsmSubmittedLl)
    LinearLayout apsmSubmittedLl;
    @BindView(R.id.apsmGiftCardApplicationBottomLl)
    LinearLayout apsmGiftCardApplicationBottomLl;
    @BindView(R.id.apsmGiftCardApplicationBottomView)
    View apsmGiftCardApplicationBottomView;
    @BindView(R.id.apsmGiftCardApplicationBgRl)
    RelativeLayout apsmGiftCardApplicationBgRl;
    ApsmNewApplyForFragment newApplyForFragment;
    ApsmNewSubmittedFragment submittedFragment;
    /**
     * Each tab constant doubles as a pager position and as an index into fragments: 0 is
     * newApplyForFragment and 1 is submittedFragment, so these three must stay aligned.
     */
    private static final int TAB_NEW_APPLY = 0;
    private static final int TAB_SUBMITTED = 1;
    /**
     * Backs GiftCardPagerAdapter, which reads this list live. It is filled in initViews before the
     * adapter is set.
     */
    private List<BaseFragment> fragments;
    //缓存购买链接
    private String buyLink;
    //缓存分享的标题
    private String shareTitle;
    //缓存分享的内容
    private String shareContent;
    //缓存购买二维码地址
    private String buyQrCode;
    //弹出窗口。分享
    private PopupWindow pw;
    /**
     * Created and registered in initViews. The share popup uses it for the install check and for
     * sendReq.
     */
    private IWXAPI api;
    //分享缩略图
    private Bitmap thumb;
    //弹出窗口.卡片类型
    private PopupWindow typepw;
    //卡片类型，1 实体卡，2 电子卡，默认为实体卡
    private int cardType = 1;
    @Override
    protected void initViews() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, configSp.getWxAppId(), true);
        // 将该app注册到微信
        api.registerApp(configSp.getWxAppId());
        //EventBus注册
        EventBusHelper.getInstance().register(this);
        apsTitleTv.setText("购卡申请");
        // Both fragments must be in the list before setAdapter, because the adapter sizes itself
        // from fragments.size().
        fragments = new ArrayList<>();
        newApplyForFragment = new ApsmNewApplyForFragment();
        submittedFragment = new ApsmNewSubmittedFragment();
        fragments.add(newApplyForFragment);
        fragments.add(submittedFragment);
        apsmGiftCardApplicationCustomViewPager.setAdapter(new GiftCardPagerAdapter(getSupportFragmentManager()));
        //设置viewpager禁止滚动
        apsmGiftCardApplicationCustomViewPager.setScanScroll(false);
        // There are only two pages, so any limit of 1 or more keeps both fragments attached, and
        // switching tabs does not rebuild the other page.
        apsmGiftCardApplicationCustomViewPager.setOffscreenPageLimit(3);
        apsmGiftCardApplicationCustomViewPager.setCurrentItem(0);
        // Paints the tab icons and colors for page 0. Moving the pager never changes the tab
        // visuals itself; only switchTab does.
        switchTab(TAB_NEW_APPLY);
    }

    /**
     * Receives clicks from the three bound layouts. Back closes the screen, and each tab row calls
     * switchTab with its own constant.
     */
    @OnClick({R.id.apsTitleBackLl, R.id.apsmNewApplyForLl, R.id.apsmSubmittedLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                //点击返回按钮，关闭当前页面
                finish();
                break;
            case R.id.apsmNewApplyForLl:
                switchTab(TAB_NEW_APPLY);
                break;
            case R.id.apsmSubmittedLl:
                switchTab(TAB_SUBMITTED);
                break;
        }
    }

    /**
     * Each case highlights one tab with the selected icon and #f66c00 text, greys the other with
     * #666666 and the unselected icon, then moves the pager to the same index. Any value other
     * than 0 or 1 changes nothing.
     */
    private void switchTab(int tab) {
        switch (tab) {
            case TAB_NEW_APPLY:
                apsmNewApplyForImageView.setImageResource(R.mipmap.apsm_new_apply_for_select_imageview);
                apsmNewApplyForTv.setTextColor(Color.parseColor("#f66c00"));
                apsmSubmittedTv.setTextColor(Color.parseColor("#666666"));
                apsmSubmittedImageView.setImageResource(R.mipmap.apsm_new_submitted_unselect_imageview);
                apsmGiftCardApplicationCustomViewPager.setCurrentItem(TAB_NEW_APPLY);
                break;
            case TAB_SUBMITTED:
                apsmNewApplyForImageView.setImageResource(R.mipmap.apsm_new_apply_for_unselect_imageview);
                apsmNewApplyForTv.setTextColor(Color.parseColor("#666666"));
                apsmSubmittedTv.setTextColor(Color.parseColor("#f66c00"));
                apsmSubmittedImageView.setImageResource(R.mipmap.apsm_new_submitted_select_imageview);
                apsmGiftCardApplicationCustomViewPager.setCurrentItem(TAB_SUBMITTED);
                break;
        }
    }

    /**
     * HIDE_BOTTOM_BAR and SHOW_BOTTOM_BAR only toggle the bottom bar's visibility. SHOW_CARD_TYPE
     * opens the picker, and any other code is ignored.
     */
    @Override
    public void onStatusChanged(int code) {
        if (EventCodes.HIDE_BOTTOM_BAR == code) {
            //移除底部栏
            apsmGiftCardApplicationBottomLl.setVisibility(View.GONE);
        } else if (EventCodes.SHOW_BOTTOM_BAR == code) {
            //显示底部栏
            apsmGiftCardApplicationBottomLl.setVisibility(View.VISIBLE);
        } else if (EventCodes.SHOW_CARD_TYPE == code) {
            //弹出卡片类型选择
            showCardTypePopup();
        }
    }

    /**
     * Only SHARE_INFO is handled, and only the first map is read, so the list must hold at least
     * one entry; an empty list throws IndexOutOfBoundsException. A missing key leaves its cached
     * field null.
     */
    @Override
    public void onDataLoaded(int message, List<Map<String, String>> strings) {
        if (EventCodes.SHARE_INFO == message) {
            //缓存购买链接
            buyLink = strings.get(0).get("buy_link");
            //缓存分享的标题
            shareTitle = strings.get(0).get("share_title");
            //缓存分享的内容
            shareContent = strings.get(0).get("share_content");
            //缓存购买二维码地址
            buyQrCode = strings.get(0).get("buy_qrcode");
            //分享前，加载分享图片
            loadShareThumb(strings.get(0).get("share_img"));
            //弹出分享界面
            showSharePopup();
        }
    }

    @Override
    protected void onDestroy() {
        // Both popups are closed before super.onDestroy, so no popup window stays open on a
        // destroyed activity.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
        if (typepw != null && typepw.isShowing()) {
            typepw.dismiss();
        }
        super.onDestroy();
        //解除eventBus注册
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Back is intercepted only while the submitted page reports it is searching. In that case
     * SHOW_BOTTOM_BAR restores the bar through onStatusChanged, and SUBMITTED_BACK is posted for
     * the page. Returning without calling super skips the default back handling, so the screen
     * stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != submittedFragment && keyCode == KeyEvent.KEYCODE_BACK) {
            if (submittedFragment.isSearching()) {
                EventBusHelper.getInstance().post(EventCodes.SHOW_BOTTOM_BAR);
                EventBusHelper.getInstance().post(EventCodes.SUBMITTED_BACK);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /***
     * 弹出分享界面
     */

    private void showSharePopup() {
        // Each call builds a fresh popup. Any popup still showing is dismissed first, and pw is
        // then replaced, so at most one share popup is tracked at a time.
        View layout = LayoutInflater.from(this).inflate(R.layout.show_share_popupwindow, null);
        LinearLayout apsmShareWeChatFriendsLl = (LinearLayout) layout.findViewById(R.id.apsmShareWeChatFriendsLl);
        LinearLayout apsmShareCodeLl = (LinearLayout) layout.findViewById(R.id.apsmShareCodeLl);
        View cancel_two = layout.findViewById(R.id.cancle_two_view);
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
        pw = new PopupWindow(this);
        pw.setContentView(layout);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets the focusable popup close on the back key and on outside
        // touches, including on older Android releases.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setAnimationStyle(R.style.PopuAnimation);
        pw.setAnimationStyle(R.style.PopuAnimation);
        pw.showAtLocation(layout, 0, 0, 0);
        //取消按钮
        cancel_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        //微信好友
        apsmShareWeChatFriendsLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the WeChat client it only shows a toast and returns, so the popup stays
                // open.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXWebpageObject webpage = new WXWebpageObject();
                // When no buy link was received, webpageUrl keeps the SDK default and the message
                // is sent without a link.
                if (buyLink != null) {
                    webpage.webpageUrl = buyLink;
                }
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareTitle;
                msg.description = shareContent;
                msg.setThumbImage(thumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
                req.message = msg;
                // WXSceneSession sends the message to a single chat, not to a shared timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                pw.dismiss();
            }
        });
        //二维码
        apsmShareCodeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                //跳转到二维码页面
                startActivity(new Intent(ApsmGiftCardApplicationActivity.this, ShareQrCodeActivity.class).putExtra("url", buyQrCode));
            }
        });

    }

    /**
     * 分享前，加载分享图片作为缩略图
     */
    private void loadShareThumb(String shareImg) {
        // Requests the image scaled for a 100 by 100 target. A failed load falls back to the
        // bundled share_ic_water drawable, and a completed load stores the bitmap in thumb.
        String shareImgOne = shareImg;
        ImageSize imageSize = new ImageSize(100, 100);
        imageLoader.loadImage(shareImgOne, imageSize, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imgUrl, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_ic_water);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                //缓存分享资源图片
                thumb = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                // A cancelled load is restarted with the same URL and size.
                loadShareThumb(shareImgOne);
            }
        });
    }

    /**
     * 弹出卡片类型选择窗口
     */
    private void showCardTypePopup() {
        //选择卡片类型
        final Map<String, String> typeMap = new HashMap<>();
        // typeMap and list belong to this popup instance and are shared by both option handlers.
        // Each tap overwrites the cardType key and rebuilds list to exactly one entry. For
        // example, tapping the electronic row sets cardType to 2 and posts [{cardType: "2"}].
        final List<Map<String, String>> list = new ArrayList<>();
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.app_pupouwindow_adappter_gif, null);
        if (typepw != null && typepw.isShowing()) {
            typepw.dismiss();
        }
        typepw = new PopupWindow(this);
        typepw.setContentView(view);
        typepw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        typepw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        typepw.setBackgroundDrawable(new BitmapDrawable());
        typepw.setAnimationStyle(R.style.PopuAnimation);
        typepw.setOutsideTouchable(true);
        typepw.setFocusable(true);
        typepw.showAtLocation(view, 0, 0, 0);
        // The dim overlay is shown right after the popup. The dismiss listener hides it again, so
        // every way of closing the popup clears the overlay.
        showBackgroundDim();
        RelativeLayout appElectronicCardRl = (RelativeLayout) view.findViewById(R.id.appElectronicCardRl);
        TextView appElectronicCardTv = (TextView) view.findViewById(R.id.appElectronicCardTv);
        RelativeLayout appEntityCardRl = (RelativeLayout) view.findViewById(R.id.appEntityCardRl);
        TextView appEntityCardTv = (TextView) view.findViewById(R.id.appEntityCardTv);
        RelativeLayout appCancelRl = (RelativeLayout) view.findViewById(R.id.appCancelRl);
        TextView appCancelTv = (TextView) view.findViewById(R.id.appCancelTv);
        //电子卡
        appElectronicCardTv.setText("电子卡");
        //实体卡
        appEntityCardTv.setText("实体卡");
        //取消
        appCancelTv.setText("取消");
        typepw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmGiftCardApplicationBgRl.setVisibility(View.GONE);
            }
        });
        //电子卡
        appElectronicCardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 is the electronic-card value and 1 the physical-card value, matching the
                // cardType field's default of 1.
                cardType = 2;
                typeMap.put("cardType", "" + cardType);
                if (list.size() > 0) {
                    list.clear();
                }
                list.add(typeMap);
                // The list is posted with CARD_TYPE_SELECTED before the dismiss, so receivers get
                // the choice even though the popup closes right after.
                EventBusHelper.getInstance().postWithData(EventCodes.CARD_TYPE_SELECTED, list);
                if (typepw != null) {
                    typepw.dismiss();
                }
            }
        });
        //实体卡
        appEntityCardRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardType = 1;
                typeMap.put("cardType", "" + cardType);
                if (list.size() > 0) {
                    list.clear();
                }
                list.add(typeMap);
                EventBusHelper.getInstance().postWithData(EventCodes.CARD_TYPE_SELECTED, list);
                if (typepw != null) {
                    typepw.dismiss();
                }
            }
        });
        //取消按钮
        appCancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typepw != null) {
                    typepw.dismiss();
                }
            }
        });

    }

    /***
     * 显示弹窗背景遮罩，带进入动画
     */

    private void showBackgroundDim() {
        // setAnimation attaches the enter animation before the view becomes visible, so it plays
        // on the overlay's next draw.
        Animation enter = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmGiftCardApplicationBgRl.setAnimation(enter);
        apsmGiftCardApplicationBgRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up by the binding class, or binding fails at
        // startup.
        return R.layout.activity_apsm_giftcardapplication;
    }

    /**
     * Pages come straight from the fragments list by position, so the page order is the list order
     * set in initViews.
     */
    private class GiftCardPagerAdapter extends FragmentPagerAdapter {

        public GiftCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Delegates to FragmentPagerAdapter, which detaches the fragment instead of removing
            // it, so its instance is reused when the page returns.
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // 1f gives each page the full pager width, so only one page is visible at a time.
            return 1f;
        }
    }
}
