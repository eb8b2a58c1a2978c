/*
 * Shows the wallet withdraw screen: each resume asks the presenter for balances, and
 * showWithdrawDeposit fills the three amount views and then requests page 1 of withdraw orders,
 * which showWithdrawOrders either puts in place or appends. The withdraw button sends an auth
 * status request, and onRequestSuccess branches on the returned status: it either opens another
 * screen or shows a dialog. The dialog's confirm button then opens a screen, or first checks
 * camera permission. The status and state fields carry the auth response forward to the dialog and
 * permission callbacks, so the request has to complete before those callbacks read them.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.WithdrawDepositPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.model.SmWithdrawDepositModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmWithdrawDepositAdapter;
import com.norraren.allpeoplesavemoney.mine.view.WithdrawDepositView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw
 * 提现DepositActivity
 */

public class SmWithdrawDepositActivity extends BaseSaveMoneyActivity implements WithdrawDepositView, HttpCallback {

    /**
     * Created in initData and reused for the balance request and for every page of the order list.
     */
    private WithdrawDepositPresenter presenter;
    @BindView(R.id.apsmMyRedBagHeaderBgImageView)
    ImageView apsmMyRedBagHeaderBgImageView;
    @BindView(R.id.apsmCanWithdrawHintTV)
    TextView apsmCanWithdrawHintTV;
    @BindView(R.id.apsmCanWithdrawTv)
    TextView apsmCanWithdrawTv;
    @BindView(R.id.apsmTotalMoneyTv)
    TextView apsmTotalMoneyTv;
    @BindView(R.id.apsmTheSettlementTv)
    TextView apsmTheSettlementTv;
    @BindView(R.id.apsmTheSettlementQuestionT)
    TextView apsmTheSettlementQuestionT;
    @BindView(R.id.apsmMyRedBagWithDrawDepositTv)
    TextView apsmMyRedBagWithDrawDepositTv;
    @BindView(R.id.apsmMyRedBagRecyclerView)
    RecyclerView apsmMyRedBagRecyclerView;
    @BindView(R.id.apsmNoMyRedBagLl)
    LinearLayout apsmNoMyRedBagLl;
    @BindView(R.id.apsmPopupWindowRlBg)
    RelativeLayout apsmPopupWindowRlBg;
    @BindView(R.id.apsmMyRedBagGoBackImageView)
    LinearLayout apsmMyRedBagGoBackImageView;

