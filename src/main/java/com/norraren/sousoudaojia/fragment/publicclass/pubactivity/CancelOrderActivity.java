/*
 * Lets the user choose or type a reason and then cancel the current order. initData fetches the
 * reason list and shows it through CauseAdapter. onCheck tracks the choice and toggles the submit
 * button; choosing the last reason opens a free-text box that LengthLimitWatcher limits. Submit
 * sends the order id, user id and order type from userInfo with the reason. parseCancelResult then
 * opens the fee screen or shows the server message, broadcasts to MineOrderActivity and closes.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ScrapOrderRequest;
import com.norraren.sousoudaojia.request.AccreditTypeRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.OrderCancellationActivity;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.CauseAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单
 */
public class CancelOrderActivity extends BaseNewSuperActivity implements CauseAdapter.OnCauseCheckListener{
    /**
     * Created again each time a non-empty reason list arrives.
     */
    private CauseAdapter reasonAdapter;
    /**
     * Reason texts from the server; the last entry is the one that opens the free-text box.
     */
    private List<String> reasons = new ArrayList<>();
    private MyListView cancelListView;
    private ImageView backImg;
    private EditText contentEt;
    private RelativeLayout inputRel;
    private ScrollView scrollView;
    private Button submitBtn;
    private TextView titleTv;
    /**
     * Overwritten in onCheck from the tapped row's tag before it is compared with the tapped
     * position.
     */
    private int selectedIndex = 0;//标记哪一个条目被选中
    /**
     * Empty until a reason other than the last is picked or text is typed; submit refuses an empty
     * reason.
     */
    private String reason = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancelorder;
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initData() {
        requestCancelReasons();
    }

    private void requestCancelReasons() {
        loadingDialog.show();//显示 请等待
        // The reply comes back tagged GET_CANCEL_CAUSE.
        AccreditTypeRequest request = new AccreditTypeRequest("https://www.service-host.example/Frontserver/Arrival/get_cancel_reason",this, RequestCode.GET_CANCEL_CAUSE,context);
        request.execute();
    }

    @Override
    protected void initViews() {
        backImg = (ImageView)findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        titleTv.setText("取消原因");
        cancelListView = (MyListView)findView(R.id.cancel_lv);
        contentEt = (EditText)findView(R.id.ed_content);
        inputRel = (RelativeLayout)findView(R.id.input_rel);
        scrollView = (ScrollView)findView(R.id.scrollView);
        submitBtn = (Button)findView(R.id.submit_btn);
    }

