/*
 * Binds a list of order entities into ListView rows, choosing which buttons, labels and countdowns
 * each row shows from the order status string and from spellMode, which switches between two
 * status schemes. Every row click goes through OrderClickListener, keyed by an action number. That
 * listener starts a payment, store or logistics activity, forwards to the OrderActionListener set
 * by the host, or opens a shared confirmation dialog. Pressing confirm in that dialog sends a sign
 * request with this adapter as the HttpCallback. onRequestSuccess then rewrites selectedOrder's
 * status, refreshes the list, closes the dialog and posts ORDER_SIGN_SUCCESS, so a dialog must
 * have been shown and confirmed before a success callback arrives.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.GoodsOrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.OrderInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.LogisticsActivity;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CommonPopup;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.view.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 快店 订单适配器
 *
 */
public class FastStoreOrderAdapter extends BaseAdapter implements HttpCallback {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<GoodsOrderInfoEntity> orderList;

    /**
     * Read only by requestSignOrder, which takes the saved latitude and longitude from it for
     * non-spell sign requests.
     */
    protected AppPreferences userInfo;//手机缓存数据

    /**
     * Read by getView, onClick, onRequestSuccess and requestSignOrder; setSpellMode does not
     * refresh the rows, so visible rows follow a change only after setOrderList or
     * notifyDataSetChanged.
     */
    private boolean spellMode = false;//true是拼社订单模式，false是快店订单模式

    /**
     * Used only by the "more" action, to scroll back to the row whose expanded state was toggled.
     */
    private ListView listView;

    /**
     * One Dialog shared by both confirmation methods: created lazily, given a new content view on
     * each show, and closed by the cancel action and by onRequestSuccess.
     */
    private Dialog dialog;
    private TextView sureButton;
    private ImageView goodImage;
    private TextView cancelButton;
    private TextView alertContent;


    private ImageLoader imageLoader;// 核心对象，负责从网络下载图片
    private DisplayImageOptions displayOptions;

    /**
     * Stays null until a dialog's confirm button fires action 3, and keeps pointing at that order
     * until the next confirm.
     */
    private GoodsOrderInfoEntity selectedOrder = null;// 当前操作的订单

    /**
     * Computed once in the constructor and used by action 7 to pick the popup background; for
     * example, a 1920 px tall screen gives 960.
     */
    private int halfScreenHeight;//屏幕高度的一半

    public boolean getSpellMode() {
        return spellMode;
    }

    public void setSpellMode(boolean spellMode) {
        this.spellMode = spellMode;
    }

    /**
     * Stores the given list as-is and redraws, so later changes the caller makes to the same list
     * appear on the next refresh.
     */
    public void setOrderList(ArrayList<GoodsOrderInfoEntity> orderList) {
        this.orderList = orderList;
        this.notifyDataSetChanged();
    }

    public ArrayList<GoodsOrderInfoEntity> getOrderList() {
        return orderList;
    }

