/*
 * Runs a search screen with two modes. While the user types, each non-empty text change sends a
 * vague store search. Pressing enter or tapping a history tag sends an accurate goods search
 * instead. Requests go through StoreSearchPresenter, which calls back into the StoreSearchView
 * methods here: showDialog routes a response to the store or goods renderer by its flag, showToast
 * parses server history, and showNetworkError falls back to history kept in the local database.
 * The flags isSuggesting and isStoreQuery and the page counter pageNum are shared state; the text
 * watcher, key listener, tag taps and refresh callbacks set them, and the renderers read them to
 * decide whether to reset or append the list.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.StoreSearchPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.StoreSearchView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreGoodInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreListGoodInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.StoreInfoAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.StoreListAdapter;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.util.KeyboardUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.database.SearchHistoryItem;
import com.norraren.sousoudaojia.util.database.SearchHistoryStore;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.view.XListView;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

/**
 * 小卖部搜索类
 */
public class SearchStoreActivity extends BaseNewSuperActivity implements StoreSearchView, XListView.XListViewListener {
    /**
     * Public static handle to the current instance; set in initViews and reset to null in
     * onDestroy only if it still points at the instance being destroyed.
     */
    public static Activity activityInstance;
    // 搜索历史拼接文本
    private StringBuffer historyBuffer;
    /**
     * Recomputed as 80% of the screen width each time the clear-history dialog is built, e.g. a
     * 1080 px wide screen gives 864 px.
     */
    private int dialogWidth; //Dialog的宽度
    private View dialogView; //Dialog中布局文件
    /**
     * Rebuilt by showClearDialog on each tap; its buttons route back to onClick, which dismisses
     * it.
     */
    private CenterDialog dialog; //居中的Dialog
    //界面控件
    // 遮罩背景
    private View shadeView;
    private LinearLayout backLayout;
    //搜索框背景
    private RelativeLayout titleBarLayout,searchBoxLayout;
    //输入框、文本：取消 和 x
    private EditText searchEdit;
    private TextView cancelText;
    private ImageView clearButton;
    //历史搜索
    private RelativeLayout clearHistoryLayout, historyLayout;
    private TagFlowLayout historyFlowLayout;
    //搜索内容
    private LinearLayout emptyLayout;
    private XListView resultListView;
    // 业务参数
    private String keyword = ""; //关键字
    /**
     * While true, every non-empty text change sends a store search; the key listener and history
     * tags set it false before a goods search, and showGoodsResult sets it back to true.
     */
    private boolean isSuggesting = true; //当前是否正在联想 默认正在联想
    /**
     * Keywords from the last history load, split from a comma-joined buffer; the text watcher
     * checks it when the box is emptied, and the tag touch handler indexes it by position.
     */
    private String[] historyItems;
    private TagAdapter historyAdapter;
    private StoreSearchPresenter presenter;
    /**
     * Records which search is active so onRefresh and onLoadMore repeat the same kind: true for
     * store suggestions, false for goods.
     */
    private boolean isStoreQuery = true;
    /**
     * 1-based page number; page 1 makes the renderers clear accumulated results, any higher page
     * makes them append.
     */
    private int pageNum = 1; //当前页码
    // 搜索小卖部
    private ArrayList<StoreInfoModel> storeList = new ArrayList<>();
    /**
     * storeList holds only the latest page from parseStores, while storeResults accumulates every
     * page since the last page-1 response and is what the adapter shows.
     */
    private ArrayList<StoreInfoModel> storeResults = new ArrayList<>();
    private StoreInfoAdapter storeAdapter;
    // 搜索商品
    private List<StoreListGoodInfoModel> goodsList = new ArrayList<>();
    /**
     * Same split as for stores: goodsList is the latest parsed page, goodsResults the accumulated
     * rows handed to goodsAdapter.
     */
    private List<StoreListGoodInfoModel> goodsResults = new ArrayList<>();
    private StoreListAdapter goodsAdapter;


