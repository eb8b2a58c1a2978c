/*
 * Inflates the store header layout into itself and caches each part in a field once, in the
 * constructor. The public fields let the store page write texts, images and listeners directly.
 * The methods switch the red packet rows on and off, fade the detail views with a clamped alpha,
 * and push the top bar below a translucent status bar. None of the methods depends on another
 * having run first, but setmActivity needs a non-null activity whose window exists.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.sousoudaojia.R;

/**
 * The header of a store's page: the blurred background, the store's picture, name, sales, notice,
 * full-reduction line and red packets, and the bar above them (back, search, share, more). The
 * store page fills it and listens to its views; FastStoreHomeDetailsShopContainerBehavior fades it
 * as the page scrolls.
 */
public class FastStoreHomeDetailsShopInfoContainer extends RelativeLayout {

    /**
     * Public so the store page can load pictures, set texts and attach click listeners without
     * extra setters. Each field holds whatever findViewById returned in the constructor.
     */
    public ImageView bgImage;
    public ImageView backImage;
    public ImageView backWhiteImage;
    public LinearLayout searchLayout;
    public LinearLayout searchHideLayout;
    public LinearLayout shareLayout;
    public LinearLayout shareHideLayout;
    public RelativeLayout moreMessageLayout;
    public View newMsgView;
    public View barNewMsgView;
    public LinearLayout containerLayout;
    public RelativeLayout storeImageLayout;
    public ImageView storeImage;
    public View shopNameView;
    public TextView shopNameText;
    public ImageView shopNameImage;
    public TextView shopAddressText;
    public TextView shopNoticeText;
    public LinearLayout storeCallLayout;
    public LinearLayout fullReductionLayout;
    public TextView fullReductionText;
    public LinearLayout redPacketAllLayout;
    /**
     * Whether the bar's search box may show once the header has scrolled away.
     */
    public boolean showHeader = true;

    /**
     * Private because only setmActivity changes it, by adjusting its top padding.
     */
    private View topBar;
    private LinearLayout redPacketTopLayout;
    private TextView redPacketTopText;
    private View redPacketMoreView;
    private LinearLayout marketRedPacketLayout;
    private TextView marketRedPacketText;
    /**
     * Only read inside setmActivity, which passes it to the status bar height lookup.
     */
    private Activity mActivity;

    public FastStoreHomeDetailsShopInfoContainer(Context context) {
        this(context, null);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this RelativeLayout,
     * so the findViewById calls below search that inflated tree. An id missing from the layout
     * leaves its field null, and the first method using it then throws NullPointerException.
     */
    public FastStoreHomeDetailsShopInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.faststore_homedetails_view_shopinfo, this, true);
        bgImage = (ImageView) findViewById(R.id.faststore_homedetails_imagebg);
        topBar = findViewById(R.id.faststore_homedetails_topbar);
        backImage = (ImageView) findViewById(R.id.faststore_homedetails_back);
        backWhiteImage = (ImageView) findViewById(R.id.faststore_homedetails_back_wh);
        searchLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_search);
        searchHideLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_search_hide);
        shareLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_barshare);
        shareHideLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_share_hide);
        moreMessageLayout = (RelativeLayout) findViewById(R.id.faststore_homedetails_moremessage_rl);
        newMsgView = findViewById(R.id.faststore_homedetails_newmsg_view);
        barNewMsgView = findViewById(R.id.faststore_homedetails_bar_newmsg_view);
        containerLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_container);
        storeImageLayout = (RelativeLayout) findViewById(R.id.faststore_homedetails_store_image_rl);
        storeImage = (ImageView) findViewById(R.id.faststore_homedetails_store_image);
        shopNameView = findViewById(R.id.faststore_homedetails_shopname_ll);
        shopNameText = (TextView) findViewById(R.id.faststore_homedetails_shopname);
        shopNameImage = (ImageView) findViewById(R.id.faststore_homedetails_shopname_image);
        shopAddressText = (TextView) findViewById(R.id.faststore_homedetails_shopaddress);
        shopNoticeText = (TextView) findViewById(R.id.faststore_homedetails_shopnotice);
        storeCallLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_storecall);
        fullReductionLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_fullreduction_ll);
        fullReductionText = (TextView) findViewById(R.id.faststore_homedetails_fullreduction_text);
        redPacketAllLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_redpacket_all_view);
        redPacketTopLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_redpacket_top);
        redPacketTopText = (TextView) findViewById(R.id.faststore_homedetails_redpacket_top_money);
        redPacketMoreView = findViewById(R.id.faststore_homedetails_redpacket_top_more);
        marketRedPacketLayout = (LinearLayout) findViewById(R.id.faststore_homedetails_redpacket_market);
        marketRedPacketText = (TextView) findViewById(R.id.faststore_homedetails_redpacket_market_money);
    }

    /**
     * The store page this header belongs to. When its window draws under the status bar, the bar
     * moves down by the status bar's height.
     */
    public void setmActivity(Activity activity) {
        this.mActivity = activity;
        // Tests the single translucent-status bit with a mask. Other window flags set alongside it
        // do not change the result, and a window without the bit keeps its original padding.
        if ((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            // Only the top padding is replaced, by the status bar height; left, right and bottom
            // are read back and kept. Each call sets the value anew instead of adding to it.
            topBar.setPadding(topBar.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(mActivity),
                    topBar.getPaddingRight(), topBar.getPaddingBottom());
        }
    }

    /**
     * Fades the store's details (1 shown, 0 or less gone) as the page scrolls.
     */
    public void setWgAlpha(float alpha) {
        // Clamps to the range 0 to 1. For example, 1.4 becomes 1, -0.2 becomes 0, and 0.5 stays
        // 0.5, so callers may pass raw scroll ratios.
        float shown = Math.max(0f, Math.min(1f, alpha));
        // Only these five views fade. backImage, searchLayout and shareLayout are left untouched,
        // so their alpha stays whatever other code set.
        containerLayout.setAlpha(shown);
        bgImage.setAlpha(shown);
        backWhiteImage.setAlpha(shown);
        searchHideLayout.setAlpha(shown);
        shareHideLayout.setAlpha(shown);
    }

    /**
     * The unclaimed red packets' amount; several is true when there is more than one coupon.
     */
    public void setRedPacketClaimable(String money, boolean several) {
        // The text is set before the row is shown, so the row never appears with a stale amount.
        redPacketTopText.setText(money);
        // several only toggles the more marker; the amount text is the same either way.
        redPacketMoreView.setVisibility(several ? View.VISIBLE : View.GONE);
        redPacketTopLayout.setVisibility(View.VISIBLE);
    }

    public void hideRedPacketTop() {
        // Hides the row but keeps its text, so a later setRedPacketClaimable call replaces it.
        redPacketTopLayout.setVisibility(View.GONE);
    }

    /**
     * The amount of the red packets already received.
     */
    public void setMarketRedPacket(String money) {
        // Same order as the claimable row: text first, then visibility.
        marketRedPacketText.setText(money);
        marketRedPacketLayout.setVisibility(View.VISIBLE);
    }

    public void hideMarketRedPacket() {
        marketRedPacketLayout.setVisibility(View.GONE);
    }

    public void showRedPacketAll() {
        // Toggles the whole red packet group. The visibility of the inner top and market rows is
        // kept, so they reappear as they were left when the group shows again.
        redPacketAllLayout.setVisibility(View.VISIBLE);
    }

    public void hideRedPacketAll() {
        redPacketAllLayout.setVisibility(View.GONE);
    }
}
