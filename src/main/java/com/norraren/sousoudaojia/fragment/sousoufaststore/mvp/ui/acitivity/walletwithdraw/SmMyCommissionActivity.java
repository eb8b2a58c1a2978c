/*
 * Shows the user's commission figures and a paged list of commission orders, and sends the
 * withdraw button through an identity-status check first. initViews creates the adapter, initData
 * shows the loading dialog and requests page 1 of the orders, and initListeners hooks load-more
 * onto that adapter. onResume fetches the commission summary again each time the screen comes to
 * the front. All three network calls report back through onRequestSuccess or onRequestFailed,
 * which branch on the RequestCode given when each request was built. The page field is shared by
 * the load-more listener, the order request and both callbacks, and authStatus and authState from
 * the status reply decide what the dialog and startAuthentication open.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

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
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTodayOrderBean;
import com.norraren.allpeoplesavemoney.makemoney.ui.activity.ApsmProfitDetailActivity;
import com.norraren.allpeoplesavemoney.mine.model.Result;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMyOrderAcrivity;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ApsmMyCommissionAdapter;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SmMyCommissionActivity extends BaseSaveMoneyActivity implements HttpCallback {
    @BindView(R.id.apsm_myconmmission_black)
    ImageView apsmMyconmmissionBlack;
    @BindView(R.id.apsm_myconmmission_question_click)
    RelativeLayout apsmMyconmmissionQuestionClick;
    @BindView(R.id.apsm_myconmmission_look_at_all)
    TextView apsmMyconmmissionLookAtAll;
    @BindView(R.id.apsm_myconmmission_look_at_all_img)
    ImageView apsmMyconmmissionLookAtAllImg;
    @BindView(R.id.apsm_myconmmission_withdrawal)
    ImageView apsmMyconmmissionWithdrawal;
    @BindView(R.id.apsm_myconmmission_money)
    TextView apsmMyconmmissionMoney;

    @BindView(R.id.apsm_myconmmission_payed_tv)
    TextView apsmMyconmmissionPayedTv;
    @BindView(R.id.apsm_myconmmission_sum_tv)
    TextView apsmMyconmmissionSumTv;
    @BindView(R.id.apsm_myconmmission_paying_num_tv)
    TextView apsmMyconmmissionPayingNumTv;

    @BindView(R.id.apsm_myconmmission_paying_title)
    TextView apsmMyconmmissionPayingTitle;

    @BindView(R.id.apsm_myconmmission_recyclerview)
    RecyclerView apsmMyconmmissionRecyclerview;
    @BindView(R.id.apsm_myconmmission_tips_tv)
    TextView apsmMyconmmissionTipsTv;
    @BindView(R.id.apsm_myconmmission_moneyhint)
    TextView apsmMyconmmissionMoneyhint;

    @BindView(R.id.apsm_myconmmission_title)
    TextView apsmMyconmmissionTitle;

    /**
     * Last parsed commission summary; it stays null until the first USER_COMMISSION_DETAIL_V1
     * reply, and the explanation tap checks for that.
     */
    private Result commissionDetail;
    private ApsmMyCommissionAdapter adapter;
    /**
     * Page number of the order list, starting at 1 and sent as the page field; the load-more
     * listener raises it and a failed load-more lowers it again.
     */
    private int page=1;

    @BindView(R.id.apsm_myconmmission_viewbg)
    View apsmMyconmmissionViewbg;
    @BindView(R.id.apsm_myconmmission_view)
    View apsmMyconmmissionView;

    @BindView(R.id.apsm_myconmmission_data)
    RelativeLayout apsmMyconmmissionData;
    @BindView(R.id.apsm_myconmmission_price_texthint)
    TextView apsmMyconmmissionPriceTexthint;
    @BindView(R.id.apsm_myconmmission_returns_detailed)
    TextView apsmMyconmmissionReturnsDetailed;

    @BindView(R.id.apsm_myconmmission_tips_rl)
    RelativeLayout apsmMyconmmissionTipsRl;

    @BindView(R.id.apsm_myconmmission_order_null)
    LinearLayout apsm_myconmmission_order_null;
    @BindView(R.id.apsm_myconmmission_all_order)
    TextView apsm_myconmmission_all_order;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_myconmmission_layout;
    }



    @Override
    protected void initViews() {
        super.initViews();
        //初始化适配器
        adapter = new ApsmMyCommissionAdapter();
        // The adapter must exist before initListeners registers the load-more listener on it.
        apsmMyconmmissionRecyclerview.setAdapter(adapter);
        apsmMyconmmissionRecyclerview.setLayoutManager(new LinearLayoutManager(context));

    }

    @Override
    protected void initData() {
        super.initData();
        // Whichever callback arrives first for any request closes this dialog.
        loadingDialog.show();
        //获取我的佣金订单列表
        loadOrderList();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The adapter calls this when the user scrolls to the end of the list, unless load-more
        // has been disabled or ended for this list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent; a failed load steps it back in
                // onRequestFailed.
                page=page+1;
                loadOrderList();
            }
        }, apsmMyconmmissionRecyclerview);
    }

    /**
     * 获取我的佣金订单列表
     */
    private void loadOrderList(){
        // A fresh request is built on each call with the current page and a fixed show_type value;
        // its reply comes back tagged APSM_GET_ORDER_LIST.
        MultipartRequest request=new MultipartRequest("https://store.service.example/Sougroup/Order/get_order_List",this,RequestCode.APSM_GET_ORDER_LIST,this);
        request.setFirstPair("page",page+"");
        request.setSecondPair("show_type","6");
        request.execute();

    }

    /**
     * 获取我的佣金收益详情
     */
    private void loadCommissionDetail(){
        // Sends no parameters; its reply fills commissionDetail and the five summary text views.
        MultipartRequest  request1 = new MultipartRequest("https://store.service.example/Sougroup//User/user_commission_detail_v1", this,RequestCode.USER_COMMISSION_DETAIL_V1,this);
        request1.execute();
    }

    //根据服务器返回认证状态选择是否进行认证
    private void checkAuthStatus(){
        loadingDialog.show();
        // The status reply, not this method, decides which screen or dialog follows.
        MultipartRequest request = new MultipartRequest("https://www.service.example/Frontserver/User/user_auth_status", this,RequestCode.USER_AUTH_STATUS,this);
        request.execute();
    }

    /**
     * Single handler for the five clickable views that the binding class wires up; the view id
     * picks the branch.
     */
    @OnClick({R.id.apsm_myconmmission_black, R.id.apsm_myconmmission_question_click, R.id.apsm_myconmmission_look_at_all, R.id.apsm_myconmmission_withdrawal,R.id.apsm_myconmmission_all_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsm_myconmmission_black://返回
                finish();
                break;
            case R.id.apsm_myconmmission_look_at_all://收益明细
                startActivity(new Intent(context,ApsmProfitDetailActivity.class));
                break;
            case R.id.apsm_myconmmission_question_click://收益说明
                // The explanation URL comes from the summary reply, so a tap before that reply
                // arrives is ignored.
                if (commissionDetail!=null){
                    Intent intent=new Intent(context,BaseWebviewActivity.class);
                    intent.putExtra("url",commissionDetail.getInfo().getExplainUrl());
                    intent.putExtra("title","佣金提现时间");
                    startActivity(intent);
                }
                break;
            case R.id.apsm_myconmmission_withdrawal://提现
                // Withdrawal is not opened here; it waits for the auth status reply handled in
                // onRequestSuccess.
                checkAuthStatus();
                break;
            case R.id.apsm_myconmmission_all_order://全部订单
                Intent intent=new Intent(context,SmMyOrderAcrivity.class);
                intent.putExtra("type","0");
                intent.putExtra("isAllOrder",true);
                startActivity(intent);
                break;

        }
    }

    /**
     * Hides the loading dialog; a failed load-more of the order list marks the load as failed and
     * rolls page back.
     */
    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        if (loadingDialog!=null){
            loadingDialog.cancel();
        }
        // Example: page 3 fails, page drops back to 2, so the next scroll asks for page 3 again. A
        // failed first page is not rolled back because page is already 1.
        if (RequestCode.APSM_GET_ORDER_LIST.equals(requestCode)&&page>1){
            page=page-1;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (loadingDialog!=null){
            loadingDialog.cancel();
        }
        if (RequestCode.USER_COMMISSION_DETAIL_V1.equals(requestCode)){//佣金数据
            // Gson maps the reply onto Result, and the text views take their strings straight from
            // its info section.
            commissionDetail=new Gson().fromJson(response,Result.class);
            apsmMyconmmissionPayingNumTv.setText(commissionDetail.getInfo().getPayingNum());
            apsmMyconmmissionPayedTv.setText(commissionDetail.getInfo().getPayedMoney());
            apsmMyconmmissionSumTv.setText(commissionDetail.getInfo().getSumMoney());
            apsmMyconmmissionTipsTv.setText(commissionDetail.getInfo().getTips());
            apsmMyconmmissionMoney.setText(commissionDetail.getInfo().getMoney());


        }else if (RequestCode.APSM_GET_ORDER_LIST.equals(requestCode)){//订单列表
            ApsmMakeMoneyTodayOrderBean result=new Gson().fromJson(response, ApsmMakeMoneyTodayOrderBean.class);
            // Non-empty reply: page 1 replaces the list and later pages append, then
            // loadMoreComplete lets the next load-more fire.
            if (result.getData().getItems().size()>0){
                if (page==1){
                    adapter.setNewData(result.getData().getItems());
                    // Stops load-more when the first page does not fill the list, so a short list
                    // does not keep requesting page 2.
                    adapter.disableLoadMoreIfNotFullPage();
                }else {
                    adapter.addData(result.getData().getItems());
                }

                adapter.loadMoreComplete();
            }else {
                // Empty reply: after page 1 it marks the end of the list and keeps the placeholder
                // hidden; on page 1 it shows the empty-order placeholder.
                if (page>1){
                    adapter.loadMoreEnd();
                    apsm_myconmmission_order_null.setVisibility(View.GONE);
                }else {
                    apsm_myconmmission_order_null.setVisibility(View.VISIBLE);
                }
            }

        }else if (RequestCode.USER_AUTH_STATUS.equals(requestCode)){//认证状态
            try {
                JSONObject objectData = new JSONObject(response).optJSONObject("data");
                // Status and state are kept in fields because the dialog's confirm button and
                // startAuthentication read them later.
                authStatus = objectData.optString("status");
                authState = objectData.optString("state");
                String prompt_information = objectData.optString("prompt_information");
                // "0" and "4" open the same dialog with different button text; "1" and "3" open
                // the failure page; "2" opens the withdrawal screen; any other value does nothing.
                if (TextUtils.equals(authStatus,"0")) {//未认证
                    showAlertDialog(prompt_information,"取消","立即认证");
                } else if (TextUtils.equals(authStatus,"1")||TextUtils.equals(authStatus,"3")) {//人脸识别失败、审核未通过
                    startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));
                } else if (TextUtils.equals(authStatus,"2")) {//已认证
                    startActivity(new Intent(context, NewWithdrawUserActivity.class).putExtra("type","2"));
                } else if (TextUtils.equals(authStatus,"4")) {//补充资料
                    showAlertDialog(prompt_information,"取消","立即完善");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Created once and reused; each showAlertDialog call sets its content view again and
     * reattaches both listeners.
     */
    private Dialog alertDialog;
    private String authStatus;
    /**
     * Starts empty, so startAuthentication opens nothing until a status reply sets it to "0" or
     * "1".
     */
    private String authState="";
    public void showAlertDialog(String hint,String leftContent , String rightContent) {
        if (alertDialog == null) {
            alertDialog = new Dialog(context, R.style.MyDialog);
        }
        // Setting the content view on every call means the findViewById calls below find the
        // freshly inflated views.
        alertDialog.setContentView(R.layout.dialog_alert2);
        alertDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and content height, with the decor padding removed so the layout reaches the
        // window edges.
        lp.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        alertDialog.show();

        TextView tvDialogContent = (TextView) alertDialog.findViewById(R.id.tvDialogContent);
        TextView btnDialogOk = (TextView) alertDialog.findViewById(R.id.btnDialogOk);
        TextView btnDialogCancel = (TextView) alertDialog.findViewById(R.id.btnDialogCancel);
        // With an empty hint only the message falls back to a string resource; both buttons keep
        // the layout's own labels.
        if (TextUtils.isEmpty(hint)) {
            tvDialogContent.setText(R.string.dialog_balance_anthenticate);
        }else{
            tvDialogContent.setText(hint);
            btnDialogOk.setText(rightContent);
            btnDialogCancel.setText(leftContent);
        }

        //取消
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        //确定
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // authStatus is read at tap time, so the choice follows the latest status reply.
                if (TextUtils.equals(authStatus,"4")) {//补充资料
                    startActivity(new Intent(context, NewWithdrewAddInfoActivity.class).putExtra("type","2"));
                } else {//立即认证
                    startAuthentication();
                }
                alertDialog.cancel();
            }
        });
    }

    /**
     * 立即认证
     */
    private void startAuthentication() {
        // Camera permission is required before either authentication screen opens.
        String[]permiss=new String[]{Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permiss)){
            alertDialog.dismiss();
            // authState "0" opens real-name entry and "1" opens face recognition; any other value
            // opens nothing.
            if ("0".equals(authState)){
                startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
            }else if ("1".equals(authState)){
                startActivity(new Intent(context, FaceDistinguishStartA.class));
            }

        }else {
            // If the user grants the permission, onGranted runs the same dialog dismissal and
            // authState branching as the already-granted path above.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permiss, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    alertDialog.dismiss();
                    if ("0".equals(authState)){
                        startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    }else if ("1".equals(authState)){
                        startActivity(new Intent(context, FaceDistinguishStartA.class));
                    }

                }

                @Override
                public void onDenied(String deniedPermission) {
                    // On denial only a toast is shown; the dialog was already cancelled by the
                    // confirm handler.
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }

    }



    @Override
    protected void onResume() {
        super.onResume();
        //获取我的佣金收益详情
        loadCommissionDetail();
    }
}