    @Override
    protected void initViews() {
        // Static reference to this activity; it is cleared when the activity is destroyed.
        activityInstance=this;
         //遮罩背景
        shadeView = findView(R.id.topView);
        backLayout = findView(R.id.backLinear);
        // 搜索框
        titleBarLayout = findView(R.id.in_serarch_title_rl);
        searchBoxLayout = findView(R.id.in_search_title_linear);
        cancelText = findView(R.id.in_search_title_text);
        clearButton = findView(R.id.in_serch_et_delete);
        //历史搜索
        historyLayout = findView(R.id.in_search_history_rl);
        clearHistoryLayout = findView(R.id.in_search_delete);
        historyFlowLayout = findView(R.id.id_history_flowlayout);
        //关键字
        searchEdit = findView(R.id.in_search_editext);
        //搜索结果
        emptyLayout = findView(R.id.nodataLinear);
        resultListView = findView(R.id.storeListView);
        // Pull-to-refresh is on from the start; pull-to-load-more is switched on later only when a
        // result page returns at least 10 items.
        resultListView.setPullRefreshEnable(true);
        // The presenter receives this activity as its view, so it is created after all the views
        // it may update have been looked up.
        presenter = new StoreSearchPresenter(context,this);
    }

    @Override
    protected void onDestroy() {
        // The identity check means that destroying an older instance after a newer one has started
        // leaves the newer reference in place.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Both adapters are created once and reused; the renderers attach one or the other to the
        // shared result list on page 1, depending on the search type.
        storeAdapter = new StoreInfoAdapter(context);
        goodsAdapter=new StoreListAdapter(context,0);
        //设置输入框默认的提示文本
        searchEdit.setHint("请输入店铺名称");
        //设置标题背景色
        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        //设置搜索框颜色
        GradientDrawable drawable = (GradientDrawable) searchBoxLayout.getBackground();
        drawable.setColor(Color.parseColor("#F4F5F7"));
        drawable.setStroke(1,Color.parseColor("#D9D9D9"));
        drawable.setCornerRadius(ScreenUtil.dip2px(context,4.0f));
        //设置取消文本颜色
        cancelText.setTextColor(getResources().getColor(R.color.order_details));
        // 显示最近搜索
        loadHistory();
    }

    // 加载历史记录
    private void loadHistory() {
        // type is "1", the same value sent by clearHistory and searchGoods.
        HashMap<String,String> params = new HashMap<>();
        params.put("type","1");
        presenter.requestSearchHistory(params);
    }

