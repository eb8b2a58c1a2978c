/*
 * Shows an earnings screen: a header holding balance figures and statistics for a chosen period,
 * above a paged list of orders. loadData sends three requests (summary, statistics, one order
 * page), and each answer fills its own part of the header or the list. Swipe-to-refresh sets
 * pageIndex back to 1 before reloading; the adapter's load-more raises it, and a failed page
 * lowers it again. The period buttons set statisticsType, restyle themselves and fetch only the
 * statistics. refreshData asks for the member level and shows a membership dialog unless the level
 * is "3"; both dialog methods share one dialog field, which onPause closes.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.bean.UserMessageBean;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyStatBean;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTodayOrderBean;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTopBean;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.makemoney.ui.adapter.ApsmMakeMoneyTodayOrderAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmKitingActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMyOrderAcrivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMemberCenterActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own HTTP callback and its own click listener for the header views, so the
 * request codes and view IDs it compares against are what route every answer and tap.
 */
public class SaveMoneyMakeMoneyFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, BaseView, HttpCallback {
    @BindView(R.id.apsm_make_money_order_lv)
    RecyclerView apsm_make_money_order_lv;
    @BindView(R.id.apsmMakeMoneySwipeRefreshLayout)
    SwipeRefreshLayout apsmMakeMoneySwipeRefreshLayout;

    /**
     * Holds every order loaded so far across pages. It is cleared only when a page-1 answer
     * arrives, and it is passed to the adapter's setNewData after each page that has items.
     */
    private List<ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem> orderList;
    private ApsmMakeMoneyTodayOrderAdapter orderAdapter;
    View headerView;
    RelativeLayout titleLayout;
    LinearLayout helpLayout;
    private View withdrawQuestionView;
    private RelativeLayout monthQuestionLayout;

    private TextView canWithdrawMoneyText,thisMonthMoneyText,nextMonthMoneyText,nextSumMoneyText;
    private TextView profitDetailText,orderNumText,orderFeeText,commissionText,orderDetailText;
    private Button withdrawButton;
    /**
     * Page number sent with the order request, starting at 1. The order answer replaces the list
     * when this is 1 and appends to it when it is higher.
     */
    int pageIndex = 1;
    private LinearLayout orderNullLayout;
    private Button todayButton, yesterdayButton, sevenDayButton, monthButton;
    /**
     * Period code sent as "type" with the statistics request, as set in onClick: 1 today, 2
     * yesterday, 3 seven days, 4 month.
     */
    int statisticsType = 1;
    /**
     * One field holds whichever dialog was created last, question or membership. Each show
     * replaces the reference, so the dismiss calls in onPause, in the user-message branch and in
     * the dialogs' own buttons reach only the newest one.
     */
    private Dialog dialog;
    private SharePresenter sharePresenter;
    /**
     * Stays empty until the summary answer sets it, and the help tap does nothing while it is
     * empty.
     */
    private String helpUrl = "";

