/*
 * Shows one fan's profile and order statistics, and lets the user call or copy that fan's contact
 * or unbind them. initData reads the fan id from the launching Intent, builds one shared params
 * map with that id and a period type, and asks MyFansInfoPresenter to load the details. This
 * activity is passed to the presenter as the MyFansInfoView, and showFansInfo fills the views and
 * keeps the model for later clicks. Every click is routed through onViewClicked, which switches on
 * the view id. The two period tabs rewrite "type" in the same map and reload. Unbinding goes
 * through the presenter, and showFansInfoMessage then notifies other screens and closes this one.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.MyFansInfoPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansInfoModel;
import com.norraren.allpeoplesavemoney.mine.view.MyFansInfoView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的粉丝信息页
 */
public class SmMyFansInfoAcityvity extends BaseSaveMoneyActivity implements MyFansInfoView {


    @BindView(R.id.apsmMyFansInfonLinearLayout)
    LinearLayout apsmMyFansInfonLinearLayout;
    @BindView(R.id.apsmMyFansInfoTitleTv)
    TextView apsmMyFansInfoTitleTv;
    @BindView(R.id.apsmMyFansInfoCircleImageView)
    CircleImageView apsmMyFansInfoCircleImageView;
    @BindView(R.id.apsmMyFansInfoNameTv)
    TextView apsmMyFansInfoNameTv;
    @BindView(R.id.apsmMyFansInfoStatusImageView)
    ImageView apsmMyFansInfoStatusImageView;
    @BindView(R.id.apsmMyFansInfoTimeTv)
    TextView apsmMyFansInfoTimeTv;
    @BindView(R.id.apsmMyFansInfoHintPhoneTv)
    TextView apsmMyFansInfoHintPhoneTv;
    @BindView(R.id.apsmMyFansInfoPhoneTv)
    TextView apsmMyFansInfoPhoneTv;
    @BindView(R.id.apsmMyFansInfoAddWeChatImageView)
    ImageView apsmMyFansInfoAddWeChatImageView;
    @BindView(R.id.apsmMyFansInfoShareTv)
    TextView apsmMyFansInfoShareTv;
    @BindView(R.id.apsmMyFansInfoShareImageView)
    ImageView apsmMyFansInfoShareImageView;
    @BindView(R.id.apsmMyFansInfoShareRl)
    RelativeLayout apsmMyFansInfoShareRl;
    @BindView(R.id.apsmMyFansInfoView)
    View apsmMyFansInfoView;
    @BindView(R.id.apsmMyFansInfoThisMonthTv)
    TextView apsmMyFansInfoThisMonthTv;
    @BindView(R.id.apsmMyFansInfoThisMonthView)
    View apsmMyFansInfoThisMonthView;
    @BindView(R.id.apsmMyFansInfoThisMonthLl)
    LinearLayout apsmMyFansInfoThisMonthLl;
    @BindView(R.id.apsmMyFansInfoGrandTotalTv)
    TextView apsmMyFansInfoGrandTotalTv;
    @BindView(R.id.apsmMyFansInfoGrandTotalView)
    View apsmMyFansInfoGrandTotalView;
    @BindView(R.id.apsmMyFansInfoGrandTotalLl)
    LinearLayout apsmMyFansInfoGrandTotalLl;
    @BindView(R.id.apsmMyFansInfoTopToTileLl)
    LinearLayout apsmMyFansInfoTopToTileLl;
    @BindView(R.id.apsmMyFansInfoRecommendFansNumberTv)
    TextView apsmMyFansInfoRecommendFansNumberTv;
    @BindView(R.id.apsmMyFansInfoContributionNumberTv)
    TextView apsmMyFansInfoContributionNumberTv;
    @BindView(R.id.apsmMyFansInfoOrderNumberTv)
    TextView apsmMyFansInfoOrderNumberTv;
    @BindView(R.id.apsmMyFansInfoOrderAmountNumberTv)
    TextView apsmMyFansInfoOrderAmountNumberTv;
    @BindView(R.id.apsmMyFansInfoCommissionNumberTv)
    TextView apsmMyFansInfoCommissionNumberTv;
    @BindView(R.id.apsmMyFansInfoUnBinderTv)
    TextView apsmMyFansInfoUnBinderTv;

