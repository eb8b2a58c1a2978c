/*
 * Shows a two-pane service directory: a left list of top-level categories and a right expandable
 * list whose groups each hold third-level entries, with a banner or grid header above and a
 * partner image below. Category data is first parsed from a JSON copy kept in shared preferences
 * and then replaced by the network reply, both through parseServiceResponse. Choosing a category
 * requests its second- and third-level data, and parseAllResponse turns that into dataBeans and
 * thirdDataMap and binds it to the right list. Every reply arrives in onRequestSuccess and is
 * routed by request code. selectedPosition ties the panes together: it picks the category type
 * sent to the server, the header style, and the partner image and link. Tapping that image runs a
 * chain of login check, storage permission, auth-status request and, when verification is missing,
 * a dialog leading to camera permission and the verification screens.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AllManageServiceRequest;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.request.FansClickRequest;
import com.norraren.sousoudaojia.request.FirstAllRequest;
import com.norraren.sousoudaojia.base.BaseFragment;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.CommonDataBean;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel.BannerImageFactory;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel.CycleViewPagerAdvence;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.CommonGridAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.SecondLeftAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.SecondRightAdapter;
import com.norraren.sousoudaojia.fragment.soulive.scroll.listener.MainListener;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.model.NewFirstServiceModel;
import com.norraren.sousoudaojia.model.NewSecondSerivceModel;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.NewPublicWebviewActivity;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement MainListener, which onAttach enforces. The fragment implements
 * HttpCallback so that every request it builds reports back through onRequestSuccess or
 * onRequestFailed with the RequestCode it was created with.
 */
public class ListViewFragment extends BaseFragment implements MainListener, HttpCallback {
    /**
     * Returned by getPageName as this page's name.
     */
    public static final String TAG = "tag.ListViewFragment";
    /**
     * 缓存列表的属性
     */
    SharedPreferences prefs;

    private View rootView;
    private ListView categoryListView;
    private SecondLeftAdapter categoryAdapter;
    /**
     * Index into firstServices of the chosen left-list row. requestFirstAll, handleIndustryClick,
     * openIndustryPage and parseAllResponse all read it, so it must be set before any of them runs
     * for a new category.
     */
    private int selectedPosition;
    /**
     * Top-level categories in left-list order, so a left-list position is an index here;
     * parseServiceResponse clears and refills it.
     */
    private List<NewFirstServiceModel> firstServices;

    private ExpandableListView secondListView;
    private SecondRightAdapter secondLevelAdapter;
    /**
     * Second-level groups of the right list in display order; an ExpandableListView group position
     * is an index here.
     */
    private List<NewSecondSerivceModel.DataBean> dataBeans;
    /**
     * Maps a second-level group's item name to its third-level entries. Entries are replaced by
     * key and the map is not cleared, so two groups with the same name share one list, and names
     * missing from a later reply keep their old list.
     */
    private Map<String, List<NewSecondSerivceModel.DataBean.ThirdDataBean>> thirdDataMap;
    private boolean rightScrolling = false;        //控制是右边滚动还是左边滚动
    public AppPreferences locationSettings;
    /**
     * Written only by the left-list click handler, from the adapter's highlighted row before the
     * click is applied.
     */
    private int currentPosition;                    // 当前listview的位置
    /**
     * One loading dialog shared by the two menu requests; any success or failure reply cancels it,
     * so when two requests overlap the first reply closes it.
     */
    private Dialog loadingDialog8;
    /**
     * The host activity, set in onAttach; parseServiceResponse calls its onLoadFinished once the
     * category data is parsed.
     */
    public MainListener listener;

    private LinearLayout qiangkeLayout;
    private LinearLayout shishangLayout;
    private LinearLayout souchatLayout;
    private LinearLayout jiadaoLayout;
    private LinearLayout kanjiabaoLayout;
    /**
     * Banner pager fragment looked up in the activity's fragment manager; updateBannerHeader fills
     * it.
     */
    public CycleViewPagerAdvence cycleViewPager;
    /**
     * Views handed to the banner pager; updateBannerHeader builds it with two more entries than
     * bannerData.
     */
    private List<ZQImageViewRoundOval> bannerImages = new ArrayList<>();
    /**
     * Banner or grid items for the right list's header, taken from the "common_data" arrays of the
     * replies.
     */
    private List<CommonDataBean> bannerData = new ArrayList<>();
    /**
     * Image-loader settings shared by every banner view that updateBannerHeader creates.
     */
    public DisplayImageOptions imageOptions;
    private ToastHelper statusTip;
    /**
     * Footer of the right list holding industryImage; added once in initViews.
     */
    private View footerView;
    /**
     * Header used when the first category is selected; holds the banner pager.
     */
    private View headerView;
    /**
     * Header used for the other categories; holds headerGrid.
     */
    private View gridHeaderView;
    private LinearLayout footerLayout;
    /**
     * Partner image in the footer; it is shown only for a category other than the first, with that
     * category's coopert_img.
     */
    private ImageView industryImage;
    /**
     * Verification result from the auth-status reply: "2" opens the industry page, "1" shows the
     * under-review tip, anything else opens the verification dialog.
     */
    private String authStatus;
    /**
     * Second field of the auth-status reply; proceedRealNameAuth uses "0" and "1" to choose the
     * verification screen.
     */
    private String authState;
    /**
     * Left-list position last scrolled to by scrollToCategory; starting at 0 means a first
     * selection of row 0 causes no scroll.
     */
    private int lastScrollPosition = 0;
    private String authMessage;
    /**
     * Created once and reused by showRealNameDialog, which resets its content on every call.
     */
    private Dialog authDialog;
    private boolean pendingAuthFlag = false;
    private GridView headerGrid;
    public AppPrefs userInfo5;

