/*
 * Adapter that lists plain strings, one per row: convert casts each item to String, and bindItem
 * puts it unchanged into the row's single text view.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;

public class ApsmShareCopyTextAdapter extends BaseSaveMoneyAdapter {

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (String) item);
	}

	public ApsmShareCopyTextAdapter() {
		super(R.layout.adapter_apsm_copytext_list_layout);
		
	}
	
	/**
	 * 子项绑定数据
	 * @param helper
	 * @param item
	 */
	protected void bindItem(BaseViewHolder helper, String item) {
		helper.setText(R.id.adapter_apsm_copytext_view, item);
	}
	
}
