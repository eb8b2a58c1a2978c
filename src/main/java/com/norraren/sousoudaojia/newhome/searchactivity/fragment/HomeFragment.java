/*
 * Fetches the home-page configuration from a remote endpoint each time the fragment resumes,
 * parses the JSON "data" array into MapHomeConfigModel entries, caches the raw reply in shared
 * preferences and lays the entries out as ViewPager pages, each a grid of up to eight icons.
 * Tapping an icon dispatches on the entry's type string to web views, a login screen, an order
 * screen, a reading page, or a chat or KJB launch behind runtime permission checks. The
 * chat-status reply arrives through the same onRequestSuccess callback as the config reply and is
 * told apart by RequestCode. The pendingChatOpen field carries which permission-gated action to
 * run once permissions are granted.
 */
package com.norraren.sousoudaojia.newhome.searchactivity.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.orhanobut.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.IndexConfigRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.BaseFragmentActivity;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.newhome.model.HomeConfigOneModel;
import com.norraren.sousoudaojia.newhome.model.HomeConfigThreeModel;
import com.norraren.sousoudaojia.newhome.model.MapHomeConfigModel;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.view.EmojiIndicatorView;
import com.norraren.sousoudaojia.webview.NewPublicWebviewActivity;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the HttpCallback for both of its requests, so onRequestSuccess and onRequestFailed
 * must branch on the RequestCode to know which reply they hold.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, HttpCallback {
    public AppPrefs userInfo;
    public AppPreferences appConfig;

    public DisplayImageOptions displayOptions = ImageOptionsFactory.create();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public Dialog loadingDialog;

    ViewPager viewPager;
    EmojiIndicatorView indicator;
    public View rootView;
    /**
     * Holds the entries parsed from the latest config reply; parseHomeConfig clears and refills
     * it, so it never mixes entries from two replies.
     */
    List<MapHomeConfigModel> configModels = new ArrayList<>();
    ArrayList<View> pageViews = new ArrayList<>();  //每个主题页对应的布局
    /**
     * The product of columns and rows (4 × 2 = 8) is the page size; pageCount and buildPageView
     * both use it, so changing either value resizes every page consistently.
     */
    private int gridColumns = 4;
    private int gridRows = 2;
    SharedPreferences preferences;
    /**
     * Set by the icon click just before openKjbWithPermission: true for type "2" (chat via
     * openChatOrLogin), false for type "3" (KjbLauncher). It is read again inside the asynchronous
     * permission callback, so it must be set before the permission call.
     */
    private boolean pendingChatOpen;

    /**
     * The Bundle is empty and no argument is read back, so every instance starts the same way.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_second, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.face_viewPager);
        indicator = (EmojiIndicatorView) rootView.findViewById(R.id.face_indicator);
        return rootView;
    }

    @Override
    public void onResume() {
        // Because the request runs on every resume, returning from any screen opened here
        // refetches the config and rebuilds the pages.
        requestIndexConfig();   //请求首页配置
        super.onResume();
    }

    /**
     * 请求首页配置
     */
    private void requestIndexConfig() {
        // The preference singletons are first assigned here, so userInfo and appConfig stay null
        // until the first resume; the click handlers and reply handlers depend on this having run.
        userInfo = AppPrefs.getInstance(getActivity());
        appConfig = AppPreferences.getInstance(getActivity());
        // The loading dialog is created here and reused by requestOpenChat, which calls show() on
        // it. A chat request therefore relies on this method having run first. handleTalkStatus
        // or a failed request cancels it.
        loadingDialog = LoadingDialogHelper.showLoadingDialog(getActivity(),"");
        new IndexConfigRequest("https://www.service.example/Frontserver/Index/index_config",this, RequestCode.INDEX_CONFIG,getActivity()).execute();
    }

    /**
     * 配置首页的Icon
     * @param mapHomeConfigModels  首页配置model
     */
    private void setupPages(List<MapHomeConfigModel> mapHomeConfigModels) {
        // The indicator gets one dot per page, the same count used to build pageViews below.
        indicator.setCount(pageCount(mapHomeConfigModels)); //设置指示器的总数

        // Clearing first keeps pages from an earlier config reply from piling up when onResume
        // triggers a rebuild.
        pageViews.clear();
        // For example, 10 entries give pageCount 2, so pages for indexes 0 and 1 are built, the
        // second holding entries 8 and 9.
        for (int i = 0; i < pageCount(mapHomeConfigModels); i++) {
            pageViews.add(buildPageView(i, mapHomeConfigModels));   //创建相应页数的布局
        }

        PageAdapter pageAdapter = new PageAdapter(pageViews);    //创建页数适配器

        viewPager.setAdapter(pageAdapter);   //设置Viewpage适配器
        // A fresh listener is installed on each rebuild, so currentPage restarts at 0, matching
        // the first page a newly set adapter shows.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentPage = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {  //让指示器进行相应的移动
                // Passing the previous and new positions lets the indicator move its mark from the
                // old dot to the new one, after which currentPage is updated for the next swipe.
                indicator.moveIndicator(currentPage, position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
        if (RequestCode.INDEX_CONFIG.equals(requestCode)) {
            // The raw reply is saved under "config_result" even when parsing fails, because
            // parseHomeConfig catches its own JSONException.
            parseHomeConfig(json);  //解析首页配置Icon网络请求的数据
            preferences = getActivity().getSharedPreferences("config_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("config_result", json);
            editor.apply();
        }else if(RequestCode.IS_OPEN_TALK == requestCode){
            handleTalkStatus(json);
        }
    }

    /**
     * 处理聊天开启状态
     *
     * @param json 接口返回数据
     */
    private void handleTalkStatus(String json) {
        // Logs the raw chat-status reply before it is parsed.
        Logger.json(json);
        if (loadingDialog != null) {
            // The dialog is cancelled before parsing so it disappears even when the reply is
            // malformed.
            loadingDialog.cancel();
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject data = obj.getJSONObject("data");
            // getJSONObject and getString throw when "data" or "is_open" is missing; the catch
            // below then skips the stored value and the activity start.
            String is_open = data.getString("is_open");
            appConfig.setIsOpenSouChat(is_open);
            // The same is_open value saved in appConfig is passed to BaseFragmentActivity,
            // together with is_home "yes".
            Intent talkIntent = new Intent(getActivity(),BaseFragmentActivity.class);
            talkIntent.putExtra("is_open",is_open);
            talkIntent.putExtra("is_home","yes");
            startActivity(talkIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(String json, RequestCode requestCode) {
        // A failure of either request only hides the dialog; the pages from any earlier successful
        // reply stay in place.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 解析首页配置Icon网络请求的数据
     *
     * @param result  首页配置Icon网络请求的返回数据
     */
    private void parseHomeConfig(String result) {
        try {
            configModels.clear();
            JSONObject jsonObject = new JSONObject(result);
            // getJSONArray throws a JSONException when "data" is absent or not an array, so such a
            // reply is caught below and shows nothing.
            JSONArray dataJson = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataJson.length(); i++) {
                MapHomeConfigModel configModel = new MapHomeConfigModel();
                HomeConfigOneModel oneModel = new HomeConfigOneModel();
                HomeConfigOneModel twoModel = new HomeConfigOneModel();
                HomeConfigThreeModel threeModel = new HomeConfigThreeModel();
                // optJSONObject gives null when element i is not an object.
                JSONObject rootJson = dataJson.optJSONObject(i);

                configModel.recom_name = rootJson.optString("recom_name");
                configModel.recom_icon = rootJson.optString("recom_icon");
                configModel.recom_url = rootJson.optString("recom_url");
                configModel.type = rootJson.optString("type");
                // A type "11" entry's URL is stored while parsing, so openFansArticle, including
                // the event-bus path, can read it before that icon is ever tapped.
                if ("11".equals(configModel.type)) {
                    appConfig.setSetSouReadUrl(configModel.recom_url);
                }
                configModel.is_login = rootJson.optString("is_login");
                // The nested "provice" object is optional; when absent, the one, two and three
                // models are left unset on the entry.
                JSONObject receiverJson = rootJson.optJSONObject("provice");
                if (receiverJson != null) {
                    JSONObject jsonObject1 = receiverJson.optJSONObject("one");
                    oneModel.type = jsonObject1.optString("type");
                    oneModel.item = jsonObject1.optString("item");
                    configModel.one = oneModel;

                    JSONObject jsonObject2 = receiverJson.optJSONObject("two");
                    twoModel.type = jsonObject2.optString("type");
                    twoModel.item = jsonObject2.optString("item");
                    configModel.two = twoModel;

                    // Only "three" carries url and is_sdk; the type "7" click uses its url to
                    // choose between two activities.
                    JSONObject jsonObject3 = receiverJson.optJSONObject("three");
                    threeModel.type = jsonObject3.optString("type");
                    threeModel.item = jsonObject3.optString("item");
                    threeModel.status = jsonObject3.optString("status");
                    threeModel.url = jsonObject3.optString("url");
                    threeModel.is_sdk = jsonObject3.optString("is_sdk");
                    configModel.three = threeModel;
                }
                configModels.add(configModel);  //把model添加到集合中
            }

            // Pages are built once, after the loop, from the complete list of entries in this
            // reply.
            setupPages(configModels);   //配置首页icon

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据icon数量判断页数
     *
     * @param mapHomeConfigModels  用于获取首页需要展示的icon数量
     * @return   返回首页有几页
     */
    private int pageCount(List<MapHomeConfigModel> mapHomeConfigModels) {
        //根据model数量判断是否有多页
        int dataSize = mapHomeConfigModels.size();
        // Ceiling division by the page size of 8: 16 entries give 2 pages, 17 give 3, and 0
        // entries give 0 pages.
        return dataSize % (gridColumns * gridRows) == 0 ? dataSize / (gridColumns * gridRows) : dataSize / (gridColumns * gridRows) + 1;
    }

    /**
     * 创建每一页的布局
     *
     * @param pageIndex  首页的索引
     * @param mapHomeConfigModels  首页的model
     * @return  每一页的布局
     */
    private View buildPageView(int pageIndex, List<MapHomeConfigModel> mapHomeConfigModels) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_face_grid, null);
        GridView gridView = (GridView) view.findViewById(R.id.chart_face_gv);
        final List<MapHomeConfigModel> pageItems = new ArrayList<>();
        // For page 1 of 10 entries, startIndex is 8 and endIndex is clamped from 16 to 10, so that
        // page shows 2 icons.
        int startIndex = pageIndex * (gridColumns * gridRows);
        int endIndex = (pageIndex + 1) * (gridColumns * gridRows) > mapHomeConfigModels.size() ? mapHomeConfigModels.size() : (pageIndex + 1) * (gridColumns * gridRows);
        // The slice is copied into the page's own list, so a grid position maps straight to
        // pageItems without adding startIndex.
        pageItems.addAll(mapHomeConfigModels.subList(startIndex, endIndex));
        ConfigItemAdapter configItemAdapter = new ConfigItemAdapter(getActivity(), pageItems);
        gridView.setAdapter(configItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // optString yields "" rather than null for a missing "type", so the equals calls
                // below have a non-null receiver; a type matching no branch does nothing.
                String type = pageItems.get(position).type;
                Intent intent = new Intent();
                if (type.equals("1")) {
                    intent.putExtra("title", pageItems.get(position).recom_name);
                    intent.putExtra("url", pageItems.get(position).recom_url);
                    intent.setClass(getActivity(), WebviewPublic.class);
                    startActivity(intent);
                } else if ("2".equals(type)) {
                    pendingChatOpen = true;
                    openKjbWithPermission();
                }else if("3".equals(type)){
                    // Type "3" checks login before permissions, whereas type "2" asks for
                    // permissions first and checks login afterwards in openChatOrLogin.
                    if(!userInfo.isLoggedIn()){
                        Intent loginChat = new Intent(getActivity(), LoginActivity.class);
                        // The "login_from" extra distinguishes this login, "login_kjb", from the
                        // chat path's "login_sl".
                        loginChat.putExtra("login_from","login_kjb");
                        startActivity(loginChat);
                    }else {
                        pendingChatOpen = false;
                        openKjbWithPermission();
                    }
                } else if ("4".equals(type)) {
                    intent.putExtra("title", pageItems.get(position).recom_name);
                    intent.putExtra("url", pageItems.get(position).recom_url);
                    intent.setClass(getActivity(), WebviewPublic.class);
                    startActivity(intent);
                } else if (type.equals("5")) {
                    intent.putExtra("title", pageItems.get(position).recom_name);
                    intent.putExtra("url", pageItems.get(position).recom_url);
                    intent.setClass(getActivity(), WebviewPublic.class);
                    startActivity(intent);
                } else if (type.equals("6")) {
                    intent.setClass(getActivity(), WebviewPublic.class);
                    intent.putExtra("url", "");
                    intent.putExtra("title", "积分商城");
                    startActivity(intent);
                } else if (type.equals("7")) {
                    // With a non-empty three.url the entry opens NewPublicWebviewActivity using
                    // the "three" fields; otherwise SecondHomePagerActivity gets the "one" fields.
                    // An entry without "provice" does nothing.
                    if (pageItems.get(position).three != null) {
                        if (!TextUtils.isEmpty(pageItems.get(position).three.url)) {
                            intent.setClass(getActivity(), NewPublicWebviewActivity.class);
                            intent.putExtra("url", pageItems.get(position).three.url);
                            intent.putExtra("title", pageItems.get(position).three.item);
                            intent.putExtra("type", pageItems.get(position).three.type);
                            startActivity(intent);
                        } else {
                            intent.setClass(getActivity(), SecondHomePagerActivity.class);
                            intent.putExtra("type", pageItems.get(position).one.type);
                            intent.putExtra("item", pageItems.get(position).one.item);
                            startActivity(intent);
                        }
                    }
                } else if (type.equals("8")) {

                } else if (type.equals("9")) {
                    intent.setClass(getActivity(), SecondHomePagerActivity.class);
                    startActivity(intent);
                } else if (type.equals("10")) {
                    intent.setClass(getActivity(), WebviewPublic.class);
                    intent.putExtra("url", AppConstants.robOrderPageUrl);
                    intent.putExtra("title", "商家入驻");
                    startActivity(intent);
                } else if(type.equals("11")){
                    // The tapped entry's URL overwrites the stored one first, because
                    // openFansArticle reads the URL from appConfig, not from the entry.
                    appConfig.setSetSouReadUrl(pageItems.get(position).recom_url);
                    openArticlesWithPermission();
                }else if(type.equals("12")){
                    startActivity(new Intent(getActivity(), RunSendOrder.class));
                }
            }
        });
        return gridView;
    }

    private void openKjbWithPermission() {
        // All three permissions must be held; if any is missing the whole set is requested again.
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        final boolean hasPermissions = PermissionsManager.getInstance().hasAllPermissions(getActivity(),permissions);
        if (hasPermissions) {
            if(pendingChatOpen)
                openChatOrLogin();
            else if(!pendingChatOpen){
                new KjbLauncher(getActivity(),userInfo.getUserId(),appConfig.getShareType(),appConfig.getAppShareId()).launch();
            }
        } else {
            // The request is made with this fragment, so the outcome reaches
            // onRequestPermissionsResult below, which forwards it to PermissionsManager so that
            // onGranted or onDenied runs.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if(pendingChatOpen)
                        openChatOrLogin();
                    else if(!pendingChatOpen){
                        new KjbLauncher(getActivity(),userInfo.getUserId(),appConfig.getShareType(),appConfig.getAppShareId()).launch();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    // A denial only shows a toast; pendingChatOpen keeps its value until the next
                    // icon tap.
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding the callbacks registered in openKjbWithPermission would never
        // fire.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * 请求聊天开启状态
     */
    private void requestOpenChat() {
        // Reuses the dialog created in requestIndexConfig; handleTalkStatus or onRequestFailed
        // cancels it when the reply arrives.
        loadingDialog.show();
        new OpenChatRequest("https://www.service.example/Souchat/ChatUser/is_open_chat",this,RequestCode.IS_OPEN_TALK,getActivity()).execute();
    }


    /**
     * 打开聊天或登录
     */
    private void openChatOrLogin() {
        // A logged-out user is sent to login and no chat-status request is made.
        if(!userInfo.isLoggedIn()){
            Intent loginChat = new Intent(getActivity(), LoginActivity.class);
            loginChat.putExtra("login_from","login_sl");
            startActivity(loginChat);
        }else{
            requestOpenChat();
        }
    }

    /**
     * 权限检测通过后打开阅读模块，否则提示用户
     */
    public void openArticlesWithPermission() {
        final String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Only storage permission is needed for the reading page.
        final boolean hasPermissions = PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions);
        if (hasPermissions) {
            openFansArticle();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openFansArticle();
                }

                @Override
                public void onDenied(String permission) {
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 打开文摘页面
     */
    private void openFansArticle() {
        try {
            Intent fanIntent = new Intent(getActivity(), WebviewPublicSecond.class);
            String json_token = userInfo.getToken();
            // With a token, the URL becomes the stored URL plus "/fans_token/" plus the token,
            // e.g. "U" and "abc" give "U/fans_token/abc"; with an empty token the stored URL is
            // used unchanged.
            if (!TextUtils.isEmpty(json_token)) {
                fanIntent.putExtra("url", appConfig.getSetSouReadUrl() + "/fans_token" + "/" + json_token);
            } else {
                fanIntent.putExtra("url", appConfig.getSetSouReadUrl());
            }
            fanIntent.putExtra("title", "生活文摘");
            startActivity(fanIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves views built ahead of time: instantiateItem adds the stored view and returns it as the
     * key, destroyItem removes it, and isViewFromObject compares by identity because the key is
     * the view itself.
     */
    class PageAdapter extends PagerAdapter {

        private List<View> pages;

        public PageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }


        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Binds one page's entries to grid cells, reusing recycled cells through a ViewHolder kept in
     * the view's tag.
     */
    private class ConfigItemAdapter extends BaseAdapter {

        private List<MapHomeConfigModel> items;
        private Context context;

        public ConfigItemAdapter(Context context, List<MapHomeConfigModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }


        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A null view means nothing to recycle, so the cell is inflated and its holder stored
            // as the tag; otherwise the holder is read back to skip findViewById.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.new_second_item, null);
                holder.icon = (ImageView) view.findViewById(R.id.new_second_item_iv);
                holder.title = (TextView) view.findViewById(R.id.new_second_item_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // ImageLoader fetches the icon asynchronously with the shared display options; the
            // title is set directly.
            imageLoader.displayImage(items.get(i).recom_icon, holder.icon, displayOptions);
            holder.title.setText(items.get(i).recom_name);
            return view;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Event-bus subscriber: after a 500 ms delay, an event whose type is "sousouread" opens the
     * reading page with the URL already stored in appConfig; other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(final OrderInfo orderInfo) {
        // new Handler() binds to the looper of the thread delivering the event, so the delayed
        // Runnable runs on that thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if ("sousouread".equals(orderInfo.getType())) {
                    openFansArticle();
                }
            }

        }, 500);
    }
}
