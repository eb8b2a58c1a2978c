/*
 * Shows a paged list of gas stations fetched through GasStationHomePresenter, with two drop-down
 * tag panels that filter the request and a popup for picking a map app to navigate to a station.
 * initData starts the first loadData; each request carries page, oil_sort, gas_sort and the stored
 * user position, and the presenter answers through showIndexData, stopRefreshing or
 * onRequestFailed. The fields page, gasSort and oilSort are the shared request state: tag picks
 * and pull-to-refresh reset page to 1, load-more raises it, and a failed load-more lowers it
 * again. The two filter adapters are built from the first response whose lists are non-empty and
 * are never rebuilt.
 */
package com.norraren.sousoudaojia.fragment.gasstation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmFlowLayout;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmTagFlowLayout;
import com.norraren.allpeoplesavemoney.findcoupon.view.HistoryTagAdapter;
import com.norraren.baseutils.b.CoordinateConverter;
import com.norraren.baseutils.b.AppInstallUtils;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.fragment.gasstation.modle.GasstationHomePlatgasIndexModle;
import com.norraren.sousoudaojia.fragment.gasstation.presenter.impl.GasStationHomePresenter;
import com.norraren.sousoudaojia.fragment.gasstation.ui.adapter.ApsmGasStationIndexAdapter;
import com.norraren.sousoudaojia.fragment.gasstation.view.GasStationHomeView;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasStationHomeActivity extends BaseNewActivity implements GasStationHomeView {

    @BindView(R.id.apsTitleBackLl)//返回
            LinearLayout apsleBackLl;
    @BindView(R.id.apsTitleTv)//标题
            TextView apsTitleTv;
    @BindView(R.id.apsRightImageView)//右上角 分享
            ImageView apsRightImageView;
    @BindView(R.id.apsRightTitleLl)//右上角 分享ll
            LinearLayout apsRightTitleLl;
    @BindView(R.id.apsm_gasation_home_cllicklinear)//浮点选择项背景图点击
            LinearLayout apsmGasationHomeCllicklinear;
    @BindView(R.id.apsm_gasation_home_distance_click)//距离选择ll
            LinearLayout apsmGasationHomeDistanceClick;
    @BindView(R.id.apsm_gasation_home_distance_image)//距离选择三角
            ImageView apsmGasationHomeDistanceImage;
    @BindView(R.id.apsm_gasation_home_distance_text)//距离选择文字
            TextView apsmGasationHomeDistanceText;
    @BindView(R.id.apsm_gasation_home_oiltype_click)//油类选择ll
            LinearLayout apsmGasationHomeOiltypeClick;
    @BindView(R.id.apsm_gasation_home_oiltype_image)//油类选择三角
            ImageView apsmGasationHomeOiltypeImage;
    @BindView(R.id.apsm_gasation_home_oiltype_text)//油类选择文字
            TextView apsmGasationHomeOiltypeText;
    @BindView(R.id.apsm_gasation_home_swiperefreshlayout)//上下刷新
            SwipeRefreshLayout apsmGasationHomeSwiperefreshlayout;
    @BindView(R.id.apsm_gasation_home_recyclerview)//列表
            RecyclerView apsmGasationHomeRecyclerview;
    @BindView(R.id.apsm_gasation_home_listnull_rl)//无数据时显示rl
            RelativeLayout apsmGasationHomeListnullRl;
    @BindView(R.id.apsm_gasation_home_listnull_textone)//无数据td
            TextView apsmGasationHomeListnullTextone;
    @BindView(R.id.apsm_gasation_home_listnull_texttwo)//无数据td
            TextView apsmGasationHomeListnullTexttwo;
    @BindView(R.id.apsm_gasation_home_distancetype_flowlayout)//距离选择
            ApsmTagFlowLayout apsm_gasation_home_distancetype_flowlayout;
    /**
     * Dimming layer behind the navigation popup; showPopupAnimation fades it in and the popup's
     * dismiss listener hides it again.
     */
    @BindView(R.id.apsm_gasation_home_main_bg)
    View apsm_gasation_home_main_bg;
    @BindView(R.id.apsm_gasation_home_oiltype_flowlayout)//油类选择
            ApsmTagFlowLayout apsm_gasation_home_oiltype_flowlayout;
    @BindView(R.id.apsm_gasation_home_listnull_textthree)//无数据
            TextView apsm_gasation_home_listnull_textthree;

    /**
     * Backdrop shown while either filter panel is open; a tap on it reaches onViewClicked, which
     * closes everything through resetFilterViews.
     */
    @BindView(R.id.apsm_gasation_home_type_recyc_rl)//背景点击缩回recyc
            RelativeLayout apsm_gasation_home_type_recyc_rl;

    /**
     * Set once from the first response with a non-empty banners list; its indexes match the
     * positions reported by the oil flow layout.
     */
    private List<GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexBanner> oilTypes;
    /**
     * Set once from the first response with a non-empty tags list; its indexes match the positions
     * reported by the distance flow layout.
     */
    private List<GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexTag> distanceTypes;
    private GasStationHomePresenter presenter;
    /**
     * Page sent by the next loadData; showIndexData replaces the list when it is 1 and appends
     * when it is higher.
     */
    private int page = 1;//当前页
    private ApsmGasStationIndexAdapter adapter;//加油主页列表
    private OilTypeAdapter oilAdapter;//加油站油价种类选择
    /**
     * Stays null until a distance tag is picked; loadData then sends it as gas_sort.
     */
    private String gasSort;//距离方式
    /**
     * Stays null until an oil tag is picked; loadData then sends it as oil_sort.
     */
    private String oilSort;//油价选择
    private DistanceTypeAdapter distanceAdapter;//距离选择
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_gasation_home;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter receives this activity as its view, so its results come back through
        // showIndexData and the other view callbacks.
        presenter = new GasStationHomePresenter(this, context);
        adapter = new ApsmGasStationIndexAdapter();
        apsmGasationHomeRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        apsmGasationHomeSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Scaled spinner that travels from offset 0 down to 100 pixels when a pull-to-refresh
        // starts.
        apsmGasationHomeSwiperefreshlayout.setProgressViewOffset(true, 0, 100);
        apsmGasationHomeRecyclerview.setAdapter(adapter);

    }


    @Override
    protected void initData() {
        super.initData();
        apsTitleTv.setText("全国加油优惠");
        apsRightImageView.setImageResource(R.mipmap.apsm_gasation_home_right_shareimage);
        showLoading();
        loadData();
    }

    /**
     * 加载列表数据
     */
    private void loadData() {
        // Reads page, oilSort and gasSort at call time, so callers set them first. Before any tag
        // is picked both sort fields are null and "" + null sends the text null.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("oil_sort", "" + oilSort);
        map.put("gas_sort", "" + gasSort);
        // Position is taken as stored in configSp, with no conversion.
        map.put("user_lat", "" + configSp.getLatitude());
        map.put("user_lng", "" + configSp.getLongitude());
        presenter.requestIndexData(map);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        //列表点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The station is taken from the clicked row's position before the view id decides
                // whether to open details or navigation.
                GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexStation station = (GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexStation) adapter.getData().get(position);

                if (view.getId() == R.id.adapter_apsm_gasstation_homeindex_main) {//去加油点
                    // Both row actions require a logged-in user; otherwise the login screen opens
                    // instead.
                    if (userInfo.isLogin()) {
                        if (station != null) {
                            if (adapter.getData().size() > 0) {
                                Intent intent = new Intent(context, GasStationDetailsActivity.class);
                                // The details screen receives the station id and the station's
                                // diesel price value as the extras gas_id and oilno.
                                intent.putExtra("gas_id", station.getStationId());
                                intent.putExtra("oilno", station.getOilPriceDiesel());
                                startActivity(intent);
                            }
                        }
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                } else if (view.getId() == R.id.adapter_apsm_gasstation_homeindex_navigation) {//导航
                    if (userInfo.isLogin()) {
                        showNaviChooser(station);
                    } else {
                        startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            }
        });

        //距离选择
        apsm_gasation_home_distancetype_flowlayout.setOnTagClickListener(new ApsmTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ApsmFlowLayout apsmFlowLayout) {
                // gasSort takes the tag's getTagName value while the header shows its getTagColor
                // value, so the request key and the visible label can differ.
                gasSort = distanceTypes.get(position).getTagName();
                apsmGasationHomeDistanceText.setText(distanceTypes.get(position).getTagColor());
                // Re-renders the tags so only the picked one keeps the selected background.
                distanceAdapter.setSelectedIndex(position);
                apsm_gasation_home_type_recyc_rl.setVisibility(View.GONE);
                // A new filter starts again at the first page so showIndexData replaces the list
                // rather than appending to it.
                page = 1;
                showLoading();
                loadData();
                // Closes both panels and restores both header colours and arrows.
                resetFilterViews();

                return true;
            }
        });

        //油类选择
        apsm_gasation_home_oiltype_flowlayout.setOnTagClickListener(new ApsmTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ApsmFlowLayout apsmFlowLayout) {
                // oilSort takes the banner's getImageUrl value and the header shows its getLink
                // value.
                oilSort = oilTypes.get(position).getImageUrl();
                apsmGasationHomeOiltypeText.setText(oilTypes.get(position).getLink());
                oilAdapter.setSelectedIndex(position);
                apsm_gasation_home_type_recyc_rl.setVisibility(View.GONE);
                page = 1;
                showLoading();
                loadData();
                resetFilterViews();

                return true;
            }
        });

        //刷新
        apsmGasationHomeSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh does not call showLoading. The swipe spinner is the only indicator,
                // and stopRefreshing clears it.
                page = 1;
                loadData();
            }
        });

        //加载更多
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 2 loaded, reaching the list end sends page 3; if that fails,
                // onRequestFailed puts page back to 2 so the next attempt asks for 3 again.
                page += 1;
                loadData();
            }
        }, apsmGasationHomeRecyclerview);
    }


    @OnClick({R.id.apsTitleBackLl, R.id.apsRightTitleLl, R.id.apsm_gasation_home_distance_click,
            R.id.apsm_gasation_home_oiltype_click, R.id.apsm_gasation_home_type_recyc_rl,
            R.id.apsm_gasation_home_listnull_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl://退出
                finish();
                break;
            case R.id.apsRightTitleLl://右上角分享的图片
                if (userInfo.isLogin()) {
                    startActivity(new Intent(context, GasStationShareImageActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            // Acts as a toggle: the first tap opens the distance panel and highlights its header,
            // a second tap while it is open closes everything.
            case R.id.apsm_gasation_home_distance_click://按距离排序
                apsm_gasation_home_type_recyc_rl.setVisibility(View.VISIBLE);
                // Only one panel is open at a time, so an open oil panel is closed and its header
                // reset first.
                if (apsm_gasation_home_oiltype_flowlayout.getVisibility() == View.VISIBLE) {
                    apsm_gasation_home_oiltype_flowlayout.setVisibility(View.GONE);
                    apsmGasationHomeOiltypeText.setTextColor(ContextCompat.getColor(context, R.color.apsm_7B7B7B));
                    apsmGasationHomeOiltypeImage.setImageResource(R.mipmap.apsm_gasation_home_down_view);
                }
                apsmGasationHomeDistanceImage.setImageResource(R.mipmap.apsm_gasation_home_up_view);
                apsmGasationHomeDistanceText.setTextColor(ContextCompat.getColor(context, R.color.apsm_F66C00));
                if (apsm_gasation_home_distancetype_flowlayout.getVisibility() == View.VISIBLE) {
                    // The header was highlighted just above; resetFilterViews undoes that, so the
                    // toggle-off leaves both headers grey.
                    resetFilterViews();
                } else {
                    apsm_gasation_home_distancetype_flowlayout.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.apsm_gasation_home_oiltype_click://按油类排序
                apsm_gasation_home_type_recyc_rl.setVisibility(View.VISIBLE);
                // Mirror of the distance case: close the distance panel if open, then open or
                // toggle off the oil panel.
                if (apsm_gasation_home_distancetype_flowlayout.getVisibility() == View.VISIBLE) {
                    apsm_gasation_home_distancetype_flowlayout.setVisibility(View.GONE);
                    apsmGasationHomeDistanceImage.setImageResource(R.mipmap.apsm_gasation_home_down_view);
                    apsmGasationHomeDistanceText.setTextColor(ContextCompat.getColor(context, R.color.apsm_7B7B7B));

                }
                apsmGasationHomeOiltypeText.setTextColor(ContextCompat.getColor(context, R.color.apsm_F66C00));
                apsmGasationHomeOiltypeImage.setImageResource(R.mipmap.apsm_gasation_home_up_view);
                if (apsm_gasation_home_oiltype_flowlayout.getVisibility() == View.VISIBLE) {
                    resetFilterViews();
                } else {
                    apsm_gasation_home_oiltype_flowlayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.apsm_gasation_home_type_recyc_rl://点击背景收起筛选
                resetFilterViews();
                break;
            // No action; listing the id in @OnClick gives the empty view a click listener, which
            // makes it clickable so its taps are consumed there.
            case R.id.apsm_gasation_home_listnull_rl:
                break;
        }
    }

    /**
     * 重置点击状态
     */
    private void resetFilterViews() {
        // Calling it with everything already closed changes nothing visible, so every filter path
        // may call it unconditionally.
        apsm_gasation_home_type_recyc_rl.setVisibility(View.GONE);
        apsm_gasation_home_distancetype_flowlayout.setVisibility(View.GONE);
        apsm_gasation_home_oiltype_flowlayout.setVisibility(View.GONE);
        apsmGasationHomeOiltypeText.setTextColor(ContextCompat.getColor(context, R.color.apsm_7B7B7B));
        apsmGasationHomeOiltypeImage.setImageResource(R.mipmap.apsm_gasation_home_down_view);
        apsmGasationHomeDistanceText.setTextColor(ContextCompat.getColor(context, R.color.apsm_7B7B7B));
        apsmGasationHomeDistanceImage.setImageResource(R.mipmap.apsm_gasation_home_down_view);
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity and may be absent, hence the null check in
        // both methods.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();

        }
    }

    @Override
    public void showIndexData(final GasstationHomePlatgasIndexModle indexModel) {
        // The filter adapters are built only when still null, so later pages and refreshes never
        // replace the tag lists or lose the current selection.
        if (indexModel.getData().getBanners().size() > 0 && oilAdapter == null) {
            oilTypes = indexModel.getData().getBanners();
            oilAdapter = new OilTypeAdapter(indexModel.getData().getBanners(), context);
            apsm_gasation_home_oiltype_flowlayout.setAdapter(oilAdapter);
        }

        if (indexModel.getData().getTags().size() > 0 && distanceAdapter == null) {
            distanceTypes = indexModel.getData().getTags();
            distanceAdapter = new DistanceTypeAdapter(indexModel.getData().getTags(), context);
            apsm_gasation_home_distancetype_flowlayout.setAdapter(distanceAdapter);
        }

        if (indexModel.getData().getStations().size() > 0) {
            // Page 1 replaces the data, stops load-more if the rows do not fill the screen, and
            // scrolls back to the top so a new filter starts at the first station.
            if (page == 1) {
                adapter.setNewData(indexModel.getData().getStations());
                adapter.disableLoadMoreIfNotFullPage();
                apsmGasationHomeRecyclerview.scrollToPosition(0);
            } else {
                adapter.addData(indexModel.getData().getStations());
            }
            // Marks the current load-more as finished so the adapter can trigger the next page
            // when the end is reached again.
            adapter.loadMoreComplete();
            // The share button is shown only while stations are listed and hidden on the empty
            // view.
            apsRightTitleLl.setVisibility(View.VISIBLE);
            apsmGasationHomeListnullRl.setVisibility(View.GONE);
        } else {
            // An empty later page means the list is exhausted; loadMoreEnd stops further load-more
            // requests.
            if (page > 1) {//没有更多的数据了
                adapter.loadMoreEnd();
            } else {
                // Empty summary strings leave the previous or layout text in place rather than
                // blanking it.
                if (!TextUtils.isEmpty(indexModel.getData().getSummary().getTitle())) {
                    apsmGasationHomeListnullTextone.setText(indexModel.getData().getSummary().getTitle());
                }

                if (!TextUtils.isEmpty(indexModel.getData().getSummary().getSubtitle())) {
                    apsmGasationHomeListnullTexttwo.setText(indexModel.getData().getSummary().getSubtitle());
                }

                // The third line appears only when the summary's update time equals the text "1";
                // any other value, including null, hides it.
                if (TextUtils.equals(indexModel.getData().getSummary().getUpdateTime(), "1")) {
                    apsm_gasation_home_listnull_textthree.setVisibility(View.VISIBLE);

                    // Each empty response sets a new listener bound to that response, so a tap
                    // uses the latest summary; an empty note makes the tap do nothing.
                    apsm_gasation_home_listnull_textthree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(indexModel.getData().getSummary().getNote())) {
                                Intent intent = new Intent();
                                intent.setClass(context, BaseWebviewActivity.class);
                                intent.putExtra("url", indexModel.getData().getSummary().getNote());
                                intent.putExtra("title", "");
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    apsm_gasation_home_listnull_textthree.setVisibility(View.GONE);
                }

                apsmGasationHomeListnullRl.setVisibility(View.VISIBLE);
                apsRightTitleLl.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void stopRefreshing() {
        // The view may be unbound once the screen is gone, so the spinner is cleared only when it
        // still exists.
        if (apsmGasationHomeSwiperefreshlayout != null) {
            apsmGasationHomeSwiperefreshlayout.setRefreshing(false);
        }

    }

    /**
     * No action; successful list data reaches this screen through showIndexData.
     */
    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Only load-more failures are rolled back; a failed first page keeps page at 1 and leaves
        // the list as it was.
        if (page > 1) {
            page -= 1;
            adapter.loadMoreFail();
        }
    }

    //弹出选择导航框
    private void showNaviChooser(final GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexStation station) {

        // The layout is inflated anew on each call while one PopupWindow is reused, so listeners
        // always refer to the station just tapped.
        final RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.apsm_gas_select_navi_popuwindow, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }
        popupWindow.setContentView(parent);

        // -1 is MATCH_PARENT, so the popup covers the whole window and its root receives touches
        // anywhere on screen.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-1);
        //点击空白（popwindow）以外，popwindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        // With a background drawable set, outside touches dismiss the popup; focusable also lets
        // the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        /*显示popwindow*/
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);

        // Fades in the dimming layer behind the popup.
        showPopupAnimation();
        // Every dismiss path, whether outside touch, back key, root touch or cancel, ends here and
        // hides the dimming layer.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsm_gasation_home_main_bg.setVisibility(View.GONE);
            }
        });

        // A touch that no row consumes, such as one on the margins of the full-screen root,
        // dismisses the popup; returning false leaves the event unconsumed.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissPopup();
                return false;
            }
        });


        RelativeLayout baiduNavi = (RelativeLayout) parent.findViewById(R.id.apsm_gas_select_navi_popup_baidu);
        RelativeLayout gaodeNavi = (RelativeLayout) parent.findViewById(R.id.apsm_gas_select_navi_popup_gaode);
        RelativeLayout cancle = (RelativeLayout) parent.findViewById(R.id.apsm_gas_select_navi_popup_cancle);

        baiduNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route link is opened only when the package is installed; otherwise a toast
                // says the app is missing.
                if (AppInstallUtils.isAppInstalled(context, "com.baidu.BaiduMap")) {
                    // 百度地图驾车导航到加油站
                    String url = "baidumap://map/direction?destination=latlng:" + station.getImage() +
                            "," + station.getDiscount() + "|name:" + station.getCity() + "&mode=driving&src=" +
                            configSp.getRealAddress();
                    AppInstallUtils.openIntentUri(context, url);
                } else {
                    Toast.makeText(context, "您手机中没有安装百度地图", Toast.LENGTH_SHORT).show();
                }
            }
        });
        gaodeNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the stored user position before the install check; Double.parseDouble
                // throws if the stored latitude or longitude is null or not a number.
                double[] baidu = CoordinateConverter.gcjToWgsApprox(Double.parseDouble(configSp.getLatitude()),
                        Double.parseDouble(configSp.getLongitude()));
                if (AppInstallUtils.isAppInstalled(context, "com.autonavi.minimap")) {
                    StringBuffer stringBuffer = new StringBuffer("androidamap://route?");
                    stringBuffer.append("sourceApplication=");
                    stringBuffer.append("softname&");
                    // Element 0 of the converted pair fills slat and element 1 fills slon.
                    stringBuffer.append("slat=").append(baidu[0]).append("&");
                    stringBuffer.append("slon=").append(baidu[1]).append("&");
                    stringBuffer.append("sname=");
                    stringBuffer.append(configSp.getRealAddress()).append("&");
                    stringBuffer.append("dlat=");
                    // dlat, dlon and dname are filled from station values and joined with & into
                    // one route URI.
                    stringBuffer.append(station.getOilPrice95()).append("&");
                    stringBuffer.append("dlon=");
                    stringBuffer.append(station.getOilPrice92()).append("&");
                    stringBuffer.append("dname=");
                    stringBuffer.append(station.getCity()).append("&");
                    stringBuffer.append("dev=0&m=0&t=0");
                    // Opened through openIntentUriAlt, unlike the other map link, which uses
                    // openIntentUri.
                    AppInstallUtils.openIntentUriAlt(context, stringBuffer.toString());
                } else {
                    Toast.makeText(context, "您手机中没有安装高德地图", Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void showPopupAnimation() {
        // The enter animation is attached before the layer becomes visible, so it plays as the
        // layer appears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsm_gasation_home_main_bg.setAnimation(animation);
        apsm_gasation_home_main_bg.setVisibility(View.VISIBLE);
    }

    //距离
    class DistanceTypeAdapter extends HistoryTagAdapter<GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexTag> {
        /**
         * Used for colour lookups; inflation below uses the base activity's static context
         * instead.
         */
        private Context context;

        public DistanceTypeAdapter(List<GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexTag> datas, Context context) {
            super(datas);
            this.context = context;
        }

        /**
         * Starts at 0, so the first tag looks selected before the user picks any.
         */
        private int selectedIndex = 0;

        /**
         * Stores the pick and asks the flow layout to redraw, so getView runs again for every tag.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataChanged();
        }

        @Override
        public View getView(ApsmFlowLayout parent, int position, GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexTag model) {
            // A fresh TextView is inflated for each tag on every redraw; nothing is reused.
            TextView tv = (TextView) LayoutInflater.from(BaseParentNewSuperActivity.context).inflate(R.layout.adapter_gasstation_home_type,
                    parent, false);
            // Only the tag at selectedIndex gets white text on the selected background; all others
            // get black text on the plain background.
            if (selectedIndex == position) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setBackgroundResource(R.drawable.apsm_myorder_selectbtn_bg);
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.apsm_000000));
                tv.setBackgroundResource(R.drawable.apsm_myorder_selectbtn_bg_no);
            }
            // The label shown is the tag's getTagColor value, the same value the header copies
            // when the tag is clicked.
            tv.setText(model.getTagColor());
            return tv;
        }
    }

    //油类
    class OilTypeAdapter extends HistoryTagAdapter<GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexBanner> {
        /**
         * Same structure as DistanceTypeAdapter, but for the oil banners list.
         */
        private Context context;

        public OilTypeAdapter(List<GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexBanner> datas, Context context) {
            super(datas);
            this.context = context;
        }

        /**
         * Starts at 0, so the first oil tag looks selected before any pick.
         */
        private int selectedIndex = 0;

        /**
         * Stores the pick and triggers a redraw of every oil tag.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataChanged();
        }

        @Override
        public View getView(ApsmFlowLayout parent, int position, GasstationHomePlatgasIndexModle.PlatgasIndexData.IndexBanner model) {
            TextView tv = (TextView) LayoutInflater.from(BaseParentNewSuperActivity.context).inflate(R.layout.adapter_gasstation_home_type,
                    parent, false);
            // The selected tag is drawn white on the selected background and the rest black on the
            // plain one.
            if (selectedIndex == position) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                tv.setBackgroundResource(R.drawable.apsm_myorder_selectbtn_bg);
            } else {
                tv.setTextColor(ContextCompat.getColor(context, R.color.apsm_000000));
                tv.setBackgroundResource(R.drawable.apsm_myorder_selectbtn_bg_no);
            }
            // The label shown is the banner's getLink value, matching the text copied into the oil
            // header on click.
            tv.setText(model.getLink());
            return tv;
        }
    }
}
