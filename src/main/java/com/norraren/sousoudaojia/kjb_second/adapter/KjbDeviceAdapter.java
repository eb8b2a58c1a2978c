/*
 * Fills a device list from SecondKjbDeviceActivity.kjbListBean entries, using one recycled row per
 * device. Each row shows the camera name, an online or offline badge and, when one exists, a
 * screenshot cached on external storage under the user id and device id. Tapping the settings area
 * opens KjbSettingActivity for that device, and tapping the name area passes the row position to
 * the listener set through setOnItemRemoveListener. setDevices swaps in a whole new list and
 * redraws.
 */
package com.norraren.sousoudaojia.kjb_second.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.kjb_second.activity.KjbSettingActivity;
import com.norraren.sousoudaojia.kjb_second.activity.SecondKjbDeviceActivity;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class KjbDeviceAdapter extends BaseAdapter {

	private Context context;
	private List<SecondKjbDeviceActivity.kjbListBean> devices;
	/**
	 * Forms one folder of the screenshot path, so different users' devices read from different
	 * folders.
	 */
	private String userId="";
	/**
	 * Called without a null check when a name is tapped, so it has to be set before the list can
	 * be tapped.
	 */
	private OnItemRemoveListener removeListener;
	
	public KjbDeviceAdapter(Context con,List<SecondKjbDeviceActivity.kjbListBean> devices,String userId) {
		this.context=con;
		this.devices=devices;
		this.userId=userId;
	}
	
	public void setDevices(List<SecondKjbDeviceActivity.kjbListBean> devices) {
		this.devices=devices;
		// Replaces the list reference itself, then redraws every visible row.
		notifyDataSetChanged();
	}
	
	public void setOnItemRemoveListener(OnItemRemoveListener listener) {
		this.removeListener=listener;
	}
	
	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		KjbItemHolder holder;
		View view;
		// A new row looks up its views once and keeps them in a holder stored as the view's tag; a
		// recycled row reads that holder back.
		if (convertView==null) {
			holder=new KjbItemHolder();
			view=LayoutInflater.from(context).inflate(R.layout.second_kjb_list_item, null);
			holder.background=(ImageView) view.findViewById(R.id.second_kjb_item_bg);
			holder.playIcon=(ImageView) view.findViewById(R.id.second_kjb_item_bofang);
			holder.onlineButton=(Button) view.findViewById(R.id.second_kjb_item_online);
			holder.settingLayout=(RelativeLayout) view.findViewById(R.id.device_list_item_setting);
			holder.nameLayout=(RelativeLayout) view.findViewById(R.id.device_list_item_name);
			holder.nameText=(TextView) view.findViewById(R.id.device_list_item_name_tv);
			view.setTag(holder);
		}else {
			view=convertView;
			holder=(KjbItemHolder) view.getTag();
		}
		holder.nameText.setText(" "+devices.get(position).cameraname);

		// Listeners are set again on every bind, because a recycled row would otherwise keep the
		// previous position; the device is looked up by that position when the click happens.
		holder.settingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, KjbSettingActivity.class);
				intent.putExtra("id", devices.get(position).id);
				intent.putExtra("device_id", devices.get(position).device_id);
				intent.putExtra("kjb_name", devices.get(position).cameraname);
				context.startActivity(intent);
			}
		});
		
		holder.nameLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				removeListener.onItemRemove(position);
			}
		});
			
		// 设备截图缓存：外部存储/screenshot/tempHead/<userId>/<device_id>.jpg
		String imgPath=Environment.getExternalStorageDirectory() + "/screenshot/tempHead/" + userId+"/" + devices.get(position).device_id + ".jpg";
		File img=new File(imgPath);
		if (img.exists()) {
			Bitmap bitmap=null;
			try {
				bitmap = BitmapFactory.decodeFile(imgPath);
				holder.background.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			// Clearing the image stops a recycled row from showing the previous device's
			// screenshot.
			holder.background.setImageBitmap(null);
		}
		// Only the value 1 means online; any other value shows the offline badge.
		if (devices.get(position).online==1) {
			holder.onlineButton.setBackgroundResource(R.drawable.second_kjb_online);
			holder.onlineButton.setText("在线");
		}else {
			holder.onlineButton.setBackgroundResource(R.drawable.second_kjb_offline);
			holder.onlineButton.setText("离线");
		}
		
		return view;
	}
	
	class KjbItemHolder {
		ImageView background,playIcon;
		Button onlineButton;
		RelativeLayout settingLayout,nameLayout;
		TextView nameText;
	}
	
	public interface OnItemRemoveListener{
		public void onItemRemove(int position);
	}
}
