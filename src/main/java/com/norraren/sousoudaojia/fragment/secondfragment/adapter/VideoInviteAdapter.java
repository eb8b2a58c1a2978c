/*
 * List adapter for incoming video invites. getView binds each VideoInviteModel.DataBean into a
 * recycled ViewHolder: avatar, name, distance, friend mark, sex-specific colours, optional price,
 * and a voice bubble whose width follows the clip length. Taps go through ItemActionListener.
 * Accept taps go to PlaySoundListener.onItemAction, detail taps stop playback, and voice taps
 * start or stop one shared VoicePlayer and AnimationDrawable. selectedPosition, isPlaying and
 * playingHolder record which row is playing, so getView shows the animation only on that row when
 * views are recycled. After each voice tap, onSoundStateChanged reports the image view, animation
 * and player.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.model.VideoInviteModel;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.VoicePlayer;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.List;

public class VideoInviteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty rather than null, so the list can be shown before setData.
     */
    private List<VideoInviteModel.DataBean> dataList = new ArrayList<>();
    private DisplayImageOptions displayOptions;// 图片显示设置
    private ImageLoader imageLoader;// 加载、显示图片的工具
    private PlaySoundListener soundListener;//播放语音监听
    /**
     * -1 means no row is selected for playback.
     */
    private int selectedPosition = -1;//当前点击的播放声音的item
    private boolean isPlaying = false;//当前item是否在播放
    /**
     * Holder of the row whose icon currently shows the playing animation. Because rows are
     * recycled, getView reassigns it whenever it rebinds the playing position.
     */
    private ViewHolder playingHolder;
    /**
     * Created lazily on the first voice tap, then reused for every row by switching its data path.
     */
    private VoicePlayer soundPlayer = null;
    /**
     * The animation drawable taken from the most recently tapped voice icon.
     */
    private AnimationDrawable animation = null;


    public VideoInviteAdapter(Context context) {
        super();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    /**
     * 获取数据源
     */
    public List<VideoInviteModel.DataBean> getData() {
        return dataList;
    }
    /**
     * 停止播放重置参数
     */
    public void setSelectedPosition(int position){
        // Dropping the player makes the next voice tap build a new VoicePlayer. isPlaying is left
        // as it was.
        selectedPosition = position;
        soundPlayer = null;
    }

    public int getSelectedPosition(){
        return selectedPosition;
    }

    /**
     * 初始化图片加载、显示配置
     */
    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.activedefault) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.activedefault) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象
    }

    /**
     * 设置数据源
     */
    public void setData(List<VideoInviteModel.DataBean> list) {
        this.dataList = list;
        // Rebinds every visible row. A null list is allowed, and getCount then reports zero.
        notifyDataSetChanged();
    }

    /**
     * 设置点击声音监听
     */
    public void setSoundListener(PlaySoundListener listener) {
        this.soundListener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList == null ? null : dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.videoinvite_item, null);
            holder = new ViewHolder();
            holder.headImg = view.findViewById(R.id.videoinvite_head_img);
            holder.nameTv = view.findViewById(R.id.videoinvite_name_tv);
            holder.headBg = view.findViewById(R.id.videoinvite_head_bg_img);
            holder.soundImg = view.findViewById(R.id.sound_img);
            holder.soundTv = view.findViewById(R.id.sounds_tv);
            holder.playSoundLl = view.findViewById(R.id.play_sound_rel);
            holder.confirmLl = view.findViewById(R.id.videoinvite_confirm_ll);
            holder.detailRl =  view.findViewById(R.id.video_detila_rl);
            holder.showTitleImg = view.findViewById(R.id.invite_show_title_img);
            holder.distanceTv = view.findViewById(R.id.souchat_distance_text);
            holder.sexImg = view.findViewById(R.id.videoinvite_sex_img);
            holder.imageBtn = view.findViewById(R.id.image_btn);
            holder.showTitleRl = view.findViewById(R.id.show_title_rl);
            holder.showTitleTv = view.findViewById(R.id.invite_show_title_tv);
            holder.friendIcon = view.findViewById(R.id.is_friend_icon);
            holder.priceTv = view.findViewById(R.id.compensation_price_tv);
            view.setTag(holder);
        } else{
            holder = (ViewHolder)view.getTag();
        }
        // Both visibilities are set in each branch because a recycled row keeps whatever the
        // previous item left.
        if (TextUtils.isEmpty(dataList.get(position).getVoicepath())){
            holder.playSoundLl.setVisibility(View.GONE);
            holder.showTitleTv.setVisibility(View.VISIBLE);
        }else{
            holder.soundTv.setText(dataList.get(position).getVoice_duration() + "''");
            RelativeLayout.LayoutParams pars = (RelativeLayout.LayoutParams) holder.playSoundLl.getLayoutParams();
            // The duration must be an integer string, or parseInt throws NumberFormatException. It
            // is clamped to 3..10: 15 becomes 10, 1 becomes 3, and 5 stays 5.
            int dataTime = Integer.parseInt(dataList.get(position).getVoice_duration());
            if (dataTime>=10){
                dataTime = 10;
            }else if (dataTime<=2){
                dataTime = 3;
            }
            // Width is 10 dp per clamped second plus 30 dp, so 5 s gives 80 dp, the minimum is 60
            // dp and the maximum is 130 dp.
            pars.width = ScreenUtil.dpToPx(context,10)*dataTime + ScreenUtil.dpToPx(context,30);
            holder.playSoundLl.setLayoutParams(pars);
            holder.playSoundLl.setVisibility(View.VISIBLE);
            holder.showTitleTv.setVisibility(View.GONE);
        }
        holder.headImg.setType(1);
        holder.headImg.setRoundRadius(ScreenUtil.dpToPx(context, 5));
        imageLoader.displayImage(dataList.get(position).getAvatar(), holder.headImg, displayOptions);
        holder.nameTv.setText(dataList.get(position).getName());
        holder.distanceTv.setText("距离:" + dataList.get(position).getDistance());
        if ("1".equals(dataList.get(position).getIs_friends())) {
            holder.friendIcon.setVisibility(View.VISIBLE);
        } else {
            holder.friendIcon.setVisibility(View.GONE);
        }
        holder.soundImg.setTag(position);
        // The animated icon is shown only if this row is the selected one and the shared player
        // reports it is still playing. Otherwise the static icon replaces any animation a recycled
        // view carried over.
        if (position == selectedPosition && isPlaying && animation != null && soundPlayer != null && soundPlayer.isPlaying()) {
            holder.soundImg.setImageDrawable(animation);
            // Re-pointing the playing holder here lets a later stop reset the view that now
            // displays this row.
            playingHolder = holder;
        } else {
            holder.soundImg.setImageResource(R.drawable.play_soundicon3);
        }
        // Any sex value other than "1", including null, gets the girl styling. In this branch both
        // "0" and "0.00" count as free and hide the price.
        if (!"1".equals(dataList.get(position).getSex())) {
            holder.headBg.setBackgroundResource(R.drawable.souchat_list_header_bg);
            holder.showTitleImg.setImageResource(R.drawable.trumpet_girl);
            holder.sexImg.setImageResource(R.drawable.show_girl_image);
            holder.showTitleTv.setTextColor(Color.parseColor("#FF3676"));
            holder.showTitleRl.setBackgroundColor(Color.parseColor("#FFF8FA"));
            if (!"0".equals(dataList.get(position).getPrice()) && !"0.00".equals(dataList.get(position).getPrice())){
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText(dataList.get(position).getPrice()+"元/分钟");
                holder.imageBtn.setImageResource(R.drawable.accept_paid_girl);
            }else{
                holder.imageBtn.setImageResource(R.drawable.accept_girl);
                holder.priceTv.setVisibility(View.GONE);
            }
        }else{
            holder.headBg.setBackgroundResource(R.drawable.souchat_list_header_bg_boy);
            holder.showTitleImg.setImageResource(R.drawable.trumpet_boy);
            holder.sexImg.setImageResource(R.drawable.show_boy_image);
            holder.showTitleTv.setTextColor(Color.parseColor("#0F91EE"));
            holder.showTitleRl.setBackgroundColor(Color.parseColor("#f4fafe"));
            if (!"0".equals(dataList.get(position).getPrice()) && !"0.00".equals(dataList.get(position).getPrice())){
                holder.priceTv.setVisibility(View.VISIBLE);
                holder.priceTv.setText(dataList.get(position).getPrice()+"元/分钟");
                holder.imageBtn.setImageResource(R.drawable.accept_paid_boy);
            }else{
                holder.imageBtn.setImageResource(R.drawable.accept_boy);
                holder.priceTv.setVisibility(View.GONE);
            }
        }
        // The title is always set, even when the voice bubble hides it.
        holder.showTitleTv.setText(dataList.get(position).getDefault_title());

        //接受
        holder.confirmLl.setOnClickListener(new ItemActionListener(0, position));
        //接受 付费
        holder.imageBtn.setOnClickListener(new ItemActionListener(0, position));
        //跳转详情
        holder.detailRl.setOnClickListener(new ItemActionListener(1, position,holder));
        //播放语音或者停止播放语音
        holder.playSoundLl.setOnClickListener(new ItemActionListener(2, position,holder));
        return view;
    }

    //控件集合
    private class ViewHolder {
        ZQImageViewRoundOval headImg;
        View headBg;
        TextView nameTv;
        TextView distanceTv;
        ImageView showTitleImg;
        RelativeLayout showTitleRl;
        TextView showTitleTv;
        TextView priceLabelTv;
        private TextView priceTv;
        ImageView sexImg;
        LinearLayout confirmLl;
        TextView extraTv;
        RelativeLayout detailRl;
        private LinearLayout playSoundLl;
        private ImageView soundImg;
        private TextView soundTv;
        ImageView friendIcon;
        ImageView imageBtn;
    }

    //记录item 的动作触发
    private class ItemActionListener implements View.OnClickListener{

        /**
         * 0 means accept, 1 means open details, and 2 means toggle voice playback.
         */
        private int action;
        private int position;
        private ViewHolder holder;

        /**
         * @param action 标记
         */
        public ItemActionListener(int action,int position){
            this.action = action;
            this.position = position;

        }

        public ItemActionListener(int action, int position, ViewHolder holder){
            this.action = action;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            switch (action){
                case 0: //接受请求
                    // soundListener must be set before the user can tap accept.
                    soundListener.onItemAction(position);
                    break;
                case 1: //详情页面
                    // Opening details stops any playback and resets the playing row's icon to idle.
                    if (soundPlayer!=null){
                        // Only the player is stopped. selectedPosition and isPlaying keep their
                        // values.
                        if (soundPlayer.isPlaying()){
                            soundPlayer.stop();
                        }
                        if (animation!=null){
                            animation.stop();
                        }
                        if (playingHolder != null) {
                            playingHolder.soundImg.setImageResource(R.drawable.play_soundicon3);
                        }
                    }
                    break;
                case 2: //播放 声音的动作
                    // The tapped icon switches to the animated resource and its drawable becomes
                    // the shared animation. The cast requires that resource to be an
                    // AnimationDrawable.
                    holder.soundImg.setImageResource(R.drawable.play_sounds_gif);
                    animation = (AnimationDrawable) holder.soundImg.getDrawable();
                    // Tapping the row that is already playing clears the selection. For example,
                    // with row 2 playing, a second tap on row 2 stops audio and restores the
                    // static icon.
                    if (position == selectedPosition && isPlaying) {//item在播放声音
                        selectedPosition = -1;
                        isPlaying = false;
                        if (soundPlayer != null) {
                            if (soundPlayer.isPlaying()) {//正在播放停止播放
                                soundPlayer.stop();
                                animation.stop();
                                holder.soundImg.setImageResource(R.drawable.play_soundicon3);
                            } else {//未播放开始播放
                                animation.start();
                                soundPlayer.playFromStart();
                            }
                        }
                        playingHolder = null;
                    } else {
                        // A different row, or the first one tapped: it becomes the selected,
                        // playing row. Tapping row 5 while row 2 plays stops row 2 first.
                        selectedPosition = position;
                        isPlaying = true;
                        if (playingHolder != null && soundPlayer != null && soundPlayer.isPlaying()) {
                            // 当切换item时,先停掉当前item的动画和音频
                            soundPlayer.stop();
                            animation.stop();
                            playingHolder.soundImg.setImageResource(R.drawable.play_soundicon3);
                        }
                        if (soundPlayer == null) {//第一次
                            // The first VoicePlayer is built with this row's path, icon view and
                            // animation. Later rows reuse it.
                            soundPlayer = new VoicePlayer(dataList.get(position).getVoicepath(), holder.soundImg, animation);
                        }
                        //播放
                        soundPlayer.setDataPath(dataList.get(position).getVoicepath());
                        // If the player still reports playing after the switch, this tap stops it.
                        // Otherwise playback and the animation start from the beginning.
                        if (soundPlayer.isPlaying()) {
                            soundPlayer.stop();
                            animation.stop();
                            holder.soundImg.setImageResource(R.drawable.play_soundicon3);
                        } else {
                            animation.start();
                            soundPlayer.playFromStart();
                        }
                        // Remembered so the next switch, or a detail tap, can reset this row's
                        // icon.
                        playingHolder = holder;
                    }
                    // Sent after every voice tap, whether it started or stopped playback.
                    soundListener.onSoundStateChanged(holder.soundImg,animation,soundPlayer);
                    break;
                default:
                    break;
            }
        }
    }

    public interface PlaySoundListener {

        /**
         * 播放状态改变
         */
        public void onSoundStateChanged(ImageView imageView, AnimationDrawable animation, VoicePlayer player);

        /**
         * item的动作
         */
        public void onItemAction(int position);
    }
}
