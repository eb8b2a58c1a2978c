/*
 * Fills a ListView of user rows for follow or fan lists from the AttentionInfoEntity list given to
 * setAttentionList, and the int type passed to the constructor picks the mode: 0 shows the follow
 * button and hides distance, 1 does the reverse. getView inflates or reuses a row, then binds the
 * avatar, name, sex icon, either tags or remark text, and a colored status badge, and attaches new
 * ItemClickListener objects. A follow-button tap goes to the AttentionListener set with
 * setFollowListener, and a row tap opens NewSouLiveOtherUserActivity for that user. The list is
 * held by reference, so changes to it need setAttentionList or notifyDataSetChanged to appear.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveOtherUserActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.AttentionInfoEntity;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.HashMap;
import java.util.List;

/**
 * @类功能说明：关注,粉丝列表
 */

public class AttentionAdapter extends BaseAdapter {

    /**
     * Kept as an Activity, not a Context, because row clicks may call startActivityForResult on
     * it.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private List<AttentionInfoEntity> attentionList;

    private AttentionListener followListener;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Display mode fixed at construction; getView handles only 0 and 1, and any other value leaves
     * distance and follow-button visibility as the layout or a reused row had them, with row taps
     * then using startActivity.
     */
    private int type = 0;
    /**
     * Replaced by every setupTags call, so it always refers to the tags of the most recently bound
     * row.
     */
    private TagAdapter tagAdapter;

    /**
     * Only the row position is passed, so the implementer looks the entity up through
     * getAttentionList.
     */
    public interface AttentionListener {
        public void onFollow(int position);
    }

    public AttentionAdapter(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        initImageOptions();
    }

    /**
     * The default header is used while loading, on failure and for an empty URL; images are cached
     * in memory and on disk, decoded as RGB_565 to halve memory, and faded in over 300 ms.
     */
    private void initImageOptions() {
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_header)
                .showImageOnLoading(R.drawable.default_header)
                .showImageForEmptyUri(R.drawable.default_header)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public void setFollowListener(AttentionListener listener) {
        this.followListener = listener;
    }

    public List<AttentionInfoEntity> getAttentionList() {
        return attentionList;
    }

