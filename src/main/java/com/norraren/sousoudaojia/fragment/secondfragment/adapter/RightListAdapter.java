/*
 * Binds ThirdDataBean items from NewSecondSerivceModel to list rows showing an image, a name and a
 * recommend marker. The constructor takes the ImageLoader singleton and builds the display options
 * once. getView reuses a RightViewHolder, loads the item's image and sets its item text. It then
 * switches both the marker icon and the select frame's background on is_recommend.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.NewSecondSerivceModel;

import java.util.List;

public class RightListAdapter extends BaseAdapter {

    private static final String TAG = "TestAdapter";

    private List<NewSecondSerivceModel.DataBean.ThirdDataBean> items;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private Context context;

    public RightListAdapter(Context context, List<NewSecondSerivceModel.DataBean.ThirdDataBean> items) {
        this.context = context;
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        initOptions();
    }

    /**
     * 初始化图片属性
     */
    private void initOptions() {
        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving bitmap
        // memory. default_img is shown while loading, for an empty uri and when loading fails.
        // Loaded images are cached both in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showStubImage(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img).cacheInMemory(true)
                .cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, while getItem indexes the list without that guard.
        return items == null ? 0 : items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        RightViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.second_list_rlight_item, null);
            viewHolder = new RightViewHolder();
            viewHolder.image = (ImageView) convertView
                    .findViewById(R.id.rightitem_imageview);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.right_tv);
            viewHolder.gridLayout = (LinearLayout) convertView
                    .findViewById(R.id.gridview_item);
            viewHolder.recommendIcon = (ImageView) convertView
                    .findViewById(R.id.right_up_image);
            viewHolder.selectLayout = (LinearLayout) convertView
                    .findViewById(R.id.kuang_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RightViewHolder) convertView.getTag();
        }
        // The ImageView carries the URL of the item it was last bound to as its tag.
        viewHolder.image.setTag(items.get(position).getImage());

        // getImage must not return null, because equals is called on it. The load runs on every
        // bind, so a recycled row switches to the new item's image.
        if (items.get(position).getImage().equals(viewHolder.image.getTag())) {
            imageLoader.displayImage(items.get(position).getImage(),
                    viewHolder.image, displayOptions);
        }
        viewHolder.nameText.setText(items.get(position).getItem());
        // is_recommend is compared as a string: "1" shows the icon and the framed selector
        // background, and any other value hides the icon and uses the plain selector. Both
        // branches set both views, so a recycled row never keeps the previous item's state.
        if (items.get(position).getIs_recommend().equals("1")) {
            viewHolder.recommendIcon.setVisibility(View.VISIBLE);
            viewHolder.selectLayout.setBackgroundResource(R.drawable.gv_one_selector_kuang);
        } else {
            viewHolder.recommendIcon.setVisibility(View.GONE);
            viewHolder.selectLayout.setBackgroundResource(R.drawable.gv_one_selector);
        }

        return convertView;
    }

    private class RightViewHolder {

        LinearLayout gridLayout;
        TextView nameText;
        LinearLayout selectLayout;
        ImageView image;
        ImageView recommendIcon;
    }

}
