/*
 * Shows a shopping cart grouped by store. Each store row has a name, a check image and a nested
 * list whose GoodsAdapter shows that store's goods. Checking a store sets the checked flag on the
 * store and on all of its goods. Changes to goods come back through the GoodsListener callbacks:
 * updateGoodsChecks keeps each store's flag in step with its goods, and onGoodsRemoved drops
 * stores that have no goods left. Changes are reported to the registered ShoppingCartListener,
 * which must be set before these callbacks run, and onCartEmpty fires once the last store is gone.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.MyListView;

import java.util.ArrayList;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.StoreViewHolder> implements
        GoodsAdapter.GoodsListener {

    private LayoutInflater inflater;

    /* 定义上下文 */
    private Activity activity;

    private ArrayList<GoodsStoreInfoModel> stores;

    private ShoppingCartListener listener;

    /**
     * Holds only the GoodsAdapter of the most recently bound store row, because each bind replaces
     * it. refreshGoods acts on that adapter alone.
     */
    private GoodsAdapter goodsAdapter;

    /**
     * Created on the first showStockDialog call and reused by later calls.
     */
    private Dialog dialog;

    private TextView btnOk, contentText, contentText1;

    public ShoppingCartAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public void setOnStoreListener(ShoppingCartListener listener) {
        this.listener = listener;
    }

    public void setStores(ArrayList<GoodsStoreInfoModel> stores) {
        this.stores = stores;
        notifyDataSetChanged();
    }

    public ArrayList<GoodsStoreInfoModel> getStores() {
        return stores;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root layout parameters in the XML are not applied to the store
        // row.
        View view = inflater.inflate(R.layout.adapter_shoppingcart_itemview, null);
        StoreViewHolder holder = new StoreViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StoreViewHolder holder, final int position) {
        GoodsStoreInfoModel store = stores.get(position);
        if (store != null) {
            // The divider under the last store is hidden. Other rows set it VISIBLE explicitly,
            // because row views are recycled.
            if (position == stores.size()-1) {
                holder.bottomView.setVisibility(View.GONE);
            } else {
                holder.bottomView.setVisibility(View.VISIBLE);
            }
            if (store.isChecked()) {
                holder.checkBox.setImageResource(R.drawable.press_check_icon);
            } else {
                holder.checkBox.setImageResource(R.drawable.normal_check_icon);
            }
            holder.storeName.setText(store.getStorename());

            // Each bind builds a new GoodsAdapter for this store's goods. This adapter is
            // registered as its listener so that goods events reach the cart.
            goodsAdapter = new GoodsAdapter(activity);
            goodsAdapter.setGoodsListener(this);
            holder.goodsList.setAdapter(goodsAdapter);
            // 设置数据源
            goodsAdapter.setGoodsList(store.getList());
            // A new click listener per bind captures the position the row holds now.
            holder.checkBox.setOnClickListener(new StoreCheckClickListener(position));
        }

    }

    @Override
    public int getItemCount() {
        return stores != null ? stores.size() : 0;
    }

    private class StoreCheckClickListener implements View.OnClickListener {
        private int storePosition;

        /**
         * Recomputed from the store's current flag on every click, so each click flips the state:
         * a checked store becomes unchecked, and an unchecked one becomes checked.
         */
        private boolean checked = false;

        public StoreCheckClickListener(int position) {
            storePosition = position;
        }

        @Override
        public void onClick(View v) {
            if (stores.get(storePosition).isChecked()) {
                checked = false;
            } else {
                checked = true;
            }
            // 设置店铺勾选
            setStoreChecked(storePosition, checked);
            // Store clicks with no registered listener still update the flags; they just report
            // nothing.
            if (listener != null) {
                listener.onCartChanged();
            }
        }

    }


    @Override
    public void onGoodsCheckedChanged(GoodsInfoModel model) {
        // The flags are brought up to date first, so the listener sees the new state when it
        // recalculates the cart.
        updateGoodsChecks(model);
        listener.onCartChanged();

    }

    /**
     * Scans every store for goods with the same goods_id as model and puts model into those slots.
     * If such a store was checked, changing one of its goods unchecks the store and the whole scan
     * stops. In an unchecked store, checked goods are counted as the scan goes. For example, with
     * 3 goods of which 2 were already checked, checking the third brings the count to 3 at j = 2,
     * and the store becomes checked.
     */
    private void updateGoodsChecks(GoodsInfoModel model) {
        for (int i = 0; i < stores.size(); i++) {
            ArrayList<GoodsInfoModel> list = stores.get(i).getList();
            // Stores with no goods are skipped and keep their current flag.
            if (list.size() > 0) {
                int count = 0;
                for (int j = 0; j < list.size(); j++) {
                    if (model.getGoods_id().equals(list.get(j).getGoods_id())) {
                        // The replacement happens before the checks below, so the count already
                        // reflects model's new checked state.
                        stores.get(i).getList().set(j, model);
                    }
                    if (stores.get(i).isChecked()) {
                        if (model.getGoods_id().equals(list.get(j).getGoods_id())) {
                            stores.get(i).setChecked(false);
                            notifyDataSetChanged();
                            return;
                        }
                    } else {
                        if (list.get(j).isChecked())
                            ++count;
                        // The count can equal the list size only at the last index, and only when
                        // every good in the store is checked.
                        if (count == list.size()) {
                            stores.get(i).setChecked(true);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public interface ShoppingCartListener {
        void onCartChanged();

        void onCartUpdated();

        void onCartEmpty();
    }

    @Override
    public void onCartUpdated() {
        // Passes the goods list's update straight on to the cart listener.
        listener.onCartUpdated();
    }

    @Override
    public void onGoodsRemoved() {
        if (stores.size() > 0) {
            for (int i = 0; i < stores.size(); i++) {
                if (stores.get(i).getList().size() == 0) {
                    // The index steps back after a removal so the store that moves into slot i is
                    // checked too.
                    stores.remove(i);
                    i--;
                }
            }
        }
        // Runs even when no store was removed, so the remaining rows rebind with their updated
        // goods.
        notifyDataSetChanged();
        if (stores.size() == 0) {
            listener.onCartEmpty();
        }
    }

    /**
     * 设置店铺勾选
     */
    private void setStoreChecked(int position, boolean checked) {
        // Writes the flag to every good and then to the store. notifyItemChanged rebinds only this
        // row, which gives its nested list a new GoodsAdapter showing the new flags.
        GoodsStoreInfoModel store = stores.get(position);
        ArrayList<GoodsInfoModel> list = store.getList();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(checked);
        }
        store.setChecked(checked);
        notifyItemChanged(position);
    }

    public class StoreViewHolder extends RecyclerView.ViewHolder {
        private View bottomView;
        private TextView storeName;
        private ImageView checkBox;
        private MyListView goodsList;

        public StoreViewHolder(View itemView) {
            super(itemView);
            bottomView = itemView.findViewById(R.id.bottom_view);
            storeName = (TextView) itemView.findViewById(R.id.store_name_tv);
            checkBox = (ImageView) itemView.findViewById(R.id.store_checkBox);
            goodsList = (MyListView) itemView.findViewById(R.id.goods_cart_listView);
        }
    }

    /**
     * Builds new dialog content on each call while reusing the Dialog. The width is 80 percent of
     * the screen, so a 1080-pixel screen gives 864, and the background behind the dialog is dimmed
     * by half.
     */
    public void showStockDialog() {
        if (dialog == null)
            dialog = new Dialog(activity, R.style.dialog);
        View layout = inflater.inflate(R.layout.dialog_alert1, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(activity) * 0.8);
        lp.dimAmount = 0.5f;
        dialog.show();

        // The views are looked up in the layout just inflated, and the fields are replaced on
        // every call.
        btnOk = (TextView) layout.findViewById(R.id.btnDialogOk);
        contentText1 = (TextView) layout.findViewById(R.id.tvDialogContent1);
        contentText = (TextView) layout.findViewById(R.id.tvDialogContent);
        contentText.setText("部分商品库存不足");
        contentText1.setText("请适当减少购买数量");

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public void refreshGoods() {
        // Cancels requests only on the GoodsAdapter of the most recently bound store.
        if (goodsAdapter != null)
            goodsAdapter.cancelRequests();
    }
}