    /**
     * One-based page index shared by the first load and load-more. It goes up once per load-more
     * request and goes back to 1 when the balances are reloaded.
     */
    private int pageNumber = 1;
    /**
     * One map shared by every presenter call; the page and show_type entries are overwritten in
     * place, so the balance request in onResume also carries whatever page was last put, and
     * nothing on the very first resume.
     */
    private Map<String, String> requestParams;
    /**
     * A new popup is built on each tap of the settlement question; the field lets the inner
     * dismiss listener reach the current one.
     */
    private PopupWindow popupWindow;
    private SmWithdrawDepositAdapter adapter;
    /**
     * Status value from the latest auth response; the dialog's confirm listener reads it to choose
     * between the add-info screen and the camera path.
     */
    private String status;
    /**
     * Built on first use and then reused; its content view is set again on every showAlertDialog
     * call.
     */
    private Dialog dialog;
    /**
     * Read after camera permission is granted to pick the screen to open; while it is "", neither
     * branch matches and nothing opens.
     */
    private String state = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_withdrawdeposit;
    }

    /**
     * onResume calls the presenter with requestParams, so both have to be created here before the
     * first resume.
     */
    @Override
    protected void initData() {
        initLayoutManager();
        adapter = new SmWithdrawDepositAdapter();
        apsmMyRedBagRecyclerView.setAdapter(adapter);
        requestParams = new HashMap<>(16);
        presenter = new WithdrawDepositPresenter(this, this);
        // The page is raised before the request so that showWithdrawOrders sees pageNumber > 1 and
        // appends. For example, after page 1 the next scroll sets pageNumber to 2 and sends page
        // "2".
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNumber++;
                requestParams.put("page", pageNumber + "");
                requestParams.put("show_type", "5");
                presenter.loadWithdrawOrders(requestParams);
            }
        }, apsmMyRedBagRecyclerView);
    }

    /**
     * Balances are reloaded on every resume, so returning from the auth or withdraw screens
     * refreshes them; this also restarts paging through showWithdrawDeposit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadWithdrawDetail(requestParams);
    }

    private void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(SmWithdrawDepositActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmMyRedBagRecyclerView.setLayoutManager(manager);
    }

    /**
     * The click listeners for these three ids are attached by the binding class, which forwards
     * clicks here.
     */
    @OnClick({R.id.apsmMyRedBagGoBackImageView, R.id.apsmMyRedBagWithDrawDepositTv, R.id.apsmTheSettlementQuestionT})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsmMyRedBagGoBackImageView:
                finish();
                break;
            case R.id.apsmMyRedBagWithDrawDepositTv:
                requestUserAuthStatus();
                break;
            case R.id.apsmTheSettlementQuestionT:
                showSettlementPopup();
                break;
        }
    }

    /**
     * 签约状态查询
     */
    private void requestUserAuthStatus() {
        showLoading();
        MultipartRequest request = new MultipartRequest("https://www.shop.example/Frontserver/User/user_auth_status", this, RequestCode.USER_AUTH_STATUS, this);
        request.send();
    }

    @Override
    public void showWithdrawDeposit(SmWithdrawDepositModel model) {
        // Concatenating with "" turns any value type into text; a null object reference shows as
        // "null".
        apsmCanWithdrawTv.setText("" + model.getData().getMoneyInfo().getCanWithdrawMoney());
        apsmTotalMoneyTv.setText("" + model.getData().getMoneyInfo().getTotalMoney());
        apsmTheSettlementTv.setText("" + model.getData().getMoneyInfo().getSettlementMoney());
        // Resetting to 1 makes the next showWithdrawOrders replace the list instead of appending
        // to stale pages.
        pageNumber = 1;
        requestParams.put("page", pageNumber + "");
        requestParams.put("show_type", "5");
        presenter.loadWithdrawOrders(requestParams);
    }

    /**
     * Branches on whether the page has items and on pageNumber. With 0 items on page 1, the empty
     * layout is shown. With 0 items on page 3, loading ends and the rows already shown stay
     * visible.
     */
    @Override
    public void showWithdrawOrders(SmMyOrderModel model) {
        if (model.getData().getList().size() > 0) {
            apsmNoMyRedBagLl.setVisibility(View.GONE);
            apsmMyRedBagRecyclerView.setVisibility(View.VISIBLE);
            if (pageNumber == 1) {
                adapter.setNewData(model.getData().getList());
                // Turns off load-more when the first page does not fill the list, so no scroll
                // triggers a page 2 request.
                adapter.disableLoadMoreIfNotFullPage();

            } else {
                adapter.addData(model.getData().getList());
            }
            // Lets the adapter fire the next load-more once this page is in place.
            adapter.loadMoreComplete();

        } else {
            // An empty page after the first means there is nothing further, so the loaded rows
            // stay and the footer shows the end.
            if (pageNumber > 1) {
                adapter.loadMoreEnd();
                apsmNoMyRedBagLl.setVisibility(View.GONE);
                apsmMyRedBagRecyclerView.setVisibility(View.VISIBLE);
            } else {
                apsmNoMyRedBagLl.setVisibility(View.VISIBLE);
                apsmMyRedBagRecyclerView.setVisibility(View.GONE);
            }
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

    /**
     * Shows a full-screen popup over a separate background overlay. The overlay is faded in by
     * showPopupAnimation and hidden again by the dismiss listener.
     */
    private void showSettlementPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.dialog_apsm_inthesettlement, null);
        popupWindow = new PopupWindow(SmWithdrawDepositActivity.this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable together with focusable and outside touch lets outside taps and
        // back dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);
        showPopupAnimation();
        // Runs however the popup closes, whether by the button or an outside tap, so the overlay
        // never stays visible.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmPopupWindowRlBg.setVisibility(View.GONE);
            }
        });
        TextView tv = (TextView) popupView.findViewById(R.id.apsmInTheSettlementIKnowTv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void showPopupAnimation() {
        // The animation is set before the overlay becomes visible so that it plays as the overlay
        // appears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmPopupWindowRlBg.setAnimation(animation);
        apsmPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides loading; a failed auth status request shows no message and leaves status
     * unchanged.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        hideLoading();
    }

    /**
     * For the auth status response: "0" and "4" show the dialog with different confirm labels, "1"
     * or "3" open AuthenticationFailedAndAuditActivity, "2" opens NewWithdrawUserActivity with
     * type "1", and any other value does nothing.
     */
    @Override
    public void onRequestSuccess(String content, RequestCode requestCode) {
        hideLoading();
        if (RequestCode.USER_AUTH_STATUS.equals(requestCode)) {
            try {
                JSONObject json = new JSONObject(content);
                JSONObject data = json.optJSONObject("data");
                // Kept in fields because the dialog listeners and permission callbacks read them
                // after this method returns.
                status = data.optString("status");
                state = data.optString("state");
                String message = data.optString("prompt_information");
                if (TextUtils.equals(status, "0")) {
                    showAlertDialog(message, "取消", "立即认证");
                } else if (TextUtils.equals(status, "1") || TextUtils.equals(status, "3")) {
                    startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));
                } else if (TextUtils.equals(status, "2")) {
                    startActivity(new Intent(context, NewWithdrawUserActivity.class).putExtra("type", "1"));
                } else if (TextUtils.equals(status, "4")) {
                    showAlertDialog(message, "取消", "立即完善");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When message is empty, the default string resource is shown and the button labels are left
     * as they were, either from the layout or from an earlier call.
     */
    public void showAlertDialog(String message, String cancel, String sure) {
        if (dialog == null) dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_alert2);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Zero decor padding together with a MATCH_PARENT width makes the dialog span the full
        // screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
        TextView contentT = (TextView) dialog.findViewById(R.id.tvDialogContent);
        TextView btnDialogOk = (TextView) dialog.findViewById(R.id.btnDialogOk);
        TextView btnDialogCancel = (TextView) dialog.findViewById(R.id.btnDialogCancel);
        if (TextUtils.isEmpty(message)) {
            contentT.setText(R.string.dialog_balance_anthenticate);
        } else {
            contentT.setText(message);
            btnDialogOk.setText(sure);
            btnDialogCancel.setText(cancel);
        }

        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        // When status is "4", the confirm button opens NewWithdrewAddInfoActivity with type "1";
        // any other status goes to the camera permission path.
        btnDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals(status, "4")) {
                    startActivity(new Intent(context, NewWithdrewAddInfoActivity.class).putExtra("type", "1"));
                } else {
                    checkCameraPermission();
                }
                dialog.cancel();

            }
        });
    }


    /**
     * The same routing runs whether the permission is already held or granted now: state "0" opens
     * RealNameAuthenticationAcitvity, state "1" opens FaceDistinguishStartA, and any other value
     * opens nothing. A denial shows a toast.
     */
    private void checkCameraPermission() {
        String[] permission = {Manifest.permission.CAMERA,};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permission)) {
            dialog.dismiss();
            if ("0".equals(state)) {
                startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
            } else if ("1".equals(state)) {
                startActivity(new Intent(context, FaceDistinguishStartA.class));
            }
        } else {
            // Ask for the permission
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(SmWithdrawDepositActivity.this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    dialog.dismiss();
                    if ("0".equals(state)) {
                        startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    } else if ("1".equals(state)) {
                        startActivity(new Intent(context, FaceDistinguishStartA.class));
                    }
                }

                @Override
                public void onDenied(String s) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
