/*
 * Lists system messages from OrderMessageModel.DataBean entries, showing time, title, content and
 * a round icon loaded by URL. setItems supplies the list and redraws. getView reuses row views
 * through a holder. It attaches a click listener that opens a wallet-related screen chosen by the
 * entry's type id, passing the jump type under "type" for most targets.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmKitingRecordActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmMyCommissionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmWithdrawDepositActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.OrderMessageModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.MyNewWalletActivity;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.List;

/**
 * 系统消息列表Adapter
 */

public class SystemMsgAdapter extends BaseAdapter{
	
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private Context context;
	private List<OrderMessageModel.DataBean> items;
	
	/**
	 * Gets the shared ImageLoader and builds the options; there are no rows until setItems
	 * supplies a list.
	 */
	public SystemMsgAdapter(Context context) {
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		initDisplayOptions();
	}
	
	public List<OrderMessageModel.DataBean> getItems() {
		return items;
	}

	public void setItems(List<OrderMessageModel.DataBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	//初始化图片显示配置
	private void initDisplayOptions() {
		// Shows system_msgdefault while loading, for an empty URI and on failure; caches in memory
		// and on disk, decodes as RGB_565 and fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.system_msgdefault).showImageOnFail(R.drawable.system_msgdefault)
				.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.showImageOnLoading(R.drawable.system_msgdefault).displayer(new FadeInBitmapDisplayer(300)).build();
	}
	
	@Override
	public int getCount() {
		// Gives the size of any non-null list and 0 for null, so an empty list and null both give
		// zero rows.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		SystemMsgHolder holder = null;
		if (view == null) {
			// The icon's setType(1) and setRoundRadius(17) are applied only when a view is
			// inflated; recycled views keep them.
			view = LayoutInflater.from(context).inflate(R.layout.system_msg_item, null);
			
			holder = new SystemMsgHolder();
			holder.createTimeText = (TextView) view.findViewById(R.id.order_create_time);
			holder.titleText = (TextView) view.findViewById(R.id.msg_title);//消息标题
			holder.contentText = (TextView) view.findViewById(R.id.tv_content);
			holder.iconView = (ZQImageViewRoundOval) view.findViewById(R.id.system_icon);
			holder.iconView.setType(1);
			holder.iconView.setRoundRadius(17);
			view.setTag(holder);
		} else {
			holder = (SystemMsgHolder) view.getTag();
		}

		final OrderMessageModel.DataBean dataBean = items.get(position);
		if(dataBean != null) {

			holder.createTimeText.setText(dataBean.getCreat_time());

			// The icon loads asynchronously; the options show the default drawable until it
			// arrives or if it fails.
			imageLoader.displayImage(dataBean.getPush_icon(), holder.iconView, displayOptions);
			holder.titleText.setText(dataBean.getPush_title());
			holder.contentText.setText(dataBean.getPush_content());
		}

		// A new listener is set on each bind and captures this row's dataBean, so a recycled row
		// opens the screen for its current entry. Type ids "1" open SmMyCommissionActivity, "2"
		// opens SmWithdrawDepositActivity without an extra, "3" opens MyNewWalletActivity, and "4"
		// or "5" open SmKitingRecordActivity. Any other id does nothing. TextUtils.equals also
		// accepts a null id.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.equals("1",dataBean.getType_id())){
					Intent intentWallet = new Intent(context, SmMyCommissionActivity.class);
					intentWallet.putExtra("type",dataBean.getJump_type());
					context.startActivity(intentWallet);
				}else if(TextUtils.equals("2",dataBean.getType_id())){
					Intent intentWalletWithDraw = new Intent(context, SmWithdrawDepositActivity.class);
					context.startActivity(intentWalletWithDraw);
				}else if(TextUtils.equals("3",dataBean.getType_id())){
					Intent myMoneyWallet = new Intent(context, MyNewWalletActivity.class);
					myMoneyWallet.putExtra("type",dataBean.getJump_type());
					context.startActivity(myMoneyWallet);
				}else if(TextUtils.equals("4",dataBean.getType_id()) || TextUtils.equals("5",dataBean.getType_id())){

					Intent intentKiting = new Intent();
					intentKiting.setClass(context, SmKitingRecordActivity.class);
					intentKiting.putExtra("type",dataBean.getJump_type());
					context.startActivity(intentKiting);
				}
			}
		});
		return view;
	}

	class SystemMsgHolder {
		TextView createTimeText;
		TextView titleText;
		TextView contentText;
		ZQImageViewRoundOval iconView;
	}

}
