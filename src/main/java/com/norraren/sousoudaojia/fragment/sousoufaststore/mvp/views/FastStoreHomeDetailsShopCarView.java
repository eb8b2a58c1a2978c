package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreHomeDetailsCarGoodsAdapter;

import java.math.BigDecimal;

/**
 * The cart bar at the foot of a store's page: goods count, price after and before the offers,
 * what is missing to the least order price, and the checkout button. Tapping the cart opens or
 * closes the cart list (a bottom sheet) over a dark veil. A resting store shows its rest text
 * instead.
 */
public class FastStoreHomeDetailsShopCarView extends LinearLayout implements View.OnClickListener {

    /** The goods of the cart list; the store page sets it and fills it. */
    public static FastStoreHomeDetailsCarGoodsAdapter goodsAdapter;

    public interface CloseAccountListener {
        void setOnCloseanaccountClickListener(View v);
    }

    /** The goods count on the cart; the goods cart animation flies to it. */
    public final TextView countText;
    private final TextView priceText, originalPriceText, checkoutText, restText;
    private final View cartLayout;
    private BottomSheetBehavior bottomSheetBehavior;
    private View blackView;
    private CloseAccountListener closeAccountListener;
    private String restDescription;
    private boolean hasGoods;

    public FastStoreHomeDetailsShopCarView(Context context) {
        this(context, null);
    }

    public FastStoreHomeDetailsShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.faststore_homedetails_shopcar_view, this, true);
        cartLayout = findViewById(R.id.faststore_shopcar_cart_rl);
        countText = findViewById(R.id.faststore_shopcar_count_tv);
        priceText = findViewById(R.id.faststore_shopcar_price_tv);
        originalPriceText = findViewById(R.id.faststore_shopcar_original_price_tv);
        checkoutText = findViewById(R.id.faststore_shopcar_checkout_tv);
        restText = findViewById(R.id.faststore_shopcar_rest_tv);
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        cartLayout.setOnClickListener(this);
        checkoutText.setOnClickListener(this);
    }

    public void bindBottomSheet(Context context, BottomSheetBehavior behavior, View blackView) {
        this.bottomSheetBehavior = behavior;
        this.blackView = blackView;
        blackView.setOnClickListener(this);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                FastStoreHomeDetailsShopCarView.this.blackView.setVisibility(newState == BottomSheetBehavior.STATE_EXPANDED ? VISIBLE : GONE);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void setBottomSheetBehaviorState(int state) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(state);
        }
        if (blackView != null) {
            blackView.setVisibility(state == BottomSheetBehavior.STATE_EXPANDED ? VISIBLE : GONE);
        }
    }

    public void setmOnCloseanaccountClickListener(CloseAccountListener listener) {
        this.closeAccountListener = listener;
    }

    public void setRest_description(String restDescription) {
        this.restDescription = restDescription;
    }

    /**
     * An empty cart comes as an empty count; priceDifference is the discount. What the goods lack
     * is the least price less the favourable total (nothing: checkout is open).
     */
    public void updateCartInfo(String cartNumber, String leastPrice, String favorablePrice, String originalPrice, String priceDifference) {
        hasGoods = !TextUtils.isEmpty(cartNumber) && !TextUtils.equals(cartNumber, "0");
        countText.setVisibility(hasGoods ? VISIBLE : GONE);
        countText.setText(cartNumber);
        if (!hasGoods) {
            priceText.setText("未选购商品");
            originalPriceText.setVisibility(GONE);
            checkoutText.setText("¥" + leastPrice + "起送");
            checkoutText.setEnabled(false);
            return;
        }
        priceText.setText("¥" + favorablePrice);
        boolean discounted = !TextUtils.isEmpty(originalPrice) && !TextUtils.equals(originalPrice, favorablePrice);
        originalPriceText.setVisibility(discounted ? VISIBLE : GONE);
        originalPriceText.setText("¥" + originalPrice);
        BigDecimal lack;
        try {
            lack = new BigDecimal(leastPrice).subtract(new BigDecimal(favorablePrice));
        } catch (NumberFormatException | NullPointerException e) {
            lack = BigDecimal.ZERO;
        }
        if (lack.signum() > 0) {
            checkoutText.setText("差¥" + lack.stripTrailingZeros().toPlainString() + "起送");
            checkoutText.setEnabled(false);
        } else {
            checkoutText.setText("去结算");
            checkoutText.setEnabled(true);
        }
    }

    /**
     * The store works when it is open (log status "1") or opens by itself (an auto flag "2"); else
     * it rests, and the bar shows the rest text and the copy instead of the cart.
     */
    public void updateOutOfWorkState(String logStatus, String copywriting, String isAuto, String isAutoSecond) {
        boolean working = TextUtils.equals(logStatus, "1") || TextUtils.equals(isAuto, "2") || TextUtils.equals(isAutoSecond, "2");
        findViewById(R.id.faststore_shopcar_work_ll).setVisibility(working ? VISIBLE : GONE);
        restText.setVisibility(working ? GONE : VISIBLE);
        if (!working) {
            restText.setText((TextUtils.isEmpty(restDescription) ? "本店已休息 " : restDescription) + (copywriting == null ? "" : copywriting));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cartLayout) {
            if (hasGoods && bottomSheetBehavior != null) {
                setBottomSheetBehaviorState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                        ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
            }
        } else if (v == blackView) {
            setBottomSheetBehaviorState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (v == checkoutText && closeAccountListener != null) {
            closeAccountListener.setOnCloseanaccountClickListener(v);
        }
    }
}
