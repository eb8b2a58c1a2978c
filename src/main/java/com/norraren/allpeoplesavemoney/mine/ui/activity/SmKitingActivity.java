/*
 * Runs the withdrawal screen. The user enters an account, a name and an amount, confirms with an
 * SMS code, and the request goes to KitingPresenter. onResume asks the presenter for the
 * withdrawal index, and the screen reacts through its KitingView methods showKitingInfo,
 * startCodeCountdown and showSuccessDialog. Every presenter call gets the same params map, which
 * gathers keys as the user moves on: consume_type in initData, mobile when the code popup opens,
 * then money, code, account and name on submit. Text watchers turn the apply button on or off, and
 * each popup shows a dimmed background that its dismiss listener hides again.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.KitingPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingInfoModel;
import com.norraren.allpeoplesavemoney.mine.view.KitingView;
import org.xutils.common.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the screen and the KitingView the presenter is built with, since initData passes
 * this twice.
 */
public class SmKitingActivity extends BaseSaveMoneyActivity implements KitingView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmKitingZfbEd)
    EditText apsmKitingZfbEd;
    @BindView(R.id.apsmKitingZfbNameEd)
    EditText apsmKitingZfbNameEd;
    @BindView(R.id.apsmKitingMoneyEd)
    EditText apsmKitingMoneyEd;
    @BindView(R.id.apsmKitingALlKitingTv)
    TextView apsmKitingALlKitingTv;
    @BindView(R.id.apsmKitingApplyForKitingTv)
    TextView apsmKitingApplyForKitingTv;
    @BindView(R.id.apsmLookKitingRecordTv)
    TextView apsmLookKitingRecordTv;
    @BindView(R.id.apsmCanKitingMoneyTv)
    TextView apsmCanKitingMoneyTv;
    //结算中金额
    @BindView(R.id.apsm_cankiting_money_express_price_text)
    TextView apsm_cankiting_money_express_price_text;
    @BindView(R.id.apsmKitingPopupWindowRlBg)
    RelativeLayout apsmKitingPopupWindowRlBg;
    @BindView(R.id.apsmKitingMainView)
    RelativeLayout apsmKitingMainView;
    private KitingPresenter presenter;
    /**
     * Read only by the amount watcher. When it is above zero, a lone "0" is also rejected as the
     * first input; otherwise only a lone "." is.
     */
    private double balance = 0;//用来判断.的情况
    private String mobile = "";//接收验证码的手机号
    /**
     * Kept as the server's string so the "all" button can copy it as is. The amount watcher parses
     * it to cap input, and while it is empty no cap applies.
     */
    private String maxMoney = "";//可提现的金额
    private String settlingMoney = "";//结算中的金额
    private String code = "";//验证码
    private String type = "1";//提现的类型
    /**
     * Shared request map. Keys added later stay in it, so the reload in onResume after a submit
     * also sends money, code, account and name.
     */
    private Map<String, String> params;
    private PopupWindow kitingSuccessPopup, successClosePopup,codePopup;
    /**
     * Points at the countdown label of the most recently opened code popup; SendCodeTimer writes
     * to it.
     */
    TextView codeHintTimeTv;
    /**
     * Null while no countdown exists. startCodeCountdown creates it lazily, and the code popup's
     * dismiss listener cancels it and sets it back to null.
     */
    private SendCodeTimer sendCodeTimer = null;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_kiting;
    }

    @Override
    protected void initData() {
        apsTitleTv.setText("申请提现");
        // Replaces the default "1". getStringExtra returns null when the extra is absent, and that
        // value is what goes into params as consume_type.
        type = getIntent().getStringExtra("type");
        params = new HashMap<>(16);
        params.put("consume_type", type);
        // Starts disabled. Only the three field watchers enable it, once amount, account and name
        // are all non-empty.
        apsmKitingApplyForKitingTv.setEnabled(false);
        addTextWatchers();
        // onResume dereferences presenter, so it must exist before the first resume.
        presenter = new KitingPresenter(this, this);
    }

    @OnClick({R.id.apsTitleBackLl, R.id.apsmKitingALlKitingTv, R.id.apsmKitingApplyForKitingTv, R.id.apsmLookKitingRecordTv})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == AppResources.Id.apsTitleBackLl) {
            finish();
        } else if (viewId == AppResources.Id.apsmKitingALlKitingTv) {
            // Fills the amount with the full withdrawable sum and puts the cursor after it. The
            // amount watcher still runs on this text.
            apsmKitingMoneyEd.setText(maxMoney);
            apsmKitingMoneyEd.setSelection(maxMoney.length());
        } else if (viewId == AppResources.Id.apsmKitingApplyForKitingTv) {
            // Opening the popup also requests the SMS code at once.
            showCodePopup();
        } else {
            int apsmLookKitingRecordTv1 = AppResources.Id.apsmLookKitingRecordTv;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back to the screen refreshes the balance, the limits
        // and the kiting flag.
        presenter.loadWithdrawIndex(params);
    }

    @Override
    public void showKitingInfo(SmKitingInfoModel model) {
        // Caches the figures used later by the amount watcher, the "all" button, and the code
        // popup's hint and request.
        balance = model.getData().getBalance();
        mobile = model.getData().getMobile();
        maxMoney = model.getData().getCanKitingMoney();
        settlingMoney = model.getData().getSettlingMoney();
        apsmCanKitingMoneyTv.setText("可提现金额￥" + maxMoney);
        apsm_cankiting_money_express_price_text.setText("结算中金额￥"+settlingMoney);
        // TextUtils.equals is null-safe: only the exact string "0" opens the kiting-success popup
        // over the form, and any other value, null included, leaves the form as is.
        if (TextUtils.equals("0", model.getData().getKitingFlag())) {
            showKitingSuccessPopup();
        }
    }

    @Override
    public void showSuccessDialog() {
        showSuccessPopup();
    }

    private void addTextWatchers() {
        //软键盘输入监听
        apsmKitingMoneyEd.addTextChangedListener(new TextWatcher() {
            //输入之前
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            //输入时改变
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Looks for a second dot after the first. If one exists, the last character is
                // dropped and the cursor is moved to the end, e.g. "12.5." becomes "12.5". The
                // setText call runs this watcher again, which then finds one dot and stops.
                if (apsmKitingMoneyEd.getText().toString().indexOf(".") >= 0) {
                    if (apsmKitingMoneyEd.getText().toString().indexOf(".",
                            apsmKitingMoneyEd.getText().toString().indexOf(".") + 1) > 0) {
                        //只允许一个小数点
                        apsmKitingMoneyEd.setText(apsmKitingMoneyEd.getText().toString().substring(0,
                                apsmKitingMoneyEd.getText().toString().length() - 1));
                        apsmKitingMoneyEd.setSelection(apsmKitingMoneyEd.getText().toString().length());
                    }
                }
            }

            //修改之后
            @Override
            public void afterTextChanged(Editable editable) {
                // Rules for the first character. With balance > 0, a lone "0" or a lone "." is
                // cleared; otherwise only a lone "." is. Clearing runs this method again on the
                // empty text.
                if (apsmKitingMoneyEd.getText().toString().trim() != null && !"".equals(apsmKitingMoneyEd.getText().toString().trim())) {
                    String text = editable.toString();
                    int lenght = editable.toString().length();
                    if (balance > 0) {
                        if (lenght == 1 && text.equals("0")) {
                            //清空
                            editable.clear();
                        } else if (text.equals(".")) {
                            //清空
                            editable.clear();
                        }
                    } else {
                        if (lenght == 1 && text.equals(".")) {
                            editable.clear();
                        }
                    }
                }
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Caps the amount: with maxMoney "100.00", typing "150" clears the whole field
                    // rather than trimming it.
                    if (!TextUtils.isEmpty(maxMoney) && Double.parseDouble(editable.toString()) > Double.parseDouble(maxMoney)) {
                        editable.clear();
                    }
                    // Enables apply only when amount, account and name are all non-empty after
                    // trimming. The other two watchers repeat this check, so typing in any field
                    // updates the button.
                    if (editable != null && !TextUtils.isEmpty(editable.toString())
                            && !TextUtils.isEmpty(apsmKitingZfbEd.getText().toString().trim())
                            && !TextUtils.isEmpty(apsmKitingZfbNameEd.getText().toString().trim())) {
                        apsmKitingApplyForKitingTv.setEnabled(true);
                        apsmKitingApplyForKitingTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_select_ff4466);
                    } else {
                        apsmKitingApplyForKitingTv.setEnabled(false);
                        apsmKitingApplyForKitingTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_unselect_ffc1cc);
                    }
                }

                // Limits the fraction to two digits; posDot <= 0 covers both "no dot" and "leading
                // dot". Example "3.145": posDot is 1 and 5-1-1 = 3 > 2, so index 4 is deleted,
                // giving "3.14". Each pass removes one character.
                String s = editable.toString();
                int posDot = s.indexOf(".");
                if (posDot <= 0) {
                    return;
                }
                if (s.length() - posDot - 1 > 2) {
                    //删除多余输入的字
                    editable.delete(posDot + 3, posDot + 4);
                }
            }
        });

        //软键盘输入监听
        apsmKitingZfbEd.addTextChangedListener(new TextWatcher() {

            //输入之前
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            //输入时改变
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            //修改之后
            @Override
            public void afterTextChanged(Editable editable) {
                // Same three-field check as the amount watcher, run from the account field.
                if (editable != null && !TextUtils.isEmpty(editable.toString())
                        && !TextUtils.isEmpty(apsmKitingMoneyEd.getText().toString().trim())
                        && !TextUtils.isEmpty(apsmKitingZfbNameEd.getText().toString().trim())) {
                    apsmKitingApplyForKitingTv.setEnabled(true);
                    apsmKitingApplyForKitingTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_select_ff4466);
                } else {
                    apsmKitingApplyForKitingTv.setEnabled(false);
                    apsmKitingApplyForKitingTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_unselect_ffc1cc);
                }
            }
        });

        //软键盘输入监听
        apsmKitingZfbNameEd.addTextChangedListener(new TextWatcher() {
            //输入之前
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            //输入时改变
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            //修改之后
            @Override
            public void afterTextChanged(Editable editable) {
                // Same three-field check, run from the name field.
                if (editable != null && !TextUtils.isEmpty(editable.toString())
                        && !TextUtils.isEmpty(apsmKitingMoneyEd.getText().toString().trim())
                        && !TextUtils.isEmpty(apsmKitingZfbEd.getText().toString().trim())) {
                    apsmKitingApplyForKitingTv.setEnabled(true);
                    apsmKitingApplyForKitingTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_select_ff4466);
                } else {
                    apsmKitingApplyForKitingTv.setEnabled(false);
                    apsmKitingApplyForKitingTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_unselect_ffc1cc);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // loadingDialog is inherited from BaseSaveMoneyActivity.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    private void showKitingSuccessPopup() {
        // Builds a new full-width popup on each call, centred over the main view. The background
        // drawable, together with outside-touchable and focusable, lets a tap outside or Back
        // dismiss it. The dismiss listener hides the dim layer that showPopupBackground shows.
        View popupView = getLayoutInflater().inflate(AppResources.Layout.popupwindow_apsm_kiting_success, null);
        kitingSuccessPopup = new PopupWindow(this);
        kitingSuccessPopup.setContentView(popupView);
        kitingSuccessPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        kitingSuccessPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        kitingSuccessPopup.setBackgroundDrawable(new BitmapDrawable());
        kitingSuccessPopup.setOutsideTouchable(true);
        kitingSuccessPopup.setFocusable(true);
        kitingSuccessPopup.showAtLocation(apsmKitingMainView, Gravity.CENTER, 0, 0);
        showPopupBackground();
        TextView apsmKitingLockISeeTv = popupView.findViewById(AppResources.Id.apsmKitingLockISeeTv);
        kitingSuccessPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmKitingPopupWindowRlBg.setVisibility(View.GONE);
            }
        });
        // The button only dismisses; the dismiss listener does the rest.
        apsmKitingLockISeeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kitingSuccessPopup.dismiss();
            }
        });
    }

    private void showSuccessPopup() {
        // Uses the same layout as the kiting-success popup but wires apsmKitingSuccessTv and
        // apsmKitingSuccessCloseRl, and both of these close the popup and finish the activity.
        View popupView = getLayoutInflater().inflate(AppResources.Layout.popupwindow_apsm_kiting_success, null);
        successClosePopup = new PopupWindow(this);
        successClosePopup.setContentView(popupView);
        successClosePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        successClosePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        successClosePopup.setBackgroundDrawable(new BitmapDrawable());
        successClosePopup.setOutsideTouchable(true);
        successClosePopup.setFocusable(true);
        successClosePopup.showAtLocation(apsmKitingMainView, Gravity.CENTER, 0, 0);
        showPopupBackground();
        RelativeLayout apsmKitingSuccessCloseRl = popupView.findViewById(AppResources.Id.apsmKitingSuccessCloseRl);
        TextView apsmKitingSuccessTv = popupView.findViewById(AppResources.Id.apsmKitingSuccessTv);
        apsmKitingSuccessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successClosePopup.dismiss();
                finish();
            }
        });
        // An outside tap or Back only hides the dim layer; unlike the two buttons, it leaves the
        // activity open.
        successClosePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmKitingPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        apsmKitingSuccessCloseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successClosePopup.dismiss();
                finish();
            }
        });
    }

    private void showCodePopup() {
        // Opening this popup sends the code at once, with mobile added to params, and keeps Next
        // disabled until exactly four characters are entered.
        View popupView = getLayoutInflater().inflate(AppResources.Layout.dialog_apsm_kiting_code, null);
        codePopup = new PopupWindow(this);
        codePopup.setContentView(popupView);
        codePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        codePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        codePopup.setBackgroundDrawable(new BitmapDrawable());
        codePopup.setOutsideTouchable(true);
        codePopup.setFocusable(true);
        // Measures the content with unspecified specs before showing it. The popup is then placed
        // 150dp down from the top-left, not centred.
        codePopup.getContentView().measure(0, 0);
        codePopup.showAtLocation(apsmKitingMainView, Gravity.NO_GRAVITY, 0, DensityUtil.dip2px(150.0F));
        showPopupBackground();
        RelativeLayout apsmKitingCloseRl = popupView.findViewById(AppResources.Id.apsmKitingCloseRl);
        TextView apsmKitingCodeHintTv = popupView.findViewById(AppResources.Id.apsmKitingCodeHintTv);
        codeHintTimeTv = popupView.findViewById(AppResources.Id.apsmKitingCodeHintTimeTv);
        EditText apsmKitingCodeEd = popupView.findViewById(AppResources.Id.apsmKitingCodeEd);
        // This first watcher keeps code in sync with the field, and the Next handler reads code
        // rather than the EditText.
        apsmKitingCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                code = editable.toString();
            }
        });
        TextView apsmKitingCodeNextTv = popupView.findViewById(AppResources.Id.apsmKitingCodeNextTv);
        apsmKitingCodeHintTv.setText("验证码已发送至 " + mobile);
        // mobile comes from the last showKitingInfo call and is still empty if the index has not
        // loaded yet.
        params.put("mobile", mobile);
        presenter.sendVerificationCode(params);
        // Cancelling and nulling the timer makes the next startCodeCountdown build a fresh one for
        // the next popup.
        codePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null != sendCodeTimer) {
                    sendCodeTimer.cancel();
                    sendCodeTimer = null;
                }
                apsmKitingPopupWindowRlBg.setVisibility(View.GONE);
            }
        });
        apsmKitingCodeNextTv.setEnabled(false);

        apsmKitingCodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Exactly four characters enable Next; shorter and longer input both disable it.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() == 4) {
                    apsmKitingCodeNextTv.setEnabled(true);
                    apsmKitingCodeNextTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_select_ff4466);
                } else {
                    apsmKitingCodeNextTv.setEnabled(false);
                    apsmKitingCodeNextTv.setBackgroundResource(AppResources.AppDrawableR.apsm_kiting_unselect_ffc1cc);
                }
            }
        });
        apsmKitingCodeNextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the form values to the shared params, which already hold consume_type and
                // mobile, then submits and closes the popup. The dismiss listener then cancels the
                // countdown.
                params.put("money", apsmKitingMoneyEd.getText().toString().trim());
                params.put("code", code);
                params.put("account", apsmKitingZfbEd.getText().toString().trim());
                params.put("name", apsmKitingZfbNameEd.getText().toString().trim());
                presenter.submitWithdraw(params);
                codePopup.dismiss();
            }
        });
        apsmKitingCloseRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codePopup.dismiss();
            }
        });
    }

    @Override
    public void startCodeCountdown() {
        // Creates the 60-second timer with 1-second ticks only if none exists. Calling start() on
        // an existing timer restarts it from 60 s.
        if (null == sendCodeTimer) {
            sendCodeTimer = new SendCodeTimer(60000, 1000);
        }
        sendCodeTimer.start();
    }

    /**
     * Drives the resend label in the code popup through codeHintTimeTv.
     */
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            codeHintTimeTv.setTextColor(getResources().getColor(AppResources.Color.apsm_666666));
            // Integer division gives whole seconds, e.g. 59400 ms shows "59s". Clearing the
            // listener blocks resends during the countdown.
            codeHintTimeTv.setText(millisUntilFinished / 1000 + "s后可重新获取");
            codeHintTimeTv.setOnClickListener(null);
        }

        @Override
        public void onFinish() {
            codeHintTimeTv.setTextColor(getResources().getColor(AppResources.Color.apsm_F53357));
            codeHintTimeTv.setText("重新发送");
            // When the countdown ends, the label becomes tappable and resends with the current
            // params. It does not start a new countdown itself.
            codeHintTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.sendVerificationCode(params);
                }
            });
        }
    }

    private void showPopupBackground() {
        // Fades in the dim layer behind each popup; every popup's dismiss listener sets it back to
        // GONE.
        Animation popup_background_enter = AnimationUtils.loadAnimation(context, AppResources.Anim.popup_background_enter);
        apsmKitingPopupWindowRlBg.setAnimation(popup_background_enter);
        apsmKitingPopupWindowRlBg.setVisibility(View.VISIBLE);
    }
}