    /**
     * Created once in initData and reused for every load, so later puts only overwrite "type"
     * while "fans_user_id" stays as first set.
     */
    private Map<String, String> params;
    private String fansUserId = "";
    /**
     * Sent to the presenter as the "type" request parameter and changed only by the two tab
     * clicks.
     */
    private String type = "1";// 1= 当月，2=累计
    /**
     * Built in initData, so any click that uses it must come after initData has run.
     */
    MyFansInfoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_my_fans_info;
    }

    @Override
    protected void initData() {
        // Setting the flags replaces the paint's existing flags rather than adding to them, which
        // is why anti-aliasing is switched back on right after.
        apsmMyFansInfoPhoneTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        apsmMyFansInfoPhoneTv.getPaint().setAntiAlias(true);//抗锯齿
        // 16 is only the initial capacity; the map holds two entries.
        params = new HashMap<>(16);
        fansUserId = getIntent().getStringExtra("fans_user_id");
        params.put("fans_user_id", fansUserId);
        params.put("type", type);
        presenter = new MyFansInfoPresenter(this, this);
        // The loaded details are expected back through showFansInfo, which is where the views get
        // filled.
        presenter.loadFansDetail(params);
    }

    @OnClick({R.id.apsmMyFansInfonLinearLayout, R.id.apsmMyFansInfoPhoneTv, R.id.apsmMyFansInfoAddWeChatImageView, R.id.apsmMyFansInfoShareImageView, R.id.apsmMyFansInfoThisMonthLl, R.id.apsmMyFansInfoGrandTotalLl, R.id.apsmMyFansInfoUnBinderTv})
    public void onViewClicked(View view) {
        // The @OnClick list sends seven views here, and each branch matches one of those ids.
        int viewId = view.getId();
        if (viewId == AppResources.id.apsmMyFansInfonLinearLayout) {
            finish();
        } else if (viewId == AppResources.id.apsmMyFansInfoPhoneTv) {
            Intent dialIntent = new Intent();
            dialIntent.setAction(Intent.ACTION_DIAL);
            // Dials whatever text showFansInfo last put in the phone view, trimmed of surrounding
            // spaces. ACTION_DIAL only opens the dialer with the number filled in and does not
            // place the call.
            dialIntent.setData(Uri.parse("tel:" + apsmMyFansInfoPhoneTv.getText().toString().trim()));
            startActivity(dialIntent);
        } else if (viewId == AppResources.id.apsmMyFansInfoAddWeChatImageView) {
            // model stays null until showFansInfo has run once, so a tap before the details arrive
            // does nothing.
            if (model == null) {
                return;
            }
            // fall back to the phone number when no WeChat id is set
            if (!TextUtils.isEmpty(model.getData().getWechat())) {
                // This reads the model stored by showFansInfo.
                wechatNumber = model.getData().getWechat();
            } else {
                wechatNumber = model.getData().getPhone();
            }
            // The copied text is the WeChat id when it is non-empty, otherwise the phone number.
            // The toast's wording is the same in both cases.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", wechatNumber);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(this, "微信号复制成功，快去添加吧", Toast.LENGTH_SHORT).show();
        } else if (viewId == AppResources.id.apsmMyFansInfoShareImageView) {

        } else if (viewId == AppResources.id.apsmMyFansInfoThisMonthLl) {
            // The selected tab's label turns orange (#F66C00) and the other turns dark grey
            // (#333333). The underline views use INVISIBLE rather than GONE, so the tab layout
            // keeps its size when the selection switches.
            apsmMyFansInfoThisMonthTv.setTextColor(Color.parseColor("#F66C00"));
            apsmMyFansInfoGrandTotalTv.setTextColor(Color.parseColor("#333333"));
            apsmMyFansInfoThisMonthView.setVisibility(View.VISIBLE);
            apsmMyFansInfoGrandTotalView.setVisibility(View.INVISIBLE);
            type = "1";
            params.put("type", type);
            // Reloads with type "1". The data shown still comes through showFansInfo, so the
            // numbers refresh only when that callback runs again.
            presenter.loadFansDetail(params);

        } else if (viewId == AppResources.id.apsmMyFansInfoGrandTotalLl) {
            apsmMyFansInfoThisMonthTv.setTextColor(Color.parseColor("#333333"));
            apsmMyFansInfoGrandTotalTv.setTextColor(Color.parseColor("#F66C00"));
            apsmMyFansInfoThisMonthView.setVisibility(View.INVISIBLE);
            apsmMyFansInfoGrandTotalView.setVisibility(View.VISIBLE);
            type = "2";
            params.put("type", type);
            // Same as the month tab but with type "2". Tapping an already selected tab still sends
            // a new request.
            presenter.loadFansDetail(params);
        } else if (viewId == AppResources.id.apsmMyFansInfoUnBinderTv) {
            // Sends only the fan id, not the params map. Closing this page after an unbind is left
            // to showFansInfoMessage.
            presenter.unbindFans(fansUserId);
        }
    }

    /**
     * Set on each WeChat click just before it is copied, and not read anywhere else.
     */
    private String wechatNumber;
    /**
     * Last result handed to showFansInfo. It is replaced on every reload, so the WeChat copy
     * always uses the most recent period's data.
     */
    SmMyFansInfoModel model;

    @Override
    public void showFansInfo(SmMyFansInfoModel model) {
        // Stored first so the WeChat click sees this model even if a later line in this method
        // throws.
        this.model = model;
        imageLoader.displayImage(model.getData().getAvatar(), apsmMyFansInfoCircleImageView, displayOptions);
        apsmMyFansInfoNameTv.setText(model.getData().getNickname());
        // Only a status of exactly "1" shows the icon. Any other value, including null, hides it
        // but keeps its space.
        if (TextUtils.equals("1", model.getData().getStatus())) {
            apsmMyFansInfoStatusImageView.setVisibility(View.VISIBLE);
        } else {
            apsmMyFansInfoStatusImageView.setVisibility(View.INVISIBLE);
        }
        apsmMyFansInfoTimeTv.setText("注册时间：" + model.getData().getRegisterTime());
        apsmMyFansInfoPhoneTv.setText(model.getData().getPhone());
        apsmMyFansInfoRecommendFansNumberTv.setText(model.getData().getRecommendFansNumber());
        apsmMyFansInfoContributionNumberTv.setText(model.getData().getContribution());
        apsmMyFansInfoOrderNumberTv.setText(model.getData().getOrderNumber());
        apsmMyFansInfoOrderAmountNumberTv.setText(model.getData().getOrderAmount());
        apsmMyFansInfoCommissionNumberTv.setText(model.getData().getCommission());
    }

    @Override
    public void showFansInfoMessage(String msg) {
        // Any message sent here also posts FANS_UNBOUND and closes the page. The event is posted
        // before finish(), so listeners receive it while this activity is still finishing.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        EventBusHelper.getInstance().post(EventCodes.FANS_UNBOUND);
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
