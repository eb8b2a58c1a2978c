/*
 * Binds goods cells in a grid of three per row. Each cell's width comes from the grid width passed
 * to the constructor. The image loads through Glide, and the name, discount price and
 * struck-through shop price are filled in. Cell taps are routed through BaseQuickAdapter's
 * child-click mechanism.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewHomeTxpIndexBean;

public class NewHomeBossGoodsAdapter extends BaseQuickAdapter<NewHomeTxpIndexBean.DataBean.ShoppingInfoBean.GoodsListBeanX,BaseViewHolder> {
    private int gridWidth;//网格宽度
    public NewHomeBossGoodsAdapter(int gridWidth) {
        super(R.layout.item_home_sm_goods);
        this.gridWidth = gridWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewHomeTxpIndexBean.DataBean.ShoppingInfoBean.GoodsListBeanX bossGoods) {

        // The width uses integer division. For example, a gridWidth of 1000 gives 1000/3 - 10 =
        // 323 pixels per cell.
        ViewGroup.LayoutParams param = helper.getView(R.id.item_sm_goods_click_ll).getLayoutParams();
        //取控件当前的布局参数
        param.width = gridWidth/3-10;// 每行三个，宽度取网格宽度的三分之一
        helper.getView(R.id.item_sm_goods_click_ll).setLayoutParams(param);// 使设置好的布局参数应用到控件上


        Glide.with(mContext).load(bossGoods.getImg_url()).into(((ImageView) helper.getView(R.id.item_sm_goods_image)));
        // The shop price line gets the strike-through flag OR-ed into the paint's existing flags,
        // so any other flags are kept. Every bind sets the flag again.
        helper.setText(R.id.item_sm_goods_name,bossGoods.getGoods_name())
                .setText(R.id.item_sm_goods_price,"¥" + bossGoods.getDiscount_price())
                .setText(R.id.item_sm_goods_line_price,"¥" + bossGoods.getShop_price())
                .addOnClickListener(R.id.item_sm_goods_click_ll);
        ((TextView) helper.getView(R.id.item_sm_goods_line_price)).getPaint().setAntiAlias(true);
        ((TextView) helper.getView(R.id.item_sm_goods_line_price)).getPaint().setFlags(((TextView) helper.getView(R.id.item_sm_goods_line_price)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }
}
