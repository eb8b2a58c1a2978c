/*
 * Shows a paged list of nearby users in an XListView. Each request sends the page number, the
 * coordinates stored in configSp, the sex filter and flag "1". A response is parsed into
 * pageItems. Page 1 first clears allItems, and allItems, which accumulates every page, is handed
 * to the adapter. Refresh and load more wait 500 ms before sending, and failures roll a load-more
 * page back.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.os.Handler;
import android.view.View;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.FollowListRequest;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.AttentionAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.AttentionInfoEntity;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyFragment extends BaseLazyFragment implements XListView.XListViewListener {


    private XListView nearbyList;
    private AttentionAdapter nearbyAdapter;
    private FollowListRequest nearbyRequest;
    /**
     * Starts at 1. It is reset by refresh, by the sex filter and by loadIfEmpty, and incremented
     * by load more.
     */
    private int pageIndex = 1;
    /**
     * Holds only the most recent response's entries; cleared at the start of every parse.
     */
    private List<AttentionInfoEntity> pageItems = new ArrayList<>();
    /**
     * Every page loaded since the last page-1 response; this is what the adapter shows.
     */
    private List<AttentionInfoEntity> allItems = new ArrayList<>();
    /**
     * Empty string means no sex filter; the value is sent as-is with each request.
     */
    private String sexFilter = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_soulive_nearby_fragment;
    }

    @Override
    protected void initData() {
        // The adapter is created with mode 1; allItems is passed in on each successful response.
        nearbyAdapter = new AttentionAdapter(getActivity(),1);
        nearbyList.setAdapter(nearbyAdapter);
    }

    @Override
    protected void initViews() {
        nearbyList = (XListView) findView(R.id.souchat_nearby_xlistview);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void initListeners() {
        nearbyList.setXListViewListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the page-1 request at once. Half a second later it moves the list selection to
     * position 1, whether or not the response has arrived.
     */
    public void setSexFilter(String sexStr) {
        sexFilter = sexStr;
        pageIndex = 1;
        requestNearbyList();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nearbyList.setSelection(1);
            }
        }, 500);
    }

    /**
     * Does nothing while hidden. When visible it resets to page 1 but requests only if nothing is
     * loaded, so a filled list keeps its items.
     */
    public void loadIfEmpty() {
        if (this.isVisible()) {
            pageIndex = 1;
            if (allItems != null && allItems.size() == 0) {
                requestNearbyList();
            }
        }
    }

    /**
     * The delay separates the pull gesture from the request; the page resets immediately, before
     * the request is sent.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNearbyList();
            }
        }, 500);

    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the delayed request. onRequestFailed rolls a failed
        // page back.
        pageIndex++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNearbyList();
            }
        }, 500);
    }

    /**
     * Each call builds a new request, so pageIndex and sexFilter are read at send time, not when
     * the refresh was scheduled.
     */
    private void requestNearbyList() {
        nearbyRequest = new FollowListRequest("https://www.service.example/Souchat/Chat/get_near_list_new", this, RequestCode.CHAT_GET_NEAR_LIST, getActivity());
        nearbyRequest.setPage(pageIndex + "");
        nearbyRequest.setLatitude(configSp.getLatitude());
        nearbyRequest.setLongitude(configSp.getLongitude());
        nearbyRequest.setSex(sexFilter);
        nearbyRequest.setFlag("1");
        nearbyRequest.sendSigned();
    }

    /**
     * Example: a page-1 response with no entries still replaces the adapter contents with the
     * now-empty allItems.
     */
    @Override
    public void onRequestSuccess(String body, RequestCode code) {
        if (RequestCode.CHAT_GET_NEAR_LIST == code) {
            parseNearbyList(body);
            // An empty later page leaves the adapter untouched.
            if (pageIndex == 1 || (pageItems != null && pageItems.size() > 0)) {
                allItems.addAll(pageItems);
                nearbyAdapter.setAttentionList(allItems);
            }
        }
    }

    /**
     * Both list indicators are stopped before parsing, so they also stop when the body fails to
     * parse. For page 1, allItems is emptied even when rt is not 1.
     */
    private void parseNearbyList(String body) {
        if (pageIndex == 1) {
            allItems.clear();
        }
        pageItems.clear();
        nearbyList.stopRefresh();
        nearbyList.stopLoadMore();
        try {
            JSONObject jo = new JSONObject(body);
            int rt = jo.optInt("rt");
            // Any other rt leaves pageItems empty and does not change the load-more setting.
            if (rt == 1) {
                JSONArray ja = jo.optJSONArray("data");
                if (ja.length() > 0) {
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo1 = ja.optJSONObject(i);
                        String talkId = jo1.optString("talk_id");
                        String fansId = jo1.optString("fans_id");
                        String avatar = jo1.optString("avatar");
                        String name = jo1.optString("name");
                        String autograph = jo1.optString("autograph");
                        String distance = jo1.optString("distance");
                        String userStatus = jo1.optString("user_status");
                        String userStatusName = jo1.optString("user_status_name");
                        String tagNullMsg = jo1.optString("tag_null_msg");

                        JSONArray jaTag = jo1.optJSONArray("tag_data");
                        StringBuffer sb = new StringBuffer();
                        String[] tagData = null;
                        List<HashMap<String, String>> listTagDatas = new ArrayList<>();
                        // Entries without tags get an empty name array and an empty tag list.
                        if (jaTag.length() > 0) {
                            tagData = new String[jaTag.length()];
                            for (int j = 0; j < jaTag.length(); j++) {
                                HashMap<String, String> maps = new HashMap<>(16);
                                JSONObject joTag = jaTag.optJSONObject(j);
                                String tagId = joTag.optString("tag_id");
                                String tagName = joTag.optString("tag_name");
                                String bgcolor = joTag.optString("bgcolor");
                                maps.put("tag_id", tagId);
                                maps.put("tag_name", tagName);
                                maps.put("bgcolor", bgcolor);
                                listTagDatas.add(maps);
                                sb.append(tagName + ",");
                                // Tag names are stored in the array one entry per tag, in order.
                                tagData[j] = tagName;
                            }
                        } else {
                            tagData = new String[0];
                        }
                        String sex = jo1.optString("sex");
                        pageItems.add(new AttentionInfoEntity(fansId, talkId, name, autograph, avatar, tagData, sex, distance, listTagDatas, userStatusName, userStatus, tagNullMsg));
                        // Repeated for each entry with the same result. A full page of 10 or more
                        // entries enables pulling for more, and for example 7 entries disable it.
                        if (ja.length() >= 10) {
                            nearbyList.setPullLoadEnable(true);
                        } else {
                            nearbyList.setPullLoadEnable(false);
                        }
                    }

                } else {
                    // An empty data array marks the end of the list.
                    nearbyList.setPullLoadEnable(false);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures stop the list indicators and roll back a failed load more.
     */
    @Override
    public void onRequestFailed(String body, RequestCode code) {
        if (RequestCode.CHAT_GET_NEAR_LIST == code) {
            nearbyList.stopRefresh();
            nearbyList.stopLoadMore();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }
}
