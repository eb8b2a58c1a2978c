/*
 * Binds a list of orders, each held as a string map, into list rows of three layouts chosen by the
 * map's "type" value: "0" gives the in-progress row, "1" the voice row, and any other value the
 * driver row. getView inflates or reuses a row and caches its views in a holder. It then sets
 * text, colors and visibility from the map's status, cost and driver fields, and attaches an
 * OrderClickListener to each button carrying an action code and the row position. Those listeners
 * start activities for reordering, evaluation and payment, pass deletion to the
 * OnItemActionListener, and drive one shared VoicePlayer whose current row is tracked by
 * playingPosition, isVoicePlaying, audioPath and playingVoiceHolder. Until setData supplies a
 * list, getCount reports zero rows.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunPayOrderActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunerrandsEvaluateActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.EvaluateActivity;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.VoicePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends BaseAdapter {

    
    /**
     * The three type codes are what getItemViewType returns and what both switches in getView
     * select on. ListView keeps a separate recycle pool per type, so each value must be below
     * getViewTypeCount.
     */
    private static final int VIEW_TYPE_UNDERWAY = 0;            // 进行中        
    private static final int VIEW_TYPE_VOICE = VIEW_TYPE_UNDERWAY + 1; // 语音
    private static final int VIEW_TYPE_DRIVER = VIEW_TYPE_VOICE + 1;// 司机
    
    /**
     * One map per order, held by reference as given to setData, and null until then. Rows read
     * keys such as "type", "orderStatus", "order_type", "active_id" and "c_time", and click
     * handlers read it again at tap time.
     */
    private ArrayList<LinkedHashMap<String, String>> dataList;
    private LayoutInflater inflater = null;
    private Activity context;
    /**
     * Holder of the voice row whose icon last showed the playing animation. A later tap on another
     * row uses it to reset that icon to the still image; getView re-points it when the playing row
     * is rebound into a reused view.
     */
    private VoiceViewHolder playingVoiceHolder;
    private OnItemActionListener listener;
    private DisplayImageOptions displayOptions;// 显示图片的配置
    /**
     * Index of the row whose recording was last started; -1 means none. Together with
     * isVoicePlaying it tells onClick whether a tap on a row is a second tap (stop) or a new
     * start.
     */
    private int playingPosition = -1;//正在加载语音的position
    private boolean isVoicePlaying = false;
    /**
     * Reorder taps write the order's driver_type and driver_item here before any activity is
     * opened.
     */
    private AppPrefs userData;//进行中订单点击再来一单要用到的SharePreference
    /**
     * A single player shared by all rows. It is created on the first voice tap and replaced only
     * when a different voicepath is tapped; audioPath keeps the path it was built for.
     */
    private VoicePlayer audioPlayer = null;
    private String audioPath;
    /**
     * Taken from the tapped row's icon after play_sounds_gif is set on it. getView puts the same
     * drawable back on the playing row when that row is rebound, so the animation keeps showing
     * after scrolling.
     */
    private AnimationDrawable voiceAnimation = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * The context is kept as an Activity because the evaluation actions call
     * startActivityForResult on it.
     */
    public OrderListAdapter(Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initDisplayOptions();
        userData = AppPrefs.getInstance(context);
    }

    /**
     * Avatar options: driver_default is shown while loading, for an empty URI and on failure;
     * images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of
     * 4), and faded in over 300 ms.
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.driver_default)
                .showImageOnFail(R.drawable.driver_default).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .showImageOnLoading(R.drawable.driver_default)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Stores the caller's list itself and rebinds every visible row. Passing null leaves the list
     * empty, because getCount then returns 0.
     */
    public void setData(ArrayList<LinkedHashMap<String, String>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public ArrayList<LinkedHashMap<String, String>> getData() {
        return dataList;
    }

    /**
     * Invalidating rebinds all rows, so the voice icons are redrawn from the new index.
     * isVoicePlaying is not changed here, so an icon animates only while that flag is also set and
     * the player reports playing.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        this.notifyDataSetInvalidated();
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With no data this returns Integer 0 instead of a map; otherwise it returns the order map
        // at that index.
        return (dataList == null || dataList.size() == 0) ? 0 : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return dataList == null ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        // The value only needs to be larger than every code getItemViewType can return, which is 0
        // to 2.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Every map must carry a non-null "type", since equals is called on it. For example, "1"
        // maps to VIEW_TYPE_VOICE, while "2" or "" fall to VIEW_TYPE_DRIVER.
        String type = dataList.get(position).get("type");
        if(type.equals("0")){
            return VIEW_TYPE_UNDERWAY;
        } else if(type.equals("1")){
            return VIEW_TYPE_VOICE;
        } else {
            return VIEW_TYPE_DRIVER;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one of the three holders is filled, matching itemType, and each later branch uses
        // just that one.
        int itemType = getItemViewType(position);
        UnderwayViewHolder underwayHolder = null;
        VoiceViewHolder voiceHolder = null;
        DriverViewHolder driverHolder = null;
        // A fresh row inflates its type's layout, looks up each child view once and stores the
        // holder as the tag, so recycled rows skip findViewById.
        if(convertView == null){
            switch (itemType) {
                case VIEW_TYPE_UNDERWAY://进行中
                    underwayHolder = new UnderwayViewHolder();
                    convertView = inflater.inflate(R.layout.underway_list_item, null);
                    underwayHolder.typeIcon = (ImageView) convertView.findViewById(R.id.order_type_img);
                    underwayHolder.typeText = (TextView) convertView.findViewById(R.id.order_type_tv);
                    underwayHolder.statusText = (TextView) convertView.findViewById(R.id.order_status);
                    underwayHolder.serviceText = (TextView) convertView.findViewById(R.id.service_tv);
                    underwayHolder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.order_type_rel);
                    underwayHolder.timeText = (TextView) convertView.findViewById(R.id.order_complete_time);
                    underwayHolder.activityIcon = (ImageView) convertView.findViewById(R.id.actvite_img);
                    underwayHolder.headIcon = (ImageView) convertView.findViewById(R.id.head_img);
                    underwayHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    underwayHolder.deleteText = (TextView) convertView.findViewById(R.id.delete_order_btn);
                    underwayHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout_item);
                    underwayHolder.againOrderButton = (Button) convertView.findViewById(R.id.again_order);
                    underwayHolder.evaluateButton = (Button) convertView.findViewById(R.id.id_evaluate);
                    underwayHolder.payButton = (Button) convertView.findViewById(R.id.no_pay_btn);
                    underwayHolder.goodsCostText = (TextView) convertView.findViewById(R.id.goods_cost_tv);
                    underwayHolder.serviceCostText = (TextView) convertView.findViewById(R.id.service_cost_tv);
                    convertView.setTag(underwayHolder);
                    break;
                case VIEW_TYPE_VOICE:
                    voiceHolder = new VoiceViewHolder();
                    convertView = inflater.inflate(R.layout.order_run_itemview, null);
                    voiceHolder.orderNumberText = (TextView) convertView.findViewById(R.id.order_number_tv);
                    voiceHolder.statusText = (TextView) convertView.findViewById(R.id.order_status);
                    voiceHolder.nameText = (TextView) convertView.findViewById(R.id.order_name_tv);
                    voiceHolder.voiceLengthText = (TextView) convertView.findViewById(R.id.order_voice_tv);
                    voiceHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.order_voice_image);
                    voiceHolder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.order_voice_rl);
                    voiceHolder.timeText = (TextView) convertView.findViewById(R.id.order_time_tv);
                    voiceHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout_item);
                    voiceHolder.againOrderButton = (Button) convertView.findViewById(R.id.again_order);
                    voiceHolder.evaluateButton = (Button) convertView.findViewById(R.id.id_evaluate);
                    voiceHolder.payButton = (Button) convertView.findViewById(R.id.no_pay_btn);
                    voiceHolder.deleteText = (TextView) convertView.findViewById(R.id.delete_order_btn);
                    convertView.setTag(voiceHolder);
                    break;
                case VIEW_TYPE_DRIVER:
                    driverHolder = new DriverViewHolder();
                    convertView = inflater.inflate(R.layout.order_driver_to_type_item, null);
                    driverHolder.typeIcon = (ImageView) convertView.findViewById(R.id.order_type_img);
                    driverHolder.typeText = (TextView) convertView.findViewById(R.id.order_type_tv);
                    driverHolder.serviceText = (TextView) convertView.findViewById(R.id.service_tv);
                    driverHolder.typeLayout = (RelativeLayout) convertView.findViewById(R.id.order_type_rel);
                    driverHolder.timeText = (TextView) convertView.findViewById(R.id.order_complete_time);
                    driverHolder.activityIcon = (ImageView) convertView.findViewById(R.id.actvite_img);
                    driverHolder.headIcon = (ImageView) convertView.findViewById(R.id.head_img);
                    driverHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                    driverHolder.deleteText = (TextView) convertView.findViewById(R.id.delete_order_btn);
                    driverHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.relativelayout_item);
                    driverHolder.againOrderButton = (Button) convertView.findViewById(R.id.again_order);
                    driverHolder.evaluateButton = (Button) convertView.findViewById(R.id.id_evaluate); 
                    driverHolder.carText = (TextView) convertView.findViewById(R.id.driver_car_tv);
                    driverHolder.travelText = (TextView) convertView.findViewById(R.id.travel_tv);
                    driverHolder.mileageText = (TextView) convertView.findViewById(R.id.mileage_tv);
                    driverHolder.journeyCostText = (TextView) convertView.findViewById(R.id.journey_cost_tv);
                    convertView.setTag(driverHolder);
                    break;
                default:
                    break;
            }
        } else{
            // ListView hands back only views from the same type's pool, so the tag cast matches
            // the holder class created for this type.
            switch (itemType) {
                case VIEW_TYPE_UNDERWAY:
                    underwayHolder = (UnderwayViewHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_VOICE:
                    voiceHolder = (VoiceViewHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_DRIVER:
                    driverHolder = (DriverViewHolder) convertView.getTag();
                default:
                    break;
            }
        }
        // A null map returns the view unbound, so a reused view keeps showing the values of the
        // row it last displayed.
        LinkedHashMap<String, String> itemMap = dataList.get(position);
        if(itemMap == null) return convertView;
        switch (itemType) {
            case VIEW_TYPE_UNDERWAY:
                // Every field below is set on every bind, including blank text and GONE states, so
                // nothing from a recycled row's previous order leaks through.
                underwayHolder.statusText.setText(itemMap.get("orderStatus"));
                String type = itemMap.get("order_type");
                // order_type must be non-null; "0" gets the phone styling and any other value gets
                // the video styling.
                if(type.equals("0")){
                   underwayHolder.typeText.setText("电话订单");
                   underwayHolder.typeText.setTextColor(context.getResources().getColor(R.color.order_phone_tv_color));
                   underwayHolder.typeIcon.setImageResource(R.drawable.phone_order_icon);
                   underwayHolder.typeLayout.setBackgroundColor(context.getResources().getColor(R.color.order_phone_bg));
                } else {
                   underwayHolder.typeText.setText("视频订单");
                   underwayHolder.typeText.setTextColor(context.getResources().getColor(R.color.order_video_tv_color));
                   underwayHolder.typeIcon.setImageResource(R.drawable.video_order_icon);
                   underwayHolder.typeLayout.setBackgroundColor(context.getResources().getColor(R.color.order_video_bg));
                }
                underwayHolder.timeText.setText("下单时间： " + itemMap.get("c_time"));  
                String driverItem = itemMap.get("driver_item");
                // serviceText is hidden when empty and shown again when the row has a driver_item.
                if(TextUtils.isEmpty(driverItem)){
                    underwayHolder.serviceText.setVisibility(View.GONE);
                } else {
                    underwayHolder.serviceText.setText(itemMap.get("driver_item"));
                    underwayHolder.serviceText.setVisibility(View.VISIBLE);
                }
                // A null or empty driver_avatar shows driver_default through the empty-URI option.
                imageLoader.displayImage(itemMap.get("driver_avatar"), underwayHolder.headIcon, displayOptions);
                //显示活动标签
                String activityId = itemMap.get("active_id");
                // active_id must be non-null; any value other than "0" shows the activity badge.
                if(!activityId.equals("0")){
                    underwayHolder.activityIcon.setVisibility(View.VISIBLE);
                } else {
                    underwayHolder.activityIcon.setVisibility(View.GONE);
                }
                // The evaluate button appears only for a completed order with is_evaluation "0",
                // and is hidden for every other status.
                if(itemMap.get("orderStatus").equals("已完成")){//订单被评价
                    String status = itemMap.get("is_evaluation");
                    if(status.equals("0")){
                        underwayHolder.evaluateButton.setVisibility(View.VISIBLE);
                    } else {
                        underwayHolder.evaluateButton.setVisibility(View.GONE);
                    }
                    underwayHolder.payButton.setVisibility(View.GONE);
                  } else {
                    underwayHolder.evaluateButton.setVisibility(View.GONE);
                }
                // Unpaid and unfinished orders hide the bottom action area, and only an unpaid one
                // shows the pay button. For example, "未付款" gives itemLayout GONE and pay VISIBLE,
                // while "已取消" gives itemLayout VISIBLE and pay GONE.
                if(itemMap.get("orderStatus").equals("未付款") || itemMap.get("orderStatus").equals("未完成")){
                    underwayHolder.itemLayout.setVisibility(View.GONE);
                    if(itemMap.get("orderStatus").equals("未付款"))
                         underwayHolder.payButton.setVisibility(View.VISIBLE);
                     else
                         underwayHolder.payButton.setVisibility(View.GONE);
                }else {
                    underwayHolder.itemLayout.setVisibility(View.VISIBLE);
                    underwayHolder.payButton.setVisibility(View.GONE);
                   }
                // The delete link follows the same two statuses: it is hidden while an order is
                // unpaid or unfinished.
                if(itemMap.get("orderStatus").equals("未完成") || itemMap.get("orderStatus").equals("未付款"))
                    underwayHolder.deleteText.setVisibility(View.GONE);
                else
                    underwayHolder.deleteText.setVisibility(View.VISIBLE);
                
                // An empty price sets blank text instead of skipping the view, so a recycled row
                // drops its old amount. For example, over_price "12.5" shows "商品费: ￥12.5".
                String goodCost = itemMap.get("over_price");
                if(TextUtils.isEmpty(goodCost))
                    underwayHolder.goodsCostText.setText("");
                else
                    underwayHolder.goodsCostText.setText("商品费: ￥" + itemMap.get("over_price"));
                
                String serviceCost = itemMap.get("errands_price_real");
                if(TextUtils.isEmpty(serviceCost))
                    underwayHolder.serviceCostText.setText("");
                else
                    underwayHolder.serviceCostText.setText("服务费: ￥" + itemMap.get("errands_price_real"));
                    // Listeners are created on every bind so each one carries the current
                    // position. The codes are 0 reorder, 1 evaluate, 2 pay and 3 delete.
                    underwayHolder.nameText.setText(itemMap.get("company_name"));
                    //再来一单，评价等点击事件
                    underwayHolder.againOrderButton.setOnClickListener(new OrderClickListener(0, position));
                   underwayHolder.evaluateButton.setOnClickListener(new OrderClickListener(1, position));
                    underwayHolder.payButton.setOnClickListener(new OrderClickListener(2, position));
                    underwayHolder.deleteText.setOnClickListener(new OrderClickListener(3, position));
                    break;
                    
               case VIEW_TYPE_VOICE:
                   // The voice row shows the order number with its prefix, while c_time is shown
                   // without one.
                   voiceHolder.orderNumberText.setText("订单号："+ itemMap.get("order_sn"));
                    voiceHolder.statusText.setText(itemMap.get("orderStatus"));
                    voiceHolder.timeText.setText(itemMap.get("c_time"));
                    voiceHolder.voiceLengthText.setText(itemMap.get("voicelength"));
                    // The animation is shown only when this row is the one last started, playback
                    // is flagged and the player is actually playing. playingVoiceHolder is
                    // re-pointed because the playing row may now sit in a different recycled view.
                    if (position == playingPosition && isVoicePlaying && audioPlayer != null && audioPlayer.isPlaying()) {
                        voiceHolder.voiceIcon.setImageDrawable(voiceAnimation);
                        playingVoiceHolder = voiceHolder;
                    } else {
                        voiceHolder.voiceIcon.setImageResource(R.drawable.play_soundicon3);
                    }
                    String address = itemMap.get("voiceret");
                    if(TextUtils.isEmpty(address)){
                        voiceHolder.nameText.setVisibility(View.GONE);
                    } else {
                        voiceHolder.nameText.setText(address);
                        voiceHolder.nameText.setVisibility(View.VISIBLE);
                    }
                    // The voice area is hidden when there is no recording. onClick still checks
                    // for an empty path before playing.
                    if(TextUtils.isEmpty(itemMap.get("voicepath"))){
                        voiceHolder.voiceLayout.setVisibility(View.GONE);
                    } else {
                        voiceHolder.voiceLayout.setVisibility(View.VISIBLE);
                    }
                    // In the completed case evaluate is first shown, then is_show_comment decides:
                    // only "0" keeps it visible. For "待接单" and "服务中" only delete and the action
                    // area are set, and statuses outside the four listed set none of these views.
                    if(itemMap.get("orderStatus").equals("已完成")){
                        voiceHolder.deleteText.setVisibility(View.VISIBLE);
                        voiceHolder.itemLayout.setVisibility(View.VISIBLE);
                        voiceHolder.payButton.setVisibility(View.GONE);
                        voiceHolder.againOrderButton.setVisibility(View.VISIBLE);
                        voiceHolder.evaluateButton.setVisibility(View.VISIBLE);
                        if("0".equals(itemMap.get("is_show_comment")))
                            voiceHolder.evaluateButton.setVisibility(View.VISIBLE);
                        else 
                            voiceHolder.evaluateButton.setVisibility(View.GONE);
                    } else if("未付款".equals(itemMap.get("orderStatus"))){
                        voiceHolder.itemLayout.setVisibility(View.VISIBLE);
                        voiceHolder.deleteText.setVisibility(View.VISIBLE);
                        voiceHolder.payButton.setVisibility(View.VISIBLE);
                        voiceHolder.againOrderButton.setVisibility(View.GONE);
                        voiceHolder.evaluateButton.setVisibility(View.GONE);
                    } else if("待接单".equals(itemMap.get("orderStatus"))|| "服务中".equals(itemMap.get("orderStatus"))){
                        voiceHolder.deleteText.setVisibility(View.GONE);
                        voiceHolder.itemLayout.setVisibility(View.GONE);
                    }else if("已取消".equals(itemMap.get("orderStatus"))) {
                        voiceHolder.payButton.setVisibility(View.GONE);
                        voiceHolder.againOrderButton.setVisibility(View.VISIBLE);
                        voiceHolder.evaluateButton.setVisibility(View.GONE);
                        voiceHolder.deleteText.setVisibility(View.VISIBLE);
                        voiceHolder.itemLayout.setVisibility(View.VISIBLE);
                    } 
                    //再来一单，评价，付款点击事件
                     voiceHolder.againOrderButton.setOnClickListener(new OrderClickListener(0, position));
                     // Voice rows use code 5 for evaluation, which opens the errand evaluation
                     // screen. The voice area gets code 4 plus its holder so the click can animate
                     // this row's icon.
                     voiceHolder.evaluateButton.setOnClickListener(new OrderClickListener(5, position));
                     voiceHolder.payButton.setOnClickListener(new OrderClickListener(2, position));
                     voiceHolder.deleteText.setOnClickListener(new OrderClickListener(3, position));
                     voiceHolder.voiceLayout.setOnClickListener(new OrderClickListener(4, position, voiceHolder));
                    break;
                case VIEW_TYPE_DRIVER:
                    // Driver rows repeat the phone or video styling, and order_type must likewise
                    // be non-null.
                    String phoneOrder = itemMap.get("order_type");
                    //订单类型： 电话订单或视频订单
                    if(phoneOrder.equals("0")){
                       driverHolder.typeText.setText("电话订单");
                       driverHolder.typeText.setTextColor(context.getResources().getColor(R.color.order_phone_tv_color));
                       driverHolder.typeIcon.setImageResource(R.drawable.phone_order_icon);
                       driverHolder.typeLayout.setBackgroundColor(context.getResources().getColor(R.color.order_phone_bg));
                    } else {
                       driverHolder.typeText.setText("视频订单");
                       driverHolder.typeText.setTextColor(context.getResources().getColor(R.color.order_video_tv_color));
                       driverHolder.typeIcon.setImageResource(R.drawable.video_order_icon);
                       driverHolder.typeLayout.setBackgroundColor(context.getResources().getColor(R.color.order_video_bg));
                    }
                    driverHolder.timeText.setText(itemMap.get("c_time"));
                    //选择司机类型
                    String item = itemMap.get("driver_item");
                    if(TextUtils.isEmpty(item)){
                        driverHolder.serviceText.setVisibility(View.GONE);
                    } else {
                        driverHolder.serviceText.setText(itemMap.get("driver_item"));
                        driverHolder.serviceText.setVisibility(View.VISIBLE);
                    }
                   imageLoader.displayImage(itemMap.get("driver_avatar"), driverHolder.headIcon, displayOptions);
                    //显示活动标签
                    String activeId = itemMap.get("active_id");
                    if(!activeId.equals("0"))
                        driverHolder.activityIcon.setVisibility(View.VISIBLE);
                    else 
                        driverHolder.activityIcon.setVisibility(View.GONE);
                    // Evaluate is reset to GONE first and re-shown only for a completed order
                    // whose is_evaluation is "0".
                    driverHolder.evaluateButton.setVisibility(View.GONE);
                    //显示评价效果
                    if(itemMap.get("orderStatus").equals("已完成")){
                        String status = itemMap.get("is_evaluation");
                        //判断是否订单已经评价
                        if(status.equals("0"))
                          driverHolder.evaluateButton.setVisibility(View.VISIBLE);
                        else 
                          driverHolder.evaluateButton.setVisibility(View.GONE);
                    } 
                    //判断是否订单被删除.没有付款订单进行中看不到
                    if(itemMap.get("orderStatus").equals("未付款") || itemMap.get("orderStatus").equals("未完成"))
                        driverHolder.itemLayout.setVisibility(View.GONE); 
                    else 
                        driverHolder.itemLayout.setVisibility(View.VISIBLE);
                    //司机姓名和车牌号
                    if(TextUtils.isEmpty(itemMap.get("personal"))|| TextUtils.isEmpty(itemMap.get("car_num")))
                         driverHolder.nameText.setText("");
                    else
                       driverHolder.nameText.setText(itemMap.get("personal") + "." + itemMap.get("car_num"));
                    //车类型
                    if(TextUtils.isEmpty(itemMap.get("color"))||TextUtils.isEmpty(itemMap.get("model"))|| TextUtils.isEmpty(itemMap.get("brand")))
                         driverHolder.carText.setText("");
                    else
                        driverHolder.carText.setText(itemMap.get("color") + "." + itemMap.get("model") + itemMap.get("brand"));
                    //行程
                    if(TextUtils.isEmpty(itemMap.get("start_address"))||TextUtils.isEmpty(itemMap.get("address")))
                         driverHolder.travelText.setText("");
                    else
                       driverHolder.travelText.setText("从" + itemMap.get("start_address") + "，到" + itemMap.get("address"));
                    //里程
                    driverHolder.mileageText.setText(itemMap.get("mileage"));
                    //车费
                    driverHolder.journeyCostText.setText(itemMap.get("total_fee") + "元");
                    // Driver rows have no pay button, so only codes 0, 1 and 3 are attached.
                    driverHolder.againOrderButton.setOnClickListener(new OrderClickListener(0, position));
                    driverHolder.evaluateButton.setOnClickListener(new OrderClickListener(1, position));
                    driverHolder.deleteText.setOnClickListener(new OrderClickListener(3, position));
                    break;
               default:
                    break;
            }
        return convertView;
    }

    /**
     * onItemAction receives the tapped order's map and position for deletion. onVoicePlay is
     * called after each playback toggle with the row's icon, the current animation and the shared
     * player.
     */
    public interface OnItemActionListener{

         /**
          * Called for every delete tap, whatever the order's status.
          */
         void onItemAction(LinkedHashMap<String, String> map, int position);
         /**
          * Receives the same player instance the adapter keeps in audioPlayer, so stopping it
          * there affects the adapter's state.
          */
         void onVoicePlay(ImageView voiceIcon, AnimationDrawable voiceAnimation, VoicePlayer audioPalyer);
    }
    
    /**
     * Holds the in-progress row's views; the fields are filled once when the row is inflated and
     * reused on every rebind.
     */
    private class UnderwayViewHolder{
         private ImageView typeIcon;
         private ImageView activityIcon;
         private ImageView headIcon;
         private RelativeLayout typeLayout;
         private RelativeLayout itemLayout;
         private TextView typeText;
         private TextView statusText;
         private TextView nameText;
         private TextView deleteText;
         public TextView timeText;
         private TextView serviceText;
         private TextView goodsCostText;
         private TextView serviceCostText;
         private Button againOrderButton;
         private Button evaluateButton;
         private Button payButton;
    }
    
    /**
     * Holds the voice row's views. It is also passed into the code-4 listener so that row's icon
     * can be animated.
     */
    private class VoiceViewHolder{
        private ImageView voiceIcon;
        private RelativeLayout voiceLayout;
        private RelativeLayout itemLayout;
        private TextView orderNumberText;
        private TextView statusText;
        private TextView nameText;
        private TextView voiceLengthText;
        public TextView timeText;
        private TextView deleteText;
        private Button payButton;
        private Button evaluateButton;
        private Button againOrderButton;
   }

   /**
    * Holds the driver row's views. It has car, trip, mileage and fare fields but no pay button.
    */
   private class DriverViewHolder{
        private ImageView typeIcon;
        private ImageView activityIcon;
        private ImageView headIcon;
        private RelativeLayout itemLayout;
        private RelativeLayout typeLayout;
        private TextView typeText;
        private TextView nameText;
        private TextView deleteText;
        public TextView timeText;
        private TextView serviceText;
        private TextView carText;
        private TextView travelText;
        private TextView mileageText;
        private TextView journeyCostText;
        private Button againOrderButton;
        private Button evaluateButton;
    } 
   
    /**
     * Each instance holds an action code (0 to 5) and the row position fixed at bind time. The
     * order is looked up in dataList only when clicked, so the entry used is whatever sits at that
     * index then.
     */
    private class OrderClickListener implements View.OnClickListener{
         private int type;
         private int position;
         /**
          * Set only by the three-argument constructor, which is used for code 4 alone.
          */
         private VoiceViewHolder holder;
         
         public OrderClickListener(int type, int position) {
             this.type = type;
             this.position = position;
         }
         
         public OrderClickListener(int type, int position, VoiceViewHolder holder) {
             this.type = type;
             this.position = position;
             this.holder = holder;
         }
        @Override
        public void onClick(View v) {
            // The same Intent is filled per action; the delete and voice actions never start it.
            LinkedHashMap<String, String> orderMap = dataList.get(position);
            Intent intent = new Intent();
            switch (type) {
                case 0://再来一单 
                    // Reorder first saves driver_type and driver_item to preferences. Type "0"
                    // then opens NewOrderSheetActivity with those values and the activity image
                    // and URL, type "1" opens RunSendOrder with no extras, and driver orders
                    // (other types) only update the preferences.
                    userData.setDriverType(orderMap.get("driver_type"));
                    userData.setDriverItem(orderMap.get("driver_item"));
                    if("0".equals(orderMap.get("type"))){
                        intent.setClass(context, NewOrderSheetActivity.class);
                        intent.putExtra("type",  orderMap.get("driver_type"));
                        intent.putExtra("item", orderMap.get("driver_item"));
                        intent.putExtra("avatar_url", orderMap.get("act_img"));//活动标签对应的url
                        intent.putExtra("tag_url", orderMap.get("act_url"));//活动详情url
                        context.startActivity(intent);    
                    } else if("1".equals(orderMap.get("type"))){//跑腿
                        intent.setClass(context, RunSendOrder.class);
                        context.startActivity(intent);
                    }
                    break;
                case 1://评价
                    // The order id is saved in preferences, and request code 2 routes the result
                    // back to the host Activity's onActivityResult.
                    AppPrefs.getInstance(context).setOrderId(orderMap.get("o_orderid"));
                    intent.setClass(context, EvaluateActivity.class);
                    intent.putExtra("driver_name", orderMap.get("company_name"));
                    intent.putExtra("driver_item", orderMap.get("driver_item"));
                    intent.putExtra("driver_avatar", orderMap.get("driver_avatar"));
                    intent.putExtra("driver_id", orderMap.get("driver_id"));
                    context.startActivityForResult(intent,2);
                    break;
                case 5://跑腿评价
                    // Errand evaluation saves the order id the same way and also passes it as the
                    // order_id extra, using the same request code 2.
                    AppPrefs.getInstance(context).setOrderId(orderMap.get("o_orderid"));
                    intent.setClass(context, RunerrandsEvaluateActivity.class);
                    intent.putExtra("order_id", orderMap.get("o_orderid"));
                    context.startActivityForResult(intent,2);
                    break;
                case 2: //付款
                    // Payment passes rob_id and the fee fields as strings to RunPayOrderActivity.
                    intent.putExtra("rob_id", orderMap.get("rob_id"));
                    intent.putExtra("total_fee", orderMap.get("total_fee"));   
                    intent.putExtra("account_price", orderMap.get("account_price"));
                    intent.putExtra("run_fee", orderMap.get("run_fee"));
                     intent.setClass(context, RunPayOrderActivity.class);
                     context.startActivity(intent);
                    break;
                case 3://逻辑删除
                    // Deletion is only forwarded, with the row's map and position; with no
                    // listener set, the tap does nothing.
                    if(listener!=null){
                        if(dataList.get(position).get("orderStatus").equals("已完成"))
                           listener.onItemAction(dataList.get(position), position);
                        else 
                            listener.onItemAction(dataList.get(position), position);
                    }
                    break;
               case 4://播放语音
                   // With no recording, a toast is shown and the method returns before any
                   // playback state or icon changes.
                   String voicePath = dataList.get(position).get("voicepath");
                   if(TextUtils.isEmpty(voicePath)){
                       Toast.makeText(context, "录音不存在", Toast.LENGTH_SHORT).show();
                       return;
                   }
                    // The cast needs play_sounds_gif to be an animation-list drawable. Because it
                    // runs before the branch below, voiceAnimation now refers to the tapped row's
                    // icon.
                    holder.voiceIcon.setImageResource(R.drawable.play_sounds_gif);
                    voiceAnimation = (AnimationDrawable) holder.voiceIcon.getDrawable();
                    // A second tap on the row already started counts as stop. The state is cleared
                    // first, then a playing player is stopped and the still icon restored; if it
                    // had already finished, it restarts from the beginning. For example, tapping
                    // row 3 twice goes from playingPosition 3 with the flag true back to -1 and
                    // false.
                    if(position == playingPosition && isVoicePlaying)
                    {
                        playingPosition = -1;
                        isVoicePlaying = false;
                        if (audioPlayer != null) {
                            
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.stop();
                                voiceAnimation.stop();
                                holder.voiceIcon.setImageResource(R.drawable.play_soundicon3);
                            } else{
                                voiceAnimation.start();
                                audioPlayer.playFromStart();
                            }
                        }
                        playingVoiceHolder = null;
                    }
                    else{
                        // A tap on a new row stops whatever is playing and resets the previous
                        // row's icon before this row takes over the shared player.
                        playingPosition = position;
                        isVoicePlaying = true;
                        if (playingVoiceHolder != null && audioPlayer != null) {
                            if (audioPlayer.isPlaying()){
                                audioPlayer.stop();
                                voiceAnimation.stop();
                                playingVoiceHolder.voiceIcon.setImageResource(R.drawable.play_soundicon3);
                            }
                        }
                        // The player is rebuilt when the tapped voicepath differs from the one it was
                        // built for. Taps on the same recording reuse that instance.
                        if(audioPlayer == null || !voicePath.equals(audioPath)){
                            // The old instance is stopped before being replaced, so two recordings
                            // never play at once through separate players.
                            if(audioPlayer != null && audioPlayer.isPlaying())
                                audioPlayer.stop();
                            audioPlayer = new VoicePlayer(voicePath, holder.voiceIcon, voiceAnimation);
                            audioPath = voicePath;
                        }
                        // A newly built player is not yet playing, so a first tap always reaches
                        // the else branch and starts the animation and playback together.
                        if(audioPlayer.isPlaying()){
                            audioPlayer.stop();
                            voiceAnimation.stop();
                            holder.voiceIcon.setImageResource(R.drawable.play_soundicon3);
                        } else {
                            voiceAnimation.start();
                            audioPlayer.playFromStart();
                        }
                        // Recorded so the next tap on another row can reset this row's icon.
                        playingVoiceHolder = holder;
                    }
                    // This runs after both branches, so the listener must be set before any voice
                    // row is tapped.
                    listener.onVoicePlay(holder.voiceIcon, voiceAnimation, audioPlayer);
                   break;
                default:
                    break;
            }
        }  
    }
}
