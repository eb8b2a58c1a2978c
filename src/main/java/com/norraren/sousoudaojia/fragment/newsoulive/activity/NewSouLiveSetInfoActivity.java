/*
 * Shows four profile text fields taken from the launching intent and lets the user edit each one
 * in NewSouLiveWriteActivity. initData reads the extras into the four string fields and renders
 * each row. onClick opens the editor with a numeric tag and the field's current value.
 * onActivityResult writes the returned content back into both the string field and its row. Those
 * string fields are the state these steps share, so a second edit of the same field opens with the
 * last returned value rather than the original extra.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;

/**
 * Shows four profile fields and opens NewSouLiveWriteActivity to edit each one, matching the reply
 * by its "tag".
 */
public class NewSouLiveSetInfoActivity extends BaseNewSuperActivity{
    /**
     * Tapping any of these four rows opens the editor for its field; onClick tells them apart by
     * view id.
     */
    private RelativeLayout jobLayout;
    private RelativeLayout homeLayout;
    private RelativeLayout oldGoLayout;
    private RelativeLayout autographLayout;

    /**
     * Each text view mirrors its string field and shows either that value or the placeholder,
     * never both.
     */
    private TextView jobText;
    private TextView homeText;
    private TextView oldGoText;
    private TextView autographText;