    /**
     * getView needs setOrderList to have been called with a list, since getCount returns 0 rows
     * until then.
     */
    public FastStoreOrderAdapter(Activity activity, ListView listView) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.listView = listView;
        halfScreenHeight = ScreenUtil.getScreenHeight(activity) / 2;
        initDependencies();
    }
    /**
     * 加载依赖对象
     */
    private void initDependencies() {
        this.userInfo = AppPreferences.getInstance(activity);
        this.imageLoader = ImageLoader.getInstance();
        // One options object shared by the row store avatars and the sign dialog goods image; the
        // default drawable covers the loading, failed and empty-address cases, and RGB_565 stores
        // two bytes per pixel.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.fast_store_default)
                .showImageOnLoading(R.drawable.fast_store_default)
                .showImageForEmptyUri(R.drawable.fast_store_default)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .displayer(new RoundedBitmapDisplayer(6))
                .build();
    }
    public void setOrderActionListener(OrderActionListener listener) {
        this.listener = listener;
    }

    private OrderActionListener listener;
    /**
     * Host callbacks: onPayRequest comes from status "4" rows in non-spell mode, onDeleteOrder
     * from the delete button, and onItemDetailClick from the detail text (action 9).
     */
    public interface OrderActionListener {
        public void onPayRequest(int position);
        public void onDeleteOrder(String orderId, int position);
        public void onItemDetailClick(int position);//点击订单详情
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView does not call getView for it.
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the Integer 0 rather than an entity when the list is null or empty, so callers
        // must check the type before casting.
        return orderList == null || orderList.size() == 0 ? 0 : orderList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the row position as its id.
        return orderList == null ? 0 : i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        OrderViewHolder holder;
        // The entity is read before the row view is reused, so the binding below always describes
        // the current position.
        GoodsOrderInfoEntity entity = orderList.get(position);
        final String status = entity.getOrder_status();
        // A holder is built only when a new row is inflated and is kept as the view's tag, so
        // recycled rows skip the findViewById lookups.
        if (view == null) {
            holder = new OrderViewHolder();
            view = inflater.inflate(R.layout.faststore_order_itemview, null);
            holder.idView = view.findViewById(R.id.idView);
            holder.storeImage = (ImageView) view.findViewById(R.id.storeImg);
            holder.storeName = (TextView) view.findViewById(R.id.storeName);
            holder.orderStatus = (TextView) view.findViewById(R.id.order_status);
            holder.storeIntoLayout = (RelativeLayout) view.findViewById(R.id.storeIntoRel);
            holder.orderCompleteTime = (TextView) view.findViewById(R.id.order_complete_time);
            holder.waitPayTime = (TextView) view.findViewById(R.id.waitPayTime);
            holder.waitPayLayout = (LinearLayout) view.findViewById(R.id.waitPayLinear);
            holder.awardAlertText = (TextView) view.findViewById(R.id.awardAlertTv);
            holder.completeAwardLayout = (LinearLayout) view.findViewById(R.id.completeAwardLinear);
            holder.goodsListView = (MyGridView) view.findViewById(R.id.goodsorderListView);
            // The goods grid takes no touches, so presses on the goods area go to the list row
            // instead.
            holder.goodsListView.setEnabled(false);
            holder.goodsListView.setClickable(false);
            holder.goodsListView.setPressed(false);
            holder.goodsAllNumText = (TextView) view.findViewById(R.id.goods_allnum_tv);
            holder.goodsAllCostText = (TextView) view.findViewById(R.id.goods_allcost_tv);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.relativelayout_item);
            holder.noPayButton = (Button) view.findViewById(R.id.no_pay_btn);
            holder.lookLogisticsButton = (Button) view.findViewById(R.id.lookLogisticsBtn);
            holder.unfoldImage = (ImageView) view.findViewById(R.id.unfold_img);
            holder.moreImage = (ImageView) view.findViewById(R.id.moreImg);
            holder.loadMoreLayout = (RelativeLayout) view.findViewById(R.id.load_more_rel);
            holder.loadMoreButtonLayout = (LinearLayout) view.findViewById(R.id.load_more_btn);
            holder.deleteOrderButton = (TextView) view.findViewById(R.id.delete_order_btn);
            holder.lookLogisticsText = (TextView) view.findViewById(R.id.lookLogistics_text_anotherlist);
            view.setTag(holder);
        } else {
            holder = (OrderViewHolder) view.getTag();
        }
        if (entity != null) {
            // The avatar's last loaded address is kept as the image's tag, and it is reloaded only
            // when the tag is null or differs, so a row that is rebound to the same store does not
            // reload its image.
            if (holder.storeImage.getTag() == null) {
                this.imageLoader.displayImage(entity.getStore_avatar(),
                        holder.storeImage, this.displayOptions);
                holder.storeImage.setTag(entity.getStore_avatar());
            } else if (!TextUtils.equals((String) holder.storeImage.getTag(),
                    entity.getStore_avatar())) {
                this.imageLoader.displayImage(entity.getStore_avatar(),
                        holder.storeImage, this.displayOptions);
                holder.storeImage.setTag(entity.getStore_avatar());
            }
            holder.storeName.setText(entity.getStore_name());
            holder.orderStatus.setText(entity.getOrderMsg());
            // Sums the quantity of every item, not just the four shown; for example, quantities
            // "2" and "3" give 5. A non-numeric quantity makes Integer.valueOf throw
            // NumberFormatException.
            int count = 0;
            for (int j = 0; j < entity.getList().size(); j++) {
                count = count + Integer.valueOf(entity.getList().get(j).getNum());
            }
            String dateStr;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
            // add_time holds seconds, and appending "000" turns it into milliseconds for Date; for
            // example, 1500000000 becomes 1500000000000.
            long st = Long.parseLong(entity.getAdd_time());
            st = Long.parseLong(st + "000");
            Date time = new Date(st);
            dateStr = sdf.format(time);
            long returncurrentTime = System.currentTimeMillis();
            // Elapsed whole minutes plus one, so a fresh order reads at least 1 minute; for
            // example, 150 seconds gives 2 + 1 = 3.
            int minutes = (int) ((returncurrentTime / 1000 - Long.parseLong(entity
                    .getAdd_time())) / 60) + 1;
            // Whole hours, rounded down: minutes / 60.
            int hours = minutes / 60;
            // The result is minutes when hours is 0, hours up to 24 otherwise, and the full date
            // beyond that; for example, 90 minutes shows "1小时前", and 1500 minutes gives hours 25,
            // which shows the date.
            if (hours != 0) {
                if (hours > 24) {
                    holder.orderCompleteTime.setText(dateStr);
                } else {
                    if (minutes < 60) {
                        holder.orderCompleteTime.setText(minutes + "分钟前");
                    } else {
                        holder.orderCompleteTime.setText(hours + "小时前");
                    }
                }
            } else {
                if (minutes < 60) {
                    holder.orderCompleteTime.setText(minutes + "分钟前");
                } else {
                    holder.orderCompleteTime.setText(hours + "小时前");
                }
            }
            // A new goods adapter is built on every bind, so a recycled row never keeps the
            // previous order's items.
            OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(activity);
            holder.goodsListView.setAdapter(goodsAdapter);
            if (!spellMode) {
                // Both fields are parsed on every non-spell bind, whatever the status; only status
                // "0" shows their difference, for example 30 - 12 gives "18分钟".
                int totalTime = Integer.valueOf(entity.getResidue_time());
                int usetime = Integer.valueOf(entity.getStartminutes());
                // Statuses 4, 5, 6 and 8 get the delete button and no countdown.
                if (TextUtils.equals(status, "4") || TextUtils.equals(status, "5")
                        || TextUtils.equals(status, "6") || TextUtils.equals(status, "8")) {
                    holder.deleteOrderButton.setVisibility(View.VISIBLE);
                    holder.waitPayLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(status, "0")) {
                    String time1 = (totalTime - usetime) + "分钟";
                    holder.waitPayTime.setText(time1);
                    holder.waitPayLayout.setVisibility(View.VISIBLE);
                    holder.deleteOrderButton.setVisibility(View.GONE);
                } else {
                    holder.deleteOrderButton.setVisibility(View.GONE);
                    holder.waitPayLayout.setVisibility(View.GONE);
                }
                holder.lookLogisticsButton.setVisibility(View.GONE);
                goodsAdapter.setPaymentType(entity.getPayType());
                goodsAdapter.setActivityType(entity.getPaystatus());
                // When there are more than four items, the grid shows the first four and moreImage
                // signals the rest.
                if (entity.getList().size() > 4) {
                    holder.moreImage.setVisibility(View.VISIBLE);
                    goodsAdapter.setOrderItems(takeFirstFour(entity.getList()));
                } else {
                    holder.moreImage.setVisibility(View.GONE);
                    goodsAdapter.setOrderItems(entity.getList());
                }
                // Status "4" labels the amount as paid and also fills the award text; every other
                // status labels it as the amount due.
                if (TextUtils.equals(status, "4")) {
                    holder.awardAlertText.setText(entity.getSou_give_desc());
                    holder.goodsAllNumText.setText("共" + count + "件商品" + "   " + "实付：");
                } else {
                    holder.goodsAllNumText.setText("共" + count + "件商品" + "   " + "应付：");
                }
                // Statuses 0, 3 and 4 show the action row and hide idView. Status 0 gets a pay
                // button. Status 3 gets a confirm-receipt button. Status 4 gets an evaluate button
                // while comment_status is "0"; otherwise the button is hidden and idView shows
                // again.
                if (TextUtils.equals(status, "0") || TextUtils.equals(status, "3")
                        || TextUtils.equals(status, "4")) {
                    holder.idView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.equals(status, "0")) {
                        if (TextUtils.equals(status, "3") || TextUtils.equals(status, "2")) {
                            holder.noPayButton.setText("确认收货");
                            holder.noPayButton.setTextColor(activity.getResources().getColor(
                                    R.color.right_text_color));
                            holder.noPayButton.setBackgroundResource(R.drawable.wait_evaluate_btn_bg);
                            holder.noPayButton.setVisibility(View.VISIBLE);
                            holder.lookLogisticsText.setVisibility(View.GONE);
                        } else {
                            if (TextUtils.equals(entity.getComment_status(), "0")) {
                                holder.noPayButton.setText("评价");
                                holder.noPayButton.setBackgroundResource(R.drawable.wait_evaluate_btn_bg);
                                holder.noPayButton.setTextColor(activity.getResources().getColor(
                                        R.color.right_text_color));
                                holder.noPayButton.setVisibility(View.VISIBLE);
                            } else {
                                holder.idView.setVisibility(View.VISIBLE);
                                holder.noPayButton.setVisibility(View.GONE);
                                holder.waitPayLayout.setVisibility(View.GONE);
                            }
                            holder.lookLogisticsText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.noPayButton.setText("立即支付");
                        holder.noPayButton.setTextColor(activity.getResources().getColor(R.color.white));
                        holder.noPayButton.setBackgroundResource(R.drawable.wait_pay_btn_bg);
                        holder.noPayButton.setVisibility(View.VISIBLE);
                        holder.lookLogisticsText.setVisibility(View.GONE);
                    }
                } else {
                    // All other statuses hide the action button and the countdown; 5, 6 and 8 keep
                    // the row with its detail text, and the rest hide the row.
                    holder.idView.setVisibility(View.VISIBLE);
                    holder.noPayButton.setVisibility(View.GONE);
                    holder.waitPayLayout.setVisibility(View.GONE);
                    if (TextUtils.equals(status, "8") || TextUtils.equals(status, "5")
                            || TextUtils.equals(status, "6")) {
                        holder.itemLayout.setVisibility(View.VISIBLE);
                        holder.lookLogisticsText.setVisibility(View.VISIBLE);
                    } else {
                        holder.itemLayout.setVisibility(View.GONE);
                        holder.lookLogisticsText.setVisibility(View.GONE);
                    }
                }
            } else {//拼社订单
                // In spell mode the grid is always cut to four items and moreImage is left as it
                // was.
                goodsAdapter.setOrderItems(takeFirstFour(entity.getList()));
                // Status 4 shows the pay button. Status 2 shows confirm-receipt and logistics.
                // Status 3 shows only logistics. Any other status hides the action row.
                if (TextUtils.equals(status, "2") || TextUtils.equals(status, "3")
                        || TextUtils.equals(status, "4")) {
                    holder.idView.setVisibility(View.GONE);
                    holder.itemLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(status, "4")) {
                        holder.noPayButton.setVisibility(View.VISIBLE);
                        holder.noPayButton.setText("去支付");
                        holder.lookLogisticsButton.setVisibility(View.GONE);
                    } else {
                        holder.lookLogisticsButton.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(status, "2")) {//2已送出
                            holder.noPayButton.setVisibility(View.VISIBLE);
                            holder.noPayButton.setText("确认收货");
                        } else {
                            holder.noPayButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.idView.setVisibility(View.VISIBLE);
                    holder.itemLayout.setVisibility(View.GONE);
                }
                holder.goodsAllNumText.setText("共" + count + "件商品" + "   " + "应付： ");
            }
            holder.goodsAllCostText.setText(entity.getTotal_fee());
            // Listeners are attached again on every bind with the current position, so a recycled
            // view acts on the order it now shows; the numbers follow the action codes in
            // OrderClickListener.
            holder.noPayButton.setOnClickListener(new OrderClickListener(1, position));
            holder.lookLogisticsButton.setOnClickListener(new OrderClickListener(8, position));
            holder.storeIntoLayout.setOnClickListener(new OrderClickListener(6, position));
            holder.deleteOrderButton.setOnClickListener(new OrderClickListener(5, position));
            holder.lookLogisticsText.setOnClickListener(new OrderClickListener(9, position));
        }

        return view;
    }

    /**
     * Copies at most the first four entries in order; six items give indices 0 to 3, and fewer
     * than four are all copied.
     */
    private ArrayList<OrderInfoEntity> takeFirstFour(ArrayList<OrderInfoEntity> data) {
        ArrayList<OrderInfoEntity> orderEntityy = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i < 4) {
                orderEntityy.add(data.get(i));
            }
        }
        return orderEntityy;
    }

    /**
     * Turns a click into one of the numbered actions for the order at position; the branch taken
     * depends on the action number, spellMode and the order's status.
     */
    private class OrderClickListener implements View.OnClickListener {
        private int action;//1主按钮 2取消弹窗 3确认签收 4更多 5删除订单 6进店 7完成任务提示 8查看物流 9查看详情
        private int position;
        /**
         * Set only by the three-argument constructor; action 7 reads it to anchor its popup.
         */
        private OrderViewHolder holder;
        public OrderClickListener(int action, int position) {
            this.action = action;
            this.position = position;
        }
        public OrderClickListener(int action, int position, OrderViewHolder holder) {
            this.action = action;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Records the order confirmed for signing. onRequestSuccess later updates whatever
            // order was confirmed last, so sign requests must not overlap.
            GoodsOrderInfoEntity entity = orderList.get(position);
            if (action == 3) {
                selectedOrder = entity;
            }
            String status = entity.getOrder_status();
            switch (action) {
                case 1://去结算
                    // Only the main button is guarded against rapid double taps; the other actions
                    // run on every click.
                    if (!ScreenUtil.isFastDoubleClick()) {
                        Intent intent = new Intent();
                        // Non-spell orders: status 0 opens payment, adding the discount only when
                        // it is non-empty; statuses 2 and 3 open the receipt dialog; status 4 goes
                        // to the host listener. Spell orders: status 4 opens payment with type
                        // "1", and status 2 opens the sign dialog showing the first item's icon.
                        if (!spellMode) {
                            if (TextUtils.equals(status, "0")) {
                                intent.setClass(activity, GoodOrderPayActivity.class);
                                intent.putExtra("orderId", entity.getOrder_id());
                                intent.putExtra("goodsMoneySum", entity.getTotal_fee());
                                if (!TextUtils.isEmpty(entity.getDiscount_amount())) {
                                    intent.putExtra("specialMoney", entity.getDiscount_amount());
                                }
                                activity.startActivity(intent);
                            } else if (TextUtils.equals(status, "3") || TextUtils.equals(status,
                                    "2")) {
                                showReceiveConfirmDialog(position);
                            } else if (TextUtils.equals(status, "4")) {
                                if (listener != null) {
                                    listener.onPayRequest(position);
                                }
                            }
                        } else {//拼社订单
                            if (TextUtils.equals(status, "4")) {//去支付
                                intent.setClass(activity, GoodOrderPayActivity.class);
                                intent.putExtra("orderId", entity.getOrder_id());
                                intent.putExtra("goodsMoneySum", entity.getTotal_fee());
                                intent.putExtra("type", "1");
                                activity.startActivity(intent);
                            } else if (TextUtils.equals(status, "2")) {//确认收货
                                showSignOrderDialog(position, entity.getList().get(0).getGoods_icon());
                            }
                        }
                    }
                    break;
                case 2: //取消
                    dialog.dismiss();
                    break;
                case 3://确认签收
                    // Both modes send the same RequestCode and differ only in the endpoint, so
                    // onRequestSuccess tells them apart through spellMode.
                    if (!spellMode) {
                        String url = "https://www.shop-service.example/Store/Userorder/sign_store_order";
                        requestSignOrder(entity, url, RequestCode.ORDER_SIGN);
                    } else {
                        String url = "https://www.shop-service.example/Spell/Order/sign_order";
                        requestSignOrder(entity, url, RequestCode.ORDER_SIGN);
                    }
                    break;
                case 4://更多
                    // Flips the order's expanded flag, redraws, then scrolls so the toggled row
                    // stays in view.
                    if (!orderList.get(position).isShow()) {
                        orderList.get(position).setShow(true);
                    } else {
                        orderList.get(position).setShow(false);
                    }
                    notifyDataSetChanged();
                    listView.setSelection(position);
                    break;
                case 5://删除订单
                    if (listener != null) {
                        listener.onDeleteOrder(entity.getOrder_id(), position);
                    }
                    break;
                case 6://进店
                    // An empty store_status lets the user enter the store; any other value is
                    // shown as a toast instead.
                    if (TextUtils.isEmpty(entity.getStore_status())) {
                        activity.startActivity(new Intent(activity, FastStoreHomeDetailsActivity.class).
                                putExtra("store_id", entity.getStore_id()));
                    } else {
                        new ToastHelper(activity).show(activity, entity.getStore_status());
                    }
                    break;
                case 7://点击完成任务
                    popupContent = inflater.inflate(R.layout.complete_order_popunp_view, null);
                    popupTextView = (TextView) popupContent.findViewById(R.id.textContent);
                    popupTextView.setText(entity.getOrder_drill_text());

                    // y is the anchor's top on screen. Anchors in the upper half but below 380 px,
                    // or within 380 px of the bottom edge, get up_popup_bg; all others get
                    // down_popup_bg.
                    int[] arrayOfInt = new int[2];
                    holder.awardAlertText.getLocationOnScreen(arrayOfInt);
                    int y = arrayOfInt[1];
                    popupAnimStyle = R.style.PopuAnimation;
                    if (y < halfScreenHeight && y > 380) {
                        popupContent.setBackgroundResource(R.drawable.up_popup_bg);
                    } else {
                        if (y > ScreenUtil.getScreenHeight(activity) - 380) {
                            popupContent.setBackgroundResource(R.drawable.up_popup_bg);
                        } else {
                            popupContent.setBackgroundResource(R.drawable.down_popup_bg);
                        }
                    }

                    // Closes any popup still showing before a new one replaces the reference, so
                    // only one is on screen.
                    if (popupWindow != null) {
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                    showPopupWindow(holder.awardAlertText);
                    break;
                case 8://查看物流
                    // Opens the logistics screen for this order with type "0".
                    Intent intent = new Intent(activity, LogisticsActivity.class);
                    intent.putExtra("order_id", entity.getOrder_id());
                    intent.putExtra("type", "0");
                    activity.startActivity(intent);
                    break;
                case 9://查看详情
                    // Forwards to the host's detail handler with the row position.
                    listener.onItemDetailClick(position);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
        if (!spellMode) {
            selectedOrder.setOrder_status("4");//签收订单
            selectedOrder.setOrderMsg("订单已签收");
        } else {
            selectedOrder.setOrder_status("3");
            selectedOrder.setOrderMsg("订单已完成");//确认收货
        }
        notifyDataSetChanged();
        dialog.dismiss();
        EventBusHelper.getInstance().post(EventCodes.ORDER_SIGN_SUCCESS);

    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {

    }


    /**
     * The popup window and its content are rebuilt on each action 7 click; popupContent and
     * popupAnimStyle must be set before showPopupWindow runs.
     */
    private CommonPopup popupWindow;
    private View popupContent;
    private int popupAnimStyle;
    private TextView popupTextView;

    /**
     * Builds a wrap-content popup from popupContent and places it at the screen position that
     * ScreenUtil works out from the anchor and the content.
     */
    private void showPopupWindow(final View parentView) {
        popupWindow = new CommonPopup.AnimPopupBuilder(activity).setView(popupContent).setSize(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT).setAnimationStyle(popupAnimStyle)
                .setBackgroundAlpha(1.0f).setOutsideTouchable(true).create();
        int[] position = ScreenUtil.calculatePopWindowPos(parentView, popupContent);
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, position[0], position[1]);
    }

    /**
     * Sends the order id with this adapter as the callback, so the result arrives in
     * onRequestSuccess or onRequestFailed; only non-spell requests carry the saved location.
     */
    private void requestSignOrder(GoodsOrderInfoEntity entity, String url, RequestCode requestCode) {
        DeleteOrderRequest2 request = null;
        request = new DeleteOrderRequest2(url, FastStoreOrderAdapter.this,
                requestCode, activity);
        request.setOrderId(entity.getOrder_id());
        if (!spellMode) {
            request.setLatitude(userInfo.getRelSetLatitude());
            request.setLongitude(userInfo.getRelSetLongitude());
        }
        request.send();
    }

    /**
     * Reuses the shared dialog with a fresh layout on each call, sized to 80% of the screen width
     * (1080 px gives 864). Confirm fires action 3 for this row, and cancel fires action 2, which
     * only dismisses.
     */
    public void showReceiveConfirmDialog(int position) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Loooading_dialog);
        }
        View view = inflater
                .inflate(R.layout.no_dredge_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        lp.dimAmount = 0.5f;
        dialog.show();
        sureButton = (TextView) view.findViewById(R.id.sure_btn);
        sureButton.setText("是");
        cancelButton = (TextView) view.findViewById(R.id.cancle_btn);
        cancelButton.setText("否");
        alertContent = (TextView) view.findViewById(R.id.alert_content);
        alertContent.setText("请确认是否已收到商品？");


        cancelButton.setOnClickListener(new OrderClickListener(2, 0));
        sureButton.setOnClickListener(new OrderClickListener(3, position));

    }
    /**
     * Same flow as the receipt dialog but with its own layout, 78% of the screen width (1080 px
     * gives 842), and the goods image loaded from url.
     */
    public void showSignOrderDialog(int position,String url) {
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Loooading_dialog);
        }
        final View view = inflater
                .inflate(R.layout.sign_order_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.78);
        lp.dimAmount = 0.5f;
        dialog.show();
        goodImage = (ImageView) view.findViewById(R.id.goodImg);
        sureButton = (TextView) view.findViewById(R.id.sure_btn);
        cancelButton = (TextView) view.findViewById(R.id.cancle_btn);
        this.imageLoader.displayImage(url,
                goodImage, this.displayOptions);//商品图片
        cancelButton.setOnClickListener(new OrderClickListener(2, 0));
        sureButton.setOnClickListener(new OrderClickListener(3, position));

    }
    /**
     * Caches one row's view lookups; an instance is created per inflated view and kept in its tag.
     */
    private class OrderViewHolder {
        private View idView;
        private ImageView storeImage;
        private TextView storeName; // 商家名称
        private TextView orderStatus; // 订单状态
        private RelativeLayout storeIntoLayout;
        private TextView orderCompleteTime; // 下单时间
        private TextView waitPayTime;
        private LinearLayout waitPayLayout;
        private TextView awardAlertText;
        private LinearLayout completeAwardLayout;
        private MyGridView goodsListView;
        private TextView goodsAllNumText;
        private TextView goodsAllCostText;//总计金额
        private RelativeLayout itemLayout;
        private Button noPayButton;
        private Button lookLogisticsButton;
        private ImageView unfoldImage;//展开收起图片
        private ImageView moreImage;
        private RelativeLayout loadMoreLayout;
        private LinearLayout loadMoreButtonLayout;
        private TextView deleteOrderButton;
        private TextView lookLogisticsText;

    }

}
