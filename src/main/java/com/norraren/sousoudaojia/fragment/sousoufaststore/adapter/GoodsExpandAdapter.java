/*
 * Lists ordered goods grouped by store in an ExpandableListView. Each group row shows a store
 * name. Each child row shows a good's name, its quantity and its price. The groups list is held by
 * reference, and each group's children come from its getList(). Both row kinds reuse convertView,
 * keeping their looked-up views in a holder stored in the view's tag.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsStoreInfoModel;

import java.util.ArrayList;

public class GoodsExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<GoodsStoreInfoModel> groups;

    public GoodsExpandAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setGroups(ArrayList<GoodsStoreInfoModel> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public ArrayList<GoodsStoreInfoModel> getGroups() {
        return groups;
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this does no null check, so each group's getList() must return a
        // list and not null.
        return groups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are positions within their group, so they repeat across groups. For example, child
     * 1 of group 0 and child 1 of group 2 both return 1.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        View view;
        // On the first use of a row, the views are inflated and looked up once. Recycled rows then
        // fetch the holder from the tag instead of calling findViewById again.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            view = inflater.inflate(R.layout.expandablelist_group_itemview, null);
            groupViewHolder.storeNameText = (TextView) view.findViewById(R.id.store_name_tv);
            view.setTag(groupViewHolder);
        } else {
            view = convertView;
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        GoodsStoreInfoModel goodsStoreInfoModel = groups.get(groupPosition);
        // A null group skips the update, so a recycled row keeps the previous store name.
        if (goodsStoreInfoModel != null) {
            groupViewHolder.storeNameText.setText(goodsStoreInfoModel.getStorename());
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsViewHolder;
        View view;
        if (convertView == null) {
            goodsViewHolder = new GoodsViewHolder();
            view = inflater.inflate(R.layout.adapter_goods_itemview2, null);
            goodsViewHolder.nameText = (TextView) view.findViewById(R.id.goods_name_tv);
            goodsViewHolder.numText = (TextView) view.findViewById(R.id.goods_num_tv);
            goodsViewHolder.priceText = (TextView) view.findViewById(R.id.goods_price_tv);
            goodsViewHolder.divider = view.findViewById(R.id.bottom_view);
            view.setTag(goodsViewHolder);
        } else {
            view = convertView;
            goodsViewHolder = (GoodsViewHolder) view.getTag();
        }
        ArrayList<GoodsInfoModel> goods = groups.get(groupPosition).getList();
        // Guards against an empty child list before indexing it.
        if (goods.size() > 0) {
            GoodsInfoModel goodsInfoModel = goods.get(childPosition);
            if (goodsInfoModel != null) {
                goodsViewHolder.nameText.setText(goodsInfoModel.getGoods_name());
                // Prefixes the quantity with "x", so a goods_num of 3 shows as "x3".
                goodsViewHolder.numText.setText("x" + goodsInfoModel.getGoods_num());
                // Chooses the price shown. An empty is_discount gives a blank price. An
                // is_discount of "1", or a goods_type of "6", gives the discount price, and any
                // other case gives the shop price. For example, is_discount "0" with goods_type
                // "6" shows the discount price. But is_discount "" with goods_type "6" shows
                // blank, because the emptiness test runs first.
                if(!TextUtils.isEmpty(goodsInfoModel.getIs_discount())){
                    if(TextUtils.equals(goodsInfoModel.getIs_discount(),"1") || TextUtils.equals(goodsInfoModel.getGoods_type(),"6")){
                          goodsViewHolder.priceText.setText(goodsInfoModel.getDiscount_price());
                    }else{
                        goodsViewHolder.priceText.setText(goodsInfoModel.getShop_price());
                    }
                }else{
                    goodsViewHolder.priceText.setText("");
                }
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never take selection, so a tap on a good is not reported as a child click.
        return false;
    }

    private class GroupViewHolder {
        private TextView storeNameText;
    }

    private class GoodsViewHolder {
        private TextView nameText;
        private TextView numText;
        private TextView priceText;
        private View divider;
    }
}
