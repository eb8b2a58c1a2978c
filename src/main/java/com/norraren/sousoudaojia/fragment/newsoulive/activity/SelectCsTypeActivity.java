/*
 * Lets the user pick tags from two linked lists, with classes on the left and the tags of the
 * selected class on the right, and returns the chosen tags to the caller. On start it requests the
 * class list. parseClassifyList fills the left list and immediately requests the tags of the class
 * at leftSelectedIndex, and each later left tap requests tags again for the new class.
 * parseTagList marks as selected every returned tag whose name appears in the comma-separated tags
 * string; that string comes from the intent at first and is cleared on a left tap. Pressing 完成
 * gathers the selected tags from the right adapter and, if there are any, returns the names, the
 * ids and the class's show_price with result code 3.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ClassifyListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.LeftTypeAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.RightTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜聊选择标签页面
 */
public class SelectCsTypeActivity extends BaseNewSuperActivity {

    private ListView leftListView, rightListView;//左边，右边的列表
    private LeftTypeAdapter leftAdapter;//左边对应的适配器
    private RightTypeAdapter rightAdapter;//右边对应的适配器

    private LinearLayout backLayout;//返回键
    private TextView titleView;//头部标题
    private TextView rightView;     //右上角完成TextV

    /**
     * Filled by parseClassifyList; left-list positions and leftSelectedIndex index into it.
     */
    private List<Map<String, String>> classList;//标签列表的集合
    private int leftSelectedIndex = 0;//左边选中的标签位置
    /**
     * Number of tags preselected by parseTagList, handed to the right adapter; set to zero on a
     * left tap.
     */
    private int selectedCount = 0;//右边选中的标签个数
    /**
     * Per-tag flag inside parseTagList: once a tag has matched a selected name, later non-matching
     * names may not reset its isSelect to false. It is reset after each tag.
     */
    private boolean matched =false;
    /**
     * Comma-joined ids of the selected tags, rebuilt by collectSelectedTags; empty when none are
     * selected.
     */
    private String selectedTagIds="";
    /**
     * Comma-joined tag names: first the intent's tags extra, used to preselect tags, then the
     * names rebuilt by collectSelectedTags.
     */
    private String tags ="";;
    /**
     * Names to preselect in parseTagList, built by splitTags; set to null on a left tap so the
     * tags of a new class start unselected.
     */
    private String[] selectedNameArray;

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);
        rightView = (TextView) findView(R.id.tv_right);
        leftListView = (ListView) findView(R.id.selectTypeLefListview);
        rightListView = (ListView) findView(R.id.selectTypeRightistview);

        //创建对象适配器
        leftAdapter = new LeftTypeAdapter(SelectCsTypeActivity.this);
        leftListView.setAdapter(leftAdapter);

        //创建对象适配器
       rightAdapter=new RightTypeAdapter(SelectCsTypeActivity.this);
       rightListView.setAdapter(rightAdapter);
    }

    @Override
    protected void initData() {
        titleView.setText("特长才艺");
        rightView.setVisibility(View.VISIBLE);
        rightView.setText("完成");
        // Read before the first request, so the first tag reply can preselect from it; it is null
        // if the extra is absent, which TextUtils.isEmpty treats as empty.
        tags = getIntent().getStringExtra("tags");
        // Buffers reused by collectSelectedTags, which clears them before each use.
        selectedIds=new StringBuffer();
        selectedNames=new StringBuffer();
        requestParentClassify();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        rightView.setOnClickListener(this);

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                leftSelectedIndex = position;//记录左边选中的位置
                leftAdapter.setSelectedIndex(position);//设置左边选中位置
                // Clearing tags and selectedNameArray means the tags of the newly chosen class
                // arrive with nothing preselected.
                rightAdapter.setSelectedCount(0);
                tags="";
                selectedNameArray=null;
                // The child request asks for the tags of the class now selected.
                requestSonClassList(classList);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back_ll) {
            finish();
        } else if (i == R.id.tv_right) {
            //确定  存储选择的标签
            collectSelectedTags();
            // selectedTagIds is recomputed by collectSelectedTags just above. At least one tag must be
            // selected before the result is returned.
            if (!TextUtils.isEmpty(selectedTagIds)){
                Intent intent = new Intent();
                intent.putExtra("tags", tags);
                intent.putExtra("tagId", selectedTagIds);
                // show_price is taken from the class currently selected on the left, not from the
                // tags.
                intent.putExtra("showPrice", classList.get(leftSelectedIndex).get("show_price"));
                setResult(3, intent);
                finish();
            }else {
                Toast.makeText(this,"特长才艺不可为空",Toast.LENGTH_SHORT).show();
            }

        }
    }

    private StringBuffer selectedIds;
    private StringBuffer selectedNames;

    /**
     * Walks the right adapter's items and joins the names and ids of those whose isSelect is true.
     * Example: selected tags x (id 5) and y (id 7) give tags "x,y" and selectedTagIds "5,7", since
     * deleteCharAt removes the trailing comma. With none selected, both fields become empty.
     */
    public void collectSelectedTags() {
        if (rightAdapter != null) {
            selectedNames.setLength(0);
            selectedIds.setLength(0);
            // tagList is replaced by the adapter's current items, whose isSelect values are read
            // below.
            tagList = rightAdapter.getItems();
            if (tagList!=null&&tagList.size()>0){
                for (int i=0;i<tagList.size();i++){
                    Map<String, Object> stringStringMap = tagList.get(i);
                    // Every tag map carries a Boolean "isSelect", because parseTagList always sets it.
                    // A map without it would fail to unbox here.
                    boolean select = (boolean) stringStringMap.get("isSelect");
                    if (select) {
                        selectedNames.append(stringStringMap.get("tag_name") + ",");
                        selectedIds.append(stringStringMap.get("tag_id") + ",");
                    }
                }
            }
            if (selectedNames.length()>0){
                tags = selectedNames.deleteCharAt(selectedNames.length() - 1).toString();
                selectedTagIds = selectedIds.deleteCharAt(selectedIds.length() - 1).toString();
            }else {
                tags="";
                selectedTagIds="";
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (classifyRequest != null) {
            classifyRequest.cancelRequest();
        }
    }

    private ClassifyListRequest classifyRequest;//获取顶级标签的请求

    /**
     * 获取父级分类的网络请求方法
     */
    private void requestParentClassify() {
        loadingDialog.show();
        classifyRequest = new ClassifyListRequest("https://www.service.example/Souchat/ChatUser/get_user_classify_list", SelectCsTypeActivity.this, RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST, this);
        classifyRequest.setType("1");
        classifyRequest.send();
    }

    /**
     * 请求子标签
     */
    private void requestSonClassList(List<Map<String, String>> classInfoList) {
        loadingDialog.show();
        classifyRequest = new ClassifyListRequest("https://www.service.example/Souchat/ChatUser/get_son_classify_list", SelectCsTypeActivity.this, RequestCode.VHATUSER_GET_SON_CLASSIFY_LIST, this);
        classifyRequest.setType("0");
        // With an empty class list no class id is set, and the request is sent without one.
        if (!classInfoList.isEmpty()) {
            classifyRequest.setClassId(classInfoList.get(leftSelectedIndex).get("class_id"));
        }
        classifyRequest.send();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    /**
     * Both requests share this callback, and the request code picks the parser.
     */
    @Override
    public void onRequestSuccess(String body, RequestCode requestCode) {
        loadingDialog.cancel();
        if (RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST.equals(requestCode)) {
            parseClassifyList(body);
        } else if (RequestCode.VHATUSER_GET_SON_CLASSIFY_LIST.equals(requestCode)) {
            parseTagList(body);
        }
    }

    /**
     * 拿到分类集合
     */
    private void parseClassifyList(String result) {
        // Replaces the class list on each reply; after the loop, the tags of the class at
        // leftSelectedIndex (0 on first load) are requested.
        classList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            JSONObject object2 = object.optJSONObject("data");
            JSONArray array2 = object2.optJSONArray("classify_list");
            for (int i = 0; i < array2.length(); i++) {
                Map<String, String> classMap = new HashMap<>(16);
                JSONObject obj = array2.optJSONObject(i);
                String classId = obj.optString("class_id");
                String className = obj.optString("class_name");
                String clickPic = obj.optString("open_pic");
                String openPic = obj.optString("list_pic");
                String showPrice = obj.optString("show_price");
                classMap.put("class_id", classId);
                classMap.put("class_name", className);
                classMap.put("open_pic", clickPic);
                classMap.put("list_pic", openPic);
                classMap.put("show_price", showPrice);
                classList.add(classMap);
                // The adapter receives the same growing list after each entry, so after the loop
                // it holds every class.
                leftAdapter.setItems(classList);
            }
            // Requesting tags here fills the right list as soon as the classes are known, without
            // a tap.
            requestSonClassList(classList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<Map<String, Object>> tagList;
    /**
     * Builds one map per returned tag with tag_id, tag_name and a Boolean isSelect, then gives the
     * list and the preselected count to the right adapter. Only the outer JSONObject construction
     * can throw JSONException, and in that case nothing is handed to the adapter.
     */
    private void parseTagList(String result) {
        tagList = new ArrayList<>();
        selectedCount = 0;
        try {
            JSONObject object = new JSONObject(result);
            JSONArray data = object.optJSONArray("data");
            // splitTags makes the names array as long as the tag list, so the inner loop below
            // runs once per returned tag.
            if(!TextUtils.isEmpty(tags)){
                selectedNameArray = splitTags(tags, data.length());
            }
            for (int i = 0; i < data.length(); i++) {
                Map<String, Object> tagMap = new HashMap<>(16);
                JSONObject optJSONObject = data.optJSONObject(i);
                String tagId = optJSONObject.optString("tag_id");
                String tagName = optJSONObject.optString("tag_name");
                tagMap.put("tag_id", tagId);
                tagMap.put("tag_name", tagName);
                // Example: with names ["b", "a"] and tag "a", the name "b" puts false, then "a"
                // puts true and sets matched. For tag "b", the name "b" puts true, then "a" leaves
                // it alone because matched is set. Each match increases selectedCount.
                if(selectedNameArray!=null){
                    for (String selectedName : selectedNameArray) {
                        if (tagName.equals(selectedName)){
                            matched =true;
                            selectedCount++;
                            tagMap.put("isSelect", true);
                        }else {
                            if(!matched){
                                tagMap.put("isSelect", false);
                            }
                        }
                    }

                }else {
                    tagMap.put("isSelect", false);
                }
                // Reset so the next tag starts unmatched.
                matched =false;
                tagList.add(tagMap);
            }
            rightAdapter.setSelectedCount(selectedCount);
            rightAdapter.setItems(tagList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits tags on commas and returns an array of exactly length entries: names beyond length
     * are dropped, and missing slots get the placeholder "str,". Example: tags "a,b" with length 3
     * give ["a", "b", "str,"]. It also assigns the raw split to selectedNameArray, which the
     * caller then overwrites with the returned array.
     */
    private String[] splitTags(String tags , int length){
        selectedNameArray = tags.split(",");
        String[] strings = new String[length];
        for (int i=0;i<strings.length;i++){
            if(i>selectedNameArray.length-1){
                strings[i]="str,";
            }else {
                strings[i]=selectedNameArray[i];
            }
        }
        return strings;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selectcstype_activity;
    }

    @Override
    protected void onPostInit() {
    }


}
