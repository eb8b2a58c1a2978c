/*
 * Hosts the fast-store home: a bottom bar of four tabs over a pager of three fragments, a
 * cart-count badge and a cart entry. Tab changes come from bar clicks, from OrderInfo events and
 * from the isShopCart extra. Each of these goes through selectTab, which restyles the bar and maps
 * tabs 0 to 3 onto pages 0 to 2, while the static currentTab records the choice. The badge is
 * filled from a cart-count request sent on each resume and from CartCountManager callbacks. The
 * static instance and cartCount expose the live activity and the last count to other code, and
 * onDestroy removes the listener and clears instance.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.GoodsInfoRequest;
import com.norraren.sousoudaojia.request.SetTokenRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.FastStoreListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.FastOrderFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.FindWebFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.StoreShoppingCartActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.sousoudaojia.fragment.userfragment.PersonalMenuFragment;
import com.norraren.sousoudaojia.jpushutils.JPushUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class ExampleStoreActivity extends BaseNewSuperActivity implements FastStoreListener {

    private LinearLayout homeLayout, findLayout, orderListLayout, personalLayout;
    private ImageView homeImage, findImage, orderListImage, personalImage;
    private TextView homeText, findText, orderListText, personalText;
    /**
     * Tab index 0 to 3; static, so it is shared across instances, and onClick compares against it
     * to skip reselecting the current tab.
     */
    public static int currentTab;
    private List<Fragment> fragments;
    private FindWebFragment homeFragment;
    private FastOrderFragment categoryFragment;
    private PersonalMenuFragment personalFragment;
    private CustomViewPager viewPager;
    private TextView cartCountText;
    private RelativeLayout classifyLayout;
    /**
     * Raw cart_count string from the last reply, stored even when empty or zero.
     */
    public static String cartCount = "";
    /**
     * Holds only counts above zero; a zero or negative reply leaves the previous value.
     */
    private int cartNumber = 0;
    /**
     * Set in getLayoutId and cleared in onDestroy only while it still points at this activity.
     */
    public static Activity instance;
    /**
     * True when the intent asks to open on the order-list tab; onPostInit reads it.
     */
    private boolean isShopCart = false;
    /**
     * When true, onDestroy passes an empty string to setCacheStoreId.
     */
    boolean clearCacheOnExit = false;


    @Override
    protected int getLayoutId() {
        // Besides returning the layout id, this sets instance, registers for cart-count callbacks
        // (removed in onDestroy) and reads the isShopCart extra.
        instance = this;
        CartCountManager.getInstance().addListener(this);
        Intent intent = getIntent();
        isShopCart = intent.getBooleanExtra("isShopCart", false);
        return R.layout.home_faststore_activity;
    }

    @Override
    protected void initViews() {
        viewPager = (CustomViewPager) findView(R.id.faststore_arrivehome_viewpager);
        homeText = (TextView) findView(R.id.arrivehome_homepager_text);
        homeImage = (ImageView) findView(R.id.arrivehome_homepager_mg);
        homeLayout = (LinearLayout) findView(R.id.arrivehome_homepager);
        findText = (TextView) findView(R.id.find_tv);
        findImage = (ImageView) findView(R.id.find_img);
        findLayout = (LinearLayout) findView(R.id.find_rel);
        orderListText = (TextView) findView(R.id.arrivehome_orderlist_text);
        orderListImage = (ImageView) findView(R.id.arrivehome_orderlist_mg);
        orderListLayout = (LinearLayout) findView(R.id.arrivehome_orderlist);
        personalText = (TextView) findView(R.id.personal_tv);
        personalImage = (ImageView) findView(R.id.personal_img);
        personalLayout = (LinearLayout) findView(R.id.personal_rel);
        classifyLayout = (RelativeLayout) findView(R.id.arrivehome_classify);
        cartCountText = (TextView) findView(R.id.home_faststore_number_tv);
    }

    @Override
    protected void initData() {
        // currentTab is static, so an earlier instance may have left another value; it is reset to
        // match the pager's first page.
        currentTab = 0;
        initPagerFragments();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed on every resume, for example after returning from the cart
        // screen.
        requestCartCount();
        if (userInfo.isLogin()) {
            // For logged-in users, each resume cancels this app's notifications and uploads the
            // push registration again.
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.cancelAll();
            uploadPushToken();
        }
    }

    //开启底部监听
    @Override
    protected void initListeners() {
        homeLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        orderListLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {
        if (isShopCart){
            // Tab 2 is the order list, shown on pager page 1.
            currentTab = 2;
            selectTab(currentTab);
            // The event is posted 10 ms later; this activity's own handler has no branch for id
            // "3", so only other subscribers act on it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new OrderInfo("3"));
                }
            },10);
        }
    }

    /**
     * 点击是哪个tab执行切换
     *
     * @param position
     */
    public void selectTab(int position) {
        // Resetting first leaves exactly one tab highlighted after the switch below.
        resetTabStyles();
        switch (position) {
            case 0:
                // The cart entry shows only on tab 0; the other tabs hide it.
                classifyLayout.setVisibility(View.VISIBLE);
                homeText.setTextColor(getResources().getColor(R.color.title_orange));
                homeImage.setImageResource(R.drawable.faststorehome_homepager_imageclick);
                break;
            case 1:
                classifyLayout.setVisibility(View.GONE);
                findText.setTextColor(getResources().getColor(R.color.title_orange));
                findImage.setImageResource(R.drawable.faststore_home_press_imageclick);
                break;
            case 2:
                classifyLayout.setVisibility(View.GONE);
                orderListText.setTextColor(getResources().getColor(R.color.title_orange));
                orderListImage.setImageResource(R.drawable.faststoreorder_imageclick);
                break;
            case 3:
                classifyLayout.setVisibility(View.GONE);
                personalText.setTextColor(getResources().getColor(R.color.title_orange));
                personalImage.setImageResource(R.drawable.faststore_home_personal_press);
                break;
        }
        // The home and find tabs share page 0; the order-list and personal tabs show pages 1 and 2.
        viewPager.setCurrentItem(position == 0 ? 0 : position - 1);
    }

    private void resetTabStyles() {
        // Puts all four labels back to the normal text color and all icons back to their unpressed
        // images.
        homeText.setTextColor(getResources().getColor(R.color.texts_color));
        findText.setTextColor(getResources().getColor(R.color.texts_color));
        orderListText.setTextColor(getResources().getColor(R.color.texts_color));
        personalText.setTextColor(getResources().getColor(R.color.texts_color));
        homeImage.setImageResource(R.drawable.faststorehome_homepager_image);
        findImage.setImageResource(R.drawable.faststore_home_press_image);
        orderListImage.setImageResource(R.drawable.faststoreorder_image);
        personalImage.setImageResource(R.drawable.faststore_home_personal_normal);
    }

    private void initPagerFragments() {
        fragments = new ArrayList<>();
        homeFragment = new FindWebFragment();
        categoryFragment = new FastOrderFragment();
        personalFragment = new PersonalMenuFragment();
        // The order fixes the pages: 0 web page, 1 orders, 2 personal, which is what selectTab's
        // position mapping assumes.
        fragments.add(homeFragment);
        fragments.add(categoryFragment);
        fragments.add(personalFragment);
        viewPager.setAdapter(new StorePagerAdapter(getSupportFragmentManager()));
        // A limit of 4 is more than the 3 pages, so every fragment stays alive while tabs switch.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScanScroll(false);
    }

    @Override
    public void onTypeChanged(int type) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onLayoutChanged(int count, int packageAmount, int distributionAmount, int discount) {

    }

    @Override
    public void onCartCountChanged(String count) {
        // Only the exact string "0" hides the badge; "3" shows "3", and an empty string shows an
        // empty badge. INVISIBLE keeps the badge's layout space.
        if (!TextUtils.equals(count, "0")) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(count);
        } else
            cartCountText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // instance is cleared only if it is still this, so a newer instance that already replaced
        // it is kept.
        super.onDestroy();
        CartCountManager.getInstance().removeListener(this);
        if (instance == this)
            instance = null;
        if (clearCacheOnExit)
            storeInfo.setCacheStoreId("");

    }


    /**
     * Event ids: "0" item 0; "2" item 1; "100" item 2; "4" item 2 and a personal refresh; "5"
     * shows or hides the find tab and cart entry. "1" and all other ids do nothing.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo event) {
        // Event ids: "0" selects tab 0; "2" selects tab 2; "100" selects tab 3; "4" selects tab 3
        // and refreshes the personal menu.
        if (TextUtils.equals(event.getId(), "0")) {
            currentTab = 0;
            selectTab(currentTab);
        } else if (TextUtils.equals(event.getId(), "1")) {

        } else if (TextUtils.equals(event.getId(), "2")) {
            currentTab = 2;
            selectTab(currentTab);
            FastOrderFragment fastOrderFragment = categoryFragment;
        } else if (TextUtils.equals(event.getId(), "100")) {
            currentTab = 3;
            selectTab(currentTab);
        } else if (TextUtils.equals(event.getId(), "4")) {
            currentTab = 3;
            selectTab(currentTab);
            if (personalFragment != null) {
                personalFragment.refreshMenu();
            }
        } else if (TextUtils.equals(event.getId(), "5")) {
            // With a cached token, the find tab and cart entry are shown even when another tab is
            // current; with none, both are hidden.
            if (!TextUtils.isEmpty(AppConstants.cachedToken)) {
                if (findLayout.getVisibility() == View.GONE) {
                    findLayout.setVisibility(View.VISIBLE);
                }

                if (classifyLayout.getVisibility() == View.GONE) {
                    classifyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                findLayout.setVisibility(View.GONE);
                classifyLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onRequestSuccess(String result, RequestCode callerCode) {
        // Only the cart-count reply is handled; push-token replies are ignored.
        if (RequestCode.USERGOODS_GET_GOODS_INFO.equals(callerCode)) {
            parseCartCount(result);
        }
    }

    @Override
    public void onRequestFailed(String failedCode, RequestCode callerCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrivehome_homepager:
                if (currentTab != 0) {
                    currentTab = 0;
                    selectTab(currentTab);
                }
                ScreenUtil.isFastDoubleClick();
                break;
            case R.id.find_rel:
                if (currentTab != 1) {
                    currentTab = 1;
                    selectTab(currentTab);
                }
                // Tabs 0 and 1 share page 0; clicking find reloads the web page on every click
                // except a fast double click.
                if (!ScreenUtil.isFastDoubleClick() && homeFragment != null) {
                    homeFragment.reloadPage();
                }
                break;
            case R.id.arrivehome_orderlist:
                // The order list needs a login; otherwise LoginActivity opens with type "10" and
                // the current tab stays.
                if (userInfo.isLogin()) {
                    if (currentTab != 2) {
                        currentTab = 2;
                        selectTab(currentTab);
                        if (!ScreenUtil.isFastDoubleClick()) {
                            FastOrderFragment fastOrderFragment = categoryFragment;
                        }
                    }
                } else {//判断是否登录 没登录则跳转登录界面
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("type", "10");
                    startActivity(intent);

                }
                break;
            case R.id.personal_rel:
                if (currentTab != 3) {
                    currentTab = 3;
                    selectTab(currentTab);
                }
                // The personal menu refreshes on each click, not only on the first switch, unless
                // it is a fast double click.
                if (!ScreenUtil.isFastDoubleClick() && personalFragment != null) {
                    personalFragment.refreshMenu();
                }
                break;
            case R.id.arrivehome_classify:
                // The cart entry opens the shopping-cart screen without changing tabs.
                startActivity(new Intent(context, StoreShoppingCartActivity.class));
                break;
        }
    }

    //添加图标动画
    public void addAnimal(View view) {
        // The animation view starts at the tapped view's window position, is added over the decor
        // view, and ends at the badge's window position.
        CartAnimalUtils shoppingCartAnimal = new CartAnimalUtils(this);
        int[] sStartPosition = new int[2];
        view.getLocationInWindow(sStartPosition);
        Point sPoint = new Point();
        sPoint.x = sStartPosition[0];
        sPoint.y = sStartPosition[1];
        shoppingCartAnimal.setStartPosition(sPoint);

        ViewGroup vg = (ViewGroup) getWindow().getDecorView();
        vg.addView(shoppingCartAnimal);

        int[] mEndPosition = new int[2];
        cartCountText.getLocationInWindow(mEndPosition);
        Point mPoint = new Point();
        mPoint.x = mEndPosition[0];
        mPoint.y = mEndPosition[1];
        shoppingCartAnimal.setEndPosition(mPoint);
        shoppingCartAnimal.startAnim();
    }

    //添加图标动画
    public void addBigAnimal(View view) {
        // Builds the same start-to-badge animation as addAnimal.
        CartAnimalUtils shoppingCartBigAnimal = new CartAnimalUtils(this);
        int[] sStartPosition = new int[2];
        view.getLocationInWindow(sStartPosition);
        Point sPoint = new Point();
        sPoint.x = sStartPosition[0];
        sPoint.y = sStartPosition[1];
        shoppingCartBigAnimal.setStartPosition(sPoint);
        ViewGroup vg = (ViewGroup) getWindow().getDecorView();
        vg.addView(shoppingCartBigAnimal);

        int[] mEndPosition = new int[2];
        cartCountText.getLocationInWindow(mEndPosition);
        Point mPoint = new Point();
        mPoint.x = mEndPosition[0];
        mPoint.y = mEndPosition[1];
        shoppingCartBigAnimal.setEndPosition(mPoint);
        shoppingCartBigAnimal.startAnim();
    }

    private class StorePagerAdapter extends FragmentPagerAdapter {

        public StorePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragments, so the pager shows the same instances that the tab
            // code refreshes directly.
            Fragment fragment = fragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the full pager width.
            return 1.0f;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while FastStoreParser.isBusy: it marks the parse cancelled, clears the cached token
        // and pushes "0" to all cart listeners, which hides this badge. It then posts "5", which
        // hides the find tab and cart entry because the token is now empty, and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && FastStoreParser.isBusy) {
            FastStoreParser.isBusy = false;
            FastStoreParser.isCancelled = true;
            AppConstants.cachedToken = "";
            CartCountManager.getInstance().notifyCartCountChanged("0");
            EventBus.getDefault().post(new OrderInfo("5"));
            finish();
            return true;//返回真表示返回键被屏蔽掉
        }
        // Any other key, or back while not busy, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 获取购物车数量
     */
    private void requestCartCount() {
        // Asks for the cart count of the current store with service type "0"; onRequestSuccess
        // routes the reply to parseCartCount.
        GoodsInfoRequest goodsInfoRequest = new GoodsInfoRequest("https://www.shop.example/Soustore/Usergoods/goods_detail_cart", this, RequestCode.USERGOODS_GET_GOODS_INFO, this);
        goodsInfoRequest.setServiceType("0");
        // The store id comes from the shared storeInfo, so the count follows whichever store is
        // current at resume.
        goodsInfoRequest.setStoreId(storeInfo.getStoreId());
        goodsInfoRequest.start();

    }

    //上传推送注册信息
    public void uploadPushToken() {
        SetTokenRequest setTokenRequest = new SetTokenRequest("https://www.shop.example/Frontserver/Public/set_token", this, RequestCode.PUBLIC_SET_TOKEN, this);
        // Sends OS type "1", the device model and the push registration id, using sendUnsigned
        // rather than start.
        setTokenRequest.setOsType("1");
        setTokenRequest.setModel(Build.MODEL);
        setTokenRequest.setRegistrationId(JPushUtils.getRegistrationId(context));
        setTokenRequest.sendUnsigned();
    }


    private void parseCartCount(String result) {
        try {
            JSONObject root = new JSONObject(result);
            Map<String, String> extras = new HashMap<>();
            JSONObject main = root.optJSONObject("data");
            // A reply without a data object changes nothing, including cartCount.
            if (main == null) {
                return;
            }
            cartCount = main.optString("cart_count");
            String price = main.optString("price");
            // An empty count leaves the badge as it is; "5" shows "5", while "0" or "-1" hides the
            // badge and clears its text.
            if (!TextUtils.isEmpty(cartCount)) {
                if (Integer.parseInt(cartCount) > 0) {
                    cartNumber = Integer.parseInt(cartCount);
                    cartCountText.setVisibility(View.VISIBLE);
                    cartCountText.setText(cartNumber + "");
                } else {
                    cartCountText.setVisibility(View.INVISIBLE);
                    cartCountText.setText("");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with result code 2 and non-null data enters this branch.
        if (requestCode == 3 && resultCode == 2) {
            if (data != null) {
                int mPosition = data.getIntExtra("mPosition", 0);
                String orderStatus = data.getStringExtra("orderStatus");

                if (categoryFragment != null) {
                    categoryFragment.isVisible();
                }
            }
        }
    }

}
