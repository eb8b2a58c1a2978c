/*
 * Shows a goods search screen: a text field, a history of past keywords kept in a local database
 * through SearchHistoryDb and shown as tappable tags, and a pull-to-refresh list of results
 * fetched page by page from a server. A search starts from the right-hand button or from a history
 * tag. Both paths call searchGoods, which sends the keyword and the shared page counter. The
 * answer comes back through the HttpCallback methods, which fill goodsList and switch between the
 * results list, the no-results view and the history block. Tapping a result copies its goods_tkl
 * to the clipboard and opens another app if it is installed, while clearing history goes through a
 * confirmation popup and sets a flag that stops typing from reloading the tags.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.b.AppInstallUtils;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SearchGoodsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.history.SearchHistoryDb;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.history.SearchHistoryRecord;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.SearchGoodsAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

/**
 * Acts as its own HttpCallback, so every request started by searchGoods reports back to
 * onRequestSuccess or onRequestFailed in this class.
 */
public class SearchGoodsActivity extends BaseSaveMoneyActivity implements HttpCallback {

    @BindView(R.id.SearchGoodsActivityGoBackLl)
    LinearLayout SearchGoodsActivityGoBackLl;
    @BindView(R.id.SearchGoodsActivityTitleItemLl)
    RelativeLayout SearchGoodsActivityTitleItemLl;
    @BindView(R.id.SearchGoodsActivityTitleLl)
    LinearLayout SearchGoodsActivityTitleLl;
    @BindView(R.id.SearchGoodsActivityTitleCloseImageView)
    ImageView SearchGoodsActivityTitleCloseImageView;
    @BindView(R.id.SearchGoodsActivityTitleEd)
    EditText SearchGoodsActivityTitleEd;
    @BindView(R.id.SearchGoodsActivityTitleRightTv)
    TextView SearchGoodsActivityTitleRightTv;
    @BindView(R.id.SearchGoodsActivityNoLl)
    LinearLayout SearchGoodsActivityNoLl;
    @BindView(R.id.SearchGoodsActivityRecyclerView)
    PullLoadMoreRecyclerView SearchGoodsActivityRecyclerView;
    @BindView(R.id.SearchGoodsActivityHistoryDeleteImageView)
    ImageView SearchGoodsActivityHistoryDeleteImageView;
    @BindView(R.id.SearchGoodsActivityHistoryTv)
    MediumBoldTextView SearchGoodsActivityHistoryTv;
    @BindView(R.id.SearchGoodsActivityHistoryTagFlowLayout)
    TagFlowLayout SearchGoodsActivityHistoryTagFlowLayout;
    @BindView(R.id.SearchGoodsActivityHistoryRl)
    RelativeLayout SearchGoodsActivityHistoryRl;
    @BindView(R.id.SearchGoodsActivityHistoryRlBg)
    RelativeLayout SearchGoodsActivityHistoryRlBg;
    @BindView(R.id.SearchGoodsActivityHistoryPopupWindowRlBg)
    RelativeLayout SearchGoodsActivityHistoryPopupWindowRlBg;

    /**
     * Keywords behind the history tags, in tag order; the tag click handler indexes it by the
     * tapped tag's position.
     */
    private String[] historyKeywords;
    private SearchGoodsAdapter adapter;
    /**
     * Page of the latest request, starting at 1; new searches and refreshes set it to 1, load-more
     * raises it, and a failed later page lowers it back.
     */
    private int page = 1;
    /**
     * Set true only once history is cleared through the popup and never reset in this class, so
     * later typing no longer reloads the tags; direct calls to initData from the close and cancel
     * handlers still reload them.
     */
    private boolean historyDeleted = false;
    private StringBuffer historyBuffer;
    private PopupWindow popupWindow;
    /**
     * Accumulates every page of results for the current search and is the list handed to the
     * adapter in onRequestSuccess.
     */
    List<SearchGoodsModel.DataBean.GoodsListBean> goodsList;

    @Override
    protected int getLayoutId() {
        // Runs on API 23 and higher only; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN//布局内容需要占用状态栏的位置，但不显示
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//避免界面变化
            // 状态栏颜色设为透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_search_goods;
    }

