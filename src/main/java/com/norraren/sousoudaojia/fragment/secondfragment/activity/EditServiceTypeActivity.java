/*
 * Lets the user edit which third-level services they offer. On start it fetches the category list
 * and the current selection, fills the expandable category list, and loads the items of the first
 * category; opening another category loads that category's items instead. The chosen items are
 * kept in a grid adapter. markSelectedServices keeps the two adapters in step by marking each
 * listed item whose type matches a chosen one. Tapping a list item adds it to the grid, tapping a
 * grid item's control removes it, and the right-hand title button submits the chosen types as one
 * comma-joined string, after which the screen shows the server message and closes.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.SecondServiceEntity;
import com.norraren.sousoudaojia.entity.ThreeServiceEntity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ServiceListAdapter;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.ServiceTypeGridAdapter;
import com.norraren.sousoudaojia.request.AllManageServiceRequest;
import com.norraren.sousoudaojia.request.FirstAllRequest;
import com.norraren.sousoudaojia.request.ManageServiceRequest;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initListeners registers this activity as the grid adapter's listener, as both list adapter
 * listeners, and as the click listener of the back image and the right text; onClick handles those
 * two views.
 */
public class EditServiceTypeActivity extends BaseNewSuperActivity implements ServiceTypeGridAdapter.OnItemControllerClickListener, ServiceListAdapter.OnExpandListener, ServiceListAdapter.OnSubItemClickListener {
    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    private MyGridView gridView;
    private MyListView listView;
    private TextView serviceTypeText;
    /**
     * Categories parsed from sec_service, in server order, so a position reported by the list
     * adapter indexes straight into this list.
     */
    private List<SecondServiceEntity> secondServices;
    /**
     * allThirdServices holds the items of the currently loaded category, each with a select flag;
     * selectedThirdServices holds the chosen items shown in the grid. Each stays null until its
     * first non-empty response.
     */
    private List<ThreeServiceEntity> allThirdServices, selectedThirdServices;
    private ServiceTypeGridAdapter gridAdapter;
    private ServiceListAdapter listAdapter;

