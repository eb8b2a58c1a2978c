/*
 * Builds a member-center purchase screen: it loads member data through a presenter, shows a card
 * offer, account images and a looping carousel of items, and offers either a buy flow or a phone
 * contact. initViews builds the carousel adapter and the presenter, and asks for data only for a
 * logged-in user. The presenter answers through showNewMemberCenter, which stores the model that
 * the carousel listener and the click handler both read later. Taps open one of two popups that
 * share one dimmed overlay, hidden again on dismiss. Scroll offsets drive a header view's alpha,
 * the status bar mode and STATUS_CHANGED events.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.norraren.allpeoplesavemoney.mine.presenter.MemberCenterPresenter2;
import com.norraren.allpeoplesavemoney.mine.model.SmNewMemberCenterModel;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmConfirmAnOrderActivity;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.ApsmMemberCenterHeadImgAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MemberCenterView2;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrdinaryBuyUpgradeFragment extends BaseLazyFragment implements MemberCenterView2, BaseView, MyScrollView.OnScrollListener {
    @BindView(R.id.apsmNewMemberCenterHeaderImageViewBg)
    ImageView apsmNewMemberCenterHeaderImageViewBg;
    @BindView(R.id.apsmNewMemberCenterHeaderImageViewBgOne)
    ImageView apsmNewMemberCenterHeaderImageViewBgOne;
    @BindView(R.id.apsmNewMemberCenterTGYHintTopImageView)
    ImageView apsmNewMemberCenterTGYHintTopImageView;
    @BindView(R.id.apsmNewMemberCenterTGYHintTopMyViewPager)
    RecyclerView apsmNewMemberCenterTGYHintTopMyViewPager;
    @BindView(R.id.apsmNewMemberCenterTGYHintTopNameTv)
    TextView apsmNewMemberCenterTGYHintTopNameTv;
    @BindView(R.id.apsmNewMemberCenterTGYPriceTv)
    TextView apsmNewMemberCenterTGYPriceTv;
    @BindView(R.id.apsmNewMemberCenterTGYHintTv)
    TextView apsmNewMemberCenterTGYHintTv;
    @BindView(R.id.apsmNewMemberCenterTGYHintTopTypeImageView)
    ImageView apsmNewMemberCenterTGYHintTopTypeImageView;
    @BindView(R.id.apsmMemberCenterTGYListRl)
    RelativeLayout apsmMemberCenterTGYListRl;
    @BindView(R.id.apsmNewMemberPrerogativeLookTv)
    TextView apsmNewMemberPrerogativeLookTv;
    @BindView(R.id.apsmNewMemberPrerogativeHintTv)
    TextView apsmNewMemberPrerogativeHintTv;
    @BindView(R.id.apsmNewMemberPrerogativePriceTv)
    TextView apsmNewMemberPrerogativePriceTv;
    @BindView(R.id.apsmNewMemberPrerogativePriceHintTv)
    TextView apsmNewMemberPrerogativePriceHintTv;
    @BindView(R.id.apsmNewMemberPrerogativeImageView)
    ImageView apsmNewMemberPrerogativeImageView;
    @BindView(R.id.apsmNewMemberCenterGKSEDImageView)
    ImageView apsmNewMemberCenterGKSEDImageView;
    @BindView(R.id.apsmMemberCenterFXFLImageView)
    ImageView apsmMemberCenterFXFLImageView;
    @BindView(R.id.apsmMemberCenterHYZQImageView)
    ImageView apsmMemberCenterHYZQImageView;
    @BindView(R.id.apsmNewMemberCenterBottomCharacterImageView)
    ImageView apsmNewMemberCenterBottomCharacterImageView;
    @BindView(R.id.apsmNewMemberCenterGKSEDCl)
    ConstraintLayout apsmNewMemberCenterGKSEDCl;
    @BindView(R.id.apsmNewMemberCenterGKSEDHintCl)
    ConstraintLayout apsmNewMemberCenterGKSEDHintCl;
    @BindView(R.id.apsmNewMemberPrerogativeHintNameTv)
    TextView apsmNewMemberPrerogativeHintNameTv;
    @BindView(R.id.apsmNewMemberPrerogativeHintImageView)
    ImageView apsmNewMemberPrerogativeHintImageView;
    @BindView(R.id.apsmNewMemberPopupWindowRlBg)
    RelativeLayout apsmNewMemberPopupWindowRlBg;
    @BindView(R.id.apsmNewBuyMemberLl)
    LinearLayout apsmNewBuyMemberLl;
    @BindView(R.id.apsmNewBuyMemberTv)
    TextView apsmNewBuyMemberTv;
    @BindView(R.id.ordinary_buy_upgrade_scroll)
    MyScrollView ordinary_buy_upgrade_scroll;
    @BindView(R.id.ordinary_buy_upgrade_view)
    View ordinary_buy_upgrade_view;

    /**
     * Last vertical offset reported by the scroll view; updateHeaderAlpha reads it, so it must be
     * written before that method runs.
     */
    int scrollY = 0;

    private MemberCenterPresenter2 presenter;
    private ApsmMemberCenterHeadImgAdapter headImgAdapter;

    private CarouselLayoutManager carouselLayoutManager;
    /**
     * Stays null until the first showNewMemberCenter call; refreshData, the carousel selection
     * listener and the buy button all check it before use.
     */
    SmNewMemberCenterModel memberCenterModel;
    /**
     * Taken from the card's phone field when data arrives, and passed to both popups; it is null
     * if a popup opens before any data has loaded.
     */
    private String mobileNumber;
    /**
     * Each popup is stored in a field so its own click listeners can dismiss it; every show call
     * replaces it with a new instance.
     */
    private PopupWindow electronicCardPopup;
    private PopupWindow phoneCardPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ordinary_buy_upgrade;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Registers this fragment so onScrollChanged receives the scroll view's offsets.
        ordinary_buy_upgrade_scroll.setOnScrollListener(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        // The adapter must exist before setupCarousel, which attaches the headImgAdapter field to
        // the RecyclerView.
        headImgAdapter = new ApsmMemberCenterHeadImgAdapter();

        setupCarousel(apsmNewMemberCenterTGYHintTopMyViewPager, carouselLayoutManager);
        // setFlags replaces the paint's whole flag set, including anti-aliasing, so the next line
        // turns anti-aliasing back on.
        apsmNewMemberPrerogativeLookTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        apsmNewMemberPrerogativeLookTv.getPaint().setAntiAlias(true);

        // The presenter reports back to this fragment as its view. Without a login nothing loads
        // here, and the screen stays empty until a REFRESH event arrives while the user is logged
        // in.
        presenter = new MemberCenterPresenter2(getActivity(), this);
        if (userInfo.isLogin()) {
            presenter.loadNewMemberCenter();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @TargetApi(Build.VERSION_CODES.M)
    public void refreshData() {
        // Repeats the initViews setup, but only while no model has arrived; once data is shown,
        // calling this does nothing.
        if (memberCenterModel == null) {
            headImgAdapter = new ApsmMemberCenterHeadImgAdapter();

            setupCarousel(apsmNewMemberCenterTGYHintTopMyViewPager, carouselLayoutManager);
            apsmNewMemberPrerogativeLookTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            apsmNewMemberPrerogativeLookTv.getPaint().setAntiAlias(true);

            presenter = new MemberCenterPresenter2(getActivity(), this);
            if (userInfo.isLogin()) {
                presenter.loadNewMemberCenter();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setupCarousel(RecyclerView recycler, CarouselLayoutManager layoutManager) {
        // Orientation 0 with the looping flag set, so adapter positions can run past the item
        // count; the selection listener reduces them modulo the size.
        final CarouselLayoutManager lm = new CarouselLayoutManager(0, true);
        // Scales each child by its distance from the center, so the centered item is shown
        // largest.
        lm.setPostLayoutListener(new com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener());
        // Caps how many items are laid out on each side of the center item.
        lm.setMaxVisibleItems(2);

        recycler.setLayoutManager(lm);
        recycler.setHasFixedSize(true);
        recycler.setAdapter(headImgAdapter);
        // After a fling or drag stops, this listener scrolls so that the nearest item sits in the
        // center.
        recycler.addOnScrollListener(new com.azoft.carousellayoutmanager.CenterScrollListener());
        // enable center post touching on item and item click listener
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager layoutManager, @NonNull final View view) {
                recyclerView.getChildLayoutPosition(view);
            }
        }, recycler, lm);
        // On each center change, the name and price labels show the item at position modulo the
        // item count. For example, with 5 items, position 7 shows item 2. The null checks skip
        // updates before data arrives or while the views are unbound.
        lm.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
            @Override
            public void onCenterItemChanged(final int position) {
                if (position >= 0) {
                    if (memberCenterModel != null) {
                        if (memberCenterModel.getData() != null) {
                            if (apsmNewMemberCenterTGYHintTopNameTv != null && apsmNewMemberCenterTGYPriceTv != null) {
                                apsmNewMemberCenterTGYHintTopNameTv.setText(memberCenterModel.getData().getItems().get(position % memberCenterModel
                                        .getData().getItems().size()).getName());
                                apsmNewMemberCenterTGYPriceTv.setText(memberCenterModel.getData().getItems().get(position % memberCenterModel
                                        .getData().getItems().size()).getType());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base fragment; hideLoading cancels the same dialog.
        loadingDialog.show();
    }

    @Override
    public void onDataLoaded(int pullToRefreshStatu, List<Map<String, String>> datas) {

    }

    @Override
    public void showNewMemberCenter(SmNewMemberCenterModel model) {
        // Stored first, so the carousel listener and the buy button see the new data as soon as
        // the views change.
        memberCenterModel = model;
        imageLoader.displayImage(model.getData().getCard().getImageUrl(), apsmNewMemberPrerogativeHintImageView, displayOptions);
        apsmNewMemberPrerogativeHintNameTv.setText(model.getData().getCard().getName());
        apsmNewMemberPrerogativeHintTv.setText(model.getData().getCard().getHint());
        // The price is shown with a yuan sign in front, for example 99 becomes ¥99.
        apsmNewMemberPrerogativePriceTv.setText("¥" + model.getData().getCard().getPrice());
        // Saved for both popups, which show this number and dial it.
        mobileNumber = model.getData().getCard().getPhone();

        // Label "1" turns the button into a customer-service contact and hides the look link,
        // price and hints. Any other label shows the buy-now text and those views. onViewClicked
        // makes the same test to pick the action, so the two checks must change together.
        if (TextUtils.equals("1", memberCenterModel.getData().getLabel())) {
            apsmNewBuyMemberTv.setText("联系客服");
            apsmNewMemberPrerogativeLookTv.setVisibility(View.GONE);
            apsmNewMemberPrerogativePriceTv.setVisibility(View.GONE);
            apsmNewMemberPrerogativeHintTv.setVisibility(View.GONE);
            apsmNewMemberPrerogativePriceHintTv.setVisibility(View.GONE);
        } else {
            apsmNewBuyMemberTv.setText("立即购买");
            apsmNewMemberPrerogativeLookTv.setVisibility(View.VISIBLE);
            apsmNewMemberPrerogativeHintTv.setVisibility(View.VISIBLE);
            apsmNewMemberPrerogativePriceTv.setVisibility(View.VISIBLE);
            apsmNewMemberPrerogativePriceHintTv.setVisibility(View.VISIBLE);
        }

        // Each of the five account images follows the same rule: hidden when its URL is null or
        // empty, otherwise shown and loaded with the shared display options.
        if (TextUtils.isEmpty(model.getData().getAccount().getPrerogativeImage())) {
            apsmNewMemberPrerogativeImageView.setVisibility(View.GONE);
        } else {
            apsmNewMemberPrerogativeImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getData().getAccount().getPrerogativeImage(), apsmNewMemberPrerogativeImageView, displayOptions);
        }

        if (TextUtils.isEmpty(model.getData().getAccount().getGksedImage())) {
            apsmNewMemberCenterGKSEDImageView.setVisibility(View.GONE);
        } else {
            apsmNewMemberCenterGKSEDImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getData().getAccount().getGksedImage(), apsmNewMemberCenterGKSEDImageView, displayOptions);
        }

        if (TextUtils.isEmpty(model.getData().getAccount().getFxflImage())) {
            apsmMemberCenterFXFLImageView.setVisibility(View.GONE);
        } else {
            apsmMemberCenterFXFLImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getData().getAccount().getFxflImage(), apsmMemberCenterFXFLImageView, displayOptions);
        }

        if (TextUtils.isEmpty(model.getData().getAccount().getHyzqImage())) {
            apsmMemberCenterHYZQImageView.setVisibility(View.GONE);
        } else {
            apsmMemberCenterHYZQImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getData().getAccount().getHyzqImage(), apsmMemberCenterHYZQImageView, displayOptions);
        }

        if (TextUtils.isEmpty(model.getData().getAccount().getBottomCharacterImage())) {
            apsmNewMemberCenterBottomCharacterImageView.setVisibility(View.GONE);
        } else {
            apsmNewMemberCenterBottomCharacterImageView.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getData().getAccount().getBottomCharacterImage(), apsmNewMemberCenterBottomCharacterImageView, displayOptions);
        }

        // Collects each item's value, in item order, as the carousel data, so carousel positions
        // line up with indexes in getItems.
        List<String> values = new ArrayList<>();
        for (int i = 0; i < model.getData().getItems().size(); i++) {
            values.add(model.getData().getItems().get(i).getValue());
        }

        headImgAdapter.setNewData(values);
        // With three or more items, the carousel scrolls to index 2, and the labels are set for
        // that item at once rather than waiting for the selection listener. With one or two items,
        // the labels change only when the listener fires.
        if (values != null && values.size() > 2) {
            apsmNewMemberCenterTGYHintTopMyViewPager.smoothScrollToPosition(2);
            apsmNewMemberCenterTGYHintTopNameTv.setText(model.getData().getItems().get(2).getName());
            apsmNewMemberCenterTGYPriceTv.setText(model.getData().getItems().get(2).getType());
        }
    }

    @OnClick({R.id.apsmNewBuyMemberTv, R.id.apsmNewMemberPrerogativeLookTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsmNewBuyMemberTv:

                // Taps before the first load do nothing, because both branches depend on the
                // model's label.
                if (memberCenterModel == null) {
                    break;
                }
                // Label "1" offers a call to the card's phone number; otherwise the order
                // confirmation screen opens, with no extras passed.
                if (TextUtils.equals("1", memberCenterModel.getData().getLabel())) {
                    showPhoneCardPopup(mobileNumber);
                } else {
                    Intent intent = new Intent(getActivity(), SmConfirmAnOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.apsmNewMemberPrerogativeLookTv:
                // Opens the card popup with the number regardless of label; under label "1" this
                // link is hidden, so it is reachable only in the buy state.
                showCallPopup(mobileNumber);
                break;
        }
    }

    private void showCallPopup(final String phone) {
        // Inflated with no parent, because the popup supplies its own width and height below.
        View view = getLayoutInflater().inflate(R.layout.popupwindow_apsm_card, null);

        electronicCardPopup = new PopupWindow(getActivity());
        //加载布局
        electronicCardPopup.setContentView(view);
        //设置宽高-matchParent代表和父容器一样大，也可以设置具体的大小
        electronicCardPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        electronicCardPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow的背景，若为null,会出现点击外部没反应
        electronicCardPopup.setBackgroundDrawable(new BitmapDrawable());
        electronicCardPopup.setOutsideTouchable(true);
        //获取焦点
        electronicCardPopup.setFocusable(true);
        //显示位置
        electronicCardPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

        // Shows the dim overlay. The dismiss listener set below hides it again, whichever way the
        // popup closes: the close icon, a number tap, an outside touch or back.
        showPopupBackground();

        final TextView numberTv = view.findViewById(R.id.apsmNewMemberPopupWindowMobileNumberTv);
        ImageView closeImageView = view.findViewById(R.id.apsmNewMemberPopupWindowMobileNumberCloseImageView);

        // The number text is both the display and the dial button.
        numberTv.setText(phone);
        electronicCardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMemberPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                electronicCardPopup.dismiss();
            }
        });

        numberTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                electronicCardPopup.dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is used here. The popup is dismissed
                // first so it does not remain over the fragment.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));

                startActivity(intent);
            }
        });
    }

    private void showPhoneCardPopup(final String phone) {
        // Reuses a two-row layout: the first row reads "呼叫" (call) plus the number and dials it,
        // and the second reads "取消" (cancel) and only dismisses.
        final View view = getLayoutInflater().inflate(R.layout.apsm_phone_popupwindow, null);

        phoneCardPopup = new PopupWindow(getActivity());
        //加载布局
        phoneCardPopup.setContentView(view);
        //设置宽高-matchParent代表和父容器一样大，也可以设置具体的大小
        phoneCardPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        phoneCardPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置popupWindow的背景，若为null,会出现点击外部没反应
        phoneCardPopup.setBackgroundDrawable(new BitmapDrawable());
        phoneCardPopup.setOutsideTouchable(true);
        //获取焦点
        phoneCardPopup.setFocusable(true);
        //显示位置
        phoneCardPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

        showPopupBackground();

        RelativeLayout electronicCardLayout = view.findViewById(R.id.appElectronicCardRl);
        RelativeLayout entityCardLayout = view.findViewById(R.id.appEntityCardRl);

        TextView electronicCardTv = view.findViewById(R.id.appElectronicCardTv);
        TextView entityCardTv = view.findViewById(R.id.appEntityCardTv);
        // Text is set after showing; the popup is already visible, and the rows update in place.
        electronicCardTv.setText("呼叫 " + phone);
        entityCardTv.setText("取消");
        phoneCardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewMemberPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        entityCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneCardPopup.dismiss();
            }
        });

        electronicCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneCardPopup.dismiss();
                // Same dial path as the card popup: dismiss, then hand the tel: URI to the dialer.
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
    }

    private void showPopupBackground() {
        // The enter animation is loaded fresh on each call and attached before the overlay becomes
        // visible, so it plays as the overlay appears.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_background_enter);

        apsmNewMemberPopupWindowRlBg.setAnimation(animation);
        apsmNewMemberPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void onStatusChanged(int type) {
        // Reloads only if initViews has already created the presenter and the user is logged in;
        // other event types are ignored.
        if (EventCodes.REFRESH == type) {
            if (presenter != null && userInfo.isLogin()) {
                presenter.loadNewMemberCenter();
            }
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        // The offset is stored before the recompute, because updateHeaderAlpha reads the field,
        // not a parameter.
        this.scrollY = scrollY;
        updateHeaderAlpha();
    }

    public void updateHeaderAlpha() {
        // The second header image's height sets the band in which the overlay fades in; before
        // layout it is 0, so any positive offset counts as past the header.
        int titleHeight = apsmNewMemberCenterHeaderImageViewBgOne.getHeight();

        // Three bands. At offsets of 80 or less, the overlay is hidden and "statu" "1" is posted.
        // Up to the header height, the alpha is scrollY / titleHeight; for example, 150 / 300
        // gives 0.5, and "2" is posted. Past the header, the overlay is fully opaque, the status
        // bar switches to dark mode and "2" is posted.
        if (scrollY <= titleHeight) {
            StatusBarUtils.setDarkMode(getActivity(), false);

            if (scrollY > 80) {
                float alpha = 1.0f * scrollY / titleHeight;
                ordinary_buy_upgrade_view.setVisibility(View.VISIBLE);
                ordinary_buy_upgrade_view.setAlpha(alpha);
                List<Map<String, String>> maps = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("statu", "2");
                maps.add(map);
                // Posts a one-entry list with "statu" set to "2"; this is sent on every scroll
                // callback in this band, not only when the band changes.
                EventBusHelper.getInstance().postWithData(EventCodes.STATUS_CHANGED, maps);
            } else {
                ordinary_buy_upgrade_view.setVisibility(View.GONE);
                List<Map<String, String>> maps = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("statu", "1");
                maps.add(map);
                // Here the same single-map event carries "1", marking the unscrolled header state.
                EventBusHelper.getInstance().postWithData(EventCodes.STATUS_CHANGED, maps);
            }
        } else if (scrollY > titleHeight) {
            ordinary_buy_upgrade_view.setVisibility(View.VISIBLE);
            // Full opacity past the header, so the overlay never stays partly transparent after a
            // fast scroll skips the middle band.
            ordinary_buy_upgrade_view.setAlpha(1);

            StatusBarUtils.setDarkMode(getActivity(), true);
            List<Map<String, String>> maps = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            map.put("statu", "2");
            maps.add(map);
            EventBusHelper.getInstance().postWithData(EventCodes.STATUS_CHANGED, maps);
        }
    }
}
