/*
 * Lets the user pick a sex filter and a service category, then hands both back to the screen that
 * opened it. The launching intent supplies the current sex code, category name and category
 * position. initData shows these, highlights the matching sex option and requests the category
 * list from the server. onRequestSuccess passes the response to parseClassifyList, which fills the
 * four-column grid and marks the current position. Tapping a sex option or a grid item sets result
 * code 2 with a sex code and a category position and closes the activity; the back button closes
 * it without setting a result.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ClassifyListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.ClassifyAdapter;
import com.norraren.baseutils.b.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSouLiveHomeCutClassfiyActivity extends BaseNewSuperActivity {
    private LinearLayout backLayout;
    private TextView titleView;

    private LinearLayout sexAllLayout;
    private LinearLayout girlLayout;
    private LinearLayout manLayout;

    private TextView sexAllText;
    private TextView girlText;
    private TextView manText;

    private ImageView girlImage;
    private ImageView manImage;

    /**
     * Sex code from the launching intent. "1" is shown as male, "2" as female, and any other
     * value, null included, as the all option; a grid tap returns it unchanged.
     */
    private String sex;
    private String className;

    private RecyclerView recyclerView;
    private ClassifyAdapter adapter;
    private List<Map<String, String>> classifyList = new ArrayList<>();
    /**
     * Category index from the caller, 0 when the extra is absent. It is highlighted once the list
     * loads and is returned unchanged when a sex option is tapped.
     */
    private int classifyPosition;
    private ClassifyListRequest classifyRequest;

    private static final int RESULT_CODE = 2;//跳转页面返回码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.activity_new_soulive_home_cutclassify;
    }

    @Override
    protected void initViews(){
        backLayout = findView(R.id.soulivehome_cutclassfiy_back);
        titleView = findView(R.id.soulivehome_cutclassfiy_title);

        sexAllLayout = findView(R.id.soulivehome_cutclassfiy_sexall);
        girlLayout = findView(R.id.soulivehome_cutclassfiy_gril);
        girlImage = (ImageView)findView(R.id.soulivehome_cutclassfiy_grilimg);
        manLayout = findView(R.id.soulivehome_cutclassfiy_man);
        manImage = (ImageView)findView(R.id.soulivehome_cutclassfiy_manimg);

        sexAllText = findView(R.id.soulivehome_cutclassfiy_sexall_text);
        girlText = findView(R.id.soulivehome_cutclassfiy_gril_text);
        manText = findView(R.id.soulivehome_cutclassfiy_man_text);

        recyclerView = findView(R.id.soulivehome_cutclassfiy_recyclerview);
        initClassifyGrid();
    }

    // 初始化分类网格列表
    private void initClassifyGrid() {
        // Four items per row; the spacing decoration is given the same count of 4.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,0,true));
        adapter = new ClassifyAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(){
        Intent intent = getIntent();
        sex = intent.getStringExtra("sex");
        className = intent.getStringExtra("mClissfiyName");
        classifyPosition = intent.getIntExtra("mClassfiyPosition",0);
        // If the category-name extra is missing, className is null and string concatenation shows
        // the text "null" after the prefix.
        titleView.setText("当前服务-"+className);
        // The highlight is applied before the request, so the sex options are already styled while
        // the list loads.
        refreshSexSelection(sex);
        requestClassifyList();
    }

    // 根据性别刷新筛选项的选中样式
    private void refreshSexSelection(String sex) {
        if(TextUtils.equals(sex,"1")) {//1表示男
            sexAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quavanor_background));
            sexAllText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));

            girlLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quavanor_background));
            girlText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));

            manImage.setImageResource(R.drawable.soulivehome_cutclassfiy_manimage_red);
            manLayout.setBackgroundResource(R.drawable.newsoulive_cutclassfiy_sexbg);
            manText.setTextColor(ContextCompat.getColor(context, R.color.souchat_home_title_background));
        }else if(TextUtils.equals(sex,"2")){//2表示女
            sexAllLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quavanor_background));
            sexAllText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));

            girlImage.setImageResource(R.drawable.soulivehome_cutclassfiy_grilimage_red);
            girlLayout.setBackgroundResource(R.drawable.newsoulive_cutclassfiy_sexbg);
            girlText.setTextColor(ContextCompat.getColor(context, R.color.souchat_home_title_background));

            manLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quavanor_background));
            manText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));
        }else{
            sexAllLayout.setBackgroundResource(R.drawable.newsoulive_cutclassfiy_sexbg);
            sexAllText.setTextColor(ContextCompat.getColor(context, R.color.souchat_home_title_background));

            girlLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quavanor_background));
            girlText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));

            manLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.quavanor_background));
            manText.setTextColor(ContextCompat.getColor(context, R.color.video_playter_bg));
        }
    }

    @Override
    protected void initListeners(){
        backLayout.setOnClickListener(this);

        sexAllLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        manLayout.setOnClickListener(this);

        // A grid tap returns the tapped position with the unchanged sex code, so the caller can
        // change category without changing the sex filter.
        adapter.setListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectedPosition(classifyPosition);
                Intent intent = new Intent();
                intent.putExtra("sex",sex);
                intent.putExtra("mClassfiyPosition",position);
                setResult(RESULT_CODE,intent);
                finish();
            }
        });
    }

    // 请求服务分类列表
    private void requestClassifyList() {
        // Both onRequestFailed and onRequestSuccess cancel this dialog, so it closes once the
        // request completes either way.
        loadingDialog.show();
        classifyRequest = new ClassifyListRequest("https://www.app-server.example/Souchat/ChatUser/get_user_classify_list", this, RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST, context);
        classifyRequest.setType("1");
        classifyRequest.execute();
    }

    @Override
    protected void onPostInit(){}

    @Override
    public void onClick(View v){
        // Each sex option returns the current classifyPosition unchanged, so only the sex filter
        // changes. The all option sends "3" but passes "" to refreshSexSelection, because that
        // method treats anything other than "1" or "2" as all.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.soulivehome_cutclassfiy_back:
                // Finishing without setResult leaves the caller with a cancelled result and no
                // extras.
                finish();
                break;
            case R.id.soulivehome_cutclassfiy_sexall:
                refreshSexSelection("");
                intent.putExtra("sex","3");
                intent.putExtra("mClassfiyPosition",classifyPosition);
                setResult(RESULT_CODE,intent);
                finish();
                break;
            case R.id.soulivehome_cutclassfiy_man:
                refreshSexSelection("1");
                intent.putExtra("sex","1");
                intent.putExtra("mClassfiyPosition",classifyPosition);
                setResult(RESULT_CODE,intent);
                finish();
                break;
            case R.id.soulivehome_cutclassfiy_gril:
                refreshSexSelection("2");
                intent.putExtra("sex","2");
                intent.putExtra("mClassfiyPosition",classifyPosition);
                setResult(RESULT_CODE,intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode rc){
        // On failure only the dialog is closed; the grid stays as it was.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode rc){
        loadingDialog.cancel();
        // Responses with any other request code are ignored once the dialog is closed.
        if (RequestCode.VHATUSER_GET_USER_CLASSIFY_LIST.equals(rc)) {
            parseClassifyList(response);
        }
    }

    // 解析分类列表数据
    private void parseClassifyList(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // If "data" or "classify_list" is missing, the get call throws a JSONException, which
            // the catch below handles.
            JSONObject mObject = jsonObject.getJSONObject("data");
            JSONArray jsonArray = mObject.getJSONArray("classify_list");

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each category becomes one map with five string keys, matching the keys the
                // adapter receives through setItems.
                Map<String, String> mMap = new HashMap<>(16);
                JSONObject obj = jsonArray.getJSONObject(i);
                // optString returns an empty string for a missing key, so an item lacking a field
                // still gets all five keys.
                String classId = obj.optString("class_id");
                String className = obj.optString("class_name");
                String showPrice = obj.optString("show_price");
                String defaultPic = obj.optString("default_pic");
                String onclickPic = obj.optString("onclick_pic");
                mMap.put("class_id", classId);
                mMap.put("class_name", className);
                mMap.put("show_price", showPrice);
                mMap.put("default_pic", defaultPic);
                mMap.put("onclick_pic", onclickPic);
                // Items are appended to classifyList, which is not cleared first.
                classifyList.add(mMap);
            }
            adapter.setItems(classifyList);
            // Selection is applied after setItems so that the index refers to the loaded items;
            // for example, classifyPosition 2 marks the third item.
            adapter.setSelectedPosition(classifyPosition);
        } catch (JSONException e) {
            // A malformed response is only logged, and the grid keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
