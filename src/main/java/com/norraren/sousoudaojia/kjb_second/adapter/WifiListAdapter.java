/*
 * Shows the Wi-Fi scan results held by the underlying ArrayAdapter, one row per result with a name
 * and a signal icon. Rows are recycled through a view holder kept in the view's tag.
 */
package com.norraren.sousoudaojia.kjb_second.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;

public class WifiListAdapter extends ArrayAdapter<ScanResult>{

	private final LayoutInflater inflater;
	private int layoutRes;
	
	public WifiListAdapter(Context con,int layoutRes) {
		super(con, layoutRes);
		this.inflater=LayoutInflater.from(con);
		this.layoutRes=layoutRes;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WifiItemHolder holder;
		View view;
		if (convertView==null) {
			holder=new WifiItemHolder();
			// Inflating against the parent without attaching uses the parent's layout params; the
			// list attaches the row itself.
			view=inflater.inflate(layoutRes,parent,false);
			holder.nameText=(TextView) view.findViewById(R.id.kjb_item_wifi_name);
			holder.statusIcon=(ImageView) view.findViewById(R.id.kjb_item_wifi_status);
			view.setTag(holder);
		}else {
			view=convertView;
			holder=(WifiItemHolder) view.getTag();
		}

		ScanResult scanResult=getItem(position);

		// Falls back to the BSSID when the SSID is empty, so a network without a name still gets a
		// label.
		if (TextUtils.isEmpty(scanResult.SSID)) {
			holder.nameText.setText(scanResult.BSSID);
		}else {
			holder.nameText.setText(scanResult.SSID);
		}
		
		// The level maps to three icons: 0 down to -70 gives status_0, below -70 down to -80 gives
		// status_1, and anything lower or any positive value gives status_2. For example, -75
		// gives status_1.
		int rssi=scanResult.level;
		if (rssi<=0 && rssi>=-50) {
			holder.statusIcon.setImageResource(R.drawable.kjb_item_wifi_status_0);
		}else if (rssi<-50 && rssi>=-70) {
			holder.statusIcon.setImageResource(R.drawable.kjb_item_wifi_status_0);
		}else if (rssi<-70 && rssi>=-80) {
			holder.statusIcon.setImageResource(R.drawable.kjb_item_wifi_status_1);
		}else if (rssi<-80 && rssi>=-100) {
			holder.statusIcon.setImageResource(R.drawable.kjb_item_wifi_status_2);
		}else {
			holder.statusIcon.setImageResource(R.drawable.kjb_item_wifi_status_2);
		}
		
		return view;
	}
	
	class WifiItemHolder {
		TextView nameText;
		ImageView statusIcon;
	}
}
