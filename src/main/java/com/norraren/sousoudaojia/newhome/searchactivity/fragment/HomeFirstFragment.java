/*
 * Serves as the top page of the home pager, with a see-through background, a search bar and a
 * label for the nearby-merchant count. onCreateView inflates the layout, wires the search bar in
 * initViews, and then reports a 130dp height for page index 0 if a pager is held. A click on the
 * search bar checks for storage permission, or asks for it, before it opens InSearchActivity. The
 * count label changes only through the bus subscriber, so the view must exist before such an event
 * arrives. The other interface callbacks are empty.
 */
package com.norraren.sousoudaojia.newhome.searchactivity.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseFragment;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.newhome.listener.HomeView;
import com.norraren.sousoudaojia.newhome.searchactivity.InSearchActivity;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.util.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Top page of the custom view pager: a search bar that opens the search screen and a count label
 * updated by bus events. The pager is passed in; when the system recreates the fragment without
 * one, the page height is not set.
 */
public class HomeFirstFragment extends BaseFragment implements HomeView {
    private RelativeLayout searchLayout;
    private TextView numberText;
    /**
     * Set only by the one-argument constructor and read once in onCreateView; it stays null for an
     * instance built through the no-argument constructor.
     */
    private CustomViewPager viewPager;
    /**
     * Android's fragment restore calls the public no-argument constructor, which leaves viewPager
     * null.
     */
    public HomeFirstFragment() {
    }

    public HomeFirstFragment(CustomViewPager viewPager) {
        this.viewPager=viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_mapnew_first, null);
        // Drawable alpha runs from 0 to 255, so 0 makes the background fully transparent while
        // child views still draw. The layout must declare a background, or getBackground returns
        // null.
        rootView.getBackground().setAlpha(0);
        initViews();
        if (viewPager != null) {
            // The height is registered after initViews, under page index 0 of the pager.
            viewPager.setPageHeight(0, ScreenUtil.dip2px(getActivity(),130f));
        }
        return rootView;
    }

    private void initViews() {
        searchLayout= (RelativeLayout) findView(R.id.fragment_mapfrist_rl);
        numberText = (TextView) findView(R.id.fragment_mapfirst_number);
        searchLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // 判断是否有存储权限
                                                final String [] perms={Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                                // When the permission is already held, the request
                                                // step is skipped and the search screen opens at
                                                // once.
                                                if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), perms)) {
                                                    startActivity(new Intent(getActivity(), InSearchActivity.class));
                                                } else {
                                                    // The library asks only for permissions not yet
                                                    // granted and then calls exactly one of the two
                                                    // callbacks below.
                                                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), perms, new PermissionsResultAction() {
                                                        @Override
                                                        public void onGranted() {
                                                            // This is the same destination as the
                                                            // already-granted branch, so both paths end in the
                                                            // search screen.
                                                            startActivity(new Intent(getActivity(), InSearchActivity.class));
                                                        }

                                                        @Override
                                                        public void onDenied(String permission) {
                                                            // On denial the user sees only a short toast and the
                                                            // search screen stays closed.
                                                            Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        }
        );
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        return null;
    }

    /**
     * Returns 0 because onCreateView inflates fragment_mapnew_first itself rather than going
     * through a layout id.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onScroll(float scrollY, boolean isFirstScreen) {

    }

    @Override
    public boolean onMenuItemSelected(int menuItemId) {
        return false;
    }

    @Override
    public void onSelectionChanged(int position, long id) {

    }

    @Override
    public void onRequestFailed(String resultJson, RequestCode requestCode) {

    }



    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Handles every posted OrderInfo but acts only on the "nearby_user" type. numberText is
     * assigned in initViews, so an event delivered before onCreateView would find it null.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo orderInfo) {
        // With the constant first, a null type is simply a mismatch and throws no exception.
        if ("nearby_user".equals(orderInfo.getType())) {
            // The id field holds the count here. For example, an id of 12 shows "附近共有 12 个邻家帮商家".
            numberText.setText("附近共有 " +orderInfo.getId()+" 个邻家帮商家");
        }
    }

    // 成功
    @Override
    public void onRequestSuccess(String resultJson, RequestCode requestCode) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