    /**
     * The list is created here so it exists before any order answer or adapter call uses it.
     */
    public SaveMoneyMakeMoneyFragment(){
        orderList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apsm_make_money;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        sharePresenter = ContextPresenterFactory.create(getActivity());
        apsm_make_money_order_lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is inflated without a parent and is attached later by addHeaderView in
        // initData. Its views are found here by hand, because ButterKnife binds only the two views
        // of the fragment layout.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.apsm_header_make_money_list, null);
        titleLayout = headerView.findViewById(R.id.apsm_make_money_title);
        setTitleBarPadding(titleLayout, getActivity());
        helpLayout = headerView.findViewById(R.id.apsm_make_money_help_ll);
        withdrawQuestionView = headerView.findViewById(R.id.apsm_make_money_question_white);
        monthQuestionLayout = headerView.findViewById(R.id.apsm_this_month_question_rl);
        canWithdrawMoneyText = headerView.findViewById(R.id.apsm_make_money_can_withdral_money);
        nextSumMoneyText = headerView.findViewById(R.id.apsm_make_money_next_sum_money);
        thisMonthMoneyText = headerView.findViewById(R.id.apsm_make_money_this_month_money);
        nextMonthMoneyText = headerView.findViewById(R.id.apsm_make_money_next_month_money);
        profitDetailText = headerView.findViewById(R.id.apsm_make_money_profit_detail);
        orderNumText = headerView.findViewById(R.id.make_money_profit_order_num);
        orderFeeText = headerView.findViewById(R.id.make_money_profit_order_fee);
        commissionText = headerView.findViewById(R.id.make_money_profit_commission);
        orderDetailText = headerView.findViewById(R.id.apsm_make_money_order_detail);
        withdrawButton = headerView.findViewById(R.id.apsm_make_money_withdrals_btn);
        todayButton = headerView.findViewById(R.id.make_money_profit_today);
        yesterdayButton = headerView.findViewById(R.id.make_money_profit_yestday);
        sevenDayButton = headerView.findViewById(R.id.make_money_profit_seven_day);
        monthButton = headerView.findViewById(R.id.make_money_profit_month);
        orderNullLayout = headerView.findViewById(R.id.apsm_make_money_order_null);
        // made here: initListeners, which the base runs before initData, sets its listeners
        orderAdapter = new ApsmMakeMoneyTodayOrderAdapter(getActivity());
    }

