/*
 * Shows a list of goods with check marks and cart counts, and keeps each count in step with the
 * server. getView binds a GoodsInfoModel to a recycled row and attaches click listeners. Their
 * action codes choose between toggling the check mark, decreasing, increasing, confirming or
 * cancelling a delete, and opening the details screen. A decrease changes the local count first
 * and then sends an update. An increase queues the goods in pendingAddGoods and sends an add, and
 * the count goes up only when onRequestSuccess handles the reply. Each successful reply passes the
 * server's cart_count to HomeFastStoreActivity.pendingLink and CartCountManager, and GoodsListener
 * is told of check, count and removal changes.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.UpdateCartRequest;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>商品列表适配器
 */

public class GoodsAdapter extends BaseAdapter implements HttpCallback {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<GoodsInfoModel> goodsList;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    private StoreInfoSP storeInfo;
    private AddCartRequest addCartRequest;
    private GoodsViewHolder cartHolder;
    /**
     * setGoodsListener must be called before any click or reply, because the listener is called
     * without a null check.
     */
    private GoodsListener goodsListener;
    private UpdateCartRequest updateCartRequest;
    /**
     * Goods of the most recent click; onClick sets it before every action, and the reply to a
     * decrease or delete reads it to decide whether to drop the row.
     */
    private GoodsInfoModel selectedGoods;
    private int goodsCount;
    /**
     * FIFO queue of goods whose add request is still in flight; each add reply, or failure, takes
     * the oldest entry. For example, tapping add on A and then on B queues [A, B], and the first
     * add reply raises A's count.
     */
    private LinkedList<GoodsInfoModel> pendingAddGoods = new LinkedList<GoodsInfoModel>();

