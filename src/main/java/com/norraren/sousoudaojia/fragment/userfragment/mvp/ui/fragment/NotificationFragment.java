/*
 * Shows a notification screen: onCreateView inflates a fixed layout and keeps its root.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.sousoudaojia.R;

/**
 * 通知
 */

public class NotificationFragment extends Fragment {

    private View contentView;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses a null root, so the layout root's own layout parameters are ignored and container
        // is not used.
        contentView = inflater.inflate(R.layout.app_notification_fragment,null);
        return contentView;
    }
}
