/*
 * Face-to-face invite screen that shows a QR code for either a friend-invite URL or a
 * merchant-invite URL, both built from siteHostDefault and the user id. The tab clicks set
 * isFriendMode, regenerate qrBitmap and restyle the two tabs. A long press shows a save overlay.
 * Saving first checks storage permissions, then fills a hidden share layout with mode-specific
 * texts and the current qrBitmap and captures it after a delay. isFriendMode and qrBitmap are the
 * state shared between the tab handlers and captureShareLayout.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.zxing.WriterException;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.util.QrCodeUtil;
import com.norraren.sousoudaojia.util.ScreenshotUtil;

import java.io.UnsupportedEncodingException;

/**
 * 面对面邀请
 */
public class TwoCodeActivity extends BaseNewSuperActivity {

    private TextView friendTab, shopTab, bisText;
    public ImageView backImg;
    private ImageView inviteQrImage;
    public TextView titleText;
    private ImageView smallIcon;
    private TextView  haveTextOne, descText, haveMoneyText, downloadText;
    /**
     * Start empty and are filled in initData before any QR code is generated.
     */
    private String inviteUrl = "", merchantUrl = "";
    /**
     * Holds the last successfully generated code. If generation throws in a tab click, the
     * assignment is skipped, so the previous bitmap is shown again and later used for capture.
     */
    private Bitmap qrBitmap = null;
    /**
     * Picks the text set that captureShareLayout writes into the share layout.
     */
    private boolean isFriendMode = true;
    private RelativeLayout saveLayer, longClickLayout;//弹出层,长按复制图片弹出层
    private Button saveButton, cancelButton;
    private LinearLayout saveMainView;//截图View
    private Button bottomButton;//底部文案
    private ImageView qrImage, smallIconImage, tipsImage;//二维码ImageView，二维码下的小图标ImageView,拍照提示ImageView

