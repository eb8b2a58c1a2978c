/*
 * Lets the user type a camera UID in three boxes and hands it on to the connection screen. Each
 * box has a text watcher. When a box reaches its length (4, then 6, then 5 characters after
 * trimming), focus moves to the next box and finally to the OK button. Every watcher also
 * recomputes whether all three lengths match, and turns the button yellow and clickable or gray
 * and unclickable. The click handler joins the parts into one UID and checks it against
 * CameraRegistry.cameras. A duplicate shows a dialog whose button closes this screen; otherwise
 * WaittingActivity is started and this screen finishes. initListeners dereferences the EditText
 * and Button fields set in initViews, so initViews must run before it.
 */
package com.norraren.sousoudaojia.kjb;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb.bean.CameraDevice;
import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;

import org.xutils.common.util.DensityUtil;

/**
 * Screen for typing a camera UID in three boxes. The parts are joined with "-" and passed as the
 * "uid" extra to WaittingActivity, unless a camera in CameraRegistry.cameras already has that
 * UID.
 */
public class HandwriteUidActivity extends BaseNewSuperActivity{
    private EditText editOne;
    private EditText editTwo;
    private EditText editThree;
    /**
     * Created lazily on the first duplicate UID and reused for any later duplicate while this
     * screen lives.
     */
    private Dialog mDialog;
    private Button btnOK;
    @Override
    protected int getLayoutId() {
        return R.layout.k_activity_handwirteuid;
    }

