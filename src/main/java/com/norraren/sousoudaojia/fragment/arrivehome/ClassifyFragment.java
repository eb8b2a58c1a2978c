/*
 * Shows every service category as an always-expanded two-level list and opens the ordering screen
 * for a tapped sub-item. initData builds the adapter and fires one HTTP request, and
 * onRequestSuccess hands the JSON body to parseCategories. That method refills the shared
 * categories list and the itemsByCategory map, binds both to the adapter, installs the child-click
 * handler and expands all groups. The click handler reads its data back out of the same two
 * collections, so they must stay in step with what the adapter shows.
 */
package com.norraren.sousoudaojia.fragment.arrivehome;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequestTask;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.arrivehome.adapter.ClassifyAdapter;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeSubsetBean.ClassifyGroup;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyFragment extends BaseLazyFragment {


    private LinearLayout  backLayout;
    private TextView titleText;//标题
    private ExpandableListView classifyList;//竖向列表

    private ClassifyAdapter classifyAdapter;//分类适配器
    private List<ClassifyGroup> categories; //分出一级分类
    /**
     * Children of each group, keyed by that group's item name rather than by its position.
     */
    private Map<String, List<ClassifyItem>>itemsByCategory;//分产品
    /**
     * Scratch reference to the child list being built; each group gets a new list, which the map
     * keeps after the loop moves on.
     */
    private List<ClassifyItem>currentItems;
    private HttpRequestTask dataRequest;

    /**
     * Called without a null check in onClick, so the host must set it before the back area can be
     * tapped.
     */
    private OnBackListener backListener;
    public void setBackListener(OnBackListener pOnBackListener){
        this.backListener = pOnBackListener;
    }

    /**
     * 提供返回点击监听
     */
    public interface OnBackListener{
        void onBack();

    }

    @Override
    protected void initViews() {
        backLayout = findView(R.id.back_ll);
        titleText = findView(R.id.title_tv);
        classifyList = findView(R.id.arrvie_classify_expandablelistview);

    }

    @Override
    protected void initData() {
        titleText.setText("全部分类");
        // Both collections are created once here and refilled by parseCategories.
        categories = new ArrayList<>();
        itemsByCategory = new HashMap<>();
        classifyAdapter = new ClassifyAdapter(getActivity());

        //请求数据
        requestCategories();

    }

    @Override
    protected void onPreLoad() {
        super.onPreLoad();

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        //设置父条目无点击
        classifyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group tap, so groups can never be collapsed and stay
                // open after expandAllGroups.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arrvie_classify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                backListener.onBack();
                break;
        }


    }

    /**
     * Sends the request again. Parsing replaces the existing groups with those of each further
     * non-empty response.
     */
    public void refreshCategories() {
        requestCategories();

    }

    /**
     * 请求首页分类
     */
    private void requestCategories() {
        String url = "https://www.home-service.example/Frontserver/Doorservice/assortment";
        // The request code tags the response so onRequestSuccess can route it; each call replaces
        // dataRequest, so only the newest task is kept.
        dataRequest = new HttpRequestTask(url, this, RequestCode.DOORESERVICE_ASSORTMENT, getActivity());
        dataRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent request is held here, so only that one is cancelled.
        if(dataRequest != null)
            dataRequest.cancelRequest();
    }

    @Override
    public void onRequestSuccess(String pMessage, RequestCode pCode) {
        // Responses for any other request code are ignored.
        if(RequestCode.DOORESERVICE_ASSORTMENT==pCode) {
            parseCategories(pMessage);
        }
    }


    @Override
    public void onRequestFailed(String pErrorMsg, RequestCode pCode) {
    }

    private void parseCategories(String pMessage) {
        try {
            JSONObject object = new JSONObject(pMessage);
            // optJSONArray gives null when "data" is missing or is not an array; that, like an
            // empty array, leaves the list untouched.
            JSONArray dataArr = object.optJSONArray("data");
            if (dataArr != null && dataArr.length() > 0) {
                // Clearing both collections first makes a refresh replace the old groups instead
                // of appending to them.
                categories.clear();
                itemsByCategory.clear();

                //遍历一级分类
                for (int i = 0; i < dataArr.length(); i++) {
                    ClassifyGroup category = new ClassifyGroup();
                    JSONObject subObj = dataArr.optJSONObject(i);
                    // optString yields an empty string when the key is missing, so absent fields
                    // become empty texts instead of errors.
                    String item = subObj.optString("item");
                    String type = subObj.optString("type");

                    category.setItem(item);
                    category.setType(type);
                    categories.add(category);

                    //遍历二级分类
                    JSONArray itemArr = subObj.optJSONArray("list");
                    // A new list per group, so a group's children are never shared with the next
                    // group.
                    currentItems = new ArrayList<>();
                    for (int j = 0; j < itemArr.length(); j++) {
                        ClassifyItem categoryItem = new ClassifyItem();
                        JSONObject itemObj = itemArr.optJSONObject(j);
                        String itemName = itemObj.optString("item");
                        String itemType = itemObj.optString("type");
                        String activeImg = itemObj.optString("active_img");
                        String tagImg = itemObj.optString("tag_url");

                        categoryItem.setItem(itemName);
                        categoryItem.setType(itemType);
                        categoryItem.setActiveImg(activeImg);
                        categoryItem.setTagUrl(tagImg);
                        currentItems.add(categoryItem);

                    }
                    // Index i is the group just added above, so this keys the children by that
                    // group's name.
                    itemsByCategory.put(categories.get(i).getItem(), currentItems);
                }

                //适配数据
                classifyAdapter.setGroups(categories);
                classifyAdapter.setChildren(itemsByCategory);
                // The adapter is reattached on every successful parse so the list picks up the
                // refilled data.
                classifyList.setAdapter(classifyAdapter);
                setItemClickListener();

                //展开所有的父条目
                expandAllGroups();

            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, before anything is cleared, so a
            // malformed body leaves the shown list unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 设置二级列表点击事件
     */
    private void setItemClickListener() {
        classifyAdapter.setChildClickListener(new ClassifyAdapter.OnClassifyItemClickListener() {
            @Override
            public void onChildClick(int pChildPosition, int pGourpPosition) {
                Intent intent = new Intent(getActivity(), NewOrderSheetActivity.class);
                //传递类型
                intent.putExtra("type", itemsByCategory.get(categories.get(pGourpPosition).getItem()).get(pChildPosition).getType());//子产品类型
                //传递名称
                intent.putExtra("item", itemsByCategory.get(categories.get(pGourpPosition).getItem()).get(pChildPosition).getItem());//子产品名称
                //传递logo
                intent.putExtra("avatar_url", itemsByCategory.get(categories.get(pGourpPosition).getItem()).get(pChildPosition).getActiveImg());//子产品logo
                //传递标签地址
                intent.putExtra("tag_url", itemsByCategory.get(categories.get(pGourpPosition).getItem()).get(pChildPosition).getTagUrl());
                startActivity(intent);
            }
        });
    }

    /**
     * 展开所有的父条目
     */
    private void expandAllGroups() {
        // Expands by the adapter's group count, which matches categories after setGroups.
        for (int i = 0; i < classifyAdapter.getGroupCount(); i++) {
            classifyList.expandGroup(i);
        }
    }
}
