/*
 * Shows the full detail page for one goods item and acts on it. initData reads the goods type and
 * id from the launching intent and asks GoodsDetailPresenterImpl for the detail. showGoodsDetails
 * fills a header view (image carousel, prices, coupon, store and image list) that sits above a
 * two-column grid of similar goods. goodsData and collectState are set from that response and read
 * later by the click handlers, the platform jump routing, the collect toggle and the share popup.
 * Actions that need a login check for a token from LocationUtils and otherwise call
 * loginChecker.attach. EventBus is registered in initViews and unregistered in onDestroy.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.findcoupon.model.ProgressState;
import com.norraren.allpeoplesavemoney.findcoupon.presenter.impl.GoodsDetailPresenterImpl;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ApsmGoodsDetailsAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.ui.adapter.ImagePagerAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.view.GoodsDetailView;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.model.SharePopup;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.b.GridSpacingItemDecoration;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import com.norraren.sousoudaojia.util.LocationUtils;

/**
 * Description:--   商品详情--
 */
public class SaveMoneyGoodsDetails extends BaseSaveMoneyActivity implements GoodsDetailView, BaseView {

    /**
     * Fields bound by Butter Knife from the activity layout. The plain and the red title bars each
     * have their own back and share buttons, and onViewClicked gives each pair the same behaviour.
     */
    @BindView(R.id.activity_apsm_goodsdetails_recyclerview)
    RecyclerView activityApsmGoodsdetailsRecyclerview;
    @BindView(R.id.activity_apsm_goodsdetails_title)
    RelativeLayout activityApsmGoodsdetailsTitle;
    @BindView(R.id.activity_apsm_goodsdetails_back_rl)
    RelativeLayout activityApsmGoodsdetailsBackRl;
    @BindView(R.id.activity_apsm_goodsdetails_share_rl)
    RelativeLayout activityApsmGoodsdetailsShareRl;
    /**
     * Overlays the plain title bar. The scroll listener in initListeners hides it or sets its
     * alpha from how far the list has scrolled.
     */
    @BindView(R.id.activity_apsm_goodsdetails_title_red)
    RelativeLayout activityApsmGoodsdetailsTitleRed;
    @BindView(R.id.activity_apsm_goodsdetails_back_rl_red)
    RelativeLayout activityApsmGoodsdetailsBackRlRed;
    @BindView(R.id.activity_apsm_goodsdetails_share_rl_red)
    RelativeLayout activityApsmGoodsdetailsShareRlRed;
    /**
     * The collect image and text are both tappable for the same toggle. Both are redrawn together
     * from the collect state in showGoodsDetails and showMessage.
     */
    @BindView(R.id.activity_apsm_goodsdetails_collectionimg)
    ImageView activityApsmGoodsdetailsCollectionimg;
    @BindView(R.id.activity_apsm_goodsdetails_collectiontext)
    TextView activityApsmGoodsdetailsCollectiontext;
    /**
     * Bottom buttons whose text and action come from the first and second entries of the goods'
     * button list. Each one either starts the coupon flow or shares the goods.
     */
    @BindView(R.id.activity_apsm_goodsdetails_bottombutton_onerl)
    ConstraintLayout activity_apsm_goodsdetails_bottombutton_onerl;
    @BindView(R.id.activity_apsm_goodsdetails_bottombutton_tworl)
    ConstraintLayout activity_apsm_goodsdetails_bottombutton_tworl;
    @BindView(R.id.activity_apsm_goodsdetails_hint_close)
    ImageView activity_apsm_goodsdetails_hint_close;
    /**
     * One-time hint popup. showGoodsDetails shows it only while the LocationUtils flag is not yet
     * "1", and the close button hides it.
     */
    @BindView(R.id.activity_apsm_goodsdetails_hint_tanchuang)
    RelativeLayout activity_apsm_goodsdetails_hint_tanchuang;
    @BindView(R.id.activity_apsm_goodsdetails_hint_text)
    TextView activity_apsm_goodsdetails_hint_text;
    @BindView(R.id.activity_apsm_goodsdetails_bottom_rl)
    RelativeLayout activity_apsm_goodsdetails_bottom_rl;
    @BindView(R.id.activity_apsm_goodsdetails_bottom_one)
    TextView activity_apsm_goodsdetails_bottom_one;
    @BindView(R.id.activity_apsm_goodsdetails_bottom_two)
    TextView activity_apsm_goodsdetails_bottom_two;
    /**
     * Small labels above the two bottom buttons. They show each button entry's sub message and are
     * hidden when that message is empty or the entry is absent.
     */
    @BindView(R.id.activity_apsm_goodsdetails_bottom_one_zuigao)
    TextView activity_apsm_goodsdetails_bottom_one_zuigao;
    @BindView(R.id.activity_apsm_goodsdetails_bottom_two_zuigao)
    TextView activity_apsm_goodsdetails_bottom_two_zuigao;
    /**
     * Spacers shown only on API 23 and above, where getLayoutId lets content draw under a
     * transparent status bar.
     */
    @BindView(R.id.apsm_savemoney_goodsdetails_topview)
    View apsmSavemoneyGoodsdetailsTopview;
    @BindView(R.id.apsm_savemoney_goodsdetails_topview_red)
    View apsmSavemoneyGoodsdetailsTopviewRed;
    /**
     * Inflated in initViews and added as the adapter's header. The view fields from here down to
     * imageListLayout are looked up inside it, not in the activity layout.
     */
    private View headView;
    /**
     * One inflated image view per head image. It is rebuilt on each showGoodsDetails, and the page
     * listener reads its size for the "n/total" counter.
     */
    private List<View> imageViews = new ArrayList<>();
    /**
     * Running sum of every vertical dy the list reports. Nothing resets it when the details are
     * reloaded.
     */
    private int scrollOffset = 0;
    private ViewPager viewPager;
    private TextView pageText;
    private ImageView typeImage;
    private TextView goodsName;
    private TextView currentPrice;
    private TextView originalPrice;
    private TextView soldNum;
    private TextView getMoneyText;
    private TextView getMoneyDouble;
    private TextView sharePrice;
    private TextView vipHintText;
    private TextView vipUpgrade;
    private TextView couponsHint;
    private TextView couponsMoney;
    private TextView couponsTendTime;
    private TextView couponsGetText;
    //优惠券容器
    private ConstraintLayout couponsLayout;
    private CircleImageView storeImage;
    private TextView storeName;
    //分享预计赚布局
    private ConstraintLayout sharePriceLayout;
    private TextView detailsText;
    private LinearLayout imageListLayout;
    private ImagePagerAdapter imagePagerAdapter;
    private ApsmGoodsDetailsAdapter goodsAdapter;
    private GoodsDetailPresenterImpl goodsPresenter;
    /**
     * Copied from the intent extras in initData and reused by every request this screen sends:
     * detail, coupon, collect and share.
     */
    private String goodsId;
    private String goodsType;
    /**
     * showGoodsDetails sets it to "1" for collected and "2" for not collected. showMessage then
     * overwrites it with whatever message it receives. toggleCollect decides the operation from
     * it.
     */
    private String collectState;
    /**
     * First entry of the detail response. It stays null until showGoodsDetails gets a non-empty
     * data list.
     */
    private ApsmGoodsDetailsMobel.DataBean goodsData;
    private SharePopup shareHelper;
    /**
     * Used only to call attach(this) when an action needs a login and no token is stored.
     */
    private SharePresenter loginChecker;
    /**
     * Used by jumpToPlatform to open the mini program link for the taobao and tmall goods types.
     */
    private ShareActions taobaoJumpPresenter;

