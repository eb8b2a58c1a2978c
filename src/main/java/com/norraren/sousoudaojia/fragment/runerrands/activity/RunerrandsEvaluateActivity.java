/*
 * Lets the user rate a finished errand order and submit a written review. On setup it requests the
 * rating configuration for the intent's order id. parseCommentConfig fills the level names and the
 * per-star tag lists, then shows the five-star level. Picking a star count swaps in that level's
 * tags and clears the selection. Tapping tags toggles them in the comma-separated selectedTags
 * string, and the text watcher caps the review at 100 characters. The issue button checks that
 * tags and text are present before sending the rating, tags and text with the same order id.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.popup.PopupDialogs;
import com.norraren.sousoudaojia.request.HttpRequestTask2;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论
 */

public class RunerrandsEvaluateActivity extends BaseNewSuperActivity implements RatingBar.OnRatingBarChangeListener{
    /**
     * Static handle to the live screen. It is set when the layout is chosen and cleared in
     * onDestroy only if it still points at this instance, so finishing an older instance does not
     * wipe a newer one's reference.
     */
    public static Activity activity;
    //返回
    private LinearLayout backLayout;
    //标题
    private TextView titleText;
    private CircleImageView avatarImage;
    private RatingBar ratingBar;
    private TextView showEvaluateText;
    private EditText evaluateEdit;
    private TagFlowLayout tagLayout;
    private TextView numberText;
    private TextView hintText;
    // 发表
    private TextView issueText;
    private int textLength=0;
    /**
     * Tags per star count, filled from the config's list by each entry's type value "1" to "5";
     * each map holds tag_id and tag_name.
     */
    private List<Map<String,String>> oneStarTags,twoStarTags,threeStarTags,fourStarTags,fiveStarTags;
    /**
     * Level entries in server order, each with type and name. showRatingTags reads them by
     * position, so index 0 is shown for one star whatever its type.
     */
    private List<Map<String,String>> ratingLevels;
    /**
     * Star value sent on submit; onRatingChanged overwrites it from the bar.
     */
    private float rating=4;
    /** 已选标签，以逗号分隔 */
    private String selectedTags= "";
    /**
     * Backing builder for selectedTags while tags are added. It is rebuilt from the string after a
     * removal and reset on a rating change, so both hold the same text.
     */
    private StringBuilder selectedTagsBuilder=new StringBuilder();
    /** 跑腿订单id */
    private String orderId;

    /**
     * Latest request task; each send replaces it, and onDestroy cancels only this one.
     */
    private HttpRequestTask2 httpTask;

    @Override
    protected int getLayoutId() {
        // Registers this instance in the static field and reads the order id before the layout id
        // is handed back.
        activity = this;
        initOrderId();
        return R.layout.runerrands_evaluate_activity;
    }