    @Override
    protected void initListeners() {
        // The watcher enables submit only while there is text and limits the input to 100
        // characters.
        contentEt.addTextChangedListener(new LengthLimitWatcher(contentEt));
        backImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.submit_btn:
                // While the box is visible, the typed text replaces any earlier pick; text of only
                // spaces trims to empty and triggers the toast.
                if(inputRel.getVisibility() == View.VISIBLE){
                    reason =  contentEt.getText().toString().trim();
                }
                if(TextUtils.isEmpty(reason)){
                    toastUtil.show(context,"请选择取消原因");
                }else{
                    requestScrapOrder();
                }
                break;
        }
    }
    private void requestScrapOrder() {
        loadingDialog.show();
        ScrapOrderRequest request = new ScrapOrderRequest("https://www.service-host.example/Frontserver/Ordesend/scrap_order",
                this,RequestCode.CancelOrder,context);
        // The order id, user id and order type come from the shared userInfo set by earlier
        // screens, such as handleOrderInfo in BusinessDetailsActivity.
        request.setOrderId(userInfo.getOrderId());
        request.setUserId(userInfo.getUserId());
        request.setOrderType(userInfo.getOrderType());
        request.setCancelCause(reason);
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // Both requests show the dialog, so any failure cancels it.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        if(requestCode == RequestCode.CancelOrder)
            parseCancelResult(result);
        else if(requestCode == RequestCode.GET_CANCEL_CAUSE){
            showCancelReasons(result);
        }
    }

    /**
     * 显示取消原因列表
     * */
    private void showCancelReasons(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optJSONArray gives null when data is missing or is not an array; the list is still
            // cleared, but no adapter is set.
            JSONArray arrayData = jsonObject.optJSONArray("data");
            reasons.clear();
            if(arrayData != null && arrayData.length()>0){
                for (int i = 0; i <arrayData.length() ; i++) {
                    String cancelType = arrayData.optString(i);
                    reasons.add(cancelType);
                }
                // A new adapter is created and the listener is registered again on every reply
                // with at least one reason.
                reasonAdapter = new CauseAdapter(context,reasons);
                cancelListView.setAdapter(reasonAdapter);
                reasonAdapter.setOnCauseCheckListener(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive fee opens OrderCancellationActivity with status "2" (the fee to pay) and the order type this
     * screen was given; otherwise the server message
     * is toasted. In both cases MineOrderActivity is told with flag=true and this screen closes.
     */
    private void parseCancelResult(String result){
        try {
            JSONObject object = new JSONObject(result);
            JSONObject dataObject = object.optJSONObject("data");
            // A reply without a data object is a cancel without a fee or a message.
            int fee = dataObject == null ? 0 : dataObject.optInt("fee");
            if(fee>0){
                // For example fee 5 opens OrderCancellationActivity; fee 0 shows the message
                // instead.
                startActivity(new Intent(context,OrderCancellationActivity.class).putExtra("status", "2").putExtra("type", getIntent().getStringExtra("type")));
            }else if (dataObject != null) {
                String message = dataObject.optString("message");
                toastUtil.show(context,message);
            }
            // The broadcast and finish run whether or not a fee applies.
            Intent intent = new Intent();
            intent.setAction(MineOrderActivity.serviceAction);
            intent.putExtra("flag",true);
            sendBroadcast(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * @param rbPosition 那个条目被选中
     */
    @Override
    public void onCheck(int rbPosition,ImageView rbImageView) {
        // The tag holds the index that is currently selected; if it equals the tapped position,
        // the tap is on the selected row and clears the choice.
        selectedIndex = (int)(rbImageView.getTag());//tag就是正在被选中的条目，  radioButton得到tag给selectedIndex
        if (selectedIndex == rbPosition) {
            // -1 clears every row; submit is disabled and the text box is hidden.
            reasonAdapter.setSelectedIndex(-1);//刷新条目，选中条目位-1
            submitBtn.setClickable(false);
            submitBtn.setTextColor(getResources().getColor(R.color.texts_color));
            submitBtn.setBackgroundResource(R.drawable.click_solid_false);
            if (inputRel.getVisibility() == View.VISIBLE) {
                inputRel.setVisibility(View.GONE);
            }
        } else {
            reasonAdapter.setSelectedIndex(rbPosition);
            // With 4 reasons, tapping position 3 reveals the box and scrolls to y=100; submit
            // stays disabled until text is typed.
            if (rbPosition == reasons.size() - 1) {
                scrollView.smoothScrollTo(0, 100);
                inputRel.setVisibility(View.VISIBLE);
                submitBtn.setClickable(false);
                submitBtn.setTextColor(getResources().getColor(R.color.texts_color));
                submitBtn.setBackgroundResource(R.drawable.click_solid_false);
            } else {
                if (inputRel.getVisibility() == View.VISIBLE) {
                    inputRel.setVisibility(View.GONE);
                }
                // Any other row sets the reason to that row's text and enables submit at once.
                reason = reasons.get(rbPosition);
                submitBtn.setClickable(true);
                submitBtn.setTextColor(getResources().getColor(R.color.register_edit_white));
                submitBtn.setBackgroundResource(R.drawable.click_solid_true);
            }
        }
    }


    /**
     * 长度控制输入框
     */
    private class LengthLimitWatcher implements TextWatcher {

        private EditText editText;
        private int selectionStart, selectionEnd;
        private CharSequence lastText;

        public LengthLimitWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Saved so that afterTextChanged can measure the new text.
            this.lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = editText.getSelectionStart();
            selectionEnd = editText.getSelectionEnd();

            // Typing enables submit and clearing the text disables it, overriding the state
            // onCheck set.
            if (lastText.length() > 0) {
                submitBtn.setClickable(true);
                submitBtn.setTextColor(getResources().getColor(R.color.register_edit_white));
                submitBtn.setBackgroundResource(R.drawable.click_solid_true);
            } else {
                submitBtn.setClickable(false);
                submitBtn.setTextColor(getResources().getColor(R.color.texts_color));
                submitBtn.setBackgroundResource(R.drawable.click_solid_false);
            }
            // Past 100 characters it shows a toast and deletes from one before the selection start
            // to the selection end, which removes the character just typed when nothing is
            // selected, then writes the shortened text back.
            if (lastText.length() > 100) {
                toastUtil.show(BaseParentNewSuperActivity.context, "亲！编辑内容太多了，删点吧！");
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }
        }
    }
}
