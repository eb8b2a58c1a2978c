/*
 * Shows a selectable list of tags or topics and returns the user's picks. The title extra picks
 * the source: "我的标签" loads the tag list, "特长才艺" loads the child classify list, and anything else
 * (including null) loads the topic list. Every row is a LinkedHashMap with keys "topic_id", "name"
 * and "isSelect", the shape shared by the parsers, the adapter, onActivityResult and
 * collectSelectedTags. Rows whose name appears in the comma-separated "tags" extra start selected.
 * On "完成", collectSelectedTags rebuilds tags and topicIds; with isOpen the result goes to
 * SelectedTopicHolder, otherwise to edit_user_tag, and SelectClassTypeActivity is closed along
 * with this screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.SelectClassTypeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.listener.SelectedTopicHolder;
import com.norraren.sousoudaojia.fragment.userfragment.adapter.TopicTagAdapter;
import com.norraren.sousoudaojia.request.ClassifyListRequest;
import com.norraren.sousoudaojia.request.EditUserTagRequest;
import com.norraren.sousoudaojia.request.TagListRequest;
import com.norraren.sousoudaojia.request.TopicListRequest;
import com.norraren.sousoudaojia.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题类型
 */
public class GetTypeTopicActivity extends BaseNewSuperActivity {
    private LinearLayout backLayout;
    private TextView titleText, rightText;
    private TopicTagAdapter adapter;
    private MyListView tagListView;
    private RelativeLayout createTagLayout;
    private String classId, title;
    /**
     * Names from the tags extra, padded or cut by splitTags to the number of rows returned.
     */
    private String[] selectedTags;
    private StringBuffer selectedIds, selectedNames;
    private Intent intent;
    /**
     * Handed to the adapter; collectSelectedTags later replaces it with the adapter's own list.
     */
    private List<LinkedHashMap<String, Object>> items = new ArrayList<>();
    /**
     * Comma-joined ids of the selected rows; empty means nothing is selected, which blocks "完成".
     */
    private String topicIds = "";
    private String showPrice = "";
    private String tags = "";
    private int selectedCount = 0;
    /**
     * Per-row latch used while matching names in the parsers, reset after every row.
     */
    private boolean bol = false;
    /**
     * Decides whether the result is handed back in memory or saved on the server, whether leaving
     * reopens SelectClassTypeActivity, and which type the classify request sends.
     */
    private boolean isOpen = false;


    @Override
    protected int getLayoutId() {
        // The title, class id and flags read here are used by initViews, initData and the request
        // methods.
        intent = getIntent();
        title = intent.getStringExtra("title");
        classId = intent.getStringExtra("class_id");
        tags = intent.getStringExtra("tags");
        showPrice = intent.getStringExtra("showPrice");
        isOpen = intent.getBooleanExtra("isOpen", false);
        return R.layout.activity_gettype_topic;

    }

    @Override
    protected void initViews() {
        selectedIds = new StringBuffer();
        selectedNames = new StringBuffer();
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleText = (TextView) findView(R.id.title_tv);
        titleText.setText(title);
        createTagLayout = (RelativeLayout) findView(R.id.create_tag_rel);
        tagListView = (MyListView) findView(R.id.tag_lv);
        tagListView.setFocusable(false);
        rightText = (TextView) findView(R.id.tv_right);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("完成");
    }

    @Override
    protected void initData() {
        adapter = new TopicTagAdapter(context);
        tagListView.setAdapter(adapter);
        if ("我的标签".equals(title)) {
            requestTagList();
        } else if (TextUtils.equals("特长才艺", title)) {
            requestSonClassifyList();
        } else {

            requestTopicList();
        }
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        createTagLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }


    @Override
    protected void onPostInit() {

    }

    private void requestTopicList() {
        // Only this request opens the loading dialog; both callbacks cancel it for every request
        // code.
        loadingDialog.show();
        TopicListRequest mTagListRequest = new TopicListRequest("https://api.app.example/Frontserver/Talksou/get_topic_list", GetTypeTopicActivity.this, RequestCode.GET_TOPIC_LIST, context);
        mTagListRequest.execute();
    }

    /**
     * Always returns exactly length entries: the comma-split names first, then "str," fillers for
     * the remaining slots. E.g. "a,b" with length 4 gives [a, b, str,, str,], and "a,b,c" with
     * length 2 gives [a, b]. It also assigns selectedTags itself, and the caller then overwrites
     * that field with the returned array.
     */
    private String[] splitTags(String tag, int length) {
        selectedTags = tag.split(",");

        String[] data = new String[length];

        for (int i = 0; i < data.length; i++) {
            if (i > selectedTags.length - 1) {
                data[i] = "str,";
            } else {
                data[i] = selectedTags[i];
            }
        }
        return data;
    }


