/*
 * Builds a bottom sheet for picking one text from a list: a bar with cancel, a centred title and
 * confirm, above a NumberPicker that shows the texts. WheelPickerBuilder collects the items, the
 * starting index, the cancel text, the title and the listener, and build() lays out the views,
 * wires the two buttons and sizes the window. Both buttons dismiss the dialog before calling the
 * listener, and confirm reports the picked text with its index.
 */
package com.norraren.allpeoplesavemoney.lifepay.view.ioswheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 底部滚轮选择弹窗：取消 / 标题 / 确定 一行，下面是一列可滚动的选项。
 * 确定时回调所选文字和位置，取消时回调 onCancel。
 */
public class WheelPickerDialog extends Dialog {

    /**
     * Private, so build() is the only place this constructor is used; build() then adds all the
     * content.
     */
    private WheelPickerDialog(Context context) {
        super(context);
    }

    /** An empty sheet in the given theme, for a caller that sets its own content. */
    public WheelPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface WheelSelectListener {
        void onSelected(String text, int position);

        void onCancel();
    }

    public static class WheelPickerBuilder {
        private final Context context;
        private List<String> items;
        /**
         * Defaults to 0, the first item; build() clamps any value into range.
         */
        private int selectedIndex;
        private String cancelText = "取消";
        /**
         * Empty by default, so without setTitle the bar shows only the two buttons.
         */
        private String title = "";
        /**
         * Optional; both buttons still dismiss the dialog when it is null.
         */
        private WheelSelectListener listener;

        public WheelPickerBuilder(Context context) {
            this.context = context;
        }

        public WheelPickerBuilder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public WheelPickerBuilder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public WheelPickerBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public WheelPickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public WheelPickerBuilder setOnSelectListener(WheelSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public WheelPickerDialog build() {
            final WheelPickerDialog dialog = new WheelPickerDialog(context);
            // Must come before setContentView, because a window feature cannot be requested once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);

            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancelView = new TextView(context);
            cancelView.setText(cancelText);
            // The padding is in pixels, so the touch area stays the same size whatever the screen
            // density.
            cancelView.setPadding(30, 30, 30, 30);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            TextView confirmView = new TextView(context);
            confirmView.setText("确定");
            confirmView.setPadding(30, 30, 30, 30);
            bar.addView(cancelView);
            // Weight 1 with zero width gives the title all the width the two buttons leave, so it
            // stays centred between them.
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(confirmView);
            root.addView(bar);

            final NumberPicker picker = new NumberPicker(context);
            // Keeps the picker's inner text field from taking focus, so rows can only be scrolled,
            // never typed into.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // The wheel stops at the first and last item instead of wrapping from the end back to
            // the start.
            picker.setWrapSelectorWheel(false);
            // With no items the picker keeps its default range and shows no texts, and confirm
            // then reports nothing.
            if (items != null && items.size() > 0) {
                // The texts are set before the range, and the range 0 to size-1 maps each value
                // one to one to an item index.
                picker.setDisplayedValues(items.toArray(new String[0]));
                picker.setMinValue(0);
                picker.setMaxValue(items.size() - 1);
                // Clamps the starting index into range: with 5 items, 7 becomes 4 and -2 becomes
                // 0.
                picker.setValue(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
            }
            root.addView(picker);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The picker value is used as the index into items, because the range starts
                    // at 0.
                    if (listener != null && items != null && items.size() > 0) {
                        int position = picker.getValue();
                        listener.onSelected(items.get(position), position);
                    }
                }
            });

            dialog.setContentView(root);
            // Gravity and layout are set after the content, on the dialog's own window, so the
            // sheet sits at the bottom at full width and only as tall as its content.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
