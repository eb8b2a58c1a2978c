/*
 * Drives the user-center screen: a lazily loaded fragment that shows the user's profile, balances,
 * banners, fan adverts, tools and commission entries, and turns taps on them into activity
 * launches. initViews sets up the tools grid and creates the presenter, which is handed this
 * fragment as its NewUserCenterView. onResume starts the presenter while the user is logged in,
 * and showUserCenter fills every section from the returned NewUserCenterModel. showUserCenter also
 * keeps the model and a few of its values in fields that the click handlers read later. Image
 * views remember the URL they last loaded in their view tag, so unchanged images are not reloaded.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.mine.ui.activity.SmCardDetailActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmContributionActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMemberCenterActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmNewMyFansActivity;
import com.norraren.allpeoplesavemoney.mine.utils.BannerViewPager;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyInputCodeActivity;
import com.norraren.baseutils.view.BaseWebviewActivity;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.commission.ui.activity.AppShopkeeperActivity;
import com.norraren.sousoudaojia.fragment.commission.ui.activity.QuavaNorCommissionHomeActivity;
import com.norraren.sousoudaojia.fragment.distsystem.ui.activity.DistributionSystemActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ContactTheInstructorActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.RedPacketActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard.ApsmShopCardManageActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard.NewHomeOrdinaryActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.uploadbanner.activity.StoreUploadBannerActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ToolsGridAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.activity.PersonalCenterActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.SettingActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewUserCenterModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.UserCenterPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppAllianceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppLinkAssistantActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.ApsmGiftCardApplicationActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.FastStoreCouponActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.NewUserCenterView;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

import java.util.ArrayList;
import java.util.List;

/**
 * titile:新用户中心页面
 */