    /**
     * Back and the right-hand "完成" view both end the screen without calling setResult, so the
     * caller gets no data back from this activity.
     */
    private LinearLayout backLayout;
    private TextView titleView;
    private TextView rightText;
    /**
     * A single request code serves all four fields, so the returned "tag" decides which field is
     * updated.
     */
    private static final int REQUEST_CODE_EDIT = 0x78;
    /**
     * A null or empty value is shown as the grey "未填写" placeholder.
     */
    private String job;
    /**
     * Like job, these start from the intent in initData, are sent as "content" when the editor
     * opens, and are replaced by onActivityResult.
     */
    private String home;
    private String oldGo;
    private String autograph;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_sou_live_set_info;
    }

    @Override
    protected void initViews(){
        backLayout = findView(R.id.back_ll);
        titleView = findView(R.id.title_tv);
        rightText = findView(R.id.tv_right);

        jobLayout = findView(R.id.click_edit_job_rl);
        homeLayout = findView(R.id.click_edit_home_rl);
        oldGoLayout = findView(R.id.click_edit_old_go_rl);
        autographLayout = findView(R.id.click_edit_autogragh_rl);

        jobText = findView(R.id.click_edit_job_tv);
        homeText = findView(R.id.click_edit_home_tv);
        oldGoText = findView(R.id.click_edit_old_go_tv);
        autographText = findView(R.id.click_edit_autogragh_tv);

    }

    @Override
    protected void initData(){
        Intent intent = getIntent();
        // A missing extra yields null, which the empty checks below treat like an empty string.
        job = intent.getStringExtra("job");
        home = intent.getStringExtra("home");
        oldGo = intent.getStringExtra("old_go");
        autograph = intent.getStringExtra("autogragh");
        titleView.setText("个人资料");
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setText("完成");

        // Each field shows its value in dark text, or the grey placeholder when the value is empty
        // or null.
        if (!TextUtils.isEmpty(job)){
            // For example, a job of "设计师" is shown as is in #333333, while null or "" shows "未填写"
            // in #AAAAAA.
            jobText.setText(job);
            jobText.setTextColor(Color.parseColor("#333333"));
        }else {
            jobText.setText("未填写");
            jobText.setTextColor(Color.parseColor("#AAAAAA"));
        }
        if (!TextUtils.isEmpty(home)){
            homeText.setText(home);
            homeText.setTextColor(Color.parseColor("#333333"));
        }else {
            homeText.setText("未填写");
            homeText.setTextColor(Color.parseColor("#AAAAAA"));
        }
        if (!TextUtils.isEmpty(oldGo)){
            oldGoText.setText(oldGo);
            oldGoText.setTextColor(Color.parseColor("#333333"));
        }else {
            oldGoText.setText("未填写");
            oldGoText.setTextColor(Color.parseColor("#AAAAAA"));
        }

        if (!TextUtils.isEmpty(autograph)){
            autographText.setText(autograph);
            autographText.setTextColor(Color.parseColor("#333333"));
        }else {
            autographText.setText("未填写");
            autographText.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    @Override
    protected void initListeners(){
        // All six views share this activity as their click listener, so every tap goes through the
        // switch in onClick.
        backLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        oldGoLayout.setOnClickListener(this);
        autographLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void onPostInit(){}

    @Override
    public void onClick(View v){
        int id = v.getId();
        // The intent is built before the switch, but only the four edit cases use it.
        Intent intent = new Intent(NewSouLiveSetInfoActivity.this, NewSouLiveWriteActivity.class);
        switch (id) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.click_edit_job_rl:
                // Tags 1 to 4 must match the cases in NewSouLiveWriteActivity and in
                // onActivityResult below.
                intent.putExtra("tag",1);
                // A null value is passed through as null; NewSouLiveWriteActivity replaces it with
                // "" before it measures the text.
                intent.putExtra("content",job);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            case R.id.click_edit_home_rl:
                intent.putExtra("tag",2);
                intent.putExtra("content",home);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            case R.id.click_edit_old_go_rl:
                intent.putExtra("tag",3);
                intent.putExtra("content",oldGo);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            case R.id.click_edit_autogragh_rl:
                intent.putExtra("tag",4);
                intent.putExtra("content",autograph);
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;
            // "完成" only closes the screen; nothing is returned to the caller or saved here.
            case R.id.tv_right:
                finish();
                break;
        }
    }

    /**
     * Both request callbacks are empty because no request is issued from this class.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode rc){

    }

    @Override
    public void onRequestSuccess(String response, RequestCode rc){

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base activity is given every result first; the tag dispatch below only acts on
        // replies to REQUEST_CODE_EDIT.
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any reply that carries data is applied, whether the editor
        // returned 111 or not.
        if (requestCode == REQUEST_CODE_EDIT&&data != null){
            // A missing tag defaults to 1, which would update the job field.
            int tag = data.getIntExtra("tag", 1);
            // content may be null if the reply has no "content" extra; TextUtils.isEmpty treats
            // that as empty, so the field becomes null and the placeholder is shown.
            String content = data.getStringExtra("content");
            switch (tag){
                case 1:
                    // An empty reply clears the stored field and shows the placeholder, so the
                    // next edit opens empty.
                    if(!TextUtils.isEmpty(content)){
                        job = content;
                        jobText.setText(content);
                        jobText.setTextColor(Color.parseColor("#333333"));
                    }else {
                        // The raw value, possibly "" or null, is stored rather than the
                        // placeholder text, so "未填写" is never sent back to the editor as content.
                        job = content;
                        jobText.setText("未填写");
                        jobText.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                    break;
                case 2:
                    // For example, a reply with tag 2 and content "北京" sets home to "北京" and shows
                    // it in dark text; the other three fields are left unchanged.
                    if(!TextUtils.isEmpty(content)){
                        home = content;
                        homeText.setText(content);
                        homeText.setTextColor(Color.parseColor("#333333"));
                    }else {
                        home = content;
                        homeText.setText("未填写");
                        homeText.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                    break;
                case 3:
                    if(!TextUtils.isEmpty(content)){
                        oldGo = content;
                        oldGoText.setText(content);
                        oldGoText.setTextColor(Color.parseColor("#333333"));
                    }else {
                        oldGo = content;
                        oldGoText.setText("未填写");
                        oldGoText.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                    break;
                // A tag outside 1 to 4 matches no case, so that reply changes no field.
                case 4:
                    if(!TextUtils.isEmpty(content)){
                        autograph = content;
                        autographText.setText(content);
                        autographText.setTextColor(Color.parseColor("#333333"));
                    }else {
                        autograph = content;
                        autographText.setText("未填写");
                        autographText.setTextColor(Color.parseColor("#AAAAAA"));
                    }
                    break;
            }
        }
    }
}
