/*
 * Drives the outer evaluation list. Position 0 is a header with store and delivery scores, an
 * overall star rating and four filter tabs, and every later position is a row hosting a nested
 * RecyclerView of comments. Each DataBean in items can feed either kind: the header reads
 * comment_score and comment_header from the first item, while each other row reads its own
 * comment_list. Tapping a tab restyles the four buttons and reports the tab index through
 * OnTabSelectedListener. Binding a comment row builds a new EvaluateCommentAdapter and keeps it in
 * commentAdapter, which getCommentAdapter exposes.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;

import java.util.List;

public class EvaluateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types are decided purely by position in getItemViewType, not by the content of items.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_COMMENT = 2;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Overwritten each time a comment row is bound, so it refers to the most recently bound row's
     * adapter; it stays null until a comment row binds.
     */
    private EvaluateCommentAdapter commentAdapter;
    private List<EvaluateShowModel.DataBean> items;
    private OnTabSelectedListener onTabListener;

    /**
     * Returns the nested adapter created last, or null if no comment row has been bound yet.
     */
    public EvaluateCommentAdapter getCommentAdapter() {
        return this.commentAdapter;
    }

    /**
     * Receives 0 for the all tab, 1 for good, 2 for bad and 3 for with-images, matching the
     * indices given to HeaderClickListener.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tabPosition);
    }

    /**
     * Must be set before any header tab is tapped, because HeaderClickListener calls it without a
     * null check.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabListener = listener;
    }

    public EvaluateRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<EvaluateShowModel.DataBean> mItems) {
        items = mItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows nothing, header included; a single item shows only the
        // header.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout_* attributes of the
        // item's top-level view.
        if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(inflater.inflate(R.layout.evaluateshow_firstitem, parent, false));

        // Every position other than 0 uses the comment-list layout.
        return new CommentListViewHolder(inflater.inflate(R.layout.evaluateshow_seconditem, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header values come from that position, which is always 0. store_level must be a numeric
        // string: e.g. "4.5" sets the rating to 4.5, while a non-numeric value makes parseFloat
        // throw.
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.levelRatingBar.setRating(Float.parseFloat(items.get(position).getComment_score().getStore_level()));
            headerViewHolder.storeScoreTv.setText(items.get(position).getComment_score().getStore_score());
            headerViewHolder.deliveryScoreTv.setText(items.get(position).getComment_score().getDelivery_score());
            // Each label is a fixed word, a space, then the value from comment_header; e.g. getA()
            // returning 12 gives "全部 12".
            headerViewHolder.allButton.setText("全部 " + items.get(position).getComment_header().getA());
            headerViewHolder.goodButton.setText("好评 " + items.get(position).getComment_header().getB());
            headerViewHolder.badButton.setText("差评 " + items.get(position).getComment_header().getC());
            headerViewHolder.imageButton.setText("有图 " + items.get(position).getComment_header().getD());

            // Listeners are recreated on each bind and hold this holder, so taps restyle the
            // header currently on screen. The first argument is the index reported to the tab
            // listener.
            headerViewHolder.allButton.setOnClickListener(new HeaderClickListener(0, headerViewHolder));
            headerViewHolder.goodButton.setOnClickListener(new HeaderClickListener(1, headerViewHolder));
            headerViewHolder.badButton.setOnClickListener(new HeaderClickListener(2, headerViewHolder));
            headerViewHolder.imageButton.setOnClickListener(new HeaderClickListener(3, headerViewHolder));
        } else {
            CommentListViewHolder listViewHolder = (CommentListViewHolder) holder;
            // Each bind gives the nested list a fresh layout manager and adapter, so a recycled
            // row does not keep another row's comments.
            listViewHolder.commentList.setLayoutManager(new LinearLayoutManager(context));
            commentAdapter = new EvaluateCommentAdapter(context);
            listViewHolder.commentList.setAdapter(commentAdapter);
            // The nested adapter holds this item's comment_list reference directly, and that list
            // is what getCommentAdapter callers see.
            commentAdapter.setComments(items.get(position).getComment_list());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_COMMENT;
    }

    /**
     * Holds the header's score texts, rating bar and four tab buttons, looked up once per
     * inflation.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView storeScoreTv;
        TextView deliveryScoreTv;
        RatingBar levelRatingBar;
        Button allButton;
        Button goodButton;
        Button badButton;
        Button imageButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            storeScoreTv = (TextView) itemView.findViewById(R.id.evaluateShowFirstGradeTv);
            deliveryScoreTv = (TextView) itemView.findViewById(R.id.evaluateShowSedcondGradeTv);
            levelRatingBar = (RatingBar) itemView.findViewById(R.id.evaluateShowRatingBar);
            allButton = (Button) itemView.findViewById(R.id.evaluateShowFirstBtn);
            goodButton = (Button) itemView.findViewById(R.id.evaluateShowSecondBtn);
            badButton = (Button) itemView.findViewById(R.id.evaluateShowThirdBtn);
            imageButton = (Button) itemView.findViewById(R.id.evaluateShowFourBtn);
        }
    }

    private class CommentListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView commentList;

        public CommentListViewHolder(View itemView) {
            super(itemView);
            commentList = (RecyclerView) itemView.findViewById(R.id.evaluateShowFirstItemRecyclerView);
        }
    }

    /**
     * Pairs a tab index with the header holder it belongs to. onClick casts the holder back to
     * HeaderViewHolder, so it must only be built with one.
     */
    private class HeaderClickListener implements View.OnClickListener {
        private int position;
        private RecyclerView.ViewHolder holder;

        public HeaderClickListener(int position, RecyclerView.ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Each case gives the chosen tab white text on the orange background and the other
            // three dark text on gray, then reports the index; e.g. tapping the with-images tab
            // (3) leaves only that button orange. Indices outside 0–3 do nothing.
            switch (position) {
                case 0:
                    HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                    headerHolder.allButton.setTextColor(Color.parseColor("#ffffff"));
                    headerHolder.goodButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder.badButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder.imageButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder.allButton.setBackgroundResource(R.drawable.button_orange_radus);
                    headerHolder.goodButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder.badButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder.imageButton.setBackgroundResource(R.drawable.button_gray_radus);
                    onTabListener.onTabSelected(0);
                    break;
                case 1:
                    HeaderViewHolder headerHolder2 = (HeaderViewHolder) holder;
                    headerHolder2.allButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder2.goodButton.setTextColor(Color.parseColor("#ffffff"));
                    headerHolder2.badButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder2.imageButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder2.allButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder2.goodButton.setBackgroundResource(R.drawable.button_orange_radus);
                    headerHolder2.badButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder2.imageButton.setBackgroundResource(R.drawable.button_gray_radus);
                    onTabListener.onTabSelected(1);
                    break;
                case 2:
                    HeaderViewHolder headerHolder3 = (HeaderViewHolder) holder;
                    headerHolder3.allButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder3.goodButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder3.badButton.setTextColor(Color.parseColor("#ffffff"));
                    headerHolder3.imageButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder3.allButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder3.goodButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder3.badButton.setBackgroundResource(R.drawable.button_orange_radus);
                    headerHolder3.imageButton.setBackgroundResource(R.drawable.button_gray_radus);
                    // The bad-review tab passes 2, its own tab index.
                    onTabListener.onTabSelected(2);
                    break;
                case 3:
                    HeaderViewHolder headerHolder4 = (HeaderViewHolder) holder;
                    headerHolder4.allButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder4.goodButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder4.badButton.setTextColor(Color.parseColor("#333333"));
                    headerHolder4.imageButton.setTextColor(Color.parseColor("#ffffff"));
                    headerHolder4.allButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder4.goodButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder4.badButton.setBackgroundResource(R.drawable.button_gray_radus);
                    headerHolder4.imageButton.setBackgroundResource(R.drawable.button_orange_radus);
                    onTabListener.onTabSelected(3);
                    break;
                default:
                    break;
            }
        }
    }
}
