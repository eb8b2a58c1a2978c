/*
 * Runs the home screen: four tab fragments sit in a pager whose page changes when a bottom bar of
 * icon and label pairs is tapped, and updateTabIcons highlights the chosen tab. On setup it asks
 * the server whether the stored phone number is logged in, registers for bus events, and may open
 * a credit, goods-detail or search screen named by the launching intent. Network replies reach
 * onRequestSuccess, keyed by RequestCode, and login replies reach onLoginSuccess. Both store the
 * token, refresh the mine tab and post update events. The makeMoneySelected flag, set by tab taps,
 * decides whether a user-message reply also refreshes the make-money tab.
 */
package com.norraren.allpeoplesavemoney;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.bean.EventMessage;
import com.norraren.allpeoplesavemoney.bean.UserMessageBean;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneyGoodsDetails;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneySearchResultActivity;
import com.norraren.allpeoplesavemoney.findcoupon.ui.fragment.SaveMoneyFindCouponFragment;
import com.norraren.allpeoplesavemoney.makemoney.ui.fragment.SaveMoneyMakeMoneyFragment;
import com.norraren.allpeoplesavemoney.mine.model.AllPeolpeSaveMonryHomeModel;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.allpeoplesavemoney.mine.ui.fragment.SaveMoneyMineFragment;
import com.norraren.allpeoplesavemoney.selected.ui.shopmall.ShopMallFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory.ContextPresenterFactory;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.allpeoplesavemoney.model.ApiResponse;
import com.norraren.allpeoplesavemoney.wechat.impl.WxLoginPresenterImpl;
import com.norraren.allpeoplesavemoney.login.LoginView;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.ActivityStack;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own login view and HTTP callback, so login replies from the presenter and replies to
 * every request started here come back to methods of this activity.
 */
public class AllPeopleSaveMoneyHomeActivity extends BaseSaveMoneyActivity implements LoginView, BaseView, HttpCallback {
    @BindView(R.id.apsm_selected_iv)
    ImageView apsmSelectedIv;
    @BindView(R.id.apsm_selected_tv)
    TextView apsmSelectedTv;
    @BindView(R.id.apsm_selected_ll)
    LinearLayout apsmSelectedLl;
    @BindView(R.id.apsm_make_money_iv)
    ImageView apsmMakeMoneyIv;
    @BindView(R.id.apsm_make_money_tv)
    TextView apsmMakeMoneyTv;
    @BindView(R.id.apsm_make_money_ll)
    LinearLayout apsmMakeMoneyLl;
    @BindView(R.id.apsm_find_coupon_iv)
    ImageView apsmFindCouponIv;
    @BindView(R.id.apsm_find_coupon_tv)
    TextView apsmFindCouponTv;
    @BindView(R.id.apsm_find_coupon_ll)
    LinearLayout apsmFindCouponLl;
    @BindView(R.id.apsm_mine_iv)
    ImageView apsmMineIv;
    @BindView(R.id.apsm_mine_tv)
    TextView apsmMineTv;
    @BindView(R.id.apsm_mine_ll)
    LinearLayout apsmMineLl;
    @BindView(R.id.save_money_viewpager)
    CustomViewPager saveMoneyViewpager;

    /**
     * Pager positions of the four tabs; they match the order in which initFragments adds the
     * fragments and the indices that onViewClicked passes.
     */
    private static final int TAB_SELECTED = 0;
    private static final int TAB_MAKE_MONEY = 1;
    private static final int TAB_FIND_COUPON = 2;
    private static final int TAB_MINE = 3;

    /**
     * Fragments indexed by pager position; TabPagerAdapter reads from this list, so it is filled
     * before the adapter is set.
     */
    private List<BaseFragment> tabFragments;

    public static Activity currentActivity;


    ShopMallFragment selectedFragment;
    SaveMoneyMakeMoneyFragment makeMoneyFragment;
    SaveMoneyFindCouponFragment findCouponFragment;
    SaveMoneyMineFragment mineFragment;
    /**
     * Sends the open-id request for type 1 bus events; it is created in initViews.
     */
    private WxLoginPresenterImpl presenter;


    /*赚钱页是否展示*/
    public boolean makeMoneySelected = false;

    /**
     * Created in initFragments. It is attached when the make-money tab is tapped without a token
     * and dismissed after a login reply.
     */
    private SharePresenter accreditPresenter;

    /**
     * Value of the launch extra from_desc_type; the values "1", "2" and "3" each open a different
     * screen in initListeners.
     */
    private String fromType;

    @Override
    protected int getLayoutId() {
        // On API 23 and above, content is laid out under a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.allpeoplesavemoney_home_activity;
    }

