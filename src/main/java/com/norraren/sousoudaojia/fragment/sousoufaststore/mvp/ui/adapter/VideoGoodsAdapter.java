/*
 * Shows store goods as a RecyclerView of video cards, each with a thumbnail, a progress bar, the
 * goods name, a touch area and a buy button. Binding sets the item's video path. Only while
 * playState is nonzero does binding start playback, hiding the thumbnail and progress bar once the
 * video is prepared; playState is then set back to 0, so one setPlayState call lets a single bind
 * autoplay. Tapping the touch area toggles pause and play. The buy button stops playback and opens
 * the goods detail screen with the store id and the item's goods id and type.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellItSnappedUpDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.HotGoodsModel;

import java.util.ArrayList;

public class VideoGoodsAdapter extends RecyclerView.Adapter<VideoGoodsAdapter.VideoViewHolder>
{
    private Context context;
    /**
     * Nonzero means the next bound item should start playing; fillItem sets it back to 0 after
     * starting one video.
     */
    private int playState;
    private ArrayList<HotGoodsModel> goods;
    private String storeId;

    public VideoGoodsAdapter(Context context, String storeId, int playState, ArrayList<HotGoodsModel> goods) {
        this.context = context;
        this.storeId = storeId;
        this.playState = playState;
        this.goods = goods;
    }

    /**
     * Does not redraw; the new value only matters at the next bind, such as one caused by a scroll
     * or by setGoods.
     */
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setGoods(ArrayList<HotGoodsModel> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder viewHolder, int position) {
        fillItem(viewHolder,position);
    }

    @Override
    public int getItemCount() {
        // goods must be non-null, because its size is read directly; the constructor and setGoods
        // store it as given.
        return goods.size();
    }

    public VideoViewHolder inflateViewHolder(ViewGroup viewGroup,int viewType)
    {
        // Inflating with the parent and attachToRoot false applies the RecyclerView's layout
        // params without adding the view, since RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_adapter_itemview, viewGroup, false);
        return new VideoViewHolder(view);
    }

    public void fillItem(final VideoViewHolder holder,int position)
    {
        holder.videoView.setVideoPath(goods.get(position).getVideo_url());
        // Clears any prepared listener left from an earlier binding of this holder, so a row bound
        // without autoplay keeps its thumbnail and progress bar showing.
        holder.videoView.setOnPreparedListener(null);
        holder.thumbImage.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);

        // Example: after setPlayState(1), the first item bound starts playing, and every item
        // bound after it stays stopped with its thumbnail visible until the state is set again.
        if (playState != 0)
        {
            holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    holder.thumbImage.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.GONE);
                }
            });
            holder.videoView.start();
            playState = 0;
        }

        holder.goodNameView.setText(goods.get(position).getGoods_name());
        // New listeners on every bind capture the current position and holder; action 1 is the
        // play toggle and action 2 is the buy action.
        holder.touchView.setOnClickListener(new ActionClickListener(1,position,holder));
        holder.buyButton.setOnClickListener(new ActionClickListener(2,position,holder));
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder
    {
        ImageView thumbImage;
        VideoView videoView;
        ImageView playImage;
        TextView goodNameView;
        Button buyButton;
        View touchView;
        ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumbImg);
            videoView  = (VideoView) itemView.findViewById(R.id.videoView);
            playImage = (ImageView) itemView.findViewById(R.id.playImg);
            progressBar = (ProgressBar) itemView.findViewById(R.id.mProgressBar);
            goodNameView = (TextView) itemView.findViewById(R.id.goodNameTv);
            buyButton = (Button) itemView.findViewById(R.id.comeBuyBtn);
            touchView = itemView.findViewById(R.id.touchView);
        }
    }

    /**
     * Handles both tap actions for one row, with the action code choosing the behavior.
     */
    class ActionClickListener implements View.OnClickListener
    {
        private int action;
        private int position;
        private VideoViewHolder holder;
        boolean playing = true;

        public ActionClickListener(int action,int position,VideoViewHolder holder) {
            this.action = action;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            switch (action)
            {
                case 1: {
                    // Pausing fades the play icon fully in; resuming fades it out.
                    if (holder.videoView.isPlaying())
                    {
                        holder.playImage.animate().alpha(1).start();
                        holder.videoView.pause();
                        playing = false;
                    }
                    else {
                        holder.playImage.animate().alpha(0).start();
                        holder.videoView.start();
                        playing = true;
                    }
                }
                break;

                case 2: {

                    // Playback is stopped before the detail screen opens, leaving the icon at 70%
                    // opacity; a video that is not playing is left alone.
                    if (holder.videoView.isPlaying()) {
                        holder.playImage.animate().alpha(0.7f).start();
                        holder.videoView.stopPlayback();
                        playing = false;
                    }

                    // The goods id and type come from the position captured when the row was
                    // bound.
                    context.startActivity(new Intent(context,SmSpellItSnappedUpDetialsActivity.class)
                            .putExtra("store_id",storeId)
                            .putExtra("goods_id",goods.get(position).getGoods_id())
                            .putExtra("goods_type",goods.get(position).getGoods_type()));
                }
                break;
            }
        }
    }
}
