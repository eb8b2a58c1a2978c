/*
 * Shows the alliances the user has already created as a paged, pull-to-refresh list, and lets each
 * row open its detail screen or be shared. Requests go through the presenter with a page
 * parameter. The results come back in showCreateList, which replaces the list when page is 1 and
 * appends to it otherwise, so page must be set before each loadPage call. Swipe refresh, the
 * REFRESH_ALLIANCE_LIST bus event and refresh() all restart at page 1, while load-more moves page
 * forward. Sharing copies the tapped row's share fields into the fragment, then opens a popup that
 * sends them to WeChat or opens the QR code screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceCreateListModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.AllianceListPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppAllianceAlreadyCreateQrcodeActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppAllianceDetailActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.AppAllianceNewCreateAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppAllianceCreateListView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppAllianceAlreadyCreateFragment extends BaseLazyFragment implements BaseView, AppAllianceCreateListView {

    @BindView(R.id.app_alliance_already_recyclerview)
    RecyclerView appAllianceAlreadyRecyclerview;
    @BindView(R.id.app_alliance_already_swiperefreshlayout)
    SwipeRefreshLayout app_alliance_already_swiperefreshlayout;
    private AllianceListPresenterImpl presenter;
    private AppAllianceNewCreateAdapter adapter;
    private PopupWindow sharePopup;
    /**
     * These hold the share data of the row whose share button was tapped last; the popup's click
     * handlers read them when clicked instead of being passed them.
     */
    private String shareUrl, shareTitle, shareContent, qrCodeUrl;
    /**
     * This is the thumbnail attached to WeChat shares. It starts as the bundled drawable and is
     * replaced by the row's share image once that loads.
     */
    private Bitmap shareThumb;
    private IWXAPI wxApi;

    @BindView(R.id.app_alliance_already_null)
    LinearLayout app_alliance_already_null;
    /**
     * Page index sent to the server, starting at 1; showCreateList compares it with 1 to choose
     * between replacing and appending rows.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_alliance_already_create;
    }

    @Override
    protected void initViews() {

        // The app is registered with the WeChat client under the configured app id before the
        // share popup can call sendReq.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), configSp.getWxAppId(), true);
        wxApi.registerApp(configSp.getWxAppId());
        // Registering lets onStatusChanged receive bus events; onDestroy undoes it.
        EventBusHelper.getInstance().register(this);
        presenter = new AllianceListPresenterImpl(getActivity(), this);
        app_alliance_already_swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        app_alliance_already_swiperefreshlayout.setProgressViewOffset(true, 0, 100); //设置进度view的起始点和结束点，并开启缩放动画
        appAllianceAlreadyRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AppAllianceNewCreateAdapter();
        appAllianceAlreadyRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        shareThumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.share_ic_water);
        // This only shows the spinner; showCreateList hides it when a result arrives.
        app_alliance_already_swiperefreshlayout.setRefreshing(true);
    }

    private void loadPage() {

        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        presenter.requestList(params);
    }

    /**
     * Entry point for callers outside the fragment; it has the same effect as a swipe refresh.
     */
    public void refresh() {

        page = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        presenter.requestList(params);
    }

    @Override
    protected void initListeners() {

        app_alliance_already_swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                page = 1;
                loadPage();
            }
        });

        // Child clicks are routed by view id. The row body opens the detail screen with the record
        // id, and the share button prepares the share data and the popup.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                List<AppAllianceCreateListModel.DataBean> list = adapter.getData();
                AppAllianceCreateListModel.DataBean bean = list.get(position);
                switch (view.getId()) {

                    case R.id.item_appalliance_create_mian:

                        Intent intent = new Intent(getActivity(), AppAllianceDetailActivity.class);
                        intent.putExtra("record_id", bean.getId());
                        startActivity(intent);
                        break;
                    case R.id.item_appalliance_create_share:

                        // The image loads asynchronously, so the popup can appear while shareThumb
                        // still holds the previous or default bitmap; the text fields are set at
                        // once.
                        loadShareImage(bean.getShare_img());
                        shareUrl = bean.getShare_url();
                        shareTitle = bean.getShare_title();
                        shareContent = bean.getShare_content();
                        qrCodeUrl = bean.getQr_code_url();
                        showSharePopup();
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Page is advanced before the request so that showCreateList sees page > 1 and
                // appends the result.
                page++;
                loadPage();
            }
        }, appAllianceAlreadyRecyclerview);
    }

    /**
     * Builds a new full-screen popup on each share tap. The cancel view, the WeChat friend option
     * and the QR code option each dismiss it.
     */
    private void showSharePopup() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.show_share_popupwindow, null);
        LinearLayout friendsLayout = view.findViewById(R.id.apsmShareWeChatFriendsLl);
        LinearLayout codeLayout = view.findViewById(R.id.apsmShareCodeLl);
        View cancelView = view.findViewById(R.id.cancle_two_view);
        sharePopup = new PopupWindow(getActivity());
        sharePopup.setContentView(view);
        sharePopup.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        sharePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopup.dismiss();
            }
        });

        friendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //微信分享
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(getActivity(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }
                WXWebpageObject webPage = new WXWebpageObject();
                // A null shareUrl leaves webpageUrl unset, but the message is still built and
                // sent.
                if (shareUrl != null) {
                    //网页
                    webPage.webpageUrl = shareUrl;
                }
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = shareTitle;
                msg.description = shareContent;
                msg.setThumbImage(shareThumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as this request's transaction tag.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                // WXSceneSession sends to a chat session, not to Moments.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
                sharePopup.dismiss();
            }
        });

        codeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
                // The QR code screen gets qrCodeUrl under the extra key "url".
                startActivity(new Intent(getActivity(), AppAllianceAlreadyCreateQrcodeActivity.class)
                        .putExtra("url", qrCodeUrl));

            }
        });

    }


    private void loadShareImage(final String imgUrl) {

        // Requests the image at a 100 by 100 target size for use as the thumbnail.
        ImageSize imageSize = new ImageSize(100, 100);
        imageLoader.loadImage(imgUrl, imageSize, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

                // On failure it falls back to the bundled drawable, so the share still carries a
                // thumbnail.
                shareThumb = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.share_ic_water);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                shareThumb = bitmap;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

                // A cancelled load starts the same request again with the same URL.
                loadShareImage(imgUrl);
            }
        });
    }

    @Override
    public void showLoading() {

        // loadingDialog comes from the base class and may be null, so each use is guarded.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {

        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showCreateList(AppAllianceCreateListModel model) {

        app_alliance_already_swiperefreshlayout.setRefreshing(false);
        // With data, page 1 replaces the rows and turns off load-more if the first page doesn't
        // fill the screen, while later pages append. loadMoreComplete then lets the next scroll to
        // the bottom trigger again.
        if (model != null && model.getData().size() > 0) {

            app_alliance_already_null.setVisibility(View.GONE);
            if (page == 1) {

                adapter.setNewData(model.getData());
                adapter.disableLoadMoreIfNotFullPage();
            } else {

                adapter.addData(model.getData());
            }
            adapter.loadMoreComplete();
        } else {
            // An empty result after page 1 marks the end of the list, so the footer shows its end
            // state and the placeholder stays hidden; an empty first page shows the placeholder.
            if (page > 1) {

                adapter.loadMoreEnd();
                app_alliance_already_null.setVisibility(View.GONE);
            } else {

                app_alliance_already_null.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onStatusChanged(int status) {

        // Another screen can post this code to force a reload starting from page 1.
        if (status == EventCodes.REFRESH_ALLIANCE_LIST) {
            page = 1;
            loadPage();
        }
    }

    @Override
    public void onDataLoaded(int requestType, List<Map<String, String>> data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registration in initViews, so the bus no longer calls back into a destroyed
        // fragment.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onClick(View v) {
    }
}
