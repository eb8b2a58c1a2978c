/*
 * Shows a pull-to-refresh, paged goods list under an earnings header, and builds a shareable goods
 * picture when an item is tapped. initData sets up the list, adapter and header and requests the
 * first page. onRefresh and onLoadMore set pageNo and request again after a delay, and
 * onRequestSuccess either replaces goodsList (page 1) or appends to it. A tap fills a share layout
 * with that item, captures it after two seconds and opens the share popup after three, both posted
 * on shareHandler. onDestroy drops that handler's pending tasks and deletes the share image files.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.SharePopup;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.FullNameWechatBusinessModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.GoodsShareAdapter;
import com.norraren.sousoudaojia.util.FileUtils;
import com.norraren.sousoudaojia.util.ScreenshotUtil;
import com.norraren.sousoudaojia.util.FileUtils2;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * className:FullNameWechatBusinessActivity
 * packageName:com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity
 * <p>
 * Description: 全民微商
 */
public class FullNameWechatBusinessActivity extends BaseNewSuperActivity implements XListView.XListViewListener {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.fullNameWechatBusinessXListView)
    XListView fullNameWechatBusinessXListView;
    /**
     * Comes from the inflated header rather than the layout binding, so it is null until initData
     * has run.
     */
    private RelativeLayout headerRl;


    /**
     * 1-based page number sent with every goods request; the value 1 also tells onRequestSuccess
     * to replace the list rather than append.
     */
    private int pageNo = 1;
    private TextView earningsTv;
    private TextView hintPriceTv;
    private GoodsShareAdapter goodsAdapter;
    /**
     * Holds only the items of the latest response; it is recreated on every successful goods
     * response.
     */
    private List<FullNameWechatBusinessModel.DataBean.GoodsListBean> loadedGoods;

    /**
     * Accumulates items across pages. onGoodsClick positions index into this same list, so its
     * order must match what the adapter shows.
     */
    private List<FullNameWechatBusinessModel.DataBean.GoodsListBean> goodsList = new ArrayList<>();

    @BindView(R.id.storeShapeRl)
    RelativeLayout storeShapeRl;
    @BindView(R.id.goods_share_image_iv)
    ImageView goods_share_image_iv;
    @BindView(R.id.goods_share_code_iv)
    ImageView goods_share_code_iv;
    @BindView(R.id.goods_share_name_tv)
    TextView goods_share_name_tv;
    @BindView(R.id.goods_share_weight_tv)
    TextView goods_share_weight_tv;
    @BindView(R.id.goods_share_price_tv)
    TextView goods_share_price_tv;
    @BindView(R.id.goods_share_fprice_tv)
    TextView goods_share_fprice_tv;
    @BindView(R.id.goods_share_store_name_tv)
    TextView goods_share_store_name_tv;
    @BindView(R.id.goods_detials_main_container)
    FrameLayout goods_detials_main_container;
    private SharePopup sharePopup;
    @BindView(R.id.eight_image)
    ImageView eight_image;
    private Bitmap shareBitmap;
    /**
     * Kept as a field, unlike the handlers in onRefresh and onLoadMore, so onDestroy can cancel
     * the pending capture and popup tasks.
     */
    private final Handler shareHandler = new Handler();
    @Override
    protected int getLayoutId() {
        return R.layout.fullnamewechatbusiness_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleTv.setText("全民微商");
        fullNameWechatBusinessXListView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only after a response returns a non-empty goods
        // list.
        fullNameWechatBusinessXListView.setPullLoadEnable(false);
        fullNameWechatBusinessXListView.setXListViewListener(this);
        goodsAdapter = new GoodsShareAdapter(this);
        fullNameWechatBusinessXListView.setAdapter(goodsAdapter);
        //添加头布局
        View headerView = LayoutInflater.from(this).inflate(R.layout.fullnamewechatbusinessheader, null);
        headerRl = headerView.findViewById(R.id.fullNameWechatBusinessRl);

        earningsTv = headerView.findViewById(R.id.fullNameWechatBusinessPirceTv);

        hintPriceTv = headerView.findViewById(R.id.fullNameWechatBusinessHintPirceTv);

        // The header holds the earnings texts that onRequestSuccess fills, and its row opens the
        // earnings screen through onClick.
        fullNameWechatBusinessXListView.addHeaderView(headerView);
        loadGoodsList();
        sharePopup = new SharePopup(this);
        sharePopup.setShareType("1");
        eight_image.setImageResource(R.drawable.share_spell_goods_bottom_image);
    }

    @Override
    protected void onPostInit() {
        // The base binds listeners before initData, which makes the adapter and header they need.
        bindListeners();
    }

    private void bindListeners() {
        backLl.setOnClickListener(this);
        headerRl.setOnClickListener(this);
        goodsAdapter.setOnGoodsClickListener(new GoodsShareAdapter.OnGoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                // Files from an earlier share are deleted before a new capture, so only the latest
                // image stays on disk.
                FileUtils2.deletePath(FileUtils.getCacheDirPath());
                if(sharePopup!=null){
                    FileUtils2.deletePath(sharePopup.getImagePath());
                }

                loadingDialog.show();
                // The original-price text is made visible on each tap before it is filled below.
                goods_share_fprice_tv.setVisibility(View.VISIBLE);

                // When goodsList is empty no share data is set, but both delayed tasks below still
                // run and open the popup.
                if (goodsList != null && goodsList.size() > 0) {
                    imageLoader.displayImage(goodsList.get(position).getImg_url(), goods_share_image_iv, displayOptions);
                    imageLoader.displayImage(goodsList.get(position).getLite_share_info().getImg_qrcode(), goods_share_code_iv, displayOptions);
                    goods_share_name_tv.setText(goodsList.get(position).getGoods_name());
                    // Weight and store name are blanked because these share views are reused from
                    // tap to tap.
                    goods_share_weight_tv.setText("");
                    goods_share_store_name_tv.setText("");
                    goods_share_price_tv.setText(goodsList.get(position).getDiscount_price());
                    goods_share_fprice_tv.setText("￥" + goodsList.get(position).getShop_price());
                    goods_share_fprice_tv.getPaint().setAntiAlias(true);//抗锯齿
                    // The strike-through is added to the existing paint flags, so the anti-alias
                    // set on the line above is kept.
                    goods_share_fprice_tv.getPaint().setFlags(goods_share_fprice_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线实现

                    sharePopup.setShareData(goodsList.get(position).getLite_share_info().getWeburl(),
                            goodsList.get(position).getLite_share_info().getProgram_id(),
                            goodsList.get(position).getLite_share_info().getProgram_type(),
                            goodsList.get(position).getLite_share_info().getPath(),
                            goodsList.get(position).getGoods_name(),
                            goodsList.get(position).getGoods_name(),
                            goodsList.get(position).getImg_url(),
                            goodsList.get(position).getLite_share_info().getImg_qrcode(), goodsList.get(position).getDiscount_price());

                }
                // The capture runs 2000 ms after the tap, after the displayImage calls above were
                // started. The popup task reads shareBitmap at 3000 ms; both are on one handler
                // with rising delays, so the capture runs first.
                shareHandler.postDelayed(new Runnable() {
                    public void run() {
                        shareBitmap = ScreenshotUtil.captureRelativeLayoutAndSave(FullNameWechatBusinessActivity.this, storeShapeRl, true);
                    }
                },2000);
                shareHandler.postDelayed(new Runnable() {
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }
                        // For taps less than a second apart, the earlier popup task may still hold
                        // the previous bitmap, because shareBitmap is a single shared field.
                        sharePopup.setShareBitmap(shareBitmap);
                        sharePopup.showAtLocation(goods_detials_main_container, Gravity.BOTTOM, 0, 0);
                    }
                },3000);


            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the header row send clicks here, as registered in
        // bindListeners.
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.fullNameWechatBusinessRl: //我的收益
                startActivity(new Intent(this, FastStoreMarketManageOrderActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // After 1500 ms, page 1 is requested again. stopRefresh is called right after the request
        // is sent, not when its response arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadGoodsList();
                fullNameWechatBusinessXListView.stopRefresh();
            }
        }, 1500);

    }

    @Override
    public void onLoadMore() {
        // pageNo goes up before the request is sent; if that request fails onRequestFailed steps it
        // back, so the next load asks for the same page again.
        pageNo++;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadGoodsList();
                fullNameWechatBusinessXListView.stopLoadMore();
            }
        }, 1500);

    }


    private void loadGoodsList() {
        // The activity is passed as the callback, and the RequestCode tells onRequestSuccess and
        // onRequestFailed which request answered.
        HttpRequest request = new HttpRequest("https://shop.example/Store/National/get_goods_list", this, RequestCode.NATIONAL_GET_GOODS_LIST, this);
        request.setPage(pageNo + "");
        request.execute();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {

        if (RequestCode.NATIONAL_GET_GOODS_LIST.equals(code)) {

            loadedGoods = new ArrayList<>();
            FullNameWechatBusinessModel model = new Gson().fromJson(response, FullNameWechatBusinessModel.class);

            // A refresh after three loaded pages clears all three before adding page 1's items, so
            // the list shows only that page.
            if (pageNo == 1) {
                goodsList.clear();
            }

            loadedGoods.addAll(model.getData().getGoods_list());
            goodsList.addAll(loadedGoods);

            goodsAdapter.setGoods(goodsList);

            // An empty earnings string leaves the header as it was. "12.5" shows with 元, while "0"
            // or a negative value shows 暂无收益 with no unit.
            if (!TextUtils.isEmpty(model.getData().getTotal_earnings())) {
                if (Double.parseDouble(model.getData().getTotal_earnings()) > 0) {
                    earningsTv.setText(model.getData().getTotal_earnings());
                    hintPriceTv.setText("元");
                } else {
                    earningsTv.setText("暂无收益");
                    hintPriceTv.setText("");
                }
            }

            // An empty page turns load-more off, which stops further paging. Any page with items
            // keeps it on.
            if (model.getData().getGoods_list().size() > 0) {
                fullNameWechatBusinessXListView.setPullLoadEnable(true);
            } else {
                fullNameWechatBusinessXListView.setPullLoadEnable(false);
            }

        }

    }

    @Override
    public void onRequestFailed(String string, RequestCode code) {
        // The check for pageNo above 1 keeps the page from going below 1; a failed page-1 request
        // leaves it at 1.
        if (RequestCode.NATIONAL_GET_GOODS_LIST.equals(code) && pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending capture and popup tasks, so they do not run against a destroyed
        // activity.
        shareHandler.removeCallbacksAndMessages(null);

        FileUtils2.deletePath(FileUtils.getCacheDirPath());
        if (sharePopup!=null){
            FileUtils2.deletePath(sharePopup.getImagePath());
        }
    }
}
