/*
 * Edits one text field of the user's profile and saves it to the server. The launching intent's
 * tag picks which field (1 to 4), and its content prefills the editor. initEditType sets the
 * title, character limit, counter and hint for that tag. A text watcher strips leading spaces and
 * keeps the count label current. Tapping the right-hand "完成" text posts the text through
 * submitEditedInfo; on a successful response the activity returns result code 111 with the tag and
 * the submitted text.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.EditUserInfoRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

public class NewSouLiveWriteActivity extends BaseNewSuperActivity{
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView rightText;

    private EditText editText;
    private TextView countText;
    /**
     * Selects the edited field, 1 to 4, matching the cases in initEditType and submitEditedInfo;
     * it defaults to 1 when the extra is absent.
     */
    private int tag = 1;
    private String content ="";
    /**
     * Limit shown in the counter label. It stays 0 when tag is outside 1 to 4, so the counter then
     * reads like "5/0" and no length filter is installed.
     */
    private int maxLength;
    private boolean hasContent = false;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_new_soulive_write;
    }

    @Override
    protected void initViews(){
        backLayout = findView(R.id.back_ll);
        titleView = findView(R.id.title_tv);
        rightText = findView(R.id.tv_right);

        editText = findView(R.id.soulive_write_et);
        countText = findView(R.id.soulive_write_text_num);

        Intent intent = getIntent();
        tag = intent.getIntExtra("tag",1);
        content = intent.getStringExtra("content");
        // A missing extra becomes "" so that content.length() in initEditType cannot throw and
        // hasContent ends up false.
        if (content == null) {
            content = "";
        }
        initEditType();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            //开始输入文字时
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // indexOf(32) finds the first space, and only a space at index 0 is removed.
                // setText fires this watcher again, so repeated leading spaces go one per call,
                // e.g. "  abc" becomes " abc", then "abc".
                String editable = editText.getText().toString();
                int indexOf = editable.indexOf(32);
                if (indexOf == 0) {
                    String str = editable.substring(1);
                    editText.setText(str);
                }
            }
            //输入变化时
            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters rather than bytes; 4 characters with a limit of 10 show
                // "4/10".
                countText.setText(editText.getText().toString().length()+"/"+maxLength);
            }
        });
    }

    @Override
    protected void initData(){
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setText("完成");
    }

    @Override
    protected void initListeners(){
        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void onPostInit(){}

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_right:
                // The text is captured here so that onRequestSuccess can return exactly what was
                // submitted.
                content = editText.getText().toString();
                submitEditedInfo();
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode rc){
        // A failed save only closes the dialog; the activity stays open with the text intact, so
        // the user can tap again.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode rc){
        // Only the update request finishes the activity. It returns the content captured at submit
        // time rather than re-reading the editor.
        if (rc.equals(RequestCode.NEW_SOULIVE_UPDATE_INFO)) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            Toast.makeText(this, "编辑成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("tag", tag);
            intent.putExtra("content", content);
            setResult(111, intent);
            finish();
        }
    }

    // 根据编辑类型初始化标题、长度限制和提示
    private void initEditType() {
        // hasContent decides below whether the editor is prefilled with the text or shown a hint.
        if(TextUtils.isEmpty(content)){
            hasContent = false;
        }else{
            hasContent = true;
        }
        switch (tag) {
            case 1:
                titleView.setText("填写职业");
                maxLength = 10;
                // setText below passes through this filter, so prefilled text longer than 10
                // characters is cut to 10. afterTextChanged then replaces the counter set on the
                // next line; for example, 12 characters show "10/10".
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                countText.setText(content.length() + "/" + maxLength);
                if (hasContent) {
                    editText.setText(content);
                }else{
                    editText.setHint("职业，例如“产品经理");
                }
                break;
            case 2:
                titleView.setText("填写家乡");
                maxLength = 10;
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                countText.setText(content.length() + "/" + maxLength);
                if (hasContent) {
                    editText.setText(content);
                }else{
                    editText.setHint("家乡，例如“北京市朝阳区”");
                }
                break;
            case 3:
                titleView.setText("经常出没");
                maxLength = 10;
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                countText.setText(content.length() + "/" + maxLength);
                // This field sets no hint, so an empty editor shows whatever hint the layout
                // defines.
                if (hasContent) {
                    editText.setText(content);
                }
                break;
            case 4:
                titleView.setText("服务介绍");
                maxLength = 50;
                // Only this field allows 50 characters; the other three use 10.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                countText.setText(content.length() + "/" + maxLength);
                if (hasContent) {
                    editText.setText(content);
                }else{
                    editText.setHint("例如“足部按摩、足部保健、足部养生，彻底缓解工作压力有效缓解身体不适~”");
                }
                break;
        }
    }

    private void applyLengthFilter(final int maxLength) {
        InputFilter lengthfilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                //dest:输入框中原有的内容;dstart:插入的位置;dend:插入的结尾，若为替换则不是0；source:插入的内容；start：插入内容的开始；end：插入内容的结尾
                int destCount=byteLength(dest.toString())+byteLength(source.toString());
                if(destCount>maxLength){
                    if (byteLength(dest.toString())>=maxLength) {
                        return "";
                    } else if (byteLength(dest.toString())==0) {
                        return source.toString().substring(0, 5);
                    } else if (byteLength(dest.toString())%2==0) {
                        return source.toString().substring(0, 5-byteLength(dest.toString())/2);
                    } else {
                        return source.toString().substring(0, 5-byteLength(dest.toString())/2-1);
                    }
                }else {
                    return null;
                }
            }
        };
        editText.setFilters(new InputFilter[]{lengthfilter});
    }

    /**
     * Counts each char above 0xFF as 2 and any other char as 1; "ab" plus one CJK character gives
     * 1+1+2 = 4. It works on UTF-16 chars, so a surrogate pair counts as 4.
     */
    public static int byteLength(String s) {
        int length = 0;
        // 遍历s添加byteLength
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xFF) { // 大于 0xFF 的字符按 2 个计算
                length += 2;
            } else { // 其他字符按 1 个计算
                length++;
            }
        }
        return length;
    }

    // 提交修改后的资料
    private void submitEditedInfo() {
        // The dialog shown here is dismissed in onRequestFailed or onRequestSuccess.
        loadingDialog.show();
        content = editText.getText().toString();
        EditUserInfoRequest2 request = new EditUserInfoRequest2("https://www.app-server.example/Souchat/ChatUser/edit_user_data", this, RequestCode.NEW_SOULIVE_UPDATE_INFO, this);
        // Every field setter gets "" except the one for the chosen tag, which gets the text, and
        // typeId carries the tag as a string. For example, tag 2 puts the text in setHome and
        // sends typeId "2". A tag outside 1 to 4 calls none of the setters before execute.
        switch (tag){
            case 1:
                request.setIndustryName(content);
                request.setHome("");
                request.setOfenAddress("");
                request.setAutograph("");
                request.setName("");
                request.setUserUrl("");
                request.setTypeId("1");
                break;
            case 2:
                request.setIndustryName("");
                request.setHome(content);
                request.setOfenAddress("");
                request.setAutograph("");
                request.setName("");
                request.setUserUrl("");
                request.setTypeId("2");
                break;
            case 3:
                request.setIndustryName("");
                request.setHome("");
                request.setOfenAddress(content);
                request.setAutograph("");
                request.setName("");
                request.setUserUrl("");
                request.setTypeId("3");
                break;
            case 4:
                request.setIndustryName("");
                request.setHome("");
                request.setOfenAddress("");
                request.setAutograph(content);
                request.setName("");
                request.setUserUrl("");
                request.setTypeId("4");
                break;
        }
        // The outcome arrives asynchronously in onRequestSuccess or onRequestFailed through the
        // callback passed to the constructor.
        request.execute();
    }
}