    /**
     * Swaps the backing list reference and redraws; null is allowed and makes getCount return 0.
     */
    public void setAttentionList(List<AttentionInfoEntity> attentionList) {
        this.attentionList = attentionList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attentionList != null ? attentionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Not null-checked; with a null list getCount is 0, so the ListView asks for no items.
        return attentionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: lookups run once per inflated row, and a reused row gets its holder back
        // from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root element's layout_ attributes are not turned
            // into LayoutParams.
            convertView = inflater.inflate(R.layout.adapter_attention_view,
                    null);
            holder.avatarImg = (ImageView) convertView
                    .findViewById(R.id.attentionHeaderImg);
            holder.nameTv = (TextView) convertView
                    .findViewById(R.id.attentionName);
            holder.distanceTv = (TextView) convertView
                    .findViewById(R.id.distanceTv);
            holder.statusTv = (TextView) convertView.findViewById(R.id.attentionHeaderStatusTv);
            holder.remarkTv = (TextView) convertView
                    .findViewById(R.id.attentionRemark);
            holder.sexImg = (ImageView) convertView
                    .findViewById(R.id.attentionSexImg);
            holder.followBtn = (Button) convertView
                    .findViewById(R.id.attentionBtn);
            holder.tagLayout = (TagFlowLayout) convertView
                    .findViewById(R.id.attention_flowlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tagLayout.setOne(true);
        // Both visibilities are set in each branch because a reused row may come from any earlier
        // binding.
        if (type == 0) {
            holder.distanceTv.setVisibility(View.GONE);
            holder.followBtn.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            holder.distanceTv.setVisibility(View.VISIBLE);
            holder.followBtn.setVisibility(View.GONE);
        }
        AttentionInfoEntity entity = attentionList.get(position);
        if (entity != null) {
            // Only the string "1" counts as followed; null or any other value gets the normal
            // icon.
            if (TextUtils.equals(entity.getIs_follow(), "1")) {
                holder.followBtn
                        .setBackgroundResource(R.drawable.attention_press_icon);
            } else {
                holder.followBtn
                        .setBackgroundResource(R.drawable.attention_normal_icon);
            }
            // The tag holds the URL last loaded into this ImageView, so a reused row showing the
            // same avatar skips a reload and fade; e.g. tag "a.jpg" and entity "b.jpg" reloads,
            // while "a.jpg" twice does not. A null avatar leaves the tag null, so it is requested
            // again on every bind.
            if (holder.avatarImg.getTag() == null) {
                imageLoader.displayImage(entity.getAvatar(), holder.avatarImg, displayOptions);
                holder.avatarImg.setTag(entity.getAvatar());
            }else {
                String url = (String) holder.avatarImg.getTag();
                if (!TextUtils.equals(url,entity.getAvatar())){
                    imageLoader.displayImage(entity.getAvatar(), holder.avatarImg, displayOptions);
                    holder.avatarImg.setTag(entity.getAvatar());
                }
            }
            holder.nameTv.setText(entity.getNickname());
            holder.distanceTv.setText(entity.getDistance());
            // "1" and "2" pick the two icons; anything else clears the image so a reused row drops
            // the earlier icon.
            if (TextUtils.equals(entity.getSex(), "1")) {
                holder.sexImg.setImageResource(R.drawable.attention_man_icon);
            } else if (TextUtils.equals(entity.getSex(), "2")) {
                holder.sexImg.setImageResource(R.drawable.attention_woman_icon);
            } else {
                holder.sexImg.setImageDrawable(null);
            }
            // getTagArray must not return null; with tags the remark is hidden, otherwise
            // tag_null_msg is shown in its place.
            if (entity.getTagArray().length > 0) {
                holder.remarkTv.setVisibility(View.GONE);
                holder.tagLayout.setVisibility(View.VISIBLE);
                setupTags(entity.getTagArray(), entity.getList(),
                        holder.tagLayout);
            } else {
                holder.tagLayout.setVisibility(View.GONE);
                holder.remarkTv.setVisibility(View.VISIBLE);
                holder.remarkTv.setText(entity.getTag_null_msg());
            }

            // With an empty status the badge text and color are not touched, so the view keeps
            // what it last showed.
            if (!TextUtils.isEmpty(entity.getUserStatus())) {
                // The background must be a GradientDrawable for this cast; mutate gives this view
                // its own copy so recoloring does not spread to other views sharing the same
                // drawable state.
                GradientDrawable drawable = (GradientDrawable) holder.statusTv.getBackground().mutate();
                if (TextUtils.equals("0", entity.getUserStatus())) {
                    drawable.setColor(Color.parseColor("#999999"));
                } else if (TextUtils.equals("1", entity.getUserStatus())) {
                    drawable.setColor(Color.parseColor("#4AD93A"));
                } else {
                    drawable.setColor(Color.parseColor("#fC3641"));
                }

                holder.statusTv.setText(entity.getUserStatusName());
            }
            // New listeners on each bind capture the current position: action 1 is the follow tap,
            // action 2 the row tap.
            holder.followBtn.setOnClickListener(new ItemClickListener(1,
                    position));
            convertView.setOnClickListener(new ItemClickListener(2, position));
        }
        return convertView;
    }

    /**
     * Builds a fresh TagAdapter over tagArray and installs it on the row's TagFlowLayout; list
     * must have at least as many maps as tagArray has entries, since tag i reads its color from
     * list index i.
     */
    private void setupTags(String[] tagArray,
                           final List<HashMap<String, String>> list, final TagFlowLayout tagLayout) {
        tagAdapter = new TagAdapter<String>(tagArray) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                final TextView tv = (TextView) inflater.inflate(
                        R.layout.attention_taglayout, tagLayout, false);
                GradientDrawable drawable = (GradientDrawable) tv.getBackground().mutate();
                // bgcolor is stored without the leading hash, so six hex digits become "#" plus
                // those digits; a missing key yields "#null", which Color.parseColor rejects with
                // IllegalArgumentException.
                drawable.setColor(Color.parseColor("#"+list.get(position).get("bgcolor")));
                tv.setText(s);
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
    }

    /**
     * Dispatches a tap by the action code given at bind time, using the position captured then.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int position;
        private int action;

        public ItemClickListener(int what, int position) {
            this.action = what;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
                case 1:// 关注
                    if (followListener != null) {
                        followListener.onFollow(position);
                    }
                    break;
                case 2:// 个人首页
                    // talk_id is read from the list at tap time, not bind time.
                    Intent otherUserIntent = new Intent(activity,
                            NewSouLiveOtherUserActivity.class);
                    otherUserIntent.putExtra("talk_id", attentionList.get(position).getTalk_id());
                    otherUserIntent.putExtra("mPosition", position);
                    otherUserIntent.putExtra("mPosition", position);
                    // In mode 0 the profile is opened for a result with request code 5, so the
                    // hosting activity can react when it closes; other modes open it without a
                    // result.
                    if (type == 0) {
                        activity.startActivityForResult(otherUserIntent, 5);
                    } else {
                        activity.startActivity(otherUserIntent);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Caches the row's child views, stored in the row's tag by getView.
     */
    private class ViewHolder {
        private ImageView avatarImg, sexImg;
        private TextView nameTv, distanceTv, remarkTv,statusTv;
        private Button followBtn;
        private TagFlowLayout tagLayout;
    }

}
