/*
 * Collects free-text feedback of up to maxLength characters and posts the trimmed text with the
 * user id to the suggestion-feedback endpoint. The text watcher drives the screen. It keeps the
 * remaining-character counter current and cuts input that goes over the limit. Once enough text is
 * typed it restyles the submit button and attaches its click handler, which calls sendFeedback.
 * The loading dialog opens in sendFeedback and is cancelled by either request callback for this
 * request code. A response whose rt field is "1" closes the screen with a toast.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.request.SuggestionFeedbackRequest;
import com.norraren.sousoudaojia.util.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseNewSuperActivity {
    private Context context = this;
    private LinearLayout back_ll;
    private EditText feedbackEditText;
    private TextView feedbackText, titleTv;
    private Button feedbackButtonSubmit;
    /**
     * Shared by the counter and the truncation in afterTextChanged; initData writes the starting
     * counter as the literal "200", so changing this limit means changing that text too.
     */
    int maxLength = 200;


    @Override
    protected int getLayoutId() {
        return R.layout.acvtivity_feedback;
    }

    @Override
    protected void initData() {
        titleTv.setText("建议反馈");
        // With an empty box the remaining count equals the full limit.
        feedbackText.setText("200");
    }

    @Override
    protected void initListeners() {
        back_ll.setOnClickListener(this);
        feedbackEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//当前文本
            private int selectionStart;//光标开始位置
            private int selectionEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept so afterTextChanged can test the new length against maxLength.
                temp = s;
                // An insertion that starts at offset 4 or later and replaces nothing enables the
                // button, e.g. typing the fifth character gives start 4, before 0, count 1.
                if (start > 3 && before == 0) {
                    feedbackButtonSubmit.setBackgroundResource(R.drawable.click_solid_true);
                    ColorStateList csl = getResources().getColorStateList(R.color.wh);
                    feedbackButtonSubmit.setTextColor(csl);
                    // Each call replaces the button's click listener, and the new listener
                    // captures this edit's start and count for its own check.
                    addSubmitListener(start, count);


                } else if (count > 3 && before == 0) {
                    // Pasting four or more characters at once enables the button at any position,
                    // e.g. pasting "hello" into an empty box gives start 0, count 5.
                    feedbackButtonSubmit.setBackgroundResource(R.drawable.click_solid_true);
                    ColorStateList csl = getResources().getColorStateList(R.color.wh);
                    feedbackButtonSubmit.setTextColor(csl);
                    addSubmitListener(start, count);

                } else if (start <= 4 && before == 1 && s.length() <= 4) {
                    // Deleting one character while the text is at most 4 long greys the button but
                    // leaves the last click listener attached, so the trimmed-length test in that
                    // listener is what blocks short sends.
                    feedbackButtonSubmit.setBackgroundResource(R.drawable.click_solid_false);
                    ColorStateList cslf = getResources().getColorStateList(R.color.gray_white);
                    feedbackButtonSubmit.setTextColor(cslf);

                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Can briefly go negative, e.g. 201 characters shows -1 until the deletion below
                // runs.
                int number = maxLength - arg0.length();

                feedbackText.setText("" + number);
                selectionStart = feedbackEditText.getSelectionStart();
                selectionEnd = feedbackEditText.getSelectionEnd();
                // temp is the text seen by onTextChanged for this same edit, so this tests the
                // length after the change.
                if (temp.length() > maxLength) {
                    // Removes the character just before the cursor, i.e. the one most recently
                    // typed.
                    arg0.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // Writing the text back goes through the watcher again, which updates the
                    // counter for the shortened text.
                    feedbackEditText.setText(arg0);
                    feedbackEditText.setSelection(tempSelection);
                }

            }
        });
    }


    @Override
    protected void initViews() {
        titleTv = (TextView) findView(R.id.title_tv);
        back_ll = (LinearLayout) findView(R.id.back_ll);
        feedbackButtonSubmit = (Button) findView(R.id.feedback_button_submit);
        feedbackText = (TextView) findView(R.id.feedback_text);
        feedbackEditText = (EditText) findView(R.id.feedback_editext);
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * start and count are fixed when the listener is attached, while the text length is read at
     * click time.
     */
    private void addSubmitListener(final int start, final int count) {
        feedbackButtonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the edit values captured at enable time and more than 4 characters in the
                // box right now, not counting leading and trailing spaces; the fast double click
                // check stops duplicate sends.
                if ((start >= 4 || count >= 4) && feedbackEditText.getText().toString().trim().length() > 4 && !ScreenUtil.isFastDoubleClick()) {
                    sendFeedback();
                }
            }
        });

    }

    private void sendFeedback() {
        // Cancelled again in onRequestFailed or onRequestSuccess when the response carries
        // RequestCode.suggestion_feedback.
        loadingDialog.show();
        SuggestionFeedbackRequest mFeedback = new SuggestionFeedbackRequest("https://api.app.example/Frontserver/User/suggestion_feedback", this, RequestCode.suggestion_feedback, FeedbackActivity.this);
        mFeedback.setUserId(userInfo.getUserId());
        // Leading and trailing spaces are trimmed before sending, the same way the length check
        // above ignores them.
        mFeedback.setContent(feedbackEditText.getText().toString().trim());
        mFeedback.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }

    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {
        // Only this screen's request code is handled, and a failure just closes the dialog with no
        // message.
        if (RequestCode.suggestion_feedback.equals(code)) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (RequestCode.suggestion_feedback.equals(code)) {
            loadingDialog.cancel();
            parseFeedbackResult(result);
        }
    }

    private void parseFeedbackResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when rt is absent; the catch below then leaves the
            // screen open.
            String rt = jsonObject.getString("rt");
            // Any other rt value leaves the screen open with no message, and the dialog is already
            // closed.
            if (rt.equals("1")) {
                finish();
                toastUtil.show(FeedbackActivity.this, "您的反馈发送成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
