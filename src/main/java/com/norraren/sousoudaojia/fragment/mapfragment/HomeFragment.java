/*
 * Drives a map-based home screen that locates the user, loads a three-level catalogue of services
 * from the server and shows matching providers as markers on the map. A usable fix in
 * locationListener calls requestNearbyServices. Each server reply reaches onRequestSuccess, whose
 * handler parses the JSON, fills the level lists and adapters, and sends the request for the next
 * level. The chain ends in parseDriverList, searchDrivers and addDriverMarker. The selected index
 * of each level, the working coordinates and the driver and marker lists are fields shared by
 * these handlers, the list click listeners and the map listeners. Floating buttons for order
 * counts and several dialogs hang off the same state.
 */
package com.norraren.sousoudaojia.fragment.mapfragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseFragment;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.NearbyServiceRequest;
import com.norraren.sousoudaojia.request.SecondServiceDriverRequest;
import com.norraren.sousoudaojia.request.ThirdServiceDriverRequest;
import com.norraren.sousoudaojia.request.FirstServiceDriverRequest;
import com.norraren.sousoudaojia.request.OrderNowRequest;
import com.norraren.sousoudaojia.request.HomeNewsRequest;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.request.ShareRedpackRequest;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.entity.HomeClassifyInfo;
import com.norraren.sousoudaojia.entity.HomeEntity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.AppointOrderActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.CentercOfActionActivty;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.FirstServiceAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.ServiceListAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderTrueActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.FeedbackActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.DriverListHelper;
import com.norraren.sousoudaojia.util.AppConfig;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.SubscribeCheckPresenter;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.HorizontalListView;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the geocoder listener so reverse lookups started after a map drag or a city pick
 * report back here; rootView, activity, userInfo, configSp, imageLoader and findView are not
 * declared in this class and come from BaseFragment.
 */
public class HomeFragment extends BaseFragment implements OnGetGeoCoderResultListener {
	/**
	 * Matched in onActivityResult together with result code 2 to accept a picked city and its
	 * coordinates.
	 */
	final private static int CITY_REQUEST_CODE = 16;
	private WindowManager windowManager;
	private TextView cityNameText;
	private GeoCoder geoCoder = null;
	public LinearLayout infoLayout;
	/**
	 * Set by setupServiceListeners and onActivityResult, and used as the target when the map is
	 * recentred at zoom 14.
	 */
	private LatLng centerLatLng;// 地图中心点
	/**
	 * loadingDialog2 covers the first-level service request and is cancelled by
	 * handleFirstServiceResult, onRequestFailed or onDestroy; progressDialog is created in
	 * searchDrivers and cancelled by handleRealNameResult and by a failed Sendorder request.
	 */
	private Dialog loadingDialog2, progressDialog; // 请求或响应缓冲框
	public String authStatus;
	/**
	 * city is sent as the area of every service request and is filled either by the location
	 * listener or by a picked city.
	 */
	private String cityName = "", city, district, address;// 城市名称
	/**
	 * Working coordinates: written by a usable location fix, by a picked city and at the end of a
	 * map drag, and read by every driver request and order intent.
	 */
	private double latitude, longitude;
	/** 地图服务 */
	private BaiduMap baiduMap;
	private MapView mapView;

	// 服务名数组
	private List<String> firstServiceNames = new ArrayList<String>();
	private List<String> secondServiceNames = new ArrayList<String>();
	private List<String> thirdServiceNames = new ArrayList<String>();

	// 所有司机
	private List<HashMap<String, String>> driverDataList; // 初始化信息
	/**
	 * Subset handed to DriverListHelper by updateNearestDrivers, never more than six entries.
	 */
	private List<HashMap<String, String>> nearestDriverList; // 附近最多六个司机信息

	/** 标题及车辆信息 */
	private FirstServiceAdapter firstServiceAdapter;
	private ServiceListAdapter secondServiceAdapter,thirdServiceAdapter;
	private HorizontalListView serviceListView,secondServiceListView,thirdServiceListView;
	private RelativeLayout secondTitleLayout,thirdTitleLayout;

	private LocationClient locationClient;

	private RelativeLayout fastenLayout,homeBackgroundLayout,appointSuspensionLayout,unfinishSuspensionLayout;

	private TextView locationRightText, fastenText, locationCenterText;

	private AuthStatusRequest realNameRequest;
	private ShareRedpackRequest shareRequest;

	/**
	 * Positions picked in the three service lists. Picking a new first-level item resets the other
	 * two to 0, and picking a new second-level item resets the third. handleFastenClick and the
	 * map listener read the items at these positions, so each must stay within its list.
	 */
	private int selectedFirstIndex,selectedSecondIndex,selectedThirdIndex; // 点击项索引
	// 一二三集类型
	private HomeEntity currentFirstItem;
	private HomeClassifyInfo currentSecondItem;
	private HomeClassifyinfoEntityGsonA thirdServiceEntity;
	
	private List<HomeEntity> firstServiceItems = new ArrayList<HomeEntity>();
	private List<HomeClassifyInfo> secondServiceItems = new ArrayList<HomeClassifyInfo>();
	private List<HomeClassifyinfoEntityGsonA> thirdServiceItems = new ArrayList<HomeClassifyinfoEntityGsonA>();

	private String province,verifyCodeUrl;

	/**
	 * Display width in pixels, read once in onCreateView; the floating buttons snap to the nearer
	 * half of it when released.
	 */
	private float screenWidth;

