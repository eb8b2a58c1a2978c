/*
 * Builds ViewPager pages that show one user card per map entry: avatar, name, age, a sex-coloured
 * badge, a star-sign chip and distance. Each page is inflated fresh in instantiateItem, added to
 * the pager container, and returned as its own key; destroyItem removes it. Images load through
 * the shared ImageLoader with options built once in the constructor. Avatar taps go through
 * UserCardClickListener to the MapCardListener, which must be set with setListener before the user
 * can click.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.TopicClassEntity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

public class MapCardAdapter extends PagerAdapter {

    private Context context;
    /**
     * Each entry is keyed by strings such as "avatar", "name", "age", "sex", "vargo",
     * "vargo_color" and "distance". The values are read as Strings except distance.
     */
    private List<HashMap<String, Object>> dataList;
    private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;// 图片显示设置
    private MapCardListener listener;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The list is stored by reference, so later edits to it show on the next instantiateItem once
     * the pager is notified.
     */
    public MapCardAdapter(List<HashMap<String, Object>> list, Context context){
        this.dataList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        initDisplayOptions();
    }

    public void setListener(MapCardListener listener){
        this.listener = listener;
    }

    /**
     * 初始化图片加载、显示配置
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.goods_default) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.goods_default) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .imageScaleType(ImageScaleType.EXACTLY) // 图片以合适的尺寸来缩放到控件显示的大小
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .showImageOnLoading(R.drawable.goods_default) // 设置图片在下载期间显示的图片
                .displayer(new FadeInBitmapDisplayer(300)) // 设置图片显示方式（渐变动画显示）
                .build();// 创建配置过得DisplayImageOption对象
    }

    /**
     * 设置数据源
     */
    public void setData(List<HashMap<String, Object>> list) {
        // Only swaps the reference. The caller must call notifyDataSetChanged for the pager to
        // rebuild.
        this.dataList = list;
    }

    /**
     * 获取数据源
     */
    public List<HashMap<String, Object>> getData() {
        return dataList;
    }
    @Override
    public int getCount() {
        // A null or empty list both yield zero pages.
        return dataList == null || dataList.size() <=0? 0:dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View v = inflater.inflate(R.layout.cardview_adapter_item, viewGroup, false);

        TextView name = (TextView) v.findViewById(R.id.id_user_name);
        ZQImageViewRoundOval imageView = (ZQImageViewRoundOval) v.findViewById(R.id.head_img);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)imageView.getLayoutParams();
        // Image height is 80% of screen width plus 5 dp. The integer division runs first: a 1080
        // px width gives 1080/10*8 = 864, plus dp(5). The params object is changed in place before
        // the view is added, so the first layout uses it.
        lp.height = ScreenUtil.getScreenWidth(context)/10*8+ScreenUtil.dpToPx(context, 5);
        imageView.setType(1);
        imageView.setRoundRadius(ScreenUtil.dpToPx(context,7));
        TextView ageTv = v.findViewById(R.id.id_age);
        RelativeLayout ageSexRel = v.findViewById(R.id.id_age_rel);
        TextView constellationTv = v.findViewById(R.id.constellation_tv);
        TextView distanceTv = v.findViewById(R.id.distance_tv);


        // A null entry leaves the freshly inflated views at their layout defaults, but still gets
        // a click listener.
        final HashMap<String,Object> dataMap = dataList.get(position);
        if (dataMap!=null){
            imageLoader.displayImage((String)dataMap.get("avatar"), imageView, displayOptions);
            name.setText((String)dataMap.get("name"));
            //性别年龄
            ageTv.setText((String)dataMap.get("age"));
            // "sex" must be present. Exactly "1" selects the blue background, and any other value
            // selects pink.
            if (((String) dataMap.get("sex")).equals("1")){
                ageSexRel.setBackgroundResource(R.drawable.blue_background);
            }else{
                ageSexRel.setBackgroundResource(R.drawable.pink_background);
            }
            constellationTv.setText((String) dataMap.get("vargo"));
            // mutate gives this chip its own drawable state, so recolouring one card does not
            // change the chip on other cards inflated from the same resource.
            GradientDrawable mDrawableRoot = (GradientDrawable) constellationTv.getBackground().mutate();
            // The stored colour lacks the leading '#', so for example "FF3676" becomes "#FF3676".
            // A malformed value makes parseColor throw IllegalArgumentException.
            mDrawableRoot.setColor(Color.parseColor("#"+ dataMap.get("vargo_color")));//内部填充颜色
            // A zero stroke width means no visible border is drawn.
            mDrawableRoot.setStroke(0, context.getResources().getColor(android.R.color.white));//边框粗细及颜色
            mDrawableRoot.setCornerRadius(ScreenUtil.dpToPx(context,10));//椭圆形
            // Concatenation with "" accepts any value type, and a missing distance is shown as the
            // text "null".
            distanceTv.setText(dataMap.get("distance")+"");
        }

        // Action 1 is the card-tap path, which forwards the whole entry to onCardClick.
        imageView.setOnClickListener(new UserCardClickListener(dataMap,1));

        viewGroup.addView(v);
        return v;
    }

    /**
     * 拼接标签名称，以逗号分隔
     */
    private String buildTagString(HashMap<String,Object> map){
        // Expects "tagList" to hold a List of TopicClassEntity. Each icon name is followed by a
        // comma, so two tags "a" and "b" give "a,b,".
        List<TopicClassEntity> list = (List<TopicClassEntity>) map.get("tagList");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i ++){
            sb.append(list.get(i).getIconName()+",");
        }
        return sb.toString();
    }

    /**
     * 为标签布局设置标签
     */
    private void setupTags(TagFlowLayout tagFlowLayout,final List<TopicClassEntity> myList, String string) {

        // String.split drops trailing empty strings, so "a,b," yields two tags. Tag position pos
        // is also used to index myList, so when myList is non-empty it needs at least as many
        // entries as there are tags.
        tagFlowLayout.setAdapter(new TagAdapter<String>(string.split(","))
        {
            @Override
            public View getView(FlowLayout parent, int pos, String t)
            {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(
                            R.layout.tag_tv_item, tagFlowLayout, false);
                    GradientDrawable mDrawableRoot = (GradientDrawable) tv.getBackground();
                    mDrawableRoot.setColor(Color.parseColor("#ffffff"));//内部填充颜色
                    // With an empty myList, tags keep the layout's default stroke and text colour,
                    // over a white fill.
                    if (myList.size() > 0){
                        mDrawableRoot.setStroke(2, Color.parseColor(myList.get(pos).getTextcolor()));//边框粗细及颜色
                        tv.setTextColor(Color.parseColor(myList.get(pos).getTextcolor()));
                    }
                    tv.setText(t);

                return tv;
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        viewGroup.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == o;
    }
    public interface MapCardListener{
        /**
         * The state argument is the already flipped value, either "0" or "1".
         */
        public void onToggleClick(HashMap<String, Object> contentMap,Button toggleBtn,String state,int position);
        public void onCardClick(HashMap<String, Object> contentMap);
    }

    private class UserCardClickListener implements View.OnClickListener {
        private HashMap<String, Object> data;
        private Button button;
        private String state;
        private int position;
        /*
         * 点击动作类型：1 为卡片点击，2 为状态切换
         */
        private int action;

        /**
         * Used for card taps. button, state and position stay at their defaults.
         */
        public UserCardClickListener(HashMap<String, Object> data,int action){
            this.data = data;
            this.action = action;
        }

        public UserCardClickListener(HashMap<String, Object> data,Button button,int action,String state,int position){
            this.data = data;
            this.button = button;
            this.action = action;
            this.state = state;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            switch (action) {
                case 1:
                    listener.onCardClick(data);
                    break;
                case 2:
                    // The state flips on every click, and the new value reaches onToggleClick only
                    // when ScreenUtil.isFastClick returns false.
                    if (state.equals("0")){
                        state = "1";
                    }else{
                        state = "0";
                    }
                    if(!ScreenUtil.isFastClick()){
                        listener.onToggleClick(data,button,state,position);
                    }
                    break;
            }
        }
    }

}
