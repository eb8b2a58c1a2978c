/*
 * Shows one commission product and lets the user buy it or share it. initViews reads the goods id,
 * goods type and inviter id from the launching intent and asks CommissionSnappedUpPresenter for
 * the goods info; the presenter answers through the SpellDetailView callbacks showDetails or
 * onGoodsInfoFailed. The screen is one vertical RecyclerView whose adapter carries an inflated
 * header with the banner, prices, name, quality tags and description, and whose rows come from
 * goods_extend. showDetails stores the loaded data and the buy mode, which the click handlers then
 * read to choose between the order confirmation screen and a share request. Share replies arrive
 * in showShareInfo, which fills the SharePopup.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.mine.utils.BannerViewPager;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.commission.presenter.home.CommissionSnappedUpPresenter;
import com.norraren.sousoudaojia.fragment.lump.mvp.view.SpellDetailView;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.adapter.ApsmSmSpellItSnappedUpDetialsTypeAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.SmSpellItSnappedUpDetialsAdapter;

public class SouCommissionSnappedUpDetialsActivity extends BaseNewSuperActivity implements SpellDetailView {

    @BindView(R.id.apsmTitleBackLl)
    LinearLayout apsmTitleBackLl;
    @BindView(R.id.apsmTitleTv)
    TextView apsmTitleTv;
    @BindView(R.id.apsmRightImageView)
    ImageView apsmRightImageView;
    @BindView(R.id.apsmTitleLinear)
    LinearLayout apsmTitleLinear;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomLl)
    LinearLayout appSpellItSnappedUpDetialsBottomLl;
    @BindView(R.id.appSpellItSnappedUpDetialsRecyclerView)
    RecyclerView appSpellItSnappedUpDetialsRecyclerView;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomBtnHintTv)
    TextView appSpellItSnappedUpDetialsBottomBtnHintTv;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomLeftBtnHomeTv)
    TextView appSpellItSnappedUpDetialsBottomLeftBtnHomeTv;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomLeftBtnHintTv)
    TextView appSpellItSnappedUpDetialsBottomLeftBtnHintTv;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomBtnTv)
    TextView appSpellItSnappedUpDetialsBottomBtnTv;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomFirstBtnLl)
    LinearLayout appSpellItSnappedUpDetialsBottomFirstBtnLl;
    @BindView(R.id.appSpellItSnappedUpDetialsBottomSecondBtnLl)
    LinearLayout appSpellItSnappedUpDetialsBottomSecondBtnLl;

    private View headerView;
    private ImageView headerBackIv;
    private ImageView headerShareIv;
    private TextView positionTv;
    private BannerViewPager bannerViewPager;
    private TextView priceTv;
    private TextView subtractTv;
    private LinearLayout subtractLl;
    private TextView marketPriceTv;
    private TextView soldNumberTv;
    private LinearLayout zhuanLl;
    private TextView zhuanPriceTv;
    private TextView fanPriceTv;
    private TextView nameTv;
    private RecyclerView introduceRecyclerView;
    private TextView goodsDescTv;
    private LinearLayout headerTopLl;
    private CommissionSnappedUpPresenter presenter;
    private SmSpellItSnappedUpDetialsAdapter detialsAdapter;
    private ApsmSmSpellItSnappedUpDetialsTypeAdapter typeAdapter;
    private int index = 0;
    /**
     * goodsType first comes from the intent and is replaced by the server's work_type in
     * showDetails; together with goodsId it forms the key passed to getShareInfo.
     */
    private String goodsId, goodsType, invUserId;
    private boolean isLogin;
    private SharePopup sharePopup;
    /**
     * Set by showDetails from button_type: true for "2", false for "1", and left unchanged for any
     * other value. When false, the second bottom button requests share info instead of buying.
     */
    private boolean directBuy = false;
    /**
     * Stays null until showDetails runs, so openAffirmScreen and showShareInfo do nothing before
     * the goods info has loaded.
     */
    private SmSpellItSnappedUpDetialsModel.DataBean detialsData;

    @Override
    protected void beforeInit() {
        super.beforeInit();
        // Created in beforeInit so that the popup exists before initViews sends any request whose
        // reply could need it.
        sharePopup = new SharePopup(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_spell_it_snappedup_detials;
    }

    @Override
    protected void initViews() {
        apsmTitleTv.setText("商品详情");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appSpellItSnappedUpDetialsRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must exist before initHeaderView, because that method attaches the header
        // through detialsAdapter.addHeaderView.
        detialsAdapter = new SmSpellItSnappedUpDetialsAdapter();
        appSpellItSnappedUpDetialsRecyclerView.setAdapter(detialsAdapter);
        initHeaderView();
        presenter = new CommissionSnappedUpPresenter(this, this);
        // getStringExtra returns null for a missing extra, and the request below is then sent with
        // a null goods id.
        goodsId = getIntent().getStringExtra("goods_id");
        goodsType = getIntent().getStringExtra("goods_type");
        invUserId = getIntent().getStringExtra("inv_user_id");
        isLogin = getIntent().getBooleanExtra("is_Login", false);
        // Sent last, after the presenter, the adapters and the header views are ready, so that the
        // callbacks can fill them in at once.
        presenter.getGoodsInfo(goodsId);
    }

    @Override
    @SuppressLint("NewApi")
    protected void initListeners() {
        appSpellItSnappedUpDetialsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Works out how far the list has scrolled. It multiplies the first visible
                // position by that row's height and subtracts the row's top offset. For example,
                // position 0 with a top of -300 gives 0 * h + 300 = 300.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) appSpellItSnappedUpDetialsRecyclerView.getLayoutManager();
                //获取可视的第一个view
                int t = linearLayoutManager.findFirstVisibleItemPosition();
                View view = linearLayoutManager.findViewByPosition(t);
                //获取recyclerView滑动的距离
                int vtop = t * view.getHeight() - view.getTop();
                // Up to 200 px the title bar stays hidden, from 201 to 400 px it is shown, and
                // past 400 px it is shown with its last background colour. Any value of 400 px or
                // less also sets that colour.
                if (vtop <= 0) {
                    apsmTitleLinear.setVisibility(View.GONE);
                } else if (vtop > 0 && vtop<=400) {
                    if (vtop <=200) {
                        apsmTitleLinear.setVisibility(View.GONE);
                    } else {
                        apsmTitleLinear.setVisibility(View.VISIBLE);
                    }
                    // Maps 0 to 400 px onto an alpha of 0 to 255. For example, vtop 300 gives 300
                    // / 400 * 255 = 191.25, which is cast to alpha 191; vtop 200 gives 127.
                    float percent = vtop * 1.0f / 400 * 255;
                    int lastColor = Color.argb((int) percent, 254, 184, 6);
                    apsmTitleLinear.setBackgroundColor(lastColor);
                } else {
                    apsmTitleLinear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Inflates the header, looks up its views, sets up the horizontal quality-tag list and then
     * attaches the header to detialsAdapter. It is called from initViews after detialsAdapter is
     * created.
     */
    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.activity_apsm_spell_it_snappedup_detials_header, null);
        //初始化头部
        headerBackIv = (ImageView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderBackImageView);
        headerShareIv = (ImageView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderShareImageView);
        positionTv = (TextView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderPositionTv);
        bannerViewPager = (BannerViewPager) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderBannerViewPager);
        priceTv = (TextView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderPriceTv);
        subtractTv = (TextView) headerView.findViewById(R.id.appSmSpellItSnappedUpGoodsListSubtractDetialsHeaderTv);
        subtractLl = (LinearLayout) headerView.findViewById(R.id.appSmSpellItSnappedUpGoodsListSubtractDetialsHeaderLl);
        marketPriceTv = (TextView) headerView.findViewById(R.id.appSmSpellItSnappedUpGoodsListSubtractDetialsHeaderMarketPriceTv);
        soldNumberTv = (TextView) headerView.findViewById(R.id.appSmSpellItSnappedUpGoodsListSubtractDetialsHeaderSoldOutNumberTv);
        soldNumberTv = (TextView) headerView.findViewById(R.id.appSmSpellItSnappedUpGoodsListSubtractDetialsHeaderSoldOutNumberTv);
        zhuanLl = (LinearLayout) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderZhuanLl);
        zhuanPriceTv = (TextView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderZhuanPriceTv);
        fanPriceTv = (TextView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderFanPriceTv);
        nameTv = (TextView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderNameTv);
        introduceRecyclerView = (RecyclerView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderIntroduceRecyclerView);
        goodsDescTv = (TextView) headerView.findViewById(R.id.appSpellItSnappedUpDetialsHeaderDetialsTv);
        headerTopLl = (LinearLayout) headerView.findViewById(R.id.appSmSpellItSnappedUpGoodsListDetialsHeaderTopLl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        introduceRecyclerView.setLayoutManager(linearLayoutManager);
        //不允许滑动，完全展开
        introduceRecyclerView.setNestedScrollingEnabled(false);
        typeAdapter = new ApsmSmSpellItSnappedUpDetialsTypeAdapter();
        introduceRecyclerView.setAdapter(typeAdapter);
        // The header becomes the first item of the main list, so it scrolls with the rows and also
        // drives the vtop value in the scroll listener.
        detialsAdapter.addHeaderView(headerView);
        // These header views are not bound by ButterKnife, so their clicks go to onClick and not
        // to onViewClicked.
        headerBackIv.setOnClickListener(this);
        headerShareIv.setOnClickListener(this);
        // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags while drawing the market
        // price struck through.
        marketPriceTv.getPaint().setFlags(marketPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The top block of the header is hidden when the header is set up, and nothing shown here
        // makes it visible again.
        headerTopLl.setVisibility(View.GONE);
    }

    /**
     * Handles the bound title-bar and bottom-bar views. Every action except back first checks that
     * the user is logged in, and opens LoginActivity if not.
     */
    @OnClick({R.id.apsmRightImageView, R.id.apsmTitleBackLl, R.id.appSpellItSnappedUpDetialsBottomFirstBtnLl, R.id.appSpellItSnappedUpDetialsBottomSecondBtnLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appSpellItSnappedUpDetialsBottomSecondBtnLl:
                if (userInfo.isLogin()) {
                    // In direct-buy mode both routes lead to the order confirmation screen;
                    // otherwise this button is the share button.
                    if (directBuy) {
                        openAffirmScreen();
                    } else {
                        // The share key is the type and the id joined by a colon, for example type
                        // "3" and id "105" give "3:105".
                        presenter.getShareInfo(goodsType+":"+goodsId);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.appSpellItSnappedUpDetialsBottomFirstBtnLl:
                if (userInfo.isLogin()) {
                    openAffirmScreen();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.apsmRightImageView:
                if (userInfo.isLogin()) {
                    presenter.getShareInfo(goodsType+":"+goodsId);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.apsmTitleBackLl:
                finish();
                break;
        }
    }

    /**
     * Opens SmCommissionSpellItSnappedUpAffirmActivity with the loaded goods fields and the
     * inviter id from the launching intent. It returns at once until showDetails has set
     * detialsData.
     */
    public void openAffirmScreen() {
        if (detialsData == null) {
            return;
        }
        Intent intent = new Intent(SouCommissionSnappedUpDetialsActivity.this, SmCommissionSpellItSnappedUpAffirmActivity.class);
        // The image extra is only added when the list has at least one entry, and then it carries
        // only the first image.
        if (detialsData.getImg_list() != null && detialsData.getImg_list().size() > 0) {
            intent.putExtra("imagePath", detialsData.getImg_list().get(0));
        }
        intent.putExtra("goods_id", detialsData.getGoods_id());
        intent.putExtra("name", detialsData.getGoods_name());
        intent.putExtra("price", detialsData.getDiscount_price());
        intent.putExtra("goodsNumber", detialsData.getSell_num());
        intent.putExtra("modId", detialsData.getMod_id());
        intent.putExtra("redPacket", detialsData.getSelf_buy_profit());
        intent.putExtra("inv_user_id", invUserId);
        startActivity(intent);
    }

    /**
     * Receives clicks from the header's back and share icons, which initHeaderView registered with
     * this activity. The share icon follows the same login check as the title-bar share button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appSpellItSnappedUpDetialsHeaderBackImageView:
                finish();
                break;
            case R.id.appSpellItSnappedUpDetialsHeaderShareImageView:
                if (userInfo.isLogin()) {
                    presenter.getShareInfo(goodsType+":"+goodsId);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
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
    public void showDetails(SmSpellItSnappedUpDetialsModel model) {
        // Kept for the later click and share handlers, which build their data from this object and
        // not from the views.
        detialsData = model.getData();
        bannerViewPager.initBannerWithFade(R.drawable.apsm_bg_transparent, R.drawable.apsm_bg_transparent, false);
        // Without images the adapter gets no list and the position label keeps its layout text.
        if (model.getData().getImg_list() != null && model.getData().getImg_list().size() > 0) {
            bannerViewPager.setAdapter(model.getData().getImg_list());
            positionTv.setText("1/" + model.getData().getImg_list().size());
        }
        // From here on, share requests use the server's work type and not the one passed in the
        // intent.
        goodsType = model.getData().getIcon_info().getWork_type();
        bannerViewPager.setOnViewPgerPositionListener(new BannerViewPager.OnPagerPositionListener() {
            @Override
            public void onPageChanged(int i) {
                // Pages are zero-based, so the label adds one: page 2 of 5 images shows "3/5".
                SouCommissionSnappedUpDetialsActivity.this.positionTv.setText((i + 1) + "/" + model.getData().getImg_list().size());
            }
        });
        bannerViewPager.getAdapter().setItemClickListener(new BannerViewPager.OnBannerClickListener() {
            @Override
            public void onItemClick(int position, int imageId) {
            }
        });

        // The reduction badge is hidden when reduce_price is empty or exactly "0"; any other
        // string is shown as it stands.
        if (!TextUtils.isEmpty(model.getData().getReduce_price()) && !TextUtils.equals("0", model.getData().getReduce_price())) {
            subtractLl.setVisibility(View.VISIBLE);
            subtractTv.setText("减" + model.getData().getReduce_price() + "元");
        } else {
            subtractLl.setVisibility(View.GONE);
        }
        priceTv.setText(model.getData().getDiscount_price());
        nameTv.setText(model.getData().getGoods_name());
        goodsDescTv.setText(model.getData().getGoods_desc());

        // Button type "1" is share mode: both bottom buttons are visible, the first for buying for
        // oneself and the second for sharing, and the earnings row is shown. Type "2" is
        // direct-buy mode: there is a single buy button and the share icons are hidden.
        if (TextUtils.equals("1", detialsData.getButton_type())) {
            directBuy = false;
            appSpellItSnappedUpDetialsBottomBtnTv.setText("分享");
            zhuanLl.setVisibility(View.VISIBLE);
            appSpellItSnappedUpDetialsBottomFirstBtnLl.setVisibility(View.VISIBLE);
            zhuanPriceTv.setText("粉丝购买赚收益：" + model.getData().getShare_buy_profit() + "元");
            appSpellItSnappedUpDetialsBottomLeftBtnHintTv.setText("省" + model.getData().getSelf_buy_profit() + "元");
            appSpellItSnappedUpDetialsBottomLeftBtnHomeTv.setText("自购");
            appSpellItSnappedUpDetialsBottomBtnHintTv.setText("赚" + model.getData().getShare_buy_profit() + "元");
        } else if (TextUtils.equals("2", detialsData.getButton_type())) {
            directBuy = true;
            appSpellItSnappedUpDetialsBottomBtnTv.setText("立即购买");
            appSpellItSnappedUpDetialsBottomFirstBtnLl.setVisibility(View.GONE);
            zhuanLl.setVisibility(View.GONE);
            // The cashback hint is hidden when self_buy_profit is empty, "0" or "0.00".
            if (!TextUtils.isEmpty(model.getData().getSelf_buy_profit())&& !TextUtils.equals(model.getData().getSelf_buy_profit(), "0")&& !TextUtils.equals(model.getData().getSelf_buy_profit(), "0.00")){
                appSpellItSnappedUpDetialsBottomBtnHintTv.setText("返" + model.getData().getSelf_buy_profit() + "元");
                appSpellItSnappedUpDetialsBottomBtnHintTv.setVisibility(View.VISIBLE);
            }else{
                appSpellItSnappedUpDetialsBottomBtnHintTv.setVisibility(View.GONE);
            }
            // Both share entry points are hidden in direct-buy mode, leaving no share action on
            // this screen.
            apsmRightImageView.setVisibility(View.GONE);
            headerShareIv.setVisibility(View.GONE);
        }

        // These fields are filled whatever the button type, even when their container is hidden.
        fanPriceTv.setText("完成购买返现金：" + model.getData().getSelf_buy_profit() + "元");
        marketPriceTv.setText("￥" + model.getData().getShop_price());
        soldNumberTv.setText("已售" + model.getData().getSell_num() + "件");
        // goods_extend supplies the main list rows below the header, and quality fills the
        // horizontal tag list inside the header.
        detialsAdapter.setNewData(model.getData().getGoods_extend());
        typeAdapter.setNewData(model.getData().getQuality());
    }

    @Override
    public void onGoodsInfoFailed(String s) {
        // The screen only closes when the presenter passes a non-empty message; a null or empty
        // message leaves it open.
        if (!TextUtils.isEmpty(s)) {
            finish();
        }
    }

    @Override
    public void showShareInfo(PriceInfo priceInfo) {
        // A share reply that arrives before the goods info has loaded is ignored.
        if (detialsData == null) {
            return;
        }
        sharePopup.setShareType("2");
        sharePopup.setShareInfo(priceInfo);
        // Copies the stored detail into the ApsmGoodsDetailsMobel.DataBean shape that SharePopup
        // takes, field by field, including the work icons and the share texts and links.
        ApsmGoodsDetailsMobel.DataBean d = new ApsmGoodsDetailsMobel.DataBean();
        if (detialsData.getImg_list() != null && detialsData.getImg_list().size() > 0) {
            d.setHead_img_list(detialsData.getImg_list());
        }
        d.setGoods_type_icon(detialsData.getIcon_info().getIcon_2());
        d.setGoods_type(detialsData.getIcon_info().getWork_type());
        d.setGoods_id(detialsData.getGoods_id());
        d.setGoods_name(detialsData.getGoods_name());
        d.setGoods_desc(detialsData.getGoods_desc());
        d.setCoupon_discount(detialsData.getReduce_price());
        d.setCoupon_after_price(detialsData.getDiscount_price());
        d.setGoods_price(detialsData.getShop_price());
        ApsmGoodsDetailsMobel.DataBean.WorkDetailBean w = new ApsmGoodsDetailsMobel.DataBean.WorkDetailBean();
        w.setWork_name(detialsData.getIcon_info().getWork_name());
        w.setIcon_2(detialsData.getIcon_info().getIcon_2());
        w.setIcon_3(detialsData.getIcon_info().getIcon_3());
        d.setWork_detail(w);
        d.setBonus_promotion(detialsData.getSelf_buy_profit());
        // Only the first image becomes img_url, while the full list goes to head_img_list above.
        if ((detialsData.getImg_list() != null && detialsData.getImg_list().size() > 0)) {
            d.setImg_url(detialsData.getImg_list().get(0));
        }
        ApsmGoodsDetailsMobel.DataBean.ShareDetailBean s = new ApsmGoodsDetailsMobel.DataBean.ShareDetailBean();
        SmSpellItSnappedUpDetialsModel.DataBean.ShareDetailBean s1 = detialsData.getShare_detail();
        s.setShare_app_copywriting_title(s1.getShare_app_copywriting_title());
        s.setShare_app_copywriting_content(s1.getShare_app_copywriting_content());
        s.setShare_page_path(s1.getShare_page_path());
        s.setShare_app_id(s1.getShare_app_id());
        s.setShare_h5_url(s1.getShare_h5_url());
        s.setShare_msg(s1.getShare_msg());
        s.setShare_qr_code(s1.getShare_qr_code());
        s.setShare_title(s1.getShare_title());
        d.setShare_detail(s);
        // buildShareText builds the text copied with the share. It does not change screen
        // orientation.
        d.setCopytext(buildShareText());
        sharePopup.setGoodsDetail(d);
        sharePopup.showSharePopup();
    }

    /**
     * Builds HTML from the goods fields and runs Html.fromHtml(...).toString(), so the tags are
     * dropped and each br turns into a line break. The result is plain lines ending with the share
     * link.
     */
    private String buildShareText() {
        // When discount_price is set and is not "0", the text lists the original price and the
        // discounted price labelled with goods_type_name. Otherwise it shows only the shop price
        // under that label.
        if (!TextUtils.isEmpty(detialsData.getDiscount_price()) && !TextUtils.equals(detialsData.getDiscount_price(), "0")) {
            return Html.fromHtml(detialsData.getGoods_name() + "<br>" +
                    "原价：<strong>¥" + detialsData.getShop_price() +
                    "<br> </strong>" + detialsData.getGoods_type_name() + "：<strong>¥" + detialsData.getDiscount_price() +
                    "<br> </strong>下单链接：" + detialsData.getShare_detail().getShare_h5_url() + "<br>").toString();
        } else {
            return Html.fromHtml(detialsData.getGoods_name() + "<br>" + detialsData.getGoods_type_name() + "：<strong>¥" + detialsData.getShop_price() +
                    "<br> </strong>下单链接：" + detialsData.getShare_detail().getShare_h5_url() + "<br>").toString();
        }
    }
}
