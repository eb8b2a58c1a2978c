/*
 * Runs a coupon search screen with two linked search boxes: one in the page body and one in a top
 * bar that appears once the page scrolls past a threshold. Text typed into the box that has focus
 * is copied into the other box. A search from either box, by keyboard action or by button, saves
 * the keyword to a local database when it is new and opens the result screen with the text as the
 * "content" extra. Each resume reloads the saved keywords into a tag layout in reversed order, and
 * tapping a tag searches that keyword again. The database handle opened in initViews is shared by
 * search and refreshHistory.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.findcoupon.db.SearchHistory;
import com.norraren.allpeoplesavemoney.findcoupon.db.SearchHistoryDao;
import com.norraren.allpeoplesavemoney.findcoupon.ui.activity.SaveMoneySearchResultActivity;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmFlowLayout;
import com.norraren.allpeoplesavemoney.findcoupon.view.ApsmTagFlowLayout;
import com.norraren.allpeoplesavemoney.findcoupon.view.HistoryTagAdapter;
import com.norraren.allpeoplesavemoney.selected.view.MyScrollView;
import com.norraren.baseutils.b.KeyboardUtils;

import java.util.Collections;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class SaveMoneyFindCouponFragment extends BaseFragment {
    @BindView(R.id.fragment_apsm_find_coupon_title)
    TextView fragmentApsmFindCouponTitle;
    @BindView(R.id.fragment_apsm_find_coupon_topeditText)
    EditText fragmentApsmFindCouponTopeditText;
    @BindView(R.id.fragment_apsm_find_coupon_topclose)
    ImageView fragmentApsmFindCouponTopclose;
    @BindView(R.id.fragment_apsm_find_coupon_topsearch)
    TextView fragmentApsmFindCouponTopsearch;
    @BindView(R.id.fragment_apsm_find_coupon_topsearch_ll)
    LinearLayout fragmentApsmFindCouponTopsearchLl;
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
    /**
     * Follows the soft keyboard state reported by KeyboardUtils, so a scroll hides the keyboard
     * only when it is up.
     */
    private boolean keyboardVisible = false;
    /**
     * Keywords from the last refresh, in reversed order; tag positions index into this list, and
     * the next refresh reads its size and last item before replacing it.
     */
    private List<SearchHistory> searchHistory;
    private DbManager.DaoConfig dbConfig;
    /**
     * Stays null if opening the database in initViews fails; refreshHistory then skips all of its
     * work.
     */
    private DbManager db;

    @Override
    protected int getLayoutId() {
        // The layout whose ids SaveMoneyFindCouponFragment_ViewBinding looks up.
        return R.layout.fragment_apsm_find_coupon;
    }


    @Override
    protected void initViews() {
        setTitleBarPadding(fragmentApsmFindCouponTitleLl, getActivity());

        // Tags drive the copying between boxes: 1 marks the box being typed in and 2 marks a box
        // that may receive copied text. The body box starts as the source.
        fragmentApsmFindCouponEditText.setTag(1);
        fragmentApsmFindCouponTopeditText.setTag(2);

        dbConfig = SearchHistoryDao.getDaoConfig();
        try {
            db = x.getDb(dbConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        fragmentApsmFindCouponOnscrollview.setScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll first hides the keyboard if it is showing, using the body box as the
                // view passed in.
                if (keyboardVisible) {
                    setKeyboardVisible(false, fragmentApsmFindCouponEditText);
                }
                // The top bar shows once the scroll passes the body search area's height minus the
                // top bar's height; e.g. a 300 px area and a 120 px bar show it above 180 px and
                // hide it at 180 or below.
                if (scrollY > (fragmentApsmFindCouponSearchRl.getHeight() - fragmentApsmFindCouponTopsearchLl.getHeight())) {
                    fragmentApsmFindCouponTopsearchLl.setVisibility(View.VISIBLE);
                } else {
                    fragmentApsmFindCouponTopsearchLl.setVisibility(View.GONE);
                }
            }
        });

        // Keeps keyboardVisible in step with keyboard show and hide events for the host activity.
        KeyboardUtils.attach(getActivity(), new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShow(int height) {
                keyboardVisible = true;
            }

            @Override
            public void onKeyboardHide(int height) {
                keyboardVisible = false;
            }
        });


        fragmentApsmFindCouponEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies non-empty text into the top box only while the top box is marked 2. When
                // that copy triggers the top box's own watcher, its check finds this box marked 1
                // and does not copy the text back.
                if (!TextUtils.isEmpty(editable.toString()) && ((int) fragmentApsmFindCouponTopeditText.getTag() == 2)) {
                    fragmentApsmFindCouponTopeditText.setText(editable.toString());
                    fragmentApsmFindCouponTopeditText.setSelection(editable.length());
                }

                // The clear icon shows only while this box holds text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    fragmentApsmFindCouponClose.setVisibility(View.VISIBLE);
                } else {
                    fragmentApsmFindCouponClose.setVisibility(View.GONE);
                }
            }
        });


        fragmentApsmFindCouponTopeditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same copy in the other direction, gated on the body box's tag.
                if (!TextUtils.isEmpty(editable.toString()) && ((int) fragmentApsmFindCouponEditText.getTag() == 2)) {
                    fragmentApsmFindCouponEditText.setText(editable.toString());
                    fragmentApsmFindCouponEditText.setSelection(editable.length());
                }

                if (!TextUtils.isEmpty(editable.toString())) {
                    fragmentApsmFindCouponTopclose.setVisibility(View.VISIBLE);
                } else {
                    fragmentApsmFindCouponTopclose.setVisibility(View.GONE);
                }
            }
        });


        fragmentApsmFindCouponEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus makes this box the source (1) and the other box a receiver (2);
                // losing focus marks only this box 2.
                if (hasFocus) {
                    fragmentApsmFindCouponEditText.setTag(1);
                    fragmentApsmFindCouponTopeditText.setTag(2);
                } else if (fragmentApsmFindCouponEditText != null) {
                    fragmentApsmFindCouponEditText.setTag(2);
                }
            }
        });


        fragmentApsmFindCouponTopeditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fragmentApsmFindCouponTopeditText.setTag(1);
                    fragmentApsmFindCouponEditText.setTag(2);
                } else if (fragmentApsmFindCouponTopeditText != null) {
                    fragmentApsmFindCouponTopeditText.setTag(2);
                }
            }
        });


        fragmentApsmFindCouponEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Any other action returns false
                // and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(fragmentApsmFindCouponEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Same handling for the top box, which searches with its own text.
        fragmentApsmFindCouponTopeditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(fragmentApsmFindCouponTopeditText.getText().toString());
                    return true;
                }
                return false;
            }
        });


        fragment_faststore_rightdoods_flowlayout.setOnTagClickListener(new ApsmTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, ApsmFlowLayout parent) {
                // The position indexes searchHistory in the same reversed order the adapter was
                // built from, so the keyword sent matches the tapped tag.
                if (searchHistory != null && searchHistory.size() > 0) {
                    Intent intent = new Intent(getActivity(), SaveMoneySearchResultActivity.class);
                    intent.putExtra("content", searchHistory.get(position).getKeyword());
                    startActivity(intent);
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {

    }


    @OnClick({R.id.fragment_apsm_find_coupon_topclose, R.id.fragment_apsm_find_coupon_search, R.id.fragment_apsm_find_coupon_topsearch,R.id.fragment_apsm_find_coupon_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Either clear icon empties both boxes, so the two stay matched.
        if(id == R.id.fragment_apsm_find_coupon_topclose || id == R.id.fragment_apsm_find_coupon_close){
            fragmentApsmFindCouponEditText.setText("");
            fragmentApsmFindCouponTopeditText.setText("");
        }else if(id == R.id.fragment_apsm_find_coupon_search || id == R.id.fragment_apsm_find_coupon_topsearch){
            // Each search button reads its own box, since an emptied box is not copied across.
            search((id == R.id.fragment_apsm_find_coupon_topsearch ? fragmentApsmFindCouponTopeditText : fragmentApsmFindCouponEditText).getText().toString());

        }
    }

    /**
     * Saves non-empty text only when the DAO reports it as a new keyword, so repeated searches add
     * no duplicates. The result screen opens for any text, and empty text is passed on without
     * being saved.
     */
    private void search(String content) {
        if (!TextUtils.isEmpty(content)) {
            boolean newKeyword = SearchHistoryDao.isNewKeyword(db, content);
            if (newKeyword) {
                SearchHistoryDao.saveKeyword(content, db);
            }
        }
        Intent intent = new Intent(getActivity(), SaveMoneySearchResultActivity.class);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows keywords saved by searches made before the user left for
        // the result screen.
        refreshHistory();
    }

    private void refreshHistory() {
        if (db != null) {
            // keep at most ten entries: drop the oldest one
            if (searchHistory != null && searchHistory.size() > 10) {
                // The trim works on the list loaded at the previous refresh, which was reversed,
                // so its last item is the oldest entry; the cap takes hold one refresh late, when
                // more than ten entries had been loaded.
                SearchHistoryDao.deleteKeyword(db, searchHistory.get(searchHistory.size() - 1));
            }
            // The fresh list replaces the old one only after the trim, because the trim reads the
            // old list.
            searchHistory = SearchHistoryDao.getHistory(db);
            if (searchHistory != null) {
                // Reverses in place, so searchHistory, the adapter and tag clicks all use this one
                // order.
                Collections.reverse(searchHistory);
                if (searchHistory != null && searchHistory.size() > 0) {
                    // A new adapter is set on each refresh. Each tag is a TextView showing one
                    // keyword, inflated from the item layout without being attached to the parent.
                    fragment_faststore_rightdoods_flowlayout.setAdapter(new HistoryTagAdapter<SearchHistory>(searchHistory) {
                        @Override
                        public View getView(ApsmFlowLayout parent, int position, SearchHistory o) {
                            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.apsm_search_history_itemlayout,
                                    parent, false);
                            tv.setText(o.getKeyword());
                            return tv;
                        }

                    });
                    // The history block shows only when at least one keyword exists; a null list
                    // leaves its visibility unchanged.
                    fragment_apsm_find_coupon_historical.setVisibility(View.VISIBLE);
                } else {
                    fragment_apsm_find_coupon_historical.setVisibility(View.GONE);
                }
            }
        }
    }
}