    @Override
    protected void initData() {
        titleText.setText("面对面邀请");
        // Produces, for example, siteHostDefault + "/Frontserver/Invite/index?fans_id=" + the user
        // id; the merchant URL below follows the same pattern with share_fans_id.
        inviteUrl = AppConstants.siteHostDefault + "/Frontserver/Invite/index" + "?fans_id=" + userInfo.getUserId();//推广粉丝地址
        merchantUrl = AppConstants.siteHostDefault + "/H5mtserver/Login/Weixin_merchant" + "?share_fans_id=" + userInfo.getUserId();//推广商家地址
        try {
            // If this throws, qrBitmap stays null and the rest of this block, including the
            // share-layout setup, is skipped.
            qrBitmap = QrCodeUtil.createQrBitmap(inviteUrl, 300, 300, Color.BLACK);//默认显示邀请好友链接
            inviteQrImage.setImageBitmap(qrBitmap);
            bisText.setText("");
            smallIcon.setBackgroundResource(R.drawable.shenbian_icon);
            isFriendMode = true;
            haveMoneyText.setText(userInfo.getAccountPrice());//更新拍照赚钱数
            //更新截图拍照页面
            haveTextOne.setText("我在优选生活已获取红包");
            haveMoneyText.setText(userInfo.getAccountPrice());//更新拍照赚钱数
            qrImage.setImageBitmap(qrBitmap);
            smallIconImage.setBackgroundResource(R.drawable.shenbian_icon);
            downloadText.setText("下载注册优选生活");
            descText.setText("领取红包，奖励不停，轻松赚钱");
            bottomButton.setText("约会，购物，打车都用优选生活");
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initViews() {
        haveTextOne = (TextView) findView(R.id.have_text_one);
        descText = (TextView) findView(R.id.have_text_two);
        haveMoneyText = (TextView) findView(R.id.have_text_money);
        downloadText = (TextView) findView(R.id.anim_text_download);
        bottomButton = (Button) findView(R.id.bottom_text);
        qrImage = (ImageView) findView(R.id.make_image_two_code);//二维码
        smallIconImage = findView(R.id.make_image_small_icon);//二维码下的小图标
        smallIcon = findView(R.id.small_icon);//二维码下的小图标
        tipsImage = findView(R.id.put_tips_image);//拍照图片显示时出现的提示图片
        longClickLayout = (RelativeLayout) findView(R.id.long_click_rl);//长按复制图片出现的弹出层
        bisText = (TextView) findView(R.id.text_view_bis);
        saveMainView = (LinearLayout) findView(R.id.save_main_view);//要截图的页面
        saveLayer = (RelativeLayout) findView(R.id.rl_save_image);//长按复制图片弹出层
        saveButton = (Button) findView(R.id.save_image_btn);//保存图片按钮
        cancelButton = (Button) findView(R.id.cancle_image_btn);//取消保存按钮
        friendTab = findView(R.id.invite_good_friend_tv);//邀请好友
        shopTab = findView(R.id.invite_good_shangjia_tv);//邀请商家
        backImg = findView(R.id.back_img);//返回键
        inviteQrImage = findView(R.id.invite_two_code_img);//页面中间的二维码
        titleText = (TextView) findView(R.id.title_tv);
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        friendTab.setOnClickListener(this);
        shopTab.setOnClickListener(this);
        saveLayer.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        //长按保存图片监听
        longClickLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                saveLayer.setVisibility(View.VISIBLE);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.invite_good_friend_tv:
                isFriendMode = true;
                bisText.setText("");
                smallIcon.setBackgroundResource(R.drawable.shenbian_icon);
                // Only the selected tab gets the white text and red background; the other gets the
                // myorder color and white background. The shop branch below mirrors this.
                shopTab.setTextColor(getResources().getColor(R.color.myorder));
                friendTab.setTextColor(getResources().getColor(R.color.wh));
                friendTab.setBackgroundResource(R.drawable.invite_fans_red);
                shopTab.setBackgroundResource(R.drawable.invite_bis_white);
                try {
                    qrBitmap = QrCodeUtil.createQrBitmap(inviteUrl, 300, 300, Color.BLACK);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                inviteQrImage.setImageBitmap(qrBitmap);
                break;
            case R.id.invite_good_shangjia_tv:
                isFriendMode = false;
                smallIcon.setBackgroundResource(R.drawable.qiangke_icon);
                bisText.setText("邀请成功享受此用户终身优先抢单权");
                shopTab.setTextColor(getResources().getColor(R.color.wh));
                friendTab.setTextColor(getResources().getColor(R.color.myorder));
                friendTab.setBackgroundResource(R.drawable.invite_fans_white);
                shopTab.setBackgroundResource(R.drawable.invite_bis_red);
                try {
                    qrBitmap = QrCodeUtil.createQrBitmap(merchantUrl, 300, 300, Color.BLACK);
                } catch (WriterException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                inviteQrImage.setImageBitmap(qrBitmap);
                break;
            // Tapping the overlay itself dismisses it, the same as the cancel button.
            case R.id.rl_save_image:
                saveLayer.setVisibility(View.GONE);
                break;
            case R.id.save_image_btn:
                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // Both storage permissions must be held before capture runs. Otherwise they are
                // requested, and capture happens only in onGranted.
                if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
                    captureShareLayout();
                } else {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            captureShareLayout();
                        }

                        @Override
                        public void onDenied(String s) {
                            // A denial only shows a toast, using the static context held by
                            // BaseParentNewSuperActivity.
                            Toast.makeText(BaseParentNewSuperActivity.context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
            case R.id.cancle_image_btn:
                saveLayer.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Rewrites the share layout on each save because its texts and icon depend on the current
     * mode. It hides the save overlay, shows the tips image, then after 2000 ms captures
     * saveMainView through ScreenshotUtil and hides the tips image again.
     */
    private void captureShareLayout() {
        if (isFriendMode) {
            haveTextOne.setText("我在优选生活已获取红包");
            haveMoneyText.setText(userInfo.getAccountPrice());//更新拍照赚钱数
            qrImage.setImageBitmap(qrBitmap);
            smallIconImage.setBackgroundResource(R.drawable.shenbian_icon);
            downloadText.setText("下载注册优选生活");
            descText.setText("领取红包，奖励不停，轻松赚钱");
            bottomButton.setText("约会，购物，打车都用优选生活");
            saveLayer.setVisibility(View.GONE);
            tipsImage.setVisibility(View.VISIBLE);
            // The capture is delayed 2000 ms, so the tips image stays visible for that time before
            // the screenshot call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenshotUtil.captureLinearLayout(TwoCodeActivity.this, saveMainView, true);//截图
                    tipsImage.setVisibility(View.GONE);
                }
            }, 2000);
        } else {
            haveTextOne.setText("我在优选生活抢客一共赚取");
            haveMoneyText.setText(userInfo.getAccountPrice());//更新拍照赚钱数
            // Uses the qrBitmap from the last successful tab switch, which here is the merchant
            // code.
            qrImage.setImageBitmap(qrBitmap);
            smallIconImage.setBackgroundResource(R.drawable.qiangke_icon);
            downloadText.setText("下载优选生活抢客");
            descText.setText("一键抢单，多劳多得，自己当BOSS");
            bottomButton.setText("装了优选生活抢客，客户抢不完");
            saveLayer.setVisibility(View.GONE);
            tipsImage.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScreenshotUtil.captureLinearLayout(TwoCodeActivity.this, saveMainView, true);//截图
                    tipsImage.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    @Override
    public void onRequestFailed(String eCode, RequestCode tag) {

    }

    @Override
    public void onRequestSuccess(String message, RequestCode tag) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.two_code_acitvity;
    }
}
