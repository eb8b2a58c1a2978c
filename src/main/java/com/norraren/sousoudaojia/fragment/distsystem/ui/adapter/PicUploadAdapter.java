/*
 * A list adapter over an upload-result list that it shares with its caller, because it reads and
 * edits the same list object it was given. Each entry is drawn as a rounded picture, with a delete
 * button that appears only when the entry has a file URL. Tapping an entry with no upload id acts
 * as an "add" slot and calls the listener. Tapping an uploaded entry opens `PicViewerActivity`
 * with all available URLs. A delete removes entries from the shared list in place, appends a blank
 * slot and redraws the list.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.distsystem.model.DistributionUploadModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.PicViewerActivity;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;
import com.norraren.allpeoplesavemoney.selected.presenter.RoundedImagView;

import java.util.ArrayList;
import java.util.List;

public class PicUploadAdapter extends BaseAdapter {
    private Context context;
    private List<DistributionUploadModel.UploadResult> pictures;
    /**
     * Passed back unchanged as the argument to `onAddPic`, so the caller receives it whenever an
     * add slot is tapped.
     */
    private int addPosition;

    public PicUploadAdapter(Context context, List<DistributionUploadModel.UploadResult> pictures, int addPosition) {
        this.context = context;
        this.pictures = pictures;
        this.addPosition = addPosition;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public interface OnAddPicListener {
        void onAddPic(int type);
    }

    /**
     * Must be set before any add slot is tapped, because the click handler calls it directly.
     */
    private OnAddPicListener listener;

    public void setOnAddPicListener(OnAddPicListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the two child views in the row's tag, so reused rows skip `findViewById`.
     */
    class PicViewHolder {
        RoundedImagView image;
        ImageView deleteButton;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PicViewHolder holder;
        // A new row is inflated only when no recycled view is offered. Otherwise the holder stored
        // in the recycled view's tag is reused.
        if (view == null) {
            holder = new PicViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_apply_upload_pic, null);
            holder.image = (RoundedImagView) view.findViewById(R.id.item_apply_picture_iv);
            holder.deleteButton = (ImageView) view.findViewById(R.id.item_apply_picture_del_iv);
            view.setTag(holder);
        } else {
            holder = (PicViewHolder) view.getTag();
        }
        if (!TextUtils.isEmpty(pictures.get(position).getFileUrl())) {
            Glide.with(context)
                    .load(pictures.get(position).getFileUrl())
                    .thumbnail(0.2f)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context)))
                    .into(holder.image);
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            Glide.with(context)
                    .load("")
                    .thumbnail(0.2f)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(context)))
                    .into(holder.image);
            holder.deleteButton.setVisibility(View.GONE);
        }
        // Click listeners are replaced on every bind, so each one captures the position of the row
        // it now shows.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload id decides whether a tap means "add" or "view", while the file URL
                // only decides what is drawn.
                if (TextUtils.isEmpty(pictures.get(position).getUploadId())) {
                    listener.onAddPic(addPosition);
                } else {
                    List<String> list = new ArrayList<>();
                    list.clear();
                    // Collects the non-empty URLs in list order. For entries A, B and a blank,
                    // tapping B sends the list [A, B] and the position "1".
                    for (int i = 0; i < pictures.size(); i++) {
                        if (!TextUtils.isEmpty(pictures.get(i).getFileUrl()))
                            list.add(pictures.get(i).getFileUrl());
                    }
                    Intent intent = new Intent(context, PicViewerActivity.class);
                    intent.putExtra("list", (ArrayList<String>) list);
                    intent.putExtra("position", position + "");
                    context.startActivity(intent);
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trailing blank is removed first, then the tapped entry, and then one blank is
                // appended. For [A, B, blank], deleting 0 gives [B, blank], one entry shorter. For
                // a full [A, B, C], deleting 1 gives [A, C, blank], the same size.
                if (TextUtils.isEmpty(pictures.get(pictures.size() - 1).getUploadId())) {
                    pictures.remove(pictures.size() - 1);
                }
                pictures.remove(position);
                pictures.add(new DistributionUploadModel.UploadResult());
                // Redraws every row, so the rows bind again with listeners that capture the
                // shifted positions.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
