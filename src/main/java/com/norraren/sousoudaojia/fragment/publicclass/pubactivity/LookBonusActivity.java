/*
 * Shows who invited the current user and the friends and drivers they invited. initData binds an
 * empty adapter and sends one invite_total request, and the success callback hands the JSON to
 * parseInviteTotal. That method shows or hides the inviter banner from inv_status. It then merges
 * the fans list and the driver list into one list of string maps for the adapter, or shows the "no
 * invitations" text when both are empty. The loading dialog opened before the request is closed in
 * both callbacks; a failure only closes it.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.BonusListAdapter;
import com.norraren.sousoudaojia.request.ApiRequest;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookBonusActivity extends BaseNewSuperActivity implements View.OnClickListener, HttpCallback {
    public ImageView backImage;
     private ListView friendBonusListView;
     private BonusListAdapter bonusAdapter;
    private Context context;
    ApiRequest inviteTotalRequest;

     LinearLayout bannerLayout;
     TextView inviteTimeView, inviterView;

     TextView noInviteView;
     LinearLayout listTitleLayout, dataListLayout;

    private TextView titleView;
    /**
     * Rebuilt on every parse; it holds fans first, then drivers, all as maps with the same three
     * keys.
     */
    List<HashMap<String, String>> inviteList;

    @Override
    protected int getLayoutId() {
        // The context field is set here and read by initData when the adapter is built, so that
        // step depends on getLayoutId having run first.
        context = this;
        return R.layout.look_friend_bonus;
    }

    @Override
    protected void initViews() {
        listTitleLayout = findView(R.id.ll_list_title);
        noInviteView = findView(R.id.tv_none_inv);
        dataListLayout = findView(R.id.ll_data_list);
        bannerLayout = findView(R.id.ll_banner_top);
        inviteTimeView = findView(R.id.tv_invite_time);
        inviterView = findView(R.id.tv_inviter);
        backImage = findView(R.id.back_img);
        titleView = findView(R.id.title_tv);
        friendBonusListView = findView(R.id.lv_friend_bonus);
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        titleView.setText("查看好友奖励");

        bonusAdapter = new BonusListAdapter(context);
        friendBonusListView.setAdapter(bonusAdapter);
        requestInviteTotal();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }

    }

    /**
     * 获取被邀请好友和邀请人列表
     */
    private void requestInviteTotal() {
        // The dialog stays up until one of the two callbacks sees the SeeLookFriend request code.
        loadingDialog.show();
        inviteTotalRequest = new ApiRequest("https://www.service.example/Frontserver/User/invite_total", this, RequestCode.SeeLookFriend, this);
        inviteTotalRequest.send();
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // A failure only closes the dialog: there is no retry and no message, and every view keeps
        // the visibility it has in the layout.
        if (RequestCode.SeeLookFriend.equals(requestCode)) {//邀请好友列表
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.SeeLookFriend.equals(requestCode)) {//邀请好友列表
            loadingDialog.cancel();

            parseInviteTotal(result);
        }
    }

    private void parseInviteTotal(String result) {

        try {
            JSONObject obj = new JSONObject(result);

            JSONObject object = obj.getJSONObject("data");
            // getJSONObject throws JSONException when "data" is missing or not an object, which
            // the catch below handles.
            String invStatus = object.optString("inv_status");

            // "1" shows the banner with the inviter's name and time, and "0" hides it; any other
            // value leaves the banner as the layout set it.
            if ("1".equals(invStatus)) {//有邀请人
                bannerLayout.setVisibility(View.VISIBLE);

                // The inviter's join time arrives as a numeric string and is parsed to a long
                // before RandomUtil formats it.
                JSONObject driverObject = object.optJSONObject("inv_driver_info");
                String timeStamp = driverObject.optString("create_time");
                String invDriverName = driverObject.optString("nickname");
                inviteTimeView.setText(RandomUtil.formatDate(Long.valueOf(timeStamp)));

                inviterView.setText(invDriverName);

            } else if ("0".equals(invStatus)) {//无邀请人
                bannerLayout.setVisibility(View.GONE);
            }

            inviteList = new ArrayList<>();
            Map<String, String> tempFansMap;
            List<HashMap<String, String>> mInvFriendList = new ArrayList<>();
            JSONArray fansArray = object.optJSONArray("inv_fans_list");

            // A missing "inv_fans_list" makes optJSONArray return null, and this loop then adds no
            // fans.
            for (int j = 0; fansArray != null && j < fansArray.length(); j++) {
                JSONObject fansObj = fansArray.optJSONObject(j);
                String invFriendName = fansObj.optString("nickname");
                String invFriendPhone = fansObj.optString("mobile");
                String createTime = fansObj.optString("create_time");
                // Fans and drivers are stored under the same keys ("name", "mobile",
                // "create_time"), so the adapter shows both kinds of row alike.
                tempFansMap = new HashMap<>();
                tempFansMap.put("name", invFriendName);
                tempFansMap.put("mobile", invFriendPhone);
                tempFansMap.put("create_time", createTime);
                mInvFriendList.add((HashMap<String, String>) tempFansMap);
            }
            // Order matters here: fans are appended before drivers. For example, 2 fans and 1
            // driver give 3 rows, with the fans at positions 0–1 and the driver at 2.
            inviteList.addAll(mInvFriendList);

            Map<String, String> tempDriverMap;
            List<HashMap<String, String>> mInvDriverList = new ArrayList<>();
            JSONArray driverArray = object.optJSONArray("inv_driver_list");
            // A missing "inv_driver_list" makes optJSONArray return null, and this loop then adds
            // no drivers.
            for (int m = 0; driverArray != null && m < driverArray.length(); m++) {
                JSONObject driverObj = driverArray.optJSONObject(m);

                String invDriverName = driverObj.optString("nickname");
                String invDriverPhone = driverObj.optString("mobile");
                String createTime = driverObj.optString("create_time");
                tempDriverMap = new HashMap<>();
                tempDriverMap.put("name", invDriverName);
                tempDriverMap.put("mobile", invDriverPhone);
                tempDriverMap.put("create_time", createTime);
                mInvDriverList.add((HashMap<String, String>) tempDriverMap);
            }
            inviteList.addAll(mInvDriverList);

            Log.i("dev", "mInvFriendList------" + mInvFriendList.size());
            Log.i("dev", "mInvDriverList------" + mInvDriverList.size());
            Log.i("dev", "mInvAllList------" + inviteList.size());

            // With no rows at all, the adapter is not updated; the title and list are hidden and
            // only the notice is shown.
            if (inviteList.size() == 0) {
                //无列表标题、数据
                listTitleLayout.setVisibility(View.GONE);
                dataListLayout.setVisibility(View.GONE);
                //无邀请时展示文字
                noInviteView.setVisibility(View.VISIBLE);
            } else {
                //有列表标题、数据
                listTitleLayout.setVisibility(View.VISIBLE);
                dataListLayout.setVisibility(View.VISIBLE);
                noInviteView.setVisibility(View.GONE);

                // Hands the merged list to the adapter only when it has at least one row.
                bonusAdapter.setItems(inviteList);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPostInit() {

    }
}
