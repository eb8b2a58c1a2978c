/*
 * A floating panel that inflates the push-notification layout and fills a ListView through
 * NotificationAdapter with the order list after dropping entries with repeated order ids. It
 * bounces in from above when constructed. Its container size is copied into static fields that
 * ChatServiceHelper reads for the window params and that the slide animations use as their travel
 * distance. setPushInfoEntityList swaps in a new list while the panel is shown.
 */
package com.norraren.sousoudaojia.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.NotificationAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.PushInfoEntity;

import java.util.ArrayList;

public class ConnectVideoView extends LinearLayout {

    /**
     * Static, so each new instance overwrites it with its container's layout-param size.
     */
    public static int viewWidth;
    public static int viewHeight;
    private TranslateAnimation animation;
    private RelativeLayout container;
    private ListView listView;
    private NotificationAdapter adapter;

    public ConnectVideoView(Context context, ArrayList<PushInfoEntity> pushInfoEntityList) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.notification_connect_video_view, this);

        container = (RelativeLayout) findViewById(R.id.idRelativeLayout);

        listView = (ListView) findViewById(R.id.pushListView);
        adapter = new NotificationAdapter(context);
        listView.setAdapter(adapter);
        // Deduplication works in place, so the list the caller passed in is itself trimmed.
        ArrayList<PushInfoEntity> list = removeDuplicateOrders(pushInfoEntityList);
        adapter.setEntities(list);

        viewWidth = container.getLayoutParams().width;
        viewHeight = container.getLayoutParams().height;

        slideIn();
    }

    //对订单进行去重，重复的只显示一个消息
    public ArrayList<PushInfoEntity> removeDuplicateOrders(ArrayList<PushInfoEntity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            for (int j = entities.size() - 1; j > i; j--) {
                if (entities.get(i).getOrder_id().equals(entities.get(j).getOrder_id())) {
                    entities.remove(j);
                }
            }
        }
        return entities;
    }

    public void setPushInfoEntityList(ArrayList<PushInfoEntity> pushInfoEntityList) {
        if (adapter != null) {
            ArrayList<PushInfoEntity> list;
            // A list of zero or one entry cannot hold a repeated order id, so it goes to the
            // adapter as is.
            if (pushInfoEntityList.size() > 1) {
                list = removeDuplicateOrders(pushInfoEntityList);
            } else {
                list = pushInfoEntityList;
            }
            adapter.setEntities(list);
        }
    }

    public void slideIn() {
        // Moves the container from one full view height above its place down into place over 1000
        // ms, bouncing at the end.
        animation = new TranslateAnimation(0, 0, -viewHeight, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new BounceInterpolator());
        animation.start();
        container.setAnimation(animation);
    }


    public void slideOut() {
        // The reverse path: from its place up by one view height over 1000 ms, with a short dip
        // before it rises.
        animation = new TranslateAnimation(0, 0, 0, -viewHeight);
        animation.setDuration(1000);
        animation.start();
        animation.setInterpolator(new AnticipateInterpolator());
        container.setAnimation(animation);
    }
}
