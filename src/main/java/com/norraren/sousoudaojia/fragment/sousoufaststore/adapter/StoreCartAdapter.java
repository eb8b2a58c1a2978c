/*
 * Lists the cart lines of one store, each with a quantity, a line total and plus and minus
 * buttons, and sends each button press to the server as an add or update cart request. A press
 * records the goods map and its count in fields shared with the response handler. A minus press
 * lowers the count in the map before sending; a plus press sends a one-unit add and leaves the
 * count alone. When either request succeeds, the same path reads the response's subtraction info
 * and cart count, passes the raw result to OnCartChangeListener, and posts an OrderInfo built from
 * the recorded goods on the default EventBus.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreCartAdapter extends BaseAdapter implements HttpCallback {

    private Context context;
    /**
     * Each map is one cart line, with goodName, goodNum, prices, ids and flags all as strings.
     * setItems replaces the list by reference, and the click handlers edit goodNum in place.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    private LayoutInflater inflater;
    private String storeId;
    private OnCartChangeListener listener;
    private boolean isAdd_Subtract = false;
    /**
     * Goods map and count of the latest button press. handleCartResponse reads currentGoods, so
     * every response is matched to whichever press came last.
     */
    private HashMap<String,String> currentGoods;
    private int quantity;
    private DecimalFormat priceDf = new DecimalFormat("#0.00");

    public StoreCartAdapter(Context context, String storeId) {
        this.context = context;
        this.storeId = storeId;
        inflater = LayoutInflater.from(context);
    }

    public ArrayList<HashMap<String, String>> getItems() {
        return items;
    }

    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnCartChangeListener(OnCartChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CartViewHolder cartViewHolder;
        if(convertView == null) {
            cartViewHolder = new CartViewHolder();
            convertView = inflater.inflate(R.layout.adapter_storecart_view,null);
            cartViewHolder.numberView = (TextView)convertView.findViewById(R.id.goodNumTv);
            cartViewHolder.weightView = (TextView)convertView.findViewById(R.id.faststore_cart_weight_text);
            cartViewHolder.nameView = (TextView)convertView.findViewById(R.id.goodNameTv);
            cartViewHolder.priceView = (TextView)convertView.findViewById(R.id.goodPriceTv);
            cartViewHolder.addButton = (ImageView)convertView.findViewById(R.id.addImg);
            cartViewHolder.subtractButton = (ImageView)convertView.findViewById(R.id.subtractImg);
            cartViewHolder.bottomDivider = (View)convertView.findViewById(R.id.bottomView);

            convertView.setTag(cartViewHolder);
        } else {
            cartViewHolder  = (CartViewHolder)convertView.getTag();
        }

        HashMap<String, String> map = items.get(position);
        if (map != null) {
            cartViewHolder.nameView.setText(map.get("goodName"));
            cartViewHolder.numberView.setText(map.get("goodNum"));
            int num = Integer.parseInt(map.get("goodNum"));
            double shoppPrice;
            // Goods types "6" and "7", and any line whose isDiscount is "1", are priced from
            // discountPrice; all others use shoppPrice. The unit price times the count gives the
            // line total.
            if (TextUtils.equals(map.get("goodType"),"7") || TextUtils.equals(map.get("goodType"),"6") || TextUtils.equals(map.get("isDiscount"),"1")) {
                shoppPrice = Double.parseDouble(map.get("discountPrice"));
            } else {
                shoppPrice = Double.parseDouble(map.get("shoppPrice"));
            }
            String formatStr = priceDf.format(num * shoppPrice);
            // Whole totals lose their decimals: 2 × 5.0 formats as "10.00" and shows as "￥10",
            // while 3 × 2.5 shows as "￥7.50".
            if (formatStr.endsWith(".00")) {
                cartViewHolder.priceView.setText("￥" + formatStr.substring(0, formatStr.length() - 3));
            } else {
                cartViewHolder.priceView.setText("￥" + formatStr);
            }

            cartViewHolder.weightView.setText(map.get("goodWeight"));
        }



        // New listeners are bound on every getView because reused rows move between positions.
        // Each listener holds the list's own map, so its edits reach the list.
        cartViewHolder.subtractButton.setOnClickListener(new QuantityClickListener(0,items.get(position)));
        cartViewHolder.addButton.setOnClickListener(new QuantityClickListener(1,items.get(position)));

        // The divider is hidden only under the last row.
        if (position ==  items.size() - 1) {
            cartViewHolder.bottomDivider.setVisibility(View.GONE);
        } else {
            cartViewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    // 加减商品
    class QuantityClickListener implements View.OnClickListener {
        private HashMap<String, String> goods;
        private int action;

        public QuantityClickListener(int action, HashMap<String, String> goods) {
            this.action = action;
            this.goods = goods;
        }

        @Override
        public void onClick(View v) {
            // Recorded before the request so the shared response handler knows which goods the
            // result belongs to.
            currentGoods = goods;
            quantity = Integer.parseInt(goods.get("goodNum"));

            switch (action) {
                // 商品数量减一
                case 0:
                    // Presses for which ScreenUtil.isFastClick returns true are dropped. The count
                    // never goes below zero: at 0 it stays 0 and an update is still sent.
                    if (!ScreenUtil.isFastClick()) {
                        if (quantity >= 1) {
                            quantity--;
                        }
                        goods.put("goodNum", quantity + "");
                        subtractGoods(goods);
                    }
                    break;
                // 商品数量加一
                case 1:
                    if (!ScreenUtil.isFastClick()) {
                        addGoods(goods);
                    }
                    break;
            }
        }
    }


    /**
     * 加入商品
     */
    private void addGoods(HashMap<String, String> goods) {
        // Asks the server to add one unit of these goods to this store's cart, identified by
        // goods, model, sort and attribute ids.
        AddCartRequest addCartRequest = new AddCartRequest("https://shop.example/Store/Usercart/add_cart_new",this, RequestCode.ADD_GOODS_CODE,context);
        addCartRequest.setGoodsId(goods.get("goodId"));
        addCartRequest.setModId(goods.get("modId"));
        addCartRequest.setSortId(goods.get("sortId"));
        addCartRequest.setAttrIdStr(goods.get("attrId"));
        addCartRequest.setGoodsNum("1");
        addCartRequest.setStoreId(storeId);
        addCartRequest.execute();

    }

    /**
     * 减少商品
     */
    private void subtractGoods(HashMap<String, String> goods) {
        UpdateCartRequest updateCartRequest = new UpdateCartRequest("https://shop.example/Store/Usercart/upd_cart_new",this,RequestCode.SUBTRACT_GOODS_CODE,context);
        updateCartRequest.setStoreId(storeId);
        updateCartRequest.setGoodsId(goods.get("goodId"));
        updateCartRequest.setModId(goods.get("modId"));
        updateCartRequest.setAttrIdStr(goods.get("attrId"));
        // 购物车只剩这一件商品且数量减到0时，更新类型传2
        if (items.size() == 1) {
            if (goods.get("goodNum").equals("0")) {
                updateCartRequest.setType("2");
            } else {
                updateCartRequest.setType("1");
                updateCartRequest.setGoodsNum(goods.get("goodNum"));
            }
        } else {
            updateCartRequest.setType("1");
            updateCartRequest.setGoodsNum(goods.get("goodNum"));
        }


        updateCartRequest.execute();
    }



    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        handleCartResponse(result);
    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {

    }

    /**
     * Acts only when rt is 1; any other value leaves the listener and EventBus untouched, and text
     * that is not JSON just prints the JSONException. A missing data or subtraction_info object,
     * or a non-numeric original_price, raises a runtime exception that escapes this method.
     */
    private void handleCartResponse(String currentResult) {
        try {
            JSONObject jsonObject = new JSONObject(currentResult);
            int rt = jsonObject.optInt("rt");
            if(rt == 1) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                JSONObject subtractionObject = dataObject.optJSONObject("subtraction_info");
                String priceDifference = subtractionObject.optString("price_difference");
                String favorablePrice = subtractionObject.optString("favorable_price");
                double originalPrice = Double.parseDouble(subtractionObject.optString("original_price"));
                String packingFee = subtractionObject.optString("packing_fee");
                String cartCount = dataObject.optString("cart_count");

                if (listener != null) {
                    listener.onCartChanged(currentResult);
                }

                // Count taken from the recorded goods. After a minus press it is the lowered
                // count; after a plus press it is the count before the add, since addGoods leaves
                // the map unchanged.
                int quantity = Integer.parseInt(currentGoods.get("goodNum"));

               EventBus.getDefault().post(new OrderInfo(cartCount,quantity,currentGoods.get("shoppPrice"),currentGoods.get("discountPrice"),
                       currentGoods.get("goodType"),currentGoods.get("isDiscount"),packingFee,
                       originalPrice,priceDifference,favorablePrice,isAdd_Subtract));

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class CartViewHolder{
        private TextView numberView,nameView,priceView,weightView;
        private ImageView addButton,subtractButton;
        private View bottomDivider;
    }

    /**
     * Receives the raw JSON text of each response whose rt is 1.
     */
    public interface OnCartChangeListener {
        void onCartChanged(String result);
    }
}
