/*
 * Feeds one review's photo list into a grid, sizing each square cell by the number of entries and
 * loading thumbnails through the shared ImageLoader. Clicking a cell gathers every entry's
 * large-image URL and opens PicViewerActivity at that cell's index. For five-entry lists, which
 * include the padded four-photo layout, a click on an entry whose large URL is empty does nothing.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.PicViewerActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Unlike the comment adapters, these options set no loading, empty-URI or failure drawable, so
     * they supply no image for a blank entry.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<EvaluateShowModel.DataBean.CommentListBean.ImgListBean> images;
    /**
     * Cleared and refilled on every click, so it matches the current images list index for index.
     */
    private List<String> bigUrls = new ArrayList<>();

    public EvaluateImageAdapter(Context context) {
        this.context = context;
        initDisplayOptions();
    }

    /**
     * Stores the reference as given; a null list yields zero cells through getCount.
     */
    public void setImages(List<EvaluateShowModel.DataBean.CommentListBean.ImgListBean> mImages) {
        images = mImages;
        notifyDataSetChanged();
    }

    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    @Override
    public int getCount() {
        return images != null && images.size() > 0 ? images.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ImageViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.evaluateshow_itemimage, null);
            viewHolder = new ImageViewHolder();
            viewHolder.imageView = (SquareImageView) view.findViewById(R.id.evaluateShowSquareImageView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageViewHolder) view.getTag();
        }

        // The cast requires the image view's parent in evaluateshow_itemimage to be a
        // LinearLayout. The params are changed in place and then reapplied.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
        // Size follows the entry count, not the column count: 3 or more entries, including the
        // five-entry padded list, give 90dp squares, while 1 or 2 give 140dp.
        if (images.size() >= 3) {
            layoutParams.width = ScreenUtil.dpToPx(context, 90.0F);
            layoutParams.height = ScreenUtil.dpToPx(context, 90.0F);
        } else {
            layoutParams.width = ScreenUtil.dpToPx(context, 140.0F);
            layoutParams.height = ScreenUtil.dpToPx(context, 140.0F);
        }
        viewHolder.imageView.setLayoutParams(layoutParams);

        // the tag holds the url already shown, so recycled views are not reloaded needlessly
        if (viewHolder.imageView.getTag() == null) {
            // This tag is on the image view itself and is separate from the cell view's tag, which
            // holds the ImageViewHolder.
            viewHolder.imageView.setTag(images.get(i).getImg_small_url());
            imageLoader.displayImage(images.get(i).getImg_small_url(), viewHolder.imageView, displayOptions);
        } else {
            if (!TextUtils.equals((String) viewHolder.imageView.getTag(), images.get(i).getImg_small_url())) {
                viewHolder.imageView.setTag(images.get(i).getImg_small_url());
                imageLoader.displayImage(images.get(i).getImg_small_url(), viewHolder.imageView, displayOptions);
            }
        }

        // A new listener is set on every getView call and captures this call's final i, so a
        // recycled cell opens the position it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigUrls.clear();
                for (int j = 0; j < images.size(); j++) {
                    bigUrls.add(images.get(j).getImg_big_url());
                }

                // Five entries is the size of the padded four-photo list, so a tap on its blank
                // middle cell is ignored; a genuine five-photo review goes through the same check.
                if (images.size() == 5) {
                    if (!TextUtils.isEmpty(images.get(i).getImg_big_url())) {
                        Intent intent = new Intent(context, PicViewerActivity.class);
                        intent.putExtra("list", (ArrayList<String>) bigUrls);
                        // The position travels as a decimal string, e.g. the third cell sends "2",
                        // alongside the full URL list with blank entries included.
                        intent.putExtra("position", i + "");
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, PicViewerActivity.class);
                    intent.putExtra("list", (ArrayList<String>) bigUrls);
                    intent.putExtra("position", i + "");
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    private class ImageViewHolder {
        private SquareImageView imageView;
    }
}
