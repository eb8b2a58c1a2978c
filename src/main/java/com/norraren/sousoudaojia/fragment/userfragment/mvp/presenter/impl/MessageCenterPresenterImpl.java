/*
 * Fetches one page of system messages and passes the Gson-parsed OrderMessageModel to the view.
 * fetchData takes the page from a string map, and onRequestSuccess handles only replies tagged
 * MessageCenter; failures are ignored. A private helper, parseMessages, can instead flatten the
 * raw reply into one ordered string map per message, keeping the link fields that differ by link
 * type.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.OrderMessageModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.DataPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.OrderMessageView;
import com.norraren.sousoudaojia.request.MessageListRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterPresenterImpl implements DataPresenter {
    private Context context;
    private OrderMessageView messageView;

    public MessageCenterPresenterImpl(Context context, OrderMessageView userCenterModelView) {
        this.context = context;
        messageView = userCenterModelView;
    }

    @Override
    public void fetchData(Map<String, String> pageMap) {
        MessageListRequest messageListRequest = new MessageListRequest("https://www.sousoushenbian.cn/Sougroup/StationNews/SystemMessagesList",this, RequestCode.MessageCenter,context);
        messageListRequest.setType(1);
        messageListRequest.setPage(Integer.parseInt(pageMap.get("page")));
        messageListRequest.send();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.MessageCenter.equals(requestCode)) {
            OrderMessageModel orderMessageModel =  new Gson().fromJson(s, OrderMessageModel.class);
            messageView.showOrderMessage(orderMessageModel);
        }
    }

    /**
     * Builds one LinkedHashMap per entry of the "data" array, so keys keep the order they are put
     * in: the link keys first, then content, desc, link_type, c_image and c_time. A missing field
     * makes getString or getInt throw JSONException, which is caught, so the result holds only the
     * messages read before the bad one; a reply that is not JSON yields an empty list.
     */
    private List<LinkedHashMap<String, String>> parseMessages(String s) {
        List<LinkedHashMap<String, String>> beanList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The cast assumes "data" is an array; any other type throws ClassCastException, which
            // the catch does not cover.
            JSONArray data = (JSONArray) jsonObject.get("data");
            if (data.length() > 0) {
                for (int i =0;i< data.length();i++) {
                    JSONObject object = (JSONObject) data.get(i);
                    String content = object.getString("content");
                    int link_type = object.getInt("link_type");
                    String c_image = object.getString("c_image");
                    String c_time = object.getString("c_time");
                    String desc= object.getString("desc");
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();

                    // Link types 1 and 2 carry an object instead of a plain URL
                    if (link_type == 1 || link_type == 2) {
                        JSONObject link_url = object.getJSONObject("link_url");
                        // optString gives an empty string for any of these four keys that is
                        // absent, so all four are always present in the map.
                        String item2 = link_url.optString("item2");
                        String type2 = link_url.optString("type2");
                        String item3 = link_url.optString("item3");
                        String type3 = link_url.optString("type3");
                        map.put("item2",item2);
                        map.put("type2",type2);
                        map.put("item3",item3);
                        map.put("type3",type3);
                    } else {
                        String link_uri = object.getString("link_url");
                        map.put("link_url",link_uri);
                    }
                    map.put("content",content);
                    map.put("desc",desc);
                    // link_type is stored as decimal text, so 3 becomes "3", since every map value
                    // is a String.
                    map.put("link_type",link_type+"");
                    map.put("c_image",c_image);
                    map.put("c_time",c_time);
                    beanList.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return beanList;
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }


}