    @Override
    protected void initViews() {

        LinearLayout paramsView = (LinearLayout) findViewById(R.id.return_liner);
        paramsView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        TextView titleText = (TextView) findViewById(R.id.kanjiabao_title_tv);
        titleText.setText("输入UID连接看家宝");



        editOne = (EditText) findViewById(R.id.edit_one);
        editTwo = (EditText) findViewById(R.id.edit_two);
        editThree = (EditText) findViewById(R.id.edit_three);
        btnOK = (Button) findViewById(R.id.btn_put_uid);
        // The watchers in initListeners switch clickability on only when the lengths are 4, 6 and
        // 5.
        btnOK.setClickable(false);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uidone = editOne.getText().toString().trim();
                String uidtwo = editTwo.getText().toString().trim();
                String uidthree = editThree.getText().toString().trim();
                // The handler checks for empty parts again on its own rather than trusting the
                // button state. Any trimmed box that is empty shows the "请输入uid" toast and starts
                // nothing.
                if (!TextUtils.isEmpty(editOne.getText().toString().trim()) && !TextUtils.isEmpty(editTwo.getText().toString().trim())
                        && !TextUtils.isEmpty(editThree.getText().toString().trim())) {
                    // The UID is the three trimmed parts joined by "-". With lengths 4, 6 and 5
                    // this gives 4 + 1 + 6 + 1 + 5 = 17 characters. The other constructor
                    // arguments are fixed literals.
                    CameraDevice cameraDevice = new CameraDevice("","admin",uidone+"-"+uidtwo+"-"+uidthree,"admin","admin");
                    // With an empty registry there is nothing to compare against, so the else
                    // branch launches straight away.
                    if(CameraRegistry.cameras.size() != 0){
                        for(CameraDevice mCamera : CameraRegistry.cameras){
                            // The comparison is exact and case-sensitive, so parts that differ
                            // only in letter case count as a new camera.
                            if(mCamera.getUid().equals(cameraDevice.getUid())){
                                if(mDialog == null){
                                    mDialog = createRepeatUidDialog();
                                }
                                mDialog.show();
                                // The button is looked up after show(), in the content view set by
                                // createRepeatUidDialog. Its listener is replaced on each
                                // duplicate, and clicking it finishes this activity, not only the
                                // dialog.
                                Button btnreturn = (Button) mDialog.findViewById(R.id.true_return);
                                btnreturn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                // Returning here stops the loop and skips the launch below, so a
                                // duplicate never reaches WaittingActivity.
                                return;
                            }
                        }
                        // no saved camera has this uid
                        Intent intent =  new Intent(HandwriteUidActivity.this,WaittingActivity.class);
                        intent.putExtra("uid",cameraDevice.getUid());
                        startActivity(intent);
                        // Finishing removes this entry screen from the back stack, so backing out
                        // of WaittingActivity does not return here.
                        finish();
                    }
                    else {
                        Intent intent =  new Intent(HandwriteUidActivity.this,WaittingActivity.class);
                        intent.putExtra("uid",cameraDevice.getUid());
                        startActivity(intent);
                        finish();
                    }
                } else {
                    toastUtil.show(HandwriteUidActivity.this,"请输入uid");
                }
            }
        });
    }

    /**
     * Builds the duplicate-UID dialog from k_add_repeat_uid_dialog. A touch outside does not
     * dismiss it, which leaves its own button as the way out.
     */
    private Dialog createRepeatUidDialog() {
        Dialog dialos = new Dialog(this, R.style.dialog);
        dialos.getWindow().setContentView(R.layout.k_add_repeat_uid_dialog);//自定义布局应该在这里添

        dialos.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialos.getWindow().getAttributes();
        // The width is 85% of the screen width, truncated to an int: on a 1080-pixel-wide screen
        // this gives 918.
        attributes.width = (int) (DensityUtil.getScreenWidth() * 0.85);
        // A dim of 0.5 half-darkens the activity behind the dialog.
        attributes.dimAmount = 0.5f;
        return dialos;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {

        editOne.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four trimmed characters in the first box hand focus to the second. The
                // background swap marks the first box as filled and the second as active.
                if(editOne.getText().toString().trim().length() == 4 ) {
                    editTwo.setFocusable(true);
                    editTwo.setFocusableInTouchMode(true);
                    editTwo.requestFocus();
                    editOne.setBackgroundResource(R.drawable.edit_kuang_three);
                    editTwo.setBackgroundResource(R.drawable.edit_kuang_two);
                }
                // This same three-length check is repeated in all three watchers, so editing any
                // box, including deleting characters, re-evaluates the button.
                if(editOne.getText().toString().trim().length() == 4 && editTwo.getText().toString().trim().length() == 6
                        && editThree.getText().toString().trim().length() == 5){
                    btnOK.setBackgroundResource(R.drawable.k_btn_bg_yellow);
                    btnOK.setClickable(true);
                }else {
                    btnOK.setBackgroundResource(R.drawable.k_btn_bg_gray);
                    btnOK.setClickable(false);
                }
            }
        });
        editTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six trimmed characters in the second box move focus to the third, in the same
                // way as the first box.
                if (editTwo.getText().toString().trim().length() == 6  ) {
                    editThree.setFocusable(true);
                    editThree.setFocusableInTouchMode(true);
                    editThree.requestFocus();
                    editTwo.setBackgroundResource(R.drawable.edit_kuang_three);
                    editThree.setBackgroundResource(R.drawable.edit_kuang_two);
                }
                if(editOne.getText().toString().trim().length() == 4 && editTwo.getText().toString().trim().length() == 6
                        && editThree.getText().toString().trim().length() == 5){
                    btnOK.setBackgroundResource(R.drawable.k_btn_bg_yellow);
                    btnOK.setClickable(true);
                }else {
                    btnOK.setBackgroundResource(R.drawable.k_btn_bg_gray);
                    btnOK.setClickable(false);
                }
            }
        });

        editThree.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has no next field, so five characters move focus to the OK button
                // instead.
                if (editThree.getText().toString().trim().length() == 5 ) {
                    btnOK.setFocusable(true);
                    btnOK.setFocusableInTouchMode(true);
                    btnOK.requestFocus();
                    editThree.setBackgroundResource(R.drawable.edit_kuang_three);

                }
                if(editOne.getText().toString().trim().length() == 4 && editTwo.getText().toString().trim().length() == 6
                        && editThree.getText().toString().trim().length() == 5){
                    btnOK.setBackgroundResource(R.drawable.k_btn_bg_yellow);
                    btnOK.setClickable(true);
                }else {
                    btnOK.setBackgroundResource(R.drawable.k_btn_bg_gray);
                    btnOK.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRequestSuccess(String successInfo, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String failInfo, RequestCode requestCode) {

    }
}