    private void requestTagList() {
        TagListRequest mTagListRequest = new TagListRequest("https://api.app.example/Frontserver/Talksou/get_tag_list", GetTypeTopicActivity.this, RequestCode.TALK_GET_TAG_LIST, GetTypeTopicActivity.this);
        mTagListRequest.execute();

    }

    private void requestSonClassifyList() {
        ClassifyListRequest mClassifyListRequest = new ClassifyListRequest("https://api.app.example/Souchat/ChatUser/get_son_classify_list", GetTypeTopicActivity.this, RequestCode.VHATUSER_GET_SON_CLASSIFY_LIST, GetTypeTopicActivity.this);
        mClassifyListRequest.setClassId(classId);
        // The open flow requests type "0" and the edit flow type "1".
        if (isOpen) {
            mClassifyListRequest.setType("0");
        } else {
            mClassifyListRequest.setType("1");
        }
        mClassifyListRequest.execute();

    }

    /**
     * 修改用户标签
     */
    private void requestEditUserTag() {
        // Sends the class id and the comma-joined ids; a success response closes this screen and
        // SelectClassTypeActivity.
        EditUserTagRequest editUserTagRequest = new EditUserTagRequest("https://api.app.example/Souchat/ChatUser/edit_user_tag", this, RequestCode.UPDATE_USER_TAG, this);
        editUserTagRequest.setClassId(classId);
        editUserTagRequest.setTagId(topicIds);
        editUserTagRequest.execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                // In the edit flow, leaving reopens SelectClassTypeActivity with the current tags,
                // which reflect the last "完成" press if there was one.
                if (!isOpen) {
                    Intent intent = new Intent(this, SelectClassTypeActivity.class);
                    intent.putExtra("tags", tags);
                    intent.putExtra("isOpen", false);
                    startActivity(intent);
                }
                finish();

                break;
            case R.id.create_tag_rel://新建标签
                // At most 10 rows may be selected before a new tag can be created; the created tag
                // comes back in onActivityResult under request code 2.
                selectedCount = adapter.getSelectedCount();
                if (selectedCount < 10) {
                    Intent createtag = new Intent(context, EditTagActivity.class);
                    createtag.putExtra("title", title);
                    createtag.putExtra("class_id", classId);
                    startActivityForResult(createtag, 2);
                } else {
                    toastUtil.show(GetTypeTopicActivity.this,"最多选择10个标签");
                }
                break;
            case R.id.tv_right: //完成
                // Refreshes tags and topicIds from the adapter before either branch checks them.
                collectSelectedTags();
                if (isOpen) {
                    if (!TextUtils.isEmpty(topicIds)) {
                        // Hands names, ids, price text and class id to the shared holder, then
                        // closes the class picker through its static instance.
                        SelectedTopicHolder.getInstance().onTopicsSelected(tags, topicIds, showPrice, classId);
                        if (SelectClassTypeActivity.instance != null) {
                            SelectClassTypeActivity.instance.finish();
                        }
                        finish();
                    } else {
                        Toast.makeText(this, "特长才艺不可为空", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (!TextUtils.isEmpty(topicIds)) {
                        requestEditUserTag();
                    } else {
                        Toast.makeText(this, "特长才艺不可为空", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {
        // Failures close the dialog and show nothing.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        loadingDialog.cancel();
        // The tag list response is read with the same keys, topic_id and name, as the topic list.
        if (RequestCode.GET_TOPIC_LIST == code) {
            parseTopicList(result);
        } else if (RequestCode.TALK_GET_TAG_LIST.equals(code)) {
            parseTopicList(result);
        }
        // A separate chain. An UPDATE_USER_TAG success closes the screens without reading the
        // response body.
        if (RequestCode.VHATUSER_GET_SON_CLASSIFY_LIST.equals(code)) {
            parseSonClassifyList(result);
        } else if (RequestCode.UPDATE_USER_TAG.equals(code)) {
            if (SelectClassTypeActivity.instance != null) {
                SelectClassTypeActivity.instance.finish();
            }
            finish();
        }

    }

    /**
     * Reads tag_id and tag_name but stores them under topic_id and name, so every row has the same
     * shape.
     */
    private void parseSonClassifyList(String result) {
        JSONArray dataArray = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            dataArray = jsonObject.getJSONArray("data");
            int length = dataArray.length();
            if (length > 0) {
                // selectedTags is set only when the tags extra is non-empty; otherwise it stays
                // null and every row starts unselected.
                if (!TextUtils.isEmpty(tags)) {
                    selectedTags = splitTags(tags, length);
                }

                for (int i = 0; i < length; i++) {
                    JSONObject object = (JSONObject) dataArray.get(i);
                    LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                    String tagId = object.getString("tag_id");
                    String tagName = object.getString("tag_name");
                    linkedHashMap.put("topic_id", tagId);
                    linkedHashMap.put("name", tagName);
                    // The latch keeps an earlier match from being overwritten by later mismatches.
                    // With selectedTags [a, b], row "a" matches at 0 and stays true; row "b" is
                    // set false at 0 and then true at 1. Because length is at least 1, the inner
                    // loop always runs, so every row gets an isSelect value.
                    if (selectedTags != null) {
                        for (int ii = 0; ii < selectedTags.length; ii++) {
                            if (tagName.equals(selectedTags[ii])) {
                                bol = true;
                                linkedHashMap.put("isSelect", true);
                            } else {
                                if (!bol) {
                                    linkedHashMap.put("isSelect", false);
                                }
                            }
                        }

                    } else {
                        linkedHashMap.put("isSelect", false);
                    }
                    bol = false;
                    // Appended after any rows already in items, such as tags created before this
                    // response arrived.
                    items.add(linkedHashMap);
                }
                adapter.setItems(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void parseTopicList(String result) {
        JSONArray dataArray = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or non-array data field throws here; the catch leaves the list as it was.
            dataArray = jsonObject.getJSONArray("data");

            int length = dataArray.length();
            // An empty array never reaches setItems, so the adapter keeps what it already shows.
            if (length > 0) {

                if (!TextUtils.isEmpty(tags)) {
                    selectedTags = splitTags(tags, length);
                }

                for (int i = 0; i < length; i++) {
                    JSONObject object = (JSONObject) dataArray.get(i);

                    LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                    String tagId = object.getString("topic_id");
                    String tagName = object.getString("name");
                    linkedHashMap.put("topic_id", tagId);
                    linkedHashMap.put("name", tagName);
                    if (selectedTags != null) {
                        for (int ii = 0; ii < selectedTags.length; ii++) {
                            if (tagName.equals(selectedTags[ii])) {
                                bol = true;
                                linkedHashMap.put("isSelect", true);
                            } else {
                                if (!bol) {
                                    linkedHashMap.put("isSelect", false);
                                }
                            }
                        }

                    } else {
                        linkedHashMap.put("isSelect", false);
                    }
                    // Resets the latch so the next row is matched on its own.
                    bol = false;
                    items.add(linkedHashMap);
                }
                adapter.setItems(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EditTagActivity must answer with result code 2 and "name" and "topic_id" extras. The new
        // row goes to the top already selected.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            String tagName = data.getStringExtra("name");
            String topic_id = data.getStringExtra("topic_id");
            LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("name", tagName);
            linkedHashMap.put("topic_id", topic_id);
            linkedHashMap.put("isSelect", true);
            items.add(0, linkedHashMap);
            adapter.setItems(items);

            // Re-read so the next limit check counts the new selected row.
            selectedCount = adapter.getSelectedCount();

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same behaviour as the back button; super.onKeyDown still runs after finish.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!isOpen) {
                Intent intent = new Intent(this, SelectClassTypeActivity.class);
                intent.putExtra("tags", tags);
                intent.putExtra("isOpen", false);
                startActivity(intent);
            }
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the names and ids of selected rows into comma lists without a trailing comma. E.g.
     * rows a(selected, 1), b(unselected, 2) and c(selected, 3) give tags "a,c" and topicIds "1,3";
     * with no selection both become "".
     */
    public void collectSelectedTags() {

        if (adapter != null) {
            // 每次重新拼接，避免重复提交时累加上次的结果
            selectedNames.setLength(0);
            selectedIds.setLength(0);
            items = adapter.getItems();
            if (items != null && items.size() > 0) {
                LinkedHashMap<String, Object> maps = null;
                for (int i = 0; i < items.size(); i++) {
                    maps = items.get(i);
                    // Every row must carry isSelect; the parsers and onActivityResult set it on
                    // each row they add.
                    boolean isSelect = (Boolean) maps.get("isSelect");
                    if (isSelect) {
                        selectedNames.append(maps.get("name") + ",");
                        selectedIds.append(maps.get("topic_id") + ",");

                    }
                }

            }
            if (selectedNames.length() > 0) {
                // deleteCharAt removes the trailing comma left by the loop.
                tags = selectedNames.deleteCharAt(selectedNames.length() - 1).toString();
                topicIds = selectedIds.deleteCharAt(selectedIds.length() - 1).toString();

            } else {
                tags = "";
                topicIds = "";
            }

        }


    }

}
