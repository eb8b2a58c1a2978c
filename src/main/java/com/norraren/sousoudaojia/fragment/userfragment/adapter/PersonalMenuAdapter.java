/*
 * Builds the rows of a personal-menu list from maps, each giving a title under "info" and a
 * drawable resource id under "img". The constructor gets the shared image loader and preferences
 * and builds image options. setItems then supplies the rows, and setPhone supplies the number
 * shown on the service row. getView reuses row views through a holder and picks divider and spacer
 * visibility by position. It then switches the right-hand widgets by title: the "在线客服" row shows
 * the phone and dials it on tap, the "当前版本" row compares the installed version code with a stored
 * one, and every other row shows only an arrow.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.baseutils.view.CircleImageView;

import java.util.List;
import java.util.Map;

public class PersonalMenuAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> items;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private AppPrefs appConfig;
	/**
	 * Starts empty, so until setPhone is called the service row shows blank text and a tap dials
	 * "tel:" with no digits.
	 */
	private String phone = "";
	/**
	 * versionCode and versionName keep the last value read from the package manager; if a lookup
	 * fails, the getter returns what was kept, 0 or null at first.
	 */
	int versionCode;
	String versionName;
	private String extra;

	/**
	 * The context is kept for inflating rows and starting the dial activity; getView reads items
	 * directly, so setItems must run before rows are drawn.
	 */
	public PersonalMenuAdapter(Context context,String extr) {
		imageLoader = ImageLoader.getInstance();
		this.context = context;
		extra=extr;
		appConfig = AppPrefs.getInstance(context);

		initDisplayOptions();
	}

	// 初始化图片显示配置
	private void initDisplayOptions() {
		// Shows the portrait drawable while loading, for an empty URI and on failure; caches in
		// memory and on disk, decodes as RGB_565 and fades in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.second_home_title_portrait)
				.showImageOnFail(R.drawable.second_home_title_portrait)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.showImageOnLoading(R.drawable.second_home_title_portrait)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	/**
	 * Only assigns the field; the new number appears on the next bind, for example after setItems
	 * or notifyDataSetChanged.
	 */
	public void setPhone(String phone){
		this.phone = phone;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the adapter can be attached before setItems.
		return items != null ? items.size() : 0;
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
	public View getView(final int position, View view, ViewGroup group) {
		PersonalMenuHolder holder = null;
		// Inflates once and caches the child views in a holder set as the tag, so a recycled view
		// skips the findViewById lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.personal_menu_item, null);
			holder = new PersonalMenuHolder();
			holder.menuIcon = (ImageView) view.findViewById(R.id.iv_menu_icon);
			holder.arrowIcon = (ImageView) view
					.findViewById(R.id.iv_right_menu);
			holder.titleText = (TextView) view.findViewById(R.id.tv_menu_item);
			holder.versionText = (TextView) view
					.findViewById(R.id.versioncode_item);
			holder.serviceText = (TextView) view
					.findViewById(R.id.tv_service_phone);
			holder.bigTopLine = view.findViewById(R.id.big_xian_top);
			//邀请好友图片
			holder.inviteIcon = (CircleImageView) view
					.findViewById(R.id.invite_img);
			holder.smallLine = view.findViewById(R.id.small_xian);
			holder.bigLine = view.findViewById(R.id.big_xian);
			holder.spacerView = view
					.findViewById(R.id.person_menu_jianju);
			view.setTag(holder);
		} else {
			holder = (PersonalMenuHolder) view.getTag();
		}

		// Positions 0 and 1 show only the small line, 2 and 4 the big line and spacer, 3 and 5 the
		// top line and small line, and 6 the big line without spacer. Each branch sets all four
		// views because recycled rows keep the last settings. A position above 6 sets none of them
		// here.
		if (position == 0) {

			holder.bigTopLine.setVisibility(View.GONE);
			holder.smallLine.setVisibility(View.VISIBLE);
			holder.bigLine.setVisibility(View.GONE);
			holder.spacerView.setVisibility(View.GONE);
		} else if(position == 1){
			holder.bigTopLine.setVisibility(View.GONE);
			holder.smallLine.setVisibility(View.VISIBLE);
			holder.bigLine.setVisibility(View.GONE);
			holder.spacerView.setVisibility(View.GONE);
		}else if(position == 2){
			holder.bigTopLine.setVisibility(View.GONE);
			holder.smallLine.setVisibility(View.GONE);
			holder.bigLine.setVisibility(View.VISIBLE);
			holder.spacerView.setVisibility(View.VISIBLE);
		}else if(position == 3){
			holder.bigTopLine.setVisibility(View.VISIBLE);
			holder.smallLine.setVisibility(View.VISIBLE);
			holder.bigLine.setVisibility(View.GONE);
			holder.spacerView.setVisibility(View.GONE);
		}else if(position == 4){
			holder.bigTopLine.setVisibility(View.GONE);
			holder.smallLine.setVisibility(View.GONE);
			holder.bigLine.setVisibility(View.VISIBLE);
			holder.spacerView.setVisibility(View.VISIBLE);
		}else if(position == 5){
			holder.bigTopLine.setVisibility(View.VISIBLE);
			holder.smallLine.setVisibility(View.VISIBLE);
			holder.bigLine.setVisibility(View.GONE);
			holder.spacerView.setVisibility(View.GONE);
		}else if(position == 6){
			holder.bigTopLine.setVisibility(View.GONE);
			holder.smallLine.setVisibility(View.GONE);
			holder.bigLine.setVisibility(View.VISIBLE);
			holder.spacerView.setVisibility(View.GONE);
		}

		// The "info" value must be a String and "img" an Integer resource id, or the casts throw
		// ClassCastException.
		holder.titleText.setText((String) items.get(position).get("info"));
		holder.menuIcon.setImageResource((Integer) items.get(position).get(
				"img"));

		// Comparing from the literal side gives false, not an exception, when "info" is null.
		if ("在线客服".equals(items.get(position).get("info"))) {

			holder.arrowIcon.setVisibility(View.VISIBLE);
			holder.versionText.setVisibility(View.GONE);
			holder.serviceText.setVisibility(View.VISIBLE);
			holder.serviceText.setText(phone);
			// The listener reads the phone field at tap time, so a later setPhone changes the
			// number dialed even before the row is redrawn.
			holder.serviceText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
					context.startActivity(intent);
				}
			});
		} else if ("当前版本".equals(items.get(position).get("info"))) {

			// When no latest code has been stored, the installed version name is shown.
			if (!TextUtils.isEmpty(appConfig.getVersions())) {
				// The stored value is parsed as an int and compared with the installed code:
				// installed 12 with stored "15" shows "检测到新版本", while stored "12" or "10" shows "V
				// " plus the installed version name.
				if (getVersionCode() < Integer.parseInt(appConfig.getVersions())) {
					holder.serviceText.setVisibility(View.GONE);
					holder.arrowIcon.setVisibility(View.GONE);
					holder.versionText.setVisibility(View.VISIBLE);
					holder.versionText.setText("检测到新版本");
				} else {
					holder.versionText.setVisibility(View.VISIBLE);
					holder.serviceText.setVisibility(View.GONE);
					holder.arrowIcon.setVisibility(View.GONE);
					holder.versionText.setText("V " + getVersionName());
				}
			} else {
				holder.versionText.setVisibility(View.VISIBLE);
				holder.serviceText.setVisibility(View.GONE);
				holder.arrowIcon.setVisibility(View.GONE);
				holder.versionText.setText("V " + getVersionName());
			}
		} else {
			holder.arrowIcon.setVisibility(View.VISIBLE);
			holder.serviceText.setVisibility(View.GONE);
			holder.versionText.setVisibility(View.GONE);
		}

		// The click selector background is set again on every bind.
		view.setBackgroundResource(R.drawable.all_click_background_celector);
		return view;

	}

	/**
	 * Replaces the list reference and asks the attached list to redraw.
	 */
	public void setItems(List<Map<String, Object>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Reads this app's PackageInfo on each call, and getView calls it each time the version row is
	 * bound.
	 */
	private int getVersionCode() {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
		/**
		 * Same lookup as getVersionCode, returning the version name string used after "V ".
		 */
		private String getVersionName(){
			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
				versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			return versionName;
		}


	class PersonalMenuHolder {
		ImageView menuIcon;
		ImageView arrowIcon;
		TextView titleText;
		TextView versionText;
		TextView serviceText;
		View bigTopLine;
		View smallLine;
		View bigLine;
		View spacerView;
		CircleImageView inviteIcon;
	}


}
