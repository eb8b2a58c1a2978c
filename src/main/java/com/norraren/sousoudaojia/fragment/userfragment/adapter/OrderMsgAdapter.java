/*
 * Shows a list of MessageCenterInfo order messages, one activity_msg_center_item row each. Each
 * row carries the avatar, creation time, a status label and detail line chosen by order status,
 * the company name, service type and remark. setMessages swaps in the data and refreshes the list
 * at once, and tapping a row hands that row's message object to the OrderItemListener registered
 * with setOnOrderItemListener. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.norraren.sousoudaojia.fragment.userfragment.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.MessageCenterInfo;

import java.util.List;

public class OrderMsgAdapter extends BaseAdapter {

    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private OrderItemListener listener;
    private DisplayImageOptions displayOptions;

    public OrderMsgAdapter(Context context) {
        this.context = context;
        initDisplayOptions();
    }

    /**
     * Must be set before a row is tapped, because the row click handler calls it without a null
     * check.
     */
    public void setOnOrderItemListener(OrderItemListener listener) {
        this.listener = listener;
    }

    private void initDisplayOptions(){
        // Uses driver_default as the placeholder while loading, for an empty URI and on failure.
        // Caching, exact scaling, RGB_565 decoding and the 300 ms fade-in match the media
        // adapter's options.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.driver_default)
                .showImageOnFail(R.drawable.driver_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.driver_default)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    private List<MessageCenterInfo> messages;

    public List<MessageCenterInfo> getMessages() {
        return messages;
    }

    /**
     * Notifies the adapter right away, so the list redraws with the new data without a separate
     * call.
     */
    public void setMessages(List<MessageCenterInfo> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return messages != null && messages.size() > 0 ? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates the row and caches its child views only for a fresh row; recycled rows get
        // their holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_msg_center_item, null);
            viewHolder = new ViewHolder();
            viewHolder.createTime = view.findViewById(R.id.order_create_time);
            viewHolder.orderState = view.findViewById(R.id.order_state);
            viewHolder.orderInfo = view.findViewById(R.id.order_info);
            viewHolder.serviceType = view.findViewById(R.id.service_type);
            viewHolder.companyName = view.findViewById(R.id.company_name);
            viewHolder.picture = view.findViewById(R.id.img_picture);
            viewHolder.remark = view.findViewById(R.id.tv_remark);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final MessageCenterInfo message = messages.get(i);
        // Binding is skipped for a null entry, leaving a recycled row's old text in place.
        // Statuses "1" to "5" set the labels accepted by the merchant, merchant arrived, awaiting
        // payment, completed and cancelled. The first three are drawn in #fd443f and the last two
        // in #323232. Only "2" and "3" fill the detail line, with the address or the
        // getMustPriceReal total, e.g. 20 shows 订单合计:20元.
        if (message != null) {
            //设置头像
            imageLoader.displayImage(message.getAvatar(), viewHolder.picture, displayOptions);

            //设置订单创建时间
            if (!TextUtils.isEmpty(message.getCTime())) {
                // An empty creation time clears the time shown in a recycled view.
                viewHolder.createTime.setText(message.getCTime());
            } else {
                viewHolder.createTime.setText("");
            }
            //订单状态
            if (message.getOrderStatus().equals("1")) {
                viewHolder.orderState.setTextColor(Color.parseColor("#fd443f"));
                viewHolder.orderState.setText("商家已接单");
                viewHolder.orderInfo.setText("");
            } else if (message.getOrderStatus().equals("2")) {
                viewHolder.orderState.setTextColor(Color.parseColor("#fd443f"));
                viewHolder.orderState.setText("商家已到达");
                viewHolder.orderInfo.setText(message.getAddress());
            } else if (message.getOrderStatus().equals("3")) {
                viewHolder.orderState.setTextColor(Color.parseColor("#fd443f"));
                viewHolder.orderState.setText("订单待付款");
                viewHolder.orderInfo.setText("订单合计:" + message.getMustPriceReal() + "元");
            } else if (message.getOrderStatus().equals("4")) {
                viewHolder.orderState.setTextColor(Color.parseColor("#323232"));
                viewHolder.orderState.setText("订单已完成");
                viewHolder.orderInfo.setText("");
            } else if (message.getOrderStatus().equals("5")) {
                viewHolder.orderState.setTextColor(Color.parseColor("#323232"));
                viewHolder.orderState.setText("订单已取消");
                viewHolder.orderInfo.setText("");
            }
            //设置商家名称
            viewHolder.companyName.setText("" + message.getCompanyName());
            //设置服务类型
            viewHolder.serviceType.setText("" + message.getTypeName());

            //设置备注信息
            if (TextUtils.isEmpty(message.getRemark())) {
                // A null or empty remark shows the placeholder 备注:无, so a recycled row never keeps
                // an old remark.
                viewHolder.remark.setText("备注:无");
            } else {
                viewHolder.remark.setText("备注:" + message.getRemark());
            }
        }
        // The listener captures the message object itself rather than the position. It is replaced
        // on each binding, so a recycled row reports its current message.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOrderItemClick(message);
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView createTime;
        TextView orderState;
        TextView serviceType;
        ImageView picture;
        TextView orderInfo;
        TextView companyName;
        TextView remark;
    }

    public interface OrderItemListener {
        void onOrderItemClick(MessageCenterInfo message);
    }
}
