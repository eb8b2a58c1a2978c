/*
 * Drives the left-hand category column. Each entry of sortList becomes one row: rows whose
 * sort_type is "3" use a second-level layout holding a nested list fed from disTributionLeftBean,
 * and every other row uses a first-level layout with a name and an optional icon. selectedPosition
 * decides which row is highlighted, and only the selected "3" row shows its nested list.
 * selectSort maps an incoming id or type onto a row, moves the highlight and reports the new index
 * through onSortChanged, while row taps go straight to onSortClick or onCityWideClick. setSortList
 * and setListener are expected before rows bind or selectSort runs, since both fields are read
 * without null checks.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.SyLinearLayoutManager;
import com.norraren.sousoudaojia.util.RandomUtil;

import java.util.List;

/**
 * 商家分类左侧分类适配器
 */

public class FastStoreClassifyLeftAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for every row whose sort_type is not "3"; see getItemViewType.
     */
    private static final int ITEM_TYPE_FIRST = 1;
    private static final int ITEM_TYPE_SECOND = 2;
    /**
     * Only checked for null: until setLayoutManager runs, selectSort still moves the highlight but
     * onSortChanged is not sent.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Holds the nested adapter created by the most recent bind of a "3" row and is replaced on
     * each such bind; null until one binds with distribution data.
     */
    private FastStoreClassifyLeftItemAdapter secondLevelAdapter;
    private FastStoreDisTribitonLeftBean disTributionLeftBean;
    private List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> sortList;
    private Context context;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Index of the highlighted row. It starts at the first row and may point past the end after
     * setSortList supplies a shorter list, which selectSort checks before reading it.
     */
    private int selectedPosition = 0;
    private OnClassifyListener listener;
    /**
     * Colour resources offered as the fail and empty-uri images; initImageOptions picks entries
     * with RandomUtil.randomInt(7).
     */
    int[] placeholderColors = {
            R.color.soulive_home_recommend_bg1,
            R.color.soulive_home_recommend_bg2,
            R.color.soulive_home_recommend_bg3,
            R.color.soulive_home_recommend_bg4,
            R.color.soulive_home_recommend_bg5,
            R.color.soulive_home_recommend_bg6,
            R.color.soulive_home_recommend_bg7,
            R.color.soulive_home_recommend_bg8
    };

    /**
     * While true, selectSort changes nothing and only decides whether to stay set. It clears once
     * a call repeats the stored id, or the stored type when the id is empty, and stays set for any
     * other value.
     */
    public boolean skipSelection;
    /**
     * Last id and type that selectSort acted on, compared against incoming values to clear
     * skipSelection and to ignore repeats.
     */
    private String selectedSortId;
    private String selectedSortType;

    /**
     * Image options are built once here, so the random placeholder colours stay fixed for the
     * adapter's lifetime.
     */
    public FastStoreClassifyLeftAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        initImageOptions();
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    /**
     * 按分类id确定选中分类
     *
     * @param sortId
     */
    public void selectSort(String sortId, String sort_type) {
        // An empty id selects by type instead: the highlight moves to the first row of that type
        // unless the highlighted row already has that type.
        if (TextUtils.isEmpty(sortId)) {
            if (skipSelection) {
                skipSelection = !TextUtils.equals(selectedSortType, sort_type);
                return;
            }
            // The type is stored even when no row ends up selected, so a later skipSelection check
            // compares against it.
            selectedSortType = sort_type;
            for (int i = 0; i < sortList.size(); i++) {
                // Worked case: types [1, 1, 3], selectedPosition 0, sort_type "3". Rows 0 and 1
                // fail the type test and row 2 matches. Row 0's type differs, so row 2 is selected
                // and index 2 is reported.
                if (sortList.get(i).getSort_type().equals(sort_type) && i != selectedPosition) {
                    // The bound check guards against a selectedPosition left over from a longer
                    // list.
                    if (selectedPosition < sortList.size()
                            && sort_type.equals(sortList.get(selectedPosition).getSort_type())) {
                        return;
                    }
                    setSelectedPosition(i);
                    notifyCategoryChanged(i);
                    return;
                }
            }
        } else {
            if (skipSelection) {
                skipSelection = !TextUtils.equals(selectedSortId, sortId);
                return;
            }
            // Repeating the stored id while its row is still highlighted does nothing. This stops a
            // scroll-driven call from re-notifying the listener.
            if (TextUtils.equals(selectedSortId, sortId) && selectedPosition < sortList.size()
                    && sortId.equals(sortList.get(selectedPosition).getSort_id())) {
                return;
            }
            // Stored before the search, so a repeat of the same id stops at the check above once
            // its row is highlighted.
            selectedSortId = sortId;
            for (int i = 0; i < sortList.size(); i++) {
                // The first row with this id wins. If that row is already selected, or no row has
                // the id, nothing changes and no event fires.
                if (sortList.get(i).getSort_id().equals(sortId) && i != selectedPosition) {
                    setSelectedPosition(i);
                    notifyCategoryChanged(i);
                    break;
                }
            }
        }
    }

    public void setListener(OnClassifyListener listener) {
        this.listener = listener;
    }

    public FastStoreClassifyLeftItemAdapter getSecondLevelAdapter() {
        return secondLevelAdapter;
    }

    public void setSortList(List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> sortList) {
        this.sortList = sortList;
        notifyDataSetChanged();
    }

    public List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> getSortList() {
        return sortList;
    }

    public void setDisTributionLeftBean(FastStoreDisTribitonLeftBean disTributionLeftBean) {
        this.disTributionLeftBean = disTributionLeftBean;
        notifyDataSetChanged();
    }

    /**
     * Sends onSortChanged only after a layout manager has been supplied; listener must already be
     * set by then.
     */
    private void notifyCategoryChanged(int index) {
        if (layoutManager == null) {
            return;
        }
        listener.onSortChanged(index);
    }

    /**
     * Rebinds every row, not just the two affected ones, so updateItemStyle restyles both the old
     * and the new highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * RoundedBitmapDisplayer gives corners of radius 12. RGB_565 drops alpha and stores two bytes
     * per pixel instead of four.
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(placeholderColors[RandomUtil.randomInt(7)])
                .showImageForEmptyUri(placeholderColors[RandomUtil.randomInt(7)])
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(12))
                .build();
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.equals tolerates a null type, so such rows fall into the first-level layout.
        return !TextUtils.equals("3", sortList.get(position).getSort_type()) ? ITEM_TYPE_FIRST : ITEM_TYPE_SECOND;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_TYPE_FIRST:
                holder = new FirstLevelViewHolder(inflater.inflate(R.layout.faststoreclassifyleftfirst_item, parent, false));
                break;
            case ITEM_TYPE_SECOND:
                holder = new SecondLevelViewHolder(inflater.inflate(R.layout.faststoreclassifyleftsecond_item, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_FIRST:
                FirstLevelViewHolder mHolder = (FirstLevelViewHolder) holder;
                mHolder.nameText.setText(sortList.get(position).getSort_name());
                // The click reports the position captured at bind time. Every data change calls
                // notifyDataSetChanged, which rebinds the rows and refreshes that position.
                mHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSortClick(position);
                    }
                });

                // An icon URL that is null or empty hides the image view entirely rather than
                // showing a placeholder.
                if (!TextUtils.isEmpty(sortList.get(position).getSort_icon())) {
                    imageLoader.displayImage(sortList.get(position).getSort_icon(), mHolder.iconImage, imageOptions);
                    mHolder.iconImage.setVisibility(View.VISIBLE);
                } else {
                    mHolder.iconImage.setVisibility(View.GONE);
                }

                updateItemStyle(holder, position);
                break;
            case ITEM_TYPE_SECOND:
                SecondLevelViewHolder tHolder = (SecondLevelViewHolder) holder;
                tHolder.nameText.setText(sortList.get(position).getSort_name());
                // Each bind of this row builds the nested list again with a new adapter; without
                // distribution data the nested list is left as it was.
                if (null != disTributionLeftBean && null != disTributionLeftBean.getData()) {
                    tHolder.recyclerView.setLayoutManager(new SyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
                    secondLevelAdapter = new FastStoreClassifyLeftItemAdapter(context);
                    secondLevelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.fastStoreClassifyLeftCityWideLayout:
                                    listener.onCityWideClick(position);
                                    break;
                            }
                        }
                    });
                    tHolder.recyclerView.setAdapter(secondLevelAdapter);
                    secondLevelAdapter.setNewData(disTributionLeftBean.getData());
                }
                tHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSortClick(position);
                    }
                });

                updateItemStyle(holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, which also keeps getItemViewType and onBindViewHolder
        // from reading sortList.
        return sortList != null && sortList.size() > 0 ? sortList.size() : 0;
    }

    /**
     * Both branches set every styled property, so a recycled holder does not keep the previous
     * row's highlight.
     */
    private void updateItemStyle(RecyclerView.ViewHolder viewItem, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TYPE_FIRST:
                if (selectedPosition == position) {
                    FirstLevelViewHolder holder = (FirstLevelViewHolder) viewItem;
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.layout.setBackgroundColor(Color.WHITE);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));
                    holder.nameText.getPaint().setFakeBoldText(true);
                } else {
                    FirstLevelViewHolder holder = (FirstLevelViewHolder) viewItem;
                    // INVISIBLE keeps the divider's space, so unselected first-level rows do not
                    // shift when the highlight moves.
                    holder.divider.setVisibility(View.INVISIBLE);
                    holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.all_layout_background));
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    holder.nameText.getPaint().setFakeBoldText(false);
                }
                break;
            case ITEM_TYPE_SECOND:
                if (selectedPosition == position) {
                    SecondLevelViewHolder holder = (SecondLevelViewHolder) viewItem;
                    holder.divider.setVisibility(View.VISIBLE);
                    // The nested distribution list shows only under the selected "3" row and is
                    // collapsed on every other row.
                    holder.recyclerView.setVisibility(View.VISIBLE);
                    holder.layout.setBackgroundColor(Color.WHITE);
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));
                    holder.nameText.getPaint().setFakeBoldText(true);
                } else {
                    SecondLevelViewHolder holder = (SecondLevelViewHolder) viewItem;
                    holder.divider.setVisibility(View.GONE);
                    holder.recyclerView.setVisibility(View.GONE);
                    holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.all_layout_background));
                    holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    holder.nameText.getPaint().setFakeBoldText(false);
                }
                break;
        }

    }

    /**
     * Holds the views of a first-level row, looked up once per inflated layout.
     */
    private class FirstLevelViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private View divider;
        private ImageView iconImage;
        private TextView nameText;

        public FirstLevelViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.fastStoreClassifyLeftFirstLayout);
            divider = view.findViewById(R.id.fastStoreClassifyLeftFirstView);
            nameText = (TextView) view.findViewById(R.id.fastStoreClassifyLeftFirstTv);
            iconImage = (ImageView) view.findViewById(R.id.fastStoreClassifyLeftFirstImage);
        }
    }

    private class SecondLevelViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private View divider;
        private TextView nameText;
        private RecyclerView recyclerView;

        public SecondLevelViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.fastStoreClassifyLeftSecondLayout);
            divider = view.findViewById(R.id.fastStoreClassifyLeftSecondView);
            nameText = (TextView) view.findViewById(R.id.fastStoreClassifyLeftSecondTv);
            recyclerView = (RecyclerView) view.findViewById(R.id.fastStoreClassifyLeftSecondRv);
        }
    }

    /**
     * onSortClick gets the tapped row's position, onCityWideClick the index within the nested
     * list, and onSortChanged the row that selectSort moved the highlight to.
     */
    public interface OnClassifyListener {
        void onSortClick(int position);

        void onCityWideClick(int position);

        void onSortChanged(int index);
    }

}
