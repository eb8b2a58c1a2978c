/*
 * Draws a column of categories. Each row is a fixed height and shows a category name next to a
 * dot. The selected row uses orange text, bold type and an orange dot, and every other row is
 * grey. setSelectedPosition stores the index and rebinds all rows, so the previously selected row
 * loses its highlight.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.List;

public class FastStoreClassifyLeftItemAdapter extends BaseQuickAdapter {

    private int selectedPosition = 0;

    /**
     * Supplied by the constructor and used only to convert the row height from dp to pixels.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindLeftItem(helper,(FastStoreDisTribitonLeftBean.DataBean)item);
    }

    public FastStoreClassifyLeftItemAdapter(Context context) {
        super(R.layout.faststoreclassifyleftcitywide_item);
        this.context = context;
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    protected void bindLeftItem(BaseViewHolder helper, FastStoreDisTribitonLeftBean.DataBean dataBean){
        // Every row is forced to 42dp, which is 126 pixels at density 3, whatever height the
        // layout file gives it.
        helper.itemView.getLayoutParams().height = ScreenUtil.dip2px(context,42);
        // Both branches set the colour, the dot and the bold state, so a recycled row that was
        // selected is fully reset. Fake bold changes the text's paint, not its typeface.
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setTextColor(R.id.fastStoreClassifyLeftCityWideTv, Color.parseColor("#F66C00")).setImageResource(R.id.fastStoreClassifyLeftCityWideView,R.drawable.orange_dot);
            ((TextView)helper.getView(R.id.fastStoreClassifyLeftCityWideTv)).getPaint().setFakeBoldText(true);
        }else{
            helper.setTextColor(R.id.fastStoreClassifyLeftCityWideTv,Color.parseColor("#666666")).setImageResource(R.id.fastStoreClassifyLeftCityWideView,R.drawable.gray_dot);
            ((TextView)helper.getView(R.id.fastStoreClassifyLeftCityWideTv)).getPaint().setFakeBoldText(false);
        }
        helper.setText(R.id.fastStoreClassifyLeftCityWideTv,dataBean.getSort_name());
        helper.addOnClickListener(R.id.fastStoreClassifyLeftCityWideLayout);
    }
}
