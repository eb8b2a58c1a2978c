/*
 * Shows the service classes in a four-column grid and opens the topic screen for whichever class
 * is tapped. initData prepares the grid and adapter, then sends the classify-list request.
 * onRequestSuccess parses the reply into classList and hands it to the adapter, and onItemClick
 * reads the tapped entry of that same list by position. The tags and isOpen extras received at
 * start are passed on unchanged, and isOpen also picks the request type and whether this screen
 * closes after navigating.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ClassifyListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.ClassTypeAdapter;
import com.norraren.baseutils.b.GridSpacingItemDecoration;
import com.norraren.sousoudaojia.fragment.userfragment.activity.GetTypeTopicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜聊选择服务类别页面
 */
public class SelectClassTypeActivity extends BaseNewSuperActivity implements ClassTypeAdapter.OnClassTypeClickListener {

    private RecyclerView typeRecyclerView;//列表
    private ClassTypeAdapter classAdapter;//对应的适配器
    public static Activity instance;//当前实例

    private LinearLayout backLayout;//返回键
    private TextView titleView;//头部标题

    /**
     * Rebuilt from each classify-list reply; entry i matches grid position i, which onItemClick
     * relies on.
     */
    private List<Map<String, String>> classList;//标签列表的集合

    private int currentIndex = 0;
    /**
     * Passed through unchanged to the topic screen; getStringExtra gives null when the extra is
     * absent, replacing this empty default.
     */
    private String tags = "";
    /**
     * When true, the class request uses type "0" instead of "2", and this screen stays open after
     * a class is tapped.
     */
    private boolean isOpen = false;

    @Override
    protected void initViews() {
        // Held statically so other screens can reach and close this one. It is overwritten by each
        // new instance and cleared when this one is destroyed.
        instance = this;
        tags = getIntent().getStringExtra("tags");
        isOpen = getIntent().getBooleanExtra("isOpen", false);

        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleView = (TextView) findView(R.id.title_tv);

        typeRecyclerView = (RecyclerView) findView(R.id.selectTypeRecyclerView);
    }

    /**
     * The grid and adapter are set up before the request is sent, because parseClassifyList hands
     * its result straight to classAdapter.
     */
    @Override
    protected void initData() {
        titleView.setText("服务类别");
        initClassTypeGrid();
        requestParentClassify();
    }

    /**
     * 初始化布局数据
     */
    private void initClassTypeGrid() {
        //由于布局显示为4列，所以使用4格的网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

        //设置布局管理器
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        //设置为等大的方格，主要是针对间隔的设置
        typeRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
        classAdapter = new ClassTypeAdapter(SelectClassTypeActivity.this);
        //录入适配器
        typeRecyclerView.setAdapter(classAdapter);
        //设置监听
        classAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
    }

    /**
     * position indexes classList, so it must come from the adapter that parseClassifyList filled.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("title", "特长才艺");
        intent.putExtra("tags", tags);
        intent.putExtra("class_id", classList.get(position).get("class_id"));
        intent.putExtra("showPrice", classList.get(position).get("show_price"));
        intent.putExtra("isOpen", isOpen);
        intent.setClass(SelectClassTypeActivity.this, GetTypeTopicActivity.class);
        startActivity(intent);
        // With isOpen false this screen closes once the topic screen starts, so going back from
        // that screen skips this grid; with isOpen true it stays underneath.
        if (!isOpen) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.back_ll) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The classify request, if one was created, is cancelled along with the screen.
        if (classifyRequest != null) {
            classifyRequest.cancelRequest();
        }
        // Cleared only if the static field still points at this instance, so a newer instance that
        // has overwritten it is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 获取父级分类
     */
    private void requestParentClassify() {
        loadingDialog.show();
        classifyRequest = new ClassifyListRequest("https://www.service.example/Souchat/ChatUser/get_user_classify_list", SelectClassTypeActivity.this, RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST, this);
        if (isOpen) {
            classifyRequest.setType("0");
        } else {
            classifyRequest.setType("2");
        }
        classifyRequest.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // On failure only the dialog is closed; classList and the grid keep whatever they held.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String body, RequestCode requestCode) {
        loadingDialog.cancel();
        // Only the classify-list request code is parsed; any other code just closes the dialog.
        if (RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST.equals(requestCode)) {
            parseClassifyList(body);
        }
    }

    private ClassifyListRequest classifyRequest;//获取顶级标签的请求
    /**
     * Only building the outer JSONObject can throw JSONException, since the opt getters return
     * fallbacks. In that case the exception is printed and the adapter is not updated, while
     * classList has already become an empty new list.
     */
    private void parseClassifyList(String result) {
        classList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            JSONObject object2 = object.optJSONObject("data");
            JSONArray array2 = object2.optJSONArray("classify_list");
            for (int i = 0; i < array2.length(); i++) {
                // Each class becomes a map of five strings; optString yields "" for a missing key.
                Map<String, String> classMap = new HashMap<>(16);
                JSONObject obj = array2.optJSONObject(i);
                String classId = obj.optString("class_id");
                String className = obj.optString("class_name");
                String clickPic = obj.optString("default_pic");
                String openPic = obj.optString("onclick_pic");
                String showPrice = obj.optString("show_price");
                classMap.put("class_id", classId);
                classMap.put("class_name", className);
                // The reply's default_pic is stored under "open_pic" and its onclick_pic under
                // "list_pic".
                classMap.put("open_pic", clickPic);
                classMap.put("list_pic", openPic);
                classMap.put("show_price", showPrice);
                classList.add(classMap);
            }
            classAdapter.setItems(classList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selectclasstype_activity;
    }

    @Override
    protected void onPostInit() {
    }
}