    /**
     * Comma-joined types sent on submit. It keeps its last built value, so submitting an empty
     * grid sends "" on a first submit, or whatever an earlier submit built.
     */
    private String selectedTypes = "";
    /**
     * Replaced with a new builder on each submit, so types never carry over between submits.
     */
    private StringBuilder typesBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editservicetype;
    }

    @Override
    protected void initViews() {
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        titleText.setText("自定义服务");
        rightText = (TextView) findView(R.id.tv_right);
        rightText.setText("完成");
        rightText.setTextColor(getResources().getColor(R.color.orange));
        rightText.setVisibility(View.VISIBLE);
        serviceTypeText = (TextView) findView(R.id.service_type_tv);
        gridView = (MyGridView) findView(R.id.gridview);
        listView = (MyListView) findView(R.id.listview);

        // initListeners dereferences both adapters, so it depends on initViews having created them
        // first.
        gridAdapter = new ServiceTypeGridAdapter(context);
        gridView.setAdapter(gridAdapter);

        listAdapter = new ServiceListAdapter(context);
        listView.setAdapter(listAdapter);
    }

    @Override
    protected void initListeners() {
        gridAdapter.setOnItemControllerClickListener(this);
        listAdapter.setOnSubItemClickListener((ServiceListAdapter.OnSubItemClickListener) this);
        listAdapter.setOnExpandListener((ServiceListAdapter.OnExpandListener) this);
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        requestAllServices();
    }

    /**
     * Fetches the category list and the current selection. The response is handled in parseAllServices,
     * which then loads the items of the first category.
     */
    private void requestAllServices() {
        loadingDialog.show();
        AllManageServiceRequest request = new AllManageServiceRequest("https://www.service.example/Frontserver/Newservice/get_all_manage_service", this, RequestCode.NEWSERVICE_GET_FIRST_SERVICE, context);
        // setArea receives the user token. loadSecondServices sends the same location fields.
        request.setArea(userInfo.getToken());
        request.setCity(configSp.getCity());
        request.setLatitude(configSp.getLatitude()+"");
        request.setLongitude(configSp.getLongitude()+"");
        request.execute();
    }

    /**
     * 获取二级服务目录下的列表
     */
    private void loadSecondServices(int position) {
        loadingDialog.show();
        // The request code NEWSERVICE_GET_FIRST_ALL routes this response to parseThirdServices.
        FirstAllRequest request = new FirstAllRequest("https://www.service.example/Frontserver/Newservice/get_sec_all", this, RequestCode.NEWSERVICE_GET_FIRST_ALL, context);
        request.setCity(configSp.getCity());
        request.setArea(userInfo.getToken());
        // The position must index into secondServices, so this may run only after parseAllServices has
        // filled that list.
        request.setType(secondServices.get(position).getType());
        request.setLatitude(configSp.getLatitude()+"");
        request.setLongitude(configSp.getLongitude()+"");
        request.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                submitSelectedTypes();
                break;
        }
    }

    /**
     * Sends the user id in the type field and selectedTypes as the data. The result arrives under
     * EDIT_SERVICE_INFO. Unlike the two fetches, this request does not show the loading dialog.
     */
    private void requestManageService() {
        ManageServiceRequest request = new ManageServiceRequest("https://www.service.example/Frontserver/Newservice/action_manage_service", this, RequestCode.EDIT_SERVICE_INFO, context);
        request.setType(userInfo.getUserId());
        request.setTypeData(selectedTypes);
        request.execute();
    }

    private void submitSelectedTypes() {
        typesBuilder = new StringBuilder();
        // Example: grid items with types 3 and 7 produce "3,7,", with a trailing comma after every
        // type.
        selectedThirdServices = gridAdapter.getServices();
        if (selectedThirdServices.size() > 0) {
            for (int i = 0; i < selectedThirdServices.size(); i++) {
                ThreeServiceEntity entity = selectedThirdServices.get(i);
                typesBuilder.append(entity.getType() + ",");
            }
            selectedTypes = typesBuilder.toString();
        }
        requestManageService();
    }

    @Override
    public void onRequestFailed(String r, RequestCode requestCode) {
        // A failure only closes the dialog. Nothing is retried and no list is changed.
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String r, RequestCode requestCode) {
        loadingDialog.cancel();
        // The request code picks the parser. Category data goes to parseAllServices, a category's items go
        // to parseThirdServices, and a submit result shows the server message and closes the
        // screen.
        if (requestCode == RequestCode.NEWSERVICE_GET_FIRST_SERVICE) {
            parseAllServices(r);
        } else if (requestCode == RequestCode.NEWSERVICE_GET_FIRST_ALL) {
            parseThirdServices(r);
        } else if (requestCode == RequestCode.EDIT_SERVICE_INFO) {
            try {
                JSONObject body = new JSONObject(r);
                JSONObject data = body.optJSONObject("data");
                // The message is read from data.message. finish runs only after the toast, so a
                // JSON error leaves the screen open.
                String message = data.optString("message");
                toastUtil.show(context, message);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseThirdServices(String r) {
        try {
            JSONObject body = new JSONObject(r);
            JSONArray data = body.optJSONArray("data");
            // An empty array leaves allThirdServices and the list adapter as they were last set,
            // so the earlier items stay shown.
            if (data.length() > 0) {
                if (allThirdServices == null) {
                    allThirdServices = new ArrayList<>();
                }
                allThirdServices.clear();

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    String img = jsonObject.optString("image");
                    String title = jsonObject.optString("item");
                    String type = jsonObject.optString("type");
                    // Every item starts unselected. markSelectedServices then sets the flags from
                    // the chosen items.
                    ThreeServiceEntity entity = new ThreeServiceEntity(img, title, type, false);
                    allThirdServices.add(entity);
                }

                // Marking reads selectedThirdServices, which parseAllServices normally sets first. If it was
                // never set, an empty list is used so no item is marked.
                markSelectedServices();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets each listed item's flag and then sets it if any chosen item has the same type.
     * Example: chosen types a and c with listed types a, b, c give a selected, b unselected, c
     * selected. The grid gets an empty list when nothing has been chosen yet.
     */
    private void markSelectedServices() {
        if (selectedThirdServices == null) {
            selectedThirdServices = new ArrayList<>();
            gridAdapter.setServices(selectedThirdServices);
        }
        for (int i=0;i<allThirdServices.size();i++) {
            ThreeServiceEntity entity = allThirdServices.get(i);
            //每次加载finish先将select置为false
            entity.setSelect(false);
            // The !isSelect check stops repeat sets after the first match. Scanning backwards does
            // not change the result.
            for (int j = selectedThirdServices.size()-1; j >= 0; j--) {
                if (selectedThirdServices.get(j).getType().equals(entity.getType()) && !entity.isSelect()) {
                    entity.setSelect(true);
                }
            }
        }
        // The items are handed to the list adapter only after all flags are final.
        listAdapter.setThirdServices(allThirdServices);
    }

    private void parseAllServices(String r) {
        try {
            JSONObject body = new JSONObject(r);
            JSONObject data = body.optJSONObject("data");

            JSONArray secondArray = data.optJSONArray("sec_service");
            // An empty sec_service leaves the categories unset and loads no items, but the
            // selection block below is still parsed.
            if (secondArray.length() > 0) {
                if (secondServices == null) {
                    secondServices = new ArrayList<>();
                }
                secondServices.clear();
                for (int i=0;i<secondArray.length(); i++) {
                    JSONObject jsonObject = secondArray.optJSONObject(i);
                    String img = jsonObject.optString("image");
                    String title = jsonObject.optString("item");
                    String type = jsonObject.optString("type");
                    String is_local = jsonObject.optString("is_local");
                    SecondServiceEntity entity = new SecondServiceEntity(img, title, type, is_local);
                    secondServices.add(entity);
                }
                listAdapter.setSecondServices(secondServices);
                // Loads and opens the first category. This call indexes secondServices, so it must
                // come after the loop has filled the list.
                loadSecondServices(0);
                listAdapter.setSelectedPosition(0);
            }
            // "list" holds the user's current service: its item name goes to the header text and
            // its third_data becomes the chosen items.
            JSONObject list = data.optJSONObject("list");
            if (list != null) {
                String item = list.optString("item");
                serviceTypeText.setText(item);
                JSONArray thirdArray = list.optJSONArray("third_data");
                // An empty third_data leaves selectedThirdServices unchanged; it is null on a
                // first load, and markSelectedServices then substitutes an empty list.
                if (thirdArray.length() > 0) {
                    if (selectedThirdServices == null) {
                        selectedThirdServices = new ArrayList<>();
                    }
                    selectedThirdServices.clear();

                    for (int i = 0; i < thirdArray.length(); i++) {
                        JSONObject jsonObject = thirdArray.optJSONObject(i);
                        String img = jsonObject.optString("image");
                        String title = jsonObject.optString("item");
                        String type = jsonObject.optString("type");
                        ThreeServiceEntity entity = new ThreeServiceEntity(img, title, type, false);
                        selectedThirdServices.add(entity);
                    }

                    gridAdapter.setServices(selectedThirdServices);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onExpand(int position, MyGridView gridView) {
        // A visible grid means this category is already open, so the tap collapses it with -1 and
        // sends no request. Otherwise the category's items are loaded and it becomes the single
        // selected position.
        if (gridView.getVisibility() == View.VISIBLE) {
            listAdapter.setSelectedPosition(-1);
        } else {
            loadSecondServices(position);
            listAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onControllerClick(int position) {
        // The position indexes selectedThirdServices, which is expected to be in the same order as
        // the grid shows.
        selectedThirdServices.remove(position);
        gridAdapter.setServices(selectedThirdServices);
        selectedThirdServices = gridAdapter.getServices();
        // Re-reads the list adapter's items so the removed type is unmarked in the shown list. The
        // result is null when no category has loaded yet, and then marking is skipped.
        allThirdServices = listAdapter.getThirdServices();
        if (allThirdServices != null) {
            markSelectedServices();
        }
    }

    @Override
    public void onSubItemClick(int position) {
        // The position indexes the list adapter's items, which are expected to be the same
        // allThirdServices built in parseThirdServices. Duplicates are not checked here, so adding
        // a type already chosen puts it in the grid twice.
        ThreeServiceEntity entity = allThirdServices.get(position);
        selectedThirdServices = gridAdapter.getServices();
        selectedThirdServices.add(entity);
        gridAdapter.setServices(selectedThirdServices);
    }
}