    @Override
    protected void initViews() {
        // The pull-to-load view wraps its own RecyclerView: the layout manager goes on that inner
        // view while the adapter is set through the wrapper.
        RecyclerView recyclerView = SearchGoodsActivityRecyclerView.getRecyclerView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SearchGoodsAdapter();
        SearchGoodsActivityRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Recreated on each call; initData runs not only at start-up but also from the text
        // watcher and the close and cancel handlers.
        goodsList = new ArrayList<>();
        DbManager.DaoConfig daoConfig = SearchHistoryDb.getDbManager();
        DbManager db = null;
        try {
            // If opening the database throws, the error is printed and db stays null, and that
            // null is still passed to SearchHistoryDb below.
            db = x.getDb(daoConfig);
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        List<SearchHistoryRecord> historyRecords = SearchHistoryDb.loadHistory(db);
        if (historyRecords != null) {
            // The loaded order is reversed before the keywords are joined with commas and split
            // again. Example: records a then b become b, a, the buffer reads "b,a," and split
            // drops the trailing empty entry, giving ["b", "a"], so the tags show b first.
            Collections.reverse(historyRecords);
            historyBuffer = new StringBuffer();
            for (int i = 0; i < historyRecords.size(); i++) {
                historyBuffer.append(historyRecords.get(i).getKeyword() + ",");
            }
            historyKeywords = historyBuffer.toString().split(",");
            // Splitting an empty buffer yields one empty element rather than none, so the first
            // element is checked; with no usable keyword the list, the no-results view and the
            // history block are all hidden.
            if (historyKeywords != null && historyKeywords.length > 0 && !TextUtils.isEmpty(historyKeywords[0])) {
                showHistoryTags(historyKeywords);
            } else {
                SearchGoodsActivityRecyclerView.setVisibility(View.GONE);
                SearchGoodsActivityNoLl.setVisibility(View.GONE);
                SearchGoodsActivityHistoryRl.setVisibility(View.GONE);
            }
        } else {
            SearchGoodsActivityRecyclerView.setVisibility(View.GONE);
            SearchGoodsActivityNoLl.setVisibility(View.GONE);
            SearchGoodsActivityHistoryRl.setVisibility(View.GONE);
        }
        SearchGoodsActivityHistoryTagFlowLayout.setMaxLine(5);
    }

    @Override
    protected void initListeners() {
        SearchGoodsActivityTitleEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text hides the back button, shows the clear icon, reloads history
                // unless it was cleared, indents the search box by 20 dp and turns the cancel
                // label back into search, so the button starts a new search for the edited text.
                if (!TextUtils.isEmpty(s)) {
                    SearchGoodsActivityGoBackLl.setVisibility(View.GONE);
                    SearchGoodsActivityTitleCloseImageView.setVisibility(View.VISIBLE);
                    if (!historyDeleted) {
                        initData();
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) SearchGoodsActivityTitleItemLl.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtil.dp2px(SearchGoodsActivity.this, 20.0F);
                    SearchGoodsActivityTitleItemLl.setLayoutParams(layoutParams);
                    if (TextUtils.equals("取消", SearchGoodsActivityTitleRightTv.getText().toString())) {
                            SearchGoodsActivityTitleRightTv.setText("搜索");
                    }
                } else {
                    // Emptied text resets paging and returns to the history view with the back
                    // button shown and no indent; the setText("") calls in the close and cancel
                    // handlers also end up here.
                    page = 1;
                    SearchGoodsActivityTitleRightTv.setText("搜索");
                    SearchGoodsActivityGoBackLl.setVisibility(View.VISIBLE);
                    SearchGoodsActivityTitleCloseImageView.setVisibility(View.GONE);
                    SearchGoodsActivityRecyclerView.setVisibility(View.GONE);
                    SearchGoodsActivityNoLl.setVisibility(View.GONE);
                    SearchGoodsActivityHistoryRl.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) SearchGoodsActivityTitleItemLl.getLayoutParams();
                    layoutParams2.leftMargin = ScreenUtil.dp2px(SearchGoodsActivity.this, 0.0F);
                    SearchGoodsActivityTitleItemLl.setLayoutParams(layoutParams2);
                }
            }
        });

        // Both callbacks re-run the search for the current trimmed field text. Refresh restarts at
        // page 1, while load-more asks for the next page and relies on onRequestFailed to undo the
        // step if it fails. Example: with page 2 shown, load-more asks for 3, and a failure sets
        // page back to 2.
        SearchGoodsActivityRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                searchGoods(SearchGoodsActivityTitleEd.getText().toString().trim());
            }

            @Override
            public void onLoadMore() {
                page += 1;
                searchGoods(SearchGoodsActivityTitleEd.getText().toString().trim());
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                /**
                 * 获取系统剪贴板并复制商品口令
                 */
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the clicked item's goods_tkl, taken from goodsList at the clicked
                // position, as plain text with an empty label.
                ClipData clip = ClipData.newPlainText("", goodsList.get(position).getGoods_tkl());
                cmb.setPrimaryClip(clip);
                // Launches the app with that package name when it is installed; otherwise the text
                // stays copied and only a toast asks the user to install it.
                if (AppInstallUtils.isAppInstalled(SearchGoodsActivity.this, "com.taobao.taobao")) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                    startActivity(intent);
                } else {
                    Toast.makeText(SearchGoodsActivity.this, "请先安装淘宝app", Toast.LENGTH_SHORT).show();
                }
            }
        });

        SearchGoodsActivityHistoryTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires afterTextChanged, which puts the search label back; the
                // label is set to cancel after that, so the right button's next tap clears the
                // search instead of repeating it.
                SearchGoodsActivityTitleEd.setText(historyKeywords[position]);
                SearchGoodsActivityTitleEd.setSelection(SearchGoodsActivityTitleEd.getText().toString().length());

                SearchGoodsActivityTitleRightTv.setText("取消");
                searchGoods(historyKeywords[position]);

                DbManager.DaoConfig daoConfig2 = SearchHistoryDb.getDbManager();
                DbManager db = null;
                try {
                    db = x.getDb(daoConfig2);
                } catch (Exception mE) {
                    mE.printStackTrace();
                }

                // A keyword already in the history (isNewKeyword false) is deleted here and saved
                // again below, so a repeated search keeps one row for it, added last.
                if (!SearchHistoryDb.isNewKeyword(db, historyKeywords[position])) {
                    SearchHistoryDb.deleteHistory(db, WhereBuilder.b("keyword", "=", historyKeywords[position]));
                }

                SearchHistoryDb.saveKeyword(SearchGoodsActivityTitleEd.getText().toString().trim(), db);
                return false;
            }
        });
    }

    /**
     * ButterKnife binds this handler to four views, and the switch dispatches on the clicked
     * view's id.
     */
    @OnClick({R.id.SearchGoodsActivityGoBackLl, R.id.SearchGoodsActivityHistoryDeleteImageView, R.id.SearchGoodsActivityTitleCloseImageView, R.id.SearchGoodsActivityTitleRightTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.SearchGoodsActivityGoBackLl:
                finish();
                break;
            case R.id.SearchGoodsActivityHistoryDeleteImageView:
                showDeletePopup();
                break;
            case R.id.SearchGoodsActivityTitleCloseImageView:
                // History is reloaded first; the field is cleared 200 ms later by a Handler on the
                // current thread, and that clear then runs afterTextChanged's empty-text branch to
                // show the history view.
                initData();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SearchGoodsActivityTitleEd.setText("");
                    }
                }, 200);
                page = 1;
                break;
            case R.id.SearchGoodsActivityTitleRightTv:
                // The right button has two states: with the cancel label it reloads history and
                // empties the field, otherwise it searches the field text from page 1 and records
                // it in history.
                if (TextUtils.equals("取消", SearchGoodsActivityTitleRightTv.getText().toString())) {
                    initData();
                    SearchGoodsActivityTitleEd.setText("");
                    page = 1;
                } else {
                    // Blank or whitespace-only text does nothing, since the check is made on the
                    // trimmed text.
                    if (!TextUtils.isEmpty(SearchGoodsActivityTitleEd.getText().toString().trim())) {
                        page = 1;
                        searchGoods(SearchGoodsActivityTitleEd.getText().toString().trim());
                        DbManager.DaoConfig daoConfig = SearchHistoryDb.getDbManager();
                        DbManager db = null;
                        try {
                            db = x.getDb(daoConfig);
                        }catch(Exception mE) {
                            mE.printStackTrace();
                        }
                        if (!SearchHistoryDb.isNewKeyword(db,SearchGoodsActivityTitleEd.getText().toString().trim())) {
                            SearchHistoryDb.deleteHistory(db,WhereBuilder.b("keyword", "=", SearchGoodsActivityTitleEd.getText().toString().trim()));
                        }
                        SearchHistoryDb.saveKeyword(SearchGoodsActivityTitleEd.getText().toString().trim(), db);
                        // Switching to cancel after a search makes the next tap on this button
                        // clear it.
                        SearchGoodsActivityTitleRightTv.setText("取消");
                    }
                }
                break;
        }
    }

    private void searchGoods(String keyword) {
        // loadingDialog comes from the base activity, and each of the two request callbacks
        // cancels it.
        loadingDialog.show();
        // This activity is passed as the callback together with the request code that
        // onRequestSuccess checks; the current page and the keyword travel as the two parameters.
        ApiRequest2 apiRequest2 = new ApiRequest2("https://www.shop.example/Soustore/SsIndex/search_goods", this, RequestCode.SSINDEX_GETTXPGOODSLIST, this);
        apiRequest2.setFirstParam("page", "" + page);
        apiRequest2.setSecondParam("search_key", keyword);
        apiRequest2.execute();
    }

    private void showHistoryTags(final String[] mArrays) {
        // The adapter draws one TextView per array entry, so an empty array leaves the flow layout
        // with no tags; the clear action uses this to empty it.
        final TagAdapter<String> mTagAdapter = new TagAdapter<String>(mArrays) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(BaseParentNewSuperActivity.context).inflate(R.layout.search_tag_tv_item,
                        SearchGoodsActivityHistoryTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        SearchGoodsActivityHistoryTagFlowLayout.setAdapter(mTagAdapter);
    }

    @Override
    public void onRequestFailed(String error_msg, RequestCode requestCode) {
        // Stops the pull or load spinner and undoes a load-more increment; page 1 is left as it
        // is, so a refresh asks for it again.
        loadingDialog.cancel();
        SearchGoodsActivityRecyclerView.setPullLoadMoreCompleted();
        if (page > 1) {
            page -= 1;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        // Only the goods search code is handled here; any other code just cancels the dialog.
        if (RequestCode.SSINDEX_GETTXPGOODSLIST.equals(requestCode)) {
            SearchGoodsModel searchGoodsModel = new Gson().fromJson(result, SearchGoodsModel.class);
            // A non-empty page shows the list. Page 1 replaces earlier results and scrolls to the
            // top, while later pages append. Example: page 1 with 10 items and then page 2 with 10
            // leave 20 in goodsList.
            if (searchGoodsModel.getData().getGoods_list().size() > 0) {
                SearchGoodsActivityRecyclerView.setVisibility(View.VISIBLE);
                SearchGoodsActivityNoLl.setVisibility(View.GONE);
                SearchGoodsActivityHistoryRl.setVisibility(View.GONE);
                if (page == 1) {
                    goodsList.clear();
                    SearchGoodsActivityRecyclerView.scrollToTop();
                }
                goodsList.addAll(searchGoodsModel.getData().getGoods_list());
                adapter.setNewData(goodsList);
                SearchGoodsActivityRecyclerView.setPullLoadMoreCompleted();
            } else {
                // An empty first page shows the no-results view; an empty later page only ends the
                // loading state and leaves page at the number that was asked for.
                if (page == 1) {
                    SearchGoodsActivityRecyclerView.setVisibility(View.GONE);
                    SearchGoodsActivityNoLl.setVisibility(View.VISIBLE);
                    SearchGoodsActivityHistoryRl.setVisibility(View.GONE);
                } else {
                    SearchGoodsActivityRecyclerView.setPullLoadMoreCompleted();
                }
            }
        }
    }

    /**
     * Builds a new popup on every call. The dim background view is shown along with it and hidden
     * again by the dismiss listener, so both buttons depend on dismiss to remove that layer.
     */
    private void showDeletePopup() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_search_delete_item, null);
        popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable and outside-touchable flag let a tap outside close the popup,
        // and focusable lets the popup take the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAtLocation(SearchGoodsActivityHistoryRlBg,
                Gravity.CENTER,
                0,
                0);
        showPopupBackground();
        LinearLayout mDialogSearchDeleteItemCancelLl = (LinearLayout) contentView.findViewById(R.id.dialogSearchDeleteItemCancelLl);
        LinearLayout mDialogSearchDeleteItemAffirmLl = (LinearLayout) contentView.findViewById(R.id.dialogSearchDeleteItemAffirmLl);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SearchGoodsActivityHistoryPopupWindowRlBg.setVisibility(View.GONE);
            }
        });

        mDialogSearchDeleteItemCancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mDialogSearchDeleteItemAffirmLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set first so the text watcher stops reloading history; then the
                // database rows are cleared, the tags emptied, the three content areas hidden and
                // the popup dismissed.
                historyDeleted = true;
                DbManager.DaoConfig daoConfig = SearchHistoryDb.getDbManager();
                DbManager db = null;
                try {
                    db = x.getDb(daoConfig);
                } catch (Exception mE) {
                    mE.printStackTrace();
                }
                SearchHistoryDb.clearHistory(db);
                String[] arr = {};
                showHistoryTags(arr);
                SearchGoodsActivityRecyclerView.setVisibility(View.GONE);
                SearchGoodsActivityNoLl.setVisibility(View.GONE);
                SearchGoodsActivityHistoryRl.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
    }

    private void showPopupBackground() {
        // Plays the enter animation while making the dim layer visible; no exit animation is set,
        // and the dismiss listener simply hides the layer.
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.popup_background_enter);
        SearchGoodsActivityHistoryPopupWindowRlBg.setAnimation(anim);
        SearchGoodsActivityHistoryPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

}
