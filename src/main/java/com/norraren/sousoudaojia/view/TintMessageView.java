/*
 * Builds a white horizontal card in code: a fixed-size icon on the left and a column of title,
 * time and content text filling the rest. One click listener on the whole card forwards taps to an
 * optional OnMessageClickListener. The listener field is read only at tap time, so it can be set
 * or replaced after construction.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A notification card: icon on the left; title, time and content beside it. A tap on the card is
 * passed to its OnMessageClickListener.
 */
public class TintMessageView extends LinearLayout {

    public interface OnMessageClickListener {
        void onMessageClick();
    }

    private OnMessageClickListener messageClickListener;

    public TintMessageView(Context context, Bitmap bitmap, String title, String time, String content) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xffffffff);

        ImageView iconView = new ImageView(context);
        iconView.setImageBitmap(bitmap);
        // The icon is 40 dp converted to pixels, for example 120 px at density 3.
        int iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextView timeView = new TextView(context);
        timeView.setText(time);
        TextView contentView = new TextView(context);
        contentView.setText(content);
        textColumn.addView(titleView);
        textColumn.addView(timeView);
        textColumn.addView(contentView);
        // A zero width with weight 1 makes the text column take all the width the icon leaves.
        addView(textColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        // The listener is looked up on each click, and a null listener makes the tap do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageClickListener != null) {
                    messageClickListener.onMessageClick();
                }
            }
        });
    }

    public void setTintMessageViewOnClickListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }
}