	private ImageView locationImage,serviceIntroduceImage,nearbyLeftImage,nearbyRightImage,goldMerchantsImage,fastenRightImage,
			fastenLeftImage,fastenLeftRotateImage;
	private LinearLayout showNumberLayout,refreshCodeLayout;
	/**
	 * Driver positions in the order their markers are requested; fitMapToDrivers searches it for
	 * the point farthest from the user.
	 */
	private ArrayList<LatLng> latLngList;// 同屏下司机坐标、点与点距离
	/**
	 * One single-entry map per added marker, from driver_id to Marker; addDriverMarker appends to
	 * it and the marker click listener searches it by identity.
	 */
	private ArrayList<HashMap<String, Marker>> markerList = new ArrayList<HashMap<String, Marker>>(); // 司机maker
	private Button dialogCancelButton, dialogOkButton,verifyConfirmButton;
	private Dialog alertDialog,tutorialDialog,realNameDialog,verifyCodeDialog;// 警告提示框
	private TextView dialogContentText, appointCountText,unfinishCountText;//抢单按钮数量
	private FrameLayout appointMoveLayout,unfinishMoveLayout;
	private EditText verifyCodeEdit;
	private WebView verifyWebView;
	/**
	 * 确定抢单状态
	 */
	private boolean appointOrderClicked,unfinishOrderClicked;
	/**
	 * Press point of the latest touch on either floating button, shared by both touch listeners
	 * and compared with the release point to tell a tap from a drag.
	 */
	private float downRawX, downRawY;
	/**
	 * Inflates the layout and caches the screen width and app info. It wires the views before
	 * starting location, because the location callback writes into views and adapters created by
	 * initViews. News is loaded only for a logged-in user.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("", "");
		rootView = inflater.inflate(R.layout.home_activity, null);
		activity = getActivity();

		windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		AppConfig.appInfo = AppInfoUtil.getAppInfo((Context) getActivity());
		// 初始化
		initViews();
		//定位代码
		startLocation();
		//判断登陆，加载新闻接口
		loadNewsIfLoggedIn();
		return rootView;
	}
	// 已登录时加载新闻
	private void loadNewsIfLoggedIn() {
		if (userInfo.isLogin()) {
			//加载新闻
			requestHomeNews();
		}
	}
	//定位代码
	private void startLocation() {
		// The client and its options are built only once, so repeated calls from onResume restart
		// the same client without registering the listener again.
		if (locationClient == null) {
			locationClient = new LocationClient(getActivity());
			LocationClientOption locationOption = new LocationClientOption();
			locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			locationOption.setCoorType("");
			// Asks for a fix every 10000 ms until locationListener stops the client after its
			// first usable fix.
			locationOption.setScanSpan(10000);
			// Address data is requested because the listener reads the street, city and address
			// string from each fix.
			locationOption.setIsNeedAddress(true);
			locationClient.setLocOption(locationOption);
			locationClient.registerLocationListener(locationListener);
		}
		locationClient.start();
	}

	@Override
	protected void initViews() {
		Log.i("", "开始初始化控件");
		// The preference objects are fetched here, so userInfo and configSp are ready before
		// onResume and the location callback use them.
		userInfo = AppPrefs.getInstance(activity);
		configSp = AppPreferences.getInstance(activity);
		// 百度地图
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		goldMerchantsImage = (ImageView) findView(R.id.img_goldmerchants_zuan);
		goldMerchantsImage.setOnClickListener(centerClickListener); //钻石点击事件
		unfinishSuspensionLayout = (RelativeLayout) findView(R.id.unhome_activity_suspension_relative); //未完成绿色按钮
		appointSuspensionLayout = (RelativeLayout) findView(R.id.home_activity_suspension_relative);//预约订单按钮
		appointCountText = (TextView) findView(R.id.am_tv_gouwuche);//数量更新
		unfinishCountText = (TextView) findView(R.id.unam_tv_gouwuche);//数量更新
		nearbyLeftImage = (ImageView) findView(R.id.nearby_iamge_left);
		nearbyLeftImage.getBackground().setAlpha(200);
		nearbyRightImage = (ImageView) findView(R.id.nearby_iamge_right);
		nearbyRightImage.getBackground().setAlpha(200);
		// 获取地图控件引用
		mapView = (MapView) findView(R.id.map_sou);
		// If the map view's second child is an image, it is hidden; any other child is left as it
		// is.
		View child = mapView.getChildAt(1);
		if (child != null && child instanceof ImageView) {
			child.setVisibility(View.INVISIBLE);
		}
		mapView.showScaleControl(false);//是否显示比例尺控件
		mapView.showZoomControls(false);//是否显示缩放控件
		baiduMap = mapView.getMap();
		baiduMap.getUiSettings().setCompassEnabled(false);// 设置指南针
		baiduMap.getUiSettings().setRotateGesturesEnabled(false);// 设置地图操作手势
		// The status listener refreshes drivers after a drag ends, and the marker listener opens
		// the nearest-driver panel on a tap.
		baiduMap.setOnMapStatusChangeListener(mapStatusListener);
		baiduMap.setOnMarkerClickListener(markerClickListener);

		locationImage = (ImageView) findView(R.id.home_location_image); // 定位
		// The recentre button stays hidden until a location fails or the map is dragged with a
		// second-level service active.
		locationImage.setVisibility(View.INVISIBLE);
		// 背景设置透明
		homeBackgroundLayout = (RelativeLayout) findView(R.id.home_realtivel_background_back);// 布局设置透明
		// Alpha 150 of 255 makes the panel background partly see-through over the map.
		homeBackgroundLayout.getBackground().setAlpha(150);

		// 第一状态listview
		serviceListView = (HorizontalListView) findView(R.id.lv_service);
		firstServiceAdapter = new FirstServiceAdapter(activity);
		serviceListView.setAdapter(firstServiceAdapter);
		// 第二状态listview
		secondTitleLayout = (RelativeLayout) findView(R.id.home_title_list_relative_two);
		secondServiceListView = (HorizontalListView) findView(R.id.lv_service_two); // 服务项列表
		secondServiceAdapter = new ServiceListAdapter(activity);
		secondServiceListView.setAdapter(secondServiceAdapter);
		// 第三状态listview
		thirdTitleLayout = (RelativeLayout) findView(R.id.home_title_list_relative_three);
		thirdServiceListView = (HorizontalListView) findView(R.id.lv_service_three);
		thirdServiceAdapter = new ServiceListAdapter(activity);
		thirdServiceListView.setAdapter(thirdServiceAdapter);
		fastenText = (TextView) findView(R.id.home_center_fasten_text); // 就近抢单
		// 就近抢单
		fastenLayout = (RelativeLayout) findView(R.id.home_center_fasten);
		fastenLayout.getBackground().setAlpha(200);
		// 就近抢单动画
		fastenLeftImage = (ImageView) findView(R.id.home_center_fasten_left);
		fastenLeftRotateImage = (ImageView) findView(R.id.home_center_fasten_left_rotate);
		fastenRightImage = (ImageView) findView(R.id.home_center_fasten_right);
		// 城市名称
		cityNameText = (TextView) findView(R.id.tv_city_name);
		locationRightText = (TextView) findView(R.id.home_locatin_text_right); // 定位为空信息
		locationCenterText = (TextView) findView(R.id.home_locatin_text_center); // 附近信息
		// 服务介绍提示
		serviceIntroduceImage = (ImageView) findView(R.id.home_service_introduce_image);
		serviceIntroduceImage.setVisibility(View.GONE);
		// 展开司机显示布局
		showNumberLayout = (LinearLayout) findView(R.id.home_show_nmber);
		showNumberLayout.setVisibility(View.GONE);
		// Blanks the driver count, makes the nearby-order button clickable and clears the map
		// before any data arrives.
		updateServiceCount("", "");
		// 设置点击监听
		serviceIntroduceImage.setOnClickListener(this);
		fastenLayout.setOnClickListener(this);
		locationImage.setOnClickListener(this);


	}
	// 在指定位置添加固定marker(经度，维度,zindex数值越大越在上面)
	public void addMarker(double lontitude, double latitude) {
		// Takes longitude first and latitude second, while LatLng takes latitude first; callers
		// pass configSp's saved coordinates in that order. zIndex 9 stacks this marker above
		// overlays with a lower zIndex.
		LatLng point = new LatLng(latitude, lontitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.home_loc);
		MarkerOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(9);
		baiduMap.addOverlay(option);
	}
	// 司机标识
	private void addDriverMarker(final HashMap<String, String> data,
	                             final double lon, final double lat, final String dif) {
		// Builds a custom marker from an inflated info-window layout. Name, rating and VIP badge
		// are filled in, the view is rendered to a bitmap by AppInfoUtil.getViewBitmap, and the
		// marker is added at the driver's own coordinates. lon and lat are the user's position and
		// are used only by fitMapToDrivers.
		final String driverId = data.get("driver_id");
		String url = data.get("headimg");
		final String companyName = data.get("company_name");
		final String score = data.get("score");
		String longitude = data.get("longitude");
		String latitude = data.get("latitude");
		// The driver's coordinates are stored as strings and must parse as doubles, or
		// Double.valueOf throws.
		final LatLng ll = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
		final LinearLayout quavanor_pao = (LinearLayout) LayoutInflater.from(
				activity).inflate(R.layout.nearby_quavanor_infowindow, null);
		final CircleImageView imageView = (CircleImageView) quavanor_pao
				.findViewById(R.id.iv_info_driver);
		final TextView name = (TextView) quavanor_pao
				.findViewById(R.id.tv_driver_window_name);
		final RatingBar mRatingBar = (RatingBar) quavanor_pao
				.findViewById(R.id.rating_driver_window);
		final ImageView img_vip = (ImageView)quavanor_pao
				.findViewById(R.id.home_pin_img_vip);

		Log.i("", "headimg----" + url);
		// The head image is requested at 100 by 100. The marker is created only in the failure and
		// completion callbacks, so a cancelled load adds no marker and no markerList entry.
		imageLoader.loadImage(url, new ImageSize(100, 100), displayOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri,View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
						Log.i("", "");
						// 没获取图片时设置默认图片
						imageView.setBackgroundResource(R.drawable.driver_default);
						name.setText(companyName);
						// score must be an integer string; Integer.valueOf throws for anything
						// else, such as a decimal.
						mRatingBar.setRating(Integer.valueOf(score));
						Log.d("zz","data.get(\"is_vip\")"+data.get("is_vip"));
						if("1".equals(data.get("is_vip"))){
							img_vip.setVisibility(View.VISIBLE);
						}else{
							img_vip.setVisibility(View.GONE);
						}
						BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
								.fromBitmap(AppInfoUtil.getViewBitmap(quavanor_pao));
						MarkerOptions options = new MarkerOptions().position(ll)
								.icon(mCurrentMarker);
						//在地图上添加Marker，并显示
						Marker  mMarker =(Marker) baiduMap.addOverlay(options);
						Log.i("",""+companyName);
						HashMap<String, Marker> HaMarkMap = new HashMap<String, Marker>();
						HaMarkMap.put(driverId, mMarker);
						markerList.add(HaMarkMap);
						// Fitting waits until the marker count reaches the driver count, that is,
						// until the last image callback. It also needs dif to equal "2", which the
						// calls made in this class do not pass.
						if (markerList.size() == driverDataList.size() && "2".equals(dif)) {
							fitMapToDrivers(lon,lat);
							Log.i("", "");
						}
					}
					@Override
					public void onLoadingComplete(String imageUri, View view,Bitmap bitmap) {
						Log.i("", "");
						// 获取图片后显示图片
						imageView.setImageBitmap(bitmap);
						name.setText(companyName);
						mRatingBar.setRating(Integer.valueOf(score));
						if("1".equals(data.get("is_vip"))){
							img_vip.setVisibility(View.VISIBLE);
						}else{
							img_vip.setVisibility(View.GONE);
						}
						//构建Marker图标
						BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(AppInfoUtil.getViewBitmap(quavanor_pao));
						//构建MarkerOption，用于在地图上添加Marker
						MarkerOptions options = new MarkerOptions().position(ll)
								.icon(mCurrentMarker);
						//在地图上添加Marker，并显示
						Marker  mMarker =(Marker) baiduMap.addOverlay(options);
						Log.i("",""+companyName);
						HashMap<String, Marker> HaMarkMap = new HashMap<String, Marker>();
						HaMarkMap.put(driverId, mMarker);
						markerList.add(HaMarkMap);
						if (markerList.size() == driverDataList.size() && "2".equals(dif)) {
							fitMapToDrivers(lon,lat);
							Log.i("", "");
						}
					}
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}
	
	// 探测司机方法
	public void searchDrivers(final double lon, final double lat, final String dif) {
		// Resets the marker and position lists. For each driver it then records the position and
		// starts that driver's marker build, which completes in the image loader's callback.
		progressDialog = LoadingDialogHelper.showLoadingDialog(activity, "");
		// Not cancellable by the user; it stays until code cancels it.
		progressDialog.setCancelable(false);
		markerList = new ArrayList<HashMap<String, Marker>>();
		latLngList = new ArrayList<LatLng>();
		// The loop count comes from AppInfoUtil.removeDuplicateDrivers(driverDataList), while
		// entries are read by index from driverDataList itself.
		for (int i = 0; i < AppInfoUtil.removeDuplicateDrivers(driverDataList).size(); i++) {
			HashMap<String, String> data = driverDataList.get(i);
			double latitude = Double.valueOf(data.get("latitude"));
			double lontitude = Double.valueOf(data.get("longitude"));
			LatLng point = new LatLng(latitude, lontitude);
			latLngList.add(point);
			addDriverMarker(data, lon, lat, dif);
		}
	}
	//适应地图可视范围
	private void fitMapToDrivers(final double currentLon, final double currentLat) {
		// Finds the driver farthest from the user and mirrors that point through the user's
		// position, so the bounds built from the pair are centred on the user and contain every
		// driver. Example: user at lat 30.00, lon 120.00 and farthest driver at 30.02, 120.03 give
		// a mirror point of 29.98, 119.97, and the map fits that box.
		Log.i("", "latLngList---" + latLngList.size());
		if (latLngList.size() > 0) {
			final LatLng currentPosition = new LatLng(currentLat,currentLon);
			// 计算当前中心点与所有点之间的距离，始终以距离最远的点显示，使所有marker都在框内
			double mRemoteDistance = 0;
			int max = 0;// 记录最大值的索引号
			// Strict greater-than keeps the first of several equally distant points; if every
			// driver sits on the user's point, index 0 is used.
			for (int i = 0; i < latLngList.size(); i++) {
				double currentDistance = DistanceUtil.getDistance(currentPosition, latLngList.get(i));
				if (currentDistance > mRemoteDistance) {
					Log.i("", "mRemoteDistance---max:" + i + currentDistance);
					mRemoteDistance = currentDistance;
					max = i;
				}
			}
			Log.i("", "max" + max);
			// The names southwest and northeast are only labels; the bounds builder works out the
			// real corners from the two included points.
			LatLng southwest = latLngList.get(max); // 距离最远的点

			//返回与指定的点相对于给定点成中心对称的点
			LatLng northeast = new LatLng(currentLat * 2 - southwest.latitude,
					currentLon * 2 - southwest.longitude);
			// 构建一个地图上显示区域范围
			LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
			// 设置显示范围
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
			// 适应地图范围
			baiduMap.setMapStatus(update);
		}
	}
	// 点击司机标识后显示最多6个司机
	private void updateNearestDrivers(int i, List<HashMap<String, String>> data) {
		// Picks at most six drivers and the slot of the tapped one within them. Examples: a list
		// of 4 is passed whole with index i. With 10 drivers and i=3, the first six are passed and
		// the index stays 3. With 10 drivers and i=8, the first five plus driver 8 are passed and
		// the index becomes 5, the last slot.
		nearestDriverList = new ArrayList<HashMap<String, String>>();
		int index = i;
		//最多显示6个
		if (data.size() <= 6) {
			Log.i("", "allDriverData.size() <= 6");
			nearestDriverList = data;
		} else if (data.size() > 6 && i <= 5) {
			Log.i("", "allDriverData.size() > 6 && i <= 5");
			for (int j = 0; j < 6; j++) {
				nearestDriverList.add(data.get(j));
			}
		}else if (data.size() > 6 && i > 5) {
			Log.i("", "allDriverData.size() > 6 && i > 5");
			for (int j = 0; j < 5; j++) {
				nearestDriverList.add(data.get(j));
			}
			nearestDriverList.add(data.get(i));
			index = 5;
		} else {
			index = 0;
		}
		// DriverListHelper receives the full driverDataList as well as the trimmed list and the
		// index to highlight.
		new DriverListHelper(activity,homeBackgroundLayout,
				driverDataList).showDrivers(index, nearestDriverList);
	}
	
	// listView(位置，根据状态获取不同listView)
	public void scrollServiceList(int index, String status) {
		// Statuses 1 to 3 scroll the first, second or third list towards item index, and 4 to 6
		// pick the same lists but scroll back to 0. The offset uses the midpoint of the narrowest
		// and widest item widths as an average. Example: widths 80, 120 and 100 give 100. Index 2
		// then gives 200, capped at 3 names times 100 = 300, and status 1 scrolls to 200/1.5 =
		// 133.
		List<Integer> serviceAverages = null;
		if("1".equals(status)||"4".equals(status)){
			serviceAverages = firstServiceAdapter.getWidths();
		}else if("2".equals(status)||"5".equals(status)){
			serviceAverages = secondServiceAdapter.getWidths();
		}else if("3".equals(status)||"6".equals(status)){
			serviceAverages = thirdServiceAdapter.getWidths();
		}
		
		if (serviceAverages.size() > 0) {
			int min = serviceAverages.get(0);
			int max = serviceAverages.get(0);
			for (int i = 0; i < serviceAverages.size(); i++) {
				if (serviceAverages.get(i) < min) {
					min = serviceAverages.get(i);
				}
				if (serviceAverages.get(i) > max) {
					max = serviceAverages.get(i);
				}
			}
			int average = (min + max) / 2;
			int averageLengthForeachItem = index * average;
			int averageLengthForAllItems = 0;
			if("1".equals(status)||"4".equals(status)){
				averageLengthForAllItems = firstServiceNames.size() * average;
			}else if("2".equals(status)||"5".equals(status)){
				averageLengthForAllItems = secondServiceNames.size() * average;
			}else if("3".equals(status)||"6".equals(status)){
				averageLengthForAllItems = thirdServiceNames.size() * average;
			}
			
			
			// Clamps the offset between 0 and the total width, so an index beyond the list never
			// scrolls past its end.
			if(averageLengthForeachItem<=0){
				averageLengthForeachItem = 0;
			}
			if(averageLengthForeachItem>averageLengthForAllItems){
				averageLengthForeachItem = averageLengthForAllItems;
			}
			if("1".equals(status)){
				serviceListView.scrollToX((int)(averageLengthForeachItem/1.5));
			}else if("2".equals(status)){
				secondServiceListView.scrollToX((int)(averageLengthForeachItem/1.5));
			}else if("3".equals(status)){
				thirdServiceListView.scrollToX((int)(averageLengthForeachItem/1.5));
			}else if("4".equals(status)){
				serviceListView.scrollToX(0);
			}else if("5".equals(status)){
				secondServiceListView.scrollToX(0);
			}else if("6".equals(status)){
				thirdServiceListView.scrollToX(0);
			}
		}
	}
	
	/*** 其他事件***/
	View.OnClickListener centerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 中心
			openCenterActivity();
		}
	};
	private void openCenterActivity() {
		Intent intent = new Intent(activity, CentercOfActionActivty.class);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
	}
	//请求当前状态，是否显示按钮
	private void requestOrderNow() {
		// The reply, keyed ORDER_IS_ORDER_NOW, goes to handleOrderNowResult, which shows or hides
		// the floating order buttons.
		OrderNowRequest request = new OrderNowRequest("https://api.homeservice.example/Frontserver/Order/is_order_now",this, RequestCode.ORDER_IS_ORDER_NOW, activity);
		request.send();
	}
	//未完成订单数量
	private void showUnfinishOrder() {
		// Called on each order-now reply with a non-zero unfinished count, so both listeners are
		// replaced each time rather than stacked. The touch listener returns false, so the click
		// listener still fires. ACTION_UP reaches the touch listener before the view performs its
		// click, so the tap flag is already set when onClick reads it.
		unfinishSuspensionLayout.setVisibility(View.VISIBLE);
		unfinishMoveLayout = (FrameLayout) rootView.findViewById(R.id.unam_fl_move);
		unfinishMoveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击事件
				if (unfinishOrderClicked) {
					Intent intent = new Intent(activity, MineOrderActivity.class);
					intent.putExtra("unfinish", "unfinish");
					startActivity(intent);
				}
			}
		});
		unfinishMoveLayout.setOnTouchListener(new View.OnTouchListener() {
			private float moveX;
			private float moveY;
			private float downX;
			private float downY;
			private float upY;
			private float upX;

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) { // event方法主要是按键行为
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: // 通过判断用户的手势行为，来决定是否要移动动画按钮
						// Raw screen coordinates are used so that the deltas stay correct while
						// the view under the finger is itself moving.
						downX = event.getRawX();
						downY = event.getRawY();
						downRawX = downX;
						downRawY = downY;

						Log.e(".....", ".....toast.....down...");
						break;
					case MotionEvent.ACTION_UP:
						upX = event.getRawX();
						upY = event.getRawY();
						// A press that moved less than 6 pixels on both axes counts as a tap;
						// anything more is a drag.
						if (Math.abs((upX - downRawX)) < 6 && Math.abs((upY - downRawY)) < 6) {
							unfinishOrderClicked = true;
						} else {
							unfinishOrderClicked = false;
						}
						// Snaps to the nearer side with a 20 pixel margin. Example: on a screen
						// 1080 wide with a button 160 wide, a release at x 700, past the middle at
						// 540, gives 1080 - 160 - 20 = 900. A release at x 300 gives 20.
						if (upX > screenWidth / 2) {
							upX = screenWidth - unfinishMoveLayout.getWidth();
						} else {
							upX = 0;
						}
						if (upX == 0) {
							upX = upX + 20;
						} else {
							upX = upX - 20;
						}
						unfinishMoveLayout.setX(upX);
						break;
					case MotionEvent.ACTION_MOVE:
						moveX = event.getRawX();
						moveY = event.getRawY();
						Log.d("zz", "yMove" + moveY);
						Log.d("zz", "height" + AppInfoUtil.getScreenHeight(getActivity()));

						// The finger's y is clamped to 250 pixels from the top and bottom before
						// the delta is taken, so vertical movement stops once the finger passes
						// that band.
						if (moveY <= 250) {
							moveY = 250;
						}
						if (moveY >= AppInfoUtil.getScreenHeight(getActivity()) - 250) {
							moveY = AppInfoUtil.getScreenHeight(getActivity()) - 250;
						}

						unfinishMoveLayout.setX(unfinishMoveLayout.getX() + moveX - downX);
						unfinishMoveLayout.setY(unfinishMoveLayout.getY() + (moveY - downY));
						downX = moveX; // 让点击移动时的上一个坐标等于当前坐标，方便叠加
						downY = moveY;
						break;
				}
				return false; // 此处一定要注意 return false，因为OnTouchListener会和OnClickListener产生冲突
			}
		});
	}
	//即时抢单数量
	private void showAppointOrder() {
		// Same floating-button behaviour as showUnfinishOrder, with its own tap flag; a tap opens
		// AppointOrderActivity.
		appointSuspensionLayout.setVisibility(View.VISIBLE);
		appointMoveLayout = (FrameLayout) rootView.findViewById(R.id.am_fl_move);
		appointMoveLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击事件
				if (appointOrderClicked) {
					startActivity(new Intent(getActivity(), AppointOrderActivity.class));
				}
			}
		});
		appointMoveLayout.setOnTouchListener(new View.OnTouchListener() {
			private float moveX;
			private float moveY;
			private float downX;
			private float downY;
			private float upY;
			private float upX;

			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) { // event方法主要是按键行为
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: // 通过判断用户的手势行为，来决定是否要移动动画按钮
						downX = (float) event.getRawX();
						downY = (float) event.getRawY();
						downRawX = downX;
						downRawY = downY;

						Log.e(".....", ".....toast.....down...");
						break;
					case MotionEvent.ACTION_UP:
						upX = event.getRawX();
						upY = event.getRawY();
						if (Math.abs((upX - downRawX)) < 6 && Math.abs((upY - downRawY)) < 6) {
							appointOrderClicked = true;
						} else {
							appointOrderClicked = false;
						}
						if (upX > screenWidth / 2) {
							upX = screenWidth - appointMoveLayout.getWidth();
						} else {
							upX = 0;
						}
						if (upX == 0) {
							upX = upX + 20;
						} else {
							upX = upX - 20;
						}
						appointMoveLayout.setX(upX);
						break;
					case MotionEvent.ACTION_MOVE:
						moveX = event.getRawX();
						moveY = event.getRawY();
						Log.d("zz", "yMove" + moveY);
						Log.d("zz", "height" + AppInfoUtil.getScreenHeight(getActivity()));

						if (moveY <= 250) {
							moveY = 250;
						}
						if (moveY >= AppInfoUtil.getScreenHeight(getActivity()) - 250) {
							moveY = AppInfoUtil.getScreenHeight(getActivity()) - 250;
						}

						appointMoveLayout.setX(appointMoveLayout.getX() + moveX - downX);
						appointMoveLayout.setY(appointMoveLayout.getY() + (moveY - downY));
						downX = moveX;
						downY = moveY;
						break;
				}
				return false; // 此处一定要注意 return false，因为OnTouchListener会和OnClickListener产生冲突
			}
		});
	}

		// 定位
	public void resumeLocation() {
		// Only restarts the client, so startLocation must already have created locationClient.
		locationClient.start();
	}
	//停止定位
	public void stopLocation() {
		// Called from onStop and after the first usable fix.
		locationClient.stop();
	}

	/**EventBus事件**/
	@Subscribe
	public void onEventMainThread(OrderInfo event) {
		// An OrderInfo event with id "1" opens the tutorial dialog; other ids are ignored.
		if ("1".equals(event.getId())) {
			showTutorialDialog();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d("", "onResume123196198");
		// AppConstants.defaultTypeValue "2" marks a pending share reward. It is reset to "1"
		// before anything else, so the reward request is sent at most once per mark, and only
		// while userInfo still carries the share-from-bonus flag.
		if (AppConstants.defaultTypeValue.equals("2")) {
			AppConstants.defaultTypeValue = "1";
			if(userInfo.isShareFromBonus()){
				requestShareRedpack();
			}
		}
		if (mapView != null) {
			mapView.onResume();
		}
		// Logged-in users refresh news and order counts on every resume; logged-out users lose the
		// unfinished-order button.
		if (userInfo.isLogin()) {
			requestHomeNews();
			//抢单接口
			requestOrderNow();
		} else {
			unfinishSuspensionLayout.setVisibility(View.GONE);
		}

		// Location restarts here only while configSp holds no city from an earlier fix.
		if (TextUtils.isEmpty(configSp.getCity())) {
			startLocation();
		}
		if (!StatusBarUtils.isNetworkAvailable(getActivity())) {
			Log.i("", "主页没有网络");
			// Without a network the gold merchants image stops responding to taps; the network
			// branch does not set it back to clickable.
			goldMerchantsImage.setClickable(false);
		} else {
			Log.i("", "主页有网络啦");
		}
	}
	//验证码弹窗
	private void showVerifyCodeDialog() {
		// The dialog object is reused, but its content is set again on every call. The web view,
		// edit box and buttons are therefore looked up after show, from the new content.
		if (verifyCodeDialog == null) {
			verifyCodeDialog = new Dialog(activity, R.style.MyDialog);
		}
		verifyCodeDialog.setContentView(R.layout.dialog_verifycode);
		verifyCodeDialog.setCanceledOnTouchOutside(false);
		verifyCodeDialog.show();
		verifyWebView = (WebView) verifyCodeDialog.findViewById(R.id.wv_verifycode);
		refreshCodeLayout = (LinearLayout) verifyCodeDialog.findViewById(R.id.ll_refresh_code);
		verifyCodeEdit = (EditText) verifyCodeDialog.findViewById(R.id.et_verifycode);
		verifyConfirmButton = (Button) verifyCodeDialog.findViewById(R.id.btn_verify_confirm);
		verifyConfirmButton.setOnClickListener(verifyClickListener);
		refreshCodeLayout.setOnClickListener(verifyClickListener);

	}

	private View.OnClickListener verifyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ll_refresh_code:
					// Reloads verifyCodeUrl in the web view with the user id appended as the
					// fans_id query parameter.
					verifyWebView.loadUrl(verifyCodeUrl+"?fans_id="+userInfo.getUserId());
					break;
				case R.id.btn_verify_confirm:
					// Only a non-blank entry sends the share reward request and closes the dialog;
					// a blank one shows a toast and keeps the dialog open.
					if(!TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())){
						requestShareRedpack();
						verifyCodeDialog.dismiss();
					}else {
						new ToastHelper(activity).showToast(activity,"");
					}
			}
		}
	};
	private void requestShareRedpack() {
		// The key joins the user id, the token and the current Unix time in seconds with "|||" and
		// is encrypted by CryptoUtils.encrypt. The bonus flag is cleared only if encryption and
		// send throw nothing, so a failure leaves it set for the next resume.
		shareRequest = new ShareRedpackRequest("https://api.homeservice.example/Frontserver/Advert/share_success_redpack_new", this, RequestCode.share_callback, activity);
		try {
			shareRequest.setEnKey(CryptoUtils.encrypt(userInfo.getUserId() +"|||"+userInfo.getToken()+"|||"+(System.currentTimeMillis()/1000)));
			shareRequest.send();
			userInfo.setShareFromBonus(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Forwards destruction to the map view and cancels the service loading dialog if one was
		// created.
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (loadingDialog2 != null) {
			loadingDialog2.cancel();
		}
	}

	@Override
	public void onStop() {
		// Location updates stop whenever the fragment stops; onResume restarts them only when no
		// city is stored.
		super.onStop();
		stopLocation();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
		if (mapView != null) {
			mapView.onPause();
		}
	}

	/*************
	 ************* 
	 ************ 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_service_introduce_image: // 服务介绍提示
				firstServiceItems.size();
				break;
			case R.id.home_center_fasten: // 就近抢单
				handleFastenClick();
				break;
			case R.id.home_location_image:
				// Recentre: hides the button and both lower service titles, then restarts
				// location, whose next usable fix reloads the services from the top.
				locationImage.setVisibility(View.INVISIBLE);
				AppInfoUtil.hideThirdTitle(activity, thirdTitleLayout);
				AppInfoUtil.hideSecondTitle(activity, secondTitleLayout);
				resumeLocation();
				break;
		}
	}
	private void handleFastenClick() {
		// Sends a logged-out user to login. Otherwise it acts on the selected third-level service
		// when any third-level items exist, and on the selected second-level one if not. Status
		// "1" opens SendOrderTrueActivity with the address, the coordinates as doubles and the
		// city. Status "2" with empty item text opens DiDiWebActivity with the coordinates and the
		// user's phone.
		if (!userInfo.isLogin()) {
			Intent loginIntent = new Intent();
			loginIntent.setClass(activity, LoginActivity.class);
			startActivity(loginIntent);
		} else {
			if (thirdServiceItems.size() > 0) {
				if ("1".equals(thirdServiceItems.get(selectedThirdIndex).getStatus())) {
					Intent intentSendOrderTrue = new Intent(activity,SendOrderTrueActivity.class);
					intentSendOrderTrue.putExtra("hUserAddress", address);
					intentSendOrderTrue.putExtra("lontitude", longitude);
					intentSendOrderTrue.putExtra("latitude", latitude);
					intentSendOrderTrue.putExtra("city", city);
					startActivity(intentSendOrderTrue);
				} else if ("2".equals(thirdServiceItems.get(selectedThirdIndex).getStatus())) {
					if ("".equals(thirdServiceItems.get(selectedThirdIndex).getItem())) {
						//滴滴
						HashMap<String, String> paramMap = new HashMap<String, String>();
						paramMap.put("fromlat",""+latitude);
						paramMap.put("fromlng",""+longitude);
						paramMap.put("phone",userInfo.getUserPhone());
						DiDiWebActivity.showDDPage(activity, paramMap);
					}
				}
			} else if (secondServiceItems.size() > 0) {
				if ("1".equals(secondServiceItems.get(selectedSecondIndex).getStatus())) {
					Intent intentSendOrderTrue = new Intent(activity,SendOrderTrueActivity.class);
					intentSendOrderTrue.putExtra("hUserAddress", address);
					intentSendOrderTrue.putExtra("lontitude", longitude);
					intentSendOrderTrue.putExtra("latitude", latitude);
					intentSendOrderTrue.putExtra("city", city);
					startActivity(intentSendOrderTrue);
				} else if ("2".equals(secondServiceItems.get(selectedSecondIndex).getStatus())) {
					if ("".equals(secondServiceItems.get(selectedSecondIndex).getItem())) {
						//滴滴
						HashMap<String, String> paramMap = new HashMap<String, String>();
						paramMap.put("fromlat",""+latitude);
						paramMap.put("fromlng",""+longitude);
						paramMap.put("phone",userInfo.getUserPhone());
						DiDiWebActivity.showDDPage(activity, paramMap);
					}
				}
			}
		}
	}
	/**
	 * Both alert dialogs share dialogContentText and the two button fields, which point at
	 * whichever dialog was shown last. OK goes through checkCameraPermission, and cancel closes
	 * both dialogs.
	 */
	private void showRealNameRequiredDialog() {
		if (realNameDialog == null) {
			realNameDialog = new Dialog(activity, R.style.MyDialog);
		}
		realNameDialog.setContentView(R.layout.dialog_alert);
		realNameDialog.setCanceledOnTouchOutside(false);
		realNameDialog.show();
		dialogContentText = (TextView) realNameDialog.findViewById(R.id.tvDialogContent);
		dialogContentText.setText("因特殊行业，需先进行实名认证");
		dialogOkButton = (Button) realNameDialog.findViewById(R.id.btnDialogOk);
		dialogCancelButton = (Button) realNameDialog.findViewById(R.id.btnDialogCancel);
		dialogOkButton.setText("");
		dialogCancelButton.setText("");
		dialogOkButton.setOnClickListener(realNameConfirmListener);
		dialogCancelButton.setOnClickListener(dialogCancelListener);


	}
	/**
	 * Same layout and listeners as the real-name prompt; handleRealNameResult shows it when the
	 * status is "2".
	 */
	private void showStatusDialog() {
		if (alertDialog == null) {
			alertDialog = new Dialog(activity, R.style.MyDialog);
		}
		alertDialog.setContentView(R.layout.dialog_alert);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		dialogContentText = (TextView) alertDialog.findViewById(R.id.tvDialogContent);
		dialogContentText.setText("");
		dialogOkButton = (Button) alertDialog.findViewById(R.id.btnDialogOk);
		dialogCancelButton = (Button) alertDialog.findViewById(R.id.btnDialogCancel);
		dialogOkButton.setText("");
		dialogCancelButton.setText("");
		dialogOkButton.setOnClickListener(realNameConfirmListener);
		dialogCancelButton.setOnClickListener(dialogCancelListener);
	}
	/**
	 * The camera permission must be held before RealNameAuthenticationAcitvity opens. If it is
	 * already held, both alert dialogs close and the screen opens at once. Otherwise the same
	 * happens only in onGranted, and a denial shows a toast and leaves the dialogs open.
	 */
	private void checkCameraPermission() {
		String[] permissions = new String[]{
				"android.permission.CAMERA"
		};
		if (PermissionsManager.getInstance().hasAllPermissions(activity, permissions)) {
			if (alertDialog != null) {
				alertDialog.cancel();
			}
			if (realNameDialog != null) {
				realNameDialog.cancel();
			}
			startActivity(new Intent(activity, RealNameAuthenticationAcitvity.class));
		} else {
			// 请求相机权限
			PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions, new PermissionsResultAction() {
				@Override
				public void onGranted() {
					if (alertDialog != null) {
						alertDialog.cancel();
					}
					if (realNameDialog != null) {
						realNameDialog.cancel();
					}
					startActivity(new Intent(activity, RealNameAuthenticationAcitvity.class));

				}

				@Override
				public void onDenied(String permission) {
					Toast.makeText(activity, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	private View.OnClickListener realNameConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			checkCameraPermission();
		}
	};

	private View.OnClickListener dialogCancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancels whichever of the two alert dialogs exists, because this one listener serves
			// both.
			if (alertDialog != null) {
				alertDialog.cancel();
			}
			if (realNameDialog != null) {
				realNameDialog.cancel();
			}
		}
	};
	/**
	 * The content is a freshly inflated layout each time; OK closes the dialog and opens
	 * FeedbackActivity, and cancel only closes it.
	 */
	private void showTutorialDialog() {
		if (tutorialDialog == null) {
			tutorialDialog = new Dialog(activity, R.style.MyDialog);
		}
		LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_tutsau, null);
		tutorialDialog.getWindow().setContentView(layout);
		tutorialDialog.setCanceledOnTouchOutside(false);
		tutorialDialog.show();
		final Button okButton = (Button) tutorialDialog.findViewById(R.id.tutsau_btnDialogOk);
		final Button cancelButton = (Button) tutorialDialog.findViewById(R.id.tutsau_btnDialogCancel);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tutorialDialog.dismiss();
				Intent intentTutorial = new Intent(activity,FeedbackActivity.class);
				startActivity(intentTutorial);
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tutorialDialog.dismiss();
			}
		});
	}


	BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(final Marker marker) {
			// Maps the tapped marker back to its driver. For each driver index, every recorded
			// marker map is asked for that driver's id, and the result is compared with the tapped
			// marker by identity. A match opens the nearest-driver panel for that index.
			if (markerList.size() > 0) {
				Log.d("","removeDuplicateDriver(driverDataList):"+AppInfoUtil.removeDuplicateDrivers(driverDataList));
				Log.d("","removeDuplicateDriver(markerList):"+AppInfoUtil.removeDuplicateMarkers(markerList));
				for (int i = 0; i < AppInfoUtil.removeDuplicateDrivers(driverDataList).size(); i++) {
					HashMap<String, String> data = driverDataList.get(i);
					final String driverId = data.get("driver_id");
					for (int j = 0; j < AppInfoUtil.removeDuplicateMarkers(markerList).size(); j++) {
						HashMap<String, Marker> HaMarkMap = markerList.get(j);
						Marker mMarker = HaMarkMap.get(driverId);
						if (marker == mMarker) {
							Log.i("","" + data.get("name"));
							updateNearestDrivers(i,driverDataList);
						}
					}
				}
			}
			// Returning false does not consume the tap, so the map's own marker handling still
			// runs.
			return false;
		} 
	}; 
	
	BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
		/**
		 * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
		 *
		 * @param status 地图状态改变开始时的地图状态
		 */
		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			if (secondServiceItems.size() > 0) {
				if ("1".equals(secondServiceItems.get(selectedSecondIndex).getStatus())) {
				}
			}
		}
		/**
		 * 地图状态变化中
		 * @param status 当前地图状态
		 */
		@Override
		public void onMapStatusChange(MapStatus status) {
		}
		/**
		 * 地图状态改变结束
		 * @param status 地图状态改变结束后的地图状态
		 */
		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// After a drag or zoom ends, drivers are refreshed for the selected service. With
			// third-level items and an active second-level choice, the request goes out with the
			// coordinates from before the move. The fields are then set to the new map centre and
			// reverse-geocoded for an address, so later requests use the new point. Without
			// third-level items, the second-level request is repeated.
			if (thirdServiceItems.size() > 0) {
				if ("1".equals(secondServiceItems.get(selectedSecondIndex).getStatus())) {
					requestDriversByThirdService(selectedThirdIndex,longitude,latitude);
					locationImage.setVisibility(View.VISIBLE);
					LatLng cenpt = baiduMap.getMapStatus().target; //获取新的中心点坐标
					Log.d("","longitude:"+cenpt.latitude+"longitude:"+cenpt.longitude);
					latitude = cenpt.latitude; //设置新坐标
					longitude = cenpt.longitude;
					geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt)); 
				}
			} else if (secondServiceItems.size() > 0) {
				if ("1".equals(secondServiceItems.get(selectedSecondIndex).getStatus())) {
					requestDriversBySecondService(selectedSecondIndex,longitude,latitude);
				}
			}
		}
	};
	/**
	 * 网络请求
	 */
	// 服务类型
	private void requestNearbyServices(double lon, double lat) {
		// 加载动画
		loadingDialog2 = LoadingDialogHelper.showLoadingDialog(getActivity(),"");
		loadingDialog2.show();
		loadingDialog2.setCancelable(false);
		// 初始化数组
		firstServiceItems.clear();
		secondServiceItems.clear();
		secondServiceNames.clear();
		thirdServiceItems.clear();
		thirdServiceNames.clear();
		NearbyServiceRequest request = new NearbyServiceRequest("https://api.homeservice.example/Frontserver/Newservice/get_quavanor_by_first_service",
				this, RequestCode.get_provide_service,this.activity);
		request.setLongitude(lon);
		request.setLatitude(lat);
		request.setArea(city);
		request.send();
	}
	//一级服务
	private void requestDriversByFirstService(int index, double lon, double lat) {
		// 初始化
		secondServiceItems.clear();
		secondServiceNames.clear();
		thirdServiceItems.clear();
		thirdServiceNames.clear();
		if (firstServiceItems.size() > 0) {
			FirstServiceDriverRequest request = new FirstServiceDriverRequest("https://api.homeservice.example/Frontserver/Newservice/get_quavanor_by_first_service", this,
					RequestCode.get_quavanor_by_first_service, this.activity);
			request.setType(firstServiceItems.get(index).getType());
			request.setLongitude(lon);
			request.setLatitude(lat);
			request.setArea(city);
			request.send();
		}
	}
	//二级服务
	private void requestDriversBySecondService(int index, double lon, double lat) {
		// 初始化
		thirdServiceItems.clear();
		thirdServiceNames.clear();
		if (secondServiceItems.size() > 0) {
			userInfo.setThirdItem(secondServiceItems.get(index).getItem());
			userInfo.setThirdService(secondServiceItems.get(index).getType());
			userInfo.setServiceAppellation(secondServiceItems.get(index).getAppellation());
			userInfo.setServiceAppellation(secondServiceItems.get(index).getAppellation());
			SecondServiceDriverRequest request = new SecondServiceDriverRequest("https://api.homeservice.example/Frontserver/Newservice/third_custom", this,RequestCode.get_quavanor_by_sec_service, this.activity);
			request.setType(secondServiceItems.get(index).getType());
			request.setLongitude(lon);
			request.setLatitude(lat);
			request.setArea(city);
			request.send();
			Log.d("","二级获取三级"+secondServiceItems.get(index).getType());
		}
	}
	//三级服务
	private void requestDriversByThirdService(int index, double lon, double lat) {
		// Records the chosen third-level item in userInfo and requests its drivers. index must be
		// a valid position in thirdServiceItems, and the reply goes to handleDriverInfoResult.
		if (thirdServiceItems.size() > 0) {
			userInfo.setThirdItem(thirdServiceItems.get(index).getItem());
			userInfo.setThirdService(thirdServiceItems.get(index).getType());
			userInfo.setServiceAppellation(thirdServiceItems.get(index).getAppellation());
			
			ThirdServiceDriverRequest request = new ThirdServiceDriverRequest("https://api.homeservice.example/Frontserver/Newservice/get_quavanor_by_third_service", this,
					RequestCode.get_quavanor_by_third_service, this.activity);
			request.setType(thirdServiceItems.get(index).getType());
			request.setLongitude(lon);
			request.setLatitude(lat);
			request.setArea(city);
			request.send();
		}
	}
	private void requestRealNameStatus() {
		// The reply goes to handleRealNameResult, which cancels progressDialog first, so that
		// dialog must already exist from searchDrivers.
		realNameRequest = new AuthStatusRequest("Index/is_realname", this,RequestCode.IsRealNmae, activity);
		realNameRequest.send();
	}

	@Override
	public void onRequestFailed(String status, RequestCode code) {
		// Only two codes are handled. A failed service list closes its loading dialog, and a
		// failed Sendorder closes progressDialog and shows a toast unless the status is "1001".
		// Other failures are ignored here.
		if (RequestCode.get_provide_service.equals(code)) {
			if (loadingDialog2 != null) {
				loadingDialog2.cancel();
			}
			return;
		}
		if (RequestCode.Sendorder.equals(code)) {
			progressDialog.cancel();
			if (!status.equals("1001")) {
				new ToastHelper(activity).showToast(activity, "网速太慢，请求不到哦~");
			}
		}
	}

	//新闻接口数量
	private void requestHomeNews() {
		// The reply goes to handleNewsResult.
		HomeNewsRequest request = new HomeNewsRequest("https://api.homeservice.example/Frontserver/Index/is_news", this,RequestCode.home_news, activity);
		request.send();
	}


	@Override
	public void onRequestSuccess(String response, RequestCode code) {
		// Routes each reply by its request code. The handlers continue the chain: nearby services,
		// then second level, then third level and drivers, then drivers alone.
		if (RequestCode.IsRealNmae.equals(code)) {
			handleRealNameResult(response);
		}
		if (RequestCode.get_provide_service.equals(code)) { // 一级服务
			handleFirstServiceResult(response);
		}
		if (RequestCode.get_quavanor_by_first_service.equals(code)) { // 二级服务
			handleSecondServiceResult(response);
		}
		if (RequestCode.get_quavanor_by_sec_service.equals(code)) { // 二级获取三级
			handleThirdServiceResult(response);
		}
		if (RequestCode.get_quavanor_by_third_service.equals(code)) { // 司机定位数据
			handleDriverInfoResult(response);
		}
		if (RequestCode.ORDER_IS_ORDER_NOW.equals(code)) {
			handleOrderNowResult(response);
		}
		if(RequestCode.home_news.equals(code)){
			handleNewsResult(response);
		}
		if(RequestCode.share_callback.equals(code)){
			handleShareResult(response);
		}
	}

	private void handleShareResult(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A flag equal to "1" on the top-level object shows the success presenter; any other
			// value shows the message from the data object as a toast.
			if("1".equals(jsonObject.optString(""))){
				new SubscribeCheckPresenter("2",activity,"","请在“我的钱包”中查看","1").showSuccess("1");
			}else{
				JSONObject object = jsonObject.optJSONObject("data");
				String message = object.optString("message");
				new ToastHelper(activity).showToast(activity,message);
			}
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	private void handleNewsResult(String response) {
		new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getString throws JSONException if the flag, data or status is missing, and the catch
			// swallows it.
			if ("1".equals(jsonObject.getString(""))) {
				String data = jsonObject.getString("data");
				JSONObject jsonObject1 = new JSONObject(data);
				String status = jsonObject1.getString("status");
				String robOrderNum = jsonObject1.optString("rob_order_num");
				double rob_order_num = 0;
				if(!TextUtils.isEmpty(robOrderNum)){
					rob_order_num = Double.parseDouble(robOrderNum);
				}
				if (status.equals("1") ||rob_order_num > 0) {  //有未完成、待抢单订单
				}else if (status.equals("0")) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	//解析抢单数值
	private void handleOrderNowResult(String response) {
		Log.d("","---asdasdas-----------"+response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsobj = jsonObject.optJSONObject("data");
			// An absent or empty data object changes nothing.
			if (jsobj == null || jsobj.length() <= 0) {
			}else {
				int orderrobid = jsobj.optInt("orderrobid");
				String reservationNum = jsobj.optString("reservation_order_num");
				String unfinishNum = jsobj.optString("unfinished_order_num");
				double unfinished_order_num=0.0;
				// Counts are parsed as doubles, and an empty string counts as 0. A non-zero count
				// shows its floating button, rewires it and writes the raw count text onto it;
				// zero hides it.
				if(!TextUtils.isEmpty(unfinishNum)){
					unfinished_order_num =  Double.parseDouble(unfinishNum);
				}
				if (unfinished_order_num != 0.0) { //未完成订单数量
					unfinishSuspensionLayout.setVisibility(View.VISIBLE);
					showUnfinishOrder();
					unfinishCountText.setText(unfinishNum + "");
				} else {
					unfinishSuspensionLayout.setVisibility(View.GONE);
				}
				double reservation_order_num = 0.0;
				if(!TextUtils.isEmpty(reservationNum)){
					reservation_order_num  =  Double.parseDouble(reservationNum);
				}
				if (reservation_order_num != 0) { //即时抢单订单数量
					appointSuspensionLayout.setVisibility(View.VISIBLE);
					showAppointOrder();
					appointCountText.setText(reservationNum + "");
				} else {
					appointSuspensionLayout.setVisibility(View.GONE);
				}
					// orderrobid is stored as a string, 0 when absent. A positive id opens
					// SendOrderActivity at once with the coordinates last saved in configSp, the
					// merchant count and order item from userInfo, and type "1".
					userInfo.setOrderRobId(""+orderrobid);
					if(orderrobid>0){
						Intent intent = new Intent(activity, SendOrderActivity.class);
						// configSp's saved coordinates must parse as doubles, which they do once
						// the location listener has written them.
						intent.putExtra("latitude",Double.valueOf(configSp.getSetLatitude()));
						intent.putExtra("lontitude",Double.valueOf(configSp.getSetLongitude()));
						intent.putExtra("driver_num", userInfo.getMerchantCount());
						intent.putExtra("SendOrderItem", userInfo.getSendOrderItem());
						intent.putExtra("type", "1");
						startActivity(intent);
					}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 解析司机定位数据
	private void handleDriverInfoResult(String response) {
		JSONObject jsobj;
		try {
			jsobj = new JSONObject(response);
			JSONObject jb = jsobj.optJSONObject("data");
			// optJSONArray returns null when driver_info is absent, and parseDriverList then does
			// nothing.
			JSONArray jsonArray = jb.optJSONArray("driver_info");
			parseDriverList(jsonArray, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//解析三级服务
	private void handleThirdServiceResult(String response) {
		// Appends each third_service entry to thirdServiceItems and thirdServiceNames, then makes
		// the first one the saved selection in userInfo. It shows the third title and, after 200
		// ms, scrolls that list back to 0. An empty array hides the title. The driver_info array
		// from the same reply is parsed whether or not any third-level services came back.
		try {
			JSONObject object = new JSONObject(response).optJSONObject("data");
			JSONArray thirdArray = object.optJSONArray("third_service");
			JSONArray driverList = object.optJSONArray("driver_info");
			if(thirdArray!=null){
				if (thirdArray.length() > 0) {
					for (int i = 0; i < thirdArray.length(); i++) {
						JSONObject job = thirdArray.getJSONObject(i);
						thirdServiceEntity = new HomeClassifyinfoEntityGsonA();
						String appellation = job.optString("appellation");
						String item = job.optString("item");
						String status = job.optString("status");
						String url = job.optString("url");
						String type = job.optString("type");
						String image = job.optString("image");
						thirdServiceEntity.setType(type);
						thirdServiceEntity.setItem(item);
						thirdServiceEntity.setUrl(url);
						thirdServiceEntity.setStatus(status);
						thirdServiceEntity.setAppellation(appellation);
						thirdServiceEntity.setImage(image);
						thirdServiceNames.add(item);
						thirdServiceItems.add(thirdServiceEntity);
					}
					// The first entry becomes the saved selection, matching selectedThirdIndex,
					// which the list listeners reset to 0.
					userInfo.setThirdItem(thirdServiceItems.get(0).getItem());
					userInfo.setThirdService(thirdServiceItems.get(0).getType());
					userInfo.setServiceAppellation(thirdServiceItems.get(0).getAppellation());

					AppInfoUtil.showThirdTitle(activity, thirdTitleLayout);
					if (thirdServiceNames.size() > 0) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								//滚动界面
								scrollServiceList(0, "6");
							}
						}, 200);
					}
				}else {
					AppInfoUtil.hideThirdTitle(activity, thirdTitleLayout);
				}
			}
			parseDriverList(driverList,"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null array does nothing. An empty array clears the count, the map and the driver list. A
	 * non-empty array rebuilds driverDataList with one string map per driver. getString throws
	 * JSONException if any required field is missing, which abandons the rest of the list; only
	 * is_brand_merchants is optional.
	 */
	private void parseDriverList(JSONArray jsonArray,String dif) throws JSONException{
		if(jsonArray!=null){
			if (jsonArray.length() > 0) {
				driverDataList = new ArrayList<HashMap<String, String>>();
				driverDataList.clear();
				// updateServiceCount also clears the map, so the old markers go before the new
				// ones are built.
				updateServiceCount("" + jsonArray.length(), "");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject job = jsonArray.getJSONObject(i);
					String driverId = job.getString("driver_id");
					String url = job.getString("headimg");
					String name = job.getString("name");
					String orderNum = job.getString("order_num");
					String score = job.getString("score");
					String apartKm = job.getString("apartkm");
					String companyName = job.getString("company_name");
					String is_vip = job.getString("is_vip");
					String is_brand_merchants = job.optString("is_brand_merchants");
					String longitude = job.getString("longitude");
					String latitude = job.getString("latitude");
					String thirdService = job.getString("third_service");
					String userUrl = job.getString("url");
					String urlTitle = job.getString("url_title");
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("driver_id", driverId);
					data.put("headimg", url);
					data.put("name", name);
					data.put("order_num", orderNum);
					data.put("score", score);
					data.put("apartkm", apartKm);
					data.put("company_name", companyName);
					data.put("longitude", longitude);
					data.put("latitude", latitude);
					data.put("third_service", thirdService);
					data.put("url", userUrl);
					data.put("url_title", urlTitle);
					data.put("is_vip", is_vip);
					data.put("is_brand_merchants", is_brand_merchants);
					// 获取司机信息
					driverDataList.add(data);
				}
				// Markers are placed only when the working coordinates are non-zero. The user's
				// own marker uses the coordinates saved in configSp, which differ from the fields
				// after a map drag.
				if (longitude != 0.0 && latitude != 0.0) {
					addMarker(Double.valueOf(configSp.getSetLongitude()),Double.valueOf(configSp.getSetLatitude()));
					// 探测司机方法
					searchDrivers(longitude, latitude,dif);
				}
				// Sets the total in the count text; like the first call, this one also runs
				// baiduMap.clear().
				updateServiceCount("" + jsonArray.length(), "");//显示总数量
			}else {
				updateServiceCount("", "");
				if (baiduMap != null) {
					baiduMap.clear();
				}
				if (driverDataList != null) {
					driverDataList.clear();
				}
				if(thirdServiceItems.size()>0){
					if("1".equals(thirdServiceItems.get(selectedThirdIndex).getStatus())){
					}else if("2".equals(thirdServiceItems.get(selectedThirdIndex).getStatus())){
					}
				}else if(secondServiceItems.size()>0){
					if("1".equals(secondServiceItems.get(selectedSecondIndex).getStatus())){
					}else if("2".equals(secondServiceItems.get(selectedSecondIndex).getStatus())){
					}
				}
			}
		}
		
	}

	// 解析二次服务
	private void handleSecondServiceResult(String response) {
		// Appends each sec_service entry to the second-level lists. When there are any, the second
		// list scrolls to 0 after 200 ms and the second title is shown. A missing array changes
		// nothing, and an empty one clears the count and hides the title.
		try {
			JSONObject object = new JSONObject(response);
			JSONObject jsonObject = object.optJSONObject("data");
			JSONArray jsonArray = jsonObject.optJSONArray("sec_service");
			if(jsonArray!=null){
				if (jsonArray.length() > 0) { // 当服务为零时,服务界面隐藏
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject job = jsonArray.getJSONObject(i);
						currentSecondItem = new HomeClassifyInfo();
						String appellation = job.optString("appellation");
						String item = job.optString("item");
						String status = job.optString("status");
						String type = job.optString("type");
						String url = job.optString("url");
						currentSecondItem.setItem(item);
						currentSecondItem.setType(type);
						currentSecondItem.setUrl(url);
						currentSecondItem.setStatus(status);
						currentSecondItem.setAppellation(appellation);
						secondServiceNames.add(item);
						secondServiceItems.add(currentSecondItem);
					}

					if (secondServiceNames.size() > 0) {
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								//滚动界面
								scrollServiceList(0, "5");
							}
						}, 200);
					// Only a first entry with status "1" triggers the third-level request; any
					// other status just clears the count and the map.
					if ("1".equals(secondServiceItems.get(0).getStatus())) {
							requestDriversBySecondService(0,longitude,latitude);
						}else {
						updateServiceCount("", "");
					}
					}
					AppInfoUtil.showSecondTitle(activity, secondTitleLayout);
				
				} else {
					updateServiceCount("", "");
					AppInfoUtil.hideSecondTitle(activity, secondTitleLayout);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 解析一级服务
	private void handleFirstServiceResult(String response) {
		// After the loading dialog is cancelled, every first_service entry becomes a HomeEntity,
		// and the adapter gets the names with duplicates removed by
		// AppInfoUtil.removeDuplicateNames. A previous selection other than 0 is scrolled back
		// into view after 200 ms. The list listeners are then wired with the current coordinates.
		try {
			JSONObject object = new JSONObject(response);
			JSONObject json = object.getJSONObject("data");
			JSONArray array = json.getJSONArray("first_service");
			if (loadingDialog2 != null) {
				loadingDialog2.cancel();
			}
			if (json.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject job = array.getJSONObject(i);
					currentFirstItem = new HomeEntity();
					String status = job.getString("status");
					String type = job.getString("type");
					String item = job.getString("item");
					String url = job.getString("url");
					String is_special = job.getString("is_special");
					currentFirstItem.setIsSpecial(is_special);
					currentFirstItem.setStatus(status);
					currentFirstItem.setItem(item);
					currentFirstItem.setType(type);
					currentFirstItem.setUrl(url);
					firstServiceItems.add(currentFirstItem);
					firstServiceNames.add(item);
				}
			
					firstServiceAdapter.setItems(
							AppInfoUtil.removeDuplicateNames(firstServiceNames));
					if (firstServiceItems.size() >= 0) {
						if (selectedFirstIndex > 0) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									scrollServiceList(selectedFirstIndex,"4");
								}
							}, 200);
						}
						//设置服务列表点击监听
						setupServiceListeners(longitude, latitude);
						// Second-level data is requested for item 0 here, whatever
						// selectedFirstIndex holds, and setupServiceListeners has just reset every
						// highlight to 0.
						requestDriversByFirstService(0, longitude,latitude);
					} else {
						MapStatusUpdate msu = MapStatusUpdateFactory
								.newMapStatus(new MapStatus.Builder()
										.target(centerLatLng).zoom(14).build());
						baiduMap.setMapStatus(msu);
					}
			}

			// 定位标识
			if (firstServiceItems.size() > 0) {
				// The user's marker is drawn at the coordinates saved in configSp once any
				// first-level service exists.
				addMarker(Double.valueOf(configSp.getSetLongitude()),Double.valueOf(configSp.getSetLatitude()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**判断是否实名认证**/
	private void handleRealNameResult(String response) {
		// Status "0" shows the pending-review toast, and "1" opens SendOrderTrueActivity with the
		// coordinates passed as strings. "2" shows the status dialog, "3" shows the real-name
		// prompt, and any other value does nothing.
		progressDialog.cancel();
		try {
			JSONObject responseObject = new JSONObject(response);
			JSONObject object = responseObject.getJSONObject("data");
			authStatus = object.getString("status");
			if ("0".equals(authStatus)) {
				new ToastHelper(activity).showToast(activity, "认证信息审核中，请耐心等待");
			} else if ("1".equals(authStatus)) {
				Intent sendorder = new Intent(activity,SendOrderTrueActivity.class);
				sendorder.putExtra("hUserAddress", address);
				sendorder.putExtra("lontitude", ""+longitude);
				sendorder.putExtra("latitude", ""+latitude);
				sendorder.putExtra("city", city);
				startActivity(sendorder);
			} else if ("2".equals(authStatus)) {
				showStatusDialog();
			}else if ("3".equals(authStatus)) {
				showRealNameRequiredDialog();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*************
	 ************* 
	 ************ 百度地图
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Forward geocoding result: the map animates to the found point, and the address is kept
		// for order intents.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(result.getLocation());
		baiduMap.animateMapStatus(u);
		address = result.getAddress();
	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A missing or failed reverse result shows a toast and keeps the previous address.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// On success the map is recentred on the result point, and the address replaces the stored
		// one.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		address = result.getAddress();
		Log.d("","onGetReverseGeoCodeResult:"+result.getAddress());
	}

	/**
	 * Selection hooks with no effect; isItemSelectable always returns false.
	 */
	public void onItemSelected(int position, long id) {
	}
	public boolean isItemSelectable(int position) {
		return false;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked city sets the working coordinates, reverse-geocodes the point for an address,
		// reloads services near it and centres the map there at zoom 14. Missing lng or lat extras
		// default to 0.
		if (requestCode == CITY_REQUEST_CODE && resultCode == 2) {
			if (data != null) {
				cityName = data.getStringExtra("cityName");
				double lon = data.getDoubleExtra("lng", 0);
				double lat = data.getDoubleExtra("lat", 0);
				longitude = lon;// 经度
				latitude = lat;// 维度
				centerLatLng = new LatLng(latitude, longitude);
				city = cityName;
				cityNameText.setText(city.replace("", ""));
				LatLng ptCenter = new LatLng(lat, lon);
				// Geo搜索
				geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
						.location(ptCenter));
				requestNearbyServices(longitude, latitude);
				MapStatusUpdate msu = MapStatusUpdateFactory
						.newMapStatus(new MapStatus.Builder()
								.target(centerLatLng).zoom(14).build());
				baiduMap.setMapStatus(msu);
			}
		}
	}

	/**
	 * Installs click listeners on the three service lists and resets each adapter's highlight to
	 * item 0. It runs after every first-level reply, replacing the earlier listeners. lon and lat
	 * only set centerLatLng; the listeners read the longitude and latitude fields when tapped.
	 */
	private void setupServiceListeners(final double lon, final double lat) {
		centerLatLng = new LatLng(lat, lon);
		serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Tapping the current first-level item again only refreshes its highlight. A new
				// item scrolls into view, resets the lower selections, hides their titles, makes
				// the nearby-order button unclickable and requests its second level.
				if(position!=selectedFirstIndex){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							//滚动界面
							scrollServiceList(position, "1");
						}
					}, 200); // 0.2秒后执行Runnable中的run方法
					Log.i("", "activity中position---" + position);
					selectedFirstIndex = position;
					selectedSecondIndex = 0;
					selectedThirdIndex = 0;
					AppInfoUtil.hideThirdTitle(activity, thirdTitleLayout);
					AppInfoUtil.hideSecondTitle(activity, secondTitleLayout);
					updateServiceCount("0", "1");
					fastenLayout.setClickable(false);
					if (firstServiceItems.size() > 0) {
						requestDriversByFirstService(position, longitude,latitude);
					}
					secondServiceAdapter.setSelectedPosition(0);
					secondServiceAdapter.notifyDataSetChanged();
					thirdServiceAdapter.setSelectedPosition(0);
					thirdServiceAdapter.notifyDataSetChanged();
				}
				firstServiceAdapter.setSelectedPosition(position);
				firstServiceAdapter.notifyDataSetChanged();
			}
		});
		secondServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Log.i("", "activity中position---" + position);
				if(position!=selectedSecondIndex){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							//滚动界面
							scrollServiceList(position, "2");
						}
					}, 200); // 0.2秒后执行Runnable中的run方法
					selectedSecondIndex = position;
					selectedThirdIndex = 0;
					// A second-level item with status "1" loads its third level and drivers. Any
					// other status clears the third level and the map and leaves the nearby-order
					// button clickable.
					if ("1".equals(secondServiceItems.get(position)
							.getStatus())) {
						updateServiceCount("0", "1");
						requestDriversBySecondService(position, longitude,latitude);
					} else {
						thirdServiceItems.clear();
						updateServiceCount("0", "2");
						if (baiduMap != null) {
							baiduMap.clear();
						}
					}
					AppInfoUtil.hideThirdTitle(activity, thirdTitleLayout);
					//点击刷新ListView
					thirdServiceAdapter.setSelectedPosition(0);
					thirdServiceAdapter.notifyDataSetChanged();
				}
				secondServiceAdapter.setSelectedPosition(position);
				secondServiceAdapter.notifyDataSetChanged();
			}
		});
		thirdServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Log.i("", "activity中position---" + position);
				// A new third-level item makes the nearby-order button unclickable and requests
				// its drivers.
				if(position!=selectedThirdIndex){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							//滚动界面
							scrollServiceList(position, "3");
						}
					}, 200); // 0.2秒后执行Runnable中的run方法
					selectedThirdIndex = position;
					updateServiceCount("0", "1");
					fastenLayout.setClickable(false);
					if (thirdServiceItems.size() > 0) {
						requestDriversByThirdService(position, longitude,latitude);
					}
				}
				thirdServiceAdapter.setSelectedPosition(position);
				thirdServiceAdapter.notifyDataSetChanged();
			}
		});
		firstServiceAdapter.setSelectedPosition(0);
		firstServiceAdapter.notifyDataSetChanged();
		secondServiceAdapter.setSelectedPosition(0);
		secondServiceAdapter.notifyDataSetChanged();
		thirdServiceAdapter.setSelectedPosition(0);
		thirdServiceAdapter.notifyDataSetChanged();
	}
	// 显示约车数目
	private void updateServiceCount(String count, String text) {
		if(!TextUtils.isEmpty(count)&& Integer.parseInt(count)>99){
			count = "99+";
		}
		locationCenterText.setText("" + count);
		if ("1".equals(text)) { // 禁止点击就近抢单
			fastenLayout.setClickable(false);
		} else {
			fastenLayout.setClickable(true);
		}
		if (baiduMap != null) {
			baiduMap.clear();//清空地图
		}
	}
	/**
	 * Base-class hooks that are left empty or return null; getLayoutId names the same layout that
	 * onCreateView inflates.
	 */
	@Override
	public String getPageName() {
		return null;
	}
	@Override
	protected void lazyLoad() {
	}
	@Override
	protected void initListeners() {
	}
	@Override
	public CharSequence getTitle(Resources resources) {
		return null;
	}
	@Override
	protected int getLayoutId() {
		return R.layout.home_activity;
	}

	/*** 百度地图 */
	private BDLocationListener locationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// The address string is taken only from GPS and network fixes; other fix types leave
			// it empty.
			StringBuffer sb = new StringBuffer(256);
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append(location.getAddrStr());
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append(location.getAddrStr());
			}
			if (location.getProvince() == null) {
				province = "";
			} else {
				province = location.getProvince();
			}
			// city is stored in configSp only when the fix has one, and that stored value is what
			// onResume checks before restarting location.
			if (location.getCity() == null) {
				city = "";
			} else {
				city = location.getCity();
				configSp.setCity(city);
			}
			if (location.getDistrict() == null) {
				district = "";
			} else {
				district = location.getDistrict();
			}
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			Log.d("zz", "location.getAddress()address"
					+ location.getAddress().address);
			Log.d("zz", "location.getAddress()district"
					+ location.getAddress().district);
			Log.d("zz", "location.getAddress()city"
					+ location.getAddress().city);
			Log.d("zz", "location.getAddress()cityCode"
					+ location.getAddress().cityCode);
			Log.d("zz", "location.getAddress()countryCode"
					+ location.getAddress().countryCode);
			Log.d("zz", "location.getAddress()province"
					+ location.getAddress().province);
			Log.d("zz", "location.getAddress()street"
					+ location.getAddress().street);
			Log.d("zz", "location.getAddress()streetNumber"
					+ location.getAddress().streetNumber);
			Log.d("zz", "location.getAddress()country"
					+ location.getAddress().country);
			Log.d("zz", "location.getAltitude()" + location.getAltitude());
			// The coordinates are saved as strings on every fix, before the validity check; other
			// code reads them back with Double.valueOf.
			configSp.setSetLatitude("" + latitude);
			configSp.setSetLongitude("" + longitude);
			Log.i("", "latitude--" + latitude + "::lontitude---" + longitude+"city"+city);
			// A fix counts as usable only if neither coordinate is 0.0 or Double.MIN_VALUE. A
			// usable fix centres the map at zoom 14 and stops the client, ending the 10 s scans.
			// It then starts the service chain with all three highlights back at 0.
			if (latitude != 0.0 && longitude != 0.0) {
				if (latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
					Log.i("", "");
					address = sb.toString();
					Log.i("", "主页定位地址：---" + address);
					cityNameText.setText(location.getAddress().street.replace(
									"", ""));
					LatLng center = new LatLng(latitude, longitude);
					MapStatusUpdate msu = MapStatusUpdateFactory
							.newMapStatus(new MapStatus.Builder()
									.target(center).zoom(14).build());
					baiduMap.setMapStatus(msu);
					stopLocation();
					requestNearbyServices(longitude, latitude);
					firstServiceAdapter.setSelectedPosition(0);
					firstServiceAdapter.notifyDataSetChanged();
					secondServiceAdapter.setSelectedPosition(0);
					secondServiceAdapter.notifyDataSetChanged();
					thirdServiceAdapter.setSelectedPosition(0);
					thirdServiceAdapter.notifyDataSetChanged();
				} else {
					Log.i("", "");
					 // An unusable fix shows the recentre button and a toast. The client is not
					 // stopped here, so the periodic scan keeps trying.
					 locationImage.setVisibility(View.VISIBLE);  
					 new ToastHelper(activity).showToast(getActivity(), "");
				}
			} else {
				Log.i("", "");

				locationImage.setVisibility(View.VISIBLE);
				new ToastHelper(activity).showToast(getActivity(),"");
			}
		}
	};
}