    @Override
    protected void initViews() {
        presenter = new WxLoginPresenterImpl(context, this);
        initFragments();

    }

    @Override
    protected void initListeners() {
        // The APSM_CheckMobile_LOGIN branch of onRequestSuccess handles the reply and stores the
        // token when the server reports code "1".
        checkMobileLogin();
        StatusBarUtil.setStatusBarPadding(context);
        //注册eventBus
        EventBusHelper.getInstance().register(this);

        Intent intent = getIntent();
        fromType = intent.getStringExtra("from_desc_type");

        // A missing or empty extra opens nothing, and any value other than "1", "2" or "3" is
        // ignored too.
        if (!TextUtils.isEmpty(fromType)) {
            if (TextUtils.equals(fromType, "1")) {
                //提示增加额度
                Intent intent1 = new Intent(this, SmIncreaseCreditLimitActivity.class);
                startActivity(intent1);
            } else if (TextUtils.equals(fromType, "2")) {
                //拉起商品详情页页面
                if (ActivityStack.isActivityAlive(SaveMoneyGoodsDetails.class)) {
                    // Any goods detail screen still on the stack is finished first, so only the
                    // newly requested one stays open.
                    ActivityStack.getActivity(SaveMoneyGoodsDetails.class).finish();
                }
                // goods_id and goods_type are copied unchanged from this intent to the detail
                // screen; a missing extra is passed on as null.
                String goodsId = intent.getStringExtra("goods_id");
                String goodsType = intent.getStringExtra("goods_type");
                Intent intent1 = new Intent(this, SaveMoneyGoodsDetails.class);
                intent1.putExtra("goods_id", goodsId);
                intent1.putExtra("goods_type", goodsType);
                startActivity(intent1);

            } else if (TextUtils.equals(fromType, "3")) {
                // Applies the same single-instance rule to the search result screen, which
                // receives the search text as content.
                if (ActivityStack.isActivityAlive(SaveMoneySearchResultActivity.class)) {
                    ActivityStack.getActivity(SaveMoneySearchResultActivity.class).finish();
                }
                String content = intent.getStringExtra("content");
                Intent intent1 = new Intent(this, SaveMoneySearchResultActivity.class);
                intent1.putExtra("content", content);
                startActivity(intent1);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return to this screen, so the avatar that
        // onRequestSuccess stores is fetched again each time.
        super.onResume();
        //请求用户信息
        requestUserMessage();
    }

    private void requestUserMessage() {
        String url = "https://api.shop.example/Group/Index/get_user_message";
        // Passes this activity as the callback together with APSM_GET_USER_MESSAGE, which
        // onRequestSuccess uses to route the reply.
        MultipartRequest request = new MultipartRequest(url, this, RequestCode.APSM_GET_USER_MESSAGE, this);
        request.execute();
    }

    //检查用户登录状态
    private void checkMobileLogin() {
        String url = "https://api.shop.example/Group/Login/check_mobile_login";
        MultipartRequest request = new MultipartRequest(url, this, RequestCode.APSM_CheckMobile_LOGIN, this);
        // Sends the stored phone number as the mobile field.
        request.setFirstPair("mobile", userInfo.getUserPhone());
        request.execute();
    }

    private void initFragments() {
        // Built here, so onViewClicked and onLoginSuccess rely on initFragments having run first.
        accreditPresenter = ContextPresenterFactory.create(context);
        tabFragments = new ArrayList<>();
        selectedFragment = new ShopMallFragment();
        makeMoneyFragment = new SaveMoneyMakeMoneyFragment();
        findCouponFragment = new SaveMoneyFindCouponFragment();
        mineFragment = new SaveMoneyMineFragment();

        // Insertion order fixes the pager positions to match the TAB_ constants: 0 shop mall, 1
        // make money, 2 find coupon, 3 mine.
        tabFragments.add(selectedFragment);
        tabFragments.add(makeMoneyFragment);
        tabFragments.add(findCouponFragment);
        tabFragments.add(mineFragment);


        saveMoneyViewpager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        saveMoneyViewpager.setScanScroll(false);
        // With four pages, a limit of three keeps every fragment retained whichever page is shown
        // (on page 0, pages 1 to 3 are kept; on page 3, pages 0 to 2), so refreshData calls reach
        // fragments that are still attached.
        saveMoneyViewpager.setOffscreenPageLimit(3);

        //默认选中第一个item
        saveMoneyViewpager.setCurrentItem(0);
        // The pager and the bar are set separately, so each page change here and below pairs
        // setCurrentItem with updateTabIcons.
        updateTabIcons(0);

    }

    @OnClick({R.id.apsm_selected_ll, R.id.apsm_make_money_ll, R.id.apsm_find_coupon_ll, R.id.apsm_mine_ll})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.apsm_selected_ll) {
            saveMoneyViewpager.setCurrentItem(0);
            updateTabIcons(0);
            // Every tab other than make money clears makeMoneySelected, so later user-message
            // replies stop refreshing that tab.
            makeMoneySelected = false;

        } else if (id == R.id.apsm_make_money_ll) {
            // The make-money tab opens only when the token is non-empty. Otherwise the page and
            // the bar stay as they are and the accredit presenter is attached instead.
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                saveMoneyViewpager.setCurrentItem(1);
                updateTabIcons(1);
                //更新赚钱页数据
                makeMoneyFragment.refreshData();
                // While the flag is set, every later user-message reply refreshes this tab, until
                // another tab is tapped.
                makeMoneySelected = true;
                makeMoneyFragment.loadData();
            } else {
                accreditPresenter.attach(this);
            }


        } else if (id == R.id.apsm_find_coupon_ll) {
            saveMoneyViewpager.setCurrentItem(2);
            updateTabIcons(2);
            makeMoneySelected = false;

        } else if (id == R.id.apsm_mine_ll) {
            saveMoneyViewpager.setCurrentItem(3);
            updateTabIcons(3);
            /*更新"我的"页面数据*/
            mineFragment.refreshData();
            makeMoneySelected = false;
        }
    }


    /**
     * Gives the tab at the given position its down icon and the apsm_F53357 text color, and every
     * other tab its up icon and gray; a position outside 0 to 3 matches no case and leaves the bar
     * unchanged.
     */
    private void updateTabIcons(int tab) {

        switch (tab) {
            case TAB_SELECTED:
                apsmSelectedIv.setImageResource(R.mipmap.apsm_selected_icon_down);
                apsmMakeMoneyIv.setImageResource(R.mipmap.apsm_make_money_icon_up);
                apsmFindCouponIv.setImageResource(R.mipmap.apsm_find_coupon_icon_up);
                apsmMineIv.setImageResource(R.mipmap.apsm_mine_icon_up);


                apsmSelectedTv.setTextColor(getResources().getColor(R.color.apsm_F53357));
                apsmMakeMoneyTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmFindCouponTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmMineTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));


                break;
            case TAB_MAKE_MONEY:
                apsmSelectedIv.setImageResource(R.mipmap.apsm_selected_icon_up);
                apsmMakeMoneyIv.setImageResource(R.mipmap.apsm_make_money_icon_down);
                apsmFindCouponIv.setImageResource(R.mipmap.apsm_find_coupon_icon_up);
                apsmMineIv.setImageResource(R.mipmap.apsm_mine_icon_up);
                apsmSelectedTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmMakeMoneyTv.setTextColor(getResources().getColor(R.color.apsm_F53357));
                apsmFindCouponTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmMineTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));


                break;
            case TAB_FIND_COUPON:
                apsmSelectedIv.setImageResource(R.mipmap.apsm_selected_icon_up);
                apsmMakeMoneyIv.setImageResource(R.mipmap.apsm_make_money_icon_up);
                apsmFindCouponIv.setImageResource(R.mipmap.apsm_find_coupon_icon_down);
                apsmMineIv.setImageResource(R.mipmap.apsm_mine_icon_up);
                apsmSelectedTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmMakeMoneyTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmFindCouponTv.setTextColor(getResources().getColor(R.color.apsm_F53357));
                apsmMineTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));

                break;
            case TAB_MINE:
                apsmSelectedIv.setImageResource(R.mipmap.apsm_selected_icon_up);
                apsmMakeMoneyIv.setImageResource(R.mipmap.apsm_make_money_icon_up);
                apsmFindCouponIv.setImageResource(R.mipmap.apsm_find_coupon_icon_up);
                apsmMineIv.setImageResource(R.mipmap.apsm_mine_icon_down);
                apsmSelectedTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmMakeMoneyTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmFindCouponTv.setTextColor(getResources().getColor(R.color.mine_icon_gray));
                apsmMineTv.setTextColor(getResources().getColor(R.color.apsm_F53357));


                break;
        }


    }

    @Override
    public void onDataLoaded(int type, List<Map<String, String>> mapList) {
    }


    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity; when it is null, showing and hiding do
        // nothing.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * A failed request changes nothing on this screen.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
    }

    @Override
    public void onLoginSuccess(ApiResponse data) {
        // An empty message takes the login path, which acts only when the returned token is
        // non-empty. A non-empty message instead dismisses the accredit presenter and passes the
        // reply's share image to shareToImage.
        if (TextUtils.isEmpty(data.getMessage())) {
            if (!TextUtils.isEmpty(data.getData().getUserInfo().getToken())) {
                // The token is stored in userInfo and httpHelper before mineFragment refreshes and
                // the update events are posted, so those later steps see the new values.
                userInfo.setFansToken(data.getData().getUserInfo().getToken());
                httpHelper.setFansToken(data.getData().getUserInfo().getToken());
                userInfo.setUserId(data.getData().getUserInfo().getUserId());
                httpHelper.setNickname(data.getData().getUserInfo().getNickname());
                mineFragment.refreshData();
                accreditPresenter.dismiss();

                // Both update events are posted so that other registered screens can refresh as
                // well.
                EventBusHelper.getInstance().post(EventCodes.EVENT_USER_UPDATED);
                //通知前面页面刷新
                EventBusHelper.getInstance().post(EventCodes.EVENT_MEMBER_UPDATED);
            }
        } else {
            accreditPresenter.dismiss();

            accreditPresenter.shareToImage(data.getData().getShareImage());
        }

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Replies are told apart by the RequestCode given when each request was built.
        if (requestCode.equals(RequestCode.APSM_GET_USER_MESSAGE)) {
            UserMessageBean bean = new Gson().fromJson(result, UserMessageBean.class);
            // Only the avatar URL is kept from the user message, and it is stored in httpHelper.
            httpHelper.setAvatar(bean.getData().getAvatarUrl());
            // The make-money tab is refreshed only while it is the last tab chosen through
            // onViewClicked.
            if (makeMoneySelected) {
                makeMoneyFragment.refreshData();
            }
        } else if (RequestCode.APSM_CheckMobile_LOGIN.equals(requestCode)) {
            AllPeolpeSaveMonryHomeModel model = new Gson().fromJson(result, AllPeolpeSaveMonryHomeModel.class);
            // Credentials are stored only when the data code equals "1"; any other code leaves the
            // existing token, nickname and user id as they are.
            if (TextUtils.equals("1", model.getData().getCode())) {
                userInfo.setFansToken(model.getData().getUserInfo().getToken());
                httpHelper.setFansToken(model.getData().getUserInfo().getToken());
                httpHelper.setNickname(model.getData().getUserInfo().getNickname());
                userInfo.setUserId(model.getData().getUserInfo().getUserId());
                /*刷新我的界面数据*/
                mineFragment.refreshData();
                // Unlike onLoginSuccess, this path does not dismiss the accredit presenter.
                EventBusHelper.getInstance().post(EventCodes.EVENT_USER_UPDATED);
                EventBusHelper.getInstance().post(EventCodes.EVENT_MEMBER_UPDATED);
            }
        }
    }

    @Override
    public void onStatusChanged(int type) {
        // EVENT_SWITCH_HOME_TAB shows the first tab through selectTab, EVENT_CLOSE_HOME finishes
        // this activity, and other types are ignored.
        if (type == EventCodes.EVENT_SWITCH_HOME_TAB) {
            selectTab(0);
        } else if (type == EventCodes.EVENT_CLOSE_HOME) {
            //关闭当前Activity
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListeners; without it, the bus would keep a
        // reference to this destroyed activity.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * With no thread mode given, EventBus delivers each event on the thread that posted it.
     */
    @Subscribe
    public void onEventMainThread(EventMessage event) {
        int type = event.getType();
        switch (type) {
            case 1:
                //微信登录
                if (!TextUtils.isEmpty(event.getResult())) {
                    // Type 1 carries a code in getResult, which is sent to requestOpenId under the
                    // key mWeChatcode; an empty result sends nothing.
                    Map<String, String> map = new HashMap<>(16);
                    map.put("mWeChatcode", event.getResult());
                    presenter.requestOpenId(map);
                }
                break;
            // Types 2, 3 and 4 are only logged, and type 100 and any other type do nothing.
            case 2:
                //微信支付
                Logger.d("2微信支付");
                break;
            case 3:
                //微信分享
                Logger.d("3微信分享");
                break;
            case 4:
                //支付宝支付
                Logger.d("4支付宝支付");
                break;
            case 100:

                break;
        }
    }

    /*拉起不同tab的栏目*/
    public void selectTab(int position) {
        // Unlike onViewClicked, this changes only the page and the bar; makeMoneySelected and the
        // fragments' data are left as they are.
        saveMoneyViewpager.setCurrentItem(position);
        updateTabIcons(position);
    }


    /**
     * Serves the fragments from tabFragments by position, so the page count follows the list size,
     * which is four here.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The list holds BaseFragment, and the cast to the support Fragment needs each entry
            // to extend it.
            return (Fragment) tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the full width of the pager.
            return 1f;
        }
    }


}
