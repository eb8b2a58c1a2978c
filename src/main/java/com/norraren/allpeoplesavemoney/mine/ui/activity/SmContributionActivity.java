/*
 * Shows a user's contribution-value screen and lets them exchange claimable reward value in steps
 * of 10. initViews creates the presenter and asks it to load the index, and onResume and closing
 * the result popup load it again. Each load ends in showContribution, which stores the model, sets
 * the progress ring and counters, fills the tag list and restarts the marquee. The exchange popup
 * keeps the chosen amount in redeemAmount and either sends it through the presenter or sets
 * redeemPending. When that popup closes, the pending flag opens a failure popup; the presenter's
 * answer through showContributionResult opens the same result popup.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionModel;
import com.norraren.allpeoplesavemoney.mine.presenter.ContributionPresenterImpl;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmContributionAdapter;
import com.norraren.allpeoplesavemoney.mine.view.SlideRingScaleView;
import com.norraren.allpeoplesavemoney.mine.view.ContributionView;
import com.sunfusheng.marqueeview.MarqueeView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SmContributionActivity extends BaseSaveMoneyActivity implements ContributionView {

    @BindView(R.id.apsmContributionLinearLayout)
    LinearLayout apsmContributionLinearLayout;
    @BindView(R.id.apsmContributionTitleTv)
    TextView apsmContributionTitleTv;
    @BindView(R.id.apsmContributionRightTitleTv)
    TextView apsmContributionRightTitleTv;
    @BindView(R.id.apsmContributionStartTv)
    TextView apsmContributionStartTv;
    @BindView(R.id.apsmContributionEndTv)
    TextView apsmContributionEndTv;
    @BindView(R.id.apsmContributionCanHintPriceTv)
    TextView apsmContributionCanHintPriceTv;
    @BindView(R.id.apsmContributionCanPriceTv)
    TextView apsmContributionCanPriceTv;
    @BindView(R.id.apsmContributionCanPriceLl)
    LinearLayout apsmContributionCanPriceLl;
    @BindView(R.id.apsmContributionSlideRingScaleView)
    SlideRingScaleView apsmContributionSlideRingScaleView;
    @BindView(R.id.apsmContributionLjdhBtnTv)
    TextView apsmContributionLjdhBtnTv;
    @BindView(R.id.apsmContributionHintTv)
    TextView apsmContributionHintTv;
    @BindView(R.id.apsmContributionListRecyclerView)
    RecyclerView apsmContributionListRecyclerView;
    @BindView(R.id.apsmContributionListTopTv)
    TextView apsmContributionListTopTv;
    @BindView(R.id.apsmContributionListScrollMarqueeView)
    MarqueeView apsmContributionListScrollMarqueeView;
    @BindView(R.id.apsmContributionListScrollRl)
    RelativeLayout apsmContributionListScrollRl;
    @BindView(R.id.apsmContributionBottomBtnTv)
    TextView apsmContributionBottomBtnTv;
    @BindView(R.id.apsmContributionBottomHintTv)
    TextView apsmContributionBottomHintTv;
    @BindView(R.id.apsmContributionMainView)
    RelativeLayout apsmContributionMainView;
    @BindView(R.id.apsmContributionPriceTv)
    TextView apsmContributionPriceTv;
    @BindView(R.id.apsmContrubutionScrollView)
    ScrollView apsmContrubutionScrollView;
    @BindView(R.id.apsmContributionRedeemedTv)
    TextView apsmContributionRedeemedTv;
    @BindView(R.id.apsmContributionWithSettlementTv)
    TextView apsmContributionWithSettlementTv;
    @BindView(R.id.apsmContributionBottomImageView)
    ImageView apsmContributionBottomImageView;
    @BindView(R.id.apsmContributionLevitateBottomBtnRl)
    RelativeLayout apsmContributionLevitateBottomBtnRl;
    @BindView(R.id.apsmContributionBgRl)
    RelativeLayout apsmContributionBgRl;
    @BindView(R.id.apsmContributionLevitateBottomBtnTv)
    TextView apsmContributionLevitateBottomBtnTv;

    /**
     * Receives the model's tags on every load through setNewData, so the list always shows the
     * latest response.
     */
    private SmContributionAdapter adapter;
    private int count = 0;
    private PopupWindow hintPopup;//领取红利后弹出窗
    private PopupWindow redeemPopup;//兑换红利弹出窗
    /**
     * Last model passed to showContribution; both popups read their numbers from it, so they rely
     * on at least one load having finished.
     */
    SmContributionModel contributionModel;
    private ContributionPresenterImpl presenter;
    /**
     * Reused for every load: cleared and refilled in showContribution before being handed to the
     * marquee.
     */
    public List<String> marqueeTexts = new ArrayList<>();
    /**
     * Items from the latest load; their descriptions become the marquee lines.
     */
    List<SmContributionModel.Data.Item> scrollItems;
    private double redeemAmount = 10;//要兑换的红利值
    private boolean redeemPending;//true，点击了领取提示没有达到兑换条件，所以在退出弹出窗的时候弹出结果提示
    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound by the BindView fields above.
        return R.layout.activity_apsm_contribution;
    }

    @Override
    protected void initViews() {
        apsmContributionTitleTv.setText("贡献值");
        // One span with vertical scrolling turned off makes the list lay out all its rows and
        // leaves scrolling to the enclosing ScrollView.
        apsmContributionListRecyclerView.setLayoutManager(new GridLayoutManager(this, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The presenter gets this activity both as a context and as the ContributionView that
        // receives its results.
        presenter = new ContributionPresenterImpl(this, this);
        presenter.loadContributionIndex(userInfo.getUserId());
        adapter = new SmContributionAdapter();
        apsmContributionListRecyclerView.setAdapter(adapter);
        // Keeps the list from taking focus, so the surrounding ScrollView is not moved to it when
        // rows appear.
        apsmContributionListRecyclerView.setFocusable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so counters changed elsewhere, such as by an
        // exchange, are shown again.
        presenter.loadContributionIndex(userInfo.getUserId());
    }

    /**
     * Marks the method as needing API level 23 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListeners() {
        //设置监听，点击每条公告跳转到详情
        apsmContributionListScrollMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Every marquee line opens the same details screen; position and text are not
                // used.
                startActivity(new Intent(com.norraren.allpeoplesavemoney.mine.ui.activity.SmContributionActivity.this, com.norraren.allpeoplesavemoney.mine.ui.activity.SmContributionDetailsActivity.class));
            }
        });
    }


    /**
     * ButterKnife routes clicks on the five listed views here; the two bottom buttons lead to the
     * same screen.
     */
    @OnClick({R.id.apsmContributionLinearLayout, R.id.apsmContributionRightTitleTv, R.id.apsmContributionLjdhBtnTv,
            R.id.apsmContributionBottomBtnTv, R.id.apsmContributionLevitateBottomBtnTv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.apsmContributionLinearLayout) {
            finish();
        } else if (id == R.id.apsmContributionRightTitleTv) {
            startActivity(new Intent(this, SmContributionDetailsActivity.class));
        } else if (id == R.id.apsmContributionLjdhBtnTv) {
            //兑换奖励
            showRedeemPopup();
        } else if (id == R.id.apsmContributionBottomBtnTv) {
            //跳转到我的徒弟
            startActivity(new Intent(SmContributionActivity.this, SmNewMyFansActivity.class));
        } else if (id == R.id.apsmContributionLevitateBottomBtnTv) {
            startActivity(new Intent(SmContributionActivity.this, SmNewMyFansActivity.class));
        }
    }

    @Override
    public void showContribution(SmContributionModel contributionModel) {
        this.contributionModel = contributionModel;
        // All compared fields are numeric strings; Double.parseDouble throws on null or
        // non-numeric text. Subtitle is the claimable value and amount the threshold: with
        // subtitle "25" and amount "10" the ring is full and "可领取 25" is shown.
        if (Double.parseDouble(contributionModel.getData().getSubtitle()) >= Double.parseDouble(contributionModel.getData().getAmount())) {
            //可领取的奖励是否大于最低兑换条件，大于，则设置为 可领取
            if (Double.parseDouble(contributionModel.getData().getSubtitle()) == 0) {
                // A claimable value of 0 that still meets the threshold, for example a threshold
                // of 0, is shown as empty with 10 remaining instead of as claimable.
                apsmContributionSlideRingScaleView.setProgress(0d);
                apsmContributionCanHintPriceTv.setText("距离可领取还差");
                apsmContributionCanPriceTv.setText("10");
            } else {
                //设置进度条
                apsmContributionSlideRingScaleView.setProgress(100d);
                apsmContributionCanHintPriceTv.setText("可领取");
                // The cast truncates, so a claimable value of "25.7" is shown as 25.
                apsmContributionCanPriceTv.setText("" + (int) Double.parseDouble(contributionModel.getData().getSubtitle()));
            }
        } else {
            // Progress is 10 divided by the total; a total of 40 gives 0.25.
            double i = 10 / Double.parseDouble(contributionModel.getData().getTitle());
            apsmContributionSlideRingScaleView.setProgress(i);
            apsmContributionCanHintPriceTv.setText("距离可领取还差");
            double zj = Double.parseDouble(contributionModel.getData().getTitle());//总计红利
            double ylq = Double.parseDouble(contributionModel.getData().getDate());//已领取红利
            // Remaining is 10 minus (total − received) modulo 10: total 37 and received 5 give 32
            // % 10 = 2, so "8.0" is shown, since a double is concatenated.
            apsmContributionCanPriceTv.setText("" + (10 - ((zj - ylq) % 10)));
        }
        apsmContributionBottomHintTv.setText(contributionModel.getData().getSummary());
        apsmContributionRedeemedTv.setText(contributionModel.getData().getIcon());
        apsmContributionWithSettlementTv.setText(contributionModel.getData().getDate());
        apsmContributionPriceTv.setText(contributionModel.getData().getTitle());
        // Loads the image named by getStatusText into the bottom ImageView with the screen's
        // shared display options.
        imageLoader.displayImage(contributionModel.getData().getStatusText(), apsmContributionBottomImageView, displayOptions);

        adapter.setNewData(contributionModel.getData().getTags());

        scrollItems = contributionModel.getData().getItems();
        // The marquee row is hidden when the response has no items, so no empty scroller is shown.
        if (scrollItems.size() > 0) {
            apsmContributionListScrollRl.setVisibility(View.VISIBLE);
        } else {
            apsmContributionListScrollRl.setVisibility(View.GONE);
        }
        // Clearing first stops repeated loads from onResume or popup dismissal from adding the
        // same lines twice.
        if (marqueeTexts.size() > 0) {
            marqueeTexts.clear();
        }
        for (int i = 0; i < scrollItems.size(); i++) {
            marqueeTexts.add(scrollItems.get(i).getDescription());
        }
        // Restarts the marquee with the refreshed lines.
        apsmContributionListScrollMarqueeView.startWithList(marqueeTexts);
    }

    @Override
    public void showContributionResult(String message, String status) {
        // View callback that turns an exchange result into the result popup; status "1" counts as
        // success.
        showResultPopup(message, status);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Builds a new centred, wrap-content popup on each call and stores it in hintPopup, replacing
     * the previous reference; the dim layer is shown with it and hidden again when it closes.
     */
    private void showResultPopup(String message, String status) {
        View dialog = getLayoutInflater().inflate(R.layout.dialog_apsm_contribution, null);
        hintPopup = new PopupWindow(this);
        hintPopup.setContentView(dialog);
        hintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets PopupWindow close on outside touches and the back key on
        // older platform versions.
        hintPopup.setBackgroundDrawable(new BitmapDrawable());
        hintPopup.setOutsideTouchable(true);
        hintPopup.setFocusable(true);
        // Measures the content with unspecified size specs before the popup is shown.
        hintPopup.getContentView().measure(0, 0);
        hintPopup.showAtLocation(apsmContributionMainView, Gravity.CENTER, 0, 0);
        showBackground();

        ImageView dialogCloseImg = dialog.findViewById(R.id.apsmContributionCenterPopupwindowCloseImageView);
        ImageView dialogImg = dialog.findViewById(R.id.apsmContributionCenterPopupwindowStatusImageView);
        TextView dialogTitle = dialog.findViewById(R.id.apsmContributionCenterPopupwindowStatusTv);
        TextView dialogMsg = dialog.findViewById(R.id.apsmContributionCenterPopupwindowHintTv);
        TextView dialogBtn = dialog.findViewById(R.id.apsmContributionCenterPopupwindowTv);
        // TextUtils.equals tolerates null, so a null status takes the failure branch.
        if (TextUtils.equals("1", status)) {
//            领取成功
            dialogImg.setImageResource(R.mipmap.apsm_contribution_success_imageview_bg);
            dialogTitle.setText("领取成功");
            dialogBtn.setText("立即查看");
            // Reads redeemAmount before it is reset below, so the success text shows the amount
            // just exchanged, truncated to an integer.
            dialogMsg.setText(Html.fromHtml("<font color='#F66C00'>" + (int) redeemAmount + "</font><font color= '#333333'>元已发放至您钱包账户</font>"));
        } else {
            dialogImg.setImageResource(R.mipmap.apsm_contribution_fauiler_imageview_bg);
            dialogTitle.setText("领取失败");
            dialogBtn.setText("查看如何赚贡献值");
            // Appends the same remaining-to-next-10 value as showContribution, so it needs
            // contributionModel to be set.
            dialogMsg.setText(Html.fromHtml("<font color= '#333333'>" + message + "</font><font color='#F66C00'>" + (10 - ((Double.parseDouble(contributionModel.getData().getTitle()) - Double.parseDouble(contributionModel.getData().getDate())) % 10)) + "</font>"));
        }
        // Resets only after the message text is built; the next exchange popup starts from 10 as
        // well.
        redeemAmount = 10;
        hintPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing any result popup reloads the index, so counters reflect the exchange
                // that was just attempted.
                presenter.loadContributionIndex(userInfo.getUserId());
                apsmContributionBgRl.setVisibility(View.GONE);
            }
        });
        dialogCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hintPopup.dismiss();
            }
        });
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a successful result posts the event of type 19, tagged with this activity's
                // class name, to the default EventBus; both outcomes then close the popup.
                if (TextUtils.equals("1", status)) {
//                    领取成功
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setClassName(SmContributionActivity.this.getClass().getName());
                    eventMessage.setType(19);
                    EventBus.getDefault().post(eventMessage);
                }
                hintPopup.dismiss();
            }
        });
    }

    /**
     * Fades in the dimming layer behind a popup; each popup's dismiss listener hides it again.
     */
    private void showBackground() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        apsmContributionBgRl.setAnimation(anim);
        apsmContributionBgRl.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出兑换提示窗口
     */
    private void showRedeemPopup() {
        // Each call inflates a fresh full-screen popup and starts from 10, the smallest amount,
        // which is why the minus button begins disabled.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.apsm_contribution_popupwindow, null);
        redeemAmount = 10;
        redeemPopup = new PopupWindow(this);
        redeemPopup.setContentView(view);
        redeemPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        redeemPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        redeemPopup.setBackgroundDrawable(new BitmapDrawable());
        redeemPopup.setOutsideTouchable(true);
        redeemPopup.setFocusable(true);
        // The popup is full-screen, so the main view works as the anchor and no gravity
        // offset is needed.
        redeemPopup.showAtLocation(apsmContributionMainView, Gravity.NO_GRAVITY, 0, 0);
        showBackground();
        redeemPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmContributionBgRl.setVisibility(View.GONE);
                // The flag is set by the redeem button before it dismisses this popup, so the
                // failure popup opens only after this one has closed; it is cleared so later
                // dismissals do not repeat it.
                if (redeemPending) {
                    showResultPopup("贡献值需满足门槛才能兑换，距离可兑换门槛还差", "0");
                    redeemPending = false;
                }
            }
        });
        TextView apsmContributionPopupwindowTopSecondHintTv = view.findViewById(R.id.apsmContributionPopupwindowTopSecondHintTv);
        ImageView apsmContributionPopupwindowCloseImageView = view.findViewById(R.id.apsmContributionPopupwindowCloseImageView);
        final ImageView apsmContributionPopupwindowLessImageView = view.findViewById(R.id.apsmContributionPopupwindowLessImageView);
        final TextView apsmContributionPopupwindowNumberTv = view.findViewById(R.id.apsmContributionPopupwindowNumberTv);
        final ImageView apsmContributionPopupwindowAddImageView = view.findViewById(R.id.apsmContributionPopupwindowAddImageView);
        TextView apsmContributionPopupwindowTopThirdHintTv = view.findViewById(R.id.apsmContributionPopupwindowTopThirdHintTv);
        TextView apsmContributionPopupwindowAllRedeemTv = view.findViewById(R.id.apsmContributionPopupwindowAllRedeemTv);
        TextView apsmContributionPopupwindowRedeemNowTv = view.findViewById(R.id.apsmContributionPopupwindowRedeemNowTv);
        apsmContributionPopupwindowLessImageView.setBackgroundResource(R.mipmap.apsm_contribution_noclick_jian_imageview_bg);
        apsmContributionPopupwindowLessImageView.setEnabled(false);
        apsmContributionPopupwindowTopSecondHintTv.setText(contributionModel.getData().getSummary());
        // Shows the claimable value truncated to an integer, the same bound the plus button
        // checks.
        apsmContributionPopupwindowTopThirdHintTv.setText(Html.fromHtml("<font color='#333333'>可领取奖励值</font><font color= '#F66C00'>" +
                (int) Double.parseDouble(contributionModel.getData().getSubtitle()) + "</font>"));
        apsmContributionPopupwindowCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without exchanging throws away the chosen amount.
                redeemAmount = 10;
                redeemPopup.dismiss();
            }
        });
        apsmContributionPopupwindowLessImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down only while above 10: 30 becomes 20 and 20 becomes 10 with the button
                // still enabled; a press at 10 leaves 10 and disables it.
                if (redeemAmount > 10) {
                    redeemAmount = redeemAmount - 10;
                    apsmContributionPopupwindowLessImageView.setBackgroundResource(R.mipmap.apsm_contribution_click_jian_imageview_bg);
                    apsmContributionPopupwindowLessImageView.setEnabled(true);
                } else {
                    apsmContributionPopupwindowLessImageView.setBackgroundResource(R.mipmap.apsm_contribution_noclick_jian_imageview_bg);
                    apsmContributionPopupwindowLessImageView.setEnabled(false);
                }
                apsmContributionPopupwindowNumberTv.setText("" + (int) redeemAmount);
            }
        });
        apsmContributionPopupwindowAddImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper bound is the integer part of the claimable value, checked against
                // the amount after adding 10.
                if (redeemAmount + 10 <= ((int) Double.parseDouble(contributionModel.getData().getSubtitle()))) {
                    redeemAmount = redeemAmount + 10;
                    apsmContributionPopupwindowLessImageView.setBackgroundResource(R.mipmap.apsm_contribution_click_jian_imageview_bg);
                    apsmContributionPopupwindowLessImageView.setEnabled(true);
                    apsmContributionPopupwindowLessImageView.setEnabled(true);
                    apsmContributionPopupwindowNumberTv.setText("" + (int) redeemAmount);
                } else {
                    Toast.makeText(com.norraren.allpeoplesavemoney.mine.ui.activity.SmContributionActivity.this, "已经是全部奖励了哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Jumps straight to the whole claimable value, which need not be a multiple of 10.
        apsmContributionPopupwindowAllRedeemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                全部兑换
                apsmContributionPopupwindowLessImageView.setBackgroundResource(R.mipmap.apsm_contribution_click_jian_imageview_bg);
                apsmContributionPopupwindowLessImageView.setEnabled(true);

                // The untruncated value is stored; 25.7 shows as 25 and is sent as "25" by the
                // redeem button.
                redeemAmount = Double.parseDouble(contributionModel.getData().getSubtitle());
                apsmContributionPopupwindowNumberTv.setText("" + (int) redeemAmount);
            }
        });
        apsmContributionPopupwindowRedeemNowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the claimable value against 10, not the chosen amount; the amount is sent
                // as an integer string and the answer returns through showContributionResult.
                if (10 <= Double.parseDouble(contributionModel.getData().getSubtitle())) {
//                    兑换
                    presenter.exchangeContribution(userInfo.getUserId(), "" + (int) redeemAmount);
                } else {
//                    不足以兑换
                    redeemPending = true;
                }
                // Dismissal happens in both branches; the pending failure message depends on it.
                redeemPopup.dismiss();
            }
        });

    }

}
