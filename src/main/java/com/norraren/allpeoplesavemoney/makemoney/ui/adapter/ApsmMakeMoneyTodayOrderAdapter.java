/*
 * Fills rows of a BaseQuickAdapter list, one per order item, using the item_apsm_today_order_list
 * layout. convert hands each row to fillOrderItem. fillOrderItem copies item values into text
 * views, registers the copy button as a child click target, colours the start of the remark text
 * red, and loads two images with Glide.
 */
package com.norraren.allpeoplesavemoney.makemoney.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.makemoney.model.ApsmMakeMoneyTodayOrderBean;

public class ApsmMakeMoneyTodayOrderAdapter extends BaseQuickAdapter<ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem,BaseViewHolder> {

    /**
     * Used as the Glide context for loading the row images.
     */
    Context context;

    public ApsmMakeMoneyTodayOrderAdapter(Context  context) {
        super(R.layout.item_apsm_today_order_list);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem item) {
          fillOrderItem(helper,item);
    }

    protected void fillOrderItem(BaseViewHolder helper, ApsmMakeMoneyTodayOrderBean.OrderData.OrderItem item) {
        //订单编号：
        helper.setText(R.id.item_today_order_number_tv,item.getProductImage()+"");
        //下单时间
        helper.setText(R.id.item_today_order_time,item.getOrderTime());
        //支付单号
        helper.setText(R.id.item_today_order_pay_num,item.getBuyerName()+"");
        //预计收益
        helper.setText(R.id.item_today_order_expected_earnings,item.getPayTime()+"");
        //订单状态
        helper.setText(R.id.item_today_order_statu,item.getBonusType());
        // Registers the copy button so BaseQuickAdapter reports its taps through its child click
        // listener, not the row click.
        helper.addOnClickListener(R.id.item_today_order_copy_btn);
        // Appending "" turns a null remark into the text "null", so the builder is never built
        // from null.
        SpannableStringBuilder  builder= new SpannableStringBuilder(item.getRemark()+"");
        ForegroundColorSpan  red = new ForegroundColorSpan(Color.RED);
        // Math.min keeps the span inside the text: for a remark "ab" the span covers 0 to 2, and
        // for "abcdef" it covers 0 to 3.
        builder.setSpan(red, 0, Math.min(3, builder.length()),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView remarkTV=helper.getView(R.id.item_today_order_name);
        remarkTV.setText(builder);
        // getDetail() must be non-null for the second image load.
        Glide.with(context).load(item.getSubtitle())
                .into((ImageView) helper.getView(R.id.item_today_order_header));
        Glide.with(context).load(item.getDetail().getImageUrl())
                .into((ImageView) helper.getView(R.id.item_today_order_work));
    }




}
