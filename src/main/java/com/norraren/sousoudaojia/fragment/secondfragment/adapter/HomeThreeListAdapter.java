/*
 * A list adapter for third-level home entries, where each row shows a name and, when the entry has
 * an image address, an icon loaded through Universal Image Loader. getView binds a row, highlights
 * the row stored in selectedPosition, then measures the row and records its width under its
 * position in itemWidths, which setItems clears and getItemWidths exposes. onItemClick picks one
 * of three outcomes for an entry: the "滴滴出行" entry opens the DiDi web page with the user's phone,
 * an entry with status "1" opens SpecialThirhActivity with the constructor's twoType, twoItem and
 * url, and any other entry becomes the selected row. onItemClick does not refresh the list itself,
 * so the highlight appears on the next redraw.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.secondfragment.activity.SpecialThirhActivity;
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeThreeListAdapter extends BaseAdapter{

    public AppPrefs userSession;
	private Context context;
	/**
	 * Starts empty so getCount is 0 before setItems; setItems then replaces it with the caller's
	 * list by reference.
	 */
	private List<HomeClassifyinfoEntityGsonA> items = new ArrayList<>();
	/**
	 * -1 matches no valid position, so no row is highlighted until onItemClick stores one.
	 */
	private int selectedPosition = -1;
	/**
	 * Overwritten on every getView call, so it holds only the width of the row bound most
	 * recently.
	 */
	public int itemWidth = -1;
	/**
	 * Indexed by row position: entry i is the last measured width of row i, and 0 for rows not yet
	 * bound since the last setItems.
	 */
	private List<Integer> itemWidths = new ArrayList<>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
    private AppPreferences appSettings;
    private String twoType;
    private String twoItem;
    private String url;

	public HomeThreeListAdapter(Context context,String twoItem,String twoType,String url) {
		this.context = context;
        this.twoItem = twoItem;
        this.twoType = twoType;
        this.url = url;
		initDisplayOptions();
        userSession = AppPrefs.getInstance(context);
        appSettings = AppPreferences.getInstance(context);
	}

	private void initDisplayOptions()
	{
		// The same loading drawable is shown while loading, for an empty address and on failure;
		// RGB_565 uses 2 bytes per pixel instead of 4, and images fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.new_home_threelist_loading).showImageOnFail(R.drawable.new_home_threelist_loading)
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.considerExifParams(true)
                .showImageOnLoading(R.drawable.new_home_threelist_loading)
				.displayer(new FadeInBitmapDisplayer(300))
				.build(); // 创建配置过得DisplayImageOption对象
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)

    {

        ItemViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_newhome_three_list_item,null);
            viewHolder = new ItemViewHolder();
            viewHolder.nameText = (TextView)convertView.findViewById(R.id.new_home_three_item_text);
            viewHolder.iconImage = (ImageView)convertView.findViewById(R.id.new_home_three_item_image);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.new_home_three_item_linear);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ItemViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(items.get(position).getItem());
        // The icon is tagged with the entry's name and the check below compares against that tag,
        // so when the name is null no image load is started.
        viewHolder.iconImage.setTag(items.get(position).getItem());

        // A null or empty image address hides the icon entirely.
        if(!TextUtils.isEmpty(items.get(position).getImage())){

            if(viewHolder.iconImage.getTag()!= null && viewHolder.iconImage.getTag().equals(items.get(position).getItem())){
                imageLoader.displayImage(items.get(position).getImage(),viewHolder.iconImage,displayOptions);
            }
            // An image value of "1" hides the icon, even though displayImage has already been
            // called with that value above.
            if("1".equals(items.get(position).getImage())){
                viewHolder.iconImage.setVisibility(View.GONE);
            }else{
                viewHolder.iconImage.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.iconImage.setVisibility(View.GONE);
        }

        //设置列表中选中项的状态
        Log.i("zxj","position--------"+position);
        Log.i("zxj","selectedPosition--------"+selectedPosition);
        if (selectedPosition == position) {
            // The selected row gets the click background unless it is the "滴滴出行" entry with status
            // "1"; in that case no background is set on this pass.
            if(!"滴滴出行".equals(items.get(position).getItem()) || !"1".equals(items.get(position).getStatus())){
                viewHolder.iconImage
                        .setBackgroundResource(R.drawable.new_home_list_click_background);
                viewHolder.container
                        .setBackgroundResource(R.drawable.new_home_list_click_background);
            }

        } else {
            // Every unselected row is reset to white, because a recycled view may still carry the
            // highlight from the row it showed before.
            viewHolder.iconImage.setBackgroundColor(context.getResources().getColor(R.color.title_white));
            viewHolder.container.setBackgroundColor(context.getResources().getColor(R.color.title_white));
        }
        // measure(0, 0) passes UNSPECIFIED specs, so the width recorded is the row's natural
        // content width, not a width assigned by the parent.
        convertView.measure(0,0);
        itemWidth = convertView.getMeasuredWidth();
        // The width is stored at the row's position, so redraws overwrite rather than append.
        while (itemWidths.size() <= position) {
            itemWidths.add(0);
        }
        // For example, if position 3 is bound first on an empty list, the loop pads indexes 0–3
        // with 0 and the width is stored at index 3.
        itemWidths.set(position, itemWidth);
        return convertView;
    }

	class ItemViewHolder {
		TextView nameText;
		ImageView iconImage;
        LinearLayout container;
	}

	public void setItems(List<HomeClassifyinfoEntityGsonA> items) {
		this.items = items;
		// Stored widths belong to the old rows, so they are dropped before the new data is drawn.
		itemWidths.clear();
		notifyDataSetChanged();
	}

	public void onItemClick(int position) {
        // With no entries loaded, the position is stored as the selection without looking up any
        // entry.
        if(items.size()>0) {
            if ("滴滴出行".equals(items.get(position).getItem())) {
                // The session's phone number is the only value passed to the DiDi page, under the
                // key "phone".
                String phone = userSession.getUserPhone();
                HashMap<String, String> dkToken = new HashMap<>();
                dkToken.put("phone", phone);
                DiDiWebActivity.showDDPage(context, dkToken);

            } else if ("1".equals(items.get(position).getStatus())) {
                Intent homeThreeIntent = new Intent(context, SpecialThirhActivity.class);
                // The extra key for twoItem is the lower-case "twoitem", and the receiving
                // activity must read that exact key.
                homeThreeIntent.putExtra("twoType", twoType);
                homeThreeIntent.putExtra("twoitem", twoItem);
                homeThreeIntent.putExtra("url", url);
                context.startActivity(homeThreeIntent);
            } else {
                // Only the stored selection changes here; getView applies the highlight the next
                // time the list redraws.
                selectedPosition = position;

            }
        }else {
            selectedPosition = position;
        }
	}

	/**
	 * Returns the live list, so its contents change as rows are bound or as setItems clears it.
	 */
	public List<Integer> getItemWidths() {
		return itemWidths;
	}
}