    /**
     * Besides returning the layout, on API 23 and above it makes the content lay out full screen
     * under a status bar whose colour is set to transparent.
     */
    @Override
    protected int getLayoutId() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //全透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // Called with false, and applied only inside the same API check as the transparent
            // bar.
            StatusBarUtil.setStatusBarMode(SaveMoneyGoodsDetails.this, false);//设置字体颜色
        }
        return R.layout.activity_apsm_goods_details;
    }

    /**
     * Creates the helpers and the presenter, registers for events, inflates the header and finds
     * its views, then sets up the grid. initListeners attaches listeners to these header views, so
     * they must already be found.
     */
    @Override
    protected void initViews() {
        shareHelper = new SharePopup(SaveMoneyGoodsDetails.this);
        loginChecker = ContextPresenterFactory.create(context);
        goodsPresenter = new GoodsDetailPresenterImpl(context, this);
        // Paired with the unregister call in onDestroy. It lets the two onEventMainThread handlers
        // receive EventMessage and ProgressState posts.
        EventBusHelper.getInstance().register(this);
        taobaoJumpPresenter = SharePresenterFactory.create(SaveMoneyGoodsDetails.this);
        //添加头布局
        headView = LayoutInflater.from(this).inflate(R.layout.inclde_apsm_goodsdetails_head, null);
        viewPager = headView.findViewById(R.id.inclde_apsm_goodsdetails_headviewpage);
        pageText = headView.findViewById(R.id.inclde_apsm_goodsdetails_headviewpage_page);
        typeImage = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_typeimage);
        goodsName = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_goodsname);
        currentPrice = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_afterthestockprice);
        originalPrice = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_theoriginalprice);
        // setFlags replaces the paint's whole flag set with only STRIKE_THRU_TEXT_FLAG, so no
        // other flag remains on this text's paint.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加上删除线
        soldNum = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_soldnum);
        getMoneyText = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_getthemoney_text);
        getMoneyDouble = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_getthemoney_double);
        sharePrice = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_shareprice);
        vipHintText = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_viphint_text);
        vipUpgrade = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_viphint_upgrade);
        couponsHint = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_couponshint);
        couponsMoney = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_couponsmoney);
        couponsTendTime = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_couponstendtime);
        couponsGetText = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_coupons_get_text);
        couponsLayout = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_coupons_cl);
        storeImage = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_storeimage);
        storeName = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_storename);
        sharePriceLayout = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_shareprice_cl);
        detailsText = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_details_text);
        imageListLayout = headView.findViewById(R.id.inclde_apsm_goodsdetails_head_imagelist_ll);
        // Matches the status bar handling in getLayoutId: the spacers take up room only when
        // content is drawn under a transparent status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            apsmSavemoneyGoodsdetailsTopview.setVisibility(View.VISIBLE);
            apsmSavemoneyGoodsdetailsTopviewRed.setVisibility(View.VISIBLE);
        } else {
            apsmSavemoneyGoodsdetailsTopview.setVisibility(View.GONE);
            apsmSavemoneyGoodsdetailsTopviewRed.setVisibility(View.GONE);
        }
        imagePagerAdapter = new ImagePagerAdapter();
        //创建适配器
        activityApsmGoodsdetailsRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));
        goodsAdapter = new ApsmGoodsDetailsAdapter();
        activityApsmGoodsdetailsRecyclerview.setAdapter(goodsAdapter);
        // The header is attached here, and the similar goods arrive later through setNewData in
        // showGoodsDetails.
        goodsAdapter.addHeaderView(headView);

    }

    @Override
    protected void initData() {
        // A missing extra leaves goodsType or goodsId null, and the value is sent in the request
        // maps as is.
        Intent intent = getIntent();
        goodsType = intent.getStringExtra("goods_type");
        goodsId = intent.getStringExtra("goods_id");
        loadGoodsDetails();
    }

    /**
     * Sends goods_type, goods_id and a fixed inv_user_id of "0". onStatusChanged calls this again
     * on CODE_REFRESH to reload the page with the same ids.
     */
    private void loadGoodsDetails() {
        //请求商品详情参数的map
        Map<String, String> map = new HashMap<>();
        map.put("goods_type", goodsType);
        map.put("goods_id", goodsId);
        map.put("inv_user_id", "0");
        goodsPresenter.loadGoodsDetail(map);
    }

    @Override
    protected void initListeners() {
        // The activity itself is the listener, so these two taps land in onClick(View) below.
        vipUpgrade.setOnClickListener(this);
        couponsLayout.setOnClickListener(this);
        //滑动改变的标准(是变量全局变量)
        activityApsmGoodsdetailsRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //滑动偏移的高度(滑动处理事件)

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates the scroll distance so it is measured from the top of the list.
                scrollOffset += dy;
                // Compares the distance scrolled with the name's top inside the header. Example:
                // top 600 and offset 300 gives scale 0.5 and alpha 127.
                float scale = Math.min(scrollOffset * 1.0f / goodsName.getTop(), 1f);
                int alpha = (int) (255 * scale);
                // Past the goods name the scale is capped at 1, so the bar stays fully opaque even
                // after a fast fling that jumps past the threshold in one step.
                if (alpha <= 255) {
                    // The red bar is shown only while the integer alpha is above zero. Example:
                    // scale 0.003 truncates to alpha 0, so the bar is hidden. When shown, the view
                    // alpha is the 0 to 1 float scale, not the 0 to 255 int.
                    if (alpha == 0) {
                        activityApsmGoodsdetailsTitleRed.setVisibility(View.GONE);
                    } else {
                        activityApsmGoodsdetailsTitleRed.setVisibility(View.VISIBLE);
                        activityApsmGoodsdetailsTitleRed.setAlpha(scale);
                    }
                }
            }
        });
        //设置分割线（间隔）
        activityApsmGoodsdetailsRecyclerview.addItemDecoration(
                new GridSpacingItemDecoration(2, 20, true));

        //设置头布局轮播页码的更换
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    // Keeps the page counter in step with swipes through the carousel.
                    @Override
                    public void onPageSelected(int position) {
                        if (imageViews != null && imageViews.size() > 0) {
                            // position is zero-based. Example: selecting index 2 of 5 images shows
                            // "3/5".
                            pageText.setText((position + 1) + "/" + imageViews.size());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
        );
        //界面点击处理类
        goodsAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                                 int position) {
                        // Only a tap on a similar item's main view does anything. It opens another
                        // instance of this activity for that item, on top of the current one.
                        if (view.getId() == R.id.adapter_apsm_goodsdetails_similar_main) {
                            Intent intent = new Intent(BaseParentNewSuperActivity.context, SaveMoneyGoodsDetails.class);
                            // position indexes resemble_goods, which is the same list handed to
                            // the adapter in showGoodsDetails.
                            intent.putExtra("goods_id", goodsData.getResemble_goods().get(position).getGoods_id());
                            intent.putExtra("goods_type", goodsData.getResemble_goods().get(position).getGoods_type());
                            startActivity(intent);
                        }
                    }
                }
        );
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity; when it is null, showing and hiding are
        // skipped.
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    /**
     * Only the first data entry is used. A null or empty data list leaves the page as it was,
     * because both blocks below check the list first.
     */
    @Override
    public void showGoodsDetails(ApsmGoodsDetailsMobel mobel) {
        //渲染界面
        if (mobel.getData() != null && mobel.getData().size() > 0) {
            goodsData = mobel.getData().get(0);
            //轮播图实现
            imageViews.clear();
            // Builds one image view per head image for the carousel, loading each image through
            // the base activity's imageLoader.
            if (mobel.getData().get(0).getHead_img_list().size() > 0) {
                for (int i = 0; i < mobel.getData().get(0).getHead_img_list().size(); i++) {
                    //创建view
                    View view = View.inflate(context, R.layout.adapter_apsm_goodsdetails_image, null);
                    ImageView viewImage = view.findViewById(R.id.adapter_apsm_goodsdetails_image);
                    imageLoader.displayImage(goodsData.getHead_img_list().get(i), viewImage, displayOptions);
                    //添加轮播图集合
                    imageViews.add(view);
                }
            }
            //显示第一个轮播序号
            if (imageViews != null && imageViews.size() > 0) {
                // Shows "1/n" because setting the adapter returns the pager to its first page.
                // Example: 4 head images gives "1/4". With no head images, the counter keeps its
                // earlier text.
                pageText.setText("1/" + imageViews.size());
            }
            //添加轮播图结合适配
            imagePagerAdapter.setViews(imageViews);
            //设置适配器
            viewPager.setAdapter(imagePagerAdapter);

            //商品类型
            imageLoader.displayImage(goodsData.getGoods_type_icon(), typeImage, displayOptions);
            // The name is set with a fixed run of leading spaces in front of it.
            goodsName.setText("             " + goodsData.getGoods_name());
            // Shows the type name, a full-width colon and the list price, drawn with the
            // strike-through set in initViews.
            originalPrice.setText(goodsData.getGoods_type_name() + "：" + goodsData.getGoods_price());
            //销量
            soldNum.setText("已售" + goodsData.getSold_quantity());
            // Hidden when the bonus is empty or "0". Example: bonus "5" shows "最高返5红包".
            if (TextUtils.isEmpty(goodsData.getBonus_promotion()) || TextUtils.equals(goodsData.getBonus_promotion(), "0")) {
                getMoneyText.setVisibility(View.GONE);
            } else {
                getMoneyText.setText("最高返" + goodsData.getBonus_promotion() + "红包");
                getMoneyText.setVisibility(View.VISIBLE);
            }
            // Follows the same rule as the bonus line: empty or "0" hides the share earning.
            if (TextUtils.isEmpty(goodsData.getShare_promotion()) || TextUtils.equals(goodsData.getShare_promotion(), "0")) {
                sharePrice.setVisibility(View.GONE);
            } else {
                sharePrice.setText("分享预计赚 ¥ " + goodsData.getShare_promotion());
                sharePrice.setVisibility(View.VISIBLE);
            }
            //红包双倍
            if (TextUtils.equals(goodsData.getRed_packet_is_double(), "1")) {
                // Shown only when red_packet_is_double is exactly "1"; any other value, including
                // null, hides it.
                getMoneyDouble.setVisibility(View.VISIBLE);
            } else {
                getMoneyDouble.setVisibility(View.GONE);
            }
            //购物卡布局
            if (TextUtils.equals(goodsData.getHas_coupon(), "1")) {//有购物卡
                // When has_coupon is "1", the coupon area shows and the current price uses
                // coupon_after_price. Otherwise the coupon area is hidden and the current price
                // repeats goods_price.
                couponsTendTime.setText(goodsData.getCoupon_voild_time());
                couponsMoney.setText(goodsData.getCoupon_discount());
                currentPrice.setText("百汇优选抵现价" + goodsData.getCoupon_after_price());
                currentPrice.setVisibility(View.VISIBLE);
                couponsLayout.setVisibility(View.VISIBLE);
            } else {//没有购物卡
                currentPrice.setText("现价¥" + goodsData.getGoods_price());
                currentPrice.setVisibility(View.VISIBLE);
                couponsLayout.setVisibility(View.GONE);
            }
            //提示升级布局
            if (goodsData.isInvitation_upgrade()) {
                // The hint and the upgrade button are shown or hidden together.
                vipHintText.setVisibility(View.VISIBLE);
                vipUpgrade.setVisibility(View.VISIBLE);
            } else {
                vipHintText.setVisibility(View.GONE);
                vipUpgrade.setVisibility(View.GONE);
            }
            //判断是否收藏
            if (TextUtils.equals(goodsData.getIs_collected(), "0")) {
                // Only is_collected "0" counts as not collected. Any other value, including null,
                // shows the collected icon and sets state "1".
                collectState = "2";
                activityApsmGoodsdetailsCollectionimg.setImageResource(R.mipmap.activity_apsm_goodsdetails_collectionimg);
                activityApsmGoodsdetailsCollectiontext.setText("收藏");
            } else {
                collectState = "1";
                activityApsmGoodsdetailsCollectionimg.setImageResource(R.mipmap.activity_apsm_goodsdetails_collectionimgyes);
                activityApsmGoodsdetailsCollectiontext.setText("已收藏");
            }
            //提示框判断
            if (TextUtils.equals(LocationUtils.getGoodsDetailHintShown(), "1")) {
                // The popup shows only on the first detail page opened while the stored flag is
                // not "1".
                activity_apsm_goodsdetails_hint_tanchuang.setVisibility(View.GONE);
            } else {
                // The flag is set before the popup is shown, so later detail pages skip it even if
                // this one is never closed.
                LocationUtils.setGoodsDetailHintShown("1");
                // This reads the second button entry only when the list holds at least two
                // buttons.
                if (goodsData.getButton_list().size() > 1 && TextUtils.equals(goodsData.getButton_list().get(1).getType(), "1")) {
                    // When the second button is type "1", the text names the goods type. Otherwise
                    // it prompts the user to share.
                    activity_apsm_goodsdetails_hint_text.setText("点击跳转至【" + goodsData.getGoods_type_name() + "】完成领券~");
                } else {
                    activity_apsm_goodsdetails_hint_text.setText("分享给好友购买就能赚取收益哦");
                }
                activity_apsm_goodsdetails_hint_tanchuang.setVisibility(View.VISIBLE);
            }
            //店铺布局渲染
            imageLoader.displayImage(goodsData.getMall_img(), storeImage, displayOptions);
            storeName.setText(goodsData.getMall_name());
            //商品详情图片描述
            detailsText.setText(goodsData.getGoods_desc());
            //图片集合
            imageListLayout.removeAllViews();
            // The layout is emptied just before this loop, so a reload replaces the images rather
            // than appending to them.
            for (int i = 0; i < goodsData.getImg_list().size(); i++) {
                View view = View.inflate(context, R.layout.adapter_apsm_goodsdetails_image, null);
                ImageView viewImage = view.findViewById(R.id.adapter_apsm_goodsdetails_image);
                imageLoader.displayImage(goodsData.getImg_list().get(i), viewImage, displayOptions);
                imageListLayout.addView(view);
            }
            //复制保存
            Spanned fromHtml;
            // Builds the copy text as HTML, so <br> becomes a line break. Only the coupon branch
            // includes the after-coupon price and the coupon discount; both branches end with the
            // share H5 order link.
            if (TextUtils.equals(goodsData.getHas_coupon(), "1")) {
                fromHtml = Html.fromHtml(goodsData.getGoods_name()
                        + "<br>"
                        + goodsData.getGoods_type_name() + "：<strong>"
                        + "¥" + goodsData.getGoods_price()
                        + "<br> </strong>百汇优选抵现价：<strong>"
                        + "¥" + goodsData.getCoupon_after_price()
                        + "<br> </strong>"
                        + Html.fromHtml("<font color= '#ffffff'>购物卡抵现：￥</font>" + "<font color= '#FFB809'>"
                        + goodsData.getCoupon_discount() + "元</font>")
                        + "<br>下单链接："
                        + goodsData.getShare_detail().getShare_h5_url()
                        + "<br>");
            } else {
                fromHtml = Html.fromHtml(
                        goodsData.getGoods_name() + "<br>"
                        + goodsData.getGoods_type_name() + "：<strong>"
                        + "¥" + goodsData.getGoods_price() + "<br> </strong>"
                        + "现价：<strong>"
                        + "¥" + goodsData.getGoods_price() + "<br> </strong>"
                        + "下单链接："
                        + goodsData.getShare_detail().getShare_h5_url()
                        + "<br>");
            }
            // The plain-text form is stored on goodsData, which showShareInfo later hands to the
            // share popup.
            goodsData.setCopytext(fromHtml.toString());
            //底部按钮渲染
            //上方文字渲染
            if (goodsData.getButton_list().size() == 0 || TextUtils.isEmpty(goodsData.getButton_list().get(0).getSub_button_msg())) {//上方字段为空时
                // The size check runs before get(0), so an empty button list hides the label
                // instead of reading a missing entry.
                activity_apsm_goodsdetails_bottom_one_zuigao.setVisibility(View.GONE);
            } else {
                activity_apsm_goodsdetails_bottom_one_zuigao.setText(goodsData.getButton_list().get(0).getSub_button_msg());
                activity_apsm_goodsdetails_bottom_one_zuigao.setVisibility(View.VISIBLE);
            }
            // The size check runs before get(1), so a list with fewer than two buttons hides the
            // second label.
            if (goodsData.getButton_list().size() < 2 || TextUtils.isEmpty(goodsData.getButton_list().get(1).getSub_button_msg())) {//上方字段为空时
                activity_apsm_goodsdetails_bottom_two_zuigao.setVisibility(View.GONE);
            } else {
                activity_apsm_goodsdetails_bottom_two_zuigao.setText(goodsData.getButton_list().get(1).getSub_button_msg());
                activity_apsm_goodsdetails_bottom_two_zuigao.setVisibility(View.VISIBLE);
            }
            //按钮文字渲染
            if (goodsData.getButton_list().size() > 0)
                activity_apsm_goodsdetails_bottom_one.setText(goodsData.getButton_list().get(0).getButton_msg());
            // A button's text is set only when its entry exists; otherwise it keeps the text it
            // already had.
            if (goodsData.getButton_list().size() > 1)
                activity_apsm_goodsdetails_bottom_two.setText(goodsData.getButton_list().get(1).getButton_msg());

            // Both bottom buttons and their bar are made visible whatever the size of the button
            // list.
            activity_apsm_goodsdetails_bottombutton_onerl.setVisibility(View.VISIBLE);
            activity_apsm_goodsdetails_bottombutton_tworl.setVisibility(View.VISIBLE);
            activity_apsm_goodsdetails_bottom_rl.setVisibility(View.VISIBLE);
        }
        //相似商品显示数据
        if (mobel.getData() != null && mobel.getData().size() > 0) {
            // Replaces the grid's items with the similar goods of the first entry, under the same
            // non-empty check as above.
            goodsAdapter.setNewData(mobel.getData().get(0).getResemble_goods());
        }
    }

    /**
     * Treated as the result of a collect request. "1" shows the collected look and any other
     * message shows not collected. The raw message becomes collectState, so the next toggle
     * follows it.
     */
    @Override
    public void showMessage(String msg) {
        //收藏状态的显示
        collectState = msg;
        if (TextUtils.equals(msg, "1")) {
            activityApsmGoodsdetailsCollectionimg.setImageResource(R.mipmap.activity_apsm_goodsdetails_collectionimgyes);
            activityApsmGoodsdetailsCollectiontext.setText("已收藏");
        } else {
            activityApsmGoodsdetailsCollectionimg.setImageResource(R.mipmap.activity_apsm_goodsdetails_collectionimg);
            activityApsmGoodsdetailsCollectiontext.setText("收藏");
        }
    }

    @Override
    public void showShareInfo(PriceInfo date) {
        // Share type, price info and goods data are all set before the popup is shown.
        shareHelper.setShareType("2");
        shareHelper.setShareInfo(date);
        shareHelper.setGoodsDetail(goodsData);

        shareHelper.showSharePopup();
    }

    //获取优惠券 表示领取
    private void getCoupon() {
        // Sends goods_id and goods_type to the presenter's loadJumpDetail.
        HashMap<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("goods_type", goodsType);
        goodsPresenter.loadJumpDetail(map);
    }

    @Override
    public void showGoodsListJump(ApsmGoodsListJumpMoble ba) {
        // Hands the jump result to jumpToPlatform, which reads goodsData.
        jumpToPlatform(ba);
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs first, then the ids handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.inclde_apsm_goodsdetails_head_viphint_upgrade) {//超级会员/VIP升级
        } else if (id == R.id.inclde_apsm_goodsdetails_head_viphint_text) {//暂不开
        } else if (id == R.id.inclde_apsm_goodsdetails_head_coupons_cl) {//优惠券
            // The coupon area needs a stored token; without one, loginChecker.attach is called.
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                // Only quota_status "1" fetches the coupon jump. Any other value opens
                // SmNotSufficientFundsActivity with the coupon discount as "smLimit".
                if (TextUtils.equals(goodsData.getQuota_status(), "1")) {
                    getCoupon();
                } else {
                    Intent notSufficientFunds = new Intent(context, SmNotSufficientFundsActivity.class);
                    notSufficientFunds.putExtra("smLimit", goodsData.getCoupon_discount());
                    startActivity(notSufficientFunds);
                }
            } else {
                loginChecker.attach(this);
            }
        }
    }

    /**
     * Butter Knife routes the listed ids here. Back buttons finish the activity. Share and collect
     * need a token, and without one they call loginChecker.attach.
     */
    @OnClick({R.id.activity_apsm_goodsdetails_back_rl, R.id.activity_apsm_goodsdetails_share_rl, R.id.activity_apsm_goodsdetails_back_rl_red, R.id.activity_apsm_goodsdetails_share_rl_red, R.id.activity_apsm_goodsdetails_collectionimg, R.id.activity_apsm_goodsdetails_collectiontext, R.id.activity_apsm_goodsdetails_bottombutton_onerl, R.id.activity_apsm_goodsdetails_bottombutton_tworl, R.id.activity_apsm_goodsdetails_hint_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.activity_apsm_goodsdetails_back_rl) {//后退
            finish();
        } else if (id == R.id.activity_apsm_goodsdetails_share_rl) {//分享
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                shareGoods();
            } else {
                loginChecker.attach(this);
            }
        } else if (id == R.id.activity_apsm_goodsdetails_back_rl_red) {//后退_red
            finish();
        } else if (id == R.id.activity_apsm_goodsdetails_share_rl_red) {//分享_red
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                shareGoods();
            } else {
                loginChecker.attach(this);
            }
        } else if (id == R.id.activity_apsm_goodsdetails_collectionimg) {//收藏
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                toggleCollect();
            } else {
                loginChecker.attach(this);
            }
        } else if (id == R.id.activity_apsm_goodsdetails_collectiontext) {//收藏
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                toggleCollect();
            } else {
                loginChecker.attach(this);
            }
        } else if (id == R.id.activity_apsm_goodsdetails_bottombutton_onerl) {
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                // A first button of type "1" runs the same quota check as the coupon area. Any
                // other type, or a missing entry, shares the goods.
                if (goodsData.getButton_list().size() > 0 && TextUtils.equals(goodsData.getButton_list().get(0).getType(), "1")) {//判断是否要跳转
                    if (TextUtils.equals(goodsData.getQuota_status(), "1")) {
                        getCoupon();
                    } else {
                        Intent notSufficientFunds = new Intent(context, SmNotSufficientFundsActivity.class);
                        notSufficientFunds.putExtra("smLimit", goodsData.getCoupon_discount());
                        startActivity(notSufficientFunds);
                    }
                } else {
                    shareGoods();
                }
            } else {
                loginChecker.attach(this);
            }
        } else if (id == R.id.activity_apsm_goodsdetails_bottombutton_tworl) {
            if (!TextUtils.isEmpty(LocationUtils.getToken())) {
                // Same rule for the second entry. Example: with only one button in the list, the
                // size check fails and tapping this button shares.
                if (goodsData.getButton_list().size() > 1 && TextUtils.equals(goodsData.getButton_list().get(1).getType(), "1")) {//判断是否要跳转
                    if (TextUtils.equals(goodsData.getQuota_status(), "1")) {
                        getCoupon();
                    } else {
                        Intent notSufficientFunds = new Intent(context, SmNotSufficientFundsActivity.class);
                        notSufficientFunds.putExtra("smLimit", goodsData.getCoupon_discount());
                        startActivity(notSufficientFunds);
                    }
                } else {
                    shareGoods();
                }
            } else {
                loginChecker.attach(this);
            }
        } else if (id == R.id.activity_apsm_goodsdetails_hint_close) {
            // Hides the hint popup only if it is showing.
            if (activity_apsm_goodsdetails_hint_tanchuang.getVisibility() == View.VISIBLE)
                activity_apsm_goodsdetails_hint_tanchuang.setVisibility(View.GONE);
        }
    }

    /**
     * Routes by goods_type. "1" and "2" open the shop dialog with an empty label. "3" and "4" open
     * the mini program link when jumpType is "1", and otherwise open the dialog labelled "taobao"
     * or "tmall". Any other type does nothing.
     */
    private void jumpToPlatform(ApsmGoodsListJumpMoble ba) {
        //淘宝，天猫以外的跳转
        if (TextUtils.equals(goodsData.getGoods_type(), "1")
                || TextUtils.equals(goodsData.getGoods_type(), "2")) {
            startShopDialog(ba, "");
        } else if (TextUtils.equals(goodsData.getGoods_type(), "3")) {//taobao
            if (TextUtils.equals(ba.getData().getJumpType(), "1")) {
                taobaoJumpPresenter.shareWechatMiniProgram(ba.getData().getClickUrl(), "taobao", goodsData.getGoods_id(), goodsData.getGoods_type());
            } else {//要进入领券弹框
                startShopDialog(ba, "taobao");
            }
        } else if (TextUtils.equals(goodsData.getGoods_type(), "4")) {//tmall
            if (TextUtils.equals(ba.getData().getJumpType(), "1")) {
                taobaoJumpPresenter.shareWechatMiniProgram(ba.getData().getClickUrl(), "tmall", goodsData.getGoods_id(), goodsData.getGoods_type());
            } else {//要进入领券弹框
                startShopDialog(ba, "tmall");
            }
        }
    }

    private void startShopDialog(ApsmGoodsListJumpMoble ba, String type) {
        // Passes the jump URL, the goods type and type name, the work image, the coupon discount
        // and the platform label to ApsmBuyShopDialogActivity.
        Intent intent = new Intent(context, ApsmBuyShopDialogActivity.class);
        //webview入参
        intent.putExtra("url", ba.getData().getUrl());
        //商品类型
        intent.putExtra("goods_type", goodsData.getGoods_type());
        //系统类型名称
        intent.putExtra("type_name", goodsData.getGoods_type_name());
        //系统类型图片
        intent.putExtra("type_image_url", goodsData.getWork_detail().getWork_img());
        //省钱额
        intent.putExtra("save_price", goodsData.getCoupon_discount());

        //淘宝，天猫判断入参
        intent.putExtra("isTypeTmallTaobao", type);
        startActivity(intent);
    }

    /**
     * Requests the opposite of the current state. Example: collectState "1" sends operate_type
     * "2", while "2", null or any other value sends "1". The reply is shown through showMessage.
     */
    private void toggleCollect() {
        Map map = new HashMap();
        // Concatenating with "" turns a null goodsId into the text "null".
        map.put("goods_id", "" + goodsId);
        map.put("goods_type", goodsType);
        if (TextUtils.equals(collectState, "1")) {
            map.put("operate_type", "2");
        } else {
            map.put("operate_type", "1");
        }
        goodsPresenter.collectGoods(map);
    }

    private void shareGoods() {
        Map<String, String> map = new HashMap<>();
        // The id is sent as type and id joined by a colon. Example: type "3" and id "123" gives
        // "3:123".
        map.put("goods_id", goodsType + ":" + goodsId);
        goodsPresenter.loadShareInfo(map);
    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        int code = eventMessage.getType();
        // Type 10 shows the loading dialog and type 11 hides it; other types are ignored.
        if (code == 10) {
            showLoading();
        } else if (code == 11) {
            hideLoading();
        }
    }

    @Subscribe
    public void onEventMainThread(ProgressState state) {
        if (state.isEnabled()) {
        }
    }

    @Override
    public void onDataLoaded(int statusCode, List<Map<String, String>> data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base onDestroy and undoes the registration made in initViews.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onStatusChanged(int code) {
        // CODE_FINISH closes the page. CODE_REFRESH reloads the details with the same goodsId and
        // goodsType. Any other code is ignored.
        if (EventCodes.CODE_FINISH == code) {
            finish();
        } else if (EventCodes.CODE_REFRESH == code) {
            loadGoodsDetails();
        }
    }
}