public class NewUserCenterFragment extends BaseLazyFragment implements NewUserCenterView {
    /**
     * The BindView fields are filled by ButterKnife from ids in the layout returned by
     * getLayoutId, and each id listed in the OnClick annotation below must be one of them.
     */
    @BindView(R.id.appSaveAndStoreSettingSuspendImageView)
    ImageView appSaveAndStoreSettingSuspendImageView;
    @BindView(R.id.appSaveAndStoreSettingImageView)
    ImageView appSaveAndStoreSettingImageView;
    @BindView(R.id.appSaveAndStoreMessageSuspendImageView)
    ImageView appSaveAndStoreMessageSuspendImageView;
    @BindView(R.id.appSaveAndStoreMessageNumberSuspendTv)
    TextView appSaveAndStoreMessageNumberSuspendTv;
    @BindView(R.id.appSaveAndStorePrivilegeImageView)
    ImageView appSaveAndStorePrivilegeImageView;
    @BindView(R.id.appSaveAndStoreTypeImageView)
    ImageView appSaveAndStoreTypeImageView;
    @BindView(R.id.appSaveAndStoreServiceImageView)
    ImageView appSaveAndStoreServiceImageView;
    @BindView(R.id.appSaveAndStoreTopImageViewBg)
    ImageView appSaveAndStoreTopImageViewBg;
    @BindView(R.id.appSaveAndStoreMessageSuspendConstraintLayout)
    ConstraintLayout appSaveAndStoreMessageSuspendConstraintLayout;
    @BindView(R.id.appSaveAndStoreScrollView)
    ScrollView appSaveAndStoreScrollView;
    @BindView(R.id.appSaveAndStoreHeaderCircleImageView)
    CircleImageView appSaveAndStoreHeaderCircleImageView;
    @BindView(R.id.appSaveAndStoreCenterNameTv)
    TextView appSaveAndStoreCenterNameTv;
    @BindView(R.id.appSaveAndStoreNewNameTv)
    TextView appSaveAndStoreNewNameTv;
    @BindView(R.id.appSaveAndStoreMyFansLl)
    LinearLayout appSaveAndStoreMyFansLl;
    @BindView(R.id.appSaveAndStoreMyFansNumberTv)
    TextView appSaveAndStoreMyFansNumberTv;
    @BindView(R.id.appSaveAndStoreMyFansInviteImageView)
    ImageView appSaveAndStoreMyFansInviteImageView;
    @BindView(R.id.appSaveAndStoreMyFansBuyImageView)
    ImageView appSaveAndStoreMyFansBuyImageView;
    @BindView(R.id.appSaveAndStoreMyFansRightImageView)
    ImageView appSaveAndStoreMyFansRightImageView;
    @BindView(R.id.appSaveAndStoreInviteRightBannerViewPager)
    BannerViewPager appSaveAndStoreInviteRightBannerViewPager;
    @BindView(R.id.appSaveAndStoreBuyCardMoneyTv)
    MediumBoldTextView appSaveAndStoreBuyCardMoneyTv;
    @BindView(R.id.appSaveAndStoreBuyCardMoneyLl)
    LinearLayout appSaveAndStoreBuyCardMoneyLl;
    @BindView(R.id.appSaveAndStoreMyWalletMoneyTv)
    MediumBoldTextView appSaveAndStoreMyWalletMoneyTv;
    @BindView(R.id.appSaveAndStoreMyWalletMoneyLl)
    LinearLayout appSaveAndStoreMyWalletMoneyLl;
    @BindView(R.id.appContributionTv)
    MediumBoldTextView appContributionTv;
    @BindView(R.id.appContributionView)
    View appContributionView;
    @BindView(R.id.appContributionLl)
    LinearLayout appContributionLl;
    @BindView(R.id.appSaveAndStoreSouDrilImageView)
    ImageView appSaveAndStoreSouDrilImageView;
    @BindView(R.id.appSaveAndStoreSouDrilRightImageView)
    ImageView appSaveAndStoreSouDrilRightImageView;
    @BindView(R.id.appSaveAndStoreAllSouDrillRl)
    RelativeLayout appSaveAndStoreAllSouDrillRl;
    @BindView(R.id.appSaveAndStoreRedBagImageView)
    ImageView appSaveAndStoreRedBagImageView;
    @BindView(R.id.appSaveAndStoreRedBagRightImageView)
    ImageView appSaveAndStoreRedBagRightImageView;
    @BindView(R.id.appSaveAndStoreAllRedBaRl)
    RelativeLayout appSaveAndStoreAllRedBaRl;
    @BindView(R.id.appSaveAndStoreRedBagLineView)
    View appSaveAndStoreRedBagLineView;
    @BindView(R.id.appSaveAndStoreEssentialImageView)
    ImageView appSaveAndStoreEssentialImageView;
    @BindView(R.id.appSaveAndStoreEssentialLineView)
    View appSaveAndStoreEssentialLineView;
    @BindView(R.id.appFragmentNewUserCenterImageView)
    ImageView appFragmentNewUserCenterImageView;
    @BindView(R.id.appFragmentNewUserCenterRl)
    RelativeLayout appFragmentNewUserCenterRl;
    @BindView(R.id.appFragmentNewUserCenterToolLl)
    LinearLayout appFragmentNewUserCenterToolLl;
    @BindView(R.id.appSaveAndStoreBottomGridView)
    MyGridView appSaveAndStoreBottomGridView;
    @BindView(R.id.appShopkeeperImageView)
    ImageView appShopkeeperImageView;
    @BindView(R.id.appShopkeeperTopTv)
    MediumBoldTextView appShopkeeperTopTv;
    @BindView(R.id.appShopkeeperBottomTv)
    TextView appShopkeeperBottomTv;
    @BindView(R.id.appShopkeeperItemLl)
    LinearLayout appShopkeeperItemLl;
    @BindView(R.id.appUserCenterFansImageView)
    ImageView appUserCenterFansImageView;
    @BindView(R.id.appUserCenterFansTopTv)
    MediumBoldTextView appUserCenterFansTopTv;
    @BindView(R.id.appUserCenterFansBottomTv)
    TextView appUserCenterFansBottomTv;
    @BindView(R.id.appUserCenterFansItemLl)
    LinearLayout appUserCenterFansItemLl;
    @BindView(R.id.appShopkeeperLl)
    LinearLayout appShopkeeperLl;
    @BindView(R.id.appFragmentNewUserCenterFansLl)
    RelativeLayout appFragmentNewUserCenterFansLl;
    @BindView(R.id.appFragmentNewUserCenterRightImageView)
    ImageView appFragmentNewUserCenterRightImageView;
    /**
     * Created in initViews and started from onResume, so initViews must have run before a resume
     * while logged in, or that call dereferences null.
     */
    private UserCenterPresenterImpl presenter;

