/*
 * Shows a vertical list of stores, each row holding the shop name, a "more" area that opens
 * OtherGoodsShowActivity for that store, and a nested three-column grid of its goods run by an
 * OtherGoodsAdapter. The adapter registers itself as the weight listener of every nested adapter,
 * so a weight pick in any row reaches the single OnStoreGoodsClickListener given to setListener.
 * The sort id from setSortId is read when a row is bound and again when "more" is clicked, so it
 * should be set before the list is shown.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.OnlineCelebrityBean;
import com.norraren.baseutils.b.GridSpacingItemDecoration;

import java.util.List;

public class CelebrityStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OtherGoodsAdapter.WeightSelectListener{

    private List<OnlineCelebrityBean.DataBean> storeList;
    private Context context;
    private LayoutInflater inflater;
    private String sortId;
    private OnStoreGoodsClickListener listener;

    public void setListener(OnStoreGoodsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWeightSelect(OnlineCelebrityBean.DataBean.ListBean bean, ImageView addView) {
        // Forwards the pick from a nested goods grid unchanged; setListener must have been called
        // first, since listener is used without a null check.
        listener.onGoodsClick(bean,addView);
    }

    public interface OnStoreGoodsClickListener {
        void onGoodsClick(OnlineCelebrityBean.DataBean.ListBean goods, ImageView cartAnimView);
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public CelebrityStoreAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<OnlineCelebrityBean.DataBean> getStoreList() {
        return storeList;
    }

    /**
     * Once a non-empty list is held, new rows are copied into that same list object instead of
     * replacing the reference, so data must not be null then; when nothing is held yet, or the
     * held list is empty, the given list is adopted as is.
     */
    public void setStoreList(List<OnlineCelebrityBean.DataBean> data) {
        if (storeList != null && storeList.size() > 0) {
            storeList.clear();
            storeList.addAll(data);
        } else {
            this.storeList = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_other_goods_item, null);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StoreViewHolder) holder).addressText.setText(storeList.get(position).getShop_name());
        ((StoreViewHolder) holder).moreLayout.setOnClickListener(new MoreClickListener(position));
        ((StoreViewHolder) holder).goodsRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        // A new nested adapter and layout manager are built on every bind, so a recycled row never
        // shows the previous store's goods.
        OtherGoodsAdapter otherGoodsAdapter = new OtherGoodsAdapter(context, storeList.get(position).getList());
        otherGoodsAdapter.setWeightSelectListener(this);
        ((StoreViewHolder) holder).goodsRecycler.setAdapter(otherGoodsAdapter);
        ((StoreViewHolder) holder).goodsRecycler.setNestedScrollingEnabled(false);
        // The sort id is copied at bind time; a later setSortId reaches only rows bound after it.
        otherGoodsAdapter.setSortId(sortId);

        otherGoodsAdapter.setGoodsList(storeList.get(position).getList());
    }

    @Override
    public int getItemCount() {
        return (storeList != null && storeList.size() > 0 ? storeList.size() : 0);
    }

    public static class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView addressText;
        RelativeLayout moreLayout;
        RecyclerView goodsRecycler;

        public StoreViewHolder(View view) {
            super(view);
            addressText = view.findViewById(R.id.home_other_item_address_tv);
            moreLayout = view.findViewById(R.id.home_other_item_moer_rl);
            goodsRecycler = view.findViewById(R.id.home_other_item_rc);
            // The spacing decoration is added once per holder here rather than in
            // onBindViewHolder, so recycling a row does not stack another decoration on its grid.
            goodsRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 1, false));
        }
    }

    private class MoreClickListener implements View.OnClickListener {
        private int position;

        public MoreClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.home_other_item_moer_rl:
                    Intent intent = new Intent(context, OtherGoodsShowActivity.class);
                    intent.putExtra("title", "网红店铺");
                    intent.putExtra("type", "1");
                    intent.putExtra("sort_id", sortId);
                    // position is the one captured at bind time, while the store id and sortId are
                    // read when the click happens.
                    intent.putExtra("store_id", storeList.get(position).getStore_id());
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
