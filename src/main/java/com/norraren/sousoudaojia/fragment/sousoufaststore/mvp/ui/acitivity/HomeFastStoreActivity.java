/*
 * Hosts the app's main tabs. initData builds five fragments in a fixed order for a pager that
 * cannot be swiped, and selectTab maps a position to that page and to the highlighted bar item,
 * with position 4 sharing the home item. Clicks, OrderInfo events and the intent's "currentTab"
 * extra all go through currentTab and selectTab. The activity registers with CartCountManager in
 * getLayoutId and unregisters in onDestroy, so the badge follows the cart count. The static
 * topActivity picks which instance relays EventBus requests; on resume a logged-in user's
 * notifications are cleared and the push token is sent.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.bean.EventGoodsInfo;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.ValueHolder;
import com.norraren.pay.HandOff;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.VideoHotGoodActivi;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.FastStoreListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.StoreHomeFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmKitingRecordActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.NewAllOrderListFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.NewHomePromotersFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.QuavaNorFastStoreHomeFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.CartAnimalUtils;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment.NewUserCenterFragment;
import com.norraren.sousoudaojia.jpushutils.JPushUtils;
import com.norraren.sousoudaojia.request.SetTokenRequest;
import com.norraren.sousoudaojia.util.LogoutHelper;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: home, find, orders and mine tabs over a pager that cannot be swiped, with the
 * cart entry over the home tab (the layout and bar of ExampleStoreActivity).
 */
public class HomeFastStoreActivity extends BaseNewSuperActivity implements FastStoreListener {

    /**
     * The running main screen; the logout dialog is shown on it.
     */
    public static Activity topActivity;
    /**
     * Static, so it is shared by every instance and outlives one. Each click and OrderInfo event
     * writes it before calling selectTab, and the home click reads it to toggle between 0 and 4.
     */
    public static int currentTab;
    /**
     * Last cart count the store screens read from the server.
     */
    public static String pendingLink = "";

    /**
     * One layout, icon and label per bar item, in the order home, find, orders and mine, which
     * selectTab resets and then highlights.
     */
    private LinearLayout homeLayout, findLayout, orderListLayout, personalLayout;
    private ImageView homeImage, findImage, orderListImage, personalImage;
    private TextView homeText, findText, orderListText, personalText;
    /**
     * The index equals the pager position and the selectTab position. The OrderInfo handler casts
     * index 2 to NewAllOrderListFragment, so reordering this list breaks that cast.
     */
    private List<Fragment> fragments;
    private CustomViewPager viewPager;
    /**
     * Serves both as the count badge and as the end point of the fly-to-cart animation.
     */
    private TextView cartCountText;
    /**
     * The cart entry: tapping it opens StoreShoppingCartActivity, and only selectTab and the "5"
     * event change its visibility.
     */
    private RelativeLayout classifyLayout;

    @Override
    protected int getLayoutId() {
        // Set here and again on every resume, so the instance that most recently resumed owns it.
        topActivity = this;
        // Paired with removeListener in onDestroy; without that pairing, the manager would keep
        // calling a destroyed screen.
        CartCountManager.getInstance().addListener(this);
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
        // Defaults to 0, the home page, when the extra is missing, and any value is passed
        // straight to selectTab.
        currentTab = getIntent().getIntExtra("currentTab", 0);
        fragments = new ArrayList<>();
        fragments.add(new QuavaNorFastStoreHomeFragment());
        fragments.add(new NewHomePromotersFragment());
        fragments.add(new NewAllOrderListFragment());
        fragments.add(new NewUserCenterFragment());
        // Page 4, the store home in list mode, has no bar item of its own. It is reached by the
        // home toggle or by a currentTab extra of 4.
        fragments.add(new StoreHomeFragment());
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // A limit of 4 keeps all five pages alive: positions run 0 to 4, so no page is ever more
        // than 4 away. Switching tabs therefore never recreates a fragment.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setScanScroll(false);
        selectTab(currentTab);
    }

    @Override
    protected void initListeners() {
        homeLayout.setOnClickListener(this);
        findLayout.setOnClickListener(this);
        orderListLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        classifyLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        topActivity = this;
        // Only a logged-in user clears the app's notifications and re-sends the push token, and
        // both happen on every resume, not only the first.
        if (userInfo.isLogin()) {
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.cancelAll();
            uploadPushToken();
        }
    }

