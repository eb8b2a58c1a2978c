/*
 * Runs a search-entry screen with two synchronized keyword fields, a main one and a compact top
 * bar that appears once the page scrolls past the main search block. Typing into either field
 * copies non-empty text into the other. Which field has focus is tracked in each view's tag: 1 for
 * the focused one, 2 for the other. Every search, whether from the keyboard, a button or a history
 * tag, opens SaveMoneySearchResultActivity with the keyword and workType. A search also stores a
 * new non-empty keyword through SearchHistoryDao. The history tags are reloaded from the database
 * on every onResume and after the history is cleared, and the database is closed in onDestroy.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.findcoupon.db.SearchHistory;
import com.norraren.allpeoplesavemoney.findcoupon.db.SearchHistoryDao;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmFlowLayout;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmTagFlowLayout;
import com.norraren.allpeoplesavemoney.findcoupon.view.HistoryTagAdapter;
import com.norraren.allpeoplesavemoney.selected.view.MyScrollView;
import com.norraren.baseutils.b.KeyboardUtils;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;

import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * content :找优惠搜索页
 */
public class SaveMoneyFindCouponActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.fragment_apsm_find_coupon_finish)
    ImageView fragment_apsm_find_coupon_finish;
    @BindView(R.id.fragment_apsm_find_coupon_title)
    TextView fragmentApsmFindCouponTitle;
    /**
     * Top-bar copy of the search field; its tag is 2 while it lacks focus, which lets the main
     * field's watcher write into it.
     */
    @BindView(R.id.fragment_apsm_find_coupon_topeditText)
    EditText fragmentApsmFindCouponTopeditText;
    @BindView(R.id.fragment_apsm_find_coupon_topclose)
    ImageView fragmentApsmFindCouponTopclose;
    @BindView(R.id.fragment_apsm_find_coupon_topsearch)
    TextView fragmentApsmFindCouponTopsearch;
    @BindView(R.id.fragment_apsm_find_coupon_topsearch_ll)
    LinearLayout fragmentApsmFindCouponTopsearchLl;
    /**
     * Main search field, focused when the screen opens; the same tag rule applies in the other
     * direction.
     */
    @BindView(R.id.fragment_apsm_find_coupon_editText)
    EditText fragmentApsmFindCouponEditText;
    @BindView(R.id.fragment_apsm_find_coupon_close)
    ImageView fragmentApsmFindCouponClose;
    @BindView(R.id.fragment_apsm_find_coupon_search)
    TextView fragmentApsmFindCouponSearch;
    @BindView(R.id.fragment_apsm_find_coupon_search_rl)
    RelativeLayout fragmentApsmFindCouponSearchRl;
    @BindView(R.id.fragment_apsm_find_coupon_onscrollview)
    MyScrollView fragmentApsmFindCouponOnscrollview;
    @BindView(R.id.fragment_apsm_find_coupon_title_ll)
    RelativeLayout fragmentApsmFindCouponTitleLl;
    @BindView(R.id.fragment_apsm_find_coupon_historical)
    RelativeLayout fragment_apsm_find_coupon_historical;
    @BindView(R.id.fragment_faststore_rightdoods_flowlayout)
    ApsmTagFlowLayout fragment_faststore_rightdoods_flowlayout;

    @BindView(R.id.fragment_faststore_rightdoods_delete)
    RelativeLayout fragment_faststore_rightdoods_delete;

    //键盘状态
    private boolean keyboardShown = false;
    /**
     * Read from the launching intent and forwarded unchanged to every
     * SaveMoneySearchResultActivity this screen starts.
     */
    private String workType;
    private DbManager.DaoConfig daoConfig;
    private DbManager dbManager;
    /**
     * Last history list loaded by refreshHistory, stored in reversed order so that index i matches
     * the i-th tag shown; tag clicks and trimming both index into it.
     */
    private List<SearchHistory> historyList;
    /**
     * Holds the most recent confirmation dialog so its button listeners can dismiss it; a new
     * dialog replaces it on each delete request.
     */
    private Dialog dialog;
    @Override
    protected int getLayoutId() {
        // From API 23 the content is laid out beneath a transparent status bar, which is why
        // initData pads the title bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, false);
        }

        return AppResources.Layout.fragment_apsm_find_coupon;
    }

    @Override
    protected void initData() {
        // Called on the title bar after getLayoutId has set the window to lay out beneath the
        // status bar.
        setTitleBarPadding(fragmentApsmFindCouponTitleLl, this);
        fragmentApsmFindCouponSearchRl.setFocusable(false);
        fragment_apsm_find_coupon_finish.setVisibility(View.VISIBLE);

        // Starting tags mark the main field as focused (1) and the top field as unfocused (2),
        // matching the requestFocus call below.
        fragmentApsmFindCouponEditText.setTag(1);
        fragmentApsmFindCouponTopeditText.setTag(2);
        //获取数据库
        daoConfig = SearchHistoryDao.getDaoConfig();
        // If opening the database throws, dbManager stays null and refreshHistory then leaves the
        // history section unchanged.
        try {
            dbManager = x.getDb(daoConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置光标
        fragmentApsmFindCouponEditText.setFocusable(true);
        fragmentApsmFindCouponEditText.setFocusableInTouchMode(true);
        fragmentApsmFindCouponEditText.requestFocus();
        //自动弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void initViews() {
        // A missing extra leaves workType null, and that null is forwarded as-is.
        workType = getIntent().getStringExtra("workType");
    }

    @Override
    protected void initListeners() {
        //界面滑动的过程中，搜索框是否显示
        fragmentApsmFindCouponOnscrollview.setScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // keyboardShown is maintained by the KeyboardUtils listener below, so any scroll
                // closes an open keyboard.
                if (keyboardShown) {
                    setKeyboardVisible(false, fragmentApsmFindCouponEditText);
                }
                // The top bar shows once the main search block has scrolled up past the top bar's
                // own height. Example: block 300 px, bar 120 px, threshold 180; scrollY 200 shows
                // the bar and 150 hides it.
                if (scrollY > fragmentApsmFindCouponSearchRl.getHeight() - fragmentApsmFindCouponTopsearchLl.getHeight()) {
                    fragmentApsmFindCouponTopsearchLl.setVisibility(View.VISIBLE);
                } else {
                    fragmentApsmFindCouponTopsearchLl.setVisibility(View.GONE);
                }
            }
        });

        KeyboardUtils.attach(SaveMoneyFindCouponActivity.this,
                new KeyboardUtils.OnKeyboardChangeListener() {
                    @Override
                    public void onKeyboardShow(int keyboardHeight) {
                        keyboardShown = true;
                    }

                    @Override
                    public void onKeyboardHide(int keyboardHeight) {
                        keyboardShown = false;
                    }
                });
        //输入时同步顶部搜索框，并切换清除按钮
        fragmentApsmFindCouponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is copied only into the unfocused field (tag 2). The top field's own
                // watcher then sees this field tagged 1 and does not copy back, so the update
                // stops after one hop.
                if (!TextUtils.isEmpty(s.toString()) && (Integer) fragmentApsmFindCouponTopeditText.getTag() == 2) {
                    fragmentApsmFindCouponTopeditText.setText(s.toString());
                    fragmentApsmFindCouponTopeditText.setSelection(s.length());
                }
                // Empty text is never mirrored, so clearing one field leaves the other's text in
                // place; the close buttons and search() therefore clear both fields.
                if (!TextUtils.isEmpty(s.toString())) {
                    fragmentApsmFindCouponClose.setVisibility(View.VISIBLE);
                } else {
                    fragmentApsmFindCouponClose.setVisibility(View.GONE);
                }
            }
        });
        //输入时同步下方搜索框，并切换清除按钮
        fragmentApsmFindCouponTopeditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && (Integer) fragmentApsmFindCouponEditText.getTag() == 2) {
                    fragmentApsmFindCouponEditText.setText(s.toString());
                    fragmentApsmFindCouponEditText.setSelection(s.length());
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    fragmentApsmFindCouponTopclose.setVisibility(View.VISIBLE);
                } else {
                    fragmentApsmFindCouponTopclose.setVisibility(View.GONE);
                }
            }
        });
        //标记获得焦点的输入框（1为当前输入框）
        fragmentApsmFindCouponEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, this field takes tag 1 and the other field tag 2; on losing
                // focus only this field drops to 2.
                if (hasFocus) {
                    fragmentApsmFindCouponEditText.setTag(1);
                    fragmentApsmFindCouponTopeditText.setTag(2);
                } else {
                    if (fragmentApsmFindCouponEditText != null) {
                        fragmentApsmFindCouponEditText.setTag(2);
                    }
                }
            }
        });
        fragmentApsmFindCouponTopeditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fragmentApsmFindCouponTopeditText.setTag(1);
                    fragmentApsmFindCouponEditText.setTag(2);
                } else {
                    if (fragmentApsmFindCouponTopeditText != null) {
                        fragmentApsmFindCouponTopeditText.setTag(2);
                    }
                }
            }
        });
        //键盘监听--1
        fragmentApsmFindCouponEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and gets the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search(fragmentApsmFindCouponEditText.getText().toString());
                        return true;
                }
                return false;
            }
        });
        //键盘监听--2
        fragmentApsmFindCouponTopeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search(fragmentApsmFindCouponTopeditText.getText().toString());
                        return true;
                }
                return false;
            }
        });
        //标签点击
        fragment_faststore_rightdoods_flowlayout.setOnTagClickListener(new ApsmTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ApsmFlowLayout parent) {
                // The position indexes historyList, which is the same reversed list the adapter
                // was built from, so the tapped tag and the keyword sent agree.
                if (historyList != null && historyList.size() > 0) {
                    Intent intent = new Intent(BaseParentNewSuperActivity.context, SaveMoneySearchResultActivity.class);
                    intent.putExtra("content", historyList.get(position).getKeyword());
                    intent.putExtra("workType",workType);
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick({R.id.fragment_apsm_find_coupon_topclose
            , R.id.fragment_apsm_find_coupon_search
            , R.id.fragment_apsm_find_coupon_topsearch
            , R.id.fragment_apsm_find_coupon_close
            , R.id.fragment_apsm_find_coupon_finish
            , R.id.fragment_faststore_rightdoods_delete
    })
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // Both fields are cleared because setting one to empty does not propagate to the other.
        if (viewId == AppResources.Id.fragment_apsm_find_coupon_topclose || viewId == AppResources.Id.fragment_apsm_find_coupon_close) {
            fragmentApsmFindCouponEditText.setText("");
            fragmentApsmFindCouponTopeditText.setText("");
        } else if (viewId == AppResources.Id.fragment_apsm_find_coupon_search || viewId == AppResources.Id.fragment_apsm_find_coupon_topsearch) {
            // Each search button reads the field it belongs to, since empty text is not mirrored
            // between the two fields.
            search((viewId == AppResources.Id.fragment_apsm_find_coupon_topsearch ? fragmentApsmFindCouponTopeditText : fragmentApsmFindCouponEditText).getText().toString());
        } else if (viewId == AppResources.Id.fragment_apsm_find_coupon_finish) {
            finish();
        } else if (viewId == AppResources.Id.fragment_faststore_rightdoods_delete) {
            // The history is removed only after the user confirms in this dialog.
            showDeleteDialog("确认删除全部历史记录？");
        }
    }

    private void search(String content) {
        // Empty input still opens the result screen but is never stored, and an existing keyword
        // is not stored again.
        if (!TextUtils.isEmpty(content)) {
            if (SearchHistoryDao.isNewKeyword(dbManager, content)) {
                SearchHistoryDao.saveKeyword(content, dbManager);
            }
        }
        Intent intent = new Intent(this, SaveMoneySearchResultActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("workType",workType);
        startActivity(intent);
        // Clearing both fields resets the screen for when the user returns. The empty text is not
        // mirrored, so no watcher fires a copy.
        fragmentApsmFindCouponEditText.setText("");
        fragmentApsmFindCouponTopeditText.setText("");
    }

    /**
     * 刷新历史记录
     */
    private void refreshHistory() {
        if (dbManager != null) {
            // Trimming uses the list from the previous refresh: its last element is the first
            // entry getHistory returned before reversal. One entry goes per call, so 12 stored
            // keywords become 11 on this refresh. On the first onResume historyList is null and
            // nothing is trimmed.
            if (historyList != null && historyList.size() > 10) {//超过10条删除最早
                SearchHistoryDao.deleteKeyword(dbManager, historyList.get(historyList.size() - 1));
            }
            // Reloads from the database, so keywords saved by search() appear once this screen
            // resumes after the result screen.
            historyList = SearchHistoryDao.getHistory(dbManager);
            if (historyList != null && historyList.size() > 0) {
                // Reversed in place. historyList keeps this order and the adapter uses it, so tag
                // clicks and trimming see it too.
                Collections.reverse(historyList);
                fragment_faststore_rightdoods_flowlayout.setAdapter(new HistoryTagAdapter(historyList) {

                    @Override
                    public View getView(ApsmFlowLayout parent, int position, Object item) {

                        TextView tv = (TextView) LayoutInflater.from(BaseParentNewSuperActivity.context).inflate(AppResources.Layout.apsm_search_history_itemlayout, parent, false);
                        tv.setText(((SearchHistory) item).getText());
                        return tv;
                    }
                });
                // The history section is hidden when the database returns no entries, for example
                // just after clearHistory.
                fragment_apsm_find_coupon_historical.setVisibility(View.VISIBLE);
            } else {
                fragment_apsm_find_coupon_historical.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the tags reflect keywords saved by searches made
        // meanwhile.
        refreshHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in initData; it may be null if opening failed.
        SearchHistoryDao.closeDb(dbManager);
    }
    private  void showDeleteDialog(String content) {
        // Inflated with no parent, so the dialog content is sized by the WRAP_CONTENT params given
        // to setContentView.
        View view = LayoutInflater.from(this).inflate(AppResources.Layout.dialog_apsm_find_coupon_delete, null);
        TextView tv_dialog_sticky_tip_content = (TextView) view.findViewById(AppResources.Id.dialog_apsm_tips_content);
        TextView tv_dialog_sticky_tip_cancel = (TextView) view.findViewById(AppResources.Id.dialog_apsm_tips_cancel);
        TextView tv_dialog_sticky_tip_sure = (TextView) view.findViewById(AppResources.Id.dialog_apsm_tips_sure);

        tv_dialog_sticky_tip_content.setText(content);
        tv_dialog_sticky_tip_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        tv_dialog_sticky_tip_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, then refreshHistory reloads an empty list and hides
                // the history section.
                SearchHistoryDao.clearHistory(dbManager);
                refreshHistory();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog = new Dialog(this, com.norraren.baseutils.BaseR.BaseStyleR.Loooading_dialog);
        dialog.setContentView(view,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not cancelable: back presses and outside touches are ignored, so only the two buttons
        // close the dialog.
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
