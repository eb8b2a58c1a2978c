/*
 * Lets the user write an order remark of up to 100 characters, pick a past remark from a list
 * loaded from the server, delete past remarks, and return the trimmed text to the calling screen.
 * getLayoutId reads the preset remark from the launching intent. initData fills the box with it
 * and asks for the note list with flag "1". NoteAdapter shows the notes and reports taps and
 * deletes back here; each delete queues its note in deletingNotes and sends flag "2", and the
 * reply handlers pop that queue before changing the adapter's list. The remark field follows the
 * box through the TextWatcher, so the finish button can return it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.NoteRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RemarkModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.NoteAdapter;
import com.norraren.sousoudaojia.view.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单备注页
 */
public class OrderRemarkActivity extends BaseNewSuperActivity {

    private LinearLayout backLl;
    private TextView titleTv, changeTextView, rightTv, remarkEditTv;
    private EditText remarkEditText;
    private RelativeLayout remarkRl;
    private RecyclerView remarkRecyclerView;
    /**
     * Mirrors the input box text; it becomes null when the launching intent has no "editRemark"
     * extra, a case both initData and the finish button handle.
     */
    private String remark = "";
    /**
     * True while the list is in delete mode; only taps on the edit/done label toggle it.
     */
    private boolean isEdit = false;