    /**
     * Stores the color under the "arg.Color" argument key and returns a new fragment; the system
     * restores arguments when it recreates the fragment.
     */
    public static ListViewFragment newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt("arg.Color", color);
        ListViewFragment fragment = new ListViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // The superclass call runs first, so the base class sees the activity before the cast
        // below.
        super.onAttach(activity);
        try {
            // A host that does not implement MainListener fails here at attach time with a
            // ClassCastException that names the activity, not later when onLoadFinished is called.
            listener = (MainListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentListener");
        }
    }

    @Override
    protected int getLayoutId() {
        // onCreateView below inflates this same layout itself.
        return R.layout.second_fragment_list;
    }

    protected void onCreateHook() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters below: initViews creates the collections, adapter, dialog and preference
        // objects that both the cache parse and the request use. Reading the cache before the
        // request lets stored categories appear at once, and the network reply then overwrites
        // them.
        rootView = inflater.inflate(R.layout.second_fragment_list, container, false);
        initImageOptions();
        initViews();
        // initViews already calls bindListeners, so this second call only replaces each listener
        // with an equivalent one.
        bindListeners();
        loadCachedList();
        requestFirstService();
        // Sets the imageLoader that parseAllResponse uses to draw the partner image.
        initImageLoader();
        return rootView;
    }

    /**
     * Shows the last stored category reply before the network answers. The stored text must be
     * non-empty and contain "common_data", otherwise nothing is parsed and the lists stay empty
     * until the request returns.
     */
    private void loadCachedList() {
        prefs = getActivity().getSharedPreferences("list_data", Context.MODE_PRIVATE);
        String listResult = prefs.getString("list_result", "");
        if (!TextUtils.isEmpty(listResult) && listResult.contains("common_data")) {
            // Mode 0 fills the lists without writing the text back to preferences, since it came
            // from there.
            parseServiceResponse(listResult, 0);
        }
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onLoadFinished() {

    }

    /**
     * Read and written by other classes to inspect or set the chosen category index; setting it
     * does not trigger a request or refresh.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void initViews() {
        locationSettings = AppPreferences.getInstance(getActivity());
        userInfo5 = AppPrefs.getInstance(getActivity());
        // The dialog is created here with an empty message and shown later by requestFirstAll and
        // requestFirstService.
        loadingDialog8 = LoadingDialogHelper.showLoadingDialog(getActivity(), "");
        statusTip = new ToastHelper(getActivity());

        categoryListView = (ListView) rootView.findViewById(R.id.category_left_lstv);
        secondListView = (ExpandableListView) rootView.findViewById(R.id.category_right_gdvv);

        // These collections must exist before loadCachedList or any reply is parsed, because the
        // parse methods clear and fill them.
        firstServices = new ArrayList<>();
        dataBeans = new ArrayList<>();
        thirdDataMap = new HashMap<>();

        // Returning true marks the group click as handled, so the list does not collapse or expand
        // groups on tap; together with expandAllGroups this keeps every group open.
        secondListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        categoryAdapter = new SecondLeftAdapter(getActivity());
        categoryListView.setAdapter(categoryAdapter);

        qiangkeLayout = (LinearLayout) rootView.findViewById(R.id.quavanor_qiangke_ll);
        shishangLayout = (LinearLayout) rootView.findViewById(R.id.quavanor_shishang_ll);
        souchatLayout = (LinearLayout) rootView.findViewById(R.id.quavanor_souchat_ll);
        jiadaoLayout = (LinearLayout) rootView.findViewById(R.id.quavanor_jiadao_ll);
        kanjiabaoLayout = (LinearLayout) rootView.findViewById(R.id.quavanor_kanjiabao_ll);
        // Must follow the findViewById calls above, because bindListeners dereferences the five
        // layouts and both lists.
        bindListeners();

        footerView = LayoutInflater.from(getActivity()).
                inflate(R.layout.expandlistview_footerview, null);
        headerView = LayoutInflater.from(getActivity()).
                inflate(R.layout.expandlistview_headerview, null);
        gridHeaderView = LayoutInflater.from(getActivity()).
                inflate(R.layout.expandlistview_header_grid, null);
        // Only the footer is added here; the two header views are added and removed by
        // updateBannerHeader according to the selected category.
        secondListView.addFooterView(footerView);


        // Found through the activity's fragment manager, so this works only if the activity has a
        // fragment with this id.
        cycleViewPager = (CycleViewPagerAdvence) getActivity().
                getFragmentManager().findFragmentById(R.id.advence_cycleviewpager);

        headerGrid = (GridView) gridHeaderView.findViewById(R.id.advence_grid_view);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.footer_ll);
        industryImage = (ImageView) footerView.findViewById(R.id.iamge_industry);
        // Opens the partner flow for the currently selected category; see handleIndustryClick.
        industryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleIndustryClick();
            }
        });
    }

    private void initImageOptions() {
        // RGB_565 uses two bytes per pixel instead of four; an empty URI or a failed load shows
        // the portrait placeholder, and results are cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().
                bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.second_home_title_portrait)
                .showImageOnFail(R.drawable.second_home_title_portrait)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
    }

    /**
     * Attaches the five shortcut-layout clicks to this fragment, the left-list selection handler,
     * and scroll listeners that record which pane scrolled last for canScroll.
     */
    private void bindListeners() {
        qiangkeLayout.setOnClickListener(this);
        shishangLayout.setOnClickListener(this);
        souchatLayout.setOnClickListener(this);
        jiadaoLayout.setOnClickListener(this);
        kanjiabaoLayout.setOnClickListener(this);

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row the adapter highlights before this click; tapping the already
                // highlighted row does nothing.
                currentPosition = categoryAdapter.getSelectedPosition();
                if (currentPosition != position) {
                    selectedPosition = position;
                    // Longitude and latitude are stored as strings and must parse as numbers,
                    // otherwise parseDouble throws NumberFormatException and the selection is
                    // abandoned before the request.
                    reportFansClick(position, 0,
                            Double.parseDouble(locationSettings.getSetLongitude()),
                            Double.parseDouble(locationSettings.getSetLatitude()), "1");
                    // Must come after selectedPosition is set above, because the request sends the
                    // type of firstServices at that index.
                    requestFirstAll();
                    categoryAdapter.setSelectedPosition(position);
                    // Scrolling runs after the highlight change so the new row is brought into
                    // view.
                    scrollToCategory(position);
                }
            }
        });

        secondListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state on the right pane makes canScroll answer for the
                // right pane.
                rightScrolling = true;
                secondListView.getFirstVisiblePosition();
                secondListView.getLastVisiblePosition();
                secondListView.getCount();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The last row is visible when first plus visible count equals the total, e.g.
                // rows 5 through 11 of 12 give 5 + 7 = 12. The flag is set on a callback at the
                // bottom only while it is false, and a second callback at the bottom turns it off
                // again; reaching the bottom here also clears leftAtBottom.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && !rightAtBottom) {
                    rightAtBottom = true;
                    leftAtBottom = false;
                } else {
                    rightAtBottom = false;
                }
            }
        });

        categoryListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change on the left pane makes canScroll answer for the left
                // pane.
                rightScrolling = false;
                categoryListView.getFirstVisiblePosition();
                categoryListView.getLastVisiblePosition();
                categoryListView.getCount();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                //判断滚动到底部
                if ((firstVisibleItem + visibleItemCount) == totalItemCount && !leftAtBottom) {
                    // Reaching the bottom on the left clears the right flag, mirroring the
                    // right-pane listener.
                    leftAtBottom = true;
                    rightAtBottom = false;
                } else {
                    leftAtBottom = false;
                }
            }
        });
    }

    /**
     * Static, so every instance of this fragment shares these two flags.
     */
    static boolean rightAtBottom, leftAtBottom;

    /**
     * Needs a logged-in user and a non-empty firstServices; it goes on to the permission step only
     * when the selected category has both a partner image and a partner URL, otherwise the tap is
     * ignored.
     */
    private void handleIndustryClick() {
        if (userInfo5.isLogin()) {
            if (!TextUtils.isEmpty(firstServices.get(selectedPosition).getCoopert_img())) {
                if (!TextUtils.isEmpty(firstServices.get(selectedPosition).getCoopert_url())) {
                    requestStoragePermission();
                }
            }
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    /**
     * Asks for external-storage write permission; granted now or later, it sends the auth-status
     * request, and a denial only shows a toast.
     */
    private void requestStoragePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            requestAuthStatus();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    requestAuthStatus();
                }

                @Override
                public void onDenied(String s) {
                    Toast.makeText(getActivity(), R.string.access_reject_hit,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens the selected category's partner URL in the shared web view with a fixed title; reached
     * only after the auth reply reports status "2".
     */
    private void openIndustryPage() {
        Intent intent = new Intent(getActivity(), WebviewPublic.class);
        intent.putExtra("url", firstServices.get(selectedPosition).getCoopert_url());
        intent.putExtra("title", "行业入驻");
        startActivity(intent);
    }

    /**
     * 是否需要实名认证的接口
     */

    private void requestAuthStatus() {
        // The reply arrives in onRequestSuccess under RequestCode.IsRealNmae and is handled by
        // handleAuthStatus.
        AuthStatusRequest authStatusRequest = new
                AuthStatusRequest("https://www.app-server.example/Frontserver/User/user_auth_status",
                this, RequestCode.IsRealNmae, getActivity());
        authStatusRequest.send();
    }

    /**
     * Scrolls the left list so the chosen row is visible, 300 ms after the call.
     */
    private void scrollToCategory(final int position) {
        // Example: if the adapter reports 120 and position is 3, offset is 360, and an upward move
        // places row 3 at 360 / 3 = 120 px from the top.
        final int offset = categoryAdapter.getMeasuredHeight() * position;
        int categorySize = firstServices.size() - 1;
        int currentPosition = categorySize > 0 ? position / categorySize : 0;

        // A no-argument Handler posts to the calling thread's looper; the callers here run from
        // click handlers and replies on that same thread.
        Handler mainThreadHandler = new Handler();
        mainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips scrolling when no categories are loaded, since the left list has no rows.
                if (firstServices.size() != 0) {
                    // Moving up leaves the row offset/3 below the top; moving down puts it at the
                    // top; the same position does not scroll.
                    if (lastScrollPosition > position) {
                        categoryListView.smoothScrollToPositionFromTop(position, offset / 3);
                    } else if (lastScrollPosition < position) {
                        categoryListView.smoothScrollToPositionFromTop(position, 0);
                    }
                    // Recorded even when no scroll happened, so the next call compares against
                    // this row.
                    lastScrollPosition = position;
                }
            }
        }, 300);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Selects every category whose trimmed item equals the trimmed name; each match sends its own
     * request, so with duplicate names the last match stays selected. An empty or null name
     * matches nothing.
     */
    public void selectCategoryByName(String gname) {
        for (int i = 0; i < firstServices.size(); i++) {
            if (!TextUtils.isEmpty(gname) && firstServices.get(i).getItem().trim().
                    equals(gname.trim())) {
                selectedPosition = i;
                requestFirstAll();
                categoryAdapter.setSelectedPosition(i);
                scrollToCategory(i);
                // For row 0 the banner is rebuilt from the current bannerData at once, before the
                // new reply arrives.
                if (i == 0) {
                    updateBannerHeader(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before the superclass call so the dialog window does not outlive the
        // fragment's activity.
        if (loadingDialog8 != null) {
            loadingDialog8.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Requests the second- and third-level data for firstServices at selectedPosition, so
     * firstServices must be non-empty and the index valid; the reply goes to parseAllResponse.
     */
    public void requestFirstAll() {
        loadingDialog8.show();
        //获取二级菜单数据
        FirstAllRequest firstAllRequest = new FirstAllRequest("https://www.app-server.example/Frontserver/Newservice/get_first_all_new",
                this, RequestCode.NEWSERVICE_GET_FIRST_ALL, getActivity());
        firstAllRequest.setCity(locationSettings.getCity());
        firstAllRequest.setType(firstServices.get(selectedPosition).getType());
        // Concatenating with "" turns the stored coordinates into strings for the request.
        firstAllRequest.setLatitude(locationSettings.getSetLatitude() + "");
        firstAllRequest.setLongitude(locationSettings.getSetLongitude() + "");
        // Logged-out users send an empty user id instead of leaving it unset.
        if (!TextUtils.isEmpty(userInfo5.getUserId())) {
            firstAllRequest.setUserId(userInfo5.getUserId());
        } else {
            firstAllRequest.setUserId("");
        }
        firstAllRequest.send();
    }

    /**
     * Requests the category list and the first category's entries for the stored city and
     * coordinates; the reply goes to parseServiceResponse in mode 1, which also caches it.
     */
    private void requestFirstService() {
        loadingDialog8.show();
        //获取一级菜单数据
        AllManageServiceRequest firstServiceRequest = new AllManageServiceRequest("https://www.app-server.example/Frontserver/Newservice/get_first_service_new",
                this, RequestCode.NEWSERVICE_GET_FIRST_SERVICE, getActivity());
        firstServiceRequest.setCity(locationSettings.getCity());
        firstServiceRequest.setLatitude(locationSettings.getSetLatitude() + "");
        firstServiceRequest.setLongitude(locationSettings.getSetLongitude() + "");
        if (!TextUtils.isEmpty(userInfo5.getUserId())) {
            firstServiceRequest.setUserId(userInfo5.getUserId());
        } else {
            firstServiceRequest.setUserId("");
        }
        firstServiceRequest.send();
    }

    /**
     * With camera permission held or granted, continues to openLoginIfNeeded; a denial only shows
     * a toast.
     */
    private void requestCameraPermission() {
        // 动态申请Camera权限
        String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            openLoginIfNeeded();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openLoginIfNeeded();
                }

                @Override
                public void onDenied(String s) {
                    // 权限被拒绝
                    Toast.makeText(getActivity(), R.string.access_reject_hit,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens the login screen only for a logged-out user; a logged-in user sees nothing happen.
     */
    private void openLoginIfNeeded() {
        if (!userInfo5.isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The dialog is cancelled for every reply, including click reports and the auth check, which
     * never showed it.
     */
    @Override
    public void onRequestSuccess(String content, RequestCode requestCode) {
        if (loadingDialog8 != null) {
            loadingDialog8.cancel();
        }
        // Requests created with other codes, such as the click reports, need no handling beyond
        // closing the dialog.
        if (RequestCode.NEWSERVICE_GET_FIRST_SERVICE.equals(requestCode)) {
            parseServiceResponse(content, 1);
        } else if (RequestCode.NEWSERVICE_GET_FIRST_ALL.equals(requestCode)) {
            parseAllResponse(content);
        } else if (RequestCode.IsRealNmae.equals(requestCode)) {
            handleAuthStatus(content);
        }
    }

    /**
     * Reads status and state from the reply's "data" object; if either key is missing, getString
     * throws and the catch just logs, so the tap ends without feedback.
     */
    private void handleAuthStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
            authStatus = jsonObject.getString("status");
            authState = jsonObject.getString("state");
            if (authStatus.equals("2")) {
                openIndustryPage();
            } else if (authStatus.equals("1")) {
                statusTip.show(getActivity(), "审核中");
            } else {
                showRealNameDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal verification prompt at 80% of the screen width, e.g. 864 px on a 1080 px
     * screen, with a half-dimmed background; it cannot be closed by touching outside.
     */
    public void showRealNameDialog() {
        if (authDialog == null) {
            authDialog = new Dialog(getActivity(), R.style.MyDialog);
        }
        // The content view is reset each time, so the buttons found below are fresh views and
        // their listeners are attached again.
        authDialog.setContentView(R.layout.dialog_alert2);
        authDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = authDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width and dim values are changed on the window's attributes object after
        // setContentView and before show.
        lp.width = (int) (ScreenUtil.getScreenWidth(getActivity()) * 0.80);
        lp.dimAmount = 0.5f;
        authDialog.show();
        TextView dialogMessage = (TextView) authDialog.findViewById(R.id.tvDialogContent);
        String content = "您还没有实名认证，请您先实名认证！";
        dialogMessage.setText(content);
        TextView btnDialogOK = (TextView) authDialog.findViewById(R.id.btnDialogOk);
        btnDialogOK.setText("去认证");
        TextView btnDialogCancel = (TextView) authDialog.findViewById(R.id.btnDialogCancel);
        btnDialogCancel.setText("取消");
        // Cancel only dismisses; the dialog object is kept for reuse.
        btnDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDialog.dismiss();
            }
        });
        btnDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceedRealNameAuth();
            }
        });
    }

    /**
     * Needs camera permission; once it is held or granted, the dialog closes and authState "0"
     * opens the real-name form while "1" opens face recognition, and any other state only closes
     * the dialog.
     */
    private void proceedRealNameAuth() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            authDialog.dismiss();
            if ("0".equals(authState)) {
                startActivity(new Intent(getActivity(),
                        RealNameAuthenticationAcitvity.class));
            } else if ("1".equals(authState)) {
                startActivity(new Intent(getActivity(),
                        FaceDistinguishStartA.class));
            }
        } else {
            // The granted callback repeats the branch above because it runs later, after the
            // system prompt.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    authDialog.dismiss();
                    if ("0".equals(authState)) {
                        startActivity(new Intent(getActivity(),
                                RealNameAuthenticationAcitvity.class));
                    } else if ("1".equals(authState)) {
                        startActivity(new Intent(getActivity(),
                                FaceDistinguishStartA.class));
                    }
                }

                @Override
                public void onDenied(String s) {
                    statusTip.show(getActivity(),
                            getActivity().getResources().
                                    getString(R.string.access_reject_hit));
                }
            });
        }
    }

    /**
     * Parses the category reply. Mode 0 is for cached text and only fills the lists; mode 1 is for
     * a network reply and also stores the text for the next loadCachedList.
     */
    private void parseServiceResponse(String content, int outStatus) {
        try {
            // Both lists are emptied before parsing, so a failed parse leaves the left list
            // holding whatever was added before the failure.
            if (firstServices.size() > 0) {
                firstServices.clear();
            }
            if (dataBeans.size() > 0) {
                dataBeans.clear();
            }
            JSONObject jsonObject1 = new JSONObject(content);
            // The reply must have a "data" object with a "first_service" array and a "list" array;
            // a missing data object or list leads to a NullPointerException, which the
            // JSONException catch does not handle.
            JSONObject jsonObject = jsonObject1.optJSONObject("data");
            locationSettings.setSetSouReadUrl(jsonObject.optString("quavanor_read_url"));

            // getJSONArray throws when the key is absent, which aborts before the adapter update
            // and the cache write.
            JSONArray oneTitleArray = jsonObject.getJSONArray("first_service");
            for (int i = 0; i < oneTitleArray.length(); i++) {
                NewFirstServiceModel allManageServiceBean = new NewFirstServiceModel();
                JSONObject firstServiceObject = oneTitleArray.optJSONObject(i);
                String images = firstServiceObject.optString("image");
                String item = firstServiceObject.optString("item");
                String type = firstServiceObject.optString("type");
                String distance = firstServiceObject.optString("distance");
                String p_type = firstServiceObject.optString("p_type");
                String area_id = firstServiceObject.optString("area_id");
                String status = firstServiceObject.optString("status");
                String sort = firstServiceObject.optString("sort");
                String c_id = firstServiceObject.optString("c_id");
                String appellation = firstServiceObject.optString("appellation");
                String is_special = firstServiceObject.optString("is_special");
                String url = firstServiceObject.optString("url");
                String order = firstServiceObject.optString("order");

                String coopert_img = firstServiceObject.optString("coopert_img");
                String coopert_url = firstServiceObject.optString("coopert_url");
                allManageServiceBean.setCoopert_img(coopert_img);
                allManageServiceBean.setCoopert_url(coopert_url);

                allManageServiceBean.setImage(images);
                allManageServiceBean.setItem(item);
                allManageServiceBean.setType(type);
                allManageServiceBean.setDistance(distance);
                allManageServiceBean.setP_type(p_type);
                allManageServiceBean.setArea_id(area_id);
                allManageServiceBean.setStatus(status);
                allManageServiceBean.setSort(sort);
                allManageServiceBean.setC_id(c_id);
                allManageServiceBean.setAppellation(appellation);
                allManageServiceBean.setIs_special(is_special);
                allManageServiceBean.setUrl(url);
                allManageServiceBean.setOrder(order);
                firstServices.add(allManageServiceBean);
            }

            // Both modes reset the highlight to the first row; only mode 1 persists the raw reply.
            if (outStatus == 0) {
                categoryAdapter.setItems(firstServices);
                categoryAdapter.setSelectedPosition(0);
            } else {
                categoryAdapter.setItems(firstServices);
                categoryAdapter.setSelectedPosition(0);
                // The whole reply text is stored, so the cache check in loadCachedList finds
                // "common_data" only if a list entry carried that key.
                prefs = getActivity().getSharedPreferences("list_data", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("list_result", content);
                edit.apply();
            }

            // Each "list" entry becomes a second-level group; it must have "third_data" and
            // "common_data" arrays, otherwise optJSONArray gives null and length() fails.
            JSONArray allServiceArray = jsonObject.optJSONArray("list");
            for (int j = 0; j < allServiceArray.length(); j++) {
                NewSecondSerivceModel.DataBean dataBean = new NewSecondSerivceModel.DataBean();
                JSONObject allManageServiceObject = allServiceArray.optJSONObject(j);

                String images = allManageServiceObject.optString("image");
                String item = allManageServiceObject.optString("item");
                String type = allManageServiceObject.optString("type");
                String distance = allManageServiceObject.optString("distance");
                String p_type = allManageServiceObject.optString("p_type");
                String area_id = allManageServiceObject.optString("area_id");
                String status = allManageServiceObject.optString("status");
                String appellation = allManageServiceObject.optString("appellation");
                String is_special = allManageServiceObject.optString("is_special");
                String url = allManageServiceObject.optString("url");
                String order = allManageServiceObject.optString("order");
                String is_local = allManageServiceObject.optString("is_local");
                String is_h5 = allManageServiceObject.optString("is_h5");


                JSONArray third_dataArray = allManageServiceObject.optJSONArray("third_data");

                JSONArray common_dataArray = allManageServiceObject.optJSONArray("common_data");

                dataBean.setImage(images);
                dataBean.setItem(item);
                dataBean.setType(type);
                dataBean.setDistance(distance);
                dataBean.setP_type(p_type);
                dataBean.setArea_id(area_id);
                dataBean.setStatus(status);
                dataBean.setAppellation(appellation);
                dataBean.setIs_special(is_special);
                dataBean.setUrl(url);
                dataBean.setOrder(order);
                dataBean.setIs_local(is_local);


                dataBeans.add(dataBean);

                List<NewSecondSerivceModel.DataBean.ThirdDataBean> thirdDataBeans = new ArrayList<>();

                for (int i1 = 0; i1 < third_dataArray.length(); i1++) {
                    NewSecondSerivceModel.DataBean.ThirdDataBean thirdDataBean = new NewSecondSerivceModel.DataBean.ThirdDataBean();
                    JSONObject object = third_dataArray.optJSONObject(i1);

                    String t_image = object.optString("image");
                    String t_item = object.optString("item");
                    String t_type = object.optString("type");
                    String t_status = object.optString("status");
                    String t_appellation = object.optString("appellation");
                    String t_url = object.optString("url");
                    String t_click_num = object.optString("click_num");
                    String t_click_man = object.optString("click_man");
                    String t_active_img = object.optString("active_img");
                    String t_is_recommend = object.optString("is_recommend");

                    String tag_url = object.optString("tag_url");
                    String thirdis_h5 = object.optString("is_h5");
                    String thirdis_share = object.optString("is_share");
                    String is_sdk = object.optString("is_sdk");

                    thirdDataBean.setIs_recommend(t_is_recommend);

                    thirdDataBean.setImage(t_image);
                    thirdDataBean.setItem(t_item);
                    thirdDataBean.setType(t_type);
                    thirdDataBean.setStatus(t_status);
                    thirdDataBean.setAppellation(t_appellation);
                    thirdDataBean.setUrl(t_url);
                    thirdDataBean.setClick_num(t_click_num);
                    thirdDataBean.setClick_man(t_click_man);
                    thirdDataBean.setActive_img(t_active_img);
                    thirdDataBean.setTag_url(tag_url);
                    thirdDataBean.setThirdis_h5(thirdis_h5);
                    thirdDataBean.setIs_share(thirdis_share);
                    thirdDataBean.setIs_sdk(is_sdk);

                    thirdDataBeans.add(thirdDataBean);
                }

                // Cleared for every list entry, so after the loop bannerData holds only the last
                // entry's common_data.
                bannerData.clear();
                for (int x = 0; x < common_dataArray.length(); x++) {
                    CommonDataBean commonDataBean = new CommonDataBean();
                    JSONObject object = common_dataArray.getJSONObject(x);
                    String c_title = object.optString("title");
                    String c_image = object.optString("image");
                    String c_url = object.optString("url");
                    String c_is_share = object.optString("is_share");
                    String c_share_title = object.optString("share_title");
                    String c_share_url = object.optString("share_url");
                    String c_share_image = object.optString("share_image");


                    commonDataBean.setTitle(c_title);
                    commonDataBean.setImage(c_image);
                    commonDataBean.setUrl(c_url);
                    commonDataBean.setIs_share(c_is_share);
                    commonDataBean.setShare_title(c_share_title);
                    commonDataBean.setShare_url(c_share_url);
                    commonDataBean.setShare_image(c_share_image);
                    bannerData.add(commonDataBean);
                }

                // The group's item name is the key that the right adapter and the click handler
                // use to find these entries.
                thirdDataMap.put(dataBeans.get(j).getItem(), thirdDataBeans);
                // Re-applies the current selection to the left adapter after the setItems reset
                // above.
                categoryAdapter.setSelectedPosition(selectedPosition);
            }
            // Tells the host activity the category data is ready; this runs for the cached parse
            // as well as the network one.
            listener.onLoadFinished();
            // The partner image is hidden after a category reload; parseAllResponse shows it again
            // for a non-first category.
            if (industryImage.getVisibility() == View.VISIBLE){
                industryImage.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Value 0 builds the banner header and any other value builds the grid header; in both cases
     * an empty bannerData removes both headers.
     */
    private void updateBannerHeader(int isDate) {
        if (isDate == 0) {//更新banner
            bannerImages.clear();
            // Each header is removed before it is added, so repeated calls never stack the same
            // header twice, and the other header is removed so only one shows.
            if (bannerData.size() > 0 && bannerImages != null) {
                secondListView.removeHeaderView(headerView);
                secondListView.addHeaderView(headerView);
                secondListView.removeHeaderView(gridHeaderView);
                // The list gets extra first and last entries: for banners A, B, C it becomes A, A,
                // B, C, C, five views for three items.
                bannerImages.add(BannerImageFactory.
                        createImageView(getActivity(), bannerData.get(0).getImage(), imageOptions));
                for (int i = 0; i < bannerData.size(); i++) {
                    ZQImageViewRoundOval imageView =
                            BannerImageFactory.createImageView(getActivity(),
                                    bannerData.get(i).getImage(), imageOptions);
                    bannerImages.add(imageView);
                }
                bannerImages.add(BannerImageFactory.
                        createImageView(getActivity(), bannerData.get(bannerData.size() - 1).getImage(), imageOptions));
                // Looping and auto-advance every 2500 ms are on for several banners; the check
                // below turns them off for a single one.
                cycleViewPager.setCycle(true);
                cycleViewPager.setData(bannerImages, bannerData, bannerClickListener);
                cycleViewPager.setWheel(true);
                cycleViewPager.setTime(2500);
                setBannerPageListener();
                // With exactly one banner the pager is made static and hidden, even though the
                // header view stays in the list.
                if (bannerData.size() == 1) {
                    cycleViewPager.setScrollable(false);
                    cycleViewPager.hide();
                    cycleViewPager.setCycle(false);
                    cycleViewPager.setWheel(false);
                }
            } else {
                // No banner data means no header on the right list.
                secondListView.removeHeaderView(headerView);
                secondListView.removeHeaderView(gridHeaderView);
            }
        } else {        //更新grid
            if (bannerData.size() > 0) {
                secondListView.removeHeaderView(gridHeaderView);
                secondListView.removeHeaderView(headerView);
                // The grid header replaces any banner header and shows every bannerData item
                // through a new adapter.
                secondListView.addHeaderView(gridHeaderView);
                CommonGridAdapter adapter = new CommonGridAdapter(getActivity(), bannerData);
                headerGrid.setAdapter(adapter);
            } else {
                secondListView.removeHeaderView(headerView);
                secondListView.removeHeaderView(gridHeaderView);
            }
        }
    }

    /**
     * Parses the selected category's reply into dataBeans and thirdDataMap and rebinds the right
     * list; the first entry's common_data supplies the header items. dataBeans is cleared first,
     * but entries stay in thirdDataMap.
     */
    private void parseAllResponse(String content) {
        if (dataBeans.size() > 0) {
            dataBeans.clear();
        }
        try {
            JSONObject serviceObject = new JSONObject(content);
            // The reply must have a "data" array, and each entry a "third_data" array, else
            // length() is called on null; the first entry must also have "common_data".
            JSONArray dataArray = serviceObject.optJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                NewSecondSerivceModel.DataBean dataBean = new NewSecondSerivceModel.DataBean();
                JSONObject object = dataArray.optJSONObject(i);

                if (i == 0) {
                    bannerData.clear();
                    JSONArray common_dataArray = object.optJSONArray("common_data");
                    for (int x = 0; x < common_dataArray.length(); x++) {
                        CommonDataBean commonDataBean = new CommonDataBean();
                        JSONObject imageObject = common_dataArray.getJSONObject(x);
                        String title = imageObject.optString("title");
                        String image = imageObject.optString("image");
                        String url = imageObject.optString("url");
                        String isShare = imageObject.optString("is_share");
                        String shareTitle = imageObject.optString("share_title");
                        String shareUrl = imageObject.optString("share_url");
                        String shareImage = imageObject.optString("share_image");


                        commonDataBean.setTitle(title);
                        commonDataBean.setImage(image);
                        commonDataBean.setUrl(url);
                        commonDataBean.setIs_share(isShare);
                        commonDataBean.setShare_title(shareTitle);
                        commonDataBean.setShare_url(shareUrl);
                        commonDataBean.setShare_image(shareImage);
                        bannerData.add(commonDataBean);
                    }
                    // 第一个分类显示广告条，其余显示网格
                    if (selectedPosition == 0) {
                        // The header is rebuilt once, while the first entry is parsed, before any
                        // group is bound.
                        updateBannerHeader(0);
                    } else {
                        updateBannerHeader(1);
                    }
                }

                String images = object.optString("image");
                String item = object.optString("item");
                String type = object.optString("type");
                String distance = object.optString("distance");
                String p_type = object.optString("p_type");
                String area_id = object.optString("area_id");
                String status = object.optString("status");
                String appellation = object.optString("appellation");
                String is_special = object.optString("is_special");
                String url = object.optString("url");
                String order = object.optString("order");
                String is_local = object.optString("is_local");
                String is_h5 = object.optString("is_h5");


                JSONArray third_dataArray = object.optJSONArray("third_data");

                dataBean.setImage(images);
                dataBean.setItem(item);
                dataBean.setType(type);
                dataBean.setDistance(distance);
                dataBean.setP_type(p_type);
                dataBean.setArea_id(area_id);
                dataBean.setStatus(status);
                dataBean.setAppellation(appellation);
                dataBean.setIs_special(is_special);
                dataBean.setUrl(url);
                dataBean.setOrder(order);
                dataBean.setIs_local(is_local);
                dataBean.setIs_h5(is_h5);

                dataBeans.add(dataBean);

                List<NewSecondSerivceModel.DataBean.ThirdDataBean> thirdDataBeans = new ArrayList<>();

                for (int i1 = 0; i1 < third_dataArray.length(); i1++) {
                    NewSecondSerivceModel.DataBean.ThirdDataBean thirdDataBean = new NewSecondSerivceModel.DataBean.ThirdDataBean();
                    JSONObject thirdObject = third_dataArray.optJSONObject(i1);

                    String t_image = thirdObject.optString("image");
                    String t_item = thirdObject.optString("item");
                    String t_type = thirdObject.optString("type");
                    String t_status = thirdObject.optString("status");
                    String t_appellation = thirdObject.optString("appellation");
                    String t_url = thirdObject.optString("url");
                    String t_click_num = thirdObject.optString("click_num");
                    String t_click_man = thirdObject.optString("click_man");
                    String t_active_img = thirdObject.optString("active_img");
                    String t_is_recommend = thirdObject.optString("is_recommend");
                    String tag_url = thirdObject.optString("tag_url");
                    String thirdis_h5 = thirdObject.optString("is_h5");
                    String thirdis_share = thirdObject.optString("is_share");
                    String is_sdk = thirdObject.optString("is_sdk");

                    thirdDataBean.setIs_recommend(t_is_recommend);

                    thirdDataBean.setImage(t_image);
                    thirdDataBean.setItem(t_item);
                    thirdDataBean.setType(t_type);
                    thirdDataBean.setStatus(t_status);
                    thirdDataBean.setAppellation(t_appellation);
                    thirdDataBean.setUrl(t_url);
                    thirdDataBean.setClick_num(t_click_num);
                    thirdDataBean.setClick_man(t_click_man);
                    thirdDataBean.setActive_img(t_active_img);
                    thirdDataBean.setTag_url(tag_url);
                    thirdDataBean.setThirdis_h5(thirdis_h5);
                    thirdDataBean.setIs_share(thirdis_share);
                    thirdDataBean.setIs_sdk(is_sdk);

                    thirdDataBeans.add(thirdDataBean);
                }

                // Stored before the adapter is created below, so the adapter sees this group's
                // entries.
                thirdDataMap.put(dataBeans.get(i).getItem(), thirdDataBeans);
                // A new adapter is built and bound on every pass, each time with all groups parsed
                // so far; the one left after the loop covers every group.
                secondLevelAdapter = new SecondRightAdapter(getActivity(), dataBeans, thirdDataMap);
                secondListView.setAdapter(secondLevelAdapter);
                // Expands each group each time a new adapter is bound, since a new adapter starts
                // with all groups collapsed.
                expandAllGroups();

                // The first category never shows the partner image; the others load their
                // coopert_img into it and show it.
                if(selectedPosition == 0){
                    if (industryImage.getVisibility() == View.VISIBLE){
                        industryImage.setVisibility(View.GONE);
                    }
                }else {
                    imageLoader.displayImage(firstServices.get(selectedPosition).getCoopert_img(),industryImage);
                    if (industryImage.getVisibility() == View.GONE){
                        industryImage.setVisibility(View.VISIBLE);
                    }
                }

                // Routes a third-level tap. is_h5 "1" with is_sdk "1" opens the ride-hailing page
                // for logged-in users; is_h5 "1" with is_sdk "0" opens a URL; any other is_h5
                // opens the special third-level page for logged-in users, and logged-out users get
                // the login screen.
                secondLevelAdapter.setOnServiceItemClickListener(new SecondRightAdapter.OnServiceItemClickListener() {
                    @Override
                    public void onChildClick(int childPosition, int groupPosition) {
                        // 三级页面点击统计
                        reportFansClick(childPosition, groupPosition,
                                Double.parseDouble(locationSettings.getSetLongitude()),
                                Double.parseDouble(locationSettings.getSetLatitude()), "0");
                        // Every lookup goes through the group's item name, so it reads the entries
                        // last stored under that name.
                        if ("1".equals(thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getThirdis_h5())) {
                            if ("1".equals(thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getIs_sdk())) {
                                if (userInfo5.isLogin()) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("phone", userInfo5.getUserPhone());
                                    // Only the user's phone is passed to the ride-hailing SDK
                                    // page.
                                    DiDiWebActivity.showDDPage(getActivity(), map);
                                } else {
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            } else if ("0".equals(thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getIs_sdk())) {
                                // URLs containing "m.v.qq.com" are handed to the system with a
                                // VIEW intent, so whatever app handles the URI opens it; other
                                // URLs open in the in-app web view.
                                if (thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getUrl().contains("m.v.qq.com")) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri url = Uri.parse(thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getUrl());
                                    intent.setData(url);
                                    startActivity(intent);
                                } else {
                                    // The extras carry what the web view needs to show and share
                                    // the entry: h5 flag, URL, title, click count, image, type and
                                    // share flag.
                                    Intent intent = new Intent(getActivity(), NewPublicWebviewActivity.class);
                                    intent.putExtra("is_h5", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getThirdis_h5());
                                    intent.putExtra("url", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getUrl());
                                    intent.putExtra("title", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getItem());
                                    intent.putExtra("clickNum", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getClick_num());
                                    intent.putExtra("imageUrl", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getImage());
                                    intent.putExtra("type", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getType());
                                    intent.putExtra("shareTitle", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getType());
                                    intent.putExtra("is_share", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getIs_share());

                                    startActivity(intent);
                                }
                            }
                        } else {
                            // Entries whose is_h5 is not "1", including an empty value, go to the
                            // special third-level page, which requires login.
                            if (userInfo5.isLogin()) {
                                Intent intent = new Intent(getActivity(), SpecialThirhActivity.class);
                                intent.putExtra("twoType", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getType());
                                intent.putExtra("twoitem", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getItem());
                                intent.putExtra("url", thirdDataMap.get(dataBeans.get(groupPosition).getItem()).get(childPosition).getUrl());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a click report with the tapped entry's type. isFirst "1" reads firstServices at
     * position; anything else reads entry position of group parentPosition through thirdDataMap.
     * Both indices must be valid for the current data.
     */
    private void reportFansClick(int position, int parentPosition, double longitude, double latitude, String isFirst) {
        FansClickRequest fansClickRequest = new FansClickRequest("https://www.app-server.example/Frontserver/Fansclick/index",
                this, RequestCode.fansclick_index, getActivity());

        // String comparison on "1"; callers pass "1" for left-list rows and "0" for third-level
        // entries.
        if ("1".equals(isFirst)) {
            fansClickRequest.setType(firstServices.get(position).getType());
        } else {
            fansClickRequest.setType(thirdDataMap.get(dataBeans.get(parentPosition).getItem()).get(position).getType());
        }
        fansClickRequest.setLongitude(longitude);
        fansClickRequest.setLatitude(latitude);
        fansClickRequest.send();
    }

    /**
     * Opens every group of the current adapter; with the group click consumed in initViews, groups
     * stay open.
     */
    private void expandAllGroups() {
        int numGroup = secondLevelAdapter.getGroupCount();

        for (int i = 0; i < numGroup; i++) {
            secondListView.expandGroup(i);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failed request only closes the dialog; the lists keep their current data and nothing
        // is retried.
        loadingDialog8.cancel();
    }

    protected void onReset() {
    }

    /**
     * Selects a category by name after closing the dialog; an empty name falls back to the first
     * category, so firstServices must not be empty.
     */
    public void onCategoryResult(String categoryName) {
        loadingDialog8.cancel();
        String selectedCategoryName = categoryName;
        if (TextUtils.isEmpty(selectedCategoryName)) {
            selectedCategoryName = firstServices.get(0).getItem();
        }
        selectCategoryByName(selectedCategoryName);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public CharSequence getTitle(Resources resources) {
        // Fixed title text, independent of resources.
        return "ListView";
    }

    /**
     * Scrolls the right list by yy pixels over the given time; the duration is cast to int, so
     * values above the int range wrap.
     */
    public void scrollRightList(int yy, long duration) {
        if (secondListView != null) {
            secondListView.smoothScrollBy(yy, (int) duration);
        }
    }

    /**
     * Answers for the pane that last changed scroll state: negative direction asks about scrolling
     * up, positive about scrolling down. It returns false if that list is not yet created.
     */
    public boolean canScroll(int direction) {
        if (rightScrolling) {
            if (secondListView != null) {
                return secondListView.canScrollVertically(direction);
            }
        } else {
            if (categoryListView != null) {
                return categoryListView.canScrollVertically(direction);
            }
        }
        return false;
    }

    /**
     * Created with the fragment, so it exists before updateBannerHeader passes it to the pager; a
     * banner tap opens its URL in the shared web view with its title.
     */
    private CycleViewPagerAdvence.OnBannerClickListener bannerClickListener =
            new CycleViewPagerAdvence.OnBannerClickListener() {
                @Override
                public void onBannerClick(CommonDataBean dataBean, int position, View view) {
                    Intent intent = new Intent(getActivity(), WebviewPublic.class);
                    intent.putExtra("title", dataBean.getTitle());
                    intent.putExtra("url", dataBean.getUrl());
                    startActivity(intent);
                }
            };

    private void setBannerPageListener() {
        // Replaces any earlier page listener each time updateBannerHeader rebuilds the banner;
        // page changes trigger no action here.
        cycleViewPager.setOnPageChangeListener(new CycleViewPagerAdvence.OnBannerPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });
    }

}
