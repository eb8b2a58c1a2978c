/*
 * Adapter that shows a row of coupon items, each bound from a CouponGroup.CouponItems.CouponItem,
 * with one position at a time drawn as selected. convert casts every item and passes it to
 * bindItem. bindItem sets the code text, loads the label image and colours the row by comparing
 * its layout position with selectedPosition. setSelectedPosition changes that index and rebinds
 * every row.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.model.CouponGroup;

public class ApsmCooperationAdapter extends BaseSaveMoneyAdapter {


	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	private int selectedPosition = 0;

	private Context context;

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (CouponGroup.CouponItems.CouponItem) item);
	}

	public ApsmCooperationAdapter(Context context) {
		super(R.layout.adapter_apsm_cooperation_ll);
		this.context = context;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Every row is rebound, so the previously selected row also loses its colour and
		// indicator.
		notifyDataSetChanged();
	}

	/**
	 * 子项绑定数据
	 *
	 * @param helper
	 * @param item
	 */
	protected void bindItem(BaseViewHolder helper, CouponGroup.CouponItems.CouponItem item) {
		helper.setText(R.id.adapter_apsm_cooperation_text, item.getCode())
				.addOnClickListener(R.id.adapter_apsm_cooperation_cl);
		imageLoader.displayImage(item.getLabel(), (ImageView) helper.getView(R.id.adapter_apsm_cooperation_image), displayOptions);
		View view = helper.getView(R.id.adapter_apsm_cooperation_view);
		// The matching row gets the highlight colour and a visible indicator view; every other row
		// gets the plain colour with the indicator GONE, so it takes no space.
		if (helper.getLayoutPosition() == selectedPosition) {
			helper.setTextColor(R.id.adapter_apsm_cooperation_text, ContextCompat.getColor(context, R.color.apsm_F66C00));
			view.setVisibility(View.VISIBLE);
		} else {
			helper.setTextColor(R.id.adapter_apsm_cooperation_text, ContextCompat.getColor(context, R.color.apsm_333333));
			view.setVisibility(View.GONE);
		}
	}


}