    @Override
    protected void initListeners() {
        // 绑定点击事件监听器
        backLayout.setOnClickListener(this);
        // Refresh and load-more gestures on the result list arrive in onRefresh and onLoadMore
        // below.
        resultListView.setXListViewListener(this);
        clearButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        // 监听软键盘展开收起事件
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // When the keyboard opens in result mode (cancel hidden, back shown), the bar
                // switches back to the cancel text, and the shade view covers the content while
                // typing.
                if (View.GONE == cancelText.getVisibility()) {
                    backLayout.setVisibility(View.GONE);
                    cancelText.setVisibility(View.VISIBLE);
                }
                searchEdit.setCursorVisible(true);
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                shadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Focus and cursor are dropped when the keyboard closes; onKeyboardShown restores
                // both the next time it opens.
                searchEdit.clearFocus();
                searchEdit.setCursorVisible(false);
                shadeView.setVisibility(View.GONE);
            }
        });
        //设置回车监听器，目的是在回车按下时进行搜索。
        searchEdit.setOnKeyListener(new View.OnKeyListener() { //输入完后按键盘上的搜索键【回车/搜索】
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 以下代码仅处理按下回车 和 搜索（软键盘上）
                if (KeyEvent.KEYCODE_ENTER != keyCode
                        && KeyEvent.KEYCODE_SEARCH != keyCode) {
                    // Other keys return false so the EditText still handles normal typing.
                    return false;
                }
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    // Key-up events of enter/search are consumed without acting, so the search
                    // runs on key-down only and the key never reaches the EditText.
                    return true;
                }

                // keyword is the trimmed text kept by the text watcher, so a box holding only
                // spaces also counts as empty here.
                if (TextUtils.isEmpty(keyword)) {
                    toastUtil.showToast(context,"输入的内容为空");
                    return true;
                }

                // Switching to goods mode: isSuggesting false stops the text watcher from sending
                // store searches, isStoreQuery false makes refresh and load-more repeat the goods
                // search, and the bar shows back instead of cancel.
                isStoreQuery = false; //不是搜索内容
                isSuggesting = false; //已经不联想了
                pageNum = 1;
                backLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.GONE);
                // 进行搜索【调接口】
                searchGoods();
                return true;
            }
        });

        //设置TextWatcher，并监听keyword的变化
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword is refreshed and trimmed on every edit, and it is the value every search
                // request sends.
                keyword = searchEdit.getText().toString().trim();
                if (containsInvalidChar(keyword)) //是否含有不支持的表情
                {
                    // Clearing the text calls this method again with empty text, which runs the
                    // else branch and resets the list and history views.
                    searchEdit.setText("");
                    toastUtil.showToast(context,"不支持输入表情符号");
                    return;
                }

                if (keyword.length() > 0) {
                    // A changed keyword always restarts paging at page 1; a store search is only
                    // sent while isSuggesting is true, so text set by a history tap does not
                    // trigger one.
                    pageNum = 1; //当前页码

                    // 关键字联想
                    if (isSuggesting) { // 当前处于联想中
                        isStoreQuery = true; //是搜索内容
                        searchStores();
                    }

                    clearButton.setVisibility(View.VISIBLE);
                } else { // 删除光了，包括敲击退格键
                    // An empty box returns to the history view: results and the empty page are
                    // hidden, and history is shown only if the last load produced keywords.
                    if (View.VISIBLE == resultListView.getVisibility() ) {
                        resultListView.setVisibility(View.GONE);
                    }
                    if (View.VISIBLE == emptyLayout.getVisibility()) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    if (null != historyItems && historyItems.length > 0) {
                        historyLayout.setVisibility(View.VISIBLE);
                    }else{
                        historyLayout.setVisibility(View.GONE);
                    }
                    // INVISIBLE rather than GONE keeps the space the clear button takes in the
                    // layout.
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        //给遮罩层添加触摸监听,当点击遮罩层时,隐藏软键盘。
        shadeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 点击空白处，键盘收起
                KeyboardUtils.hideKeyboard(searchEdit);
                // After the keyboard is hidden and the shade removed, returning false leaves the
                // touch unconsumed.
                shadeView.setVisibility(View.GONE);
                return false;
            }
        });
    }

    // 搜索商品
    private void searchGoods() {
        // The goods search hides the keyboard first, unlike searchStores, which runs while the
        // user is still typing.
        KeyboardUtils.hideKeyboard(searchEdit);
        HashMap<String,String> params = new HashMap<>();
        // Location comes from configSp and pageNum is sent as a string, e.g. page 2 becomes "2".
        params.put("latitude",configSp.getLatitude());
        params.put("longitude",configSp.getLongitude());
        params.put("keyword",keyword);
        params.put("pageNum",pageNum+"");
        params.put("type","1");
        presenter.requestAccurateSearch(params);
    }

    // 搜索小卖部
    private void searchStores(){
        // Store suggestion request: the same location, keyword and page as the goods search, but
        // without a type, sent through requestVagueSearch.
        HashMap<String,String> params = new HashMap<>();
        params.put("latitude",configSp.getLatitude());
        params.put("longitude",configSp.getLongitude());
        params.put("keyword",keyword);
        params.put("pageNum",pageNum+"");
        presenter.requestVagueSearch(params);
    }

    /**
     * Scans each UTF-16 char; the first char outside the accepted ranges marks the whole string
     * invalid, e.g. any emoji stored as a surrogate pair.
     */
    public static boolean containsInvalidChar(String s) {
        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!isValidChar(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是支持输入的字符，超出这些区间的（如表情符号）均不支持
     */
    private static boolean isValidChar(char ch) {
        // Surrogate code units 0xD800–0xDFFF fall outside every range, so characters above the
        // Basic Multilingual Plane, which Java stores as surrogate pairs, are rejected; control
        // chars below 0x20 other than NUL, tab, LF and CR fail too, as do 0xFFFE and 0xFFFF.
        return    ch == 0x0 || ch == 0x9 || ch == 0xA || ch == 0xD
                || ch >= 0x20 && ch <= 0xD7FF
                || ch >= 0xE000 && ch <= 0xFFFD
                || ch >= 0x10000 && ch <= 0x10FFFF;
    }

    @Override
    public void onRequestSuccess(String res, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String res, RequestCode code) {

    }

    @Override
    public void onClick(View v) {
        // Handles both the screen controls and the clear-history dialog buttons, since
        // showClearDialog registers this activity as their click listener.
        switch (v.getId()) {
            case R.id.backLinear:
                this.finish();
                KeyboardUtils.hideKeyboard(searchEdit);
                break;
            case R.id.in_search_delete:
                showClearDialog();
                KeyboardUtils.hideKeyboard(searchEdit);
                break;
            case R.id.in_search_title_text:
                // The cancel text only closes the screen while it reads "取消"; with any other text
                // the tap does nothing.
                if (cancelText.getText().toString().equals("取消")) {
                    this.finish();
                    KeyboardUtils.hideKeyboard(searchEdit);
                }
                break;
            case R.id.in_serch_et_delete:
                // setText("") already runs the text watcher's empty branch; the keyboard is then
                // reopened for a new keyword.
                searchEdit.setText(""); //清空文本
                keyword = ""; //清空关键字
                KeyboardUtils.showKeyboard(searchEdit);
                break;
            case R.id.tv_DialogCancel: //取消/返回
                dialog.dismiss();
                KeyboardUtils.hideKeyboard(searchEdit);
                break;
            case R.id.tv_DialogOk: //清除
                // Logged-in users clear history through a presenter request; others clear the
                // local database directly, and historyItems is nulled so that emptying the box no
                // longer shows history.
                if (userInfo.isLoggedIn()) {
                    clearHistory();
                } else {
                    DbManager.DaoConfig config = SearchHistoryStore.getDb();
                    DbManager db;
                    try {
                        // If opening the database throws, db stays null and that null is passed on
                        // to SearchHistoryStore.clearHistory.
                        db = x.getDb(config);
                    } catch (Exception e) {
                        e.printStackTrace();
                        db = null;
                    }
                    SearchHistoryStore.clearHistory(db);
                    historyItems = null;
                    historyLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
                break;
        }
    }

    // 清空历史记录
    private void clearHistory() {
        HashMap<String,String> params = new HashMap<>();
        params.put("type","1");
        presenter.deleteSearchHistory(params);
    }

    private void showClearDialog() {
        // 80% of the screen width, e.g. 1080 px gives 864 px; the layout is inflated without a
        // parent because the dialog hosts it.
        dialogWidth = (int)(ScreenUtil.getScreenWidth(context) * 0.8);
        dialogView = getLayoutInflater().inflate(R.layout.dialog_appoint, null);

        TextView content = (TextView)dialogView.findViewById(R.id.tvDialogContent);
        TextView cancelButton = (TextView)dialogView.findViewById(R.id.tv_DialogCancel);
        TextView okButton = (TextView)dialogView.findViewById(R.id.tv_DialogOk);

        content.setText("确定清空搜索记录吗？");
        cancelButton.setText("取消");
        okButton.setText("清除");
        okButton.setTextColor(getResources().getColor(R.color.order_details));
        cancelButton.setTextColor(getResources().getColor(R.color.order_details));
        // Both buttons route to onClick, which tells them apart by view id.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        dialog = new CenterDialog(context, true, dialogView, 0.5f, Gravity.CENTER, dialogWidth);
        dialog.show();
    }

    /**
     * This callback shows the progress dialog; hideLoading below dismisses it.
     */
    @Override
    public void showEmptyView() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    /**
     * The response string here is treated as server search-history JSON and turned into tags.
     */
    @Override
    public void showToast(String res) {
        parseHistory(res);
    }

    /**
     * Falls back to the history kept in the local database, which first needs the storage
     * permission.
     */
    @Override
    public void showNetworkError() {
        requestStoragePermission();
    }

    /**
     * 检查及申请存储权限，以从数据库里取得历史数据
     */
    private void requestStoragePermission() {
        // If the permission is already granted, the load runs at once; otherwise it runs after the
        // user grants it.
        String[] requestPermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        if (PermissionsManager.getInstance().hasAllPermissions(context, requestPermission)) {
            loadHistoryFromDb();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, requestPermission,new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    loadHistoryFromDb();
                }

                @Override
                public void onDenied(String permission) {
                    // When the permission is denied, history stays as it was and only a toast is
                    // shown.
                    toastUtil.show(context,getResources().getString(R.string.access_reject_hit));
                }
            });
        }
    }

    // 从数据库加载历史记录
    private void loadHistoryFromDb() {
        DbManager.DaoConfig config = SearchHistoryStore.getDb();
        DbManager db;
        try {
            // A failure to open the database leaves db null, and that value is passed on to
            // SearchHistoryStore.loadHistory.
            db = x.getDb(config);
        } catch (Exception e) {
            e.printStackTrace();
            db = null;
        }

        List<SearchHistoryItem> items =  SearchHistoryStore.loadHistory(db);
        // Null or empty results hide the whole history block.
        if (null != items && !items.isEmpty()) {
            historyBuffer = new StringBuffer();
            for (int i = 0; i < items.size(); ++i) {
                // Each keyword is followed by a comma, e.g. "tea" and "milk" give "tea,milk,".
                historyBuffer.append(items.get(i).getKeyword()+",");
            }

            // Each keyword is followed by a comma, so split drops the trailing empty piece; a
            // keyword that itself contains a comma is split into several tags. An empty list is
            // handled above, so it never reaches this split.
            historyItems = historyBuffer.toString().split(",");
            if (null != historyItems && historyItems.length > 0) {
                showHistoryTags(historyItems);
            } else {
                historyLayout.setVisibility(View.GONE);
            }
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    // 解析历史记录
    private void parseHistory(String res) {
        try {
            // Expects an object whose "data" array holds objects with a "keyword"; they are
            // comma-joined and split the same way as on the database path.
            JSONObject json = new JSONObject(res);
            JSONArray array = json.optJSONArray("data");
            // optJSONArray returns null when "data" is missing or not an array; that case is
            // treated as an empty history.
            if (null != array && array.length() > 0) {
                historyBuffer = new StringBuffer();
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    String searchKey = obj.optString("keyword");
                    historyBuffer.append(searchKey+",");
                }

                historyItems = historyBuffer.toString().split(",");
                if (null != historyItems && historyItems.length > 0) {
                    showHistoryTags(historyItems);
                }
            } else {
                // With no data, only the flow layout is hidden, not the surrounding history block.
                historyFlowLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A malformed response is only logged; the shown history stays as it was.
            e.printStackTrace();
        }
    }

    // 显示历史记录标签
    private void showHistoryTags(String[] items) {
        historyLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on each call and replaces the previous one on the flow layout.
        historyAdapter = new TagAdapter<String>(items) {
            @Override
            public View getView(FlowLayout parent, final int position, final String s) {
                TextView tv = (TextView)getLayoutInflater().inflate(R.layout.history_tag_view,
                        historyFlowLayout, false);
                GradientDrawable drawable=(GradientDrawable)tv.getBackground();
                drawable.setColor(Color.parseColor("#F0F2F5"));
                tv.setText(s);

                // 监听每个搜索历史标签
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            // The pressed state is shown by swapping the background on down and
                            // restoring it after the search on up.
                            case MotionEvent.ACTION_DOWN:
                                v.setBackgroundResource(R.drawable.dating_selector_tag_bg);
                                break;
                            case MotionEvent.ACTION_UP:
                                // The keyword is read from historyItems at this tag's position,
                                // using the array held when the tag is touched.
                                keyword = historyItems[position];
                                // setText fires afterTextChanged; the flags are set before that
                                // call so no store suggestion is sent ahead of the goods search.
                                isStoreQuery = false; //不是搜索内容
                                isSuggesting = false; //已经不联想了
                                searchEdit.setText(keyword);
                                searchEdit.setSelection(keyword.length());
                                pageNum = 1;
                                backLayout.setVisibility(View.VISIBLE);
                                cancelText.setVisibility(View.GONE);
                                // 进行搜索【调接口】
                                searchGoods();

                                v.setBackgroundResource(R.drawable.dating_tag_bg);
                                break;
                        }
                        // Consuming the touch, including ACTION_DOWN, is what makes this view
                        // receive the matching ACTION_UP.
                        return true;
                    }
                });
                return tv;
            }
        };

        historyFlowLayout.setAdapter(historyAdapter);
    }

    @Override
    public void showDialog(String res, boolean isBrandQuery) {
        // isBrandQuery picks the renderer: true for the store suggestion list, false for goods.
        if (isBrandQuery) { //店铺查询
            showStoreResult(res);
        } else { //商品查询
            showGoodsResult(res);
        }
    }

    private void showGoodsResult(String res) {
        // A goods result turns suggestions back on, so the next edit in the box sends store
        // searches again.
        isSuggesting = true;
        Gson gson = new Gson();
        // Page 1 clears the accumulated rows and ends the refresh animation; later pages end the
        // load-more animation instead.
        if (1 == pageNum) {
            goodsResults.clear();
            resultListView.stopRefresh();
        } else {
            resultListView.stopLoadMore();
        }
        // A goods result that is empty or has null data on the first page shows the empty layout,
        // as the store path does.
        goodsList = gson.fromJson(res, StoreGoodInfoModel.class).getData(); //商品列表
        if(goodsList!=null&&goodsList.size()>0){
            emptyLayout.setVisibility(View.GONE); // 搜索空页面隐藏
            // A full page of 10 or more items enables load-more; e.g. 10 items on page 1 allow
            // pulling for page 2, while 7 items mean no further pages.
            if(goodsList.size()>=10){
                resultListView.setPullLoadEnable(true);
            }else{
                resultListView.setPullLoadEnable(false);
            }
            resultListView.setVisibility(View.VISIBLE); //有返回显示搜索列表
            historyLayout.setVisibility(View.GONE);// 历史记录隐藏
            goodsResults.addAll(goodsList); //追加

            if (1 == pageNum) {
                // The adapter is attached only on page 1; later pages just hand it the grown list,
                // so the list is not reset.
                resultListView.setAdapter(goodsAdapter);
            }
            goodsAdapter.setStoreList(goodsResults);
        } else if (1 == pageNum) {
            // 无搜索结果提示/空页面
            resultListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showStoreResult(String res) {
        // Same page handling as showGoodsResult, but isSuggesting is left unchanged.
        if (1 == pageNum) {
            storeResults.clear();
            resultListView.stopRefresh();
        } else {
            resultListView.stopLoadMore();
        }

        storeList = parseStores(res); // 数据解析

        // Load-more follows the same 10-item rule as goods; unlike the goods path, a null or empty
        // page hides the list whatever the page number, so an empty load-more page also shows the
        // empty layout.
        if(storeList!=null && storeList.size()>0){
            if(storeList.size()>=10){
                resultListView.setPullLoadEnable(true);
            }else{
                resultListView.setPullLoadEnable(false);
            }

            emptyLayout.setVisibility(View.GONE); // 搜索空页面隐藏
            resultListView.setVisibility(View.VISIBLE); //有返回显示搜索列表
            historyLayout.setVisibility(View.GONE);// 历史记录隐藏
            storeResults.addAll(storeList); //追加

            if (1 == pageNum) {
                resultListView.setAdapter(storeAdapter);
            }
            storeAdapter.setModels(storeResults);
        } else {
            // 无搜索结果提示/空页面
            resultListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<StoreInfoModel> parseStores(String res) {
        try {
            JSONObject jsons = new JSONObject(res);
            // Only rt 1 is parsed; any other value, an empty data array or a parse error returns
            // null, which showStoreResult treats as no results.
            int rt = jsons.optInt("rt");
            if (1 == rt) {
                JSONArray array = jsons.optJSONArray("data");
                if (null != array && array.length() > 0) {
                    ArrayList<StoreInfoModel> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject json = array.optJSONObject(i);
                        // Missing fields become empty strings through optString; each model also
                        // gets the keyword current at parse time.
                        String id = json.optString("store_id");
                        String name = json.optString("name");
                        String longitude = json.optString("longitude");
                        String latitude = json.optString("latitude");
                        String status = json.optString("log_status");
                        String logo = json.optString("avatar");
                        String distance = json.optString("distance");
                        String labelDisplay = json.optString("label_display");
                        StoreInfoModel item = new StoreInfoModel(id, name, longitude, latitude,status,logo,distance,labelDisplay,keyword);
                        list.add(item);
                    }
                    return list;
                } else {
                    // An empty data array also shows the empty page here, before showStoreResult
                    // does the same.
                    emptyLayout.setVisibility(View.VISIBLE); // 同时展示搜索空页面
                    historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null; //失败返回空
    }

    @Override
    public void setLoadingVisible(boolean on) {
        // This callback only hides the history block, whatever the value of on.
        historyLayout.setVisibility(View.GONE);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, and the repeated search is posted 200 ms later;
        // isStoreQuery, read when it runs, picks the store or goods search.
        pageNum = 1;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (true == isStoreQuery) {
                   searchStores();
                } else {
                    searchGoods();
                }

            }
        }, 200);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // pageNum is raised before the delayed request, e.g. from 1 to 2, so the renderer appends
        // instead of clearing.
        pageNum++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (true == isStoreQuery) {
                    searchStores();
                } else {
                    searchGoods();
                }
            }
        }, 200);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchsore;
    }

    @Override
    protected void onPostInit() {

    }
}
