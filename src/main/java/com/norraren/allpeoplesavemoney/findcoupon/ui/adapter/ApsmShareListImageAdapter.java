/*
 * Adapter for goods rows on a share screen, binding each GoodsListBean. convert casts every item
 * and passes it to bindItem. bindItem writes the goods name behind an invisible prefix sized to
 * the platform name and loads the goods image through the inherited imageLoader and the platform
 * icon through Glide. It also fills the price and coupon texts, strikes through the original
 * price, and shows the coupon block only for goods flagged "1".
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;

public class ApsmShareListImageAdapter extends BaseSaveMoneyAdapter {

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean) item);
	}

	public ApsmShareListImageAdapter() {
		super(R.layout.adapter_apsm_share_listimage_layout);
	}
	
	/**
	 * 子项绑定数据
	 * @param helper
	 * @param item
	 */
	protected void bindItem(BaseViewHolder helper, SaveMoneyHomeGoodsListBean.DataBean.GoodsListBean item) {
		/*
		按平台名称字数在商品名称前留出透明占位文字：
		2个字空出3个字符，3个字空出4个字符，4个字空出5个字符
		 */
		if (item.getWork_detail().getWork_name().length() == 2) {
			// Only platform names of 2 to 4 characters get a placeholder prefix; any other length
			// shows the goods name without one.
			SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩" + item.getGoods_name());
			// The prefix stays in the text and takes up width but is drawn in a transparent
			// colour, so the name appears indented. For example, a 2-character platform name gives
			// a 3-character prefix, and the span covers indices 0 to 3.
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.TRANSPARENT);
			builder.setSpan(redSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			((TextView) helper.getView(R.id.adapter_apsm_shar_listimage_name)).setText(builder);
		} else if (item.getWork_detail().getWork_name().length() == 3) {
			// Same pattern with a 4-character prefix for 3-character platform names. The span end
			// must equal the prefix length, or part of the prefix shows or part of the goods name
			// disappears.
			SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩进" + item.getGoods_name());
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.TRANSPARENT);
			builder.setSpan(redSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			((TextView) helper.getView(R.id.adapter_apsm_shar_listimage_name)).setText(builder);
		} else if (item.getWork_detail().getWork_name().length() == 4) {
			SpannableStringBuilder builder = new SpannableStringBuilder("缩进缩进缩" + item.getGoods_name());
			ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.TRANSPARENT);
			builder.setSpan(redSpan, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			((TextView) helper.getView(R.id.adapter_apsm_shar_listimage_name)).setText(builder);
		} else {
			((TextView) helper.getView(R.id.adapter_apsm_shar_listimage_name)).setText(item.getGoods_name());
		}

		imageLoader.displayImage(item.getImg_url(), (ImageView) helper.getView(R.id.adapter_apsm_shar_listimage_imgview), displayOptions);
		// The price slot shows the post-coupon price under the label 现价. The coupon label is built
		// as HTML so both parts render in #FFE39F; for example, a discount of 5 gives 减5元.
		helper.setText(R.id.adapter_apsm_shar_listimage_quanhou_price, "¥" + item.getCoupon_after_price())
				.setText(R.id.adapter_apsm_shar_listimage_quanhou_pricehint, "现价")
				.setText(R.id.adapter_apsm_shar_listimage_yuanjia_price, "原价：¥" + item.getGoods_price())
				.setText(R.id.adapter_apsm_shar_listimage_quan_tv, Html.fromHtml("<font color= '#FFE39F'>减</font>"
						+ "<font color= '#FFE39F'>" + item.getCoupon_discount() + "元</font>"));
		TextView textView = helper.getView(R.id.adapter_apsm_shar_listimage_yuanjia_price);
		TextPaint textPaint = textView.getPaint();
		// Strikes through the original-price text set just above.
		textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		Glide.with(mContext)
				.load(item.getWork_detail().getIcon_2())
				.into((ImageView) helper.getView(R.id.adapter_apsm_shar_listimage_logimg));
		// TextUtils.equals returns false for a null flag, so only the exact string "1" shows the
		// coupon block.
		if (TextUtils.equals(item.getHas_coupon(), "1")) {
			helper.setVisible(R.id.adapter_apsm_shar_listimage_quan_ll, true);
		} else {
			helper.setVisible(R.id.adapter_apsm_shar_listimage_quan_ll, false);
		}

	}

}
