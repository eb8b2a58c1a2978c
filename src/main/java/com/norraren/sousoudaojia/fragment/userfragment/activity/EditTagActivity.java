/*
 * Lets the user type a short label of at most 10 characters and hands it back to the calling
 * screen. The launching intent's title decides what happens on submit. Some titles return the text
 * at once with result code 3. The others post it to a server request chosen by that title, and
 * return the text plus the server-assigned id with result code 2. TagTextWatcher enforces the
 * limit, keeps the character counter current and greys out the submit button while the trimmed
 * text is empty.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.net.request.AddPositionRequest;
import com.norraren.sousoudaojia.request.IndustryAddRequest;
import com.norraren.sousoudaojia.net.request.AddTagRequest;
import com.norraren.sousoudaojia.net.request.AddTopicRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditTagActivity extends BaseNewSuperActivity {

    private TextView titleView, rightView, numberView;
    private EditText contentEdit;
    private ImageView backImage;
    /**
     * titleText picks the submit branch in onClick, tagContent holds the trimmed text being
     * submitted, and resultId holds the id parsed from the server reply.
     */
    private String titleText, initialContent, tagContent, classId, resultId;

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this caches the title, initial content and class id extras
        // in fields that the later init and request methods read. Any missing extra leaves its
        // field null.
        Intent intent = getIntent();
        titleText = intent.getStringExtra("title");
        initialContent = intent.getStringExtra("content");
        classId = intent.getStringExtra("class_id");
        return R.layout.activity_edittag;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleView = (TextView) findView(R.id.title_tv);
        titleView.setText(titleText);
        contentEdit = (EditText) findView(R.id.edit_content);
        rightView = (TextView) findView(R.id.tv_right);
        numberView = (TextView) findView(R.id.souchat_editinfo_num_tv);
    }

    @Override
    protected void initData() {
        rightView.setText("完成");
        rightView.setTextColor(Color.parseColor("#ff8a02"));
        rightView.setVisibility(View.VISIBLE);
        // When there is prefilled text, the cursor goes to its end and the counter shows its
        // length. For example, "abc" shows "3/10". Otherwise the counter stays hidden until the
        // watcher sees non-blank text.
        if (!TextUtils.isEmpty(initialContent)) {
            contentEdit.setText(initialContent);
            contentEdit.setSelection(contentEdit.getText().toString().length());
            numberView.setVisibility(View.VISIBLE);
            numberView.setText(initialContent.length() + "/10");
        } else {
            numberView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        rightView.setOnClickListener(this);
        contentEdit.addTextChangedListener(new TagTextWatcher(contentEdit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.tv_right:
                tagContent = contentEdit.getText().toString().trim();
                // Branch order matters here. These two titles are checked before the emptiness
                // test, so they may return blank text with code 3. Every branch after the
                // emptiness test needs non-blank text.
                if ("个性签名".equals(titleText) || "经常出没".equals(titleText)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", tagContent);
                    setResult(3, intent);
                    EditTagActivity.this.finish();
                } else if (TextUtils.isEmpty(tagContent)) {
                    toastUtil.showToast(context, "请编辑标签内容");
                } else if ("细分专业".equals(titleText) || "工作领域".equals(titleText)) {
                    // The network branches do not finish the activity here. The screen closes only
                    // when onRequestSuccess parses a reply; a failed request leaves it open.
                    requestAddPosition();
                } else if ("行业".equals(titleText)) {
                    requestAddIndustry();
                } else if ("我的标签".equals(titleText)) {
                    requestAddTag("1");
                } else if ("学校".equals(titleText) || "公司".equals(titleText)) {
                    Intent intent = new Intent();
                    intent.putExtra("name", tagContent);
                    setResult(3, intent);
                    EditTagActivity.this.finish();
                } else if (TextUtils.equals("特长才艺", titleText)) {
                    requestAddTag("2");
                } else {
                    requestAddTopic();
                }
                break;
        }
    }
    private void requestAddPosition() {
        // The TALK_ADD_POSITION code makes onRequestSuccess parse the reply for "position_id".
        // Type "2" and the class id are sent along with the user token.
        AddPositionRequest request = new AddPositionRequest("https://www.service-host.example/Frontserver/Talksou/add_info", this,
                RequestCode.TALK_ADD_POSITION, context);
        request.setToken(userInfo.getToken());
        request.setContent(tagContent);
        request.setType("2");
        request.setClassId(classId);
        request.execute();
    }

    private void requestAddIndustry() {
        // Unlike the other requests, this one sets no token. It sends type "1", and the reply is
        // parsed for "industry_id".
        IndustryAddRequest request = new IndustryAddRequest("https://www.service-host.example/Frontserver/Talksou/add_info", this,
                RequestCode.TALK_ADD_INDUSTRY, context);
        request.setName(tagContent);
        request.setType("1");
        request.execute();
    }

    /**
     * A type of "1" posts to the talk tag endpoint. Any other value posts to the chat tag endpoint
     * and also sends the class id. Both request codes are parsed for "tag_id".
     */
    private void requestAddTag(String type) {
        AddTagRequest request = null;
        if (TextUtils.equals("1", type)) {
            request = new AddTagRequest("https://www.service-host.example/Frontserver/Talksou/add_tag", this, RequestCode.TALK_ADD_TAG, context);
        } else {
            request = new AddTagRequest("https://www.service-host.example/Souchat/ChatUser/add_tag", this, RequestCode.CHAT_ADD_TAG, context);
            request.setClassId(classId);
        }
        request.setContent(tagContent);
        request.execute();
    }

    private void requestAddTopic() {
        AddTopicRequest request = new AddTopicRequest("https://www.service-host.example/Frontserver/Talksou/add_topic", this, RequestCode.ADD_TOPIC, context);
        request.setClassId(classId);
        request.setToken(userInfo.getToken());
        request.setContent(tagContent);
        request.execute();
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * Failures are ignored, so the user stays on the screen with no message.
     */
    @Override
    public void onRequestFailed(String volleyError, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Each request code maps to the parseResult type that names the id field to read from the
        // reply's "data" object.
        if (RequestCode.ADD_TOPIC == requestCode) {
            parseResult(response, "1");
        } else if (RequestCode.TALK_ADD_POSITION.equals(requestCode)) {
            parseResult(response, "3");
        } else if (RequestCode.TALK_ADD_INDUSTRY.equals(requestCode)) {
            parseResult(response, "2");
        } else if (RequestCode.TALK_ADD_TAG.equals(requestCode)) {
            parseResult(response, "4");
        } else if (RequestCode.CHAT_ADD_TAG.equals(requestCode)) {
            parseResult(response, "4");
        }
    }

    /**
     * Reads the id for the given type from "data" and returns it under the "topic_id" key,
     * whatever its kind, together with the submitted name. A reply missing "data" or the expected
     * field throws JSONException, which shows a retry toast and keeps the screen open.
     */
    private void parseResult(String response, String type) {
        try {
            JSONObject json = new JSONObject(response);
            JSONObject dataobj = json.getJSONObject("data");
            if ("1".equals(type)) {
                resultId = dataobj.getString("topic_id");
            } else if ("2".equals(type)) {
                resultId = dataobj.getString("industry_id");
            } else if ("3".equals(type)) {
                resultId = dataobj.getString("position_id");
            } else if ("4".equals(type)) {
                resultId = dataobj.getString("tag_id");
            }
            Intent intent = new Intent();
            intent.putExtra("name", tagContent);
            intent.putExtra("topic_id", resultId);
            setResult(2, intent);
            EditTagActivity.this.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            toastUtil.showToast(context, "提交失败，请重试");
        }
    }

    /**
     * Enforces the 10-character limit by undoing the keystroke that crossed it, then updates the
     * counter and the submit button state.
     */
    private class TagTextWatcher implements TextWatcher {
        private EditText editText;
        private CharSequence temp;
        private int selStart, selEnd;

        public TagTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can check its length.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            selStart = editText.getSelectionStart();
            selEnd = editText.getSelectionEnd();

            // 超过10个字时删掉光标前刚输入的字符
            if (temp.length() > 10) {
                toastUtil.showToast(context, "您编辑标签的长度超长了");
                // Deletes the character just before the cursor. For example, typing an 11th
                // character at the end with the cursor at 11 deletes the range 10 to 11. setText
                // then re-runs this watcher on the shortened text, and the saved cursor position
                // is restored.
                s.delete(selStart - 1, selEnd);
                int tempSelection = selStart;
                editText.setText(s);
                editText.setSelection(tempSelection);
            }

            // Enabling uses the trimmed text, but the counter shows the raw length. Three spaces
            // therefore hide the counter and disable submit even though they count as 3
            // characters.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                rightView.setEnabled(true);
                rightView.setTextColor(Color.parseColor("#111111"));
                numberView.setVisibility(View.VISIBLE);
            } else {
                numberView.setVisibility(View.GONE);
                rightView.setEnabled(false);
                rightView.setTextColor(Color.parseColor("#999999"));
            }
            numberView.setText(temp.length() + "/10");
        }
    }

}
