/*
 * Shows the users the account follows in a pull-to-refresh list. It pages through them with
 * pageIndex and lets each row follow or unfollow its user. sendRequest is the single exit to the
 * server: type "1" fetches the page held in pageIndex at send time, and any other type posts a
 * follow action for targetUserId and followStatus, which the adapter's click callback sets first.
 * Unfollowing goes through a full-screen confirm popup with a dimmed background; following is sent
 * at once. onRequestSuccess rebuilds or extends allItems and hands it to the adapter, and
 * onRequestFailed undoes a load-more's page step or closes the popup.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.LiveRoomRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.MyInterestModel;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.MyIsInterestModel;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter.MyInterestAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 陪聊邦--我的关注页面
 */

public class MyInterestActivity extends BaseNewSuperActivity implements XListView.XListViewListener {

    @BindView(R.id.myInterestBackLl)
    LinearLayout myInterestBackLl;
    @BindView(R.id.myInterestXListView)
    XListView myInterestXListView;
    /**
     * Holds only the latest page; allItems collects every page since the last page-1 load.
     */
    private List<MyInterestModel.MyInterestItem> pageItems;
    /**
     * Positions from the adapter index into this list, since the adapter receives this list.
     */
    private List<MyInterestModel.MyInterestItem> allItems;
    private MyInterestAdapter interestAdapter;
    /**
     * One-based page number: refresh resets it to 1, load-more adds 1, and a failed page fetch
     * above 1 subtracts it again.
     */
    private int pageIndex = 1;
    /**
     * targetUserId and followStatus are written by the row click callback and read by sendRequest
     * for the follow action.
     */
    String targetUserId;
    String followStatus;
    @BindView(R.id.myInterestBg)
    RelativeLayout myInterestBg;
    private PopupWindow noInterestPopup;
    @BindView(R.id.myInterestHintTv)
    TextView myInterestHintTv;

    @Override
    protected int getLayoutId() {
        return R.layout.my_interest_activity;
    }

