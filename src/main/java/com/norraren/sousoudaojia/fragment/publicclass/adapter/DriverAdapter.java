/*
 * Binds driver records, one string map per row, to driver_item rows: a name (masked when it is a
 * phone number), an order count, a star rating from "score", a distance text, a company name and
 * two images. The images are loaded asynchronously by Universal Image Loader's shared ImageLoader.
 * The constructor builds two option sets once: the service icon falls back to major_orange and the
 * avatar to driver_default. The list passed to the constructor is kept by reference, so a caller
 * that changes it must call notifyDataSetChanged for the rows to update.
 */
package com.norraren.sousoudaojia.fragment.publicclass.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.baseutils.view.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DriverAdapter extends BaseAdapter {
    /**
     * Must not be null, because getCount and getItem call it directly.
     */
    private List<LinkedHashMap<String, String>> drivers;
    LayoutInflater inflater;
    private Context context;
    /**
     * Shared by every getView call. It only holds the holder of the row currently being bound.
     */
    ViewHolder holder;
    AppPrefs driverInfo;
    /**
     * The library singleton. The library requires it to be initialised with a configuration before
     * displayImage is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions iconOptions;
    private DisplayImageOptions avatarOptions;


    public DriverAdapter(List<LinkedHashMap<String, String>> drivers, Context context) {
        this.context = context;
        this.drivers = drivers;
        inflater = LayoutInflater.from(context);
        initOptions();
    }

    /**
     * Both option sets cache in memory and on disk, decode as RGB_565 (2 bytes per pixel instead
     * of 4), scale EXACTLY, respect EXIF orientation and fade in over 300 ms. Each shows its
     * placeholder while loading, for an empty URL and on failure.
     */
    private void initOptions() {
        iconOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.major_orange)
                .showImageOnFail(R.drawable.major_orange)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.major_orange)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.driver_default)
                .showImageOnFail(R.drawable.driver_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.driver_default)
                .displayer(new FadeInBitmapDisplayer(300)).build();

    }


    @Override
    public int getCount() {
        drivers.size();
        return drivers.size();
    }

    @Override
    public Object getItem(int position) {
        return drivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is kept as the view's tag, so recycled rows reuse their looked-up views.
        if (convertView == null) {
            holder = new ViewHolder();


            convertView = inflater.inflate(R.layout.driver_item, null);
            holder.logoView = (CircleImageView) convertView.findViewById(R.id.driver_logo_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.driver_name);
            holder.orderCountView = (TextView) convertView.findViewById(R.id.tv_DriverOrder_num);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.DriverRating_tv);

            holder.distanceView = (TextView) convertView.findViewById(R.id.middle_tv);
            holder.majorIconView = (ImageView) convertView.findViewById(R.id.iv_major);
            holder.companyView = (TextView) convertView.findViewById(R.id.tv_company_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // name must not be null. Spaces are stripped for the phone check and the masking.
        String name = drivers.get(position).get("name");
        // "138 0000 1111" is stripped to "13800001111", matches, and is shown as "138****1111". A
        // name that does not match is shown unchanged, spaces included.
        if (!isPhoneNumber(name.replace(" ",""))) {
            holder.nameView.setText(name);
        } else {
            name = name.replace(" ", "");
            String phone = name.substring(0, 3) + "****" +
                    name.substring(7, name.length());
            holder.nameView.setText(phone);
        }

        holder.orderCountView.setText(drivers.get(position).get("order_num"));
        // score must be a whole-number string: "4" gives 4 stars, but "4.5" or a missing key
        // throws NumberFormatException.
        holder.ratingBar.setRating(Integer.valueOf(drivers.get(position).get("score")));

        holder.distanceView.setText(drivers.get(position).get("apartkm"));
        // The library keys each load to its ImageView, so a recycled row's new request replaces
        // the earlier one. An empty or null URL shows the placeholder.
        imageLoader.displayImage(drivers.get(position).get("service_icon"), holder.majorIconView, iconOptions);
        holder.companyView.setText(drivers.get(position).get("company_name"));

        imageLoader.displayImage(drivers.get(position).get("headimg"), holder.logoView, avatarOptions);
        return convertView;
    }


    /**
     * 判断是否是手机号
     */
    public boolean isPhoneNumber(String phoneNumber) {
        // Accepts exactly 11 digits that start with 1 followed by 3, 4, 5, 7 or 8. The pattern is
        // compiled on every call.
        Pattern p = Pattern.compile("^1[34578][0-9]{9}$");
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }


    class ViewHolder {
        CircleImageView logoView;
        TextView nameView, orderCountView, distanceView;
        RatingBar ratingBar;
        ImageView majorIconView;
        TextView companyView;
    }

}
