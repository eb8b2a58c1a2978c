/*
 * Builds and shows a full-screen share popup for either a list of selected goods (shareType "1")
 * or a single goods detail (shareType "2"), plus a second popup that lists copy texts and copies
 * them to the clipboard. Callers set the type and data through setters before showing anything.
 * Setting the goods detail or the selected goods rebuilds the copy-text list according to the
 * current shareType, so the type should be set first. showSharePopup inflates the layout, picks
 * which rows are visible, and routes every click through one shared listener. That listener starts
 * an image-share activity, builds a MiniProgramShareBean for the presenter from
 * ContextPresenterFactory, or swaps the share popup for the copy-text popup.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.model;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmShareGoodsImageActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.ApsmShareGoodsListImageAcitivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ApsmShareCopyTextAdapter;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.view.BaseAutoHeightRecyclerview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SharePopup {
    private Activity activity;
    /**
     * "1" selects the list path, which reads selectedGoods and shareInfo. Click handling and
     * copy-text building treat any other value as the detail path, but showSharePopup configures
     * its views only for "1" and "2".
     */
    private String shareType;
    /**
     * Only the type "1" click branches read this, through getInfo(), so it must be set before
     * those rows are tapped.
     */
    private PriceInfo shareInfo;
    private ApsmGoodsDetailsMobel.DataBean goodsDetail;
    private List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> selectedGoods;
    /**
     * Holds one text per shared goods. refreshCopyTexts clears and refills this same list object,
     * and it is handed to the copy-text adapter each time that popup opens.
     */
    private List<String> copyTexts = new ArrayList<>();
    /**
     * Each show call creates a new window and stores it here, so the dismiss checks act on the
     * most recently shown one.
     */
    private PopupWindow sharePopup;
    private PopupWindow copyTextPopup;
    private ClipboardManager clipboardManager;
    private ApsmShareCopyTextAdapter copyTextAdapter;
    private SharePresenter sharePresenter;


    /**
     * One listener serves every clickable row and dispatches on the view id. rootContent is also
     * wired to it, but its id matches no branch, so a tap on the main area does nothing here.
     */
    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.id.popup_apsm_share_content_text_ll){
                showCopyTextPopup();
            }else if (v.getId() == AppResources.id.popup_apsm_share_image_ll){
                // The list path passes the selected goods under "mSelectShareList" and the code
                // from shareInfo under "codeurl". The cast means the list must be Serializable at
                // runtime, as an ArrayList is. The detail path passes the single goodsDetail
                // instead.
                if (TextUtils.equals(shareType,"1")){
                    Intent intent = new Intent(activity, ApsmShareGoodsListImageAcitivity.class);
                    intent.putExtra("mSelectShareList", (Serializable) selectedGoods);
                    intent.putExtra("codeurl",shareInfo.getInfo().getCode());
                    activity.startActivity(intent);
                }else {
                    Intent intent = new Intent(activity, ApsmShareGoodsImageActivity.class);
                    intent.putExtra("mShareImageData",goodsDetail);
                    activity.startActivity(intent);
                }

                // Only the image branch closes the share popup after starting its activity; the
                // two WeChat branches leave it showing.
                if (null != sharePopup && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }else if (v.getId() == AppResources.id.popup_apsm_share_weichat_program_ll){
                // Builds the mini-program share from shareInfo for the list path, or from
                // goodsDetail's share_detail for the detail path. The detail path takes its image
                // from the first entry of img_list, so that list must not be empty.
                MiniProgramShareBean shareBean = new MiniProgramShareBean();
                if (TextUtils.equals(shareType,"1")){
                    shareBean.setAppId(shareInfo.getInfo().getAppId());
                    shareBean.setPagePath(shareInfo.getInfo().getPath());

                    shareBean.setImageUrl(shareInfo.getInfo().getImage());
                    shareBean.setTitle(shareInfo.getInfo().getTitle());

                    shareBean.setH5Url(shareInfo.getInfo().getUrl());

                }else {
                    shareBean.setAppId(goodsDetail.getShare_detail().getShare_app_id());
                    shareBean.setPagePath(goodsDetail.getShare_detail().getShare_page_path());

                    shareBean.setImageUrl(goodsDetail.getImg_list().get(0));
                    shareBean.setTitle(goodsDetail.getShare_detail().getShare_app_copywriting_title());

                    shareBean.setH5Url(goodsDetail.getShare_detail().getShare_h5_url());
                }

                sharePresenter.shareWechatProgram(shareBean);
            }else if (v.getId() == AppResources.id.popup_apsm_share_weichat_ll){
                // The plain WeChat share also fills a description. On the list path the
                // description repeats the title. On the detail path the image comes from img_url
                // rather than img_list.
                MiniProgramShareBean shareBean = new MiniProgramShareBean();

                if (TextUtils.equals(shareType,"1")){

                    shareBean.setImageUrl(shareInfo.getInfo().getImage());
                    shareBean.setTitle(shareInfo.getInfo().getTitle());
                    shareBean.setDescription(shareInfo.getInfo().getTitle());

                    shareBean.setH5Url(shareInfo.getInfo().getUrl());

                }else {

                    shareBean.setImageUrl(goodsDetail.getImg_url());
                    shareBean.setTitle(goodsDetail.getShare_detail().getShare_app_copywriting_title());
                    shareBean.setDescription(goodsDetail.getShare_detail().getShare_app_copywriting_content());

                    shareBean.setH5Url(goodsDetail.getShare_detail().getShare_h5_url());

                }

                sharePresenter.shareWechat(shareBean);
            } else if (v.getId() == AppResources.id.popup_apsm_share_bottom_cancle) {
                if (null != sharePopup && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
            }
        }
    };

    /**
     * The presenter comes from ContextPresenterFactory, so shares go through a
     * ContextPresenterImpl built on this activity.
     */
    public SharePopup(Activity activity){
        this.activity = activity;
        copyTextAdapter = new ApsmShareCopyTextAdapter();
        sharePresenter =  ContextPresenterFactory.create(activity);
    }

    public void setShareType(String shareType){
        this.shareType = shareType;
    }

    public void setShareInfo(PriceInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Rebuilds copyTexts right away. If shareType is still "1" at this point, the rebuild walks
     * selectedGoods instead of this detail.
     */
    public void setGoodsDetail(ApsmGoodsDetailsMobel.DataBean goodsDetail) {
        this.goodsDetail = goodsDetail;
        refreshCopyTexts();
    }

    /**
     * Rebuilds copyTexts from the current shareType. Under type "1" it adds one text per item in
     * this list.
     */
    public void setSelectedGoods(List<SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean> selectedGoods) {
        this.selectedGoods = selectedGoods;
        refreshCopyTexts();
    }

    /**
     * Before calling, the data for the current type must be set. Type "1" reads
     * selectedGoods.get(0), so the list must be non-empty. Type "2" reads goodsDetail and its
     * share_detail.
     */
    public void showSharePopup(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(AppResources.layout.popup_apsm_share_layout, null);
        ConstraintLayout rootContent = popupView.findViewById(AppResources.id.popup_apsm_share_main_cl);
        LinearLayout ll_share_copyText = popupView.findViewById(AppResources.id.popup_apsm_share_content_text_ll);
        LinearLayout ll_share_image = popupView.findViewById(AppResources.id.popup_apsm_share_image_ll);
        LinearLayout ll_share_wechat_program = popupView.findViewById(AppResources.id.popup_apsm_share_weichat_program_ll);
        LinearLayout ll_share_wechat = popupView.findViewById(AppResources.id.popup_apsm_share_weichat_ll);
        TextView tv_titleShareTitle = popupView.findViewById(AppResources.id.popup_apsm_share_titleshareprice);
        TextView tv_titleShareContetnt = popupView.findViewById(AppResources.id.popup_apsm_share_content_hit);
        TextView tv_selectedshareType = popupView.findViewById(AppResources.id.popup_apsm_share_selectshare_type);

        TextView tv_cancle_share = popupView.findViewById(AppResources.id.popup_apsm_share_bottom_cancle);

        // For a list share the title is made INVISIBLE, which keeps its space, while the hint is
        // set to GONE and the select-type label is shown.
        if(TextUtils.equals(shareType,"1")){
            tv_titleShareTitle.setVisibility(View.INVISIBLE);
            tv_titleShareContetnt.setVisibility(View.GONE);
            tv_selectedshareType.setVisibility(View.VISIBLE);
            // Only the first selected item decides this. For example, a list whose first item has
            // goods type "4" and second has "1" hides the mini-program row.
            if (TextUtils.equals(selectedGoods.get(0).getGoods_type(),"3") || TextUtils.equals(selectedGoods.get(0).getGoods_type(),"4")
                    || TextUtils.equals(selectedGoods.get(0).getGoods_type(),"7") || TextUtils.equals(selectedGoods.get(0).getGoods_type(),"12")
                   ){
                ll_share_wechat_program.setVisibility(View.GONE);
            }else {
                ll_share_wechat_program.setVisibility(View.VISIBLE);
            }

        }else if (TextUtils.equals(shareType,"2")){
            // The detail path hides the mini-program row for goods types 3, 4, 7, 12 and also 13,
            // one more type than the list path checks.
            if (TextUtils.equals(goodsDetail.getGoods_type(),"3") ||TextUtils.equals(goodsDetail.getGoods_type(),"4")
                    ||TextUtils.equals(goodsDetail.getGoods_type(),"7")||TextUtils.equals(goodsDetail.getGoods_type(),"12")
                ||TextUtils.equals(goodsDetail.getGoods_type(),"13")){
                ll_share_wechat_program.setVisibility(View.GONE);
            }else {
                ll_share_wechat_program.setVisibility(View.VISIBLE);
            }
            tv_titleShareTitle.setText(goodsDetail.getShare_detail().getShare_title());
            // TextUtils.isEmpty treats null like "", so a missing message also hides the hint row.
            if (!TextUtils.isEmpty(goodsDetail.getShare_detail().getShare_msg())){
                tv_titleShareContetnt.setText(goodsDetail.getShare_detail().getShare_msg());
                tv_titleShareContetnt.setVisibility(View.VISIBLE);
            }else {
                tv_titleShareContetnt.setVisibility(View.GONE);
            }

            tv_titleShareTitle.setVisibility(View.VISIBLE);
            tv_selectedshareType.setVisibility(View.GONE);
        }

        ll_share_wechat.setOnClickListener(popupClickListener);
        ll_share_wechat_program.setOnClickListener(popupClickListener);
        ll_share_copyText.setOnClickListener(popupClickListener);
        ll_share_image.setOnClickListener(popupClickListener);
        rootContent.setOnClickListener(popupClickListener);
        tv_cancle_share.setOnClickListener(popupClickListener);

        // The window is focusable. It is created WRAP_CONTENT and later resized to full screen,
        // and it is given a background drawable, which older PopupWindow versions need before
        // outside touches dismiss it.
        sharePopup = new PopupWindow(popupView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        // Any touch that reaches the root view's own touch handling closes the share popup.
        // Returning false leaves the event unconsumed by this listener.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != sharePopup && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                }
                return false;
            }
        });
        sharePopup.setOutsideTouchable(true);
        sharePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        sharePopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The window is shown at (0,0) with no gravity at full width and height, so it covers the
        // whole window.
        sharePopup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
    }

    //分享文案地址弹出框
    private void showCopyTextPopup() {
        // A new PopupWindow is built on every call and replaces the copyTextPopup field. The close
        // button acts only on this latest instance.
        View popupView = activity.getLayoutInflater().inflate(AppResources.layout.dialog_apsm_share_copytext_layout, null);
        copyTextPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        copyTextPopup.setBackgroundDrawable(new BitmapDrawable());
        BaseAutoHeightRecyclerview copyTextRv = popupView.findViewById(AppResources.id.dialog_apsm_share_copytext_recyclerview);
        copyTextRv.setmMaxCount(1);
        copyTextRv.setLayoutManager(new LinearLayoutManager(activity));
        copyTextRv.setAdapter(copyTextAdapter);
        // The adapter receives the copyTexts list as filled by the last setGoodsDetail or
        // setSelectedGoods call.
        copyTextAdapter.setNewData(copyTexts);
        TextView copyTextButton = popupView.findViewById(AppResources.id.dialog_apsm_share_copytext_button);
        ImageView colseView = popupView.findViewById(AppResources.id.dialog_apsm_share_copytext_close);
        copyTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard service is looked up on the first copy and cached in the field for
                // later taps.
                if (null == clipboardManager) {
                    clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                }
                // The clip is labelled "northwind" and holds every copy text joined without
                // separators.
                ClipData mClipData = ClipData.newPlainText("northwind", joinCopyTexts());
                clipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(activity, "复制成功，快去分享吧~", Toast.LENGTH_SHORT).show();
            }
        });
        colseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != copyTextPopup && copyTextPopup.isShowing()) {
                    copyTextPopup.dismiss();
                }
            }
        });

        // The share popup is closed before this one is shown, so the two never appear together.
        if (null != sharePopup && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
        copyTextPopup.setOutsideTouchable(true);
        copyTextPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        copyTextPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        copyTextPopup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Joins the adapter's current data in order with no separator. For example, ["A", "B"] gives
     * "AB", and null or empty data gives "".
     */
    private String joinCopyTexts() {
        String copyTextString = "";
        if (null != copyTextAdapter && null != copyTextAdapter.getData() && copyTextAdapter.getData().size() > 0) {
            for (int i = 0; i < copyTextAdapter.getData().size(); i++) {
                copyTextString += copyTextAdapter.getData().get(i);
            }
        }
        return copyTextString;
    }

    /**
     * Clears and refills the existing list instead of replacing it. The list path adds each
     * selected item's copytext in order, and any other type adds only goodsDetail's copytext.
     */
    private void refreshCopyTexts(){
        // The list is cleared only when it holds entries, and the null check guards the size call.
        if (null != copyTexts && copyTexts.size() > 0) {
            copyTexts.clear();
        }
        if (TextUtils.equals(shareType,"1")){
            for (int i=0;i<selectedGoods.size();i++){
                copyTexts.add(selectedGoods.get(i).getCopytext());
            }
        }else {
            copyTexts.add(goodsDetail.getCopytext());
        }
    }
}