    private NoteAdapter remarkAdapter;
    /**
     * Last note list parsed from the server; stays null until the first list reply arrives, which
     * the item-click guard checks.
     */
    private List<RemarkModel.DataBean> remarkList;
    /**
     * Notes whose delete was requested, oldest first. Each delete reply takes the oldest one, so
     * a second delete tap before the first reply removes its own note.
     */
    private List<RemarkModel.DataBean> deletingNotes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null when the extra is absent, replacing the empty default.
            remark = intent.getStringExtra("editRemark");
        }
        return R.layout.activity_order_remark;
    }

    @Override
    protected void initViews() {
        titleTv = findView(R.id.title_tv);
        backLl = findView(R.id.back_ll);
        remarkEditText = findView(R.id.editRemark);
        changeTextView = findView(R.id.changeTextView);
        rightTv = findView(R.id.tv_right);
        remarkRl = findView(R.id.remarkRl);
        remarkEditTv = findView(R.id.remarkEditTv);
        remarkRecyclerView = findView(R.id.remarkRecyclerView);

        initRemarkList();
    }

    private void initRemarkList() {
        remarkRecyclerView.setLayoutManager(new FlowLayoutManager());
        remarkAdapter = new NoteAdapter(this);
        remarkRecyclerView.setAdapter(remarkAdapter);
        remarkAdapter.setOnRemarkClickListener(new NoteAdapter.OnRemarkClickListener() {

            @Override
            public void onDelete(int position) {
                // Queues the tapped note before sending, because sendNoteRequest reads the id from
                // the end of this list.
                deletingNotes.add(remarkAdapter.getRemarks().get(position));
                // 删除备注
                sendNoteRequest("2");
            }

            @Override
            public void onItemClick(int position) {
                // 将选中的历史备注填入输入框
                if (remarkList != null && !TextUtils.isEmpty(remarkList.get(position).getNote())) {
                    remarkEditText.setText(remarkList.get(position).getNote());
                    remarkEditText.setSelection(remarkList.get(position).getNote().length());
                    changeTextView.setText(remarkList.get(position).getNote().length() + "/100个字");
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleTv.setText("订单备注");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(Color.parseColor("#EC7D1E"));
        rightTv.setText("完成");
        // Only a non-empty preset is placed; null or "" leaves the box empty and the counter
        // untouched.
        if (!TextUtils.isEmpty(remark)) {
            remarkEditText.setText(remark);
            remarkEditText.setSelection(remark.length());
            changeTextView.setText(remark.length() + "/100个字");
        }

        // The length filter is installed after the preset text is placed, so it limits edits made
        // from here on.
        remarkEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Loads the note list; the reply arrives in onRequestSuccess under USERNOTE_GET_NOTE_LIST.
        sendNoteRequest("1");
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        remarkEditTv.setOnClickListener(this);
        remarkEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps remark in step with every change, including text set by code, so tv_right
                // returns what the box shows.
                remark = s.toString();
                changeTextView.setText((s.length()) + "/100个字");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_right:
                // Returns result code 123 with the trimmed remark, e.g. "  no onions " becomes "no
                // onions"; a null remark returns "". Leaving through back_ll sets no result.
                setResult(123, new Intent().putExtra("remarkContent", remark == null ? "" : remark.trim()));
                finish();
                break;
            case R.id.remarkEditTv:
                // 编辑
                if (!isEdit) {
                    isEdit = true;
                    remarkAdapter.setDeleteMode(isEdit);
                    remarkEditTv.setText("完成");
                    remarkEditTv.setTextColor(Color.parseColor("#EC7D1E"));
                } else {
                    isEdit = false;
                    remarkAdapter.setDeleteMode(isEdit);
                    remarkEditTv.setText("编辑");
                    remarkEditTv.setTextColor(Color.parseColor("#999999"));
                }
                break;
        }
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * type 为 1 时获取备注列表，否则删除选中的备注
     */
    private void sendNoteRequest(String type) {
        // Any type other than "1" deletes the note tapped last. The tag carries the type so the
        // request can be told apart.
        if (TextUtils.equals("1", type)) {
            NoteRequest request = new NoteRequest("https://www.shop-api.example/Soustore/UserNote/get_note_list", this, RequestCode.USERNOTE_GET_NOTE_LIST, this);
            request.setStoreId(storeInfo.getStoreId());
            request.setFlag(type);
            request.execute();
        } else {
            NoteRequest request = new NoteRequest("https://www.shop-api.example/Soustore/UserNote/del_note", this, RequestCode.USERNOTE_DEL_NOTE, this);
            // The id comes from the newest queued note, the one onDelete has just added.
            request.setNoteId(deletingNotes.get(deletingNotes.size() - 1).getNote_id());
            request.setFlag(type);
            request.execute();
        }
    }

    @Override
    public void onRequestFailed(String bean, RequestCode code) {
        if (RequestCode.USERNOTE_DEL_NOTE.equals(code)) {
            // A failed delete drops the oldest queued note and leaves the list as it is, so the
            // note stays shown.
            deletingNotes.remove(0);
        }
    }

    @Override
    public void onRequestSuccess(String bean, RequestCode code) {
        if (RequestCode.USERNOTE_GET_NOTE_LIST.equals(code)) {
            RemarkModel model = new Gson().fromJson(bean, RemarkModel.class);
            remarkList = model.getData();
            // An empty list hides the whole remark section; a non-empty one is handed to the
            // adapter.
            if (model.getData().size() > 0) {
                remarkRl.setVisibility(View.VISIBLE);
                remarkAdapter.setRemarks(model.getData());
            } else {
                remarkRl.setVisibility(View.GONE);
            }
        } else if (RequestCode.USERNOTE_DEL_NOTE.equals(code)) {
            // Pops the oldest queued note; List.remove(Object) changes nothing if that note is no
            // longer in the adapter's list.
            RemarkModel.DataBean deleted = deletingNotes.remove(0);
            // If the adapter already holds no notes, the section is only hidden.
            if (remarkAdapter.getRemarks().size() > 0) {
                // Removes locally only after the server confirms the delete.
                remarkAdapter.getRemarks().remove(deleted);
                remarkAdapter.notifyDataSetChanged();
                // Hides the section once the last note has been removed.
                if (remarkAdapter.getRemarks().size() == 0) {
                    remarkRl.setVisibility(View.GONE);
                }
            } else {
                remarkRl.setVisibility(View.GONE);
            }
        }
    }

}
