/*
 * Wraps a TIM message whose first element is a custom element carrying JSON made of userAction and
 * actionParam, used for typing status, video, goods and order entries. The first constructor
 * builds such JSON for sending, and the second decodes a received message into a Type and param.
 * getSummary picks the conversation-list text from the Type. bindContent re-reads the JSON of
 * every custom element to build the bubble view and, for order cards, adds a click that opens an
 * order detail screen.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellOrderDetailActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.MessageAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息
 */
public class CustomMessage extends MessageItem {

    /**
     * INVALID marks anything not recognized during parsing, including an ended typing status.
     * Building one for sending produces an empty JSON object with no userAction.
     */
    public enum Type {
        TYPING,
        INVALID,
        VIDEO,
        GOODINFO,
        ORDERINFO,
    }

    private String tag = getClass().getSimpleName();
    /**
     * userAction codes written by the first constructor and matched by parseData and bindContent;
     * the sending and receiving sides must use the same values.
     */
    private final int actionTyping = 14;
    private final int actionVideo = 15;
    private final int actionGoodInfo = 18;
    private final int actionOrderInfo = 19;
    private Type type;
    private String param;
    /**
     * Filled by bindContent from an order card's JSON and read by its click listener. It starts
     * empty, so no listener is set until an order card sent by this user is bound.
     */
    private String orderId = "";
    /**
     * Compared with "1" on click to choose between the two order detail screens.
     */
    private String orderType;


    /**
     * instruction is read only for VIDEO, GOODINFO and ORDERINFO. TYPING writes a fixed parameter,
     * and the other types produce an object without userAction.
     */
    public CustomMessage(Type type, String instruction) {
        this.type = type;
        messageType = "customMessage";
        message = new TIMMessage();
        String data = "";
        JSONObject dataObject = new JSONObject();
        JSONObject infoObject = new JSONObject();
        try {
            switch(type){
                // 正在输入
                case TYPING:
                    dataObject.put("userAction", actionTyping);
                    dataObject.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    break;
                case VIDEO:
                    dataObject.put("userAction", actionVideo);
                    dataObject.put("actionParam",instruction);
                    break;
                case GOODINFO:
                    String goodInfoStr = instruction;
                    // The goods fields arrive joined by the literal word type, in the order image
                    // path, name, price, id. For example, "a.jpgtypeShoetype9.9type42" gives
                    // ["a.jpg","Shoe","9.9","42"]. Fewer than four parts throws
                    // ArrayIndexOutOfBoundsException, which the JSONException catch does not
                    // handle, and a field that contains type is split further.
                    String [] imgPath = goodInfoStr.split("type");
                    dataObject.put("userAction", actionGoodInfo);
                    infoObject.put("imgPath",imgPath[0]);
                    infoObject.put("goodName",imgPath[1]);
                    infoObject.put("goodPrice",imgPath[2]);
                    infoObject.put("goodId",imgPath[3]);
                    dataObject.put("actionParam",infoObject);
                    break;
                case ORDERINFO:
                    String orderStr = instruction;
                    // Same scheme with five parts: number, status, time, id and order type.
                    String [] orderInfo = orderStr.split("type");
                    dataObject.put("userAction", actionOrderInfo);
                    infoObject.put("orderNumber",orderInfo[0]);
                    infoObject.put("orderStatus",orderInfo[1]);
                    infoObject.put("orderTime",orderInfo[2]);
                    infoObject.put("orderId",orderInfo[3]);
                    infoObject.put("orderType",orderInfo[4]);
                    dataObject.put("actionParam",infoObject);
                    break;
                default:
                    break;
            }
            // If a put fails, the catch leaves data at its initial value and the element below is
            // still added.
            data = dataObject.toString();
        } catch (JSONException e) {
            Log.e(tag, "generate json error");
        }

        // 自定义消息体
        TIMCustomElem customElem = new TIMCustomElem();
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // UTF-8 decoding in parseData.
        customElem.setData(data.getBytes());

        message.addElement(customElem);
    }

