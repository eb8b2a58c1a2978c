/*
 * Shows two paged lists of shop card transfer records, outgoing and incoming, behind a pair of tab
 * icons, and loads both from the same endpoint. initViews sets the title and the two RecyclerViews
 * and creates the adapters, initListeners attaches load-more handlers, and initData attaches the
 * adapters and sends the first request for each list. Responses come back through onRequestSuccess
 * and onRequestFailed, which tell the two lists apart only by RequestCode, append each page to
 * that list's own record buffer and drive the adapter's load-more state. onViewClicked switches
 * tabs by toggling visibility, based on whether the chosen tab's buffer holds any records.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.view.CustomLoadMoreView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmShopCardRecordBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ApsmShopCardRecordAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApsmShopCardRecordActivity extends BaseNewSuperActivity {
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.shop_card_record_title)
    RelativeLayout shop_card_record_title;
    @BindView(R.id.shop_card_record_num_tv)
    TextView shop_card_record_num_tv;
    @BindView(R.id.shop_card_record_out_iv)
    ImageView shopCardRecordOutIv;
    @BindView(R.id.shop_card_record_in_iv)
    ImageView shopCardRecordInIv;
    /**
     * Both page counters start at 1 and increase once per load-more request, stepping back when that
     * request fails; the first request of each list uses page 1.
     */
    private int outPage = 1;//出页码
    private int inPage = 1;//入页码
    @BindView(R.id.shop_card_record_area)
    RelativeLayout shopCardRecordArea;
    @BindView(R.id.shop_card_record_out_list)
    RecyclerView shop_card_record_out_list;//出记录
    @BindView(R.id.shop_card_record_in_list)
    RecyclerView shop_card_record_in_list;//入记录
    private ApsmShopCardRecordAdapter outAdapter;
    private ApsmShopCardRecordAdapter inAdapter;
    /**
     * Grows by one page per successful non-empty response and is never cleared, so each list holds
     * every page loaded so far; the tab switch and the empty checks read its size.
     */
    private List<ApsmShopCardRecordBean.DataBean.MvdataListBean> outRecords = new ArrayList<>();//出记录数据源
    private List<ApsmShopCardRecordBean.DataBean.MvdataListBean> inRecords = new ArrayList<>();//入记录数据源
    @BindView(R.id.shop_card_record_null_ll)
    LinearLayout shop_card_record_null_ll;
    @BindView(R.id.shop_card_record_null_tv)
    TextView shop_card_record_null_tv;

    @Override
    protected int getLayoutId() {
        // On API 23 (Android 6.0) and above, the content is laid out under a transparent status
        // bar; this runs before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_shop_card_record;
    }

    @Override
    protected void initViews() {
        saveMoneyTitleTxt.setText("转移记录");
        adjustTopPadding(shop_card_record_title, this);
        shop_card_record_out_list.setLayoutManager(new LinearLayoutManager(this));
        shop_card_record_in_list.setLayoutManager(new LinearLayoutManager(this));
        // made here: initListeners, which the base runs before initData, sets their listeners
        outAdapter = new ApsmShopCardRecordAdapter();
        inAdapter = new ApsmShopCardRecordAdapter();
    }

    @Override
    protected void initData() {
        // Adapters and their load-more footers are attached before the first requests go out, so
        // the responses have an adapter to land in.
        shop_card_record_out_list.setAdapter(outAdapter);
        shop_card_record_in_list.setAdapter(inAdapter);
        outAdapter.setLoadMoreView(new CustomLoadMoreView());
        inAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Both lists are requested at once with page 1; their responses may arrive in either order
        // and are routed by request code.
        requestOutRecords();
        requestInRecords();
    }

    private void requestOutRecords() {
        //获取出记录
        HttpRequest2 httpRequest2 = new HttpRequest2("https://shop-api.example/group/CardMove/record_mvbox", this, RequestCode.OPERATE_SHOP_CARD_RECORD, this);
        httpRequest2.setParam1("movtype", "1");//转移类型  1 转卡人操作（出库信息记录） 2  收卡人操作（入库信息记录）
        // The page is sent as a decimal string, so outPage 2 sends "2".
        httpRequest2.setParam2("page", "" + outPage);
        httpRequest2.send();
    }

    private void requestInRecords() {
        //获取入记录
        HttpRequest2 httpRequest2 = new HttpRequest2("https://shop-api.example/group/CardMove/record_mvbox", this, RequestCode.OPERATE_SHOP_CARD_IN_RECORD, this);
        httpRequest2.setParam1("movtype", "2");//转移类型  1 转卡人操作（出库信息记录） 2  收卡人操作（入库信息记录）
        httpRequest2.setParam2("page", "" + inPage);
        httpRequest2.send();
    }

    //分页
    @Override
    protected void initListeners() {
        outAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent, and onRequestFailed steps it
                // back if the request fails.
                outPage += 1;
                requestOutRecords();
            }
        }, shop_card_record_out_list);
        inAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                inPage += 1;
                requestInRecords();
            }
        }, shop_card_record_in_list);
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
        // Base handling runs first, then the recovery for the matching list.
        super.onRequestFailed(result, code);
        if (code.equals(RequestCode.OPERATE_SHOP_CARD_RECORD)) {
            // Only pages above 1 are rolled back. A failed load-more from page 1 to page 2 returns
            // outPage to 1, so the next load-more asks for page 2 again; a failed first request
            // leaves it at 1.
            if (outPage > 1) {
                outPage -= 1;
            }
            // Puts the adapter's load-more footer into its failed state; this is also called when
            // the first request fails.
            outAdapter.loadMoreFail();
        } else if (code.equals(RequestCode.OPERATE_SHOP_CARD_IN_RECORD)) {
            if (inPage > 1) {
                inPage -= 1;
            }
            inAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // A non-empty page is appended and handed to the adapter. An empty page means the end of
        // the data, or an empty list if nothing was ever loaded.
        Gson gson = new Gson();
        if (code.equals(RequestCode.OPERATE_SHOP_CARD_RECORD)) {
            ApsmShopCardRecordBean apsmShopCardRecordBean = gson.fromJson(result, ApsmShopCardRecordBean.class);
            if (apsmShopCardRecordBean.getData().getMvdata_list().size() > 0) {
                outRecords.addAll(apsmShopCardRecordBean.getData().getMvdata_list());
                // setNewData receives the whole accumulated buffer, not just the new page, so the
                // adapter holds every loaded record.
                outAdapter.setNewData(outRecords);
                outAdapter.loadMoreComplete();
            } else {
                // Example: pages 1 and 2 returned records and page 3 is empty, so outRecords is
                // non-empty and loadMoreEnd marks the list finished; an empty page 1 instead falls
                // through to the empty state.
                if (outRecords.size() > 0) {
                    outAdapter.loadMoreEnd();
                } else {
                    // The empty state hides both lists and the tab area unless the incoming tab,
                    // which hides the outgoing list, is showing.
                    if (shop_card_record_out_list.getVisibility() == View.VISIBLE) {
                        shop_card_record_in_list.setVisibility(View.GONE);
                        shop_card_record_null_ll.setVisibility(View.VISIBLE);
                        shop_card_record_out_list.setVisibility(View.GONE);
                        shopCardRecordArea.setVisibility(View.GONE);
                    }
                    // The text is set whichever tab is showing; the empty layout itself appears
                    // only here or when the user switches tabs.
                    shop_card_record_null_tv.setText("暂无记录");
                }
            }
        } else if (code.equals(RequestCode.OPERATE_SHOP_CARD_IN_RECORD)) {
            ApsmShopCardRecordBean apsmShopCardRecordBean = gson.fromJson(result, ApsmShopCardRecordBean.class);
            // Same handling as the outgoing branch, except that an empty first page only sets the
            // empty text and changes no visibility; this list's empty layout is shown when its tab
            // is selected.
            if (apsmShopCardRecordBean.getData().getMvdata_list().size() > 0) {
                inRecords.addAll(apsmShopCardRecordBean.getData().getMvdata_list());
                inAdapter.setNewData(inRecords);
                inAdapter.loadMoreComplete();
            } else {
                if (inRecords.size() > 0) {
                    inAdapter.loadMoreEnd();
                } else {
                    shop_card_record_null_tv.setText("暂无记录");
                }
            }
        }
    }

    @OnClick({R.id.save_money_back_rl, R.id.shop_card_record_out_iv, R.id.shop_card_record_in_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;
            case R.id.shop_card_record_out_iv:
                // The outgoing tab labels the header with the receiving party, highlights the out
                // icon, greys the in icon and always hides the incoming list.
                shop_card_record_num_tv.setText("收卡人");
                shopCardRecordOutIv.setBackgroundResource(R.drawable.shop_card_record_out_orange);
                shopCardRecordInIv.setBackgroundResource(R.drawable.shop_card_record_in_gray);
                shop_card_record_in_list.setVisibility(View.GONE);
                // The buffer's size at click time decides between the list with its tab area and
                // the empty layout; a later non-empty page does not change these visibilities.
                if (outRecords.size() > 0) {
                    shop_card_record_out_list.setVisibility(View.VISIBLE);
                    shopCardRecordArea.setVisibility(View.VISIBLE);
                    shop_card_record_null_ll.setVisibility(View.GONE);
                } else {
                    shop_card_record_null_ll.setVisibility(View.VISIBLE);
                    shop_card_record_out_list.setVisibility(View.GONE);
                    shopCardRecordArea.setVisibility(View.GONE);
                }
                break;
            case R.id.shop_card_record_in_iv:
                // Mirror of the outgoing tab, with the roles of the two lists and icons swapped.
                shop_card_record_num_tv.setText("转卡人");
                shopCardRecordOutIv.setBackgroundResource(R.drawable.shop_card_record_out_gray);
                shopCardRecordInIv.setBackgroundResource(R.drawable.shop_card_record_in_orange);
                shop_card_record_out_list.setVisibility(View.GONE);
                if (inRecords.size() > 0) {
                    shop_card_record_in_list.setVisibility(View.VISIBLE);
                    shopCardRecordArea.setVisibility(View.VISIBLE);
                    shop_card_record_null_ll.setVisibility(View.GONE);
                } else {
                    shop_card_record_null_ll.setVisibility(View.VISIBLE);
                    shop_card_record_in_list.setVisibility(View.GONE);
                    shopCardRecordArea.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
