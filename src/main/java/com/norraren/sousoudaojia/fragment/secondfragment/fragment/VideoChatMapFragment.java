/*
 * Shows a map screen of nearby chat users: it centres a Baidu map on a stored or freshly located
 * point, asks the server for the list of users of the selected type around that point, and draws
 * one avatar marker per entry. Every server reply comes back through onRequestSuccess, which
 * dispatches on the request code to handlers that update shared fields such as cardList,
 * markerList, typeId, onlineState and realNameStatus. needRecenter ties the steps together:
 * actions that move the search point or change the type set it, and the list handler then redraws
 * the user's own marker and, once every avatar marker has loaded, fits the camera and clears the
 * flag. Panning more than 100 metres, picking a city or relocating reloads the list, and tapping a
 * marker opens a ViewPager of cards chosen by longitude. Further dialogs switch online status,
 * toggle following and run a real-name form whose request is sent only after the IM login step.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AccreditRequest;
import com.norraren.sousoudaojia.request.AccreditTypeRequest;
import com.norraren.sousoudaojia.request.ActionTypeOrderRequest;
import com.norraren.sousoudaojia.request.FollowRequest;
import com.norraren.sousoudaojia.request.HomeConfigRequest;
import com.norraren.sousoudaojia.request.LeaveTalkRequest;
import com.norraren.sousoudaojia.request.OnlineStatusRequest;
import com.norraren.sousoudaojia.request.TalkMessageRequest;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.entity.TopicClassEntity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.DepthPageTransformer;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.GridAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.MapCardAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.TypeAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.VideroChatMapComeActivity;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.newhome.model.MapMarkModel;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.HorizontalListView;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.tencent.TIMManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click, geocoder, HTTP, card-adapter and IM callback, so each handler
 * has to branch on a view id or a request code, and all of them read and write the same fields.
 */
