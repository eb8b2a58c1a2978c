/*
 * Shows goods grouped by category: a horizontal strip of categories on top and a pull-to-refresh,
 * load-more list of goods below, optionally headed by an advert image. Startup runs one chain:
 * initListeners asks the presenter for the category list, showSortList fills the strip and
 * requests the first category's goods, and showShopSelection fills the goods list. Later requests
 * reuse the shared params map and page counter, so a category tap, a refresh or a load-more
 * changes only the keys it needs. Tapping a good copies its code to the clipboard and opens the
 * Taobao app when it is installed.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.b.AppInstallUtils;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionSortListModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.ShopSelectionPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ApsmAmoyShopSelectionAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ApsmAmoyShopSelectionTypeAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.ShopSelectionView;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApsmAmoyShopSelectionActivity extends BaseSaveMoneyActivity implements ShopSelectionView {


    @BindView(R.id.ApsmAmoyShopSelectionGoBackRl)
    RelativeLayout ApsmAmoyShopSelectionGoBackRl;
    @BindView(R.id.ApsmAmoyShopSelectionTitleMediumBoldTextView)
    MediumBoldTextView ApsmAmoyShopSelectionTitleMediumBoldTextView;
    @BindView(R.id.ApsmAmoyShopSelectionTypeRecyclerView)
    RecyclerView ApsmAmoyShopSelectionTypeRecyclerView;
    @BindView(R.id.ApsmAmoyShopSelectionRecyclerView)
    PullLoadMoreRecyclerView ApsmAmoyShopSelectionRecyclerView;
    @BindView(R.id.ApsmAmoyShopSelectionTitleSearchLl)
    LinearLayout ApsmAmoyShopSelectionTitleSearchLl;

    private ApsmAmoyShopSelectionTypeAdapter typeAdapter;
    private ApsmAmoyShopSelectionAdapter goodsAdapter;
    ShopSelectionPresenter presenter;
    LinearLayoutManager typeLayoutManager;
    ApsmAmoyShopSelectionSortListModel sortListModel;
    ApsmAmoyShopSelectionModel goodsModel;
    private List<ApsmAmoyShopSelectionModel.DataBean> goodsList;
    /**
     * The same map is sent with every goods request, so sort_id stays set across refresh and
     * load-more; only page and sort_id are written here.
     */
    Map<String,String> params;
    /**
     * showShopSelection reads this to choose between replacing and appending, so it must be set
     * before each request is sent.
     */
    private int page = 1;
    private View headerView;
    private ImageView headerImageView;
    private ShareActions sharePresenter;

    @Override
    protected int getLayoutId() {
        // From API 23 the content is laid out under the status bar, which is made transparent; on
        // older versions the window is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, false);
            StatusBarUtil.setStatusBarMode(this, false);
        }
        return R.layout.activity_apsm_amoyshopselection;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = ApsmAmoyShopSelectionRecyclerView.getRecyclerView();

        typeLayoutManager = new LinearLayoutManager(this);
        //设置为横向排列
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ApsmAmoyShopSelectionTypeRecyclerView.setLayoutManager(typeLayoutManager);
        //适配类型栏目器
        typeAdapter = new ApsmAmoyShopSelectionTypeAdapter();
        ApsmAmoyShopSelectionTypeRecyclerView.setAdapter(typeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        goodsAdapter = new ApsmAmoyShopSelectionAdapter();
        ApsmAmoyShopSelectionRecyclerView.setAdapter(goodsAdapter);

        // With a null parent the header root's own layout_ attributes are dropped; the header is
        // attached to the adapter only later, in showSortList.
        headerView = LayoutInflater.from(context).inflate(R.layout.activity_apsm_amoyshopselection_header,null);
        headerImageView = (ImageView) headerView.findViewById(R.id.ApsmAmoyShopSelectionActivityListHeaderImageView);
    }

    /**
     * Writes the inherited displayOptions field: images are cached on disk and in memory, scaled
     * to fill exactly, decoded as RGB_565 and drawn with corners rounded by 10 dp converted to
     * pixels.
     */
    private void buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(ScreenUtil.dp2px(this, 10f)))
                .build();
    }

    @Override
    protected void initListeners() {
        // goodsList and params are created before loadSortList, because the category handler
        // writes to params and the goods handler writes to goodsList.
        sharePresenter = SharePresenterFactory.create(this);
        buildDisplayOptions();
        goodsList = new ArrayList<>();
        params = new HashMap<>();
        presenter = new ShopSelectionPresenter(this,this);
        presenter.loadSortList();

    }

    @Override
    protected void initData() {
        //获取选择的类型并展示
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //将点击的类型滚动到居中位置
                typeLayoutManager.scrollToPositionWithOffset(position,(ScreenUtil.getScreenWidth(ApsmAmoyShopSelectionActivity.this)-view.getWidth())/2);
                // Resetting page to 1 makes showShopSelection clear the old category's goods
                // instead of appending to them.
                page =1;
                params.put("page",""+page);
                // Reads the category id from sortListModel at the same position, so this relies on
                // showSortList having stored the same list the adapter shows.
                params.put("sort_id",sortListModel.getData().getSort_list().get(position).getSort_id());
                presenter.loadGoodsList(params);
                typeAdapter.setSelectedPosition(position);
            }
        });
        ApsmAmoyShopSelectionRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh keeps the current sort_id and asks again for page 1, which clears the
                // list when the reply arrives.
                page = 1;
                params.put("page",""+page);
                presenter.loadGoodsList(params);
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so the reply counts as a later page and is
                // appended to goodsList.
                page++;
                params.put("page",""+page);
                presenter.loadGoodsList(params);
            }
        });

        headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the advert's location_url through the share presenter with "taobao" as
                // the second argument. It reads sortListModel, which is stored when the category
                // list arrives.
                sharePresenter.shareWechatLink(sortListModel.getData().getAdvert_info().getLocation_url(),"taobao");
            }
        });

        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //将商品口令复制到粘贴板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard entry has an empty label and, as its text, the good's goods_tkl
                // taken from goodsList at the clicked position.
                ClipData cm = ClipData.newPlainText("", goodsList.get(position).getGoods_tkl());
                cmb.setPrimaryClip(cm);
                //判断是否安装淘宝APP
                boolean taobaoState = AppInstallUtils.isPackageInstalled(ApsmAmoyShopSelectionActivity.this, "com.taobao.taobao");
                // The app is opened through its launch intent only when the package is found;
                // otherwise a short toast asks the user to install it. The code stays on the
                // clipboard either way.
                if (taobaoState){
                   //启动APP
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                    ApsmAmoyShopSelectionActivity.this.startActivity(intent);
                }else{
                    Toast.makeText(ApsmAmoyShopSelectionActivity.this, "请先安装淘宝app", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick({R.id.ApsmAmoyShopSelectionGoBackRl, R.id.ApsmAmoyShopSelectionTitleSearchLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ApsmAmoyShopSelectionGoBackRl:
                finish();
                break;
            //前往搜索页面
            case R.id.ApsmAmoyShopSelectionTitleSearchLl:
                startActivity(new Intent(this,SearchGoodsActivity.class));
                break;
        }
    }

    @Override
    public void showSortList(ApsmAmoyShopSelectionSortListModel sortListModel) {
        this.sortListModel = sortListModel;
        //加载适配器
        typeAdapter.setNewData(sortListModel.getData().getSort_list());
        // The header is added and loaded only when the advert image URL is non-empty. Glide rounds
        // its corners by the dp_10 dimension and requests it at 300 by 300.
        if (!TextUtils.isEmpty(sortListModel.getData().getAdvert_info().getImg_url())){
            //如果广告内容不为空则展示广告
            goodsAdapter.addHeaderView(headerView);
            RequestOptions options = RequestOptions
                    .bitmapTransform(new RoundedCorners((int)getResources().getDimension(R.dimen.dp_10)))
                    .override(300,300);
            Glide.with(this)
                    .load(sortListModel.getData().getAdvert_info().getImg_url())
                    .apply(options)
                    .into(headerImageView);
        }
        // The first goods request uses the current page (1 at start) and the first category's id,
        // so the category list needs at least one entry or get(0) throws.
        params.put("page",""+page);
        params.put("sort_id",this.sortListModel.getData().getSort_list().get(0).getSort_id());
        presenter.loadGoodsList(params);
    }

    @Override
    public void showShopSelection(ApsmAmoyShopSelectionModel goodsModel) {
        this.goodsModel = goodsModel;
        // On page 1 the previous goods are dropped first; any later page is appended to what is
        // already shown.
        if (page == 1){
            goodsList.clear();
        }
        Gson gson = new Gson();
        goodsList.addAll(goodsModel.getData());
        // The same goodsList instance is handed to the adapter each time, and then the pull or
        // load-more indicator is stopped.
        goodsAdapter.setNewData(goodsList);
        ApsmAmoyShopSelectionRecyclerView.setPullLoadMoreCompleted();
    }


    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }
}
