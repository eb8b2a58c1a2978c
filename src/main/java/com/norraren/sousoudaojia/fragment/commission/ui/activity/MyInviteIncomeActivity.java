/*
 * Shows the user's invite income: a summary header, a pull-to-refresh and load-more list of income
 * items, and a withdrawal button gated by real-name status. Setup creates the presenter and
 * requests the summary; showInviteIncomeTop fills the header and then requests the list page in
 * page, and showInviteIncomeList adds each page to orderList. Tapping withdraw sets withdrawType
 * and asks the presenter for auth status. showRealName then either opens a page or shows a confirm
 * dialog, and that dialog leads to the info page or to a camera permission check before a
 * verification screen is chosen by authType.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.presenter.home.CommissionPresenterImpl;
import com.norraren.sousoudaojia.fragment.commission.model.AppIsRealNameModel;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeListModel;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeTopModel;
import com.norraren.sousoudaojia.fragment.commission.ui.adapter.MyInviteIncomeAdapter;
import com.norraren.sousoudaojia.fragment.commission.view.InviteIncomeView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.NewWithdrawUserActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.NewWithdrewAddInfoActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;

import java.util.ArrayList;
import java.util.List;

public class MyInviteIncomeActivity extends BaseSaveMoneyActivity implements InviteIncomeView {

    //返回
    @BindView(R.id.appMyCommissionBlackImageView)
    ImageView appMyCommissionBlackImageView;
    @BindView(R.id.appMyCommissionMoneyTv)
    TextView appMyCommissionMoneyTv;
    //提现
    @BindView(R.id.appMyCommissionWithdrawalImageView)
    ImageView appMyCommissionWithdrawalImageView;
    @BindView(R.id.appMyCommissionView)
    View appMyCommissionView;
    @BindView(R.id.appMyCommissionPayingTitleTv)
    TextView appMyCommissionPayingTitleTv;
    @BindView(R.id.appMyCommissionPayingNumTv)
    TextView appMyCommissionPayingNumTv;
    @BindView(R.id.appMyCommissionQuestionClickRl)
    RelativeLayout appMyCommissionQuestionClickRl;
    @BindView(R.id.appMyCommissionPayedTv)
    TextView appMyCommissionPayedTv;
    @BindView(R.id.appMyCommissionSumTv)
    TextView appMyCommissionSumTv;
    @BindView(R.id.appMyCommissionDataRl)
    RelativeLayout appMyCommissionDataRl;
    //数据列表
    @BindView(R.id.appMyCommissionRecyclerView)
    PullLoadMoreRecyclerView appMyCommissionRecyclerView;
    //列表为空
    @BindView(R.id.appMyCommissionOrderNullLl)
    LinearLayout appMyCommissionOrderNullLl;

    //适配器
    MyInviteIncomeAdapter adapter;
    //列表数据
    private List<MyInviteIncomeListModel.InviteIncomeListData.InviteIncomeItem> orderList;
    //RecyclerView内控件
    RecyclerView recyclerView;

    /**
     * Assigned in initViews only after the pull listener is set; the listener reads it only when
     * the user pulls, by which time it is set.
     */
    CommissionPresenterImpl presenter;

    /**
     * One-based page index, sent to the presenter as a string; 1 also tells showInviteIncomeList
     * to replace the list rather than append.
     */
    private int page = 1;
    //提现类型，跳转时作为 type 传递
    private String withdrawType = "";
    //实名认证状态  0：去实名认证  1、3：认证失败或审核中  2：进入提现页面  4：完善信息
    private String realNameStatus = "";
    private Dialog dialog;
    //认证方式:0 走实名认证 1 走人脸识别
    private String authType = "";


    @Override
    protected void initViews() {
        // orderList accumulates every loaded page and is the same list handed to the adapter on
        // every update.
        orderList = new ArrayList<>();
        // The layout manager goes on the RecyclerView inside the pull-to-load wrapper, while the
        // adapter is set through the wrapper itself.
        recyclerView = appMyCommissionRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyInviteIncomeAdapter();
        appMyCommissionRecyclerView.setAdapter(adapter);
        //刷新加载
        appMyCommissionRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {//刷新
                // Resetting to 1 makes showInviteIncomeList clear orderList, so a refresh replaces
                // the items instead of appending duplicates.
                page = 1;
                presenter.loadOrderList(page + "");
            }

            @Override
            public void onLoadMore() {//加载
                // The page is raised before the request: after the first page, a load-more asks
                // for "2".
                page++;
                presenter.loadOrderList(page + "");
            }
        });
        presenter = new CommissionPresenterImpl(this, this);
        // Only the summary is requested here; the first list request is made from
        // showInviteIncomeTop.
        presenter.loadCommissionDetail();
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's data, which is orderList. Only items whose getAvatar is "1"
                // open the detail screen, with getName passed as order_id; a tap on any other item
                // does nothing.
                List<MyInviteIncomeListModel.InviteIncomeListData.InviteIncomeItem> data = adapter.getData();
                if(TextUtils.equals("1",data.get(position).getAvatar())){
                    startActivity(new Intent(MyInviteIncomeActivity.this, SmCommissionSpellOrderDetailActivity.class)
                            .putExtra("order_id", data.get(position).getName()));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invite_income;
    }

    /**
     * 显示顶部数据，然后加载列表
     */
    @Override
    public void showInviteIncomeTop(MyInviteIncomeTopModel model) {
        appMyCommissionMoneyTv.setText(model.getData().getMoney());
        appMyCommissionPayingNumTv.setText(model.getData().getPayingNum());
        appMyCommissionPayedTv.setText(model.getData().getPayed());
        appMyCommissionSumTv.setText(model.getData().getSum());
        // Chains the list load after the summary, using the current page, which is 1 on first
        // entry.
        presenter.loadOrderList("" + page);
    }

    /**
     * 显示历史订单
     */
    @Override
    public void showInviteIncomeList(MyInviteIncomeListModel model) {
        //清空历史记录
        if (page == 1) {
            // Only page 1 clears, so later pages append to what is already loaded.
            orderList.clear();
        }
        //判断订单是否为空
        if (model.getData().getItems().size() > 0) {
            appMyCommissionRecyclerView.setVisibility(View.VISIBLE);
            appMyCommissionOrderNullLl.setVisibility(View.GONE);
        } else if (page == 1) {
            appMyCommissionRecyclerView.setVisibility(View.GONE);
            appMyCommissionOrderNullLl.setVisibility(View.VISIBLE);
        }

        orderList.addAll(model.getData().getItems());
        // The same accumulated list is set again each time, so the adapter always shows every page
        // loaded so far.
        adapter.setNewData(orderList);
        // Stops the refresh or load-more indicator whether or not items arrived.
        appMyCommissionRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void showRealName(AppIsRealNameModel model) {
        // Status and authType are kept in fields because the dialog's confirm button and
        // requestCameraPermission read them later. Any status other than 0 to 4 does nothing.
        realNameStatus = model.getData().getRealNameStatus();
        authType = model.getData().getAuthType();
        String content = model.getData().getContent();
        if (TextUtils.equals(realNameStatus, "0")) {//实名认证
            showConfirmDialog(content, "取消", "立即认证");
        } else if (TextUtils.equals(realNameStatus, "1") || TextUtils.equals(realNameStatus, "3")) {//“实名认证失败”或者审核中
            startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));
        } else if (TextUtils.equals(realNameStatus, "2")) {//正常进入提现页面
            // Passes on the withdrawType set by the withdrawal click.
            startActivity(new Intent(context, NewWithdrawUserActivity.class).putExtra("type", withdrawType));
        } else if (TextUtils.equals(realNameStatus, "4")) {
            showConfirmDialog(content, "取消", "立即完善");
        }
    }

    /**
     * One Dialog is created and reused. Its content view and button listeners are set again on
     * every call, so labels from a previous call don't stay.
     */
    public void showConfirmDialog(String content, String cancel, String confirm) {
        if (dialog == null)
            dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_alert2);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        window.setAttributes(lp);
        dialog.show();
        TextView tvDialogContent = (TextView) dialog.findViewById(R.id.tvDialogContent);//dialog内容
        TextView btnDialogOk = (TextView) dialog.findViewById(R.id.btnDialogOk);//确定按钮
        TextView btnDialogCancel = (TextView) dialog.findViewById(R.id.btnDialogCancel);//取消按钮
        // With empty content, the dialog shows a default string and the buttons keep the layout's
        // own labels; the cancel and confirm texts are applied only with content.
        if (TextUtils.isEmpty(content)) {
            tvDialogContent.setText(R.string.dialog_balance_anthenticate);
        } else {
            tvDialogContent.setText(content);
            btnDialogOk.setText(confirm);
            btnDialogCancel.setText(cancel);
        }
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Confirm opens the info page for status "4". In every other case, which here means status
        // "0", it goes through the camera permission check. The dialog closes either way.
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(realNameStatus, "4")) {//跳转完善信息页面 NewWithdrewAddInfoActivity
                    startActivity(new Intent(context, NewWithdrewAddInfoActivity.class).putExtra("type", withdrawType));
                } else {//直接跳转实名认证页面  但是有个前提， 先判断摄像头权限是否开启
                    requestCameraPermission();
                }
                dialog.cancel();
            }
        });
    }

    private void requestCameraPermission() {
        final String[] permissions = new String[]{Manifest.permission.CAMERA};
        // If the camera is already granted, the verification screen opens at once: authType "0"
        // opens the real-name page and "1" opens face recognition. Any other authType opens
        // nothing.
        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            dialog.dismiss();
            if ("0".equals(authType)) {
                startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
            } else if ("1".equals(authType)) {
                startActivity(new Intent(context, FaceDistinguishStartA.class));
            }
        } else {
            // Otherwise permission is requested. A grant follows the same authType choice, and a
            // denial only shows a toast.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    dialog.dismiss();
                    if ("0".equals(authType)) {
                        startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    } else if ("1".equals(authType)) {
                        startActivity(new Intent(context, FaceDistinguishStartA.class));
                    }
                }

                @Override
                public void onDenied(String rejectedPermission) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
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

    @OnClick({R.id.appMyCommissionBlackImageView, R.id.appMyCommissionWithdrawalImageView, R.id.appMyCommissionQuestionClickRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.appMyCommissionBlackImageView:
                finish();
                break;
            case R.id.appMyCommissionWithdrawalImageView:
                // Set before the auth request so showRealName can forward it as the type extra.
                withdrawType = "4";
                presenter.loadAuthStatus();
                break;
            // Tapping the question area is matched here but triggers nothing.
            case R.id.appMyCommissionQuestionClickRl:
                break;
        }
    }
}
