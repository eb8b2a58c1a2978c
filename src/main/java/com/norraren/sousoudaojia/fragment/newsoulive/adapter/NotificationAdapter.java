/*
 * Shows pending push requests (PushInfoEntity) one at a time, with the sender's name, title and
 * avatar plus reject and connect buttons. Reject sends a cancel request for the head entry's
 * order. On the reply it either drops that entry so the next one appears, or, if it was the last,
 * stops the chat service and clears the shared AppConstants.pushInfoList. Connect hands the whole
 * list and the row position to AlertDialogActivity. The order id and type wait in fields between
 * cancelOrder and the callback, and entries are removed from the global list by order id to keep
 * both lists in step.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.AlertDialogActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.PushInfoEntity;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.baseutils.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends BaseAdapter implements HttpCallback{
    private Context context;
    private ArrayList<PushInfoEntity> entities;
    private LayoutInflater inflater;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Set by the reject handler just before cancelOrder and read back in the request callbacks.
     * They always describe the most recent cancel that was sent.
     */
    private String orderType = "";
    private String orderId = "";

    public NotificationAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initImageOptions();
    }

    private void initImageOptions(){
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_header)
                .showImageOnLoading(R.drawable.default_header)
                .showImageForEmptyUri(R.drawable.default_header)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    public List<PushInfoEntity> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<PushInfoEntity> entities) {
        this.entities = entities;
        notifyDataSetChanged();
    }

    // Only one pending request is shown at a time
    @Override
    public int getCount() {
        // A non-null list yields one row even when it is empty. getView then skips binding, so the
        // row keeps its layout defaults.
        return entities != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null){
            view = inflater.inflate(R.layout.adapter_notification_video_view,null);
            viewHolder = new ViewHolder();
            viewHolder.nameText = (TextView)view.findViewById(R.id.connectName);
            viewHolder.remarkText = (TextView)view.findViewById(R.id.connectRemark);
            viewHolder.rejectButton = (Button)view.findViewById(R.id.rejectBtn);
            viewHolder.connectButton = (Button)view.findViewById(R.id.connectBtn);
            viewHolder.headerImage = (CircleImageView)view.findViewById(R.id.connectHeaderImg);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        if (entities != null && entities.size()>0){
            PushInfoEntity entity = entities.get(position);
            if (entity != null) {
                viewHolder.nameText.setText(entity.getNickname());
                viewHolder.remarkText.setText(entity.getTitle());
                // The avatar URL is kept in the image view's tag, so rebinding with the same URL
                // skips the reload and the 300 ms fade-in does not replay. Only a null tag or a
                // different URL calls displayImage, and TextUtils.equals counts two nulls as
                // equal.
                if (viewHolder.headerImage.getTag() == null){
                    imageLoader.displayImage(entity.getAvatar(),viewHolder.headerImage,displayOptions);
                    viewHolder.headerImage.setTag(entity.getAvatar());
                }else {
                    if (!TextUtils.equals((String)viewHolder.headerImage.getTag(),entity.getAvatar())){
                        imageLoader.displayImage(entity.getAvatar(),viewHolder.headerImage,displayOptions);
                        viewHolder.headerImage.setTag(entity.getAvatar());
                    }
                }
            }
        }
        // Listeners are recreated on each bind so they carry the current position. Type 1 means
        // reject and 2 means connect.
        viewHolder.rejectButton.setOnClickListener(new ButtonClickListener(1,position));
        viewHolder.connectButton.setOnClickListener(new ButtonClickListener(2,position));
        return view;
    }

    class ViewHolder{
        private CircleImageView headerImage;
        private TextView nameText,remarkText;
        private Button rejectButton,connectButton;
    }

    private class ButtonClickListener implements View.OnClickListener{

        private int position,type;

        public ButtonClickListener(int type,int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Runs before either action, even when the double-click guard then ignores the tap.
            MyReceiver.releaseMediaPlayer();
            switch (type){
                case 1://reject
                    if (!ScreenUtil.isFastDoubleClick()){
                        if (entities != null && entities.size() > 0){
                            orderType = "0";
                            // Reject always cancels the head entry at index 0, whatever position
                            // the row was bound to, which matches the single row that getCount
                            // exposes. The string "0" goes out as the cancel type.
                            orderId = entities.get(0).getOrder_id();
                            cancelOrder();
                        }
                    }
                    break;
                case 2://connect
                    if (!ScreenUtil.isFastDoubleClick()) {
                        Intent intent = new Intent(context, AlertDialogActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The full list and the row position travel to AlertDialogActivity as
                        // extras. FLAG_ACTIVITY_NEW_TASK is needed because the stored context need
                        // not be an Activity.
                        intent.putExtra("list", entities);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the cancel with this adapter as the callback, tagged TALKORDER_DO_CACEL_ORDER so the
     * handlers below can recognise the reply. orderId and orderType must be set before this is
     * called.
     */
    private void cancelOrder() {
        CancelOrderRequest2 cancelRequest = new CancelOrderRequest2(
                "https://app.example/Chat/ChatOrder/action_cancel_order_new",
                this, RequestCode.TALKORDER_DO_CACEL_ORDER,context);
        cancelRequest.setOrderId(orderId);
        cancelRequest.setTypeId(orderType);
        cancelRequest.execute();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        // With more than one entry, the head is dropped both here and from the global list by
        // order id, and the next entry fills the single row. For example, three queued entries
        // become two and the former second is shown. With one entry left, the chat service is
        // stopped and the global list emptied, while entities itself keeps that entry.
        if (RequestCode.TALKORDER_DO_CACEL_ORDER == code){
            if (entities.size() > 1){
                entities.remove(0);
                removeOrder(orderId);
                notifyDataSetChanged();
            }else {
                ChatServiceHelper.stopService(context);
                AppConstants.pushInfoList.clear();
            }
        }
    }


    @Override
    public void onRequestFailed(String error, RequestCode code) {
        // A failed cancel takes the same path as a success, so the request leaves the screen
        // either way.
        if (RequestCode.TALKORDER_DO_CACEL_ORDER == code){
            if (entities.size() > 1){
                entities.remove(0);
                removeOrder(orderId);
                notifyDataSetChanged();
            }else {
                ChatServiceHelper.stopService(context);
                AppConstants.pushInfoList.clear();
            }
        }
    }

    /**
     * Scans AppConstants.pushInfoList and removes an entry whose order id equals the given one.
     * TextUtils.equals also matches when both ids are null.
     */
    private void removeOrder(String orderId){
        for (int i=0; i<AppConstants.pushInfoList.size(); i++){
            if (TextUtils.equals(orderId,AppConstants.pushInfoList.get(i).getOrder_id())){
                AppConstants.pushInfoList.remove(i);
            }
        }
    }
}
