/*
 * Fills a grid of home-page recommendation icons using item_gridview cells, with convert handing
 * each icon bean to bindItem. The columnCount given to the constructor is divided by 6 to set a
 * fixed cell width. Glide loads the banner image and an optional corner badge, and the title and
 * description are set as text. An empty description hides its line, and a tap on the cell overlay
 * is passed on through the adapter's child-click callback.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;

public class NewHomePagerRecomInfoAdapter extends BaseQuickAdapter<NewHomeTxpIndexBean.DataBean.SqInfoBean.IndexIconBean, BaseViewHolder> {

    private Context context;
    /**
     * Despite its name, this value is treated as a total width: bindItem divides it by 6 and
     * subtracts 12 to get each cell's width in pixels.
     */
    private int columnCount = 0;

    @Override
    protected void convert(BaseViewHolder helper, NewHomeTxpIndexBean.DataBean.SqInfoBean.IndexIconBean item) {
        bindItem(helper, item);
    }

    /**
     * The context is kept for Glide.with, so it has to stay valid for as long as images load.
     */
    public NewHomePagerRecomInfoAdapter(Context context, int columnCount) {
        super(R.layout.item_gridview);

        this.context = context;
        this.columnCount = columnCount;

    }


    /**
     * The background and the click overlay get the same width so that the whole cell can be
     * tapped; for example, a columnCount of 1080 gives 1080 / 6 - 12 = 168 pixels, using integer
     * division.
     */
    protected void bindItem(BaseViewHolder helper, NewHomeTxpIndexBean.DataBean.SqInfoBean.IndexIconBean item) {
        ViewGroup.LayoutParams lParams = helper.getView(R.id.item_home_grid_bg_rl).getLayoutParams();
        lParams.width = columnCount / 6 - 12;
        helper.getView(R.id.item_home_grid_bg_rl).setLayoutParams(lParams);

        ViewGroup.LayoutParams overLay = helper.getView(R.id.item_home_grid_click_bg_ll).getLayoutParams();
        overLay.width = columnCount / 6 - 12;
        helper.getView(R.id.item_home_grid_click_bg_ll).setLayoutParams(overLay);  //设置item里面点击的父布局的

        // thumbnail(0.2f) first shows a copy at 20% of the full size while the full banner image
        // loads.
        Glide.with(context).load(item.getBanner_img()).thumbnail(0.2f).into((ImageView) helper.getView(R.id.item_home_grid_image));
        //显示角标的地方
        if (!TextUtils.isEmpty(item.getSuper_script())) {
            // With no superscript URL nothing is loaded and the badge view is hidden, so a recycled
            // cell does not keep the previous item's corner badge.
            helper.getView(R.id.item_home_grid_small_image).setVisibility(View.VISIBLE);
            Glide.with(context).load(item.getSuper_script()).into((ImageView) helper.getView(R.id.item_home_grid_small_image));
        } else {
            helper.getView(R.id.item_home_grid_small_image).setVisibility(View.GONE);
        }

        helper.setText(R.id.item_home_grid_name, item.getBanner_title())
                .setText(R.id.item_home_grid_content, item.getIcon_description())
                .addOnClickListener(R.id.item_home_grid_click_bg_ll)
        ;
        // An empty or null description hides the line, so that titles without a subtitle do not
        // leave a blank gap.
        if (TextUtils.isEmpty(item.getIcon_description())) {
            helper.getView(R.id.item_home_grid_content).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_home_grid_content).setVisibility(View.VISIBLE);
        }

    }


}
