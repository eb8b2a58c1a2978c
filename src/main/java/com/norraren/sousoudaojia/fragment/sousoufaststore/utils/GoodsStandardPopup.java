/*
 * Shows a popup where the user picks a goods specification and changes how many of it are in the
 * cart. The constructor inflates the layout, preselects specs from goodsInfo's "list", requests
 * the cart count for that selection, fills the views and sizes the window from the list rows.
 * StandardsAdapter reports new picks through onSelectChanged, which updates the shared selection
 * fields (selectedModId, selectedAttrIds, unitPrice, selectedText) and reloads the count. Add and
 * subtract clicks send cart requests built from those same fields. All three responses come back
 * to onRequestSuccess, which updates quantity, total price and the add-button/count-layout switch,
 * then tells the CartUpdateListener. Showing dims the screen and dismissing undoes it, either
 * through dimmedParentView or through window alpha.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.GetCartGoodsNumRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.StandardsAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车商品规格弹窗
 */
public class GoodsStandardPopup extends PopupWindow implements
        View.OnClickListener, HttpCallback, StandardsAdapter.OnSelectChangeListener {

    private Activity activity;
    private View contentView;
    private ArrayList<HashMap<String, Object>> standardList;// 商品规格数据集合
    private HashMap<String, Object> goodsInfo;// 商品信息

    private ImageView goodImageView;// 商品图片
    private TextView goodNameTextView;// 商品名
    private ImageButton closeButton;// 弹窗关闭按钮
    private TextView optionStandardTextView;// 显示已选 商品规格信息

    private ListView standardListView;// 商品规格列表

    private TextView totalPriceTextView;// 商品总价
    private Button addCartButton;// 添加购物车按钮
    private LinearLayout cartCountLayout;// 购物车数量布局
    private LayoutInflater inflater;
    private StandardsAdapter standardAdapter;

    private ImageButton subtractButton;// 减少商品数量
    private ImageButton addGoodButton;// 添加商品数量
    private TextView goodNumberTextView;// 购物车商品数量

    private AddCartRequest addCartRequest;// 添加商品请求
    private GetCartGoodsNumRequest cartNumRequest;// 获取购物车商品数量请求
    private UpdateCartRequest updateCartRequest;// 移除商品请求

    /**
     * In this class it only picks the add button's label in bindViews.
     */
    private int buyMode = 0;// “0”：为加入购物车，其他：为立即购买
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions displayOptions;
    /**
     * When non-null, this view is made visible on show and hidden on dismiss instead of changing
     * the window alpha.
     */
    private View dimmedParentView;
    /**
     * Filled by markSelectedStandards and replaced by onSelectChanged; sent with every cart
     * request. It stays "" when no option in the first group has stock.
     */
    private String selectedModId = "";// 多重规格商品ID
    private String selectedAttrIds = "";// 规格商品ID
    /**
     * Holds the "goods_num" from the last add or subtract response; subtractFromCart compares it
     * with "1".
     */
    private String goodsNum = "";// 商品数量
    /**
     * Set only by subtract responses ("cart_count"). Until one arrives it is "", so the first
     * subtract sends type "1".
     */
    private String cartCount = "";// 购物车数量
    private DecimalFormat priceFormat;
    private String unitPrice = "";// 商品金额
    private String selectedText = "";// 已选中的规格
    private CartUpdateListener cartUpdateListener;
    private View anchorView;
    /**
     * Recorded only by add responses. Subtract notifications pass whatever was recorded last,
     * which is null if no add has succeeded yet.
     */
    private View lastClickedButton;

    public interface CartUpdateListener {
        /**
         * isAdd is true after an add response and false after a subtract response.
         */
        void onCartUpdated(String response, View startView, String goodPrice, String goodNum, String modId, String atrids, String selectedText, boolean isAdd);
    }

    public GoodsStandardPopup(final Activity context, HashMap<String, Object> goodsdata, int buyTicketCode, View dimmView) {
        super(context);
        activity = context;
        goodsInfo = goodsdata;
        buyMode = buyTicketCode;
        dimmedParentView = dimmView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popupstandards_layout, null);

        // Order matters here. displayOptions must exist before fillData loads the image, the views
        // must be bound before fillData writes to them, and fillData must set the adapter before
        // the height loop reads it.
        initDisplayOptions();
        bindViews();
        fillData();
        bindListeners();

        setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ScreenUtil.getScreenWidth(activity) - ScreenUtil.dipToPx(activity, 30));
        // 设置弹出窗体的高
        ListView lv = standardListView;
        ListAdapter adapter = lv.getAdapter();
        // Returning here leaves the window without a height, animation, background, focus and
        // touch settings.
        if (adapter == null) {
            return;
        }
        // Each row is measured with unspecified specs (measure(0, 0)) and the heights are summed.
        // Extra space for the fixed parts of the layout is then added according to how many spec
        // groups there are.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, standardListView);
            itemView.measure(0, 0);
            totalHeight = totalHeight + itemView.getMeasuredHeight();
        }
        // With one group, the height is rows + 212 + screenHeight / 10. For rows of 300 on a
        // 1920-pixel screen that gives 300 + 212 + 192 = 704, under the 1344 cap.
        if (standardList.size() <= 3) {
            if (standardList.size() == 1) {
                totalHeight = totalHeight + 212;
                totalHeight = totalHeight + ScreenUtil.getScreenHeight(activity) / 10;
            } else if (standardList.size() == 2) {
                // With two groups, the second group's option count decides: three or more options
                // add 140, fewer add a tenth of the screen height.
                ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) standardList.get(1).get("list");
                if (list.size() >= 3) {
                    totalHeight = totalHeight + 140;
                } else {
                    totalHeight = totalHeight + ScreenUtil.getScreenHeight(activity) / 10;
                }
            } else {
                totalHeight = totalHeight + 212;
                totalHeight = totalHeight + ScreenUtil.getScreenHeight(activity) / 11;

            }
            // The cap is (screenHeight / 10) * 7 in integer arithmetic, about 70 percent of the
            // screen.
            if (totalHeight > ScreenUtil.getScreenHeight(activity) / 10 * 7) {
                totalHeight = ScreenUtil.getScreenHeight(activity) / 10 * 7;
            }
        } else {
            // More than three groups always take the full cap.
            totalHeight = ScreenUtil.getScreenHeight(activity) / 10 * 7;
        }

        this.setHeight(totalHeight);
        this.setAnimationStyle(R.style.HomeAdPopuAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        // 点击空白区域关闭弹窗
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns true only for ACTION_OUTSIDE, consuming that event in the interceptor;
                // every other event continues through normal dispatch.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
    }

    /**
     * The anchor is the fly animation's end point. Without one, the animation view is still added
     * but never started.
     */
    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha 设置透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 on show, 1 on dismiss.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Undoes what showAtLocation did, using whichever dimming path it chose.
        super.dismiss();
        if (dimmedParentView != null) {
            dimmedParentView.setVisibility(View.GONE);
        } else {
            // 恢复背景透明度
            setWindowAlpha(1f);
        }
    }

    public void setCartUpdateListener(CartUpdateListener listener) {
        this.cartUpdateListener = listener;
    }

    /**
     * Images are cached in memory, decoded as RGB_565 (2 bytes per pixel), show a placeholder
     * while loading and fade in over 300 ms.
     */
    private void initDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.fast_store_default)
                .displayer(new FadeInBitmapDisplayer(300));
        displayOptions = builder.build();
    }

    /**
     * Group 0 gets the first option whose goodsNum is not "0"; that sets selectedModId and
     * unitPrice. Every later group gets its first option, and its attrId is appended with a comma.
     * Chosen options are marked isSelect "1" and all others "0". Each choice adds its goodsWeight
     * plus "/" to selectedText. Example: group 0 options with goodsNum "0" and "5", then group 1
     * options with attrIds 7 and 8, select the second mode and attrIds "7,".
     */
    private void markSelectedStandards(ArrayList<HashMap<String, Object>> list) {
        if (list.size() > 0) {
            boolean isBreak = false;
            for (int i = 0; i < list.size(); i++) {
                ArrayList<HashMap<String, Object>> modList = (ArrayList<HashMap<String, Object>>) list.get(i).get("list");
                for (int j = 0; j < modList.size(); j++) {
                    HashMap<String, Object> map = modList.get(j);
                    if (i == 0) {
                        // isBreak stops later options in group 0 once one is chosen. If every
                        // option has goodsNum "0", selectedModId and unitPrice stay "".
                        if (!TextUtils.equals("0", (CharSequence) map.get("goodsNum")) && !isBreak) {
                            selectedModId = (String) map.get("modId");
                            // Goods with goodType "6" or "7", or with isDiscount "1", price every
                            // spec at the goods-level discountPrice. onSelectChanged applies the
                            // same rule.
                            if (TextUtils.equals((String) goodsInfo.get("goodType"), "7") || TextUtils.equals((String) goodsInfo.get("goodType"), "6") || TextUtils.equals((String) goodsInfo.get("isDiscount"), "1")) {// 此类商品使用折扣价
                                unitPrice = (String) goodsInfo.get("discountPrice");
                            } else {
                                unitPrice = (String) map.get("shopPrice");
                            }
                            // The trailing "/" is removed later with substring; if nothing gets
                            // selected, selectedText stays empty and fillData shows no spec.
                            selectedText = selectedText + (String) map.get("goodsWeight") + "/";
                            map.put("isSelect", "1");
                            isBreak = true;
                        } else {
                            map.put("isSelect", "0");
                        }
                    } else {
                        // Groups after the first preselect their first option whatever its stock.
                        if (j == 0) {
                            selectedAttrIds = selectedAttrIds + (String) map.get("attrId") + ",";
                            selectedText = selectedText + (String) map.get("goodsWeight") + "/";
                            map.put("isSelect", "1");
                        } else {
                            map.put("isSelect", "0");
                        }
                    }
                }
            }
        }
    }

    private void bindViews() {
        // "#0.00" always prints two decimals and at least one integer digit, e.g. 3.5 becomes
        // "3.50".
        priceFormat = new DecimalFormat("#0.00");
        goodImageView = (ImageView) contentView.findViewById(R.id.goodImg);
        goodNameTextView = (TextView) contentView.findViewById(R.id.goodNameTv);
        closeButton = (ImageButton) contentView.findViewById(R.id.closeBtn);
        optionStandardTextView = (TextView) contentView.findViewById(R.id.optionStandardTv);

        standardListView = (ListView) contentView.findViewById(R.id.standardListView);

        totalPriceTextView = (TextView) contentView.findViewById(R.id.totalPriceTv);
        addCartButton = (Button) contentView.findViewById(R.id.faststore_moreweight_popub_addBtn);
        cartCountLayout = (LinearLayout) contentView.findViewById(R.id.idLinearLayout);
        subtractButton = (ImageButton) contentView.findViewById(R.id.subtractBtn);
        goodNumberTextView = (TextView) contentView.findViewById(R.id.goodNumberTv);
        addGoodButton = (ImageButton) contentView.findViewById(R.id.faststore_moreweight_popub_addGoodBtn);
        if (buyMode == 0) {
            addCartButton.setText("加入购物车");
        } else {
            addCartButton.setText("立即购买");
        }

    }

    private void fillData() {
        // 初始化规格列表
        standardList = (ArrayList<HashMap<String, Object>>) goodsInfo.get("list");
        markSelectedStandards(standardList);
        loadCartNumber();

        goodNameTextView.setText((String) goodsInfo.get("goodName"));
        imageLoader.displayImage((String) goodsInfo.get("goodIcon"), goodImageView, displayOptions);
        // Drops the trailing "/" that markSelectedStandards leaves after the last choice.
        optionStandardTextView.setText("已选：" + (TextUtils.isEmpty(selectedText) ? "" : selectedText.substring(0, selectedText.length() - 1)));

        // The adapter reports user picks back through onSelectChanged.
        standardAdapter = new StandardsAdapter(activity);
        standardAdapter.setOnSelectChangeListener(this);
        standardAdapter.setItems(standardList);
        standardListView.setAdapter(standardAdapter);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        addGoodButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ScreenUtil.isFastClick reports a repeat, so rapid taps do not
        // send duplicate requests.
        if (!ScreenUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.closeBtn:// 关闭弹窗
                    dismiss();
                    break;
                case R.id.faststore_moreweight_popub_addBtn:// 添加到购物车
                    addToCart();
                    break;

                // The plus button and the add button send the same request; onRequestSuccess tells
                // them apart by the add button's visibility.
                case R.id.faststore_moreweight_popub_addGoodBtn:// 添加商品到购物车
                    addToCart();
                    break;

                case R.id.subtractBtn:// 移除购物车商品
                    subtractFromCart();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 添加商品
     */
    private void addToCart() {
        // Always adds one unit for the current selection; the response carries the new total in
        // "goods_num".
        addCartRequest = new AddCartRequest("https://www.shop-api.example/Soustore/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, activity);
        addCartRequest.setGoodsId((String) goodsInfo.get("goodId"));
        addCartRequest.setStoreId((String) goodsInfo.get("storeId"));
        addCartRequest.setSortId((String) goodsInfo.get("sortId"));
        addCartRequest.setGoodsNum("1");
        addCartRequest.setModId(selectedModId);
        addCartRequest.setAttrIdStr(selectedAttrIds);
        addCartRequest.execute();
    }

    /**
     * 加载商品购物车数量
     */
    private void loadCartNumber() {
        // Uses the current selection, so callers must update selectedModId and selectedAttrIds
        // first. The reply is handled in the GET_GOODS_STANDRD_CART_CODE branch.
        cartNumRequest = new GetCartGoodsNumRequest("https://www.shop-api.example/Soustore/Usercart/get_cart_goods_num", this, RequestCode.GET_GOODS_STANDRD_CART_CODE, activity);
        cartNumRequest.setGoodsId((String) goodsInfo.get("goodId"));
        cartNumRequest.setStoreId((String) goodsInfo.get("storeId"));
        cartNumRequest.setModId(selectedModId);
        cartNumRequest.setAttrIdStr(selectedAttrIds);
        cartNumRequest.execute();
    }

    /**
     * 移除商品
     */
    private void subtractFromCart() {
        updateCartRequest = new UpdateCartRequest("https://www.shop-api.example/Soustore/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, activity);
        updateCartRequest.setStoreId((String) goodsInfo.get("storeId"));
        updateCartRequest.setGoodsId((String) goodsInfo.get("goodId"));
        updateCartRequest.setGoodsNum("1");
        updateCartRequest.setModId(selectedModId);
        updateCartRequest.setAttrIdStr(selectedAttrIds);
        // Type "2" is sent only when both cartCount and goodsNum are "1"; every other case sends
        // "1". For example, cartCount "" with goodsNum "1" still sends "1".
        if (TextUtils.equals(cartCount, "1")) {
            if (TextUtils.equals(goodsNum, "1")) {
                updateCartRequest.setType("2");
            } else {
                updateCartRequest.setType("1");
            }
        } else {
            updateCartRequest.setType("1");
        }
        updateCartRequest.execute();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the screen after showing, through dimmedParentView if given, otherwise through
        // window alpha 0.5.
        super.showAtLocation(parent, gravity, x, y);
        if (dimmedParentView != null) {
            dimmedParentView.setVisibility(View.VISIBLE);
        } else {
            setWindowAlpha(0.5f);
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.ADD_GOODS_CODE.equals(requestCode)) {// 添加到购物车
            // A visible add button means it was the one tapped; otherwise the tap came from the
            // plus button inside the count layout.
            if (addCartButton.getVisibility() == View.VISIBLE) {
                lastClickedButton = addCartButton;
            } else {
                lastClickedButton = addGoodButton;
            }

            try {
                JSONObject object = new JSONObject(response);
                int rt = object.optInt("rt");
                if (rt == 1) {
                    JSONObject data = object.optJSONObject("data");
                    goodsNum = data.optString("goods_num");
                    // A unitPrice containing "." is multiplied as a float and formatted to two
                    // decimals; otherwise it is an integer product with no decimals. Example:
                    // "2.5" with 3 gives "7.50", and "3" with 4 gives "12".
                    if (unitPrice.contains(".")) {
                        totalPriceTextView.setText("" + priceFormat.format(Float.parseFloat(unitPrice) * Integer.parseInt(goodsNum)));
                    } else {
                        totalPriceTextView.setText("" + Integer.parseInt(unitPrice) * Integer.parseInt(goodsNum));
                    }
                    // After the first add, the add button gives way to the quantity controls.
                    if (addCartButton.getVisibility() == View.VISIBLE) {
                        cartCountLayout.setVisibility(View.VISIBLE);
                        addCartButton.setVisibility(View.GONE);
                    }
                    goodNumberTextView.setText(goodsNum);
                    if (cartUpdateListener != null) {
                        cartUpdateListener.onCartUpdated(response, lastClickedButton, unitPrice, goodsNum, this.selectedModId, selectedAttrIds, selectedText, true);
                        // 添加动画
                        showFlyAnimation(lastClickedButton, "1");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (RequestCode.SUBTRACT_GOODS_CODE == requestCode) {// 从购物车移除
            try {
                JSONObject object = new JSONObject(response);
                int rt = object.optInt("rt");
                if (rt == 1) {
                    JSONObject data = object.optJSONObject("data");
                    goodsNum = data.optString("goods_num");
                    cartCount = data.optString("cart_count");
                    // Zero or an empty count switches back to the add button, with the total
                    // showing a single unit price.
                    if (TextUtils.equals("0", goodsNum) || TextUtils.isEmpty(goodsNum)) {
                        addCartButton.setVisibility(View.VISIBLE);
                        cartCountLayout.setVisibility(View.GONE);
                        // unitPrice must parse as a number here. A NumberFormatException is not
                        // covered by the JSONException catch.
                        totalPriceTextView.setText(priceFormat.format(Double.parseDouble(unitPrice)));
                    } else {
                        goodNumberTextView.setText(goodsNum);
                        if (unitPrice.contains(".")) {
                            totalPriceTextView.setText("" + priceFormat.format(Float.parseFloat(unitPrice) * Integer.parseInt(goodsNum)));
                        } else {
                            totalPriceTextView.setText("" + Integer.parseInt(unitPrice) * Integer.parseInt(goodsNum));
                        }
                    }
                    // Passes isAdd false, with the button recorded by the most recent add.
                    if (cartUpdateListener != null) {
                        cartUpdateListener.onCartUpdated(response, lastClickedButton, unitPrice, goodsNum, this.selectedModId, selectedAttrIds, selectedText, false);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (RequestCode.GET_GOODS_STANDRD_CART_CODE == requestCode) {// 购物车规格商品数量
            try {
                JSONObject object = new JSONObject(response);
                int rt = object.optInt("rt");
                if (rt == 1) {
                    JSONObject data = object.optJSONObject("data");
                    // "0" shows the add button; any other value must parse as an integer, which
                    // switches to the count layout and sets the quantity and total.
                    String cartNum = data.optString("cart_num");
                    if (TextUtils.equals(cartNum, "0")) {
                        addCartButton.setVisibility(View.VISIBLE);
                        cartCountLayout.setVisibility(View.GONE);
                        totalPriceTextView.setText(priceFormat.format(Double.parseDouble(unitPrice)));
                    } else {
                        addCartButton.setVisibility(View.GONE);
                        cartCountLayout.setVisibility(View.VISIBLE);
                        int qty = Integer.parseInt(cartNum);
                        if (unitPrice.contains(".")) {
                            totalPriceTextView.setText("" + priceFormat.format(Float.parseFloat(unitPrice) * qty));
                        } else {
                            totalPriceTextView.setText("" + Integer.parseInt(unitPrice) * qty);
                        }
                        goodNumberTextView.setText(cartNum);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failed requests leave the popup's views and selection state unchanged.
     */
    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    /**
     * Adds a new animation view into contentView on each call, so the layout's root must be a
     * ViewGroup. The view starts at startView's window position and flies to anchorView's, only
     * when an anchor was set.
     */
    private void showFlyAnimation(View startView, String goodNum) {
        CartAnimalUtils layout_parent = new CartAnimalUtils(activity) ;
        layout_parent.setText(goodNum);
        int[] start_location = new int[2];
        startView.getLocationInWindow(start_location);
        layout_parent.setStartPosition(new Point(start_location[0], start_location[1]));
        ((ViewGroup) contentView).addView(layout_parent);
        int[] end_location = new int[2];
        if (anchorView != null) {
            anchorView.getLocationInWindow(end_location);
            layout_parent.setEndPosition(new Point(end_location[0], end_location[1]));
            layout_parent.startAnim();
        }
    }

    /**
     * Applies the same discount-price rule as markSelectedStandards. The adapter's text ends with
     * a separator, so it must be non-empty for the substring to work. Changing the selection then
     * reloads the cart count for the new spec.
     */
    @Override
    public void onSelectChanged(String price, String text, String modId, String atrids) {
        // 获取重新选择的商品规格
        standardList = standardAdapter.getItems();
        if (TextUtils.equals((String) goodsInfo.get("goodType"), "7") || TextUtils.equals((String) goodsInfo.get("goodType"), "6") || TextUtils.equals((String) goodsInfo.get("isDiscount"), "1")) {// 此类商品使用折扣价
            unitPrice = (String) goodsInfo.get("discountPrice");
        } else {
            unitPrice = price;
        }
        selectedModId = modId;
        selectedAttrIds = atrids;
        selectedText = text.substring(0, text.length() - 1);

        optionStandardTextView.setText("已选：" + selectedText);

        // 重新获取购物车规格商品数量
        loadCartNumber();

    }
}
