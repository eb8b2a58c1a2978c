/*
 * Shows one form for either a complaint (status "1") or a fee dispute (any other status), fills a
 * tappable list of reasons from a server endpoint, and submits the chosen reason plus optional
 * typed text. status and driverId are read from the launch intent inside getLayoutId, and
 * initViews and initListeners bind the views that initData, onClick and the parsers then use. Both
 * network replies come back through onRequestSuccess and are routed by request code to
 * parseReasonList or parseSubmitResult. The tap listener writes selectedText and selectedPosition,
 * which submitComplaint later reads. A successful submit opens ComplaintsSuccessfullyActivity with
 * the same status and closes this page and any open CostDetailActivity.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ComplaintSubmitRequest;
import com.norraren.sousoudaojia.request.ComplaintTextRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.ComplaintListAdapter;
import com.norraren.sousoudaojia.util.phoneclass.ComplaintItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseNewSuperActivity {

    private ListView complaintList;
    private List<ComplaintItem> items;
    private ComplaintItem item;
    private Context context;
    private TextView titleText;
    /**
     * status "1" means complaint and anything else, including null, means fee dispute;
     * selectedText stays null until a reason row is tapped.
     */
    private String status, driverId, selectedText;
    private TextView countText;
    private ComplaintListAdapter adapter;
    private TextView textShow;
    private AppPrefs userSession;
    private EditText complaintEditText;
    /**
     * Row index of the tapped reason, -1 while none is tapped; a fee dispute sends it as the
     * service id.
     */
    private int selectedPosition = -1;
    public ImageView backImage;

    public Button complaintButton;
    /**
     * Character cap shared by the remaining-count label and the trimming in afterTextChanged.
     */
    int maxLength = 100;

    @Override
    protected int getLayoutId() {
        // Reading the extras here fills status and driverId as the layout is requested, so
        // initData and submitComplaint can branch on them.
        readIntentExtras();
        return R.layout.complaint_activity;
    }

    @Override
    protected void initData() {
        if ("1".equals(status)) {
            titleText.setText("投诉");
            textShow.setText("服务过程中碰到什么问题？");
        } else {
            titleText.setText("费用异议");
            textShow.setText("费用有那些问题问题？");
        }

        // The endpoint that fills the reason list depends on status; both replies are parsed by
        // parseReasonList through the same request code.
        String url = "1".equals(status) ? "https://www.service.example/Frontserver/Order/new_complaint_text"
                : "https://www.service.example/Frontserver/Order/expens_objects";
        // NEW_COMPLAINT_TEXT routes the reply to parseReasonList, and a failure to the dialog
        // cancel in onRequestFailed.
        ComplaintTextRequest complaintRequest = new ComplaintTextRequest(url, this, RequestCode.NEW_COMPLAINT_TEXT, this);
        complaintRequest.setUserId(userSession.getUserId());
        complaintRequest.execute();

    }

    @Override
    protected void initListeners() {
        //listView的点击事件
        complaintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击文本
                selectedText = items.get(position).getText();
                //点击位置
                selectedPosition = position;
                //设置投诉的位置
                adapter.setSelectedIndex(position);
                // Redraws the rows so the adapter's new selected index takes effect on screen.
                adapter.notifyDataSetInvalidated();

            }
        });


        //输入框字数变化
        complaintEditText = (EditText) findViewById(R.id.complaint_editext);
        complaintEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can compare its length with maxLength.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows how many characters are left: with 97 typed it reads 3, and it
                // can show a negative number while the text is over the cap.
                int number = maxLength - s.length();
                countText.setText("" + number);
                selectionStart = complaintEditText.getSelectionStart();
                selectionEnd = complaintEditText.getSelectionEnd();
                if (temp.length() > maxLength) {

                    // Over the cap, the characters from just before the cursor up to the selection
                    // end are removed, which for plain typing is the one character just entered;
                    // setText then reapplies the text and the cursor is put back at the saved
                    // start position.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    complaintEditText.setText(s);
                    complaintEditText.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * Copies the launch extras into fields.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        driverId = intent.getStringExtra("driver_id");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.complaint_button:
                // Submitting needs at least one of typed text or a chosen reason; with neither, a
                // toast shows and nothing is sent.
                if (complaintEditText.getText().toString().equals("") && TextUtils.isEmpty(selectedText)) {
                    toastUtil.show(context, "请选择条件或输入内容");
                    return;
                } else if (!complaintEditText.getText().toString().equals("") && complaintEditText.getText().toString().length() < 4) {
                    toastUtil.show(context, "请输入5字以上内容");
                } else {
                    //提交请求
                    submitComplaint();
                }
                break;
        }
    }

    /**
     * Builds and sends the submit request from the current form state; onClick calls it only after
     * the text and reason checks pass.
     */
    private void submitComplaint() {

        // Complaints and fee disputes post to different endpoints; the reply for either goes
        // through request code COMPLAINT to parseSubmitResult.
        String url = "1".equals(status) ? "https://www.service.example/Frontserver/Order/complaint"
                : "https://www.service.example/Frontserver//Order/add_expens";
        ComplaintSubmitRequest complaintSubmitRequest = new ComplaintSubmitRequest(url, this, RequestCode.COMPLAINT, this);
        // status
        complaintSubmitRequest.setType(status);
        // A complaint sends driver id and reason text. A fee dispute sends the row index of the
        // reason instead, as a string ("-1" when no reason is chosen).
        if ("1".equals(status)) {
            //用户id
            complaintSubmitRequest.setOrderId(userSession.getOrderId());
            //请求文本
            complaintSubmitRequest.setContent(complaintEditText.getText().toString().trim());
            //司机id
            complaintSubmitRequest.setDriverId(driverId);
            //选中文本
            complaintSubmitRequest.setService(selectedText);
        } else {


            //选中文本id
            complaintSubmitRequest.setServiceId("" + selectedPosition);
            //用户id
            complaintSubmitRequest.setOrderId(userSession.getOrderId());
            //请求文本
            complaintSubmitRequest.setContent(complaintEditText.getText().toString().trim());


        }

        complaintSubmitRequest.execute();
    }

    @Override
    protected void initViews() {
        // context also serves as the Context for toasts and for the list adapter.
        userSession = AppPrefs.getInstance(this);
        context = this;
        backImage = (ImageView) findViewById(R.id.back_img);
        backImage.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv);
        countText = (TextView) findViewById(R.id.complaint_numbertext);
        complaintButton = (Button) findViewById(R.id.complaint_button);
        complaintButton.setOnClickListener(this);
        //说明文本
        textShow = (TextView) findViewById(R.id.complaint_text_show);
        //遍历item控件内容
        complaintList = (ListView) findViewById(R.id.complaint_list);

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Only the reason-list request cancels the dialog on failure; a failed submit shows
        // nothing here.
        if (RequestCode.NEW_COMPLAINT_TEXT.equals(requestCode)) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.NEW_COMPLAINT_TEXT.equals(requestCode)) {
            parseReasonList(response);
        } else if (RequestCode.COMPLAINT.equals(requestCode)) {
            parseSubmitResult(response);
        }
    }

    private void parseSubmitResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // rt "1" marks success; a missing rt or error key throws JSONException, which the
            // catch below turns into the generic failure toast.
            if (jsonObject.getString("rt").equals("1")) {

                // The success page gets the same status, so it queries the matching endpoint and
                // shows matching labels.
                if ("1".equals(status)) {
                    Intent intent = new Intent(ComplaintActivity.this, ComplaintsSuccessfullyActivity.class);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(ComplaintActivity.this, ComplaintsSuccessfullyActivity.class);
                    intent.putExtra("status", "2");
                    startActivity(intent);
                }
                finish();
                // After a fee dispute launched from the cost page, that page is closed too, so
                // going back does not return to it; the handle is null once that page is destroyed
                // or if it never opened.
                if (CostDetailActivity.activityInstance != null) {

                    CostDetailActivity.activityInstance.finish();
                }

            } else {
                //rt != 1
                String error = jsonObject.getString("error");
                // Error code "1132" gets the repeat-submission toast; every other error gets the
                // generic one.
                if (error.equals("1132")) {
                    toastUtil.show(this, "请勿重复提交");
                } else {
                    toastUtil.show(this, "提交失败");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            toastUtil.show(this, "提交失败");
        }
    }

    /**
     * Parses the reason list, data.text, which is a JSON array of strings,
     * into one ComplaintItem per string.
     */
    private void parseReasonList(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("rt").equals("1")) {

                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray textitem = data.getJSONArray("text");

                // Each successful reply builds a new item list, and below a new adapter, in place
                // of the old ones.
                items = new ArrayList<>();
                Log.d("zz", textitem + "texts");
                Gson gson = new Gson();
                List<String> myList0 = new ArrayList<>();
                // Gson reads the array's JSON text back as a List<String>: a data.text of
                // ["late","rude"] gives two rows.
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                List<String> myList = gson.fromJson(textitem + "", type);
                Log.d("zz", "条目" + myList.toString());
                Log.d("zz", "list.size()" + myList.size());
                //将获取的数据放入list中
                for (int i = 0; i < myList.size(); i++) {
                    //初始化
                    item = new ComplaintItem();


                    item.setText(myList.get(i));

                    items.add(item);
                }
                adapter = new ComplaintListAdapter(context, items);
                complaintList.setAdapter(adapter);

            } else {
                toastUtil.show(ComplaintActivity.this, "请求失败");

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, an rt failure or a JSON parse error alike, so each of those outcomes
        // closes the dialog.
        loadingDialog.cancel();

    }
}
