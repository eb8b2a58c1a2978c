/*
 * Binds recommended profiles (RecommendBean.DataBean) to RecyclerView cards whose height is half
 * the screen width. Each card shows an avatar, city, name, view count, status badge, tag text,
 * last value text and a sex icon. Data arrives through updateData, which adopts the caller's list
 * and either refreshes everything for the first page or announces an appended range for later
 * pages. Each bind picks placeholder colours from bgColors through RandomUtil and builds fresh
 * image options, so placeholders vary between binds. Card taps go to the OnItemClickListener with
 * the bound position.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.RecommendBean;
import com.norraren.sousoudaojia.newhome.tagview.TagContainerLayout;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<RecommendBean.DataBean> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;
    private int itemHeight;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Colour resources used as backgrounds and placeholders for avatars. Indexes into this array
     * come from RandomUtil.nextInt(7).
     */
    int [] bgColors = new int[]{R.color.soulive_home_recommend_bg1,R.color.soulive_home_recommend_bg2,
                                R.color.soulive_home_recommend_bg3,R.color.soulive_home_recommend_bg4,
                                R.color.soulive_home_recommend_bg5,R.color.soulive_home_recommend_bg6,
                                R.color.soulive_home_recommend_bg7,R.color.soulive_home_recommend_bg8};

    public RecommendAdapter(Context context){
        this.context = context;
        // Card height in pixels. For example, a 1080-pixel-wide screen gives 540.
        // RecommendViewHolder applies it to each card.
        this.itemHeight = ScreenUtil.getScreenWidth(context)/2;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Empties the current list in place without notifying observers. Because updateData keeps the
     * caller's list by reference, this also empties that caller's list.
     */
    public void clear(){
        items.clear();
    }

    /**
     * Page 1 replaces everything with a full refresh. Later pages expect list to already hold the
     * old rows followed by the new ones: with 20 existing rows and 10 appended, positionStart is
     * 20 and itemCount is 10.
     */
    public void updateData(List<RecommendBean.DataBean> list,int positionStart, int itemCount,int pageNum){
        this.items = list;
        if (pageNum == 1){
            notifyDataSetChanged();
        }else {
            notifyItemRangeInserted(positionStart,itemCount);
        }
    }

    /**
     * Builds new options on every call and also stores them in displayOptions. The failure and
     * empty-URI placeholders each draw their own random colour, and the avatar is drawn with
     * 12-pixel rounded corners.
     */
    private DisplayImageOptions createDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
        .showImageOnFail(bgColors[RandomUtil.nextInt(7)])
        .showImageForEmptyUri(bgColors[RandomUtil.nextInt(7)])
        .cacheOnDisk(true)
        .cacheInMemory(true).
         imageScaleType(ImageScaleType.EXACTLY)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(12))
        .build();
        return displayOptions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_soulive_two_recommend,parent,false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (items != null && items.size()>0){
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
            // A random colour is set first so a recycled card does not keep the previous avatar
            // while the new one loads, since the options set no loading image.
            recommendViewHolder.image.setImageResource(bgColors[RandomUtil.nextInt(7)]);
            imageLoader.displayImage(items.get(position).getAvatar(), recommendViewHolder.image, createDisplayOptions());
            recommendViewHolder.address.setText(items.get(position).getCity());
            recommendViewHolder.nameText.setText(items.get(position).getName());
            recommendViewHolder.haveSeeText.setText(items.get(position).getViews());
            recommendViewHolder.onlineText.setText(items.get(position).getUser_status_name());
            recommendViewHolder.tagText.setText(items.get(position).getTag_data());
            recommendViewHolder.moneyDistanceText.setText(items.get(position).getLast_val());
            // Status "0", "1" and "2" each pick a distinct badge background. Any other value
            // leaves whatever background the recycled view last had.
            if ("0".equals(items.get(position).getUser_status())){
                recommendViewHolder.onlineText.setBackgroundResource(R.drawable.item_newsoulive_recommend_offline);
            }else if ("1".equals(items.get(position).getUser_status())){
                recommendViewHolder.onlineText.setBackgroundResource(R.drawable.item_newsoulive_recommend_online);
            }else if ("2".equals(items.get(position).getUser_status())){
                recommendViewHolder.onlineText.setBackgroundResource(R.drawable.item_newsoulive_recommend_videoing);
            }
            // Only "2" selects the woman icon. Every other value, null included, shows the man
            // icon.
            if ("2".equals(items.get(position).getSex())){
                recommendViewHolder.sexImage.setImageResource(R.drawable.attention_woman_icon);
            }else{
                recommendViewHolder.sexImage.setImageResource(R.drawable.attention_man_icon);
            }
            // The listener captures the bound position. setOnItemClickListener must be called
            // before cards can be tapped, because listener is invoked directly here.
            recommendViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v,position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of a card layout that has a tag container. The view-count background is set
     * to alpha 51 of 255, about 20 percent opaque.
     */
    class OneRecommendViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout layout;
        private ImageView image,sexImage;
        private TextView address, haveSeeText,onlineText,nameText;
        private TagContainerLayout tagContainer;

        public OneRecommendViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout)itemView.findViewById(R.id.item_newsoulive_one_recommend_rl);
            image = (ImageView)itemView.findViewById(R.id.item_newsoulive_one_recommend_image_bag);
            address = (TextView)itemView.findViewById(R.id.item_newsoulive_one_recommend_address);
            haveSeeText = (TextView)itemView.findViewById(R.id.item_newsoulive_one_recommend_havesee_tx);
            haveSeeText.getBackground().setAlpha(51);
            onlineText = (TextView)itemView.findViewById(R.id.item_newsoulive_one_recommend_isline_tx);
            nameText = (TextView)itemView.findViewById(R.id.item_newsoulive_one_recommend_name_tx);
            sexImage = (ImageView)itemView.findViewById(R.id.item_newsoulive_one_recommend_sex_img);
            tagContainer = (TagContainerLayout)itemView.findViewById(R.id.item_newsoulive_one_recommend_flowlayout);
        }
    }


    class RecommendViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout layout;
        private ImageView image, sexImage;
        private TextView address, haveSeeText, onlineText, nameText, tagText,moneyDistanceText;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout)itemView.findViewById(R.id.item_newsoulive_two_recommend_rl);
            // Forces the card height to itemHeight in code, overriding the height the layout
            // declares, so every card is as tall as half the screen width.
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = itemHeight;
            layout.setLayoutParams(params);
            image = (ImageView)itemView.findViewById(R.id.item_newsoulive_two_recommend_image_bag);
            address = (TextView)itemView.findViewById(R.id.item_newsoulive_two_recommend_address);
            haveSeeText = (TextView)itemView.findViewById(R.id.item_newsoulive_two_recommend_havesee_tx);
            onlineText = (TextView)itemView.findViewById(R.id.item_newsoulive_two_recommend_isline_tx);
            nameText = (TextView)itemView.findViewById(R.id.item_newsoulive_two_recommend_name_tx);
            sexImage = (ImageView)itemView.findViewById(R.id.item_newsoulive_two_recommend_sex_img);
            tagText = (TextView)itemView.findViewById(R.id.item_newsoulive_two_recommend_tag_tx);
            moneyDistanceText = (TextView)itemView.findViewById(R.id.item_newsoulive_two_recommend_moneyanddistance_tx);
        }
    }

}