    //工具adapter
    private ToolsGridAdapter toolsAdapter;

    //分享码显示类型
    private String qrcodeShowType;
    //跳转链接类型
    private String jumpType;
    /**
     * Set together with jumpType from the model's user info and read only when the privilege icon
     * is tapped with jumpType "2". It stays null until the first model arrives.
     */
    private String jumpLink;

    //用户中心数据
    private NewUserCenterModel userCenterData;

    @Override
    protected int getLayoutId() {
        // The id of every BindView field in this class must exist in this layout.
        return R.layout.fragment_new_user_center;
    }

    @Override
    protected void initViews() {
        //初始化底部工具数据
        toolsAdapter = new ToolsGridAdapter(getActivity());
        // The adapter starts empty here; showUserCenter later gives it the model's tool list
        // through setTools.
        appSaveAndStoreBottomGridView.setAdapter(toolsAdapter);
        // The transparent selector removes the grid's default highlight when an item is pressed.
        appSaveAndStoreBottomGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The presenter gets the hosting activity and this fragment as its view. It is kept in a
        // field because onResume starts it again on each resume.
        presenter = new UserCenterPresenterImpl(getActivity(), this);

        // A tap is resolved by the type string of the tool at that position in the adapter's
        // current list. Types "1" to "11" each open a fixed screen, and any other type does
        // nothing. For example, a tool of type "5" opens the banner upload screen with no extras,
        // while type "10" opens a web page at the tool's own jump URL.
        appSaveAndStoreBottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                if (TextUtils.equals("1", toolsAdapter.getTools().get(position).getType())) {
                    intent.setClass(getActivity(), WebviewPublicSecond.class);
                    try {
                        // The URL is the banner list URL from preferences with the login token
                        // appended, after the token is encrypted and then Base64-encoded. If
                        // either step throws, the stack trace is printed and the activity still
                        // starts, but with no url extra.
                        intent.putExtra("url", AppPreferences.getInstance(getActivity()).getBannerListUrl() + CryptoUtils2.base64Encode(CryptoUtils.encrypt(userInfo.getToken())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("title", AppPreferences.getInstance(getActivity()).loginUrl());
                    startActivity(intent);
                } else if (TextUtils.equals("2", toolsAdapter.getTools().get(position).getType())) {
                    intent.setClass(getActivity(), WebviewPublic.class);
                    // Type "2" always opens the same constant page under a fixed title, whatever
                    // the tool data says.
                    intent.putExtra("url", AppConstants.robOrderPageUrl);
                    intent.putExtra("title", "商家入驻");
                    startActivity(intent);
                } else if (TextUtils.equals("3", toolsAdapter.getTools().get(position).getType())) {
                    intent.setClass(getActivity(), ContactTheInstructorActivity.class);
                    // qrcodeShowType comes from the last loaded model, so a tap before the first
                    // load passes null as the type extra.
                    intent.putExtra("type", qrcodeShowType);
                    startActivity(intent);
                } else if (TextUtils.equals("4", toolsAdapter.getTools().get(position).getType())) {
                    intent.putExtra("title", "新手手册");
                    intent.putExtra("url", AppConstants.handbookUrl);
                    intent.setClass(getActivity(), HandBookWebview.class);
                    startActivity(intent);
                } else if (TextUtils.equals("5", toolsAdapter.getTools().get(position).getType())) {
                    Intent intent1 = new Intent(getActivity(), StoreUploadBannerActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.equals("6", toolsAdapter.getTools().get(position).getType())) {
                    Intent intent1 = new Intent(getActivity(), ApsmShopCardManageActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.equals("7", toolsAdapter.getTools().get(position).getType())) {
                    Intent intent1 = new Intent(getActivity(), ApsmGiftCardApplicationActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.equals("8", toolsAdapter.getTools().get(position).getType())) {
                    Intent intent1 = new Intent(getActivity(), DistributionSystemActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.equals("9", toolsAdapter.getTools().get(position).getType())) {
                    Intent intent1 = new Intent(getActivity(), AppAllianceActivity.class);
                    startActivity(intent1);
                } else if (TextUtils.equals("10", toolsAdapter.getTools().get(position).getType())) {
                    intent.setClass(getActivity(), WebviewPublic.class);
                    // Unlike the other web tools, type "10" takes its target URL from the tapped
                    // tool entry itself.
                    intent.putExtra("url", toolsAdapter.getTools().get(position).getJump_url());
                    intent.putExtra("title", "我的用户");
                    startActivity(intent);
                } else if (TextUtils.equals("11", toolsAdapter.getTools().get(position).getType())) {
                    intent.setClass(getActivity(), AppLinkAssistantActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    /**
     * Clicks on the bound views are routed through onViewClicked by ButterKnife, not through this
     * method.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user-center data is requested again on every resume, but only while logged in. A
        // logged-out user keeps whatever the views last showed.
        if (userInfo.isLogin()) {
            presenter.start();
        }
    }

    @Override
    public void showUserCenter(final NewUserCenterModel model) {
        // The whole model is kept for the wallet, type-icon and shopkeeper click handlers, which
        // read it after this method returns. Every getData() sub-object used below is dereferenced
        // without a null check.
        userCenterData = model;
        // The company phone is stored on the shared userInfo object so code outside this fragment
        // can read it from there.
        userInfo.setCompanyTel(model.getData().getOther_info().getCompany_tel());
        qrcodeShowType = model.getData().getOther_info().getQrcode_show_type();

        // These two values decide what a tap on the privilege icon does: "1" opens the instructor
        // screen, "2" opens jumpLink in the handbook web view.
        jumpType = model.getData().getUser_info().getJump_type();
        jumpLink = model.getData().getUser_info().getJump_link();

        //初始化金额
        appSaveAndStoreBuyCardMoneyTv.setText(model.getData().getMoney_info().getCard_money());
        appSaveAndStoreMyWalletMoneyTv.setText(model.getData().getMoney_info().getWallet_balance());
        // The contribution row and its divider are shown only when the show type is exactly "1".
        // Any other value, including null, hides both with GONE.
        if (TextUtils.equals("1", model.getData().getOther_info().getContribution_show_type())) {
            appContributionView.setVisibility(View.VISIBLE);
            appContributionLl.setVisibility(View.VISIBLE);
            appContributionTv.setText(model.getData().getMoney_info().getContribution_value());
        } else {
            appContributionView.setVisibility(View.GONE);
            appContributionLl.setVisibility(View.GONE);
        }


        // Exactly one of the two name views ends up visible and holds the nickname. The "new" name
        // view is used when an identity image URL is present, and the centered one when it is
        // empty or null.
        if (!TextUtils.isEmpty(model.getData().getUser_info().getIden_image())) {
            appSaveAndStoreCenterNameTv.setVisibility(View.GONE);
            appSaveAndStoreNewNameTv.setVisibility(View.VISIBLE);
            appSaveAndStoreNewNameTv.setText(model.getData().getUser_info().getNickname());
        } else {
            appSaveAndStoreCenterNameTv.setVisibility(View.VISIBLE);
            appSaveAndStoreNewNameTv.setVisibility(View.GONE);
            appSaveAndStoreCenterNameTv.setText(model.getData().getUser_info().getNickname());
        }

        //用户头像加载
        if (!TextUtils.equals(model.getData().getUser_info().getAvatar(), (String) appSaveAndStoreHeaderCircleImageView.getTag())) {
            imageLoader.displayImage(model.getData().getUser_info().getAvatar(), appSaveAndStoreHeaderCircleImageView, displayOptions);
            appSaveAndStoreHeaderCircleImageView.setTag(model.getData().getUser_info().getAvatar());
        }
        // These values are handed to httpHelper on every load, even when the avatar image itself
        // was not reloaded.
        httpHelper.setAvatar(model.getData().getUser_info().getAvatar());
        httpHelper.setMemberRank(model.getData().getOther_info().getMember_rank());
        httpHelper.setNickname(model.getData().getUser_info().getNickname());


        //头像UI显示已经头像下面图标显示
        //图标加载
        if (!TextUtils.equals(model.getData().getUser_info().getIden_image(), (String) appSaveAndStoreTypeImageView.getTag())) {
            imageLoader.displayImage(model.getData().getUser_info().getIden_image(), appSaveAndStoreTypeImageView, displayOptions);
            appSaveAndStoreTypeImageView.setTag(model.getData().getUser_info().getIden_image());
        }
        //权利小图标
        if (TextUtils.isEmpty(model.getData().getUser_info().getFranchises())) {
            appSaveAndStorePrivilegeImageView.setVisibility(View.INVISIBLE);
        } else {
            appSaveAndStorePrivilegeImageView.setVisibility(View.VISIBLE);
            if (!TextUtils.equals(model.getData().getUser_info().getFranchises(), (String) appSaveAndStorePrivilegeImageView.getTag())) {
                imageLoader.displayImage(model.getData().getUser_info().getFranchises(), appSaveAndStorePrivilegeImageView, displayOptions);
                appSaveAndStorePrivilegeImageView.setTag(model.getData().getUser_info().getFranchises());
            }
        }

        // Image URLs are collected in server order, so index i of this list matches index i of
        // banner_info, which the click listener below relies on.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < model.getData().getBanner_info().size(); i++) {
            list.add(model.getData().getBanner_info().get(i).getBanner_img());
        }

        if (list.size() > 0) {
            appSaveAndStoreInviteRightBannerViewPager.setVisibility(View.VISIBLE);
        } else {
            appSaveAndStoreInviteRightBannerViewPager.setVisibility(View.GONE);
        }

        //展示图片轮播
        appSaveAndStoreInviteRightBannerViewPager.setAutoPlay(true, 2000);
        appSaveAndStoreInviteRightBannerViewPager.initBannerWithFade(R.drawable.apsm_bg_transparent, R.drawable.apsm_bg_transparent, true);
        appSaveAndStoreInviteRightBannerViewPager.setAdapter(list);


        // The listener is installed again on each load and captures this call's model, so taps
        // resolve against the banner list of the most recent load.
        appSaveAndStoreInviteRightBannerViewPager.getAdapter().setItemClickListener(new BannerViewPager.OnBannerClickListener() {
            @Override
            public void onItemClick(int position, int size) {
                // The position is reduced modulo the banner count before indexing, so position 7
                // with 3 banners picks banner 1. Its banner_type string is parsed as an int and
                // passed with the bean to onBannerClick.
                onBannerClick(Integer.parseInt(model.getData().getBanner_info().get(position % size).getBanner_type()), model.getData().getBanner_info().get(position % size));
            }
        });

        // The fans block is shown only when there is at least one advert. The first advert goes to
        // the invite image and the second, if present, to the buy image. With exactly one advert,
        // the buy image keeps whatever it showed before.
        if (model.getData().getFans_info().getFans_advert().size() > 0) {
            appSaveAndStoreMyFansLl.setVisibility(View.VISIBLE);

            appSaveAndStoreMyFansNumberTv.setText(model.getData().getFans_info().getFans_num_desc());
            if (!TextUtils.equals(model.getData().getFans_info().getFans_advert().get(0), (String) appSaveAndStoreMyFansInviteImageView.getTag())) {
                imageLoader.displayImage(model.getData().getFans_info().getFans_advert().get(0), appSaveAndStoreMyFansInviteImageView, displayOptions);
                appSaveAndStoreMyFansInviteImageView.setTag(model.getData().getFans_info().getFans_advert().get(0));
            }
            if (model.getData().getFans_info().getFans_advert().size() > 1 && !TextUtils.equals(model.getData().getFans_info().getFans_advert().get(1), (String) appSaveAndStoreMyFansBuyImageView.getTag())) {
                imageLoader.displayImage(model.getData().getFans_info().getFans_advert().get(1), appSaveAndStoreMyFansBuyImageView, displayOptions);
                appSaveAndStoreMyFansBuyImageView.setTag(model.getData().getFans_info().getFans_advert().get(1));
            }
        } else {
            appSaveAndStoreMyFansLl.setVisibility(View.GONE);
        }


        //工具
        if (model.getData().getTools_info().size() > 0) {
            appFragmentNewUserCenterToolLl.setVisibility(View.VISIBLE);
            // The tool list is replaced only when non-empty. When the new list is empty, the row
            // is hidden but the adapter keeps its previous tools.
            toolsAdapter.setTools(model.getData().getTools_info());
        } else {
            appFragmentNewUserCenterToolLl.setVisibility(View.GONE);
        }

        // The first commission entry fills the shopkeeper item and a second entry fills the fans
        // item. These images are loaded on every call without the tag check used above, and a
        // single entry leaves the fans item's texts and image unchanged.
        if (model.getData().getComsion_info().size() > 0) {
            appShopkeeperLl.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getData().getComsion_info().get(0).getComsion_img(), appShopkeeperImageView, displayOptions);
            appShopkeeperTopTv.setText(model.getData().getComsion_info().get(0).getComsion_title());
            appShopkeeperBottomTv.setText(model.getData().getComsion_info().get(0).getComsion_msg());
            //邀粉图标显示
            if (model.getData().getComsion_info().size() > 1) {
                imageLoader.displayImage(model.getData().getComsion_info().get(1).getComsion_img(), appUserCenterFansImageView, displayOptions);
                appUserCenterFansTopTv.setText(model.getData().getComsion_info().get(1).getComsion_title());
                appUserCenterFansBottomTv.setText(model.getData().getComsion_info().get(1).getComsion_msg());
            }
        } else {
            appShopkeeperLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
    }

    /**
     * Maps the numeric banner type to a screen: 1 opens the banner's own URL, 14 invite fans, 32
     * the instructor screen with qrcodeShowType, 33 the member center, 34 code input, and 40 the
     * ordinary home screen on tab 0. Any other value starts nothing.
     */
    private void onBannerClick(int bannerType, NewUserCenterModel.DataBean.BannerInfoBean bean) {
        Intent intent = new Intent();
        if (bannerType == 1) {
            intent.setClass(getActivity(), BaseWebviewActivity.class);
            intent.putExtra("url", bean.getBanner_url());
            startActivity(intent);
        } else if (bannerType == 14) {
            intent.setClass(getActivity(), SmInviteFansActivity.class);
            startActivity(intent);
        } else if (bannerType == 32) {
            intent.setClass(getActivity(), ContactTheInstructorActivity.class);
            intent.putExtra("type", qrcodeShowType);
            startActivity(intent);
        } else if (bannerType == 33) {
            startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
        } else if (bannerType == 34) {
            startActivity(new Intent(getActivity(), SaveMoneyInputCodeActivity.class));
        } else if (bannerType == 40) {
            startActivity(new Intent(getActivity(), NewHomeOrdinaryActivity.class).putExtra("select_i", 0));
        }

    }

    @Override
    public void hideLoading() {
    }


    /**
     * Each id in this list must also have a case below. An id listed here without a case falls to
     * default and does nothing, as the setting-suspend and message views would if they were added
     * without a case.
     */
    @OnClick({R.id.appSaveAndStoreMyWalletMoneyLl, R.id.appSaveAndStoreBuyCardMoneyLl, R.id.appSaveAndStoreAllRedBaRl, R.id.appFragmentNewUserCenterRl, R.id.appSaveAndStorePrivilegeImageView, R.id.appSaveAndStoreHeaderCircleImageView, R.id.appSaveAndStoreMyFansInviteImageView, R.id.appSaveAndStoreMyFansBuyImageView, R.id.appSaveAndStoreSettingImageView, R.id.appSaveAndStoreServiceImageView, R.id.appSaveAndStoreTypeImageView, R.id.appContributionLl, R.id.appShopkeeperItemLl, R.id.appUserCenterFansItemLl, R.id.appFragmentNewUserCenterFansLl, R.id.appSaveAndStoreAllSouDrillRl})
    public void onViewClicked(View view) {
        // This shared Intent is filled only by the cases that call setClass on it. The other cases
        // build their own Intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.appFragmentNewUserCenterFansLl:
                startActivity(new Intent(getActivity(), SmNewMyFansActivity.class));
                break;
            case R.id.appSaveAndStoreAllSouDrillRl:
                intent.setClass(getActivity(), FastStoreCouponActivity.class);
                startActivity(intent);
                break;
            case R.id.appSaveAndStoreAllRedBaRl:
                startActivity(new Intent(getActivity(), RedPacketActivity.class));
                break;
            case R.id.appSaveAndStoreMyWalletMoneyLl:
                intent.setClass(getActivity(), MyNewWalletActivity.class);
                // Money info and member rank come from the last loaded model, not from the text
                // views; before it has loaded the wallet opens without them.
                if (userCenterData != null) {
                    intent.putExtra("model", userCenterData.getData().getMoney_info());
                    intent.putExtra("userType", userCenterData.getData().getOther_info().getMember_rank());
                }
                startActivity(intent);
                break;
            case R.id.appSaveAndStoreBuyCardMoneyLl:
                startActivity(new Intent(getActivity(), SmCardDetailActivity.class));
                break;
            case R.id.appContributionLl:
                startActivity(new Intent(getActivity(), SmContributionActivity.class));
                break;
            //跳转个人中心
            case R.id.appSaveAndStoreHeaderCircleImageView:
                startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
                break;
            //跳转邀粉
            case R.id.appSaveAndStoreMyFansInviteImageView:
                intent.setClass(getActivity(), SmInviteFansActivity.class);
                startActivity(intent);
                break;
            case R.id.appSaveAndStoreMyFansBuyImageView:
                startActivity(new Intent(getActivity(), SmNewMemberCenterActivity.class));
                break;
            case R.id.appSaveAndStorePrivilegeImageView:
                // jumpType and jumpLink come from the last load. Before any load, or for a type
                // other than "1" or "2", the tap does nothing.
                if (TextUtils.equals("1", jumpType)) {
                    intent.setClass(getActivity(), ContactTheInstructorActivity.class);
                    intent.putExtra("type", qrcodeShowType);
                    startActivity(intent);

                } else if (TextUtils.equals("2", jumpType)) {
                    Intent intent1 = new Intent(getActivity(), HandBookWebview.class);
                    intent1.putExtra("url", jumpLink);
                    startActivity(intent1);
                }
                break;
            case R.id.appFragmentNewUserCenterRl:
                intent.putExtra("title", "新手手册");
                intent.putExtra("url", AppConstants.handbookUrl);
                intent.setClass(getActivity(), HandBookWebview.class);
                startActivity(intent);
                break;
            case R.id.appSaveAndStoreTypeImageView:
                // This case reads the member rank from the stored model, not from a field set
                // earlier. Only rank "1" navigates, opening the same ordinary home tab 0 as banner
                // type 40.
                if (TextUtils.equals("1", userCenterData.getData().getOther_info().getMember_rank())) {
                    startActivity(new Intent(getActivity(), NewHomeOrdinaryActivity.class).putExtra("select_i", 0));
                }
                break;
            case R.id.appSaveAndStoreSettingImageView:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.appSaveAndStoreServiceImageView:
                // Customer service always opens one fixed chat page URL in the handbook web view,
                // independent of the model.
                Intent intent1 = new Intent(getActivity(), HandBookWebview.class);
                intent1.putExtra("title", "在线客服");
                intent1.putExtra("url", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2");
                startActivity(intent1);
                break;
            case R.id.appShopkeeperItemLl:
                // The destination depends on the comsion_type of the first commission entry in the
                // stored model: "3" opens the commission home and anything else opens the
                // shopkeeper screen.
                if (TextUtils.equals("3", userCenterData.getData().getComsion_info().get(0).getComsion_type())) {
                    startActivity(new Intent(getActivity(), QuavaNorCommissionHomeActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AppShopkeeperActivity.class));
                }
                break;
            //邀粉详情
            case R.id.appUserCenterFansItemLl:
                startActivity(new Intent(getActivity(), SmInviteFansActivity.class));
                break;
            default:
                break;
        }
    }
}
