package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.AttentionAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.AttentionInfoEntity;
import com.norraren.sousoudaojia.request.FollowListRequest;
import com.norraren.sousoudaojia.request.FollowRequest;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the followed users list with paging and a confirm popup for unfollowing.
 */
public class AttentionFragment extends BaseLazyFragment implements HttpCallback, AttentionAdapter.AttentionListener, XListView.XListViewListener {
    private TextView titleView;
    private LinearLayout backLayout;
    private XListView attentionListView;
    private RelativeLayout emptyLayout;
    private AttentionAdapter adapter;
    private FollowListRequest request;
    private PopupWindow popupWindow;
    private int clickedPosition;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Page numbers start at 1; page 1 replaces the list, higher pages append to it.
     */
    private int pageNum = 1;
    private List<AttentionInfoEntity> fetchedList = new ArrayList<>();
    private List<AttentionInfoEntity> itemList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_view;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findView(R.id.title_tv);
        titleView.setText("我的关注");
        backLayout = (LinearLayout) findView(R.id.back_ll);
        emptyLayout = (RelativeLayout) findView(R.id.not_order_rl);
        attentionListView = (XListView) findView(R.id.attentionListView);
        attentionListView.setPullRefreshEnable(true);
    }

    @Override
    protected void initAdapter() {
        adapter = new AttentionAdapter(getActivity(), 0);
        attentionListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A data refresh always restarts from the first page.
        pageNum =1;
        requestFollowList();
    }

    private void requestFollowList() {
        // Each call builds a new request for the current pageNum, so pageNum must be set before
        // calling.
        request = new FollowListRequest("https://www.service.example/Souchat/ChatFollow/get_follow_list_new", this, RequestCode.ATTENTION_LIST_CODE, getActivity());
        request.setPage(pageNum + "");
        request.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        attentionListView.setXListViewListener(this);
        adapter.setFollowListener(this);
    }


    @Override
    public void onRequestFailed(String errorMessg, RequestCode requestCode) {
        if (RequestCode.ATTENTION_LIST_CODE == requestCode) {
            attentionListView.stopRefresh();
            attentionListView.stopLoadMore();
            if (pageNum > 1) {
                pageNum--;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                ((NewSouLiveHomeActivity) getActivity()).selectTab(0);
                break;
            case R.id.sure_btn:
                requestFollow(clickedPosition);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.ATTENTION_LIST_CODE == requestCode) {
            parseAttentionList(result);
            if (fetchedList != null && fetchedList.size() > 0) {
                // A full page of 10 or more items means another page may exist, so load-more is
                // enabled; a shorter page disables it.
                if (fetchedList.size() >= 10) {
                    attentionListView.setPullLoadEnable(true);
                } else {
                    attentionListView.setPullLoadEnable(false);
                }
                // Items are only added when the response had data; an empty page leaves the list
                // unchanged.
                itemList.addAll(fetchedList);
                adapter.setAttentionList(itemList);
            }
        }
        // 关注操作
        if (RequestCode.TALKORDER_ACTION_FOLLOW == requestCode) {
            try {
                JSONObject object = new JSONObject(result);
                if (object.optInt("rt") == 1) {
                    JSONObject dataObject = object.optJSONObject("data");
                    String is_follow = dataObject.optString("is_follow");
                    // The server's follow state replaces the local one for the clicked row.
                    itemList.get(clickedPosition).setIs_follow(is_follow);
                    adapter.setAttentionList(itemList);
                    String message = dataObject.optString("message");
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseAttentionList(String result) {
        // Only the first page clears accumulated items, so refresh replaces and load-more appends.
        if (pageNum == 1) {
            itemList.clear();
        }
        fetchedList.clear();
        // Both refresh and load-more indicators are stopped before parsing, whatever the result.
        attentionListView.stopRefresh();
        attentionListView.stopLoadMore();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("rt") == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                // An empty array on page 1 shows the empty layout; on later pages it only reports
                // that no more data exists.
                if (jsonArray.length() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    attentionListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemOject = jsonArray.optJSONObject(i);
                        String follow_id = itemOject.optString("follow_id");
                        String talk_id = itemOject.optString("talk_id");
                        String nickname = itemOject.optString("nickname");
                        String autograph = itemOject.optString("autograph");
                        String avatar = itemOject.optString("avatar");
                        String user_status = itemOject.optString("user_status");
                        String user_status_name = itemOject.optString("user_status_name");
                        String tag_null_msg = itemOject.optString("tag_null_msg");
                        JSONArray tagArray = itemOject.optJSONArray("tag_data");
                        StringBuffer tagBuffer = new StringBuffer();
                        List<HashMap<String, String>> tagList = new ArrayList<>();
                        String[] tags;
                        if (tagArray.length() > 0) {
                            tags = new String[tagArray.length()];
                            for (int j = 0; j < tagArray.length(); j++) {
                                HashMap<String, String> map = new HashMap<>();
                                JSONObject tagItemObject = tagArray.optJSONObject(j);
                                String tag_id = tagItemObject.optString("tag_id");
                                String tag_name = tagItemObject.optString("tag_name");
                                tagBuffer.append(tag_name + ",");
                                tags[j] = tag_name;
                                String bgcolor = tagItemObject.optString("bgcolor");
                                map.put("tag_id", tag_id);
                                map.put("tag_name", tag_name);
                                map.put("bgcolor", bgcolor);
                                tagList.add(map);
                            }
                            // Tag names are stored in the array one entry per tag, in order.
                        } else {
                            // An empty tag array gives an empty array rather than a split of an
                            // empty string.
                            tags = new String[]{};
                        }
                        String sex = itemOject.optString("sex");
                        // Read as an int and stored as a string so it compares with "0" and "1"
                        // elsewhere.
                        int is_follow = itemOject.optInt("is_follow");
                        AttentionInfoEntity infoEntity = new AttentionInfoEntity(follow_id, talk_id, nickname, autograph, avatar, tags, sex, tagList, is_follow + "", user_status, user_status_name, tag_null_msg);
                        fetchedList.add(infoEntity);
                    }
                } else {
                    if (pageNum == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        attentionListView.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), "已无更多数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateFollowState(String followState, int position) {
        if (adapter != null) {
            itemList = adapter.getAttentionList();
            AttentionInfoEntity infoEntity = itemList.get(position);
            // Unfollowing the only remaining item switches to the empty layout and leaves the item
            // unchanged.
            if (TextUtils.equals(followState, "0") && itemList.size() == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                attentionListView.setVisibility(View.GONE);
                return;
            }
            infoEntity.setIs_follow(followState);
            itemList.set(position, infoEntity);
            adapter.setAttentionList(itemList);
        }
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1; the reload is delayed 200 ms.
        pageNum = 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFollowList();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so onRequestSuccess appends rather than clears.
        pageNum++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestFollowList();
            }
        }, 200);
    }

    /**
     * 显示取消关注确认popwindow
     */
    private void showFollowPopup(View view) {
        // Prevents stacking a second popup while one is showing.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        // 加载布局
        View sureView = getActivity().getLayoutInflater().inflate(R.layout.attention_popupwindow_view, null);
        sureButton = (TextView) sureView.findViewById(R.id.sure_btn);
        cancelButton = (TextView) sureView.findViewById(R.id.btn_cancle);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
        // The confirm button routes to onClick, which sends the follow request for
        // clickedPosition.
        sureButton.setOnClickListener(this);

        // 实例化PopupWindow
        popupWindow = new PopupWindow(sureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopuAnimation);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Offsetting by the anchor's negative screen y places the full-screen popup at the screen
        // bottom.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        setWindowAlpha(1.0f);
    }

    public void setWindowAlpha(float value) {
        // 透明度(0.0f ~ 1.0f)
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = value;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 操作关注取消关注
     */
    private void requestFollow(int position) {
        FollowRequest followRequest = new FollowRequest("https://www.service.example/Souchat/ChatFollow/action_follow", this, RequestCode.TALKORDER_ACTION_FOLLOW, getActivity());
        followRequest.setFansId(itemList.get(position).getFans_id());
        // 判断是关注还是取消关注
        if (TextUtils.equals(itemList.get(position).getIs_follow(), "0")) {
            followRequest.setIsFollow("1");
        } else {
            followRequest.setIsFollow("0");
        }
        followRequest.execute();
    }

    @Override
    public void onFollow(int position) {
        clickedPosition = position;
        // The adapter's list is taken as the current source, so positions match what is shown.
        itemList = adapter.getAttentionList();
        // Already-followed users need confirmation before unfollowing; others are followed right
        // away.
        if (TextUtils.equals(itemList.get(position).getIs_follow(), "1")) {
            showFollowPopup(getActivity().findViewById(R.id.autoLinearLayout));
        } else {
            requestFollow(position);
        }
    }
}
