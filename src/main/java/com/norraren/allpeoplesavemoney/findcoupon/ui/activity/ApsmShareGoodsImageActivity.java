/*
 * Builds share posters for one product and lets the user save them as images. initData reads the
 * product from the launching intent. For each head image it inflates a preview page for the
 * ViewPager, then calls addSharePage, which builds a matching composite poster, stacks it into a
 * RelativeLayout and records it in shareItems, so index i in pageViews and shareItems names the
 * same image. currentPosition, updated by the pager listener, picks which poster the single save
 * captures, while the save-all path captures every poster not yet saved. Both saves show the
 * loading dialog, stop onKeyDown from finishing and rely on fixed Handler delays before capturing
 * and before reporting success.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ViewState;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ShareImagePagerAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.view.ScalePageTransformer;
import com.norraren.baseutils.b.ImageSaver;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ApsmShareGoodsImageActivity extends BaseSaveMoneyActivity {
    @BindView(R.id.apsm_sharegoods_image_finish)
    ImageView apsmSharegoodsImageFinish;
    @BindView(R.id.apsm_sharegoods_image_saveimage)
    TextView apsmSharegoodsImageSaveimage;
    @BindView(R.id.apsm_sharegoods_image_saveimageall)
    TextView apsmSharegoodsImageSaveimageall;
    @BindView(R.id.apsm_sharegoods_image_viewpager)
    ViewPager apsmSharegoodsImageViewpager;
    @BindView(R.id.activity_apsm_goodsdetails_imagell)
    RelativeLayout activity_apsm_goodsdetails_imagell;
    private ShareImagePagerAdapter shareAdapter;
    /**
     * Index of the page the ViewPager last reported as selected. It stays 0 until the user swipes,
     * because it is only written in onPageSelected, which matches the first page shown.
     */
    private int currentPosition;
    private CircleImageView headImage;
    private TextView headNameText;
    private ImageView typeImage;
    private TextView goodsNameText;
    private TextView afterCouponPriceText;
    private TextView originalPriceHintText;
    private LinearLayout couponAllLayout;
    private TextView headHitText;
    private TextView nextTwoText;
    private TextView nextOneText;
    private TextView couponText;
    private TextView youhuijiaText;
    private TextView xiadandeText;
    private TextView afterCouponHintText;
    private RelativeLayout couponLayout;
    private TextView youhuijiaHintText;
    private TextView originalPriceText;
    private ImageView goodsImage;
    private ImageView codeImage;
    //合成的分享图
    private CircleImageView allHeadImage;
    private TextView allHeadNameText;
    private TextView allAfterCouponHintText;
    private TextView allYouhuijiaHintText;
    private TextView allHeadHitText;
    private TextView allNextOneText;
    private TextView allNextTwoText;
    private ImageView allTypeImage;
    private TextView allGoodsNameText;
    private TextView allAfterCouponPriceText;
    private TextView allOriginalPriceHintText;
    private TextView allOriginalPriceText;
    private TextView allCouponText;
    private TextView allYouhuijiaText;
    private TextView allXiadandeText;
    private ImageView allGoodsImage;
    private ImageView allCodeImage;
    /**
     * addSharePage overwrites allItemView and the all* fields on every call, so once initData
     * finishes they refer to the last poster only; each poster's own view is kept in shareItems.
     */
    private View allItemView;

    //分享图要显示的商品数据
    private ApsmGoodsDetailsMobel.DataBean shareData;
    //分享页列表
    private List<ViewState> shareItems = new ArrayList<>();
    //分享页视图列表
    private List<View> pageViews = new ArrayList<>();

    /**
     * Set true by the first save-all and never cleared, so from then on both save buttons only
     * show the already-saved toast.
     */
    private boolean saving = false;
    /**
     * Cleared when a save starts and set again when that save's success timer fires; onKeyDown
     * calls finish only while it is true.
     */
    private boolean backEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_apsm_sharegoods_image_layout;
    }

    @Override
    protected void initViews() {
        //禁止取消加载对话框
        loadingDialog.setCancelable(false);
        shareAdapter = new ShareImagePagerAdapter();
        // The dialog is shown before initData builds the pages and is closed by the cancel calls
        // in addSharePage and after the page loop.
        loadingDialog.show();
    }

    @Override
    protected void initData() {
        // The extra must hold a DataBean whose head_img_list, work_detail and share_detail are
        // present, since the code below dereferences all three with no null checks.
        shareData = (ApsmGoodsDetailsMobel.DataBean) getIntent().getSerializableExtra("mShareImageData");
        //用viewpager生成share图
        for (int i = 0; i < shareData.getHead_img_list().size(); i++) {
            View view = View.inflate(this, R.layout.viewpager_apsm_sharegoods_imagelayout, null);
            headImage = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_head);
            headNameText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_headname);
            typeImage = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_type);
            goodsNameText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_goodsname);
            afterCouponPriceText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_quanhoujia);
            originalPriceHintText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_yuanjia_hint);
            originalPriceText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_yuanjia);
            couponAllLayout = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_youhuiquan_all_ll);
            couponText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_youhuiquantext);
            goodsImage = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_goodsimg);
            codeImage = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_codeimage);
            youhuijiaText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_goodsimg_youhuijia);
            xiadandeText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_goodsimg_xiadande);
            afterCouponHintText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_quanhoujia_hint);
            couponLayout = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_youhuiquan_rl);
            youhuijiaHintText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_goodsimg_youhuijiahint);
            headHitText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_headhit);
            nextTwoText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_next_two);
            nextOneText = view.findViewById(R.id.viewpager_apsm_sharegoodsimage_next_one);

            Glide.with(context).load(userInfo.getAvatar()).into(headImage);
            headNameText.setText(userInfo.getUserName());
            // Blank space is left at the start of the goods name by prefixing filler characters
            // painted transparent, one more than the work name's length: a 3-character work name
            // gives a 4-character prefix, and span 0..4 hides it. For any other length the name is
            // not set here and keeps the layout's text.
            if (shareData.getWork_detail().getWork_name().length() == 2) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩"+shareData.getGoods_name());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsNameText.setText(spannableStringBuilder);
            }else if (shareData.getWork_detail().getWork_name().length() == 3) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩进"+shareData.getGoods_name());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsNameText.setText(spannableStringBuilder);
            }else if (shareData.getWork_detail().getWork_name().length() == 4) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩进缩"+shareData.getGoods_name());
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsNameText.setText(spannableStringBuilder);
            }
            afterCouponPriceText.setText(shareData.getCoupon_after_price());
            youhuijiaText.setText(shareData.getCoupon_after_price());
            originalPriceText.setText(shareData.getGoods_price());
            // Paint.setFlags replaces the paint's whole flag set with the strike-through flag
            // alone; it does not add to the existing flags.
            originalPriceHintText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Both the "减" label and the amount plus "元" are wrapped in font tags, so the whole
            // coupon text is drawn in #FFE39F.
            couponText.setText(Html.fromHtml("<font color= '#FFE39F'>减</font>" + "<font color= '#FFE39F'>" + shareData.getCoupon_discount() + "元" + "</font>"));
            // The string checks run before parsing, so an empty value never reaches parseDouble.
            // "0.00" passes both string checks but parses to 0, so it takes the plain-price branch
            // and hides the coupon block. A non-numeric value makes parseDouble throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(shareData.getCoupon_discount()) && !TextUtils.equals(shareData.getCoupon_discount(), "0") && Double.parseDouble(shareData.getCoupon_discount()) > 0) {
                youhuijiaHintText.setText("抵现价");
                afterCouponHintText.setText("嗖嗖到家抵现价");
                couponLayout.setVisibility(View.VISIBLE);
            } else {
                youhuijiaHintText.setText("现价");
                afterCouponHintText.setText("现价");
                couponLayout.setVisibility(View.GONE);
            }
            // An empty bonus short-circuits before parsing. "0" or "0.00" parses to 0 and leaves
            // the line blank; "3.5" shows "下单再返3.5元".
            if (!TextUtils.isEmpty(shareData.getBonus_promotion()) && Double.parseDouble(shareData.getBonus_promotion()) > 0) {
                xiadandeText.setText("下单再返" + shareData.getBonus_promotion() + "元");
            } else {
                xiadandeText.setText("");
            }

            // Goods type "12" uses icon_3 and every other type uses icon_2; the value is compared
            // as a string, so TextUtils.equals also handles a null type.
            if (TextUtils.equals(shareData.getGoods_type(), "12")) {
                Glide.with(context).load(shareData.getWork_detail().getIcon_3()).into(typeImage);
            } else {
                Glide.with(context).load(shareData.getWork_detail().getIcon_2()).into(typeImage);
            }
            Glide.with(context).load(shareData.getHead_img_list().get(i)).into(goodsImage);
            Glide.with(context).load(shareData.getShare_detail().getShare_qr_code()).into(codeImage);

            // The page is already in pageViews when the type-13 texts are applied. They still take
            // effect, because the list holds the same view object.
            pageViews.add(view);
            // This block runs after the bonus text is set, so for type "13" "精选爆款单品" replaces any
            // bonus line.
            if (TextUtils.equals(shareData.getGoods_type(), "13")) {
                headHitText.setText("推荐了嗖嗖到家精选好货");
                nextOneText.setText("精选好货帮你挑");
                nextTwoText.setText("下单购买享权益");
                xiadandeText.setText("精选爆款单品");
            }
            //把这一页对应的合成分享图叠放到界面上
            addSharePage(i);
        }

        // This closes the dialog even when head_img_list is empty and addSharePage never ran.
        loadingDialog.cancel();
        shareAdapter.setViews(pageViews);
        // Worked example for a 1080 px wide screen: screenWidth = 540, viewpageWidth = 270 and
        // scaleW = 54, so offsetPx = 270 + 54 + 270 − dp2px(80). If dp2px(80) returns 240,
        // offsetPx is 354. screenWidth / 2 is integer division before widening to double, so a
        // 1081 px screen gives the same values.
        int screenWidth = ScreenUtils.getScreenWidth(this) / 2;
        double viewpageWidth = screenWidth / 2;
        double scaleW = (screenWidth * 0.2) / 2;
        //得到viewpager的偏移量px
        int offsetPx = (int) (viewpageWidth + (scaleW + viewpageWidth) - ScreenUtils.dp2px(context, 80.0F));
        apsmSharegoodsImageViewpager.setAdapter(shareAdapter);
        // The limit equals the page count, so every page stays attached instead of being destroyed
        // and recreated while the user swipes. ViewPager raises a limit below 1 to 1.
        apsmSharegoodsImageViewpager.setOffscreenPageLimit(shareData.getHead_img_list().size());
        // The true argument makes ViewPager draw its pages in reverse order, which controls which
        // overlapping neighbour is drawn on top.
        apsmSharegoodsImageViewpager.setPageTransformer(true, new ScalePageTransformer());
        // A negative margin makes pages overlap by offsetPx, so the neighbours show on both sides
        // of the selected page.
        apsmSharegoodsImageViewpager.setPageMargin(-offsetPx);
    }

    @Override
    protected void initListeners() {
        apsmSharegoodsImageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Updated on every selection, so a save reads the page last settled on, not one the
            // user is still dragging toward.
            @Override
            public void onPageSelected(int position) {
                //记录一下当前处于第几页
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.apsm_sharegoods_image_finish, R.id.apsm_sharegoods_image_saveimage,
            R.id.apsm_sharegoods_image_saveimageall})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.apsm_sharegoods_image_finish) {
            finish();
        } else if (viewId == R.id.apsm_sharegoods_image_saveimage) {
            //保存单张图片
            saveCurrentImage();
        } else if (viewId == R.id.apsm_sharegoods_image_saveimageall) {
            //保存全部生成的图片
            saveAllImages();
        }
    }

    /**
     * 保存所有生成的分享图
     */
    private void saveAllImages() {
        // saving is checked first, so once a save-all has started every later tap only shows the
        // already-saved toast.
        if (!saving) {

            loadingDialog.show();
            saving = true;
            // Back handling stays disabled until the 5000 ms timer below fires, not until the
            // captures finish.
            backEnabled = false;
            //延迟保存所有还没保存过的合成分享图
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posters already saved singly have their ViewState checked and are skipped
                    // here. This path does not mark the others checked; the saving flag alone
                    // stops repeats.
                    for (int i = 0; i < shareItems.size(); i++) {
                        if (!shareItems.get(i).isChecked()) {
                            // The cast requires the root of the poster layout inflated in
                            // addSharePage to be a ConstraintLayout; any other root would throw
                            // ClassCastException here.
                            ImageSaver.captureConstraintLayout(ApsmShareGoodsImageActivity.this,
                                    (ConstraintLayout) shareItems.get(i).getView(), true);
                        }
                    }
                }
            }, 500);

            // This timer is separate from the capture timer, so the dialog closes and the success
            // toast shows 5000 ms after the tap, whatever the captures did.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.cancel();
                    backEnabled = true;
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }, 5000);
        } else {
            //一旦保存完就不需要在保存了
            Toast.makeText(context, "已经保存过了～", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存当前页分享图
     */
    private void saveCurrentImage() {
        if (!saving) {
            // Indexing by currentPosition requires an entry at that index. That holds when pages
            // exist, because each pager page gets its shareItems entry in the same loop pass.
            if (shareItems.get(currentPosition).isChecked()) {
                Toast.makeText(context, "已经保存过了～", Toast.LENGTH_SHORT).show();
            } else {
                loadingDialog.show();
                // The poster is marked checked before the delayed capture, so a second tap during
                // the delay shows the already-saved toast instead of queuing another capture.
                shareItems.get(currentPosition).setChecked(true);
                backEnabled = false;
                //延迟保存当前页的合成分享图
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageSaver.captureConstraintLayout(ApsmShareGoodsImageActivity.this,
                                (ConstraintLayout) shareItems.get(currentPosition).getView(), true);
                    }
                }, 500);

                // As in saveAllImages, the dialog and success toast are driven by this fixed 3000
                // ms timer, independent of the capture runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.cancel();
                        backEnabled = true;
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
            }
        } else {
            // This branch is reached only after a save-all has run, since only saveAllImages sets
            // saving.
            Toast.makeText(context, "已经保存过了～", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 生成分享图每一页
     */
    private void addSharePage(int i) {
        // With a null parent, the root's layout_width and layout_height are not applied at
        // inflation, so addView below gives the poster the RelativeLayout's default wrap-content
        // params.
        allItemView = LayoutInflater.from(this).inflate(R.layout.viewpager_apsm_sharegoods_imagelayoutall, null);
        allHeadImage = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_head);
        // The coupon block is kept in a local because only its visibility is changed, in the
        // branch further down.
        RelativeLayout allYouhuiquanRl = allItemView.findViewById(R.id.apsm_home_quan_Rl);
        allHeadNameText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_headname);
        allTypeImage = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_type);
        allAfterCouponHintText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_quanhoujia_hint);
        allYouhuijiaHintText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_goodsimg_youhuijiahint);
        allGoodsNameText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_goodsname);
        allAfterCouponPriceText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_quanhoujia);
        allOriginalPriceText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_yuanjia);
        allOriginalPriceHintText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_yuanjia_hint);
        allCouponText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_youhuiquantext);
        allGoodsImage = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_goodsimg);
        allCodeImage = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_codeimage);
        allYouhuijiaText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_goodsimg_youhuijia);
        allXiadandeText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_goodsimg_xiadande);
        allHeadHitText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_headhit);
        allNextOneText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_next_one);
        allNextTwoText = allItemView.findViewById(R.id.viewpager_apsm_allsharegoodsimage_next_two);

        Glide.with(context).load(userInfo.getAvatar()).into(allHeadImage);
        allHeadNameText.setText(userInfo.getUserName());
        if (shareData.getWork_detail().getWork_name().length() == 2) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩"+shareData.getGoods_name());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            allGoodsNameText.setText(spannableStringBuilder);
        }else if (shareData.getWork_detail().getWork_name().length() == 3) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩进"+shareData.getGoods_name());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            allGoodsNameText.setText(spannableStringBuilder);
        }else if (shareData.getWork_detail().getWork_name().length() == 4) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("缩进缩进缩"+shareData.getGoods_name());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            allGoodsNameText.setText(spannableStringBuilder);
        }
        allAfterCouponPriceText.setText(shareData.getCoupon_after_price());
        allYouhuijiaText.setText(shareData.getCoupon_after_price());
        allOriginalPriceText.setText(shareData.getGoods_price());
        allOriginalPriceHintText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        allOriginalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        allCouponText.setText(Html.fromHtml("<font color= '#FFE39F'>减</font>" + "<font color= '#FFE39F'>" + shareData.getCoupon_discount() + "元" + "</font>"));
        // Only an empty value or the exact string "0" blanks the bonus line here, and the value is
        // not parsed. "0.00" therefore shows "下单再返0.00元", and a non-numeric value is shown as it
        // is rather than throwing.
        if (TextUtils.isEmpty(shareData.getBonus_promotion()) || TextUtils.equals(shareData.getBonus_promotion(), "0")) {
            allXiadandeText.setText("");
        } else {
            allXiadandeText.setText("下单再返" + shareData.getBonus_promotion() + "元");
        }
        // The same rule as the preview page: "0.00" passes the string checks but parses to 0, so
        // it selects the plain-price texts and hides the coupon block.
        if (!TextUtils.isEmpty(shareData.getCoupon_discount()) && !TextUtils.equals(shareData.getCoupon_discount(), "0") && Double.parseDouble(shareData.getCoupon_discount()) > 0) {
            allYouhuijiaHintText.setText("抵现价");
            allAfterCouponHintText.setText("嗖嗖到家抵现价");
            allYouhuiquanRl.setVisibility(View.VISIBLE);
        } else {
            allYouhuijiaHintText.setText("现价");
            allAfterCouponHintText.setText("现价");
            allYouhuiquanRl.setVisibility(View.GONE);
        }

        if (TextUtils.equals(shareData.getGoods_type(), "12")) {
            Glide.with(context).load(shareData.getWork_detail().getIcon_3()).into(allTypeImage);
        } else {
            Glide.with(context).load(shareData.getWork_detail().getIcon_2()).into(allTypeImage);
        }
        Glide.with(context).load(shareData.getHead_img_list().get(i)).into(allGoodsImage);
        Glide.with(context).load(shareData.getShare_detail().getShare_qr_code()).into(allCodeImage);

        // The poster's ViewState is appended during the same loop pass that added its preview
        // page, keeping shareItems index-aligned with pageViews and the pager positions.
        ViewState viewState = new ViewState();
        viewState.setView(allItemView);
        shareItems.add(viewState);
        // Attaching the poster to the activity's layout gets it measured and laid out alongside
        // the screen, so it has a size when a save captures it.
        activity_apsm_goodsdetails_imagell.addView(allItemView);
        // As on the preview page, this runs after the bonus text is set, so for type "13" it
        // replaces the bonus line with "精选爆款单品".
        if (TextUtils.equals(shareData.getGoods_type(), "13")) {
            allHeadHitText.setText("推荐了嗖嗖到家精选好货");
            allNextOneText.setText("精选好货帮你挑");
            allNextTwoText.setText("下单购买享权益");
            allXiadandeText.setText("精选爆款单品");
        }
        // This runs once per page, so the dialog shown in initView closes after the first page is
        // built. With an empty head_img_list, initData cancels it after the loop, because it
        // cannot be dismissed while cancelable is false.
        loadingDialog.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called here only while no save timer is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK&&backEnabled) {
            finish();
        }
        // The key event is passed to the superclass whether or not finish was called above.
        return super.onKeyDown(keyCode, event);
    }

}