    /**
     * Expects element 0 to be a TIMCustomElem; any other element type makes the cast throw
     * ClassCastException.
     */
    public CustomMessage(TIMMessage message) {
        messageType = "customMessage";
        this.message = message;
        TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
        parseData(customElem.getData());
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    private void parseData(byte[] data) {
        // INVALID is kept when userAction is missing or not an int (getInt throws JSONException),
        // when the code is unknown, or when the text is not JSON. type is assigned before
        // actionParam is read, so {"userAction":15} leaves type VIDEO with param still null.
        type = Type.INVALID;
        try {
            String str = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(str);
            int action = jsonObject.getInt("userAction");
            // 获取到自定义消息的类型
            switch (action) {
                case actionTyping:                  // 正在输入
                    type = Type.TYPING;
                    param = jsonObject.getString("actionParam");
                    if (param.equals("EIMAMSG_InputStatus_End")){               // 输入结束
                        type = Type.INVALID;
                    }
                    break;
                case actionVideo:
                    type = Type.VIDEO;
                    param = jsonObject.getString("actionParam");
                    break;
                case actionGoodInfo:
                    type = Type.GOODINFO;
                    param = jsonObject.getString("actionParam");
                    break;
                case actionOrderInfo:
                    type = Type.ORDERINFO;
                    param = jsonObject.getString("actionParam");
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            Log.e(tag, "parse json error");
        } catch (JSONException e) {
            Log.e(tag, "parse json error");
        }
    }

    /**
     * TYPING and INVALID both fall to the last branch and show the typing text, so an unparsable
     * message is summarized as typing.
     */
    @Override
    public String getSummary() {
        // 这里是显示在会话界面中的
        if (type == Type.VIDEO){
            return CaughtApplication.getContext().getString(R.string.summary_video_phone);
        }else if(type == Type.GOODINFO){
            return CaughtApplication.getContext().getString(R.string.summary_good_info);
        }else if(type == Type.ORDERINFO){
            return CaughtApplication.getContext().getString(R.string.summary_order_info);
        } else
            return CaughtApplication.getContext().getString(R.string.chat_typing);
    }

    @Override
    public void handleClick() {
    }

    /**
     * Each custom element is parsed again from its raw bytes instead of using type and param. Each
     * recognized element replaces contentView, so when there are several custom elements the last
     * one wins. optInt yields 0 for a missing userAction, which lands in default and leaves no
     * content.
     */
    @Override
    public void bindContent(MessageAdapter.ViewHolder viewHolder, final Context context, boolean isRelease) {
        LinearLayout contentView = null;
        for(int ii = 0;ii < message.getElementCount();ii++){
            if(message.getElement(ii).getType() == TIMElemType.Custom){
                TIMCustomElem customElem = (TIMCustomElem) message.getElement(ii);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(new String(customElem.getData()));
                    int action = jsonObject.optInt("userAction");
                    // 获取到自定义消息的类型
                    switch (action) {
                        // Typing messages get no content view, so the bubble is only cleared.
                        case actionTyping:
                            break;
                        case actionVideo:
                            contentView = new LinearLayout(context);
                            contentView.setOrientation(LinearLayout.HORIZONTAL);
                            contentView.setGravity(Gravity.CENTER);
                            TextView reason = new TextView(CaughtApplication.getContext());
                            reason.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                            ImageView imgView = new ImageView(context);
                            imgView.setBackgroundResource(isSelf() ? R.drawable.self_video_icon : R.drawable.other_video_icon);
                            // The call icon is 22 by 14 dp, converted to pixels for this screen's
                            // density.
                            int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
                            int width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics());
                            LinearLayout.LayoutParams reasonParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(width,height);
                            // Own messages put the text before the icon, while others put the icon
                            // first, and the two sides use different text colors. The 10 passed to
                            // setMargins is raw pixels, whereas the paddings are 10 dp.
                            if(isSelf()){
                                reason.setTextColor(Color.parseColor("#901010"));
                                reason.setText(jsonObject.optString("actionParam"));
                                reason.setPadding(ScreenUtil.dip2px(context,10f),0,ScreenUtil.dip2px(context,10f),0);
                                contentView.addView(reason);
                                imageParam.setMargins(10,0,0,0);
                                imgView.setLayoutParams(imageParam);
                                contentView.addView(imgView);
                            } else {
                                reason.setTextColor(Color.parseColor("#333333"));
                                // For the other side's messages, the two listed statuses get 对方
                                // prepended; any other text is shown unchanged.
                                if (TextUtils.equals(jsonObject.optString("actionParam"), "已取消")) {
                                    reason.setText("对方" + jsonObject.optString("actionParam"));
                                } else if (TextUtils.equals(jsonObject.optString("actionParam"), "已拒绝")) {
                                    reason.setText("对方" + jsonObject.optString("actionParam"));
                                } else {
                                    reason.setText(jsonObject.optString("actionParam"));
                                }
                                reason.setTextColor(Color.parseColor("#333333"));
                                reason.setPadding(ScreenUtil.dip2px(context,10f),0,ScreenUtil.dip2px(context,10f),0);
                                imgView.setLayoutParams(imageParam);
                                contentView.addView(imgView);
                                reasonParam.setMargins(10, 0, 0, 0);
                                reason.setLayoutParams(reasonParam);
                                contentView.addView(reason);
                            }
                            break;
                        case actionGoodInfo:
                            initImageOptions();
                            // Goods and order cards are built only for messages sent by this user.
                            // Received ones leave contentView null, so their bubble ends up empty.
                            if (isSelf()) {
                                JSONObject goodsInfo = jsonObject.optJSONObject("actionParam");
                                contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.im_item_goodinfo_message, null);
                                ImageView goodsImg = contentView.findViewById(R.id.goodImg);
                                imageLoader.displayImage(goodsInfo.optString("imgPath"), goodsImg, displayOptions);
                                TextView goodsName = contentView.findViewById(R.id.goodNameTv);
                                TextView goodsPrice = contentView.findViewById(R.id.goodPriceTv);
                                goodsName.setText(goodsInfo.optString("goodName"));
                                goodsPrice.setText("￥"+goodsInfo.optString("goodPrice"));
                            }
                            break;
                        case actionOrderInfo:
                            if (isSelf()) {
                                JSONObject orderInfo = jsonObject.optJSONObject("actionParam");
                                // Stored in fields so that the click listener set after the loop
                                // can use them.
                                orderId = orderInfo.optString("orderId");
                                orderType = orderInfo.optString("orderType");
                                contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.im_item_orderinfo_message, null);
                                TextView orderNum = contentView.findViewById(R.id.orderNumberTv);
                                TextView orderStatus = contentView.findViewById(R.id.orderStatuTv);
                                TextView orderTime = contentView.findViewById(R.id.orderTimeTv);
                                orderNum.setText(orderInfo.optString("orderNumber"));
                                orderStatus.setText(orderInfo.optString("orderStatus"));
                                orderTime.setText(orderInfo.optString("orderTime"));
                            }
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The old content is cleared before the new view is added, and the send status is updated
        // after it. When contentView is null, the bubble is left empty.
        clearContent(viewHolder,isRelease);
        if (contentView != null) {
            bindContentView(viewHolder,isRelease).addView(contentView);
        }
        updateSendStatus(viewHolder);

        // orderId persists in this object, so once an order card has been bound, every later bind
        // of this message sets the listener again. orderType "1" opens SmSpellOrderDetailActivity;
        // any other value, including empty, opens FastStoreOrderDetailsActivity. Both receive the
        // id as order_id.
        if (!TextUtils.isEmpty(orderId)){
            bindContentView(viewHolder,isRelease).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    if(TextUtils.equals(orderType, "1")){
                        intent.setClass(context, SmSpellOrderDetailActivity.class);
                    }else{
                        intent.setClass(context, FastStoreOrderDetailsActivity.class);
                    }
                    intent.putExtra("order_id",orderId);
                    context.startActivity(intent);
                }
            });
        }
    }
}