    public GoodsAdapter(Activity activity) {
        this.activity = activity;
        // The store id from StoreInfoSP is sent with every add and update request.
        this.storeInfo = StoreInfoSP.getInstance(activity);
        inflater = LayoutInflater.from(activity);
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // One placeholder serves for loading, failure and an empty URI; RGB_565 uses 2 bytes per
        // pixel instead of the 4 of ARGB_8888, and images fade in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.fast_store_default)
                .showImageOnLoading(R.drawable.fast_store_default)
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public void setGoodsListener(GoodsListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    public ArrayList<GoodsInfoModel> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsInfoModel> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for before setGoodsList is called.
        return (goodsList != null ? goodsList.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder viewHolder = null;
        // Every row uses the same layout, so any recycled convertView carries a GoodsViewHolder in
        // its tag.
        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.adapter_goods_itemview, null);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.store_checkBox);
            viewHolder.checkBoxLayout = (LinearLayout) convertView.findViewById(R.id.store_checkBox_ll);
            viewHolder.goodsImage = (ZQImageViewRoundOval) convertView.findViewById(R.id.goods_img);
            viewHolder.goodsImage.setType(1);
            viewHolder.goodsImage.setRoundRadius(ScreenUtil.dip2px(activity,2.0f));
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.goodsname_tv);
            viewHolder.specView = (TextView) convertView.findViewById(R.id.goods_specificationtv);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.goods_pricetv);
            viewHolder.limitView = (TextView) convertView.findViewById(R.id.limit_img);
            viewHolder.discountView = (TextView) convertView.findViewById(R.id.goods_discounttv);
            viewHolder.sumView = (TextView) convertView.findViewById(R.id.goods_sum_tv);
            viewHolder.subtractView = (RelativeLayout) convertView.findViewById(R.id.subtract_tv);
            viewHolder.addView = (RelativeLayout) convertView.findViewById(R.id.add_tv);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.goods_num);
            viewHolder.bottomView = convertView.findViewById(R.id.goods_bottomView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        GoodsInfoModel goods = goodsList.get(position);
        if (goods != null) {
            // The image is requested again on every bind, so a recycled view shows the placeholder
            // until this row's image arrives.
            imageLoader.displayImage(goods.getGoods_icon(), viewHolder.goodsImage, displayOptions);
            //原价
            String shop_price = goods.getShop_price();
            // When is_discount is empty, the row shows the original price with no tag or
            // strike-through.
            if (!TextUtils.isEmpty(goods.getIs_discount())) {
                // A tag is shown for discounted goods or goods of type "5". A non-"0" limit_num
                // shows "限购" on blue before the type is checked; otherwise type "5" shows "余额支付",
                // and any other discounted goods show "特价" on red.
                if (TextUtils.equals(goods.getIs_discount(), "1") || TextUtils.equals(goods.getGoods_type(), "5")) {
                    viewHolder.limitView.setVisibility(View.VISIBLE);
                    if (!TextUtils.equals(goods.getLimit_num(), "0")) {
                        viewHolder.limitView.setText("限购");
                        viewHolder.limitView.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                    } else {
                        if (TextUtils.equals(goods.getGoods_type(), "5")) {
                            viewHolder.limitView.setText("余额支付");
                            viewHolder.limitView.setBackgroundResource(R.drawable.good_balance_icon);
                        } else {
                            viewHolder.limitView.setText("特价");
                            viewHolder.limitView.setBackgroundColor(activity.getResources().getColor(R.color.main_red_color));
                        }
                    }
                    viewHolder.discountView.setVisibility(View.VISIBLE);
                    // The original price is struck through with a "￥" prefix, while priceView gets
                    // the discounted price as plain text.
                    viewHolder.discountView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    viewHolder.discountView.setText("￥" + shop_price);
                    //折扣后的价
                    String discount_price = goods.getDiscount_price();
                    viewHolder.priceView.setText(discount_price);
                } else {
                    viewHolder.limitView.setVisibility(View.GONE);
                    viewHolder.discountView.setVisibility(View.GONE);
                    viewHolder.priceView.setText(shop_price);
                }
            } else {
                viewHolder.limitView.setVisibility(View.GONE);
                viewHolder.discountView.setVisibility(View.GONE);
                viewHolder.priceView.setText(shop_price);
            }

            String goodsName = goods.getGoods_name();
            viewHolder.nameView.setText(goodsName);

            String spec = goods.getGoods_weight();
            viewHolder.specView.setText(spec);

            String goodsNum = goods.getGoods_num();
            viewHolder.numView.setText(goodsNum);

            if (TextUtils.equals(goods.getGoods_type(), "0")) {
                // Both values go through Integer.parseInt, so a missing or non-numeric count
                // throws NumberFormatException. For type "0", a cart count of 5 against goods_sum
                // 3 shows " (库存:3) ", while a count of 3 or less hides the label.
                if (Integer.parseInt(goodsNum) > Integer.parseInt(goods.getGoods_sum())) {
                    viewHolder.sumView.setVisibility(View.VISIBLE);
                    viewHolder.sumView.setText(" (库存:" + goods.getGoods_sum() + ") ");
                } else {
                    viewHolder.sumView.setVisibility(View.GONE);
                }
            } else {
                viewHolder.sumView.setVisibility(View.GONE);
            }

            if (goods.isChecked()) {
                viewHolder.checkBox.setImageResource(R.drawable.press_check_icon);
            } else {
                viewHolder.checkBox.setImageResource(R.drawable.normal_check_icon);
            }

            // The divider under the row is hidden only on the last row.
            if (position == goodsList.size() - 1) {
                viewHolder.bottomView.setVisibility(View.GONE);
            } else {
                viewHolder.bottomView.setVisibility(View.VISIBLE);
            }

            // Listeners are created on each bind so that a recycled view acts on the position it
            // now shows. The codes are 1 to toggle, 2 to decrease, 3 to increase and 6 to open
            // details; 4 and 5 belong to the delete dialog.
            viewHolder.checkBoxLayout.setOnClickListener(new GoodsClickListener(1, position));
            viewHolder.subtractView.setOnClickListener(new GoodsClickListener(2, position));
            viewHolder.addView.setOnClickListener(new GoodsClickListener(3, position, viewHolder));
            convertView.setOnClickListener(new GoodsClickListener(6, position));
        }
        return convertView;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // A count of "0" means the update was a delete; the row is dropped only now, after the
        // server replied, and the listener is told.
        if (requestCode == RequestCode.SUBTRACT_GOODS_CODE) {
            if (selectedGoods.getGoods_num().equals("0")) {
                goodsList.remove(selectedGoods);
                goodsListener.onGoodsRemoved();
                goodsListener.onCartUpdated();
            }
            // Refreshes for the already-changed local count, then reads the new cart total from
            // the reply.
            notifyDataSetChanged();
            handleCartResponse(response);
        } else if (requestCode == RequestCode.ADD_GOODS_CODE) {
            // Matches the reply to the oldest queued goods and adds one to its count; for example,
            // "2" becomes "3". If the queue is empty, as after cancelRequests, no count changes.
            GoodsInfoModel addedGoods = pendingAddGoods.poll();
            if (addedGoods != null) {
                addedGoods.setGoods_num("" + (Integer.parseInt(addedGoods.getGoods_num()) + 1));
            }
            notifyDataSetInvalidated();
            goodsListener.onCartUpdated();
            handleCartResponse(response);
        }
    }

    /**
     * Acts only when rt is 1, then takes data.cart_count as a string; a body that is not valid
     * JSON is printed and otherwise ignored.
     */
    private void handleCartResponse(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            int rt = responseObj.optInt("rt");
            if (rt == 1) {
                JSONObject obj = responseObj.optJSONObject("data");
                String cartNum = obj.optString("cart_count");
                // The new total is kept in a static field of HomeFastStoreActivity and also sent
                // to every CartCountManager listener.
                HomeFastStoreActivity.pendingLink = cartNum;
                CartCountManager.getInstance().notifyCartCountChanged(cartNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed add only drops the goods it was sent for. After a decrease or a delete the local
     * count has already changed, so it stays changed even when the server did not accept it.
     */
    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {
        if (requestCode == RequestCode.ADD_GOODS_CODE) {
            pendingAddGoods.poll();
        }
    }

    /**
     * 添加商品到购物车
     *
     * @param num   商品数量
     * @param goods 商品ID
     * @param mod   商品属性组合
     */
    private void addToCart(String num, String goods, String mod) {
        // The server adds the count it is sent (one per tap); the local count goes up by one once
        // the reply arrives.
        addCartRequest = new AddCartRequest("https://www.shop.example/Store/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, activity);
        // The add action always passes "1", so each tap sends one request for a single unit.
        addCartRequest.setGoodsNum(num);
        addCartRequest.setGoodsId(goods);
        addCartRequest.setModId(mod);
        addCartRequest.setStoreId(storeInfo.getStoreId());
        addCartRequest.execute();
    }

    /**
     * 更新购物车中的商品数量，数量为0时移除商品
     */
    private void updateCart(GoodsInfoModel info) {
        // Sends the count already set on the goods. A count of "0" sends type "2" with no count,
        // which deletes the goods. Any other count sends type "1" with that count; for example,
        // lowering 3 to 2 sends goods_num "2".
        updateCartRequest = new UpdateCartRequest("https://www.shop.example/Store/Usercart/upd_cart_new", this, RequestCode.SUBTRACT_GOODS_CODE, activity);
        updateCartRequest.setStoreId(storeInfo.getStoreId());
        updateCartRequest.setGoodsId(info.getGoods_id());
        updateCartRequest.setModId(info.getMod_id());
        if (info.getGoods_num().equals("0")) {
            updateCartRequest.setType("2");
        } else {
            updateCartRequest.setGoodsNum(info.getGoods_num());
            updateCartRequest.setType("1");
        }

        updateCartRequest.execute();
    }

    private TextView sureButton;
    private TextView cancelButton;
    private TextView alertContent;

    /**
     * 删除确认弹框
     *
     * @param position 商品位置
     */
    public void showDeleteDialog(int position) {
        // The Dialog object is reused across calls, but new content is inflated each time, so the
        // buttons below always carry listeners for the given position.
        if (deleteDialog == null) {
            deleteDialog = new Dialog(activity, R.style.dialog);
        }
        View view = inflater.inflate(R.layout.no_dredge_dialog, null);
        deleteDialog.setContentView(view);
        deleteDialog.setCanceledOnTouchOutside(true);
        Window window = deleteDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Takes 80% of the screen width, for example 1080 px becomes 864 px, and sets a dim amount
        // of 0.5 on the window's attribute object.
        params.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        params.dimAmount = 0.5f;
        deleteDialog.show();

        sureButton = (TextView) view.findViewById(R.id.sure_btn);
        cancelButton = (TextView) view.findViewById(R.id.cancle_btn);
        alertContent = (TextView) view.findViewById(R.id.alert_content);
        alertContent.setText("确定要删除这1种商品吗？");
        // Action 4 confirms the delete for this position, and action 5 only closes the dialog.
        sureButton.setOnClickListener(new GoodsClickListener(4, position));
        cancelButton.setOnClickListener(new GoodsClickListener(5, position));
    }

    private class GoodsViewHolder {
        private ImageView checkBox;
        private LinearLayout checkBoxLayout;
        private ZQImageViewRoundOval goodsImage;
        private TextView nameView;
        private TextView specView;
        private TextView priceView;
        private TextView limitView;
        private TextView discountView;
        private TextView sumView;
        private RelativeLayout subtractView;
        private RelativeLayout addView;
        private TextView numView;
        private View bottomView;
    }

    private Dialog deleteDialog;

    private class GoodsClickListener implements View.OnClickListener {
        private int action;
        private int position;
        private GoodsViewHolder holder;

        public GoodsClickListener(int action, int position) {
            this.action = action;
            this.position = position;
        }

        public GoodsClickListener(int action, int position, GoodsViewHolder viewHolder) {
            this.action = action;
            this.position = position;
            this.holder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // The goods and their count are read again at click time, so a non-numeric goods_num
            // throws NumberFormatException before any action runs.
            selectedGoods = goodsList.get(position);
            goodsCount = Integer.parseInt(selectedGoods.getGoods_num());
            switch (action) {
                case 1: //勾选
                    // Flips the check mark on the model itself, tells the listener, then redraws
                    // every row from the models.
                    if (selectedGoods.isChecked()) {
                        selectedGoods.setChecked(false);
                    } else {
                        selectedGoods.setChecked(true);
                    }
                    goodsListener.onGoodsCheckedChanged(selectedGoods);
                    notifyDataSetInvalidated();
                    break;
                case 2: //减少
                    // A count of 1 is not sent as 0 directly; the delete dialog asks first, and
                    // its confirm button sets the count to 0.
                    if (goodsCount == 1) { //弹出删除确认框
                        showDeleteDialog(position);
                    } else {
                        // The local count drops and the listener hears of it before the server
                        // answers; a failed update leaves the lower count in place.
                        goodsCount--;
                        selectedGoods.setGoods_num("" + goodsCount);
                        updateCart(selectedGoods);
                        goodsListener.onCartUpdated();
                    }
                    break;

                case 3: //增加
                    cartHolder = holder;
                    // The goods are queued before the request is sent, so the reply always finds
                    // them in pendingAddGoods; the visible count changes only on a successful
                    // reply.
                    pendingAddGoods.add(selectedGoods);
                    addToCart("1", selectedGoods.getGoods_id(), selectedGoods.getMod_id());
                    break;

                case 4: //确定移除商品
                    // Setting "0" makes updateCart send a delete, and the reply handler then
                    // removes the row.
                    selectedGoods.setGoods_num("0");
                    updateCart(selectedGoods);
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;

                case 5: //取消
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    break;

                case 6: //详情点击响应事件
                    // cart_num carries the count currently held in the list, so the details screen
                    // opens with the same cart count.
                    Intent intent = new Intent();
                    intent.putExtra("intentType", "1");
                    intent.putExtra("goods_id", selectedGoods.getGoods_id());
                    intent.putExtra("goods_type", selectedGoods.getGoods_type());
                    intent.putExtra("goods_img", selectedGoods.getGoods_icon());
                    intent.putExtra("goods_weight", selectedGoods.getGoods_weight());
                    intent.putExtra("store_id", selectedGoods.getStore_id());
                    intent.putExtra("goods_name", selectedGoods.getGoods_name());
                    intent.putExtra("sort_id", selectedGoods.getSort_id());
                    intent.putExtra("limit_num", selectedGoods.getLimit_num());
                    intent.putExtra("cart_num", selectedGoods.getGoods_num());
                    intent.setClass(activity, GoodsDetialsActivity.class);
                    activity.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onGoodsCheckedChanged follows each toggle, onCartUpdated follows a local decrease and each
     * successful add or delete, and onGoodsRemoved follows a row dropped after a delete reply.
     */
    public interface GoodsListener {
        void onGoodsCheckedChanged(GoodsInfoModel goods);

        void onCartUpdated();

        void onGoodsRemoved();
    }

    /**
     * Each field holds only the most recently created request of its kind, so that one is
     * cancelled. Clearing the queue means a late add reply finds nothing to poll and changes no
     * count.
     */
    public void cancelRequests() {
        if (addCartRequest != null) {
            addCartRequest.cancel();
        }
        pendingAddGoods.clear();
        if (updateCartRequest != null) {
            updateCartRequest.cancel();
        }
    }

}