    /**
     * Shows page position (0 home, 1 find, 2 orders, 3 mine, 4 the store home in list mode, on the home
     * tab) and highlights its tab; the cart entry shows on the home tab only.
     */
    public void selectTab(int position) {
        // All four items are reset to their plain colour and icon first, so only the chosen one
        // ends up highlighted.
        homeText.setTextColor(getResources().getColor(R.color.texts_color));
        findText.setTextColor(getResources().getColor(R.color.texts_color));
        orderListText.setTextColor(getResources().getColor(R.color.texts_color));
        personalText.setTextColor(getResources().getColor(R.color.texts_color));
        homeImage.setImageResource(R.drawable.faststorehome_homepager_image);
        findImage.setImageResource(R.drawable.faststore_home_press_image);
        orderListImage.setImageResource(R.drawable.faststoreorder_image);
        personalImage.setImageResource(R.drawable.faststore_home_personal_normal);
        // Position 4 falls into case 0, so home stays highlighted in list mode. Because each case
        // sets the cart entry's visibility itself, a later tab change overrides what a "5" event
        // chose.
        switch (position) {
            case 0:
            case 4:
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
        // The page changes last, after the bar already shows the new tab.
        viewPager.setCurrentItem(position);
    }

    /**
     * The find tab's title, as the find page's server data names it.
     */
    public void setFindTabText(String text) {
        findText.setText(text);
    }

    /**
     * Left empty: of the FastStoreListener callbacks, this screen acts only on cart count changes.
     */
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
        // Any count other than exactly "0" shows the badge, including null. INVISIBLE keeps the
        // badge laid out, so flyToCart still has an end point when the count is 0.
        if (!TextUtils.equals(count, "0")) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText(count);
        } else
            cartCountText.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CartCountManager.getInstance().removeListener(this);
        // Cleared only while this instance still holds it, so a newer main screen that already
        // took topActivity is not wiped.
        if (topActivity == this) {
            topActivity = null;
        }
    }

    /**
     * Event ids: "0" home tab; "2" orders tab; "5" shows or hides the find tab and the cart entry.
     */
    /**
     * A request that finds the token expired posts ValueHolder("10000", message); the main screen,
     * alive under every other screen, logs the user out once (LoginActivity clears loggingOut).
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        // Any first value other than "10000" is ignored, and the second value is the message
        // handed to LogoutHelper.
        if ("10000".equals(holder.getFirstValue()) && !LogoutHelper.loggingOut) {
            LogoutHelper.logout(this, holder.getSecondValue());
        }
    }

    @Subscribe
    public void onEventMainThread(OrderInfo event) {
        // Ids other than "0", "2" and "5" do nothing. Id "2" also returns the order list to its
        // first tab through the fragment at index 2.
        if (TextUtils.equals(event.getId(), "0")) {
            currentTab = 0;
            selectTab(currentTab);
        } else if (TextUtils.equals(event.getId(), "2")) {
            currentTab = 2;
            selectTab(currentTab);
            ((NewAllOrderListFragment) fragments.get(2)).showFirstTab();
        } else if (TextUtils.equals(event.getId(), "5")) {
            // With a cached token, the find tab shows, and the cart entry shows only on pages 0 or
            // 4; without one, both hide. currentTab is left unchanged, so the shown page stays
            // even if it is the find page.
            if (!TextUtils.isEmpty(AppConstants.cachedToken)) {
                findLayout.setVisibility(View.VISIBLE);
                if (currentTab == 0 || currentTab == 4) {
                    classifyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                findLayout.setVisibility(View.GONE);
                classifyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The save-money screens' requests to their host (WeChat sign-in, pay, share and mini program;
     * Alipay; sharing with friends, a video goods, the withdrawal records). The running main screen
     * lies under every screen and hands each one on once.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        // Every live instance is subscribed, and this check lets only the one in topActivity act.
        // Without it, two instances would, for example, open two invite screens for one event.
        if (topActivity != this) {
            return;
        }
        // Types not listed, such as 5, 6 or 9, pass through with no action.
        switch (event.getType()) {
            case 1:
                // Sign-in starts only when the event carries no result; a type 1 event with a
                // result is ignored.
                if (TextUtils.isEmpty(event.getResult())) {
                    HandOff.signIn(this);
                }
                break;
            case 2:
                HandOff.weChatPay(this, event);
                break;
            case 3:
                HandOff.shareWebPage(this, event);
                break;
            case 4:
                HandOff.aliPay(this, event);
                break;
            case 7:
                HandOff.openMiniProgram(this, event);
                break;
            case 8:
                HandOff.shareMiniProgram(this, event);
                break;
            case 12:
                startActivity(new Intent(this, SmInviteFansActivity.class));
                break;
            case 16:
                // The cast is unchecked, so a type 16 event must carry a non-null EventGoodsInfo
                // as its data, or this line throws.
                EventGoodsInfo goods = (EventGoodsInfo) event.getData();
                startActivity(new Intent(this, VideoHotGoodActivi.class).putExtra("goodId", goods.getGoodsId()).putExtra("goods_type", goods.getGoodsType()));
                break;
            case 18:
                HandOff.shareDetail(this, event);
                break;
            case 20:
                startActivity(new Intent(this, SmKitingRecordActivity.class));
                break;
        }
    }

    /**
     * Both callbacks are empty: the only request sent from here is the push token upload, whose
     * reply and failure are ignored.
     */
    @Override
    public void onRequestSuccess(String result, RequestCode callerCode) {
    }

    @Override
    public void onRequestFailed(String failedCode, RequestCode callerCode) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // From page 1, 2 or 3 a tap goes to 0; from 0 it goes to 4, and from 4 back to 0.
            case R.id.arrivehome_homepager:
                // Tapped again, the home tab turns to the store home in list mode and back.
                currentTab = currentTab == 0 ? 4 : 0;
                selectTab(currentTab);
                break;
            // The find and mine tabs open without the login check that the order tab makes.
            case R.id.find_rel:
                currentTab = 1;
                selectTab(currentTab);
                break;
            case R.id.arrivehome_orderlist:
                // The order list needs login; otherwise LoginActivity opens with type "10".
                if (userInfo.isLogin()) {
                    currentTab = 2;
                    selectTab(currentTab);
                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("type", "10");
                    startActivity(intent);
                }
                break;
            case R.id.personal_rel:
                currentTab = 3;
                selectTab(currentTab);
                break;
            case R.id.arrivehome_classify:
                // Opens the cart on any tab, though the entry is visible only as selectTab or the
                // "5" event left it.
                startActivity(new Intent(context, StoreShoppingCartActivity.class));
                break;
        }
    }

    /**
     * Flies a small cart icon from view to the cart badge.
     */
    public void addAnimal(View view) {
        flyToCart(view);
    }

    /**
     * Takes the same path as addAnimal; both start the same flight from the given view.
     */
    public void addBigAnimal(View view) {
        flyToCart(view);
    }

    /**
     * Both points come from getLocationInWindow, so start and end share the window's coordinates.
     * The animation view is added to the decor view, which spans the whole window, so its flight
     * can cross any layout.
     */
    private void flyToCart(View view) {
        CartAnimalUtils animal = new CartAnimalUtils(this);
        int[] start = new int[2];
        view.getLocationInWindow(start);
        animal.setStartPosition(new Point(start[0], start[1]));
        ViewGroup vg = (ViewGroup) getWindow().getDecorView();
        vg.addView(animal);
        int[] end = new int[2];
        cartCountText.getLocationInWindow(end);
        animal.setEndPosition(new Point(end[0], end[1]));
        animal.startAnim();
    }

    private void uploadPushToken() {
        // The second and fourth arguments are this activity, as callback and context. The fixed
        // osType "1", Build.MODEL and the JPush registration id are sent together.
        SetTokenRequest setTokenRequest = new SetTokenRequest("https://www.shop.example/Frontserver/Public/set_token", this, RequestCode.PUBLIC_SET_TOKEN, this);
        setTokenRequest.setOsType("1");
        setTokenRequest.setModel(Build.MODEL);
        setTokenRequest.setRegistrationId(JPushUtils.getRegistrationId(context));
        setTokenRequest.send();
    }

    /**
     * getItem is called only when the manager has no fragment for a position yet, and it hands
     * back the instance built in initData.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Always 5 after initData, matching the five fragments added there.
            return fragments.size();
        }
    }
}
