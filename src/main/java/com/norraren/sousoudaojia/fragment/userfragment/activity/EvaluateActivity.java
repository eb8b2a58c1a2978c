/*
 * Rates a driver after an order. It shows the driver's avatar, name and company from intent
 * extras, along with a star bar, selectable tag chips and a comment box capped at 100 characters.
 * Every rating change stores the score and refetches the tag set. Five whole stars yields four
 * chips that start selected, while any lower rating yields four chips that start unselected.
 * Clicking a chip adds or removes its text in a comma-terminated list. Submit requires a rating
 * plus either a tag or a comment, then posts the evaluation and finishes with result code 4. A
 * separate popup can share an invite page to WeChat and then closes the screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.EvaluationOrderRequest;
import com.norraren.sousoudaojia.request.EvaluationServiceRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateActivity extends BaseNewSuperActivity implements RatingBar.OnRatingBarChangeListener {

    private ImageView backImage, avatarView;
    private TextView titleView, rightView, nicknameView, companyView;
    private RatingBar ratingBar;
    private EditText commentEdit;

    /**
     * score stays "" until the rating bar first changes, and checkInput treats "" as "no rating
     * chosen". comment is filled by checkInput just before submitEvaluation reads it.
     */
    private String score = "", firstTag, secondTag, thirdTag, fourthTag, driverId, driverName, driverItem, driverAvatar, comment;
    /**
     * tagMode is 1 when the chips come from the five-star set and start selected, and 0 when they
     * come from the other set and start unselected.
     */
    private int tagMode = 0;
    private LinearLayout tagLayout, tagLayoutSecond;
    /**
     * selectedTags holds a comma-terminated list of selected chip texts, such as "a,b,". The
     * trailing comma lets the chip listeners remove an entry with a single replace.
     */
    private String selectedTags = "";
    /**
     * tagList stays null until a tag reply has been parsed, and onResume uses that to decide
     * whether to fetch tags.
     */
    private ArrayList<String> tagList = null;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions = ImageOptionsFactory.createDefaultOptions();

    PopupWindow popupWindow;
    ImageView closeButton;
    ImageView friendShareButton;
    ImageView weixinShareButton;
    IWXAPI wxApi;// 微信分享的api

    @Override
    protected int getLayoutId() {
        // The driver extras are cached here because initViews displays them. A null intent leaves
        // them all null.
        Intent intent = getIntent();
        if (intent != null) {
            driverId = intent.getStringExtra("driver_id");
            driverName = intent.getStringExtra("driver_name");
            driverItem = intent.getStringExtra("driver_item");
            driverAvatar = intent.getStringExtra("driver_avatar");
        }

        return R.layout.activity_evaluate;
    }


    @Override
    protected void initData() {
        // Creates and registers the WeChat API with the configured app id, and shareToWechat uses
        // it later.
        wxApi = WXAPIFactory.createWXAPI(context, configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        rightView.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);

        watchCommentLength();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // parseEvaluationTags creates tagList before parsing and always adds four entries on
        // success. So after one good reply this stops refetching, but a reply that failed to parse
        // leaves the list empty and triggers another fetch on the next resume.
        if (tagList == null || tagList.isEmpty()) {
            requestEvaluationTags();
        }
    }

    @Override
    protected void initViews() {

        backImage = (ImageView) findViewById(R.id.back_img);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("评价");
        rightView = (TextView) findViewById(R.id.tv_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setTextColor(getResources().getColor(R.color.orange));
        rightView.setText("提交");
        avatarView = (ImageView) findViewById(R.id.head_img);
        imageLoader.displayImage(driverAvatar, avatarView, imageOptions);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        nicknameView.setText(driverName);
        companyView = (TextView) findViewById(R.id.tv_company_shortname);
        companyView.setText(driverItem);
        ratingBar = (RatingBar) findViewById(R.id.evaluate_ratingbar);
        commentEdit = (EditText) findViewById(R.id.edit_evaluate);
        tagLayout = (LinearLayout) findViewById(R.id.tag_layout);
        tagLayoutSecond = (LinearLayout) findViewById(R.id.tag_layout1);
    }

    private void watchCommentLength() {
        commentEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence lastText;
            private int selStart, selEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Applies the same undo-last-keystroke rule as the tag editor, with a limit of
                // 100. Setting the shortened text re-runs this watcher.
                int num = 100 - s.length();

                selStart = commentEdit.getSelectionStart();
                selEnd = commentEdit.getSelectionEnd();

                if (lastText.length() > 100) {
                    toastUtil.showToast(context, "最多只能输入100个文字");
                    s.delete(selStart - 1, selEnd);
                    int tempSelection = selStart;
                    commentEdit.setText(s);
                    commentEdit.setSelection(tempSelection);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                if (checkInput()) {
                    submitEvaluation();
                }
                break;
        }
    }

    /**
     * Also stores the trimmed comment in the field that submitEvaluation sends. Returns false with
     * a toast when no rating has been set, or when there are neither selected tags nor a comment.
     */
    public boolean checkInput() {
        comment = commentEdit.getText().toString().trim();
        if ("".equals(score)) {
            toastUtil.showToast(context, "请选择评价星级");
            return false;
        } else if (TextUtils.isEmpty(selectedTags) && TextUtils.isEmpty(comment)) {
            toastUtil.showToast(context, "请选择评价标签或者输入评价内容");
            return false;
        }
        return true;
    }

    @Override
    public void onRequestFailed(String volleyError, RequestCode requestCode) {
        // Only the submit request has a progress dialog to cancel. A failed tag fetch is ignored
        // and the old chips remain.
        if (RequestCode.EVLUATION_ORDER.equals(requestCode)) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode taskCode) {

        if (RequestCode.EVLUATION_SERVICE.equals(taskCode)) {
            parseEvaluationTags(response);
        } else if (RequestCode.EVLUATION_ORDER.equals(taskCode)) {
            // After a successful submission the comment box is cleared, and the caller receives
            // result code 4 with no data.
            progressDialog.cancel();
            commentEdit.setText("");
            setResult(4);
            finish();
        }

    }

    /**
     * Shows the share popup over the whole window. It is focusable and closes on outside touches.
     * The close button dismisses the popup and ends the activity, and each share button shares to
     * its WeChat scene and then dismisses the popup.
     */
    public void showSharePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.popupwind_invite, null);
        popupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        closeButton = (ImageView) popUpView.findViewById(R.id.popup_invite_share_delet);
        closeButton.setOnClickListener(closeListener);
        friendShareButton = (ImageView) popUpView.findViewById(R.id.popup_invite_share_friend);
        friendShareButton.setOnClickListener(shareFriendListener);
        weixinShareButton = (ImageView) popUpView.findViewById(R.id.popup_invite_share_weixin);
        weixinShareButton.setOnClickListener(shareWeixinListener);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(popUpView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 关闭按钮
     */
    public View.OnClickListener closeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            finish();
        }
    };


    /**
     * 朋友圈分享按钮
     */
    public View.OnClickListener shareFriendListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
            popupWindow.dismiss();
        }
    };


    /**
     * 微信好友分享按钮
     */
    public View.OnClickListener shareWeixinListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            shareToWechat(SendMessageToWX.Req.WXSceneSession);
            popupWindow.dismiss();
        }
    };

    /**
     * @param scene 微信分享场景
     */
    public void shareToWechat(int scene) {
        // When WeChat is not installed, the user sees a toast and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            toastUtil.showToast(context, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link is the invite page URL with the user token appended.
        webpage.webpageUrl = AppConstants.inviteIndexPageUrl + userInfo.getToken();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "优选生活欢乐送红包，体验有大礼！";
        msg.description = "有一大批红包降临，就等你啦！还不快行动起来？";
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_ic_water);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        wxApi.sendReq(req);
        // The activity finishes right after sending, so the calling listener's dismiss runs while
        // the screen is closing.
        finish();
    }

    /**
     * The EVLUATION_SERVICE code sends the reply to parseEvaluationTags.
     */
    private void requestEvaluationTags() {
        EvaluationServiceRequest request = new EvaluationServiceRequest("https://www.service-host.example/Frontserver/Order/evaluation_service_new",
                this, RequestCode.EVLUATION_SERVICE, this);
        request.execute();
    }

    private void submitEvaluation() {
        progressDialog.show();
        EvaluationOrderRequest request = new EvaluationOrderRequest("https://www.service-host.example/Frontserver/Order/evaluation_order",
                this, RequestCode.EVLUATION_ORDER, this);
        // The user token is passed as the evaluation id. The order id comes from the stored user
        // info and the driver id from the intent.
        request.setEvaluationId(userInfo.getToken());
        request.setOrderId(userInfo.getOrderId());
        request.setDriverId(driverId);
        request.setServiceStar(score);

        // 去掉标签串末尾的逗号
        if (!TextUtils.isEmpty(selectedTags)) {
            // Drops only the final character, so "a,b," is sent as "a,b".
            request.setServiceText(selectedTags.substring(0, selectedTags.length() - 1));
        } else {
            request.setServiceText(selectedTags);
        }

        request.setContent(comment);
        request.execute();
    }

    /**
     * The rating is truncated to an int, so only exactly 5 stars selects the "5" group, and 4.5
     * becomes 4 and uses group "1". Each call rebuilds tagList and resets selectedTags, either to
     * all four tags or to empty, so earlier chip choices are lost. Missing a, b, c or d keys yield
     * empty strings through optString.
     */
    private void parseEvaluationTags(String response) {
        tagList = new ArrayList<>();
        int score = (int) ratingBar.getRating();
        try {
            JSONObject json = new JSONObject(response);
            JSONObject dataobj = json.optJSONObject("data");
            if (score == 5) {
                tagMode = 1;
                // In five-star mode every chip starts selected, so selectedTags is preset to all
                // four texts in the same comma-terminated form that the listeners maintain.
                JSONObject objective = dataobj.getJSONObject("5");
                firstTag = objective.optString("a");
                secondTag = objective.optString("b");
                thirdTag = objective.optString("c");
                fourthTag = objective.optString("d");
                selectedTags = firstTag + "," + secondTag + "," + thirdTag + "," + fourthTag
                        + ",";
                tagList.add(firstTag);
                tagList.add(secondTag);
                tagList.add(thirdTag);
                tagList.add(fourthTag);
            } else {
                tagMode = 0;
                JSONObject objective = dataobj.getJSONObject("1");
                firstTag = objective.optString("a");
                secondTag = objective.optString("b");
                thirdTag = objective.optString("c");
                fourthTag = objective.optString("d");
                selectedTags = "";
                tagList.add(firstTag);
                tagList.add(secondTag);
                tagList.add(thirdTag);
                tagList.add(fourthTag);
            }
            renderTags(tagList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both rows from scratch. Each chip's view tag stores its Boolean selection state,
     * which the click listeners read and flip. Margins are 15 pixels on each side.
     */
    private void renderTags(ArrayList<String> list) {
        tagLayout.removeAllViews();
        tagLayoutSecond.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tagView = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 0, 15, 0);
            tagView.setText(list.get(i));
            tagView.setClickable(true);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(14F);
            tagView.setLayoutParams(lp);
            if (tagMode == 1) {
                tagView.setTag(true);
                tagView.setBackgroundResource(R.drawable.tag_pressbg);
                tagView.setTextColor(getResources().getColor(R.color.register_edit_white));
                tagView.setOnClickListener(new TagToggleListener(tagView, list.get(i)));
            } else if (tagMode == 0) {
                tagView.setTag(false);
                tagView.setBackgroundResource(R.drawable.tag_normalbg);
                tagView.setTextColor(getResources().getColor(R.color.sex));
                tagView.setOnClickListener(new TagSelectListener(tagView, list.get(i)));
            }
            // 前两个标签放第一行，其余放第二行
            if (i > 1) {
                tagLayoutSecond.addView(tagView);
            } else {
                tagLayout.addView(tagView);
            }
        }
    }

    /**
     * Starts from a selected chip. Apart from the order of its branches, it behaves the same as
     * TagSelectListener: clicking flips the chip's state and look, and updates selectedTags.
     */
    private class TagToggleListener implements View.OnClickListener {
        private TextView tagView;
        private String tagText;

        public TagToggleListener(TextView tagView, String tagText) {
            this.tagView = tagView;
            this.tagText = tagText;
        }

        @Override
        public void onClick(View arg0) {
            boolean selected = (Boolean) tagView.getTag();
            if (selected) {
                selected = false;
                tagView.setTextColor(getResources().getColor(R.color.sex));
                tagView.setBackgroundResource(R.drawable.tag_normalbg);
                // A leading comma is prepended so that the first entry can be matched as ",text,"
                // too, and that comma is then stripped. For example, removing b from "a,b,c,"
                // turns ",a,b,c," into ",a,c," and then "a,c,".
                selectedTags = ("," + selectedTags).replace("," + tagText + ",", ",").substring(1);
            } else {
                selected = true;
                tagView.setTextColor(getResources().getColor(R.color.register_edit_white));
                tagView.setBackgroundResource(R.drawable.tag_pressbg);
                selectedTags += tagText + ",";
            }
            tagView.setTag(selected);
        }
    }

    /**
     * Starts from an unselected chip. A first click appends its text plus a comma to selectedTags,
     * and a second click removes it with the same comma-wrapping replace.
     */
    private class TagSelectListener implements View.OnClickListener {
        private TextView tagView;
        private String tagText;

        public TagSelectListener(TextView tagView, String tagText) {
            this.tagView = tagView;
            this.tagText = tagText;
        }

        @Override
        public void onClick(View arg0) {
            boolean selected = (Boolean) tagView.getTag();
            if (!selected) {
                selected = true;
                tagView.setTextColor(getResources().getColor(R.color.register_edit_white));
                tagView.setBackgroundResource(R.drawable.tag_pressbg);
                selectedTags += tagText + ",";
            } else {
                selected = false;
                tagView.setTextColor(getResources().getColor(R.color.sex));
                tagView.setBackgroundResource(R.drawable.tag_normalbg);
                selectedTags = ("," + selectedTags).replace("," + tagText + ",", ",").substring(1);
            }
            tagView.setTag(selected);
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The float rating becomes text such as "4.0" or "3.5". Every change also refetches the
        // tags, and that reply replaces the chips and resets the selection.
        score = "" + ratingBar.getRating();
        requestEvaluationTags();
    }
}