public class VideoChatMapFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, OnGetGeoCoderResultListener, HttpCallback, MapCardAdapter.MapCardListener, ImCallback {
    /**
     * View owned by the host activity and looked up in onActivityCreated; it is shown behind the
     * card pager and a tap on it closes the cards, so it stays null until the activity has been
     * created.
     */
    private View baseFragmentView;
    /**
     * Type filter sent with every list request: "0" when there is no Tag extra, otherwise unset
     * until the accredit-type reply arrives, and later replaced by whichever type the user picks.
     */
    private String typeId;
    /**
     * Tag extra from the launch intent; while it is non-empty, onResume skips its own list load
     * and the first list reply opens the apply form, after which handleTalkList sets it to an
     * empty string.
     */
    private String tag;
    public String address;
    private ImageView reLocationImage, popTitleImage, orderAnimImage, messageImage, privateMessageImage;
    private RelativeLayout titleLayout, orderAnimLayout, messageLayout;
    private LinearLayout cityLayout, backButtonLayout;
    private String waitPreTime;
    /**
     * Filled from wait_talk_order_text on each successful list reply; stays null until the first
     * reply arrives.
     */
    private ArrayList<String> waitTexts;
    private MapView mapView;
    private BaiduMap baiduMap;
    private GeoCoder geoCoder = null;
    private AppPrefs userCache;
    private String defaultTitle;
    private String talkTitle;
    public ViewPager viewPager;
    private PopupWindow popupWindow;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * One map per user entry of the last list reply, keyed by the JSON field names; the card pager
     * and marker taps find entries by their longitude string.
     */
    private List<HashMap<String, Object>> cardList = new ArrayList();
    /**
     * Avatar marker records in the order their images finished loading, oldest first;
     * handleTalkList trims from the front and zoomToFitMarkers scans all of them.
     */
    private ArrayList<HashMap<String, MapMarkModel>> markerList = new ArrayList();
    private CircleImageView avatarImage;
    private MapCardAdapter cardAdapter;
    private ToastHelper toastHelper;
    private Dialog loadingDialog;
    private AppPreferences localSettings;
    private LatLng targetLatLng;
    private GridView popGrid;
    private GridAdapter gridAdapter;
    private ImageView popupImage;
    private TextView popTitleText, cityNameText;
    public String cityName;
    /**
     * is_realname from the list reply: "1" makes a camera tap show the auditing notice, and only
     * "3" makes the reply's real_name and idcard_num be read into realName and realIdCard.
     */
    private String realNameStatus = "", realName, realIdCard;
    private LinearLayout popupLinear;
    private RelativeLayout mapNumberLayout;
    private ImageView cameraImage, personImage, idNumberImage;
    private Button followButton;
    /**
     * Card index of the last follow toggle, -1 until one happens; the follow reply writes
     * is_follow back into the card at this index.
     */
    private int followPosition = -1;
    private Dialog onlineDialog, applyDialog;
    private EditText nameEdit, idCardEdit;
    private String inputName, inputIdCard;
    private TextView cancelButton, authButton;
    private RelativeLayout unusedLayout;
    private LocationClient locationClient;
    private String district, province;
    /**
     * Current search point, set from preferences, a location fix, a chosen city or the map centre
     * after a pan, and sent with list, count and order requests.
     */
    private double latitude, longitude;
    /**
     * Map centre captured when a camera change starts, compared with the centre when it finishes
     * to decide whether to reload.
     */
    private double lastLng, lastLat;
    /**
     * Equatorial radius in metres, which makes getDistance return metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * When true, the next list reply redraws the user marker, drops old marker records and fits
     * the camera once all avatar markers exist; zoomToFitMarkers sets it back to false.
     */
    private boolean needRecenter = true;
    private String talkTag;
    /**
     * Set only after the apply form passes validation; submitAuthIfPending sends the
     * authentication request only while it is true.
     */
    private boolean pendingAuth = false;
    /**
     * Set after the first successful list reply; until then every failed list request also reports
     * false to dataListener.
     */
    private boolean hasReportedLoaded;
    private MyReceiver messageReceiver = null;
    /**
     * "1" when the launch intent carried a non-empty isTiaoZhuan extra, otherwise "0".
     */
    private String tiaoZhuanFlag = "0";
    private String isAccredit = "";
    private Dialog accreditDialog;
    /**
     * is_online from the server; "1" shows off_line_icon and makes the status button offer "0",
     * any other value shows on_line_icon and offers "1".
     */
    private String onlineState = "";
    private View mapBgView, popBgView;
    /**
     * currentPosition is the last picked type index and is used to read is_accredit from typeList
     * on a camera tap.
     */
    private int currentPosition, typePosition;
    private Intent launchIntent;
    private List<HashMap<String, String>> typeList, typeListFull;
    private HorizontalListView horizontalListView;
    private TypeAdapter typeListAdapter;
    private OnDataLoadListener dataListener;
    AnimationDrawable messageAnimation;
    private PopupWindow noDredgePopup;
    private ImLoginHelper loginHelper;
    private TextView orderNumberText;
    private ImageView onlineImage;
    /**
     * Request code for the city picker; onActivityResult acts only on this code together with a
     * result code of 2.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 16;
    private View rootView;

    /**
     * Must be set before the first list reply to receive the one-time success notification.
     */
    public void setDataListener(OnDataLoadListener listener) {
        this.dataListener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the host activity's view is only available from this point;
        // showCardPager and hideMapCards both use it.
        baseFragmentView = getActivity().findViewById(R.id.base_fragment_view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.video_chat_map_activity, null);
        // Many later calls use this static activity as their Context, so it has to be set before
        // initViews runs.
        MineOrderActivity.currentActivity = getActivity();
        // Order matters here: initViews creates baiduMap, localSettings and cityNameText, all of
        // which restoreLastLocation then uses.
        initViews();
        initImageOptions();
        restoreLastLocation();
        // A non-empty isTiaoZhuan extra opens VideroChatMapComeActivity straight away, on top of
        // this screen.
        if (!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("isTiaoZhuan"))) {
            tiaoZhuanFlag = "1";
            startActivity(new Intent(getActivity(), VideroChatMapComeActivity.class));
        } else {
            tiaoZhuanFlag = "0";
        }
        // The receiver stays registered until onDestroy and reacts to push payloads of type 7 and
        // type 9.
        messageReceiver = new MyReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.norraren.sousoudaojia.service.PushIntentService");
        getActivity().registerReceiver(messageReceiver, mIntentFilter);
        return rootView;
    }

    public ArrayList<String> getWaitTexts() {
        return waitTexts;
    }

    public String getWaitPreTime() {
        return waitPreTime;
    }

    /**
     * Holds default_title from the last successful list reply.
     */
    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    /**
     * Holds the news_counts string stored by handleTalkMessage.
     */
    public String getTalkTitle() {
        return talkTitle;
    }

    public void setTalkTitle(String talkTitle) {
        this.talkTitle = talkTitle;
    }

    /**
     * Sent after an authentication reply that carries a non-empty message, using the cached user
     * id, the current search point and typeId.
     */
    private void requestActionTypeOrder() {
        ActionTypeOrderRequest request = new ActionTypeOrderRequest("https://www.app.example/Frontserver/Talkorder/action_type_order", this, RequestCode.ACTION_TYPE_ORDER, getActivity());
        request.setExtra(userCache.getUserId());
        request.setLongitude("" + longitude);
        request.setLatitude("" + latitude);
        request.setTypeId(typeId);
        request.send();
    }

    private void initImageOptions() {
        // Every avatar load, marker bitmaps included, uses these options: the default drawable for
        // empty, failing or still-loading URLs, memory and disk caching, exact scaling in RGB_565
        // and a 300 ms fade-in.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.souchat_default)
                .showImageOnFail(R.drawable.souchat_default).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).showImageOnLoading(R.drawable.souchat_default)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Cards are matched to a tapped marker by comparing longitude values. The marker's string and
     * the server's text are both parsed as doubles before comparing. When nothing
     * matches, the result is 0, so the pager opens on the first card.
     */
    private int findPositionByLongitude(List<HashMap<String, Object>> cardList, String longitude) {
        // Index returned when no card matches.
        int result = 0;
        for (int i = 0; i < cardList.size(); i++) {
            String cardLongitude = (String) cardList.get(i).get("longitude");
            // A non-empty card longitude that is not a number makes parseDouble throw
            // NumberFormatException, which nothing here catches.
            if (!TextUtils.isEmpty(cardLongitude) && Double.parseDouble(longitude) == Double.parseDouble(cardLongitude)) {
                result = i;
                break;
            }
        }
        return result;
    }

    private void showCardPager(String longitude) {
        // Does nothing while the pager is already open, so tapping another marker then does not
        // move to a different card.
        if (viewPager.getVisibility() == View.GONE) {
            baseFragmentView.setVisibility(View.VISIBLE);
            int position = findPositionByLongitude(cardList, longitude);
            // A fresh adapter is built on each opening, so it binds the current cardList including
            // any follow changes written into it.
            cardAdapter = new MapCardAdapter(cardList, MineOrderActivity.currentActivity);
            cardAdapter.setListener(this);
            viewPager.setAdapter(cardAdapter);
            cardAdapter.notifyDataSetChanged();
            viewPager.setPageTransformer(false, new DepthPageTransformer());
            // Keeps three pages on each side alive so the depth transformer has neighbouring pages
            // to draw.
            viewPager.setOffscreenPageLimit(3);
            // The start page is set after the adapter is attached so that the item exists.
            viewPager.setCurrentItem(position);
            viewPager.setVisibility(View.VISIBLE);
            mapBgView.setVisibility(View.VISIBLE);
            baseFragmentView.setOnClickListener(this);
        }
    }

    public boolean isNotLoggedIn() {
        // A null id in MySelfInfo counts as not logged in.
        return MySelfInfo.getInstance().getId() == null;
    }

    private void initViews() {
        userCache = AppPrefs.getInstance(getActivity());
        toastHelper = new ToastHelper(getActivity());
        localSettings = AppPreferences.getInstance(getActivity());
        launchIntent = getActivity().getIntent();
        tag = launchIntent.getStringExtra("Tag");
        // A Tag extra means the type must come from the server first, and handleTypeId then starts
        // the list load; without it type "0" is used right away.
        if (!TextUtils.isEmpty(tag)) {
            requestAccreditType();
        } else {
            typeId = "0";
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // Created once and not cancelable with back; list replies, list failures and the order
        // reply cancel it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper.showLoadingDialog(MineOrderActivity.currentActivity, "");
            loadingDialog.setCancelable(false);
        }
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.specia_thirh_title);
        backButtonLayout = (LinearLayout) rootView.findViewById(R.id.video_chat_boback);
        viewPager = (ViewPager) rootView.findViewById(R.id.video_chat_viewPager);
        int scrrenWidth = ScreenUtil.getScreenWidth(MineOrderActivity.currentActivity);
        int scrrenHeight = ScreenUtil.getScreenHeight(MineOrderActivity.currentActivity);
        int dist = scrrenHeight / 2;
        // Side padding of a tenth of the screen width lets neighbouring cards peek in; on a 1080
        // px wide screen each page is 864 px wide and the pager is 1080 px plus 5 dp tall.
        viewPager.setPadding(scrrenWidth / 10, 0, scrrenWidth / 10, 0);
        viewPager.getLayoutParams().height = scrrenWidth + ScreenUtil.dpToPx(MineOrderActivity.currentActivity, 5.0F);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.video_chat_right_image);
        messageImage = (ImageView) rootView.findViewById(R.id.message_img);
        messageLayout = (RelativeLayout) rootView.findViewById(R.id.message_rel);
        cameraImage = (ImageView) rootView.findViewById(R.id.video_chat_camera);
        personImage = (ImageView) rootView.findViewById(R.id.video_chat_person);
        cityLayout = (LinearLayout) rootView.findViewById(R.id.video_chat_title_choose_city_title_choose_city);
        cityNameText = (TextView) rootView.findViewById(R.id.video_chat_city_name);
        mapView = (MapView) rootView.findViewById(R.id.video_chat_map_sou);
        mapBgView = rootView.findViewById(R.id.map_bg);
        popBgView = rootView.findViewById(R.id.pop_bg);
        typeList = new ArrayList<>();
        typeListFull = new ArrayList<>();
        horizontalListView = (HorizontalListView) rootView.findViewById(R.id.horizontal_lv);
        popupLinear = (LinearLayout) rootView.findViewById(R.id.popup_linear);
        popupImage = (ImageView) rootView.findViewById(R.id.popup_image);
        typeListAdapter = new TypeAdapter(MineOrderActivity.currentActivity);
        horizontalListView.setAdapter(typeListAdapter);
        // The first type chip starts out selected.
        typeListAdapter.setSelectedPosition(0);
        horizontalListView.setOnItemClickListener(this);
        popupLinear.setOnClickListener(this);
        reLocationImage = (ImageView) rootView.findViewById(R.id.video_chat_reLocation);
        onlineImage = (ImageView) rootView.findViewById(R.id.is_online_img);
        orderAnimImage = (ImageView) rootView.findViewById(R.id.video_chat_right_image_animail);
        orderAnimLayout = (RelativeLayout) rootView.findViewById(R.id.video_chat_right_image_animail_rl);
        orderAnimLayout.setVisibility(View.GONE);
        orderAnimLayout.setOnClickListener(this);
        onlineImage.setOnClickListener(this);
        privateMessageImage = (ImageView) rootView.findViewById(R.id.video_chat_private_message);
        View child = mapView.getChildAt(1);
        if (null != child && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // Zoom is limited to levels 5 through 19, and compass, rotation and tilt gestures are
        // turned off so the map stays north-up and flat.
        baiduMap.setMaxAndMinZoomLevel(19.0f, 5.0f);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mapNumberLayout = (RelativeLayout) rootView.findViewById(R.id.video_chat_map_number_layout);
        idNumberImage = (ImageView) rootView.findViewById(R.id.id_video_number);
        orderNumberText = (TextView) rootView.findViewById(R.id.video_order_number);
        // Listeners are bound last because baiduMap and every view they attach to must already
        // exist.
        bindListeners();
    }

    private void requestAccreditType() {
        // The reply is handled by handleTypeId, which then loads the list.
        new AccreditTypeRequest("https://www.app.example/Frontserver/Talkorder/get_accredit_type", this, RequestCode.GET_AUTHTAION_TYPEID, getActivity()).send();
    }

    private void bindListeners() {
        cityLayout.setOnClickListener(this);
        cameraImage.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        personImage.setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
        reLocationImage.setOnClickListener(this);
        privateMessageImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        mapBgView.setOnClickListener(this);
        mapNumberLayout.setOnClickListener(this);
    }

    private void requestLeaveTalk() {
        new LeaveTalkRequest("https://www.app.example/Frontserver/Talkother/action_leave_talk", this, RequestCode.TALKOTHER_ACTION_LEAVE_TALK, getActivity()).send();
    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view of this fragment and its dialogs, chosen by view
        // id; ids from a dialog only reach here once that dialog has been built.
        switch (v.getId()) {
            case R.id.video_chat_title_choose_city_title_choose_city:
                Intent cityIntent = new Intent();
                cityIntent.putExtra("city_name", cityName);
                cityIntent.putExtra("user_address", address);
                cityIntent.putExtra("type_status", "address");
                cityIntent.setClass(getActivity(), ChooseCityActivity.class);
                startActivityForResult(cityIntent, REQUEST_CODE_CHOOSE_CITY);
                break;
            case R.id.video_chat_reLocation:
                // Relocating discards the current overlays and marks the next list reply to refit
                // the camera around the new fix.
                needRecenter = true;
                initLocation();
                if (baiduMap != null) {
                    baiduMap.clear();
                }
                break;
            case R.id.video_chat_camera:
                // The type index is capped at 3 before is_accredit is read from typeList, so any
                // pick above 3 uses the fourth entry.
                if (currentPosition > 3) {
                    currentPosition = 3;
                }
                isAccredit = typeList.get(currentPosition).get("is_accredit");
                // When is_accredit is "1": a realNameStatus of "1" shows the auditing notice, any
                // other status opens the form, prefilled only when both a name and an ID number
                // are known.
                if ("1".equals(isAccredit)) {
                    if (realNameStatus.equals("1")) {
                        showAuditingDialog();
                    } else {
                        showApplyDialog(realName, realIdCard);
                    }
                } else {
                    // Types without the "1" flag clear any pending authentication and only check
                    // the camera permission.
                    pendingAuth = false;
                    checkCameraPermission();
                }
                break;
            case R.id.video_chat_right_image:
                startActivity(new Intent(MineOrderActivity.currentActivity, VideoChatProfileActivity.class));
                break;
            case R.id.authentication_btn:
                // Inputs are trimmed before validation, so a name made of spaces counts as empty.
                inputName = nameEdit.getText().toString().trim();
                inputIdCard = idCardEdit.getText().toString().trim();
                try {
                    if (validateAuthInput()) {
                        pendingAuth = true;
                        checkCameraPermission();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.base_fragment_view:
                hideMapCards();
                break;
            case R.id.cancel_btn:
                applyDialog.dismiss();
                break;
            case R.id.popup_linear:
                showServicePopup();
                break;
            case R.id.video_chat_boback:
                // Back closes the topmost layer first: the card pager, then the service popup, and
                // only when neither is open does it leave the chat screen.
                if (viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setVisibility(View.GONE);
                    mapBgView.setVisibility(View.GONE);
                } else if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Leaving clears the stored chat session, peer id, peer name and open flag
                    // before telling the server and finishing the activity held in
                    // BaseFragmentActivity.currentActivity.
                    localSettings.setChatSessionId("");
                    localSettings.setChatPeerId("");
                    localSettings.setChatPeerName("");
                    localSettings.setIsOpenSouChat("");
                    requestLeaveTalk();
                    BaseFragmentActivity.currentActivity.finish();
                }
                break;
            case R.id.home_popupwindow_Imageview_title:
                hidePopupAnim();
                popupWindow.dismiss();
                break;
            case R.id.is_online_img:
                // Status can only be switched when the stored open flag is "1"; otherwise the
                // not-opened popup is shown over the host view.
                if ("1".equals(localSettings.getIsOpenSouChat())) {
                    // A current state of "1" offers switching to "0" and any other state offers
                    // "1"; the chosen value is sent only when the dialog's confirm label is
                    // tapped.
                    if (onlineState.equals("1")) {
                        showOnlineDialog("0", "隐身", "隐身后您的位置将不在地图上显示");
                    } else {
                        showOnlineDialog("1", "上线", "上线后您的位置将显示在地图上");
                    }
                } else {
                    baseFragmentView.setVisibility(View.VISIBLE);
                    showNoDredgeDialog();
                }
                break;
            case R.id.map_bg:
                hideMapCards();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for CAMERA only when it is not already held; a denial shows a short toast.
     */
    private void checkCameraPermission() {
        String[] deniedPermission = {"android.permission.CAMERA"};
        if (!PermissionsManager.getInstance().hasAllPermissions(MineOrderActivity.currentActivity, deniedPermission)) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), deniedPermission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied(String permission) {
                    Toast.makeText(MineOrderActivity.currentActivity, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The dialog is created once and reused; it cannot be closed with back or an outside tap, only
     * with its single button.
     */
    private void showAuditingDialog() {
        if (accreditDialog == null) {
            accreditDialog = new Dialog(MineOrderActivity.currentActivity, R.style.MyDialog);
        }
        getActivity().getWindow().setBackgroundDrawable(new BitmapDrawable());
        accreditDialog.setContentView(R.layout.dialog_alert1);
        accreditDialog.setCanceledOnTouchOutside(false);
        accreditDialog.setCancelable(false);
        TextView contentTxtViewOne = (TextView) accreditDialog.findViewById(R.id.tvDialogContent);
        TextView contentTxtViewTwo = (TextView) accreditDialog.findViewById(R.id.tvDialogContent1);
        TextView yesTxtView = (TextView) accreditDialog.findViewById(R.id.btnDialogOk);
        contentTxtViewOne.setVisibility(View.GONE);
        contentTxtViewTwo.setText("您的信息正在审核中，我们将会以最快速度审核您的信息");
        yesTxtView.setText("我知道了");
        yesTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != accreditDialog) {
                    accreditDialog.dismiss();
                }
            }
        });
        accreditDialog.show();
    }

    /**
     * The dialog object is reused but its content is inflated again on each call, so the confirm
     * listener always captures the current temp.
     */
    private void showOnlineDialog(final String temp, String title, String content) {
        if (onlineDialog == null) {
            onlineDialog = new Dialog(MineOrderActivity.currentActivity, R.style.MyDialog);
        }
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(MineOrderActivity.currentActivity).inflate(R.layout.online_dialog_layout, null);
        TextView titleTV = (TextView) rootView.findViewById(R.id.title_tv);
        TextView contentTV = (TextView) rootView.findViewById(R.id.content_tv);
        TextView onLine = (TextView) rootView.findViewById(R.id.off_line);
        titleTV.setText(title);
        contentTV.setText(content);
        onLine.setText(title);
        onlineDialog.setContentView(rootView);
        onlineDialog.setCanceledOnTouchOutside(true);
        rootView.findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlineDialog.dismiss();
            }
        });
        onLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOnline(temp);
                onlineDialog.dismiss();
            }
        });
        Window dialogWindow = onlineDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 75% of the screen, for example 810 px on a 1080 px screen, with half dimming
        // behind the dialog.
        lp.width = (int) (ScreenUtil.getScreenWidth(MineOrderActivity.currentActivity) * 0.75);
        lp.dimAmount = 0.5f;
        onlineDialog.show();
    }

    /**
     * The reply's is_online value updates onlineState and the status icon in onRequestSuccess.
     */
    private void requestOnline(String temp) {
        OnlineStatusRequest request = new OnlineStatusRequest("https://www.app.example/Frontserver/Talkorder/action_online", this, RequestCode.ACTION_ONLINE, MineOrderActivity.currentActivity);
        request.setIsOnline(temp);
        request.send();
    }

    /**
     * Uses the trimmed name and ID number captured when the auth button was tapped.
     */
    private void requestAuthentication() {
        AccreditRequest request = new AccreditRequest("https://www.app.example/Frontserver/Talksou/talk_accredit", this, RequestCode.IS_AUTHENTICATION, MineOrderActivity.currentActivity);
        request.setRealName(inputName);
        request.setCardId(inputIdCard);
        request.send();
    }

    /**
     * Checks run in this order and stop at the first failure, each showing a toast: a non-empty
     * name that RandomUtil rejects, an empty ID number, an ID number for which validateIdCard
     * returns a non-empty message, then an empty name. For example, an empty name with a valid ID
     * number passes the first three checks and fails the last one.
     */
    private boolean validateAuthInput() throws ParseException {
        if (!TextUtils.isEmpty(inputName) && !RandomUtil.isValidName(inputName)) {
            toastHelper.show(MineOrderActivity.currentActivity, "请填写您的正确姓名");
            return false;
        }
        if (TextUtils.isEmpty(inputIdCard)) {
            toastHelper.show(MineOrderActivity.currentActivity, "请填写您的正确身份证号");
            return false;
        }
        if (!TextUtils.isEmpty(inputIdCard)) {
            if (!TextUtils.isEmpty(RandomUtil.validateIdCard(inputIdCard))) {
                toastHelper.show(MineOrderActivity.currentActivity, "请填写您的正确身份证号");
                return false;
            }
        }
        if (TextUtils.isEmpty(inputName)) {
            toastHelper.show(MineOrderActivity.currentActivity, "请填写您的正确姓名");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds the form on each call and reassigns nameEdit, idCardEdit and both buttons, so
     * onClick always reads the newest form.
     */
    private void showApplyDialog(String name, String idCard) {
        if (applyDialog == null) {
            applyDialog = new Dialog(MineOrderActivity.currentActivity, R.style.MyDialog);
        }
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(MineOrderActivity.currentActivity).inflate(R.layout.video_apply_layout, null);
        applyDialog.setContentView(rootView);
        applyDialog.setCancelable(false);
        nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
        idCardEdit = (EditText) rootView.findViewById(R.id.edit_card);
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
            nameEdit.setText(name);
            idCardEdit.setText(idCard);
        }
        cancelButton = (TextView) rootView.findViewById(R.id.cancel_btn);
        authButton = (TextView) rootView.findViewById(R.id.authentication_btn);
        // The name is capped at 10 characters by a filter and the ID number at 18 by
        // NameLengthWatcher.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        idCardEdit.addTextChangedListener(new NameLengthWatcher(idCardEdit));
        cancelButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        Window dialogWindow = applyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int width = ScreenUtil.getScreenWidth(MineOrderActivity.currentActivity);
        // 80% of the screen width, for example 864 px on a 1080 px screen.
        lp.width = (int) (width * 0.8);
        lp.dimAmount = 0.5f;
        applyDialog.show();
    }

    /**
     * Builds a new popup on each call, anchored below the title bar; it shows typeListFull in a
     * grid whose picks go to itemClickListener.
     */
    private void showServicePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = layoutInflater.inflate(R.layout.home_service_popup, null);
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int stateBarHeight = frame.top;
        popTitleText = (TextView) popUpView.findViewById(R.id.home_popupwindow_textview_title);
        popTitleImage = (ImageView) popUpView.findViewById(R.id.home_popupwindow_Imageview_title);
        popTitleImage.setOnClickListener(this);
        popGrid = (GridView) popUpView.findViewById(R.id.home_popupwindow_gridview);
        // The grid adapter is replaced only when typeListFull has entries; with an empty list the
        // previous adapter, or none, stays in place.
        if (typeListFull.size() > 0) {
            gridAdapter = new GridAdapter(MineOrderActivity.currentActivity, typeListFull);
        }
        popGrid.setAdapter(gridAdapter);
        popGrid.setOnItemClickListener(itemClickListener);
        // Any touch on the popup content dismisses it, and the dismiss listener always hides the
        // dimming view.
        popUpView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        // A background drawable is set so outside touches and back can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popBgView.setVisibility(View.GONE);
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The dimming view fades in before the popup appears.
        showPopupEnterAnim();
        popupWindow.setAnimationStyle(R.style.ServiceGridviewPopuAnimation);
        popupWindow.showAsDropDown(titleLayout);
    }

    private void showPopupEnterAnim() {
        Animation enterAnimation = AnimationUtils.loadAnimation(MineOrderActivity.currentActivity, R.anim.popup_background_enter);
        popBgView.setAnimation(enterAnimation);
        // An alpha of 200 out of 255 keeps the dimming view mostly opaque.
        popBgView.getBackground().setAlpha(200);
        popBgView.setVisibility(View.VISIBLE);
    }

    private void hidePopupAnim() {
        Animation exitAnimation = AnimationUtils.loadAnimation(MineOrderActivity.currentActivity, R.anim.popup_background_exit);
        popBgView.setAnimation(exitAnimation);
        popBgView.setVisibility(View.GONE);
    }

    /**
     * Haversine distance in metres between two points, longitude given before latitude; for
     * example a shift of 0.001 degrees in latitude gives about 111 m, since 6378137 × 0.001 × π /
     * 180 is about 111.3.
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        double distancePerPixels = 0;
        double radiansLatitude1 = toRadians(latitude1);
        double radiansLatitude2 = toRadians(latitude2);
        double degreedifference = radiansLatitude1 - radiansLatitude2;
        double radiansLongitude1 = toRadians(longitude1);
        double radiansLongitude2 = toRadians(longitude2);
        double radiansLongitudedifference = radiansLongitude1 - radiansLongitude2;
        double juli = 2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.pow(Math.sin(degreedifference / 2), 2) + Math.cos(radiansLatitude1) * Math.cos(radiansLatitude2)
                * Math.pow(Math.sin(radiansLongitudedifference / 2), 2)));
        juli = Math.round(juli * 10000d) / 10000;
        distancePerPixels = juli;
        return distancePerPixels;
    }

    private void initLocation() {
        // The client and its listener are created only once; later calls just start it again.
        if (locationClient == null) {
            locationClient = new LocationClient(MineOrderActivity.currentActivity);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // Fixes are requested in high-accuracy mode as bd09ll coordinates with an address and
            // 10 seconds between scans.
            option.setScanSpan(1000 * 10);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
        }
        startLocating();
    }

    /**
     * For the host to call when this fragment becomes visible; does nothing while the user-visible
     * hint is false.
     */
    public void refreshOnVisible() {
        if (getUserVisibleHint()) {
            requestTalkList(longitude, latitude, cityName);
            requestHasTalkMessage();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public void startLocating() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    /**
     * Sends typeId through setLocationName together with the given point; the reply goes to
     * handleTalkList.
     */
    private void requestTalkList(double longitude, double latitude, String cityName) {
        HomeConfigRequest request = new HomeConfigRequest("https://www.app.example/Frontserver/Talkother/get_talk_list", this,
                RequestCode.VIDEO_CHAT_MAP_TALK_LIST, getActivity());
        request.setLocationName(typeId);
        request.setLatitude(Double.valueOf(latitude));
        request.setLongitude(Double.valueOf(longitude));
        request.send();
    }

    /**
     * Uses the saved fix when its coordinates pass isValidCoordinate, centring at zoom 14 and
     * showing the saved address; otherwise starts a fresh location. The stored strings must be
     * numeric, or Double.valueOf throws.
     */
    private void restoreLastLocation() {
        latitude = Double.valueOf(localSettings.getLatitude());
        longitude = Double.valueOf(localSettings.getLongitude());
        if (RandomUtil.isValidCoordinate(longitude + "", latitude + "")) {
            cityName = localSettings.getCity();
            address = localSettings.getRealAddress();
            cityNameText.setText(address);
            LatLng latLag = new LatLng(latitude, longitude);
            MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLag).zoom(14.0f).build());
            baiduMap.setMapStatus(mapstatusUpdate);
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestFailed(String requestResult, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (requestCode == RequestCode.VIDEO_CHAT_MAP_TALK_LIST) {
            if (!hasReportedLoaded && dataListener != null) {
                dataListener.onDataLoaded(false);
            }
        }
    }

    @Override
    public void onRequestSuccess(String requestResult, RequestCode requestCode) {
        // Only the list reply cancels the loading dialog in this method; handleTypeId shows it
        // again before loading the list.
        if (RequestCode.VIDEO_CHAT_MAP_TALK_LIST.equals(requestCode)) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            handleTalkList(requestResult);
        } else if (RequestCode.GET_AUTHTAION_TYPEID == requestCode) {
            handleTypeId(requestResult);
        } else if (RequestCode.ACTION_ONLINE == requestCode) {
            try {
                JSONObject rootJson = new JSONObject(requestResult);
                onlineState = rootJson.optJSONObject("data").optString("is_online");
                // "0" shows on_line_icon and anything else off_line_icon, the same mapping
                // handleTalkList applies.
                if (onlineState.equals("0")) {
                    onlineImage.setImageResource(R.drawable.on_line_icon);
                } else {
                    onlineImage.setImageResource(R.drawable.off_line_icon);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.IS_AUTHENTICATION == requestCode) {
            try {
                JSONObject rootJson = new JSONObject(requestResult);
                String jsonMessage = rootJson.optJSONObject("data").optString("message");
                // Placing the order follows only when the reply carries a non-empty message.
                if (!TextUtils.isEmpty(jsonMessage)) {
                    toastHelper.show(MineOrderActivity.currentActivity, jsonMessage);
                    requestActionTypeOrder();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.ACTION_TYPE_ORDER.equals(requestCode)) {
            // Relies on loadingDialog existing, which initViews ensures.
            loadingDialog.cancel();
            try {
                JSONObject rootObj = new JSONObject(requestResult);
                JSONObject jsobj = rootObj.optJSONObject("data");
                String orderId = jsobj.optString("order_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.TALKOTHER_HAS_TALK_MESSAGE.equals(requestCode)) {
            handleTalkMessage(requestResult);
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            handleSignature(requestResult);
        } else if (RequestCode.TALKORDER_ACTION_FOLLOW.equals(requestCode)) {
            try {
                JSONObject rootObj = new JSONObject(requestResult);
                JSONObject jsobj = rootObj.optJSONObject("data");
                String isFollow = jsobj.optString("is_follow");
                // Button text follows an is_follow of "0" or "1"; any other value leaves the text
                // alone but is still stored in the card.
                if ("0".equals(isFollow)) {
                    followButton.setText("添加关注");
                } else if ("1".equals(isFollow)) {
                    followButton.setText("取消关注");
                }
                // The card is updated in place so the adapter shows the new state without
                // reloading the list.
                if (followPosition != -1) {
                    cardList.get(followPosition).put("is_follow", isFollow);
                }
                cardAdapter.notifyDataSetChanged();
                String message = jsobj.optString("message");
                toastHelper.show(MineOrderActivity.currentActivity, message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the IM identity as the user id plus "ss" with the returned signature; when the IM SDK
     * has no logged-in user it logs in and continues in onImLoginSuccess, otherwise it continues
     * at once.
     */
    private void handleSignature(String requestResult) {
        try {
            JSONObject rootObj = new JSONObject(requestResult);
            JSONObject jsobj = rootObj.optJSONObject("data");
            String signature = jsobj.optString("SigNature");
            MySelfInfo.getInstance().getCache(getActivity());
            loginHelper = new ImLoginHelper(getActivity(), this);
            MySelfInfo.getInstance().setId(userCache.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                loginHelper.login(userCache.getUserId() + "ss", signature);
            } else {
                submitAuthIfPending();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onImLoginSuccess() {
        submitAuthIfPending();
    }

    private void submitAuthIfPending() {
        if (pendingAuth) {
            requestAuthentication();
        }
    }

    @Override
    public void onImLoginFailed() {
        // A failed IM login falls back to the camera permission check and sends no authentication.
        checkCameraPermission();
    }

    /**
     * Reply to the accredit-type request: stores type_id, shows the loading dialog and loads the
     * list if the fragment is visible; a missing data object throws JSONException, which is only
     * logged.
     */
    private void handleTypeId(String requestResult) {
        try {
            JSONObject rootJson = new JSONObject(requestResult);
            typeId = rootJson.getJSONObject("data").optString("type_id");
            loadingDialog.show();
            if (getUserVisibleHint()) {
                requestTalkList(longitude, latitude, cityName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * news_counts is stored through setTalkTitle and a positive value posts an OrderInfo event; a
     * positive order_counts shows and starts the animated order icon, while zero or less hides and
     * stops it.
     */
    private void handleTalkMessage(String requestResult) {
        try {
            JSONObject rootJson = new JSONObject(requestResult);
            JSONObject jsonObject = rootJson.getJSONObject("data");
            String orderCounts = jsonObject.optString("order_counts");
            String newsCounts = jsonObject.optString("news_counts");
            setTalkTitle(newsCounts);
            if (!TextUtils.isEmpty(newsCounts) && Integer.parseInt(newsCounts) > 0) {
                EventBus.getDefault().post(new OrderInfo("reFreMessageicon"));
            }
            // order_counts must be an integer string; parseInt throws NumberFormatException
            // otherwise, which the JSONException catch does not cover.
            int orderCount = Integer.parseInt(orderCounts);
            // The image's drawable has to be an AnimationDrawable for this cast to succeed.
            messageAnimation = (AnimationDrawable) orderAnimImage.getDrawable();
            if (orderCount > 0) {
                orderAnimImage.setVisibility(View.VISIBLE);
                orderAnimLayout.setVisibility(View.VISIBLE);
                messageAnimation.start();
            } else if (null != messageAnimation) {
                orderAnimImage.setVisibility(View.GONE);
                orderAnimLayout.setVisibility(View.GONE);
                messageAnimation.stop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles picks in the service grid: indexes typeListFull, sets needRecenter so the reply
     * refits the camera, reloads the list and closes the popup with its exit animation.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentPosition = position;
            needRecenter = true;
            typeId = typeListFull.get(position).get("type_id");
            requestTalkList(longitude, latitude, cityName);
            hidePopupAnim();
            popupWindow.dismiss();
        }
    };

    /**
     * Asks for the order and news counts near the current point; the reply goes to
     * handleTalkMessage.
     */
    private void requestHasTalkMessage() {
        TalkMessageRequest request = new TalkMessageRequest("https://www.app.example/Frontserver/Talkother/has_talk_message", this, RequestCode.TALKOTHER_HAS_TALK_MESSAGE, MineOrderActivity.currentActivity);
        request.setLatitude(String.valueOf(latitude));
        request.setLongitude(String.valueOf(longitude));
        request.send();
    }

    /**
     * Rebuilds the list state from one reply: cards and wait texts are cleared first, so a reply
     * whose rt is not "1" leaves them empty while markers stay. It then reads profile and status
     * fields, trims old markers, builds one card map per entry, adds markers and reports the first
     * success to dataListener.
     */
    private void handleTalkList(String requestResult) {
        if (null != cardList) {
            cardList.clear();
        }
        if (waitTexts == null) {
            waitTexts = new ArrayList<String>();
        }
        waitTexts.clear();
        try {
            JSONObject rootObj = new JSONObject(requestResult);
            String rt = rootObj.optString("rt");
            if (!"1".equals(rt)) {
                return;
            }
            JSONObject jsobj = rootObj.optJSONObject("data");
            String avatar = jsobj.optString("avatar");
            defaultTitle = jsobj.optString("default_title");
            setDefaultTitle(defaultTitle);
            realNameStatus = jsobj.optString("is_realname");
            waitPreTime = jsobj.optString("wait_talk_order_pre_time");
            JSONArray waitTextArray = jsobj.optJSONArray("wait_talk_order_text");
            // Each item is cast to String, so the array is expected to hold strings; a missing
            // array fails on length().
            if (waitTextArray.length() > 0) {
                for (int i = 0; i < waitTextArray.length(); i++) {
                    waitTexts.add((String) waitTextArray.opt(i));
                }
            }
            String freshTime = jsobj.optString("refresh_pre_time");
            //间隔时间
            String intervalTimeOut = jsobj.optString("interval_time_out");
            // interval_time_out is saved through setMistiming.
            localSettings.setMistiming(intervalTimeOut);
            // Only when is_realname is "3" are real_name and idcard_num read; otherwise realName
            // and realIdCard keep their previous values.
            if ("3".equals(realNameStatus)) {
                realName = jsobj.optString("real_name");
                realIdCard = jsobj.optString("idcard_num");
            }
            if (null == jsobj) {
                return;
            }
            onlineState = jsobj.optString("is_online");
            if (onlineState.equals("1")) {
                onlineImage.setImageResource(R.drawable.off_line_icon);
            } else {
                onlineImage.setImageResource(R.drawable.on_line_icon);
            }
            userCache.setAvatar(avatar);
            MySelfInfo.getInstance().setAvatar(avatar);
            int talkOrderNum = jsobj.optInt("sums");
            // The avatar URL is kept as the view's tag so the image reloads only when the URL
            // changes; the first reply always loads it.
            String oldAvatar = (String) avatarImage.getTag();
            if (TextUtils.isEmpty(oldAvatar)) {
                imageLoader.displayImage(avatar, avatarImage, displayOptions);
            } else if (!oldAvatar.equals(avatar)) {
                imageLoader.displayImage(avatar, avatarImage, displayOptions);
            }
            avatarImage.setTag(avatar);
            typeList.clear();
            typeListFull.clear();
            //获取最大显示个数
            String maxAssignOrderNum = jsobj.optString("max_talk_list_num");
            JSONArray jsonArray = jsobj.optJSONArray("list");
            //判断marker是否大于最大量，若大于则删除当前汇总marker的最久的marker
            if (!TextUtils.isEmpty(maxAssignOrderNum) && markerList != null && markerList.size() > 0) {
                // Worked example: with a maximum of 20, 15 existing markers and 10 new entries, 25
                // exceeds 20, so the 10 oldest are removed, leaving 5 before up to 10 new markers
                // load in for 15.
                if ((markerList.size() + jsonArray.length()) > Integer.parseInt(maxAssignOrderNum)) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (!markerList.isEmpty()) {
                            //remove marker
                            HashMap<String, MapMarkModel> removeMarkerMap = markerList.get(0);
                            // Removing the overlay as well as the record keeps the map and
                            // markerList in step.
                            removeMarkerMap.get("mMapMarkModel").getMarker().remove();
                            markerList.remove(0);
                        }
                    }
                }
            }
            // Each entry's fields are copied as strings under the same JSON names; the local
            // latitude and longitude shadow the fields inside this loop.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.optJSONObject(i);
                String age = jobj.optString("age");
                String userIcon = jobj.optString("avatar");
                String birthday = jobj.optString("birthday");
                String cover = jobj.optString("cover");
                String geohash = jobj.optString("geohash");
                String distance = jobj.optString("distance");
                String latitude = jobj.optString("latitude");
                String longitude = jobj.optString("longitude");
                String is_follow = jobj.optString("is_follow");
                String userName = jobj.optString("name");
                String sex = jobj.optString("sex");
                String sort = jobj.optString("sort");
                String talk_id = jobj.optString("talk_id");
                String vargo = jobj.optString("vargo");
                String vargo_color = jobj.optString("vargo_color");
                HashMap<String, Object> cardMap = new HashMap<String, Object>();
                // 处理标签
                JSONArray tagArray = jobj.optJSONArray("same_interests");
                List<TopicClassEntity> tagList = new ArrayList<>();
                if (tagArray.length() > 0) {
                    tagList = new ArrayList<>();
                    for (int j = 0; j < tagArray.length(); j++) {
                        JSONObject tagObject = tagArray.optJSONObject(j);
                        TopicClassEntity entity = new TopicClassEntity();
                        String topicName = tagObject.optString("topic_name");
                        String text_color = "#" + tagObject.optString("text_color");
                        entity.setIconName(topicName);
                        entity.setTextcolor(text_color);
                        tagList.add(entity);
                    }
                }
                cardMap.put("tagList", tagList);
                cardMap.put("age", age);
                cardMap.put("avatar", userIcon);
                cardMap.put("birthday", birthday);
                cardMap.put("cover", cover);
                cardMap.put("geohash", geohash);
                cardMap.put("distance", distance);
                cardMap.put("latitude", latitude);
                cardMap.put("longitude", longitude);
                cardMap.put("is_follow", is_follow);
                cardMap.put("name", userName);
                cardMap.put("sex", sex);
                cardMap.put("sort", sort);
                cardMap.put("talk_id", talk_id);
                cardMap.put("vargo", vargo);
                cardMap.put("vargo_color", vargo_color);
                cardList.add(cardMap);
            }
            if (cardList != null) {
                // cardList is replaced by the result of AppInfoUtil.copyOf before markers are
                // built from it.
                List newCardList = AppInfoUtil.copyOf(cardList);
                cardList = newCardList;
                // The user's own position marker is drawn only when a refit is pending, using the
                // fields rather than the entry's coordinates.
                if (needRecenter) {
                    addMarker(VideoChatMapFragment.this.longitude, VideoChatMapFragment.this.latitude);
                }
                refreshMarkers();
            }
            // When launched with a Tag, the first reply selects typePosition and opens the apply
            // form; clearing tag afterwards lets onResume load the list itself from then on.
            if (!TextUtils.isEmpty(tag)) {
                typeListAdapter.setSelectedPosition(typePosition);
                showApplyDialog(realName, realIdCard);
            }
            tag = "";
            if (!hasReportedLoaded && dataListener != null) {
                dataListener.onDataLoaded(true);
                hasReportedLoaded = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void startRadarAnimation(int newPage) {
        orderAnimImage.setVisibility(View.VISIBLE);
        orderAnimLayout.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) orderAnimImage.getDrawable();
        drawable.start();
    }

    /**
     * Plain location icon at the given point with zIndex 9; it is not recorded in markerList, so
     * only baiduMap.clear removes it.
     */
    public void addMarker(double longitude, double latitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.video_chat_loc);
        MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9);
        baiduMap.addOverlay(overlayOptions);
    }

    /**
     * When a refit is pending the marker records are dropped so the count checked in
     * addMarkerOverlay starts from zero; each card then starts an asynchronous avatar load that
     * adds its marker later.
     */
    public void refreshMarkers() {
        if (needRecenter && markerList != null) {
            markerList.clear();
        }
        List newCardList = AppInfoUtil.copyOf(cardList);
        for (int i = 0; i < newCardList.size(); i++) {
            HashMap<String, Object> cardMap = cardList.get(i);
            addInfoMarker(cardMap);
        }
    }

    /**
     * Builds an off-screen info layout for one card and loads its avatar at 100 by 100; both
     * success and failure add a marker, while a cancelled load only logs.
     */
    public void addInfoMarker(HashMap<String, Object> cardItemMap) {
        String avatarUrl = (String) cardItemMap.get("avatar");
        String longitude = (String) cardItemMap.get("longitude");
        String latitude = (String) cardItemMap.get("latitude");
        // Card coordinates must be numeric strings; Double.valueOf throws on null or other text.
        final LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
        final LinearLayout infoLinear = (LinearLayout) LayoutInflater.from(MineOrderActivity.currentActivity).inflate(R.layout.video_chat_infowingow, null);
        final CircleImageView avatarView = (CircleImageView) infoLinear.findViewById(R.id.video_chat_avatar);
        ImageSize imageSize = new ImageSize(100, 100);
        imageLoader.loadImage(avatarUrl, imageSize, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String arg0, View arg1) {
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                // On failure the default image becomes the background and the marker record
                // carries no bitmap.
                avatarView.setBackgroundResource(R.drawable.souchat_default);
                addMarkerOverlay(infoLinear, latLng, null);
            }

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                avatarView.setImageBitmap(bitmap);
                addMarkerOverlay(infoLinear, latLng, bitmap);
            }

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                Log.d(HttpConstants.defaultText, "onLoadingCancelled");
            }
        });
    }

    /**
     * Renders the inflated layout to a bitmap for the marker icon and records the marker with its
     * position; the same record is put in the marker's extra Bundle under markData.
     */
    private void addMarkerOverlay(LinearLayout infoWindow, LatLng latLng, Bitmap bitmap) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(AppInfoUtil.toBitmap(infoWindow));
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        Marker marker = (Marker) baiduMap.addOverlay(options);
        HashMap<String, MapMarkModel> markerMap = new HashMap<String, MapMarkModel>();
        MapMarkModel mMapMarkModel = new MapMarkModel();
        mMapMarkModel.setmLatlng(latLng);
        mMapMarkModel.setBitmap(bitmap);
        mMapMarkModel.setMarker(marker);
        markerMap.put("mMapMarkModel", mMapMarkModel);
        markerList.add(markerMap);
        Bundle bundle = new Bundle();
        bundle.putSerializable("markData", markerMap);
        marker.setExtraInfo(bundle);
        if (needRecenter) {
            // Markers arrive from asynchronous image-load callbacks, so their order is not fixed.
            // The fit runs once the count reaches the number of cards; it uses the
            // longitude and latitude fields, not the marker position.
            if (markerList.size() == cardList.size()) {
                zoomToFitMarkers(Double.valueOf(longitude), Double.valueOf(latitude));
            }
        }
    }

    /**
     * Fits the camera to a box centred on the user; for example with the user at longitude 116.40,
     * latitude 39.90 and the farthest marker at 116.45, 39.93, the box runs from 116.35, 39.87 to
     * 116.45, 39.93.
     */
    public void zoomToFitMarkers(double userLongitude, double userLatitude) {
        // Cleared before the size check, so even with no markers later replies do not refit until
        // something sets needRecenter again.
        needRecenter = false;
        if (markerList.size() > 0) {
            LatLng userLatLng = new LatLng(userLatitude, userLongitude);
            int distanceIndex = 0;
            double maxDist = 0;
            // Finds the marker farthest from the user by DistanceUtil; ties keep the earlier one,
            // and index 0 is used when every distance is 0.
            for (int i = 0; i < markerList.size(); i++) {
                HashMap<String, MapMarkModel> markerMap = markerList.get(i);
                MapMarkModel mapMarkModel = markerMap.get("mMapMarkModel");
                LatLng location = mapMarkModel.getmLatlng();
                double dis = DistanceUtil.getDistance(userLatLng, location);
                if (dis > maxDist) {
                    maxDist = dis;
                    distanceIndex = i;
                }
            }
            HashMap<String, MapMarkModel> maxDistMarkerMap = markerList.get(distanceIndex);
            MapMarkModel maxDistMapMarkModel = maxDistMarkerMap.get("mMapMarkModel");
            LatLng destLatLng = maxDistMapMarkModel.getmLatlng();
            // mirror the farthest marker around the user so the bounds stay centred on the user
            double minLng = userLongitude * 2 - destLatLng.longitude;
            double minLat = userLatitude * 2 - destLatLng.latitude;
            LatLng minLatLng = new LatLng(minLat, minLng);
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(minLatLng).include(destLatLng).build();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
            if (null != baiduMap) {
                baiduMap.setMapStatus(update);
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(arg0.getLocation());
        baiduMap.animateMapStatus(update);
        address = arg0.getAddress();
        cityNameText.setText(address);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(arg0.getLocation());
        baiduMap.setMapStatus(update);
        address = arg0.getAddress();
        cityNameText.setText(address);
    }

    /**
     * Every marker, the plain user marker included, passes its longitude as text to showCardPager,
     * and without a matching card the pager opens on card 0; returning false leaves the map's
     * default marker handling in place.
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            LatLng latLng = marker.getPosition();
            String longitude = latLng.longitude + "";
            showCardPager(longitude);
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_CHOOSE_CITY == requestCode && resultCode == 2) {
            if (data != null) {
                // Clearing the map and setting needRecenter makes the list reply redraw the user
                // marker and refit around the chosen point, while the camera centres on it at zoom
                // 14 right away.
                needRecenter = true;
                cityName = data.getStringExtra("cityName");
                longitude = Double.valueOf(data.getStringExtra("lng"));
                latitude = Double.valueOf(data.getStringExtra("lat"));
                address = data.getStringExtra("address");
                targetLatLng = new LatLng(latitude, longitude);
                cityNameText.setText(address);
                needRecenter = true;
                if (baiduMap != null) {
                    baiduMap.clear();
                }
                requestTalkList(longitude, latitude, cityName);
                MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(targetLatLng).zoom(14.0f).build());
                baiduMap.setMapStatus(mapstatusUpdate);
            }
        }
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        // Handles each fix: keeps the address text only for GPS or network fixes, stores city and
        // coordinates, and on a valid coordinate centres at zoom 14, loads the list if visible and
        // stops locating; an invalid fix leaves the client running to try again after the scan
        // interval.
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getAddrStr());
            }
            // Null province, city or district become empty strings; only a non-null city is saved
            // to preferences.
            if (location.getProvince() == null) {
                province = "";
            } else {
                province = location.getProvince();
            }
            if (location.getCity() == null) {
                cityName = "";
            } else {
                cityName = location.getCity();
                localSettings.setCity(cityName);
            }
            if (location.getDistrict() == null) {
                district = "";
            } else {
                district = location.getDistrict();
            }

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // Coordinates are saved whether or not they pass the validity check below.
            localSettings.setLatitude("" + latitude);
            localSettings.setLongitude("" + longitude);

            if (RandomUtil.isValidCoordinate(String.valueOf(longitude), String.valueOf(latitude))) {
                address = sb.toString();
                cityNameText.setText(address);
                localSettings.setRealAddress(address);
                LatLng latLag = new LatLng(latitude, longitude);
                MapStatusUpdate mapstatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLag).zoom(14.0f).build());
                baiduMap.setMapStatus(mapstatusUpdate);
                if (getUserVisibleHint()) {
                    requestTalkList(longitude, latitude, cityName);
                }
                stopLocation();
            } else {
                Log.i(HttpConstants.defaultText, "还没有定位");
                toastHelper.show(MineOrderActivity.currentActivity, "定位失败,请重新定位");
            }
        }
    };

    /**
     * Reloads only after a real move: the start callback stores the centre and the finish callback
     * compares it with the new one, so a pan of 0.001 degrees north, about 111 m, reloads while
     * 0.0005 degrees, about 56 m, does not.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
            LatLng target = baiduMap.getMapStatus().target;
            lastLat = target.latitude;
            lastLng = target.longitude;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            LatLng target = baiduMap.getMapStatus().target;
            // The new centre becomes the search point even when the move is too small to trigger a
            // reload.
            latitude = target.latitude;
            longitude = target.longitude;
            double dis = getDistance(lastLng, lastLat, longitude, latitude);
            if (dis > 100) {
                if (RandomUtil.isValidCoordinate(String.valueOf(longitude = target.longitude), String.valueOf(target.latitude))) {
                    requestTalkList(target.longitude, target.latitude, cityName);
                    // The reverse geocode refreshes the address shown in the title.
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
                } else {
                    toastHelper.show(getActivity(), "获取位置失败");
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus arg0) {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
        }
        return false;
    }

    /**
     * Hides the pager together with both backdrops; when the pager is already hidden nothing
     * changes, including the host view.
     */
    public void hideMapCards() {
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            mapBgView.setVisibility(View.GONE);
            baseFragmentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentPosition = position;
        needRecenter = true;
        typeId = typeListFull.get(position).get("type_id");
        typeListAdapter.setSelectedPosition(position);
        typeId = typeList.get(position).get("type_id");
        requestTalkList(longitude, latitude, cityName);
        hideMapCards();
    }

    @Override
    public void onCardClick(HashMap<String, Object> itemMap) {

    }

    @Override
    public void onToggleClick(HashMap<String, Object> itemMap, Button followButton, String temp, int position) {
        this.followButton = followButton;
        this.followPosition = position;
        if ("1".equals(localSettings.getIsOpenSouChat())) {
            requestFollow(temp, (String) itemMap.get("talk_id"));
        } else {
            hideMapCards();
            showNoDredgeDialog();
        }
    }

    /**
     * Builds a new full-screen popup on each call over the activity, with the map backdrop dimmed
     * to alpha 200; dismissing it hides the backdrop again.
     */
    public void showNoDredgeDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(MineOrderActivity.currentActivity).inflate(R.layout.no_dredge_dialog, null);
        noDredgePopup = new PopupWindow(MineOrderActivity.currentActivity);
        noDredgePopup.setContentView(layout);
        noDredgePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        noDredgePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        noDredgePopup.setBackgroundDrawable(new BitmapDrawable());
        Animation animation = AnimationUtils.loadAnimation(MineOrderActivity.currentActivity, R.anim.popu_bottom_top);
        noDredgePopup.setAnimationStyle(R.style.PopuAnimation);
        noDredgePopup.setOutsideTouchable(true);
        noDredgePopup.setFocusable(true);
        noDredgePopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
        Animation enterAnimation = AnimationUtils.loadAnimation(MineOrderActivity.currentActivity, R.anim.popup_background_enter);
        mapBgView.setAnimation(enterAnimation);
        mapBgView.getBackground().setAlpha(200);
        mapBgView.setVisibility(View.VISIBLE);
        noDredgePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mapBgView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The reply is handled in the TALKORDER_ACTION_FOLLOW branch of onRequestSuccess.
     */
    private void requestFollow(String temp, String talkId) {
        FollowRequest request = new FollowRequest("https://www.app.example/Souchat/ChatFollow/action_follow", this, RequestCode.TALKORDER_ACTION_FOLLOW, getActivity());
        request.setFansId(talkId);
        request.setIsFollow(temp);
        request.send();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideMapCards();
        if (getUserVisibleHint()) {
            requestHasTalkMessage();
        }
        if (TextUtils.isEmpty(tag) && getUserVisibleHint()) {
            requestTalkList(longitude, latitude, cityName);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginHelper != null) {
            loginHelper.release();
        }
        if (messageReceiver != null) {
            getActivity().unregisterReceiver(messageReceiver);
        }
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Degrees to radians, used by getDistance.
     */
    private static double toRadians(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Told whether the first list load succeeded, and told about failures until that happens.
     */
    public interface OnDataLoadListener {
        void onDataLoaded(boolean success);
    }

    /**
     * Caps the ID number field at 18 characters: after an edit that makes it longer, it deletes
     * the character just before the cursor and puts the cursor back there. For example, typing a
     * 19th character at the end gives editStart 19, deletes index 18 and leaves the cursor at 18.
     */
    private class NameLengthWatcher implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private EditText editText;

        public NameLengthWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the new text so afterTextChanged can measure its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            int length = temp.length();
            if (length > 18) {
                s.delete(editStart - 1, editEnd);
                int selectionStart = editStart - 1;
                editText.setText(s);
                editText.setSelection(selectionStart);
            }
        }
    }

    /**
     * Reads the payload bytes as JSON with a nested payload object: type 7 refreshes the counts
     * when the open flag is "1", type 9 shows and starts the order animation, other types are
     * ignored and malformed JSON is only logged.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            byte[] payload = bundle.getByteArray("payload");
            // Broadcasts without a payload byte array are ignored.
            if (payload == null) return;
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            try {
                JSONObject root = new JSONObject(data);
                JSONObject jsobj = root.getJSONObject("payload");
                int type = jsobj.optInt("type");
                if (type == 7) {
                    if ("1".equals(localSettings.getIsOpenSouChat())) {
                        requestHasTalkMessage();
                    }
                } else if (type == 9) {
                    JSONObject jsobjContent = jsobj.optJSONObject("data");
                    orderAnimLayout.setVisibility(View.VISIBLE);
                    orderAnimImage.setVisibility(View.VISIBLE);
                    messageAnimation = (AnimationDrawable) orderAnimImage.getDrawable();
                    messageAnimation.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
