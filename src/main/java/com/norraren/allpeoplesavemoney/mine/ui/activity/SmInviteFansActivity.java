/*
 * Shows an invite screen. On start it asks a loader for invite data, and showInviteFans then fills
 * a swipeable pager with one page per fan entry and copies the chosen entry into a hidden layout
 * that serves as the poster. currentPosition is shared between the page listener and that poster
 * layout. inviteData, set on load, is what the share and photo buttons read. The four buttons go
 * through one click handler, which goes back, shares as a mini-program or as a link depending on
 * the share code, captures the poster after a delay, or opens a photo screen; a pending capture is
 * dropped when the activity is destroyed.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean;
import com.norraren.allpeoplesavemoney.bean.ShareDetailBean;
import com.norraren.allpeoplesavemoney.findcoupon.view.ScalePageTransformer;
import com.norraren.allpeoplesavemoney.mine.presenter.InviteFansModelLoader;
import com.norraren.allpeoplesavemoney.mine.model.SmInviteFansModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ViewListPagerAdapter;
import com.norraren.allpeoplesavemoney.mine.view.InviteFansView;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.baseutils.b.ImageSaver;
import com.norraren.baseutils.b.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：邀请粉丝广告页
 */
public class SmInviteFansActivity extends BaseSaveMoneyActivity implements InviteFansView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmInviteFansRecyclerView)
    ViewPager apsmInviteFansRecyclerView;
    @BindView(R.id.apsmInviteWeChatFriendLl)
    LinearLayout apsmInviteWeChatFriendLl;
    @BindView(R.id.apsmInviteExclusivePostersLl)
    LinearLayout apsmInviteExclusivePostersLl;
    @BindView(R.id.apsmInviteSmallProcedureLl)
    LinearLayout apsmInviteSmallProcedureLl;
    @BindView(R.id.apsmInviteBottomLl)
    LinearLayout apsmInviteBottomLl;
    @BindView(R.id.apsmInviteScreenshotRl)
    RelativeLayout apsmInviteScreenshotRl;
    @BindView(R.id.apsmInviteScreenshotImageView)
    ImageView apsmInviteScreenshotImageView;
    @BindView(R.id.apsmInviteScreenshotCodeImageView)
    ImageView apsmInviteScreenshotCodeImageView;
    @BindView(R.id.apsmInviteScreenshotCodeSecondAImageView)
    ImageView apsmInviteScreenshotCodeSecondAImageView;
    /**
     * Built in initViews from this activity; calling loadInviteInfo on it starts the data load.
     */
    private InviteFansModelLoader loader;
    private ViewListPagerAdapter adapter;
    /**
     * Holds the view most recently inflated by addScreenshotView; each call replaces it.
     */
    private View screenshotView;
    /**
     * The pager pages, rebuilt on every showInviteFans call; the adapter is handed this same list
     * object.
     */
    private List<View> screenshotViews;
    /**
     * Made by ContextPresenterFactory in initViews and used by both share branches.
     */
    SharePresenter presenter;
    /**
     * Null until the first load arrives; the share and photo branches test it and do nothing while
     * it is null.
     */
    private SmInviteFansModel inviteData;
    /**
     * Holds the bitmap from the latest poster capture; each capture replaces it.
     */
    private Bitmap posterBitmap;//海报的bitmap、
    /**
     * Index of the pager page that the poster layout copies; onPageSelected writes it and
     * showInviteFans resets it when it is out of range.
     */
    private int currentPosition = 0;
    /**
     * Created while the activity is being built, so it posts to that thread's looper, the UI
     * thread, and the delayed capture can touch views and the dialog.
     */
    private final Handler posterHandler = new Handler();

    /**
     * Filled only by addScreenshotView, with one entry per poster view it adds.
     */
    private List<View> screenshotViewList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_invite;
    }

    /**
     * Sets the title, presenter, lists and pager look, then starts the load; the pager gets its
     * adapter only when showInviteFans runs.
     */
    @Override
    protected void initViews() {
        apsTitleTv.setText("邀请");
        presenter = ContextPresenterFactory.create(this);
        screenshotViews = new ArrayList<>();
        loader = new InviteFansModelLoader(this, this);
        adapter = new ViewListPagerAdapter();
        //适配
        int dm = ScreenUtils.getScreenWidth(this) / 2;
        // dm / 2 is integer division done before the value widens to double, so an odd dm such as
        // 541 still gives 270.
        double item = dm / 2;
        double margin = (dm * 0.2) / 2;
        int page_margain = (int) (item + margin + item - ScreenUtils.dp2px(context, 110));
        apsmInviteFansRecyclerView.setPageTransformer(true, new ScalePageTransformer());
        apsmInviteFansRecyclerView.setPageMargin(-page_margain);

        // Runs last, once the presenter, lists and adapter it will need already exist.
        loader.loadInviteInfo();
    }


    /**
     * Uses the loading dialog from the base activity; the poster branch shows and cancels the same
     * dialog.
     */
    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * Builds one pager page per fan entry and mirrors the selected entry into the hidden
     * screenshot layout that the poster button captures. A null data or fan list fails in the
     * loop.
     */
    @Override
    public void showInviteFans(final SmInviteFansModel model) {
        inviteData = model;
        // The list is cleared in place and passed to the adapter again below, so the adapter never
        // keeps pages from the previous load.
        if (screenshotViews != null) {
            screenshotViews.clear();
        }
        for (int i = 0; i < model.getData().getFans().size(); i++) {
            // Inflated with a null parent, so the page is not attached to any view here.
            View inflate = View.inflate(this, AppResources.Layout.adapter_apsm_invite, null);
            ImageView apsmInviteItemImageView = (ImageView) inflate.findViewById(AppResources.Id.apsmInviteItemImageView);
            ImageView apsmInviteItemCodeImageView = (ImageView) inflate.findViewById(AppResources.Id.apsmInviteItemCodeImageView);
            ImageView apsmInviteItemCodeSecondImageView = (ImageView) inflate.findViewById(AppResources.Id.apsmInviteItemCodeSecondImageView);
            imageLoader.displayImage(model.getData().getFans().get(i).getId(), apsmInviteItemImageView, displayOptions);
            // Both code images load the same URL; only the visibility switch below decides which
            // of the two is seen.
            imageLoader.displayImage(model.getData().getTotalEarnings(), apsmInviteItemCodeImageView, displayOptions);
            imageLoader.displayImage(model.getData().getTotalEarnings(), apsmInviteItemCodeSecondImageView, displayOptions);
            // Any time value other than the exact string "1", null included, takes the else branch
            // and shows the second code image.
            if (TextUtils.equals("1",model.getData().getFans().get(i).getTime())){
                //如果为1，显示这个id
                apsmInviteItemCodeSecondImageView.setVisibility(View.GONE);
                apsmInviteItemCodeImageView.setVisibility(View.VISIBLE);
            }else {
                apsmInviteItemCodeSecondImageView.setVisibility(View.VISIBLE);
                apsmInviteItemCodeImageView.setVisibility(View.GONE);
            }
            screenshotViews.add(inflate);
        }

        // currentPosition is kept from the previous selection, so after a reload with fewer
        // entries it is reset to the first entry.
        if (currentPosition >= model.getData().getFans().size()) {
            currentPosition = 0;
        }
        // With an empty fan list the poster layout keeps the images it already had, while the
        // pager still gets an empty adapter below.
        if (!model.getData().getFans().isEmpty()) {
            imageLoader.displayImage(model.getData().getFans().get(currentPosition).getId(), apsmInviteScreenshotImageView, displayOptions);
            imageLoader.displayImage(model.getData().getTotalEarnings(), apsmInviteScreenshotCodeImageView, displayOptions);
            imageLoader.displayImage(model.getData().getTotalEarnings(), apsmInviteScreenshotCodeSecondAImageView, displayOptions);
            if (TextUtils.equals("1",model.getData().getFans().get(currentPosition).getTime())){
                //如果为1，显示这个id
                apsmInviteScreenshotCodeSecondAImageView.setVisibility(View.GONE);
                apsmInviteScreenshotCodeImageView.setVisibility(View.VISIBLE);
            }else {
                apsmInviteScreenshotCodeSecondAImageView.setVisibility(View.VISIBLE);
                apsmInviteScreenshotCodeImageView.setVisibility(View.GONE);
            }
        }
        adapter.setViews(screenshotViews);
        apsmInviteFansRecyclerView.setAdapter(adapter);

        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        apsmInviteFansRecyclerView.setOffscreenPageLimit(3);
        //改变图片
        apsmInviteFansRecyclerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that a capture and a later reload both refer to the page now in view;
                // the updates below repeat the poster fill done above, for this index.
                currentPosition = position;
                imageLoader.displayImage(model.getData().getFans().get(currentPosition).getId(), apsmInviteScreenshotImageView, displayOptions);
                imageLoader.displayImage(model.getData().getTotalEarnings(), apsmInviteScreenshotCodeImageView, displayOptions);
                imageLoader.displayImage(model.getData().getTotalEarnings(), apsmInviteScreenshotCodeSecondAImageView, displayOptions);
                if (TextUtils.equals("1",model.getData().getFans().get(currentPosition).getTime())){
                    //如果为1，显示这个id
                    apsmInviteScreenshotCodeSecondAImageView.setVisibility(View.GONE);
                    apsmInviteScreenshotCodeImageView.setVisibility(View.VISIBLE);
                }else {
                    apsmInviteScreenshotCodeSecondAImageView.setVisibility(View.VISIBLE);
                    apsmInviteScreenshotCodeImageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * All four bound buttons arrive here and are told apart by view id; only the poster branch
     * works without loaded data.
     */
    @OnClick({R.id.apsTitleBackLl, R.id.apsmInviteWeChatFriendLl, R.id.apsmInviteExclusivePostersLl, R.id.apsmInviteSmallProcedureLl})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == AppResources.Id.apsTitleBackLl) {
            finish();
        } else if (id == AppResources.Id.apsmInviteWeChatFriendLl && inviteData != null) {
            //微信好友
            EventMessage eventMessage=new EventMessage();
            // Pressing this before the first load has arrived does nothing, since inviteData
            // is checked before it is dereferenced here.
            if (TextUtils.equals("0",inviteData.getData().getShareCode())) {

                // Each setter is fed from the loaded data as written, for example the page path
                // from getPhone and the app id from getRegisterTime.
                com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean miniProgramShareBean = new com.norraren.allpeoplesavemoney.bean.MiniProgramShareBean();
                eventMessage.setType(8);
                if (inviteData != null) {
                    miniProgramShareBean.setImageUrl(inviteData.getData().getAvatar());
                    miniProgramShareBean.setTitle(inviteData.getData().getRemark());
                    miniProgramShareBean.setAppId(inviteData.getData().getRegisterTime());
                    miniProgramShareBean.setPagePath(inviteData.getData().getPhone());
                    miniProgramShareBean.setDescription(inviteData.getData().getRemark());
                }
                presenter.shareWechatProgram(miniProgramShareBean);
            }else {
                eventMessage.setType(18);
                // The link share is filled the same way, with the url from getStatus and the title
                // from getBindTime.
                ShareDetailBean shareDetailBean=new ShareDetailBean();
                if (inviteData!=null) {
                    shareDetailBean.setUrl(inviteData.getData().getStatus());
                    shareDetailBean.setTitle(inviteData.getData().getBindTime());
                    shareDetailBean.setContent(inviteData.getData().getRewardAmount());
                    shareDetailBean.setImageUrl(inviteData.getData().getLastLogin());
                }
                presenter.shareDetail(shareDetailBean);
            }

        } else if (id == AppResources.Id.apsmInviteExclusivePostersLl) {
            //专属海报
            loadingDialog.show();
            // The capture waits 5000 ms behind the loading dialog and reads apsmInviteScreenshotRl
            // only when it runs, so the poster shows whichever page is selected when the delay
            // ends, not when the button was pressed.
            posterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    posterBitmap = ImageSaver.captureRelativeLayout(SmInviteFansActivity.this, apsmInviteScreenshotRl, true);
                    loadingDialog.cancel();
                    Toast.makeText(SmInviteFansActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                }
            }, 5000);

        } else if (id == AppResources.Id.apsmInviteSmallProcedureLl && inviteData != null) {
            // The value shown as the code image is the same one passed to the photo screen under
            // the "url" extra; nothing happens if no data has loaded yet.
            startActivity(new Intent(SmInviteFansActivity.this, SmPhotoImageActivity.class).putExtra("url", inviteData.getData().getTotalEarnings()));

        }
    }

    /**
     * Builds a separate poster view for the given index from inviteData and adds it both to
     * screenshotViewList and to the screenshot container. inviteData must already be loaded and
     * position must lie within the fan list, or the lookups throw.
     */
    private void addScreenshotView(int position) {
        screenshotView = LayoutInflater.from(SmInviteFansActivity.this).inflate(AppResources.Layout.apsm_save_imageview_layout, null);
        ImageView apsmInviteScreenshotImageView = (ImageView) screenshotView.findViewById(AppResources.Id.apsmInviteScreenshotImageView);
        ImageView apsmInviteScreenshotCodeImageView = (ImageView) screenshotView.findViewById(AppResources.Id.apsmInviteScreenshotCodeImageView);
        ImageView apsmInviteScreenshotCodeSecondAImageView = (ImageView) screenshotView.findViewById(AppResources.Id.apsmInviteScreenshotCodeSecondAImageView);
        // Same fill as in showInviteFans, but applied to the views found in the new inflated
        // layout rather than to the bound fields.
        imageLoader.displayImage(inviteData.getData().getFans().get(position).getId(), apsmInviteScreenshotImageView, displayOptions);
        imageLoader.displayImage(inviteData.getData().getTotalEarnings(), apsmInviteScreenshotCodeImageView, displayOptions);
        imageLoader.displayImage(inviteData.getData().getTotalEarnings(), apsmInviteScreenshotCodeSecondAImageView, displayOptions);
        if (TextUtils.equals("1",inviteData.getData().getFans().get(position).getTime())){
            //如果为1，显示这个id
            apsmInviteScreenshotCodeSecondAImageView.setVisibility(View.GONE);
            apsmInviteScreenshotCodeImageView.setVisibility(View.VISIBLE);
        }else {
            apsmInviteScreenshotCodeSecondAImageView.setVisibility(View.VISIBLE);
            apsmInviteScreenshotCodeImageView.setVisibility(View.GONE);
        }
        screenshotViewList.add(screenshotView);
        // The view was inflated with a null parent, so this addView is what attaches it to the
        // container being captured.
        apsmInviteScreenshotRl.addView(screenshotView);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback, so a queued poster capture cannot reach
        // views or the dialog after the activity is gone.
        posterHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
