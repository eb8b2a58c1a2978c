/*
 * Binds a list of AddressInfoEntity items to rows that show the city and the detailed address. It
 * turns taps on a row, its delete button and its edit button into calls on two optional listeners.
 * The list comes in through setAddresses and is kept by reference, so getAddresses returns the
 * same object the caller set. In mode 1 the row hides its bottom button bar and shows a check icon
 * for the chosen address; in any other mode that visibility is left as the layout inflates it. The
 * setters that change what rows show call notifyDataSetChanged so the list redraws.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AddressInfoEntity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	/**
	 * Null until setAddresses is called; getCount treats null as empty, while getItem and getView
	 * index the list directly.
	 */
	private List<AddressInfoEntity> addresses;
	private Context context;
	/**
	 * Only 1 switches getView to the picking layout; the default 0 and any other value leave the
	 * row as inflated.
	 */
	private int mode = 0;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is checked by index, though a row can still show as checked through its own
	 * isSelect flag.
	 */
	private int selectedIndex = -1;
	private OnAddressSelectListener selectListener;
	private OnAddressActionListener actionListener;
	
	
	public AddressAdapter(Context context) {
		super();
		this.context=context;
		inflater = LayoutInflater.from(context);
	}
	/**
	 * MODE is stored as the display mode; pass 1 for address picking.
	 */
	public AddressAdapter(Context context,int MODE) {
		super();
		this.context=context;
		this.mode = MODE;
		inflater = LayoutInflater.from(context);
	}
	public void setAddresses(List<AddressInfoEntity> addresses){
		// Only the reference is swapped here; later edits to the same list need the caller to call
		// notifyDataSetChanged again.
		this.addresses=addresses;
		notifyDataSetChanged();
	}
	/**
	 * 获取地址集合
	 * @return
	 */
	public List<AddressInfoEntity> getAddresses(){
		return addresses;
	}
	/**
	 * 设置选择默认地址index
	 * @param selectedIndex
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}
	/**
	 * 设置地址单双击回调
	 * @param selectListener
	 */
	public void setOnAddressSelectListener(OnAddressSelectListener selectListener) {
		this.selectListener = selectListener;
	}
	/**
	 * 设置地址项按钮点击回调
	 * @param actionListener
	 */
	public void setOnAddressActionListener(OnAddressActionListener actionListener) {
		this.actionListener = actionListener;
	}

    @Override
	public int getCount() {
		// A null or empty list gives zero rows, so nothing is drawn before setAddresses.
		return (addresses==null||addresses.size()<=0)?0:addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	/**
	 * Caches the row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder{
		private TextView cityNameTv,detailsAddressTv;
		private ImageView addressImg;
		private LinearLayout deleteAddressRel;
		private LinearLayout editAddressRel;
		private RelativeLayout bottomView;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new one is inflated;
		// otherwise the holder stored in its tag is reused.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_address_layout, null);
			holder.cityNameTv=(TextView) convertView.findViewById(R.id.city_name_tv);
			holder.detailsAddressTv=(TextView) convertView.findViewById(R.id.details_address_tv);
			holder.addressImg=(ImageView) convertView.findViewById(R.id.address_img);
			holder.deleteAddressRel=(LinearLayout) convertView.findViewById(R.id.delete_address_rel);
			holder.editAddressRel=(LinearLayout) convertView.findViewById(R.id.edit_address_rel);
			holder.bottomView = (RelativeLayout) convertView.findViewById(R.id.bottom_view);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		final AddressInfoEntity addressInfoEntity = addresses.get(position);
		//如果是选择地址模式则隐藏底部按钮
		if(mode == 1){
			// Either source can check a row: with selectedIndex 2 and item 0 flagged isSelect,
			// rows 0 and 2 both show the checked icon.
			if(addressInfoEntity.isSelect() || position == selectedIndex){
				holder.addressImg.setImageResource(R.drawable.checked_press);
			} else{
				holder.addressImg.setImageResource(R.drawable.address_normal_icon);
			}
			// Recycled rows keep their earlier visibility, so these are set again on every bind in
			// mode 1.
			holder.bottomView.setVisibility(View.GONE);
			holder.addressImg.setVisibility(View.VISIBLE);
		}
		if(addressInfoEntity != null){
			holder.cityNameTv.setText(addressInfoEntity.getCity());
			holder.detailsAddressTv.setText(addressInfoEntity.getAddress());
		}
		// Action codes match OnAddressActionListener: 2 is delete and 3 is edit; the row's own tap is
		// 1, the select listener. New listeners are set on every bind so a recycled row reports its
		// current position.
		holder.deleteAddressRel.setOnClickListener(new AddressClickListener(position,2));
		holder.editAddressRel.setOnClickListener(new AddressClickListener(position, 3));
		// Only the row tap carries the entity, so the select listener gets both position and
		// address; the button listeners get only the position.
		convertView.setOnClickListener(new AddressClickListener(position, 1, addressInfoEntity));
		return convertView;
	}
	
	/**
	 * 点击回调事件
	 */
	private class AddressClickListener implements android.view.View.OnClickListener{
		private int position;
		private int action;
		private AddressInfoEntity address;
		public AddressClickListener(int position,int action,AddressInfoEntity address) {
			super();
			this.position = position;
			this.action = action;
			this.address = address;
		}
		public AddressClickListener(int position,int action) {
			super();
			this.position = position;
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			// Any other action code does nothing, and a click is dropped when the matching
			// listener is null.
			switch (action) {
			case 1:
				if(selectListener!=null){
					selectListener.onAddressSelect(position, address);
				}
				break;
			case 2:
				if(actionListener!=null){
					actionListener.onAddressAction(action, position);
				}
				break;
			case 3:
				if(actionListener!=null){
					actionListener.onAddressAction(action, position);
				}
				break;
			}
		}
	}
	/**
	 * 地址项double单击选择回调
	 */
	public interface OnAddressSelectListener{
		/**
		 * 地址项单击\双击回调
		 * @param position  	点击地址项positon
		 * @param address		点击地址项对应的地址实体类
		 */
		void onAddressSelect(int position,AddressInfoEntity address);
		
	}
	/**
	 * 地址项删除\编辑按钮回调
	 */
	public interface OnAddressActionListener{
		/**
		 * 地址项编辑\删除按钮点击回调
		 * @param type  	回调类型\2为删除\3为编辑
		 * @param position	点击删除\编辑按钮的position
		 */
		void onAddressAction(int type,int position);
	}
}