    @Override
    protected void initData() {
        apsmMakeMoneySwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Lets the spinner scale as it appears and travel from offset 0 to 100.
        apsmMakeMoneySwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        apsmMakeMoneySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the order answer replace the list instead of appending
                // to it.
                pageIndex = 1;
                loadData();
            }
        });
        // The adapter must be set on the list before the header is added to it on the next line.
        apsm_make_money_order_lv.setAdapter(orderAdapter);
        orderAdapter.addHeaderView(headerView);
    }

    /**
     * Sends the three requests together, so their answers can arrive in any order and each sets
     * only its own views. Without a token nothing is sent, and the spinner is stopped so a swipe
     * does not leave it running.
     */
    public void loadData(){
        if(!TextUtils.isEmpty(userInfo.getToken())){
            requestMainInfo();
            requestStatistics();
            requestOrderList();
        } else {
            apsmMakeMoneySwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts the current pageIndex and show_type "4". The answer comes back under
     * APSM_GET_ORDER_LIST.
     */
    private void requestOrderList() {
        MultipartRequest request = new MultipartRequest(
                "https://api.shop.example/Sougroup/Order/get_order_List", this, RequestCode.APSM_GET_ORDER_LIST, getActivity());
        request.setFirstPair("page", pageIndex + "");
        request.setSecondPair("show_type", "4");
        request.start();
    }

    /**
     * Summary request, sent with no parameters. Its answer fills the four balance texts and
     * helpUrl.
     */
    private void requestMainInfo() {
        MultipartRequest request = new MultipartRequest(
                "https://api.shop.example/Sougroup/User/user_commission_detail", this, RequestCode.APSM_GET_MAKEMONEY_MAIN, getActivity());
        request.start();
    }

    /**
     * Called from loadData and from refreshTabStyle, and it sends whatever period statisticsType
     * holds at that moment.
     */
    private void requestStatistics(){
        MultipartRequest request = new MultipartRequest(
                "https://api.shop.example/Sougroup/Commission/user_commission_data", this, RequestCode.APSM_GET_MAKEMONEY_Statistics, getActivity());
        request.setFirstPair("type", statisticsType + "");
        request.start();
    }

    @Override
    protected void initListeners() {
        // getItemOffsets runs for every child of the list, so the bottom gap also applies to the
        // header.
        apsm_make_money_order_lv.addItemDecoration(new RecyclerView.ItemDecoration() {
            //分割线偏移量
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //参数：左，上，右，下
                outRect.set(0, 0, 0, 27);
            }
        });

        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent. If the request fails,
                // onRequestFailed sets the number back.
                pageIndex++;
                requestOrderList();
            }
        });
        helpLayout.setOnClickListener(this);
        withdrawQuestionView.setOnClickListener(this);
        monthQuestionLayout.setOnClickListener(this);
        profitDetailText.setOnClickListener(this);
        orderDetailText.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        yesterdayButton.setOnClickListener(this);
        sevenDayButton.setOnClickListener(this);
        monthButton.setOnClickListener(this);
        // Only the copy button inside a row is handled. It puts the getProductImage value of the
        // tapped item from adapter.getData() on the clipboard as plain text, then shows a toast.
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.item_today_order_copy_btn){
                    ClipboardManager cm = (ClipboardManager) getActivity()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", ((ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem) adapter.getData().get(position)).getProductImage()));
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Dispatches on the ID of the tapped view. The period buttons do not request anything here;
     * refreshTabStyle sends the statistics request after restyling.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.apsm_make_money_help_ll){
            // helpUrl is empty until the summary answer arrives, so a tap before that is ignored.
            if(!TextUtils.isEmpty(helpUrl)){
                Intent it = new Intent(getActivity(), BaseWebviewActivity.class);
                it.putExtra("url", helpUrl);
                it.putExtra("title", "帮助");
                startActivity(it);
            }
        }else if(v.getId() == R.id.apsm_make_money_question_white){
            showQuestionDialog(1);
        }else if(v.getId() == R.id.apsm_this_month_question_rl){
            showQuestionDialog(2);
        }else if(v.getId() == R.id.apsm_make_money_profit_detail){
            startActivity(new Intent(getActivity(), ApsmProfitDetailActivity.class));
        }else if(v.getId() == R.id.apsm_make_money_order_detail){
            // Opens the order screen with type "0" and isAllOrder set to true.
            Intent intent = new Intent(getActivity(), SmMyOrderAcrivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("isAllOrder", true);
            startActivity(intent);
        }else if(v.getId() == R.id.apsm_make_money_withdrals_btn){
            // Opens the withdrawal screen with type "1".
            Intent intent = new Intent(getActivity(), SmKitingActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        }else if(v.getId() == R.id.make_money_profit_today){
            // Example: a tap on the seven-day button sets 3, makes that button red and sends a
            // request with type=3.
            statisticsType = 1;
            refreshTabStyle();
        }else if(v.getId() == R.id.make_money_profit_yestday){
            statisticsType = 2;
            refreshTabStyle();
        }else if(v.getId() == R.id.make_money_profit_seven_day){
            statisticsType = 3;
            refreshTabStyle();
        }else if(v.getId() == R.id.make_money_profit_month){
            statisticsType = 4;
            refreshTabStyle();
        }
    }

    @Override
    public void onDataLoaded(int requestCode, List<Map<String, String>> data) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // All requests share this callback and are told apart by request code. A failure goes to
        // onRequestFailed, which stops the refresh spinner if the order request fails.
        if (requestCode.equals(RequestCode.APSM_GET_ORDER_LIST)) {
            // Only the order answer stops the spinner. The summary and statistics answers leave it
            // as it is.
            apsmMakeMoneySwipeRefreshLayout.setRefreshing(false);
            // A page-1 answer clears the list first. Example: after a refresh with 10 rows shown,
            // a page 1 of 5 rows leaves 5; a following page 2 of 5 rows brings the total to 10.
            if (pageIndex == 1) {
                orderList.clear();
                orderAdapter.notifyDataSetChanged();
            }
            ApsmMakeMoneyTodayOrderBean todayOrderData = new Gson().fromJson(result, ApsmMakeMoneyTodayOrderBean.class);
            // A page with items appends them and keeps load-more on. An empty page turns load-more
            // off, and paging stays off until a later answer has items.
            if (todayOrderData.getData().getItems().size() > 0) {
                orderList.addAll(todayOrderData.getData().getItems());
                orderAdapter.setNewData(orderList);
                orderAdapter.setEnableLoadMore(true);
            } else {
                orderAdapter.setEnableLoadMore(false);
            }
            // The empty-state view follows the size of the whole list, not of the last page. An
            // empty page 3 after 20 rows keeps it hidden.
            if (orderList.size() > 0) {
                orderNullLayout.setVisibility(View.GONE);
            } else {
                orderNullLayout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode.equals(RequestCode.APSM_GET_MAKEMONEY_MAIN)) {
            ApsmMakeMoneyTopBean mainInfo = new Gson().fromJson(result, ApsmMakeMoneyTopBean.class);
            canWithdrawMoneyText.setText(mainInfo.getData().getCanWithdrawMoney());
            thisMonthMoneyText.setText(mainInfo.getData().getThisMonthMoney());
            nextMonthMoneyText.setText(mainInfo.getData().getNextMonthMoney());
            nextSumMoneyText.setText(mainInfo.getData().getNextSumMoney());
            // Stored for the help tap in onClick.
            helpUrl = mainInfo.getData().getHelpUrl();
        } else if (requestCode.equals(RequestCode.APSM_GET_MAKEMONEY_Statistics)) {
            ApsmMakeMoneyStatBean statInfo = new Gson().fromJson(result, ApsmMakeMoneyStatBean.class);
            orderNumText.setText(statInfo.getData().getStatistics().getOrderNum());
            // The fee and the commission get a "¥" prefix; the order count is shown as it arrives.
            orderFeeText.setText("¥" + statInfo.getData().getStatistics().getOrderFee());
            commissionText.setText("¥" + statInfo.getData().getStatistics().getCommission());
        }
        // This is a separate if rather than an else-if, so it is checked for every code but acts
        // only on the user-message answer. It stores the member type through httpHelper. Any type
        // other than "3" shows the membership dialog, and "3" closes whatever dialog is open.
        if (requestCode.equals(RequestCode.APSM_GET_USER_MESSAGE)) {
            UserMessageBean userMessageBean = new Gson().fromJson(result, UserMessageBean.class);
            httpHelper.setVipLevel(userMessageBean.getData().getMemberType());
            if(!userMessageBean.getData().getMemberType().equals("3")){
                showVipDialog();
            }else{
                if(dialog!=null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Marks the chosen button red with white text and the other three gray with #333333 text, then
     * requests statistics for the new period. A value outside 1 to 4 changes no style but still
     * sends the request.
     */
    private void refreshTabStyle() {
        if (statisticsType == 1) {
            todayButton.setBackgroundResource(R.drawable.apsm_make_money_button_red);
            yesterdayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            sevenDayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            monthButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            todayButton.setTextColor(Color.parseColor("#ffffff"));
            yesterdayButton.setTextColor(Color.parseColor("#333333"));
            sevenDayButton.setTextColor(Color.parseColor("#333333"));
            monthButton.setTextColor(Color.parseColor("#333333"));
        } else if (statisticsType == 2) {
            todayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            yesterdayButton.setBackgroundResource(R.drawable.apsm_make_money_button_red);
            sevenDayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            monthButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            todayButton.setTextColor(Color.parseColor("#333333"));
            yesterdayButton.setTextColor(Color.parseColor("#ffffff"));
            sevenDayButton.setTextColor(Color.parseColor("#333333"));
            monthButton.setTextColor(Color.parseColor("#333333"));
        }else if (statisticsType == 3) {
            todayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            yesterdayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            sevenDayButton.setBackgroundResource(R.drawable.apsm_make_money_button_red);
            monthButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            todayButton.setTextColor(Color.parseColor("#333333"));
            yesterdayButton.setTextColor(Color.parseColor("#333333"));
            sevenDayButton.setTextColor(Color.parseColor("#ffffff"));
            monthButton.setTextColor(Color.parseColor("#333333"));
        }else if (statisticsType == 4) {
            todayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            yesterdayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            sevenDayButton.setBackgroundResource(R.drawable.apsm_make_money_button_gray);
            monthButton.setBackgroundResource(R.drawable.apsm_make_money_button_red);
            todayButton.setTextColor(Color.parseColor("#333333"));
            yesterdayButton.setTextColor(Color.parseColor("#333333"));
            sevenDayButton.setTextColor(Color.parseColor("#333333"));
            monthButton.setTextColor(Color.parseColor("#ffffff"));
        }
        requestStatistics();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // Only a failed order request is handled; failures of the other requests leave the screen
        // unchanged.
        if (requestCode.equals(RequestCode.APSM_GET_ORDER_LIST)) {
            apsmMakeMoneySwipeRefreshLayout.setRefreshing(false);
            // Only a failed load-more is rolled back, because a failed page 1 already leaves the
            // index at 1. Example: if page 3 fails, the index returns to 2, and the next load-more
            // asks for page 3 again.
            if (pageIndex > 1) {
                pageIndex--;
                orderAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Type 1 explains the withdrawable balance and type 2 the monthly estimate. Any other type
     * keeps the texts and image from the layout. The dialog cannot be cancelled, so it closes only
     * through its button or onPause.
     */
    private void showQuestionDialog(int type) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_apsm_make_maney_withdrals, null);
        TextView title = view.findViewById(R.id.dialog_make_meney_title);
        TextView content = view.findViewById(R.id.dialog_make_meney_content);
        Button btn = view.findViewById(R.id.dialog_make_meney_btn);
        ImageView iv = view.findViewById(R.id.dialog_make_meney_iv);
        if(type == 1){
            title.setText("什么是可提现余额？");
            content.setText(R.string.make_money_dialog_withdrals);
            iv.setBackgroundResource(R.mipmap.apsm_make_money_can_withdrals_icon);
        }else if(type == 2){
            title.setText("什么是本月预估？");
            content.setText(R.string.make_money_dialog_month);
            iv.setBackgroundResource(R.mipmap.apsm_make_money_month_icon);
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss goes through the shared field, so it closes this dialog only while
                // the field still points at it.
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
        dialog = new Dialog(getActivity(), com.norraren.baseutils.R.style.Loooading_dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Not cancellable, so it can be closed only by one of its two buttons or by onPause. "Open"
     * starts the member centre screen; "back home" calls sharePresenter.loadShareData. Both then
     * close the dialog through the shared field.
     */
    private void showVipDialog(){
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_apsm_make_money_vip, null);
        Button openVipButton = view.findViewById(R.id.dialog_open_vip_btn);
        Button backHomeButton = view.findViewById(R.id.dialog_back_home_btn);
        openVipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
                dialog.dismiss();
            }
        });
        backHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePresenter.loadShareData();
                dialog.dismiss();
            }
        });
        dialog = new Dialog(getContext(), com.norraren.baseutils.R.style.Loooading_dialog);
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Fetches only the member level. The earnings data is reloaded by loadData.
     */
    public void refreshData(){
        requestUserMessage();
    }

    private void requestUserMessage(){
        MultipartRequest request = new MultipartRequest(
                "https://api.shop.example/Sougroup/Index/get_user_message", this, RequestCode.APSM_GET_USER_MESSAGE, getActivity());
        request.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is closed on pause, so it is gone when the screen returns. The membership
        // dialog comes back only when refreshData runs again and the level is not "3".
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onStatusChanged(int eventCode) {
        // A RELOAD_DATA event runs the same three requests as a swipe, guarded by the same token
        // check.
        if (EventCodes.RELOAD_DATA == eventCode) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in initViews.
        EventBusHelper.getInstance().unregister(this);
    }
}