    private void initOrderId() {
        // Null when the intent carries no order_id extra; it is then passed as is to both
        // requests.
        orderId=getIntent().getStringExtra("order_id");
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout)findView(R.id.back_ll);
        titleText = (TextView)findView(R.id.title_tv);
        avatarImage = (CircleImageView)findView(R.id.header_circle_img);
        ratingBar = (RatingBar)findView(R.id.evaluate_ratingbar);
        showEvaluateText = (TextView)findView(R.id.show_evaluate_tv);
        evaluateEdit = (EditText)findView(R.id.evaluate_ed);
        tagLayout = (TagFlowLayout)findView(R.id.id_flowlayout);
        numberText = (TextView)findView(R.id.evaluate_number_tv);
        hintText = (TextView)findView(R.id.evaluate_hint_tv);
        issueText = (TextView)findView(R.id.issue_evaluate_tv);
    }

    @Override
    protected void initData() {
        titleText.setText("发表评价");
        // Fetches the rating configuration; its result arrives through onRequestSuccess and is
        // parsed into the lists created just below.
        sendCommentRequest("0");
        oneStarTags=new ArrayList<>();
        twoStarTags=new ArrayList<>();
        threeStarTags=new ArrayList<>();
        fourStarTags=new ArrayList<>();
        fiveStarTags=new ArrayList<>();
        ratingLevels=new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        issueText.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TextView textView= (TextView) view;
                // Each tag view's Tag holds its selected state as a Boolean, set to false when
                // getView creates it; a true value means this tap deselects.
                if( !(boolean) textView.getTag()){
                    GradientDrawable myGrad = (GradientDrawable)textView.getBackground();
                    // Selected look is an orange fill with no stroke; the else branch restores the
                    // grey-bordered white look that getView starts with.
                    myGrad.setStroke(0, Color.parseColor("#ff8903"));
                    myGrad.setColor(Color.parseColor("#ff8903"));
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    // Selection is tracked as comma-separated text; a tag already in it is not
                    // appended again.
                    if(!("," + selectedTags).contains("," + textView.getText().toString().trim() + ",")){
                        selectedTags = selectedTagsBuilder.append(textView.getText().toString().trim()+",").toString();
                    }
                    textView.setTag(true);
                }else {
                    GradientDrawable myGrad = (GradientDrawable)textView.getBackground();
                    myGrad.setStroke(2, Color.parseColor("#CCCCCC"));
                    myGrad.setColor(Color.parseColor("#ffffff"));
                    textView.setTextColor(Color.parseColor("#333333"));
                    if(("," + selectedTags).contains("," + textView.getText().toString().trim() + ",")){
                        // Removes one entry by matching it between commas. Example: with
                        // Fast,Polite, selected, removing Fast turns ,Fast,Polite, into ,Polite,
                        // and substring(1) leaves Polite, so the trailing-comma format is kept.
                        selectedTags = ("," + selectedTags).replace(","+textView.getText().toString().trim()+",",",").substring(1);
                        selectedTagsBuilder=new StringBuilder();
                        selectedTagsBuilder.append(selectedTags);
                    }
                    textView.setTag(false);
                }
                return false;
            }
        });

        evaluateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //显示当前输入字数
                textLength = editable.length();
                // Cursor positions are read before any deletion so the removed character is the
                // one just before the cursor.
                int selectionStart = evaluateEdit.getSelectionStart();
                int selectionEnd = evaluateEdit.getSelectionEnd();
                //判断当前输入字数是否大于100字
                if (textLength > 100) {
                    toastUtil.show(context,"最多只能输入100个文字");
                    //删除字数
                    selectionStart--;
                    // Deleting inside afterTextChanged fires this watcher again, and that pass,
                    // now within 100 characters, updates the counter and cursor. Example: typing a
                    // 101st character at the end gives selection 101, so delete(100, 101) drops
                    // it.
                    editable.delete(selectionStart , selectionEnd);
                }else {
                    //否则显示输入字数的TextView
                    numberText.setText(textLength+"/100");
                    // Keeps the cursor where it was after each accepted change.
                    evaluateEdit.setSelection(selectionEnd);
                }
            }
        });
    }


    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
        // The selection is cleared because showRatingTags rebuilds the tag views, and those start
        // unselected.
        rating=ratingBar.getRating();
        selectedTags = "";
        selectedTagsBuilder=new StringBuilder();
        showRatingTags(rating);
    }

    /**
     * Joins the tag_name values with a comma after each; for example, Fast and Polite give
     * Fast,Polite, and an empty list gives an empty string.
     */
    private String buildTagString(List<Map<String,String>> tempList){
        StringBuilder stringBuilder=new StringBuilder();
        String tagList="";

        for (int i=0;i<tempList.size();i++){
            String tagName=tempList.get(i).get("tag_name");
            stringBuilder.append(tagName+",");
            tagList=stringBuilder.toString();
        }
        return tagList;
    }

    /**
     * Matches only whole star values 1 to 5 by exact float comparison. The label comes from
     * ratingLevels by position, so that list needs at least as many entries as the star count.
     */
    private void showRatingTags(float rating) {
        if(rating==1){
            showEvaluateText.setText(ratingLevels.get(0).get("name"));
            showTags(buildTagString(oneStarTags));
        }else if(rating==2){
            showEvaluateText.setText(ratingLevels.get(1).get("name"));
            showTags(buildTagString(twoStarTags));
        }else if(rating==3){
            showEvaluateText.setText(ratingLevels.get(2).get("name"));
            showTags(buildTagString(threeStarTags));
        }else if(rating==4){
            showEvaluateText.setText(ratingLevels.get(3).get("name"));
            showTags(buildTagString(fourStarTags));
        }else if(rating==5){
            showEvaluateText.setText(ratingLevels.get(4).get("name"));
            showTags(buildTagString(fiveStarTags));
        }
    }

    private void showTags(String tempList) {
        // String.split drops the trailing empty piece, so Fast,Polite, yields two tags; each call
        // replaces the adapter and so discards earlier selection visuals.
        tagLayout.setAdapter(new TagAdapter<String>(tempList.toString().split(",")){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView= (TextView) getLayoutInflater().inflate(R.layout.tag_text_item,tagLayout,false);
                // Every tag starts unselected, matching the reset selectedTags.
                textView.setTag(false);
                GradientDrawable myGrad = (GradientDrawable)textView.getBackground();
                myGrad.setStroke(2, Color.parseColor("#CCCCCC"));
                myGrad.setColor(Color.parseColor("#ffffff"));
                textView.setTextColor(Color.parseColor("#333333"));
                textView.setText(s);
                return textView;
            }
        });
    }

    /**
     * 连接网络
     * @param action 0:获取跑腿订单二级评论配置,1:跑腿订单二级评论
     */
    private void sendCommentRequest(String action) {
        progressDialog.show();
        // Action "1" submits the review with the current rating, the comma-terminated tag string
        // and the trimmed text; any other value fetches the config. Both carry the order id.
        if("1".equals(action)){
            httpTask = new HttpRequestTask2("https://www.errands-api.example/Frontserver/Runorder/add_comment",this, RequestCode.RUNORDER_ADD_COMMENT,this);
            httpTask.setFlag("1");
            // Concatenation turns the float into text such as 5.0.
            httpTask.setStarLevel(rating + "");
            httpTask.setTag(selectedTags);
            httpTask.setContent(evaluateEdit.getText().toString().trim());
        }else {
            httpTask = new HttpRequestTask2("https://www.errands-api.example/Frontserver/Run/get_comment_config",this, RequestCode.RUN_GET_COMMENT_CONFIG,this);
            httpTask.setFlag("0");
        }
        httpTask.setOrderId(orderId);
        httpTask.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ll:
                finish();
                break;
            case R.id.issue_evaluate_tv:
                // Tags are checked before text, so only the first missing item is reported, and
                // nothing is sent until both are present.
                if(TextUtils.isEmpty(selectedTags)){
                    toastUtil.show(context,"请选择标签");
                }else if(TextUtils.isEmpty(evaluateEdit.getText().toString().trim())){
                    toastUtil.show(context,"请输入评价内容");
                }else {
                    sendCommentRequest("1");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(activity==this){
            activity=null;
        }
        if(httpTask!=null){
            httpTask.cancelRequest();
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestFailed(String text, RequestCode code) {
        // A failure only closes the progress dialog; nothing is retried or shown.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String text, RequestCode code) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // Responses are routed by request code: the config fills the screen, and a successful
        // submit opens the confirmation popup.
        if(RequestCode.RUN_GET_COMMENT_CONFIG.equals(code)){
            parseCommentConfig(text);
        }else if(RequestCode.RUNORDER_ADD_COMMENT.equals(code)){
            //显示发表评价弹窗
            PopupDialogs popupDialogs = new PopupDialogs(context,this);
            popupDialogs.showEvaluatePopup();
        }
    }


    private void parseCommentConfig(String text) {
        try {
            JSONObject jsonObject=new JSONObject(text);
            JSONObject dataObj=jsonObject.optJSONObject("data");
            String avatarUrl=dataObj.optString("avatar");
            imageLoader.displayImage(avatarUrl,avatarImage,displayOptions);

            String defaultComment=dataObj.optString("default_comment");
            evaluateEdit.setHint(defaultComment);

            String bottomTip=dataObj.optString("bottom_tip");
            hintText.setText(bottomTip);

            // getJSONArray throws when list is missing, and the catch below absorbs that after the
            // avatar, hint and tip were already applied. A level entry with no tag_list still adds
            // its name.
            JSONArray jsonArray=dataObj.getJSONArray("list");
            for (int i=0;i<jsonArray.length();i++) {
                Map<String,String> ratingLevelMap=new HashMap<>();
                JSONObject commentObj=jsonArray.optJSONObject(i);
                String type=commentObj.optString("type");
                String name=commentObj.optString("name");
                ratingLevelMap.put("type",type);
                ratingLevelMap.put("name",name);
                ratingLevels.add(ratingLevelMap);

                JSONArray tagListArray=commentObj.optJSONArray("tag_list");
                if(tagListArray==null){
                    tagListArray=new JSONArray();
                }
                for (int j=0;j<tagListArray.length();j++){
                    Map<String,String> tempMap=new HashMap<>();
                    JSONObject tagObj=tagListArray.optJSONObject(j);
                    String tagId=tagObj.optString("tag_id");
                    String tagName=tagObj.optString("tag_name");
                    tempMap.put("tag_id",tagId);
                    tempMap.put("tag_name",tagName);
                    // Tags of a level whose type is outside 1 to 5 are not kept, though its name
                    // stays in ratingLevels.
                    if("1".equals(type)){
                        oneStarTags.add(tempMap);
                    }else if ("2".equals(type)){
                        twoStarTags.add(tempMap);
                    }else if("3".equals(type)){
                        threeStarTags.add(tempMap);
                    }else if("4".equals(type)){
                        fourStarTags.add(tempMap);
                    }else if("5".equals(type)){
                        fiveStarTags.add(tempMap);
                    }
                }
            }
            // Starts the form at five stars; the explicit showRatingTags call shows that level and
            // its tags without relying on the bar's listener.
            ratingBar.setRating(5);
            showRatingTags(5);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
