/*
 * Shows a fixed set of picture slots; each slot is a map whose "file_url" entry holds an image URL
 * or is empty for a free slot. Binding chooses between a placeholder and the loaded image and
 * decides whether the delete badge shows. Clicks go through PictureClickListener, which either
 * reports delete and add requests to an OnPictureActionListener or opens LookBigPhotoActivity with
 * all non-empty URLs. removePicture and fillEmptySlot edit the shared pictures list in place and
 * redraw; removal keeps the slot count the same.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.adpter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.activity.LookBigPhotoActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.image.ImageLoader2;
import com.norraren.sousoudaojia.view.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHodler> {

    /**
     * Slot list shared with callers through getPictures and setPictures; edits change it in place
     * rather than copying it.
     */
    private ArrayList<HashMap<String, String>> pictures;
    private LayoutInflater inflater;
    private Activity activity;

    public PictureAdapter(Activity activity) {
        this.activity = activity;
        this.pictures = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
    }

    public void setPictures(ArrayList<HashMap<String, String>> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public PictureViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.picture_adapter_item_layout, parent, false);
        PictureViewHodler hodler = new PictureViewHodler(view);
        return hodler;
    }

    @Override
    public void onBindViewHolder(PictureViewHodler holder, final int position) {
        String fileUrl = pictures.get(position).get("file_url");
        if (TextUtils.isEmpty(fileUrl)) {
            // The first empty slot shows a cover placeholder; every other empty slot shows an
            // add-picture icon.
            if (position == 0) {
                holder.pictureImg.setImageResource(R.drawable.cover_first_icon);
            } else {
                holder.pictureImg.setImageResource(R.drawable.add_pictrue_icon);
            }
            holder.delImg.setVisibility(View.GONE);
        } else {
            ArrayList<String> pics = extractUrls(pictures);
            if (position == 0) {
                // When the first slot holds the only picture, its delete badge is hidden; any
                // other filled slot can be deleted.
                if (pics.size() == 1) {
                    holder.delImg.setVisibility(View.GONE);
                } else {
                    holder.delImg.setVisibility(View.VISIBLE);
                }
            } else {
                holder.delImg.setVisibility(View.VISIBLE);
            }
            ImageLoader2.loadUrlWithHolder(activity, fileUrl,
                    holder.pictureImg, R.drawable.add_pictrue_icon);
        }

        // The listeners capture the bind-time position; notifyDataSetChanged after each edit
        // rebinds the slots, so the captured index stays current.
        holder.itemView.setOnClickListener(new PictureClickListener(1, position));
        holder.delImg.setOnClickListener(new PictureClickListener(0, position));
    }

    /**
     * Returns the index, among the non-empty URLs, of the last one equal to key, or 0 when none
     * match. Slots [A, empty, B] give [A, B], so key B yields 1 even though B sits in slot 2.
     */
    private int indexOfPicture(String key) {
        int position = 0;
        ArrayList<String> pics = extractUrls(pictures);
        for (int i = 0; i < pics.size(); i++) {
            if (TextUtils.equals(key, pics.get(i))) {
                position = i;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        return pictures != null ? pictures.size() : 0;
    }

    class PictureClickListener implements View.OnClickListener {

        int type;//0.删除 1.预览或添加
        int position;

        public PictureClickListener(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 0:
                    if (listener != null) {
                        // With no listener set, delete and add clicks do nothing; previews work
                        // regardless.
                        listener.onDeletePicture(pictures.get(position));
                    }
                    break;
                case 1:
                    String fileUrl = pictures.get(position).get("file_url");
                    if (TextUtils.isEmpty(fileUrl)) {
                        if (listener != null) {
                            listener.onAddPicture(position);
                        }
                    } else {
                        Intent intent = new Intent(activity, LookBigPhotoActivity.class);
                        // The slot index is converted to the filtered list's numbering so it
                        // matches the "list" extra, which skips empty slots.
                        intent.putExtra("mPosition", indexOfPicture(pictures.get(position).get("file_url")));
                        intent.putExtra("list", extractUrls(pictures));
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 删除图片
     */
    public void removePicture(HashMap<String, String> picture) {
        // remove matches by map equality, so the first slot with equal contents is the one
        // dropped.
        pictures.remove(picture);
        // An empty map is appended so the number of slots stays the same and a free slot appears
        // at the end.
        pictures.add(new HashMap<String, String>(50));
        notifyDataSetChanged();
    }

    /**
     * 添加图片
     */
    public void fillEmptySlot(HashMap<String, String> picture) {
        for (int i = 0; i < pictures.size(); i++) {
            // Only a map with no entries counts as free; a slot whose file_url is an empty string
            // is not filled here.
            if (pictures.get(i).isEmpty()) {
                pictures.set(i, picture);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public class PictureViewHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.pictureImg)
        public ZQImageViewRoundOval pictureImg;
        @BindView(R.id.delImg)
        public ImageView delImg;

        public PictureViewHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            pictureImg.setType(1);
            // The corner radius is 4 dp converted to pixels for this activity's display.
            pictureImg.setRoundRadius(ScreenUtil.dpToPx(activity, 4f));
        }
    }

    private OnPictureActionListener listener;

    /**
     * 图片点击事件回调
     */
    public void setOnPictureListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public interface OnPictureActionListener {
        void onDeletePicture(HashMap<String, String> picture);

        void onAddPicture(int position);
    }

    public ArrayList<HashMap<String, String>> getPictures() {
        return pictures;
    }

    //将集合中的图片路径进行抽取
    private ArrayList<String> extractUrls(ArrayList<HashMap<String, String>> pictures) {
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            HashMap<String, String> map = pictures.get(i);
            if (!TextUtils.isEmpty(map.get("file_url"))) {
                pics.add(map.get("file_url"));
            }
        }
        return pics;
    }
}
