/*
 * Shows addresses in rows wrapped in a SliderView, each with a delete area whose tap reports the
 * row's position to an optional delete listener. The list is set by reference through
 * setAddresses. Each bind calls reset on the slider before it fills in the city and address text.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;
import com.norraren.sousoudaojia.view.SliderView;

import java.util.List;

public class SwipeAddressAdapter extends BaseAdapter {
	/**
	 * Null until setAddresses; getCount then reports zero rows.
	 */
	private List<AddressInfoEntity> addresses;
	private LayoutInflater inflater;
	private Context context;
	private OnDeleteListener deleteListener;
	
	
	public SwipeAddressAdapter(Context context) {
		super();
		this.context=context;
		inflater = LayoutInflater.from(context);
	}
	public void setAddresses(List<AddressInfoEntity> addresses){
		this.addresses=addresses;
		notifyDataSetChanged();
	}
	public List<AddressInfoEntity> getAddresses(){
		return addresses;
	}
	public void setOnDeleteListener(OnDeleteListener deleteListener){
		this.deleteListener = deleteListener;
	}
	
	@Override
	public int getCount() {
		return (addresses==null||addresses.size()<=0)?0:addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Finds the child views once from the slider that wraps the inflated row, because the slider
	 * is the view that carries the tag.
	 */
	class ItemHolder{
		private TextView cityNameTv,detailsAddressTv;
		private RelativeLayout deleteRel;
		
		ItemHolder(View view){
			cityNameTv = (TextView) view.findViewById(R.id.city_name_tv);
			detailsAddressTv = (TextView) view.findViewById(R.id.details_address_tv);
			deleteRel = (RelativeLayout) view.findViewById(R.id.delete_rel);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled view is cast straight to SliderView, so convertView must be a row this
		// adapter created.
		SliderView slider = (SliderView) convertView;
		ItemHolder holder = null;
		if(slider == null){
			View itemView = inflater.inflate(R.layout.adapter_address_itemview, null);
			// When nothing is recycled, the row layout is inflated, set as the slider's content,
			// and the holder is built from the slider.
			slider = new SliderView(context);
			slider.setContentView(itemView);
			holder = new ItemHolder(slider);
			slider.setTag(holder);
		}else{
			holder = (ItemHolder) slider.getTag();
		}
		// reset is called on every bind, for new and recycled sliders alike, before the row data
		// is filled in.
		slider.reset();
		final AddressInfoEntity addressInfoEntity = addresses.get(position);
		if(addressInfoEntity != null){
			holder.cityNameTv.setText(addressInfoEntity.getCity());
			holder.detailsAddressTv.setText(addressInfoEntity.getAddress());
		}
		// Type 1 is the only type onClick acts on; the listener captures this bind's position.
		holder.deleteRel.setOnClickListener(new DeleteClickListener(position, 1));
		return slider;
	}
	/**
	 * 点击回调事件
	 */
	private class DeleteClickListener implements View.OnClickListener{
		private int position,type;
		//type==1 删除
		
		public DeleteClickListener(int position, int type) {
			super();
			this.position = position;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Any other type, or a null listener, drops the tap.
			if(type == 1 && deleteListener!=null){
				deleteListener.onDelete(position);
			}
		}
		
	}
	/**
	 * 地址项滑动删除回调接口
	 */
	public interface OnDeleteListener{
		/**
		 * 删除回调
		 * @param position	滑动项postion
		 */
		void onDelete(int position);
		
	}

}
