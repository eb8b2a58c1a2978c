/*
 * Shows a page built from one server reply: a code text, two alternative image sets, and actions
 * to copy the code, open a poster, or follow a link. initData sends the home request, and
 * onRequestSuccess parses the reply with Gson into homeModel, which the click handler reads. Until
 * that reply arrives homeModel is null, and the receive, copy, download and share clicks do
 * nothing. Views and clicks are bound through the BindView and OnClick annotations.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity.elemehome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.SharePresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.ShareActions;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ElemeHomeRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewApsmElemeHomeModel;
import com.norraren.sousoudaojia.view.MyScrollView;

public class NewApsmElemeHomeActivity extends BaseNewSuperActivity {

    @BindView(R.id.new_apsm_eleme_gif_iv)
    ImageView newApsmElemeGifIv;
    @BindView(R.id.new_apsm_eleme_thunk_password_tv)
    TextView newApsmElemeThunkPasswordTv;
    @BindView(R.id.new_apsm_eleme_thunk_copy_btn)
    ImageView newApsmElemeThunkCopyBtn;
    @BindView(R.id.new_apsm_eleme_thunk_download_btn)
    ImageView newApsmElemeThunkDownloadBtn;
    @BindView(R.id.new_apsm_eleme_thunk_password_rl)
    RelativeLayout newApsmElemeThunkPasswordRl;
    @BindView(R.id.new_apsm_eleme_thunk_iv_two)
    ImageView new_apsm_eleme_thunk_iv_two;
    @BindView(R.id.new_apsm_eleme_person_iv_two)
    ImageView new_apsm_eleme_person_iv_two;
    @BindView(R.id.new_apsm_trunk_iv_three)
    ImageView new_apsm_trunk_iv_three;
    @BindView(R.id.new_apsm_person_iv_three)
    ImageView new_apsm_person_iv_three;
    @BindView(R.id.apsm_eleme_home_scroll)
    MyScrollView apsmElemeHomeScroll;
    @BindView(R.id.new_apsm_eleme_receive_btn)
    ImageView newApsmElemeReceiveBtn;

    @BindView(R.id.save_money_back_rl)
    RelativeLayout save_money_back_rl;
    @BindView(R.id.new_apsm_eleme_title)
    RelativeLayout new_apsm_eleme_title;
    @BindView(R.id.save_money_title_txt)
    TextView save_money_title_txt;
    @BindView(R.id.click_to_eleme_view)
    View click_to_eleme_view;
    @BindView(R.id.titleRightTitleLl)
    LinearLayout titleRightTitleLl;
    @BindView(R.id.titleRightImageView)
    ImageView titleRightImageView;
    /**
     * Null until the home reply is parsed; each click branch that reads it checks for null first.
     */
    NewApsmElemeHomeModel homeModel = null;
    /**
     * Created in initViews; used by the receive button and the click area to pass on the reply's
     * links.
     */
    private ShareActions sharePresenter;

    @Override
    protected int getLayoutId() {
        // From API 23, content is laid out behind the status bar, which is made transparent;
        // initViews then adjusts the title bar's top padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_apsm_eleme_home;
    }

    @Override
    protected void initViews() {
        titleRightImageView.setImageResource(R.mipmap.apsm_gasation_home_right_shareimage);
        sharePresenter = SharePresenterFactory.create(this);
        adjustTopPadding(new_apsm_eleme_title, this);
        // Glide loads the bundled animated drawable into the top image view.
        Glide.with(this).load(R.drawable.new_apsm_eleme_gif).into(newApsmElemeGifIv);
        save_money_title_txt.setText("饿了么");
    }

    @Override
    protected void initData() {
        requestHomeData();
    }

    private void requestHomeData() {
        // Sent once, from initData; the reply comes back under GET_ELEME_HOME_DATA.
        ElemeHomeRequest http = new ElemeHomeRequest("https://zsm.store-app.example/" + "Sougroup/Active/get_elm_home",
                this, RequestCode.GET_ELEME_HOME_DATA, this);
        http.execute();
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        super.onRequestFailed(result, requestCode);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.GET_ELEME_HOME_DATA)) {
            // Gson maps the whole reply onto NewApsmElemeHomeModel; the code text is set whatever
            // chunk_show holds.
            homeModel = new Gson().fromJson(result, NewApsmElemeHomeModel.class);
            newApsmElemeThunkPasswordTv.setText(homeModel.getData().getTb_code());
            // chunk_show "1" shows the code box and the thunk images in steps two and three and
            // hides the person images; any other value does the reverse.
            if (homeModel.getData().getChunk_show().equals("1")) {
                newApsmElemeThunkPasswordRl.setVisibility(View.VISIBLE);
                new_apsm_eleme_thunk_iv_two.setVisibility(View.VISIBLE);
                new_apsm_eleme_person_iv_two.setVisibility(View.GONE);
                new_apsm_trunk_iv_three.setVisibility(View.VISIBLE);
                new_apsm_person_iv_three.setVisibility(View.GONE);
            } else {
                newApsmElemeThunkPasswordRl.setVisibility(View.GONE);
                new_apsm_eleme_thunk_iv_two.setVisibility(View.GONE);
                new_apsm_eleme_person_iv_two.setVisibility(View.VISIBLE);
                new_apsm_trunk_iv_three.setVisibility(View.GONE);
                new_apsm_person_iv_three.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.new_apsm_eleme_receive_btn, R.id.new_apsm_eleme_thunk_copy_btn, R.id.new_apsm_eleme_thunk_download_btn, R.id.titleRightTitleLl, R.id.save_money_back_rl, R.id.click_to_eleme_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_apsm_eleme_receive_btn:
            case R.id.click_to_eleme_view://根据后台返回的数据判断
                // Logged-out users are sent to login; a logged-in tap before the reply has arrived
                // is ignored.
                if (userInfo.isLoggedIn()) {
                    if (homeModel == null) {
                        break;
                    }
                    // A tb_login_status of "1" passes jump_url and act_id to the presenter's
                    // program share; any other value passes jump_url and web_jump_url to its
                    // copy-text share.
                    if (TextUtils.equals(homeModel.getData().getTb_login_status(), "1")) {
                        sharePresenter.shareWechatProgram(homeModel.getData().getJump_url(), "taobao", homeModel.getData().getAct_id());
                    } else {
                        sharePresenter.shareCopyText(homeModel.getData().getJump_url(), homeModel.getData().getWeb_jump_url());
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.new_apsm_eleme_thunk_copy_btn:
                if (homeModel != null) {
                    // Puts tb_code on the system clipboard as plain text and confirms with a long
                    // toast.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData cd = ClipData.newPlainText("Label", homeModel.getData().getTb_code());
                    cmb.setPrimaryClip(cd);
                    Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.new_apsm_eleme_thunk_download_btn:
            // The download button and the title-bar share icon both open the poster screen,
            // passing qr_code_url in the "qrcode" extra.
            case R.id.titleRightTitleLl:
                if (homeModel == null) {
                    break;
                }
                Intent intent = new Intent(this, NewApsmElemePosterActivity.class);
                intent.putExtra("qrcode", homeModel.getData().getQr_code_url());
                startActivity(intent);
                break;
            case R.id.save_money_back_rl:
                finish();
                break;
        }
    }
}
