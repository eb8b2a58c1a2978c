/*
 * Lays out a strip of category tabs whose widths split the screen width, minus 32dp, between at
 * most six tabs; beyond six, each tab keeps the one-sixth width. The selected tab is drawn at 15dp
 * in orange with its indicator shown, and the others at 14dp in grey with the indicator hidden.
 * Tapping an unselected tab only reports its position through OnTypeClickListener. The adapter
 * never changes selection itself, so the host must update the sections and refresh.
 */
package com.norraren.allpeoplesavemoney.selected.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeBannerModel;
import com.norraren.baseutils.b.ScreenUtils;

public class SaveMoneyHomeGoodsTypeAdapter extends BaseQuickAdapter<SaveMoneyHomeBannerModel.Data.Section, BaseViewHolder> {
    private Context context;

    public SaveMoneyHomeGoodsTypeAdapter(Context context) {
        super(AppResources.Layout.item_apsm_home_goods_type);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SaveMoneyHomeBannerModel.Data.Section item) {
        bindType(helper, item);
    }

    protected void bindType(final BaseViewHolder holder, final SaveMoneyHomeBannerModel.Data.Section section) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(AppResources.Id.item_home_goods_type_rl);
        // The cast holds only while this RelativeLayout is the row's root view inside the
        // RecyclerView.
        RecyclerView.LayoutParams relLayoutParams = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();
        if (getData().size() > 6) {
            // E.g. a 1080px screen at density 3 leaves 1080 − 96 = 984px, so eight tabs get 164px
            // each and four get 246px. Binding runs only for existing items, so the size is at
            // least one in the division below.
            relLayoutParams.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32)) / 6;
        } else {
            relLayoutParams.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32)) / getData().size();
        }
        relativeLayout.setLayoutParams(relLayoutParams);
        if (section.isSelected()) {
            ((TextView) holder.getView(AppResources.Id.item_home_goods_type_tv)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            holder.setVisible(AppResources.Id.item_home_goods_type_view, true);
            ((TextView) holder.getView(AppResources.Id.item_home_goods_type_tv)).setTextColor(Color.parseColor("#F66C00"));
        } else {
            ((TextView) holder.getView(AppResources.Id.item_home_goods_type_tv)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.setVisible(AppResources.Id.item_home_goods_type_view, false);
            ((TextView) holder.getView(AppResources.Id.item_home_goods_type_tv)).setTextColor(Color.parseColor("#666666"));
        }
        holder.setText(AppResources.Id.item_home_goods_type_tv, section.getName());
        // A new listener replaces the old one on every bind. It reads the position at tap time, so
        // it stays correct after items move.
        holder.getView(AppResources.Id.item_home_goods_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!section.isSelected()) {
                    // The listener must be set through setListener before any tap, as it is called
                    // without a null check.
                    listener.onItemClick3(v, holder.getAdapterPosition());
                }
            }
        });
    }

    OnTypeClickListener listener;

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    public interface OnTypeClickListener {
        void onItemClick3(View v, int position);
    }
}
