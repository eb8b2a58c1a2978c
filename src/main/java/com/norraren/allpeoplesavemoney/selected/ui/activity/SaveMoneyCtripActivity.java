/*
 * Shows a pull-to-refresh list of travel services with a banner header and a rebate-notes footer,
 * all filled from one service-list request. initViews inflates the header and footer,
 * initListeners builds the adapter and sends the first request, and initData wires refresh and
 * item clicks, so each step relies on fields the previous one set. Replies arrive through the
 * HttpCallback methods, which store the parsed model that banner and item clicks read and rebuild
 * banner, list and footer. Item clicks need a non-empty fans token; otherwise a NEED_LOGIN event
 * is posted.
 */
package com.norraren.allpeoplesavemoney.selected.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNotSufficientFundsActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyCtripModel;
import com.norraren.allpeoplesavemoney.selected.presenter.GlideImageLoader;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.SaveMoneyCtripAdapter;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.banner.BaseBanner;
import com.norraren.baseutils.banner.listener.BannerClickListener;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.httpmodule.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public class SaveMoneyCtripActivity extends BaseSaveMoneyActivity implements BannerClickListener,HttpCallback{

    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;

    SaveMoneyCtripAdapter adapter;

    @BindView(R.id.apsm_ctrip_fresh_rv)
    RecyclerView apsmCtripFreshRv;

    @BindView(R.id.apsm_ctrip_fresh_view)
    SwipeRefreshLayout apsmCtripFreshView;
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;

    //头部 banner
    private BaseBanner banner;

    /**
     * Cleared and refilled in the same order as the model's banner list, so banner positions index
     * that list directly.
     */
    private List<String> bannerUrls = new ArrayList<>();

    @BindView(R.id.apsm_ctrip_title)
    RelativeLayout apsm_ctrip_title;

    View headerView;
    View footerView;

    TextView footerDescView;

    /**
     * Joined rebate notes; null until the first successful reply, and passed to the web page as
     * the foot extra.
     */
    String footNote;

    @Override
    protected int getLayoutId() {

        // On API 23 and up the content is laid out behind a status bar coloured 0, which is fully
        // transparent; older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
            StatusBarUtil.setStatusBarMode(this,true);
        }//注意了，这里使用了android 6.0以上的api
        return R.layout.activity_save_money_ctrip;
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitleBarPadding(apsm_ctrip_title,context);

        saveMoneyTitleTxt.setText("携程");

        // With a null root the header and footer are inflated without a parent, so their root
        // layout attributes are not applied at this point.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_apsm_ctrip_list,null);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_apsm_ctrip_list,null);
        banner = (BaseBanner) headerView.findViewById(R.id.apsm_ctrip_list_banner);
        footerDescView = (TextView) footerView.findViewById(R.id.foot_ctrip_rebate_desc);

        LinearLayoutManager manager = new LinearLayoutManager(context);

        // Every child, header and footer included, gets the same 8 dp bottom gap, for example
        // about 24 px at density 3.
        apsmCtripFreshRv.addItemDecoration(new ItemSpaceDecoration(org.xutils.common.util.DensityUtil.dip2px(8.0F)));
        apsmCtripFreshRv.setLayoutManager(manager);
    }

    @Override
    protected void initListeners() {

        adapter = new SaveMoneyCtripAdapter();

        apsmCtripFreshRv.setAdapter(adapter);
        // headerView and footerView must already exist from initViews, or null would be added.
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        // This only sends the service-list request. No dialog is shown.
        requestServiceList();
    }

    private void requestServiceList(){

        // The request carries no parameters; its reply comes back to this activity's
        // onRequestSuccess or onRequestFailed under APSM_GET_SERVICE_LIST.
        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Group/XiechengBase/get_service_list",this,RequestCode.APSM_GET_SERVICE_LIST,
                this);

        request.execute();
    }

    @Override
    protected void initData() {

        apsmCtripFreshView.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);

        // Scales the spinner in and lets it travel from 0 to 100 px below the top.
        apsmCtripFreshView.setProgressViewOffset(true, 0, 100);


        //下拉刷新
        apsmCtripFreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is cleared in onSuccess2 and in onError.
                requestServiceList();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!TextUtils.isEmpty(httpHelper.getFansToken())){
                    // A route with no URL opens SmNotSufficientFundsActivity with smLimit set to
                    // "0"; otherwise the web view gets the route's URL, name, header image and the
                    // current footNote.
                    if (TextUtils.isEmpty(((SaveMoneyCtripModel.Data.Route)SaveMoneyCtripActivity.this.adapter.getData()
                            .get(position)).getUrl())){
                        Intent intent = new Intent(SaveMoneyCtripActivity.this,SmNotSufficientFundsActivity.class);
                        intent.putExtra("smLimit","0");
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(SaveMoneyCtripActivity.this, BaseWebviewActivity.class);
                        intent.putExtra("url", ((SaveMoneyCtripModel.Data.Route) SaveMoneyCtripActivity.this.adapter.getData().get(position)).getUrl());
                        intent.putExtra("title", ((SaveMoneyCtripModel.Data.Route) SaveMoneyCtripActivity.this.adapter.getData().get(position)).getName());
                        intent.putExtra("ctrip", "ctrip");
                        intent.putExtra("icon_url", ((SaveMoneyCtripModel.Data.Route) SaveMoneyCtripActivity.this.adapter.getData().get(position)).getHeaderUrl());
                        intent.putExtra("foot", footNote);

                        startActivity(intent);
                    }

                }else {
                    EventBusHelper.getInstance().post(EventCodes.NEED_LOGIN);
                }

            }
        });
    }

    /**
     * 获取服务列表
     */
    SaveMoneyCtripModel model;
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

        if (requestCode.equals(RequestCode.APSM_GET_SERVICE_LIST)){

            Gson gson = new Gson();
            SaveMoneyCtripModel parsed = gson.fromJson(result,SaveMoneyCtripModel.class);
            // A reply that parses to null or has no data keeps the previous model and screen and
            // only stops the spinner.
            if (parsed == null || parsed.getData() == null) {
                apsmCtripFreshView.setRefreshing(false);
                return;
            }
            model = parsed;

            // An empty banner list skips the rebuild, so the banner keeps the images from the last
            // reply that had some.
            if (model.getData().getBannerList().size() > 0) {
                bannerUrls.clear();
                for (int i = 0; i < model.getData().getBannerList().size(); i++) {
                    bannerUrls.add(model.getData().getBannerList().get(i).getImage());
                }

                // The banner rotates every 3000 ms and reports clicks to onBannerClick.
                banner.setImages(bannerUrls)
                        .setImageLoader(new GlideImageLoader()).setOnBannerClickListener(this).setDelayTime(3000).start();
            }

            adapter.setNewData(model.getData().getServiceList());

            footNote = "";
            // Each note is followed by a newline, so notes A and B give "A\nB\n" with a trailing
            // line break.
            for (int i = 0; i < model.getData().getRebateDescList().size();i++){
                footNote += model.getData().getRebateDescList().get(i) + "\n";
            }

            footerDescView.setText(footNote);

            // This and the failure branch are what stop the spinner started by a pull.
            apsmCtripFreshView.setRefreshing(false);
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Other request codes are ignored; a failed service-list request stops the spinner and
        // asks the user to pull again.
        if (requestCode.equals(RequestCode.APSM_GET_SERVICE_LIST)){
            apsmCtripFreshView.setRefreshing(false);
            android.widget.Toast.makeText(this, "加载失败，请下拉重试", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the same bottom offset to every child; the other sides are left at zero.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpace;

        public ItemSpaceDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

    @OnClick({R.id.save_money_back_rl})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.save_money_back_rl) {
            finish();
        }
    }

    @Override
    public void onBannerClick(int position) {
        //点击事件

        if (model == null || position < 0 || position >= model.getData().getBannerList().size()) {
            // Returns before any reply has been parsed, or for a position outside the current
            // banner list, such as 3 when it holds three entries.
            return;
        }
        Intent intent = new Intent();
        // Type "1" opens the web view with the banner's URL and title, "5" shows its image in
        // SaveMoneySkipImageActivity, and every other type, 2 to 4 included, does nothing.
        if (model.getData().getBannerList().get(position).getType().equals("1")){//站内跳转
            intent.setClass(this,BaseWebviewActivity.class);
            intent.putExtra("url",model.getData().getBannerList().get(position).getUrl());
            intent.putExtra("title",model.getData().getBannerList().get(position).getTitle());
            startActivity(intent);
        }else if (model.getData().getBannerList().get(position).getType().equals("2")){
            //不处理
        }else if (model.getData().getBannerList().get(position).getType().equals("3")){
            //不处理
        }else if (model.getData().getBannerList().get(position).getType().equals("4")){
            //不处理
        }else if (model.getData().getBannerList().get(position).getType().equals("5")){//轮播大图

            intent.setClass(this,SaveMoneySkipImageActivity.class);
            intent.putExtra("title",model.getData().getBannerList().get(position).getTitle());

            // This screen gets the banner's image address, not its link, under the url extra.
            intent.putExtra("url",model.getData().getBannerList().get(position).getImage());
            startActivity(intent);
        }
    }
}
