/*
 * Builds a mixed list of fixed rows and store cards. Position 0 is a header with search, more and
 * activity buttons. Position 1 is a recommend block with three rotating banner images. Position 2
 * is an empty row, and every later position is a store card filled from storeList. The item count
 * is the size of storeList, so its first three entries hold the fixed rows and are never shown as
 * stores. Clicks go through ItemClickListener to OnStoreActionListener. A Handler runs
 * bannerRunnable to reload and animate the banners every 3 seconds.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.List;

public class StoreListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements EntranceAdapter.OnEntranceClickListener{

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_RECOMMEND = 1;
    private static final int TYPE_THIRD = 2;
    private static final int TYPE_STORE = 3;
    /**
     * This is not a view type. It is the action passed when the recommend block is tapped.
     */
    private static final int TYPE_EXTRA = 4;
    /**
     * Indexed by adapter position, so entries 0 to 2 are never shown as stores.
     */
    private ArrayList<StoreInfoEntity> storeList ;
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private OnStoreActionListener listener;
    /**
     * These point to the banner views of the most recently bound recommend holder. bannerRunnable
     * and the animation chain draw into them.
     */
    private ImageView bannerImage1, bannerImage2, bannerImage3;

    public void setOnStoreActionListener(OnStoreActionListener listener){
        this.listener  = listener;
    }

    /**
     * The image loader and options are set up once here and shared by every row.
     */
    public StoreListAdapter2(Context context){

        this.context = context;
        inflater = LayoutInflater.from(context);
        initLoaders();
    }

    /**
     * Loading, an empty URL and a failure all show the same placeholder. Images are cached in
     * memory and on disk and fade in over 300 ms.
     */
    private void initLoaders(){
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.souvideo_default)
                .showImageOnLoading(R.drawable.souvideo_default)
                .showImageForEmptyUri(R.drawable.souvideo_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    /**
     * Replaces the list and redraws every row, including the fixed ones.
     */
    public void setStoreList(ArrayList<StoreInfoEntity> storeList){

        this.storeList = storeList;
        notifyDataSetChanged();
    }
    public ArrayList<StoreInfoEntity> getStoreList() {
        return storeList;
    }

    @Override
    public int getItemCount() {
        // Every entry counts, including the first three positions that show fixed rows. With fewer
        // than four entries, no store card appears.
        return storeList != null? storeList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only returns the four types handled below, so a holder is always
        // created.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){

            case TYPE_HEADER:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.nearby_one, null));
                break;

            case TYPE_RECOMMEND:
                holder = new RecommendViewHolder(inflater.inflate(R.layout.nearby_two, null));
                break;

            case TYPE_THIRD:
                holder = new ThirdViewHolder(inflater.inflate(R.layout.nearby_third, null));
                break;

            case TYPE_STORE:
                holder = new StoreViewHolder(inflater.inflate(R.layout.adapter_storelist_view, null));
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The view type comes only from the position, so each case knows which holder class to
        // cast to.
        int type = getItemViewType(position);
        switch (type){

            case TYPE_HEADER:
                HeaderViewHolder head = (HeaderViewHolder) holder;
                // The actions are 0 for search, 1 for more and 2 for activity. A tap on more goes
                // to onMoreClick instead of onAction.
                head.searchButton.setOnClickListener(new ItemClickListener(position, TYPE_HEADER, holder));
                head.moreButton.setOnClickListener(new ItemClickListener(position, 1, holder));
                head.activityButton.setOnClickListener(new ItemClickListener(position, 2, holder));
                break;

            case TYPE_RECOMMEND:
                // The recommend row reads from the static FastStoreParser.homeEntries at this
                // row's position, 1, not from storeList.
                String recom_con=FastStoreParser.homeEntries.get(position).recom_icon;
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                imageLoader.displayImage(recom_con, recommendViewHolder.iconImage ,displayOptions);
                recommendViewHolder.titleText.setText(FastStoreParser.homeEntries.get(position).recom_name);
                recommendViewHolder.hintText.setText(FastStoreParser.homeEntries.get(position).sou_desc);
                // Tapping the block reports action TYPE_EXTRA, 4, through onAction.
                recommendViewHolder.noStoreLayout.setOnClickListener(new ItemClickListener(position, TYPE_EXTRA, holder));
                bannerImage1 = recommendViewHolder.entranceImage1;
                bannerImage2 = recommendViewHolder.entranceImage2;
                bannerImage3 = recommendViewHolder.entranceImage3;
                // The last entry whose type is "2" supplies the banner URLs. If no entry matches,
                // bannerUrls keeps its earlier value.
                for(int index = 0; index < FastStoreParser.homeEntries.size(); index++){
                    if("2".equals(FastStoreParser.homeEntries.get(index).type))
                        bannerUrls = FastStoreParser.homeEntries.get(index).newest_avatar;
                }
                // Removing first keeps only one rotation queued after repeated binds. A delay of 0
                // starts it on the next pass of the message loop.
                handler.removeCallbacks(bannerRunnable);
                handler.postDelayed(bannerRunnable,0);
                break;

            case TYPE_THIRD:
                break;

            case TYPE_STORE:

                // Store rows index storeList by adapter position directly, so position 3 shows
                // storeList.get(3).
                StoreInfoEntity store  = storeList.get(position);
                if(store != null){

                    // The logo, name, distance, minimum order, hours and address all come straight
                    // from the entity as text.
                    imageLoader.displayImage(store.getDriver_avatar(),   ((StoreViewHolder)holder).logoImage, displayOptions);
                    ((StoreViewHolder)holder).nameText.setText(store.getName());
                    ((StoreViewHolder)holder).distanceText.setText("距离："+ store.getDistance());
                    ((StoreViewHolder)holder).salesText.setText("￥"+store.getLeast_price()+"起送");
                    ((StoreViewHolder)holder).businessTimeText.setText(store.getBusiness_time());
                    ((StoreViewHolder)holder).addressText.setText(store.getStoreAddress());
                    // The status background drawable is changed in place. A status outside 1 to 4
                    // hides the status view.
                    GradientDrawable myGrad = (GradientDrawable) ((StoreViewHolder)holder).statusText.getBackground().mutate();
                    ((StoreViewHolder)holder).statusText.setVisibility(View.VISIBLE);
                    // Statuses 1 and 4 both show as open, with white text on orange. Status 2
                    // shows resting in grey, and status 3 shows preparing to open on blue. The
                    // background is mutated first, so recoloring one row does not change the
                    // drawable that other rows share.
                    if (TextUtils.equals(store.getStore_status(), "1") || TextUtils.equals(store.getStore_status(), "4")) {//营业中

                        ((StoreViewHolder)holder).statusText.setTextColor(context.getResources().getColor(R.color.white));
                        myGrad.setColor(context.getResources().getColor(R.color.orange));
                        ((StoreViewHolder)holder).statusText.setText("营业中");

                    } else if (TextUtils.equals(store.getStore_status(), "2")) {//休息中

                        ((StoreViewHolder)holder).statusText.setText("休息中");
                        ((StoreViewHolder)holder).statusText.setTextColor(context.getResources().getColor(R.color.sex));
                        myGrad.setColor(Color.parseColor("#E6E6E6"));
                    }else if(TextUtils.equals(store.getStore_status(), "3")){

                        ((StoreViewHolder)holder).statusText.setTextColor(context.getResources().getColor(R.color.white));
                        myGrad.setColor(context.getResources().getColor(R.color.bule1));
                        ((StoreViewHolder)holder).statusText.setText("筹备开业");
                    }else{
                        ((StoreViewHolder)holder).statusText.setText("");
                        ((StoreViewHolder)holder).statusText.setVisibility(View.GONE);
                    }

                    ((StoreViewHolder)holder).listLayout.setOnClickListener(new ItemClickListener(position, TYPE_STORE, holder));

                }
                break;
        }

    }

    /**
     * Holds the position, action and holder captured at bind time. onClick picks the callback by
     * the clicked view's id, so one class serves every row type.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;
        private int action;
        private RecyclerView.ViewHolder holder;

        public ItemClickListener(int position, int action, RecyclerView.ViewHolder holder){

            this.position = position;
            this.action = action;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.list_ll://商家店面列表

                    if(listener != null){
                        listener.onAction(position, action);
                    }
                    break;

                case R.id.noStoreHomePageRl:

                    if(listener != null){
                        listener.onAction(position, action);
                    }
                    break;
                case R.id.no_store_activicenter_imgbtn: //活动中心

                    if(listener != null){
                        listener.onAction(position, action);
                    }
                    break;
                // Gives the header holder to the listener so it can reach its views. The cast
                // holds because this listener is only set on the header's more button.
                case R.id.no_store_home_more_rl:     //查看更多

                    if(listener != null){
                        listener.onMoreClick((HeaderViewHolder)holder);
                    }
                    break;
                case R.id.no_store_home_sear_rl:     //搜索

                    if(listener != null){
                        listener.onAction(position, action);
                    }
                    break;
            }
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 只有店面列表使用
     */
    private class StoreViewHolder extends RecyclerView.ViewHolder {

        private ZQImageViewRoundOval logoImage;
        private TextView nameText;
        private TextView distanceText;
        private TextView businessTimeText;
        private TextView addressText;
        private TextView salesText;
        private TextView statusText;
        private LinearLayout listLayout;

        public StoreViewHolder(View itemView) {
            super(itemView);

            logoImage = (ZQImageViewRoundOval) itemView.findViewById(R.id.store_img);
            listLayout = (LinearLayout) itemView.findViewById(R.id.list_ll);
            // The rounding is set once per holder, because it does not change from store to store.
            // The 5 dp radius is converted to pixels for the screen.
            logoImage.setType(1);
            logoImage.setRoundRadius(ScreenUtil.dpToPx(context, 5.0F));
            nameText = (TextView) itemView.findViewById(R.id.store_name);
            distanceText = (TextView) itemView.findViewById(R.id.location_distance);
            businessTimeText = (TextView) itemView.findViewById(R.id.business_time);
            salesText = (TextView) itemView.findViewById(R.id.sales_tv);
            addressText = (TextView) itemView.findViewById(R.id.business_address);
            statusText = (TextView) itemView.findViewById(R.id.store_status);
        }
    }

    private class ThirdViewHolder extends RecyclerView.ViewHolder {

        public ThirdViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Starts at -1, so the first run shows URLs 0, 1 and 2. Each run moves it on by three.
     */
    int bannerIndex = -1;
    /**
     * Set during the recommend bind. If it is null or empty, bannerRunnable returns without
     * rescheduling, which ends the rotation.
     */
    List<String> bannerUrls = null;
    /**
     * A Handler created this way runs its runnables on the thread that built the adapter. That
     * must be the UI thread, because the runnables touch views.
     */
    Handler handler = new Handler();
    private class RecommendViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout noStoreLayout;
        private ImageView iconImage;
        private TextView titleText;
        private TextView hintText;
        private ImageView entranceImage1, entranceImage2, entranceImage3;



        public RecommendViewHolder(View itemView) {
            super(itemView);
            noStoreLayout  = (RelativeLayout) itemView.findViewById(R.id.noStoreHomePageRl);
            iconImage = (ImageView) itemView.findViewById(R.id.noStorHomeSouLvIcon);
            titleText = (TextView) itemView.findViewById(R.id.noStoreHomeSouLvNameTv);
            hintText = (TextView) itemView.findViewById(R.id.noStoreHomeSouLvHintTv);
            entranceImage1 = (ImageView) itemView.findViewById(R.id.entrancImage1);
            entranceImage2 = (ImageView) itemView.findViewById(R.id.entrancImage2);
            entranceImage3 = (ImageView) itemView.findViewById(R.id.entrancImage3);
            // Restarts the rotation when the row comes back into the window and stops it when the
            // row leaves. Without this, the handler would keep loading images into a hidden row.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.removeCallbacks(bannerRunnable);
                    handler.post(bannerRunnable);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacks(bannerRunnable);
                }
            });


        }
    }


    //每3秒轮换三张入口图片
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {

            // With no URLs the runnable returns before rescheduling, so the loop stops until
            // something posts it again.
            if(bannerUrls==null || bannerUrls.size()<=0){
                return;
            }
            int bannerSize = bannerUrls.size();
            bannerIndex += 1;
            // Indices wrap around the list. With 4 URLs, the first run shows 0, 1, 2 and the next
            // shows 3, 0, 1. With 2 URLs, the first run shows 0, 1, 0.
            int index1 = bannerIndex % bannerSize;
            imageLoader.displayImage(bannerUrls.get(index1), bannerImage1);
            animateBannerOne(bannerImage1);

            bannerIndex += 1;
            int index2 = bannerIndex % bannerSize;
            imageLoader.displayImage(bannerUrls.get(index2), bannerImage2);
            animateBannerTwo(bannerImage2);

            bannerIndex += 1;
            int index3 = bannerIndex % bannerSize;
            imageLoader.displayImage(bannerUrls.get(index3), bannerImage3);
            animateBannerThree(bannerImage3);

            // Reschedules itself every 3000 ms until a detach, a rebind or an empty list removes
            // or ends it.
            handler.postDelayed(bannerRunnable, 3000);
        }
    };

    /**
     *   搜索，活动中心
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{

        private ImageView searchButton;
        public ImageView moreButton;
        private ImageView activityButton;
        public RelativeLayout titleLayout;

        /**
         * Every view is looked up by id once. onBindViewHolder sets their listeners on each bind.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            searchButton = (ImageView) itemView.findViewById(R.id.no_store_home_sear_rl);
            moreButton = (ImageView) itemView.findViewById(R.id.no_store_home_more_rl);
            activityButton = (ImageView) itemView.findViewById(R.id.no_store_activicenter_imgbtn);
            titleLayout  = (RelativeLayout) itemView.findViewById(R.id.no_store_title);
        }
    }

    /**
     * 商家列表监听事件
     *
     */
    public interface OnStoreActionListener{

        /**
         * The action is the row type or the header button number set at bind time, for the caller
         * to tell taps apart.
         */
        public void onAction(int position, int action);
        public void onItemClick(View v, int position);
        public void onMoreClick(HeaderViewHolder holder);
    }

    @Override
    public int getItemViewType(int position) {

        // Positions are fixed: 0, 1 and 2 are the special rows, and every later position is a
        // store.
        if(position == 0){

            return TYPE_HEADER;
        }else if(position == 1){
            return TYPE_RECOMMEND;
        }else if(position == 2){
            return TYPE_THIRD;
        }else{
            return TYPE_STORE;
        }

    }

    /**
     * When this animation ends it starts banner two again. run has already started all three, so
     * banners two and three can play a second time in each cycle.
     */
    private void animateBannerOne(ImageView img){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_home_souchat);
        img.setAnimation(anim);
        anim.start();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                animateBannerTwo(bannerImage2);

            }
        });
    }
    /**
     * When this animation ends it starts banner three, which continues the chain from banner one.
     */
    private void animateBannerTwo(ImageView img){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_home_souchat);
        img.setAnimation(anim);
        anim.start();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
                animateBannerThree(bannerImage3);
            }
        });
    }
    /**
     * The last link in the chain: its end starts nothing more.
     */
    private void animateBannerThree(ImageView img){
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_home_souchat);
        img.setAnimation(anim);
        anim.start();
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {

            }
            @Override
            public void onAnimationEnd(Animation arg0) {
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        if(null!=listener){
            listener.onItemClick(v, position);
        }
    }
}
