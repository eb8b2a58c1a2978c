/*
 * Shows a single-choice list of topics loaded from the server and returns the chosen entry to the
 * caller. The "title" extra picks which list is requested (industries, work fields or home
 * regions). onRequestSuccess routes each response to a parser that turns its rows into maps of one
 * shape for TopicAdapter. Leaving by the back image, any key press, or the return of a new tag
 * from EditTagActivity finishes the screen with result code 3, carrying "name" and "industory_id".
 * The items field is shared by the parsers and the adapter: readSelection and onActivityResult
 * replace it with the adapter's list before reading or inserting rows.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.EmptyRequestL;
import com.norraren.sousoudaojia.request.IndustryListRequest;
import com.norraren.sousoudaojia.request.IndustryTypeRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.adapter.TopicAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.activity.EditTagActivity;
import com.norraren.sousoudaojia.view.MyListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectActivity extends BaseNewSuperActivity implements
		AdapterView.OnItemClickListener {
	private ImageView backImage;
	private TextView titleText;
	private String title;
	private RelativeLayout createTagLayout;
	/**
	 * Static reference to the live screen. It is set in getLayoutId and cleared in onDestroy only
	 * while it still points to this instance, so destroying an older screen never clears a newer
	 * one.
	 */
	public static Activity instance;
	private MyListView tagListView;
	private TopicAdapter adapter;
	/**
	 * Each row map holds "topic_id" (String), "name" (String) and "isSelect" (Boolean), and
	 * readSelection casts to exactly these types.
	 */
	private List<LinkedHashMap<String, Object>> items = new ArrayList<LinkedHashMap<String, Object>>();
	/**
	 * selectedName and selectedId are filled by readSelection from the selected row. When no row
	 * is selected they keep their previous values, which start empty.
	 */
	private String selectedName="";
	private String selectedId="";
	private String content = "";
	/**
	 * Position of the last tapped row, used only to pick the "class_id" passed to EditTagActivity.
	 * It starts at 0 even when the list is empty.
	 */
	private int selectedPosition = 0;
	private String industryId = "";
	@Override
	protected int getLayoutId() {
		// Reads the extras the rest of the screen uses: title chooses which list to request,
		// industryId filters work fields, and content is handed to the adapter as its filter
		// keyword.
		instance = this;
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		industryId = intent.getStringExtra("industory_id");
		content =intent.getStringExtra("content");
		return R.layout.activity_gettype_topic;
	}
	@Override
	protected void initListeners() {
		backImage.setOnClickListener(this);
		createTagLayout.setOnClickListener(this);
		tagListView.setOnItemClickListener(this);
	}

	@Override
	protected void initViews() {
		backImage = (ImageView) findView(R.id.back_img);
		titleText = (TextView) findView(R.id.title_tv);
		createTagLayout = (RelativeLayout) findView(R.id.create_tag_rel);
		tagListView = (MyListView) findView(R.id.tag_lv);
		tagListView.setFocusable(false);
		adapter = new TopicAdapter(context);
		tagListView.setAdapter(adapter);
		adapter.setFilterKeyword(content);
		// Each title value triggers a different request, and any other title loads nothing. For
		// the region list ("来自") the create-tag row is hidden, so no new entry can be added.
		if ("行业".equals(title)) {
			requestIndustryList();
		}else if ("工作领域".equals(title)) {
			requestPositionList();
		}else if ("来自".equals(title)) {
			createTagLayout.setVisibility(View.GONE);
			requestHomeList();

		}
	}

	@Override
	protected void initData() {
		titleText.setText(title);
	}

	@Override
	protected void onPostInit() {

	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_img:
			// Returns result code 3 with the last selected row found by readSelection; if nothing
			// is selected, the previous or empty values are sent.
			readSelection();
			Intent intent2 = new Intent();
			intent2.putExtra("name",selectedName);
			intent2.putExtra("industory_id",selectedId);
			setResult(3,intent2);
			finish();
			break;
		case R.id.create_tag_rel:
			Intent intent = new Intent(context, EditTagActivity.class);
			intent.putExtra("title", title);
			// Guards the index: with an empty list, selectedPosition 0 is not below size 0, so
			// null is sent as "class_id" instead of throwing.
			intent.putExtra("class_id", selectedPosition < items.size() ? (String) items.get(selectedPosition).get("topic_id") : null);
            startActivityForResult(intent,2);
			break;

		default:
			break;
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only result code 2 from the create-tag screen started with request code 2. The
		// new tag is inserted at index 0 and marked selected, the adapter's selection is locked,
		// and the screen finishes at once, returning the new name and id taken directly from the
		// result.
		if (requestCode == 2&&resultCode ==2&&data!=null) {
			adapter.setSelectionLocked(true);
			String name = data.getStringExtra("name");
			String topic_id = data.getStringExtra("topic_id");
			// Takes the adapter's list so the new row is added to the list the adapter actually
			// shows.
			items = adapter.getItems();
			LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
			map.put("name", name);
			map.put("topic_id", topic_id);
			map.put("isSelect", true);
			items.add(0,map);
			adapter.setItems(items);
			readSelection();
			Intent intent = new Intent();
			intent.putExtra("name",name);
			intent.putExtra("industory_id",topic_id);
			setResult(3,intent);
			finish();
		}

	}

	/**
	 * 获取行业(新)
	 * */
	private void requestIndustryList() {
		IndustryListRequest request = new IndustryListRequest(
				"https://www.server.example/Frontserver/Talksou/get_list", this,
				RequestCode.TALK_GET_INDUSTRY_LIST, this);
		// Types "1" and "2" select industries or work fields from the same endpoint; the
		// work-field request also carries industryId.
		request.setType("1");
		request.sendSigned();

	}




	@Override
	public void onRequestSuccess(String result, RequestCode requestCode) {
		// Dispatches on the request code each request was created with. Other codes are ignored,
		// and failures do nothing.
		if (RequestCode.TALK_GET_INDUSTRY_LIST.equals(requestCode)) {
			parseIndustryData(result);
		}else if (RequestCode.TALK_GET_POSITION_LIST.equals(requestCode)) {
			parseWorkFields(result);
		}else if (RequestCode.TALK_GET_HOME.equals(requestCode)) {
			parseRegionList(result);
		}

	}

	@Override
	public void onRequestFailed(String result, RequestCode requestCode) {

	}

	
	/**
	 * 获取工作领域
	 * */
	private void requestPositionList() {
		IndustryTypeRequest request = new IndustryTypeRequest(
				"https://www.server.example/Frontserver/Talksou/get_list", this,
				RequestCode.TALK_GET_POSITION_LIST, this);
		request.setType("2");
		request.setIndustryId(industryId);
		request.sendSigned();

	}


	/**
	 * 来自
	 * */
	private void requestHomeList() {
		EmptyRequestL request = new EmptyRequestL(
				"https://www.server.example/Frontserver/Talksou/get_home", this,
				RequestCode.TALK_GET_HOME, this);
		request.sendSigned();

	}
	/**
	 *  解析行业
	 * @param result
	 */
	private void parseIndustryData(String result) {
		// Each entry of "data" becomes a map with "topic_id", "name" and "isSelect" false,
		// appended to items, and then the whole list goes to the adapter. A missing key or a
		// non-array "data" throws JSONException, which is only logged; setItems is then skipped
		// for that response.
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject2 = (JSONObject) array.get(i);
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				String id = jsonObject2.getString("industry_id");
				String name = jsonObject2.getString("name");
				map.put("topic_id", id);
				map.put("name", name);
				map.put("isSelect", false);
				items.add(map);
			}
			adapter.setItems(items);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 *  解析工作领域
	 * @param result
	 */
	private void parseWorkFields(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject2 = (JSONObject) array.get(i);
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				// Work fields use "position_id" as the id key, mapped onto "topic_id" so all three
				// lists share one row shape.
				String id = jsonObject2.getString("position_id");
				String name = jsonObject2.getString("name");
				map.put("topic_id", id);
				map.put("name", name);
				map.put("isSelect", false);
				items.add(map);
			}
			adapter.setItems(items);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


	/**
	 *  解析来自
	 * @param result
	 */
	private void parseRegionList(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject2 = (JSONObject) array.get(i);
				LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
				// Regions use "region_id" and "region_name", mapped onto "topic_id" and "name".
				String id = jsonObject2.getString("region_id");
				String name = jsonObject2.getString("region_name");
				map.put("topic_id", id);
				map.put("name", name);
				map.put("isSelect", false);
				items.add(map);
			}
			adapter.setItems(items);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only records the position. The selection returned to the caller comes from the
		// "isSelect" values read in readSelection, not from this field.
		selectedPosition = position;
		
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not only back, ends the screen with the current selection.
		readSelection();
		Intent intent = new Intent();
		intent.putExtra("name",selectedName);
		intent.putExtra("industory_id",selectedId);
		setResult(3,intent);
		finish();
		return super.onKeyDown(keyCode, event);
	}


	
	/**
	 * Scans all rows and keeps the last one whose "isSelect" is true; for example, rows A false, B
	 * true, C true yield C's id and name. With no adapter, no rows or no selected row, the fields
	 * stay unchanged. A row whose "isSelect" is missing would fail the Boolean unboxing.
	 */
	public void readSelection() {
		if (adapter != null) {
			items = adapter.getItems();
			if (items != null && items.size() > 0) {
				for (int i = 0; i < items.size(); i++) {
					LinkedHashMap<String, Object> obj = items.get(i);
					String topic_id = (String) obj.get("topic_id");
					boolean isSelect = (Boolean) obj.get("isSelect");
					if (isSelect) {
						selectedId = topic_id;
						selectedName = (String) obj.get("name");
					}
				}
			}
		}
		
	}


}
