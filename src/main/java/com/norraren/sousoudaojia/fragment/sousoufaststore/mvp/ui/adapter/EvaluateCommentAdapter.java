/*
 * Binds a list of shop reviews into RecyclerView rows, each showing avatar, display name, time,
 * text, merchant reply, star rating and a grid of photos. setComments swaps the whole list and
 * refreshes. onCreateViewHolder and onBindViewHolder forward to createItemHolder and bindItem,
 * which do the real work. Each bind hands the photo grid a fresh EvaluateImageAdapter. A
 * four-photo review is first rewritten into a five-entry list with a blank third cell, and the
 * expandedImages field carries that list from the layout step to the adapter step within one
 * bindItem call.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCommentAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EvaluateShowModel.DataBean.CommentListBean> comments;
    /**
     * Built once per adapter. The same default drawable covers an empty avatar URL, a failed load
     * and the loading phase.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Scratch list that bindItem replaces only for four-photo reviews and reads later in the same
     * call, so its contents matter only right after that branch runs.
     */
    private List<EvaluateShowModel.DataBean.CommentListBean.ImgListBean> expandedImages = new ArrayList<>();

    public EvaluateCommentAdapter(Context context) {
        this.context = context;
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.system_msgdefault)
                .showImageOnFail(R.drawable.system_msgdefault)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.system_msgdefault)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    public List<EvaluateShowModel.DataBean.CommentListBean> getComments() {
        return this.comments;
    }

    /**
     * Keeps the caller's list reference as is and redraws every row. A null list is accepted and
     * simply yields zero rows through getItemCount.
     */
    public void setComments(List<EvaluateShowModel.DataBean.CommentListBean> mComments) {
        comments = mComments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommentViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so bindItem is not reached until setComments
        // supplies data.
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    public CommentViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.evaluateshow_item, null));
    }

    public void bindItem(CommentViewHolder holder, int position) {
        imageLoader.displayImage(comments.get(position).getAvatar(), holder.headerImage, displayOptions);
        // The nickname is shown only when is_anonymous equals exactly "1"; any other value, null
        // included, shows the fixed anonymous label.
        if (TextUtils.equals(comments.get(position).getIs_anonymous(), "1")) {
            holder.nameView.setText(comments.get(position).getNickname());
        } else {
            holder.nameView.setText("匿名评价");
        }
        holder.timeView.setText(comments.get(position).getAdd_time());

        if (!TextUtils.isEmpty(comments.get(position).getMessage())) {
            holder.contentView.setVisibility(View.VISIBLE);
        } else {
            holder.contentView.setVisibility(View.GONE);
        }
        // Text is set even when the view is hidden, so a recycled holder does not keep the
        // previous row's message.
        holder.contentView.setText(comments.get(position).getMessage());

        if (!TextUtils.isEmpty(comments.get(position).getReply().getMessage())) {
            holder.replyView.setVisibility(View.VISIBLE);
        } else {
            holder.replyView.setVisibility(View.GONE);
        }
        // The prefix is always added, but when the reply message is empty the view is GONE above,
        // so the bare prefix is not seen.
        holder.replyView.setText("商家回复：" + comments.get(position).getReply().getMessage());

        //评星
        holder.ratingBar.setRating(Float.parseFloat(comments.get(position).getLevel()));

        // Columns follow the photo count: 1 or 2 photos use two columns, 3 or more use three, and
        // none hides the grid; e.g. 5 photos give 3 columns.
        if (comments.get(position).getImg_list().size() > 0 && comments.get(position).getImg_list().size() < 3) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setNumColumns(2);
        } else if (comments.get(position).getImg_list().size() >= 3) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setNumColumns(3);

            if (comments.get(position).getImg_list().size() == 4) {
                // each item gets its own list, the image adapter keeps a reference to it
                expandedImages = new ArrayList<>();
                // four images on a three-column grid: two, an empty cell, then two
                expandedImages.add(comments.get(position).getImg_list().get(0));
                expandedImages.add(comments.get(position).getImg_list().get(1));
                EvaluateShowModel.DataBean.CommentListBean.ImgListBean imgListBean
                        = new EvaluateShowModel.DataBean.CommentListBean.ImgListBean();
                imgListBean.setImg_big_url("");
                imgListBean.setImg_small_url("");
                expandedImages.add(imgListBean);
                expandedImages.add(comments.get(position).getImg_list().get(2));
                expandedImages.add(comments.get(position).getImg_list().get(3));
            }
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // A new image adapter per bind means a recycled holder's grid cannot keep showing the
        // previous review's photos.
        EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(context);
        holder.imageGrid.setAdapter(imageAdapter);
        // Repeats the size test so only a four-photo review gets the padded list [p0, p1, blank,
        // p2, p3], which fills p0 p1 blank in the first row of three and p2 p3 in the second.
        if (comments.get(position).getImg_list().size() == 4) {
            imageAdapter.setImages(expandedImages);
        } else {
            imageAdapter.setImages(comments.get(position).getImg_list());
        }
    }

    /**
     * Caches the child views of one inflated evaluateshow_item so bindItem avoids repeated
     * findViewById lookups.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headerImage;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView replyView;
        RatingBar ratingBar;
        MyGridView imageGrid;

        public CommentViewHolder(View view) {
            super(view);
            headerImage = (CircleImageView) view.findViewById(R.id.evaluateShowItemHeaderImage);
            nameView = (TextView) view.findViewById(R.id.evaluateShowItemNameTv);
            timeView = (TextView) view.findViewById(R.id.evaluateShowItemTimeTv);
            contentView = (TextView) view.findViewById(R.id.evaluateGradeShowItemContentTv);
            replyView = (TextView) view.findViewById(R.id.evaluateShowItemReplyTv);
            ratingBar = (RatingBar) view.findViewById(R.id.evaluateShowItemRatingBar);
            imageGrid = (MyGridView) view.findViewById(R.id.evaluateShowItemContentGridView);
        }

    }
}