    @Override
    protected void initViews() {
        myInterestXListView.setPullRefreshEnable(true);
        // Load-more stays off until onRequestSuccess sees a non-empty page.
        myInterestXListView.setPullLoadEnable(false);
        myInterestXListView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        allItems = new ArrayList<>();

        interestAdapter = new MyInterestAdapter(this);
        myInterestXListView.setAdapter(interestAdapter);
        interestAdapter.setOnInterestClickListener(new MyInterestAdapter.OnInterestClickListener() {
            @Override
            public void onInterestClick(int position) {
                // The position comes from the adapter's list, which is allItems.
                targetUserId = allItems.get(position).getLiveId();
                followStatus = allItems.get(position).getIsFollow();

                // "1" means the row is already followed, so a confirmation comes first. The
                // request sends the row's current isFollow value unchanged.
                if (TextUtils.equals("1", followStatus)) {
                    //取消关注
                    showNoInterestPopup();

                } else {
                    //加关注
                    sendRequest("https://api.example/Soulive/LiveFollow/action_follow", RequestCode.LIVEFOLLOW_ACTION_FOLLOW, "2");

                }
            }
        });

        // First load; pageIndex is still 1 here, so the answer replaces the list.
        sendRequest("https://api.example/Soulive/LiveFollow/get_follow_list", RequestCode.LIVEFOLLOW_GET_FOLLOW_LIST, "1");
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so that the success handler clears allItems before adding.
        pageIndex = 1;
        // The request goes out 1.5 s after the pull, and stopRefresh runs right after sending, not
        // when the answer arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sendRequest("https://api.example/Soulive/LiveFollow/get_follow_list", RequestCode.LIVEFOLLOW_GET_FOLLOW_LIST, "1");
                myInterestXListView.stopRefresh();
            }
        }, 1500);

    }

    @Override
    public void onLoadMore() {
        // For example, after the first page this asks for page 2; if that fetch fails,
        // onRequestFailed sets pageIndex back to 1.
        pageIndex += 1;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                sendRequest("https://api.example/Soulive/LiveFollow/get_follow_list", RequestCode.LIVEFOLLOW_GET_FOLLOW_LIST, "1");
                myInterestXListView.stopLoadMore();
            }
        }, 1500);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.myInterestBackLl)
    public void onViewClicked() {
        finish();
    }

    /**
     * 发起关注相关请求，type为"1"时按页获取关注列表，否则提交关注操作
     */
    private void sendRequest(String url, RequestCode code, String type) {
        // The activity serves as both context and callback for the answer.
        LiveRoomRequest liveRoomRequest = new LiveRoomRequest(url, this, code, this);
        // List fetches send flag "1" and the page number as a string, for example "2".
        if (TextUtils.equals(type, "1")) {
            liveRoomRequest.setFlag("1");
            liveRoomRequest.setPage(pageIndex + "");

        } else {
            // Follow actions send the row's live id and its current isFollow value.
            liveRoomRequest.setLiveId(targetUserId);
            liveRoomRequest.setIsFollow(followStatus);

        }
        try {
            // Sends the app's own versionCode; if the package lookup fails, the trace is printed
            // and the request goes out without a version.
            String version = "" + context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            liveRoomRequest.setVersion(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        liveRoomRequest.send();
    }

    private void showNoInterestPopup() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        // The popup view is inflated with no parent, so the PopupWindow sizes it.
        RelativeLayout popupView = (RelativeLayout) inflater.inflate(R.layout.show_nointerest_popupwindow, null);

        // 创建PopupWindow实例
        noInterestPopup = new PopupWindow(this);
        noInterestPopup.setContentView(popupView);
        // Full width and height make the popup cover the whole screen.
        noInterestPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        noInterestPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        noInterestPopup.setBackgroundDrawable(new BitmapDrawable());
        // 动画效果
        noInterestPopup.setAnimationStyle(R.style.PopuAnimation);
        // 点击其他地方消失
        noInterestPopup.setOutsideTouchable(true);
        noInterestPopup.setFocusable(true);
        // 显示PopupWindow
        noInterestPopup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);

        // The dim background is shown together with the popup and hidden by the dismiss listener
        // below.
        showPopupBackground();

        noInterestPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from cancel, an outside tap, a back press or a
                // follow-action answer.
                myInterestBg.setVisibility(View.GONE);
            }
        });

        RelativeLayout confirmRl = (RelativeLayout)
                popupView.findViewById(R.id.showNoInterestPopupWindowConfirmRl);
        RelativeLayout cancelRl = (RelativeLayout)
                popupView.findViewById(R.id.showNoInterestPopupWindowCancelRl);

        confirmRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays open until the follow action answers; onRequestSuccess and
                // onRequestFailed dismiss it.
                sendRequest("https://api.example/Soulive/LiveFollow/action_follow", RequestCode.LIVEFOLLOW_ACTION_FOLLOW, "2");

            }
        });

        cancelRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the dismiss call with a null check on the popup field.
                if (noInterestPopup != null) {
                    noInterestPopup.dismiss();
                }
            }
        });

    }

    private void showPopupBackground() {
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);

        // setAnimation runs the enter animation the next time the now-visible background is drawn.
        myInterestBg.setAnimation(enterAnimation);
        myInterestBg.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onRequestSuccess(String json, RequestCode request_code) {
        if (RequestCode.LIVEFOLLOW_GET_FOLLOW_LIST.equals(request_code)) {
            // A page-1 answer, from the first load or a refresh, replaces the list instead of
            // extending it.
            if (pageIndex == 1) {
                allItems.clear();
            }
            pageItems = new ArrayList<>();
            MyInterestModel model = new Gson().fromJson(json, MyInterestModel.class);
            // The hint shows only when the first page is empty; an empty later page leaves the
            // list visible.
            if (model.getData().size() == 0 && pageIndex == 1) {
                myInterestHintTv.setVisibility(View.VISIBLE);
                myInterestXListView.setVisibility(View.GONE);
            } else {
                myInterestHintTv.setVisibility(View.GONE);
                myInterestXListView.setVisibility(View.VISIBLE);

            }
            // For example, 10 items on page 1 and then 5 on page 2 give the adapter 15 items.
            pageItems.addAll(model.getData());
            allItems.addAll(pageItems);
            interestAdapter.setInterests(allItems);

            // Any non-empty page turns load-more on, even a short one; only an empty page turns it
            // off.
            if (model.getData().size() > 0) {
                myInterestXListView.setPullLoadEnable(true);

            } else {
                myInterestXListView.setPullLoadEnable(false);
            }

        } else if (RequestCode.LIVEFOLLOW_ACTION_FOLLOW.equals(request_code)) {
            // Shows the server's message; the list is not reloaded here.
            MyIsInterestModel myIsInterestModel = new Gson().fromJson(json, MyIsInterestModel.class);
            Toast.makeText(this, myIsInterestModel.getData().getMessage(), Toast.LENGTH_SHORT).show();
            if (noInterestPopup != null) {
                noInterestPopup.dismiss();
            }

        }
    }

    /**
     * A failed load-more restores the page index, and a failed follow action closes the popup
     * with a message. The refresh and load-more spinners were already stopped when the request
     * was sent.
     */
    @Override
    public void onRequestFailed(String json, RequestCode request_code) {
        if (RequestCode.LIVEFOLLOW_GET_FOLLOW_LIST.equals(request_code)) {
            // For example, a failed page 3 returns pageIndex to 2, so the next load-more asks for
            // page 3 again; page 1 stays 1.
            if (pageIndex > 1) {
                pageIndex -= 1;
            }
        } else if (RequestCode.LIVEFOLLOW_ACTION_FOLLOW.equals(request_code)) {
            Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            if (noInterestPopup != null) {
                noInterestPopup.dismiss();
            }
        }
    }

    @Override
    protected void onPostInit() {

    }

}
