/*
 * Serves as the second page of the home pager: it fetches the home configuration, renders it as a
 * bottom-stacked list and routes taps on list items to various screens. onCreateView sets up the
 * views, sends the INDEX_CONFIG request and reports a 130dp height for page index 1. A successful
 * response is parsed into configList and cached in the "config_data" preferences, and on failure
 * the cached copy is parsed instead. Each item click branches on the item's type string, to web
 * pages, the login screen, a flow gated by camera permission (chat check or KjbLauncher), or a
 * digest page gated by storage permission. The chat path runs openChatOrLogin, then checkChatOpen
 * and the IS_OPEN_TALK request, and ends in onTalkStatus, with responses arriving through
 * onRequestSuccess or onRequestFailed keyed by RequestCode.
 */
package com.norraren.sousoudaojia.newhome.searchactivity.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.orhanobut.logger.Logger;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseFragment;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.BaseFragmentActivity;
import com.norraren.sousoudaojia.request.IndexConfigRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.newhome.adapter.MapSecondAdapter;
import com.norraren.sousoudaojia.newhome.listener.HomeView;
import com.norraren.sousoudaojia.newhome.model.HomeConfigOneModel;
import com.norraren.sousoudaojia.newhome.model.HomeConfigThreeModel;
import com.norraren.sousoudaojia.newhome.model.MapHomeConfigModel;
import com.norraren.sousoudaojia.newhome.model.MapSecondModel;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.webview.NewPublicWebviewActivity;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSecondFragment extends BaseFragment implements HomeView {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MapSecondAdapter adapter;
    /**
     * parseConfig fills this one list instance in place, and the click handler and
     * SpaceItemDecoration both read it by adapter position, so every list position maps to the
     * same index here.
     */
    private List<MapHomeConfigModel> configList = new ArrayList<>();
    int selectedIndex=0;
    private MapSecondModel secondModel;
    private CustomViewPager viewPager;
    /**
     * Stays null until a config request completes in either direction, since it is fetched again
     * in each handler.
     */
    SharedPreferences configPrefs;
    public AppPrefs userInfo6;
    public AppPreferences userSettings;
    /**
     * Created in initViews, and checkChatOpen calls show on it without a null check, so initViews
     * must run before any item can be clicked.
     */
    public Dialog loadingDialog12;

    public HomeSecondFragment() {
    }

    public HomeSecondFragment(CustomViewPager viewPager) {
        this.viewPager=viewPager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mapnew_second, null);
        initViews();
        // Only sends the request; the list is built later, when onRequestSuccess or
        // onRequestFailed calls back into this fragment.
        loadData();
        if (viewPager != null) {
            viewPager.setPageHeight(1, ScreenUtil.dip2px(getActivity(),130f));
        }
        return rootView;
    }

    protected void loadData() {
        // Passing this fragment as the listener together with INDEX_CONFIG sends the reply to the
        // INDEX_CONFIG branch of both result handlers.
        new IndexConfigRequest("https://www.shop.example/Frontserver/Index/index_config", this, RequestCode.INDEX_CONFIG, getActivity()).execute();
    }

    protected void initViews() {
        userInfo6 = AppPrefs.getInstance(getActivity());
        userSettings = AppPreferences.getInstance(getActivity());
        // The helper builds the dialog without showing it. checkChatOpen shows it; the chat-status
        // handler or a failed request cancels it.
        loadingDialog12 = LoadingDialogHelper.showLoadingDialog(getActivity(), "");
        recyclerView = (RecyclerView) findView(R.id.fragment_mapsecond_rv);
        this.recyclerView.getBackground().setAlpha(0);
        layoutManager = new LinearLayoutManager(getActivity());
        // With stackFromEnd set, children are laid out from the bottom edge, so a short list sits
        // against the bottom of the page.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLongClickable(true);
    }


    @Override
    public CharSequence getTitle(Resources resources) {
        return null;
    }

    @Override
    protected int getLayoutId() {
        // Matches the layout that onCreateView inflates directly.
        return R.layout.fragment_mapnew_second;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    protected void onViewReady() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Does nothing until parseConfig has set an adapter. After that it jumps to the last item; for
     * example, three server items plus the placeholder make 4 items, so it scrolls to position 3.
     */
    @Override
    public void onSlide(float scrollY, boolean isFirstScreen) {
        if(adapter!=null){
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount()-1);
        }
        // No child exists until the list has been laid out, so the method returns before it reads
        // any height.
        if(recyclerView.getChildAt(0)==null){
            return;
        }
        int h = recyclerView.getChildAt(0).getHeight()/3 ;
    }

    public boolean onMenuItemSelected(int menuItemId) {
        return false;
    }

    public void onSelectionChanged(int position, long id) {

    }

    @Override
    public void onRequestFailed(String resultJson, RequestCode requestCode) {
        // The dialog is cancelled for any failed request, whether config or chat.
        if (loadingDialog12 != null) {
            loadingDialog12.cancel();
        }
        // Only the config request has a fallback: the last cached response. A failed chat check
        // just closes the dialog.
        if (RequestCode.INDEX_CONFIG.equals(requestCode)) {
            configPrefs = getActivity().getSharedPreferences("config_data", Context.MODE_PRIVATE);
            String config_result = configPrefs.getString("config_result", "");
            // The empty default means nothing has been cached, and then the list is never built.
            if (!TextUtils.isEmpty(config_result))
                parseConfig(config_result); // 首页配置数据
        }
    }

    @Override
    public void onPositionChanged(int position) {

    }

    // 成功
    @Override
    public void onRequestSuccess(String resultJson, RequestCode requestCode) {
        if (RequestCode.INDEX_CONFIG.equals(requestCode)) {
            parseConfig(resultJson);
            // The raw response is stored under "config_result" with apply, which writes
            // asynchronously, so the failure path has a copy to parse next time.
            configPrefs = getActivity().getSharedPreferences("config_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = configPrefs.edit();
            editor.putString("config_result", resultJson);
            editor.apply();
        } else if (RequestCode.IS_OPEN_TALK == requestCode) {
            onTalkStatus(resultJson);
        }
    }

    /**
     * 聊天功能开通状态
     */
    private void onTalkStatus(String resultJson) {
        Logger.json(resultJson);

        if(loadingDialog12 !=null){
            loadingDialog12.cancel();
        }
        try {
            // Expects {"data":{"is_open":...}}. If either key is missing, a JSONException is
            // thrown and caught, nothing is stored and no screen opens; the dialog has already
            // been cancelled.
            JSONObject job = new JSONObject(resultJson);
            JSONObject dataJob = job.getJSONObject("data");
            String s = dataJob.getString("is_open");
            // The flag is saved in preferences and also passed as an extra to the launched
            // activity.
            userSettings.setIsOpenSouChat(s);
            Intent intent223 =new Intent(getActivity(), BaseFragmentActivity.class);
            intent223.putExtra("is_open", s);
            startActivity(intent223);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析首页配置信息
     */
    private void parseConfig(String resultJson) {
        try {
            // Index 0 is always a blank model, so server item m lands at list position m+1. Click
            // positions index this list directly. An empty "data" array still leaves that one
            // placeholder. A missing "data" array throws a JSONException, which is caught below.
            configList.clear();
            MapHomeConfigModel modelFirst = new MapHomeConfigModel();
            configList.add(modelFirst);
            JSONObject job = new JSONObject(resultJson);
            JSONArray jobArray = job.getJSONArray("data");
            for (int m = 0; m < jobArray.length(); m++) {
                MapHomeConfigModel configModel = new MapHomeConfigModel();
                HomeConfigOneModel oneModel = new HomeConfigOneModel();
                HomeConfigOneModel twoModel = new HomeConfigOneModel();
                HomeConfigThreeModel threeModel = new HomeConfigThreeModel();
                JSONObject job1 = jobArray.optJSONObject(m);
                // optString returns "" for missing keys, so an item without "type" matches no
                // branch in the click handler.
                configModel.recom_name = job1.optString("recom_name");
                configModel.recom_icon = job1.optString("recom_icon");
                configModel.recom_url = job1.optString("recom_url");
                configModel.type = job1.optString("type");
                configModel.is_login = job1.optString("is_login");

                // The key "provice" is read as it stands. one, two and three are assigned only
                // inside this block, so one is non-null whenever three is.
                JSONObject job2 = job1.optJSONObject("provice");
                if (job2 != null) {
                    JSONObject job3 = job2.optJSONObject("one");
                    oneModel.type = job3.optString("type");
                    oneModel.item = job3.optString("item");
                    configModel.one = oneModel;

                    JSONObject job4 = job2.optJSONObject("two");
                    twoModel.type = job4.optString("type");
                    twoModel.item = job4.optString("item");
                    configModel.two = twoModel;

                    JSONObject job5 = job2.optJSONObject("three");
                    threeModel.type = job5.optString("type");
                    threeModel.item = job5.optString("item");
                    threeModel.status = job5.optString("status");
                    threeModel.url = job5.optString("url");
                    threeModel.is_sdk = job5.optString("is_sdk");
                    configModel.three = threeModel;
                }
                configList.add(configModel);
            }

            // A new adapter is built on every parse, so the listener has to be attached again
            // straight after.
            adapter = new MapSecondAdapter(getActivity(),configList);
            this.recyclerView.setAdapter(adapter);
            // Must follow the adapter assignment, because setItemClickListener calls
            // adapter.setListener.
            setItemClickListener();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 为条目设置点击事件
     */
    private void setItemClickListener() {
        adapter.setListener(new MapSecondAdapter.MapItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes configList directly, so server item m is handled at position
                // m+1.
                String type = configList.get(position).type;
                Intent intent = new Intent();
                if (type.equals("1")) {
                    intent.putExtra("title", configList.get(position).recom_name);
                    intent.putExtra("url", configList.get(position).recom_url);
                    intent.setClass(getActivity(), WebviewPublic.class);
                    startActivity(intent);
                } else if ("2".equals(type)) {
                    // Type 2 goes to the chat path, which is gated by camera permission.
                    openCameraFlow(true);
                } else if ("3".equals(type)) {
                    // Type 3 sends a logged-out user to login tagged "login_kjb"; a logged-in user
                    // goes to the KjbLauncher path.
                    if (!userInfo6.isLogin()) { // 未登录状态，先登录
                        Intent intent222 = new Intent(getActivity(), LoginActivity.class);
                        intent222.putExtra("login_from", "login_kjb");
                        startActivity(intent222);
                    } else { // 已经登录状态 直接打开卡金宝
                        openCameraFlow(false);
                    }
                } else if ("4".equals(type)) {
                    // Types 1, 4 and 5 all open WebviewPublic with the item's recom_name as title
                    // and recom_url as url.
                    intent.putExtra("title", configList.get(position).recom_name);
                    intent.putExtra("url", configList.get(position).recom_url);
                    intent.setClass(getActivity(), WebviewPublic.class);
                    startActivity(intent);
                } else if (type.equals("5")) {
                    intent.putExtra("title", configList.get(position).recom_name);
                    intent.putExtra("url", configList.get(position).recom_url);
                    intent.setClass(getActivity(), WebviewPublic.class);
                    startActivity(intent);
                } else if (type.equals("6")) { // 积分商城
                    // Type 6 ignores the item's own fields and passes a fixed title with an empty
                    // url.
                    intent.setClass(getActivity(), WebviewPublic.class);
                    intent.putExtra("url", "");
                    intent.putExtra("title", "积分商城");
                    startActivity(intent);
                } else if (type.equals("7")) {
                    // Type 7 needs the "provice" object; items without it do nothing. An empty
                    // three.url opens NewPublicWebviewActivity with three's fields, and any other
                    // url opens SecondHomePagerActivity with one's type and item.
                    if(configList.get(position).three != null){
                        if (TextUtils.isEmpty(configList.get(position).three.url)) {
                            intent.setClass(getActivity(), NewPublicWebviewActivity.class);
                            intent.putExtra("url",configList.get(position).three.url);
                            intent.putExtra("title",configList.get(position).three.item);
                            intent.putExtra("type",configList.get(position).three.type);
                            startActivity(intent);
                        } else {
                            intent.setClass(getActivity(), SecondHomePagerActivity.class);
                            intent.putExtra("type", configList.get(position).one.type);
                            intent.putExtra("item", configList.get(position).one.item);
                            startActivity(intent);
                        }
                    }
                } else if (type.equals("8")) {
                    // 不处理
                } else if (type.equals("9")) { // 第二个首页
                    // Type 9 opens the second home page with no extras.
                    intent.setClass(getActivity(), SecondHomePagerActivity.class);
                    startActivity(intent);
                } else if (type.equals("10")) { // 商家入驻
                    intent.setClass(getActivity(), WebviewPublic.class);
                    intent.putExtra("url",AppConstants.robOrderPageUrl);
                    intent.putExtra("title","商家入驻");
                    startActivity(intent);
                } else if(type.equals("11")){
                    // The URL is saved before the permission step because openDigest reads it back
                    // from preferences, possibly later, from the permission callback.
                    userSettings.setSetSouReadUrl(configList.get(position).recom_url);
                    requestStoragePermission();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * 打开聊天之前检查聊天功能是否开通
     */
    private void checkChatOpen() {
        // Shows the dialog and then sends the request. onTalkStatus or onRequestFailed cancels the
        // dialog when the reply arrives.
        loadingDialog12.show();
        new OpenChatRequest("https://www.shop.example/Souchat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, getActivity()).execute();
    }

    /**
     * chatFlow true leads to openChatOrLogin. chatFlow false launches KjbLauncher with the user
     * id, share type and share id. The granted-now and already-granted branches repeat the same
     * dispatch.
     */
    private void openCameraFlow(final boolean chatFlow) {
        final String[] perms = {Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), perms)) {
            if (chatFlow) {
                openChatOrLogin();
            } else if(!chatFlow){
                KjbLauncher launcher223 = new KjbLauncher(getActivity(), userInfo6.getUserId(), userSettings.getShareType(),
                        userSettings.getAppShareId());
                launcher223.launch();
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), perms, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (chatFlow) {
                        openChatOrLogin();
                    } else if(!chatFlow){
                        KjbLauncher launcher223 = new KjbLauncher(getActivity(), userInfo6.getUserId(), userSettings.getShareType(),
                                userSettings.getAppShareId());
                        launcher223.launch();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    // On denial only a toast is shown, and neither flow starts.
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Here it is called only for type 11 items, after their URL has been stored.
     */
    public void requestStoragePermission() {
        final String [] perms={Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), perms)) {
            openDigest();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), perms, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openDigest();
                }

                @Override
                public void onDenied(String permission) {
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the url as the stored read URL plus "/fans_token/" plus the token. For example, a
     * stored value B and a token T give B/fans_token/T. With no token, a fixed literal token is
     * appended instead.
     */
    private void openDigest() {
        try {
            Intent intent = new Intent(getActivity(), WebviewPublicSecond.class);
            if (!TextUtils.isEmpty(userInfo6.getFansToken())) {
                intent.putExtra("url", userSettings.getSetSouReadUrl()+"/fans_token/" + userInfo6.getFansToken());
            } else {
                intent.putExtra("url",userSettings.getSetSouReadUrl() + "/fans_token/" + "123456789");
            }
            intent.putExtra("title", "邻家帮文摘");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void openChatOrLogin() {
        // A logged-out user is sent to login tagged "login_sl", and the chat check runs only for
        // logged-in users.
        if (!userInfo6.isLogin()) { // 未登录状态，先登录
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("login_from", "login_sl");
            startActivity(intent);
        } else { // 已经登录状态 判断聊天功能是否开启
            checkChatOpen();
        }
    }

    /***
     * 给RecyclerView 添加间隔
     *
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * A pixel value written to outRect.bottom, the space below each item but the last.
         */
        private int spacing;


        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(itemView) == (configList.size() - 1))//最后一项没有底部间距
                outRect.bottom = 0;
            else
                outRect.bottom = spacing;
        }
    }
}
