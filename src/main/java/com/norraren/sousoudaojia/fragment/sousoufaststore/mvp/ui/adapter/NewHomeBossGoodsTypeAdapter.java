/*
 * Binds category cells in a grid of six per row. Each cell is sized from the grid width given to
 * the constructor, and its round icon loads through Glide. Cell taps go through BaseQuickAdapter's
 * child-click mechanism.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;
import com.norraren.baseutils.view.CircleImageView;

public class NewHomeBossGoodsTypeAdapter extends BaseQuickAdapter<NewHomeTxpIndexBean.DataBean.ShoppingInfoBean.SortListBean,BaseViewHolder> {
    private int gridWidth;

    public NewHomeBossGoodsTypeAdapter( int gridWidth) {
        super(R.layout.item_home_boss_goods_type);
        this.gridWidth = gridWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeTxpIndexBean.DataBean.ShoppingInfoBean.SortListBean sort) {
        // The width is set on every bind because recycled views keep their old params. With
        // integer division, a gridWidth of 900 gives 900/6 - 12 = 138 pixels.
        ViewGroup.LayoutParams param = helper.getView(R.id.item_home_goods_type_ll).getLayoutParams();
        //取控件当前的布局参数
        param.width = gridWidth/6-12;// 每行六个，宽度取网格宽度的六分之一
        helper.getView(R.id.item_home_goods_type_ll).setLayoutParams(param);// 使设置好的布局参数应用到控件上


        Glide.with(mContext).load(sort.getSort_icon()).into(((CircleImageView) helper.getView(R.id.item_home_goods_type_icon)));
        helper.setText(R.id.item_home_goods_type_name,sort.getSort_name()).addOnClickListener(R.id.item_home_goods_type_ll);

    }
}
