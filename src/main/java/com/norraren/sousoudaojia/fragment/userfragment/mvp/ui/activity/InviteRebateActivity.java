/*
 * Shows the user's invite counts and offers ways to invite others: a share dialog, a face-to-face
 * QR page, and invite record lists. initViews looks up the views, initListeners routes their
 * clicks to onClick, and initData sets the titles and asks an InviteRebatePresenter to refresh.
 * The result comes back through showInviteRebate, which stores the share fields and fills the two
 * count texts. The share and QR clicks read those stored fields, so before the result arrives
 * inviteUrl is empty and the other share strings are null.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.NewTwoCodeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.InviteRebatePresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.InviteRebateView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InviteRebateModel;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

public class InviteRebateActivity extends BaseNewSuperActivity implements InviteRebateView {

    private LinearLayout backLl;
    private TextView titleTv;
    private TextView rightTv;

    private TextView inviteToPersonNumTv;
    private TextView inviteToSouDrillNumTv;


    private ImageView sendInviteBtn;

    private ImageView faceToFaceInviteBtn;
    private LinearLayout inviteToPersonLl;
    private LinearLayout inviteToSouDrillLl;

    private ShareDialog shareDialog;
    private InviteRebatePresenter presenter;

    private String  shareTitle;
    private String  shareImg;
    private String  shareContent;
    private String  shareDesc;

    private String  imgQrcode;
    /**
     * Starts empty rather than null, so the share and QR clicks pass a non-null URL even before
     * data arrives.
     */
    private String  inviteUrl ="";
    private String  peopleNum;
    private String  amount;
    private String  accountPrice;

    @Override
    protected void initViews() {
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        rightTv = (TextView) findView(R.id.tv_right);
        // The right-hand title text is hidden by default in the layout handling here and is shown
        // as the record entry, labelled in initData.
        rightTv.setVisibility(View.VISIBLE);

        inviteToPersonNumTv = (TextView) findView(R.id.inviteToPersonNumTv);
        inviteToSouDrillNumTv = (TextView) findView(R.id.inviteToSouDrillNumTv);

        sendInviteBtn = (ImageView) findView(R.id.sendInviteImageBtn);
        faceToFaceInviteBtn = (ImageView) findView(R.id.faceToFaceInviteImageBtn);

        inviteToPersonLl = (LinearLayout) findView(R.id.inviteToPersonLlBtn);
        inviteToSouDrillLl = (LinearLayout) findView(R.id.inviteToSouDrillLlBtn);
    }

    @Override
    protected void initData() {

        titleTv.setText("邀请返利");
        rightTv.setText("邀请记录");


        presenter = new InviteRebatePresenter(this, this);
        // No request is made from this activity itself; the data arrives through showInviteRebate.
        presenter.refresh();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        sendInviteBtn.setOnClickListener(this);
        faceToFaceInviteBtn.setOnClickListener(this);
        inviteToPersonLl.setOnClickListener(this);
        inviteToSouDrillLl.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.sendInviteImageBtn:
                // The dialog is rebuilt on each click, so it always uses the latest fields stored
                // by showInviteRebate.
                shareDialog = new ShareDialog(this, inviteUrl, shareImg, shareTitle, shareDesc);
                shareDialog.setShareType("0");
                shareDialog.setShareContent(shareContent);
                shareDialog.showShare(userInfo.getUserId(), true);
                break;
                case R.id.faceToFaceInviteImageBtn:
                    // The QR page gets the same inviteUrl as the share dialog, plus the QR image
                    // address.
                    Intent intent = new Intent(this, NewTwoCodeActivity.class);
                    intent.putExtra("url", inviteUrl);
                    intent.putExtra("img_qrcode", imgQrcode);
                    startActivity(intent);
                break;
            case R.id.tv_right:
            // The title-bar text and the person-count row fall through to the same case and open
            // the records with type "1". The other row opens them with type "0".
            case R.id.inviteToPersonLlBtn:
                //邀请记录
                startActivity(new Intent(this,InvitedToRecordActivity.class).putExtra("type","1"));
                break;
            case R.id.inviteToSouDrillLlBtn:
                //邀请返利
                startActivity(new Intent(this,InvitedToRecordActivity.class).putExtra("type","0"));
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inviterebate_activity;
    }

    @Override
    public void showInviteRebate(InviteRebateModel model) {
        inviteUrl = model.getData().getInvite_url();
        shareTitle = model.getData().getShare_title();
        shareImg = model.getData().getShare_img();
        shareContent = model.getData().getShare_content();
        shareDesc = model.getData().getShare_desc();
        imgQrcode = model.getData().getImg_qrcode();
        // Appending "" turns each value into a string whatever its type in the model, so a count
        // of 3 is shown as "3人".
        peopleNum = model.getData().getPeople_num()+"";
        amount = model.getData().getAmount()+"";
        accountPrice = model.getData().getAccount_price()+"";

        inviteToPersonNumTv.setText(peopleNum+"人");
        // The second count shows accountPrice, not amount, followed by 个.
        inviteToSouDrillNumTv.setText(accountPrice+"个");
    }

    @Override
    public void onRequestSuccess(String string, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String string, RequestCode code) {

    }
}
