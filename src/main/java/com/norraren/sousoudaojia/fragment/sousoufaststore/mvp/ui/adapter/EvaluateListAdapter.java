/*
 * Renders the same review rows as the RecyclerView comment adapter, but as a BaseAdapter that
 * reuses convertView through a tag-held ItemViewHolder. getView fills the avatar, name, time,
 * text, merchant reply and stars, then attaches a fresh EvaluateImageAdapter to the row's photo
 * grid. The grid's column count comes from the photo count. A four-photo review is padded to five
 * entries with a blank third cell before the image adapter receives it. When is_anonymous is "1",
 * the row shows the mobile field, where the RecyclerView version shows the nickname.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class EvaluateListAdapter extends BaseAdapter {
    private Context context;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<EvaluateShowModel.DataBean.CommentListBean> comments;
    /**
     * Scratch list written only in the four-photo branch of getView and read a few lines later in
     * the same call.
     */
    private List<EvaluateShowModel.DataBean.CommentListBean.ImgListBean> expandedImages = new ArrayList<>();

    public List<EvaluateShowModel.DataBean.CommentListBean> getComments() {
        return this.comments;
    }

    /**
     * Replaces the list reference and triggers a full redraw. Null is accepted and shows no rows.
     */
    public void setComments(List<EvaluateShowModel.DataBean.CommentListBean> mComments) {
        comments = mComments;
        notifyDataSetChanged();
    }

    public EvaluateListAdapter(Context context) {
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

    @Override
    public int getCount() {
        return comments != null && comments.size() > 0 ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list getCount reports 0, so the list view asks for no items; otherwise
        // position must be below getCount.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // On first use of a row, the layout is inflated and its children are cached in a holder
        // stored as the view's tag; recycled rows just read that tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluateshow_item, null);
            viewHolder = new ItemViewHolder();
            viewHolder.headerImage = (CircleImageView) convertView.findViewById(R.id.evaluateShowItemHeaderImage);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.evaluateShowItemNameTv);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.evaluateShowItemTimeTv);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.evaluateGradeShowItemContentTv);
            viewHolder.replyView = (TextView) convertView.findViewById(R.id.evaluateShowItemReplyTv);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.evaluateShowItemRatingBar);
            viewHolder.imageGrid = (MyGridView) convertView.findViewById(R.id.evaluateShowItemContentGridView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(comments.get(position).getAvatar(), viewHolder.headerImage, displayOptions);
        // Only the exact string "1" shows the mobile field; any other value, null included, shows
        // the fixed anonymous label.
        if (TextUtils.equals(comments.get(position).getIs_anonymous(), "1")) {
            viewHolder.nameView.setText(comments.get(position).getMobile());
        } else {
            viewHolder.nameView.setText("匿名评价");
        }
        viewHolder.timeView.setText(comments.get(position).getAdd_time());

        if (!TextUtils.isEmpty(comments.get(position).getMessage())) {
            viewHolder.contentView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.contentView.setVisibility(View.GONE);
        }
        // The message is written even when hidden, so a recycled row cannot keep a previous
        // review's text.
        viewHolder.contentView.setText(comments.get(position).getMessage());

        if (!TextUtils.isEmpty(comments.get(position).getReply().getMessage())) {
            viewHolder.replyView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyView.setVisibility(View.GONE);
        }
        // The reply prefix is always set, but it is seen only when the reply message is non-empty,
        // since otherwise the view is GONE.
        viewHolder.replyView.setText("商家回复：" + comments.get(position).getReply().getMessage());
        //评星
        viewHolder.ratingBar.setRating(Float.parseFloat(comments.get(position).getLevel()));

        // The adapter is attached before its data is chosen; setImages below calls
        // notifyDataSetChanged, so the grid redraws once the list arrives.
        EvaluateImageAdapter imageAdapter = new EvaluateImageAdapter(context);
        viewHolder.imageGrid.setAdapter(imageAdapter);

        // 1 or 2 photos give two columns, 3 or more give three, and none hides the grid; e.g. 4
        // photos give 3 columns plus the padded list below.
        if (comments.get(position).getImg_list().size() > 0 && comments.get(position).getImg_list().size() < 3) {
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            viewHolder.imageGrid.setNumColumns(2);
        } else if (comments.get(position).getImg_list().size() >= 3) {
            viewHolder.imageGrid.setVisibility(View.GONE);
            viewHolder.imageGrid.setVisibility(View.VISIBLE);
            viewHolder.imageGrid.setNumColumns(3);

            if (comments.get(position).getImg_list().size() == 4) {
                // each row gets its own list, the image adapter keeps a reference to it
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
            viewHolder.imageGrid.setVisibility(View.GONE);
        }

        // Repeats the four-photo test so only that case uses expandedImages, e.g. [p0, p1, blank,
        // p2, p3] laid out as two, a gap, then two over two rows of three. Every other count,
        // empty included, passes the original list.
        if (comments.get(position).getImg_list().size() == 4) {
            imageAdapter.setImages(expandedImages);
        } else {
            imageAdapter.setImages(comments.get(position).getImg_list());
        }

        return convertView;
    }

    /**
     * Holds a row's child views between getView calls and is kept as the convertView tag.
     */
    private class ItemViewHolder {
        CircleImageView headerImage;
        TextView nameView;
        TextView timeView;
        TextView contentView;
        TextView replyView;
        RatingBar ratingBar;
        MyGridView imageGrid;
    }
}
