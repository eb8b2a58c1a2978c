/*
 * Shows the user's shop cards (boxes) as a paged list fetched from the server, lets the user pick
 * boxes up to a server-given total of remain_num, search by code, and transfer the picked boxes to
 * an 11-digit mobile number. Page responses fill boxList and search responses fill searchBoxList,
 * while the picks live in selectedBoxes, matched by box_id. restoreSelectionFlags copies those
 * picks back onto freshly loaded items. A transfer runs from the transfer button through the
 * mobile dialog, collectSelectedIds and the confirm dialog to requestTransferBoxes, and success
 * clears the picks and reloads page 1. isSearching decides which list taps and list responses use,
 * and one dialog field holds whichever dialog was built last.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.shopcard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmConfirmAnOrderActivity;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.view.LoadMoreFooterView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmShopCardManageBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ApsmShopCardManageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each MultipartRequest gets this activity as its listener, so results come back through
 * onRequestSuccess and onRequestFailed; loadingDialog and adjustTopPadding are inherited from
 * BaseNewSuperActivity.
 */
public class ApsmShopCardManageActivity extends BaseNewSuperActivity {

    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.save_money_right_txt)
    TextView save_money_right_txt;
    @BindView(R.id.shop_card_manage_search_ev)
    EditText shopCardManageSearchEv;
    @BindView(R.id.shop_card_manage_search_btn)
    TextView shopCardManageSearchBtn;
    @BindView(R.id.shop_card_manage_list)
    RecyclerView shopCardManageList;
    @BindView(R.id.shop_card_manage_btn)
    TextView shopCardManageBtn;
    @BindView(R.id.shop_card_manage_search_close)
    RelativeLayout shop_card_manage_search_close;
    @BindView(R.id.shop_card_manage_title)
    RelativeLayout shop_card_manage_title;
    @BindView(R.id.shop_card_manage_null_tv)
    TextView shop_card_manage_null_tv;
    @BindView(R.id.shop_card_manage_null_btn)
    TextView shop_card_manage_null_btn;
    @BindView(R.id.shop_card_manage_null_ll)
    LinearLayout shop_card_manage_null_ll;
    @BindView(R.id.shop_card_manage_bottom)
    RelativeLayout shopCardManageBottom;
    @BindView(R.id.shop_card_manage_area)
    LinearLayout shopCardManageArea;
    /**
     * True from a search-button tap until the search is closed, the field is emptied, a search
     * fails or returns nothing, or a transfer succeeds; it picks the list that tap positions index
     * and how a list response is handled.
     */
    private boolean isSearching = false;
    ApsmShopCardManageAdapter shopCardAdapter;
    /**
     * Cap on the summed remain_num of picked boxes, read from choice_num in the page-1 response;
     * while it is 0, any box with a positive remain_num is refused.
     */
    private int maxChoiceNum = 0;
    /**
     * Server text toasted when a pick would push the total over maxChoiceNum.
     */
    private String choiceReason = "";
    /**
     * 1-based page of the unsearched list: raised before each load-more request, lowered again on
     * failure, reset to 1 after a transfer.
     */
    private int page = 1;
    /**
     * boxList collects every loaded page, while searchBoxList holds only the latest search
     * results; the two come from separate parses, so the same box can appear as two objects and
     * its flag must be mirrored by box_id.
     */
    List<ApsmShopCardManageBean.DataBean.BoxListBean> boxList = new ArrayList<>();
    List<ApsmShopCardManageBean.DataBean.BoxListBean> searchBoxList = new ArrayList<>();
    /**
     * Comma-terminated strings built by collectSelectedIds, e.g. ids 11 and 12 give "11,12,";
     * requestTransferBoxes drops the last comma.
     */
    String selectedMainCodes;
    String selectedBoxIds;
    /**
     * Sum of remain_num over the picks: recomputed at each tap for the limit check and again in
     * collectSelectedIds, whose value fills the confirm text.
     */
    int totalRemainNum;
    /**
     * The pick set that outlives list reloads and searches; toggleSelection only lets status "1"
     * boxes in, and membership is by box_id.
     */
    List<ApsmShopCardManageBean.DataBean.BoxListBean> selectedBoxes = new ArrayList<>();
    /**
     * Shared by all four dialog builders; each button handler dismisses whatever dialog this field
     * holds at click time.
     */
    Dialog dialog;
    /**
     * Number typed in the mobile dialog, sent as mvtomobile.
     */
    String mobileNumber;
    /**
     * Confirm template from the page-1 response; each "#" is replaced with totalRemainNum.
     */
    private String transferMessage;
    /**
     * Mirrors whether selectedBoxes is non-empty; kept by updateTransferButton and checked by the
     * transfer button.
     */
    private boolean hasSelection = false;

    @Override
    protected int getLayoutId() {
        // From API 23 the content is laid out under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(this, true);
        }
        return R.layout.activity_shop_card_manage;
    }

    @Override
    protected void initViews() {
        saveMoneyTitleTxt.setText("购物卡管理");
        adjustTopPadding(shop_card_manage_title, this);
        // The right-hand title text opens the record screen in onViewClicked.
        save_money_right_txt.setVisibility(View.VISIBLE);
        shopCardManageList.setLayoutManager(new LinearLayoutManager(this));
        // Made here: initListeners, which the base runs before initData, registers on it.
        shopCardAdapter = new ApsmShopCardManageAdapter();
        // Footer view the adapter shows while a further page loads, fails or ends.
        shopCardAdapter.setLoadMoreView(new LoadMoreFooterView());
        shopCardManageList.setAdapter(shopCardAdapter);
    }

    @Override
    protected void initData() {
        // The first load is page 1 with no search code; its response also supplies choice_num,
        // choice_reason and the confirm template.
        requestBoxList();
    }

    /**
     * Asks for the current page with no loading dialog; the reply comes back as GET_SHOP_CARD_LIST
     * and goes to the page branch only while isSearching is false.
     */
    private void requestBoxList() {
        MultipartRequest req = new MultipartRequest("https://api.shop.example/group/CardMove/get_box_list", this, RequestCode.GET_SHOP_CARD_LIST, this);
        req.setFirstPair("page", "" + page);
        req.start();
    }

    /**
     * Same endpoint and request code as requestBoxList, always page 1 plus search_code; the caller
     * must set isSearching first, since that flag is all that tells a search reply from a page
     * reply. Both callbacks dismiss the loading dialog.
     */
    private void requestSearchBoxList(String search) {
        loadingDialog.show();
        MultipartRequest req = new MultipartRequest("https://api.shop.example/group/CardMove/get_box_list", this, RequestCode.GET_SHOP_CARD_LIST, this);
        req.setFirstPair("page", "1");
        req.setSecondPair("search_code", search);
        req.start();
    }

    /**
     * Needs collectSelectedIds to have run first, as the mobile dialog's OK does, so the id
     * strings and number are set; e.g. "11,12," is sent as "11,12".
     */
    private void requestTransferBoxes() {
        loadingDialog.show();
        MultipartRequest req = new MultipartRequest("https://api.shop.example/group/CardMove/operate_mvbox", this, RequestCode.OPERATE_SHOP_CARD, this);
        req.setFirstPair("box_lonstr", selectedBoxIds.substring(0, selectedBoxIds.length() - 1));
        req.setSecondPair("code_lonstr", selectedMainCodes.substring(0, selectedMainCodes.length() - 1));
        req.setThirdPair("mvtomobile", mobileNumber);
        req.start();
    }

    @Override
    protected void initListeners() {
        // Only the full list pages further; load-more requests during a search are ignored.
        shopCardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isSearching) {
                    page++;
                    requestBoxList();
                }
            }
        }, shopCardManageList);
        shopCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Picking a box works like this: the current total is summed first, then the
                    // new box is added only if the new sum stays within maxChoiceNum. With a limit
                    // of 10 and picks of 4 and 3, a box with 5 gives 12 and is refused with a
                    // toast, while a box with 3 gives 10 and is picked. Unpicking is never
                    // limited.
                    case R.id.item_apsm_shop_card_bg:
                        totalRemainNum = 0;
                        for (int i = 0; i < selectedBoxes.size(); i++) {
                            int transferNum = Integer.parseInt(selectedBoxes.get(i).getRemain_num());
                            totalRemainNum = totalRemainNum + transferNum;
                        }
                        // Unpicking in search mode also clears the matching boxList copy by
                        // box_id. Picking sets only the search copy, and restoreSelectionFlags
                        // below then marks the boxList copy.
                        if (isSearching) {
                            if (searchBoxList.get(position).isIs_select()) {
                                searchBoxList.get(position).setIs_select(false);
                                for (int i = 0; i < boxList.size(); i++) {
                                    if (boxList.get(i).getBox_id().equals(searchBoxList.get(position).getBox_id())) {
                                        boxList.get(i).setIs_select(false);
                                    }
                                }
                                // The box is already in selectedBoxes by id, so toggleSelection
                                // removes it.
                                toggleSelection(searchBoxList.get(position));
                            } else {
                                int transferNum = Integer.parseInt(searchBoxList.get(position).getRemain_num());
                                totalRemainNum = totalRemainNum + transferNum;
                                if (totalRemainNum <= maxChoiceNum) {
                                    // A box whose status is not "1" gets its flag set here, but
                                    // toggleSelection leaves selectedBoxes unchanged for it.
                                    searchBoxList.get(position).setIs_select(true);
                                    toggleSelection(searchBoxList.get(position));
                                } else {
                                    Toast.makeText(ApsmShopCardManageActivity.this, choiceReason, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (boxList.get(position).isIs_select()) {
                                boxList.get(position).setIs_select(false);
                                toggleSelection(boxList.get(position));
                            } else {
                                int transferNum = Integer.parseInt(boxList.get(position).getRemain_num());
                                totalRemainNum = totalRemainNum + transferNum;
                                if (totalRemainNum <= maxChoiceNum) {
                                    boxList.get(position).setIs_select(true);
                                    toggleSelection(boxList.get(position));
                                } else {
                                    Toast.makeText(ApsmShopCardManageActivity.this, choiceReason, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Re-marks every picked id in both lists before the full redraw, so both
                        // views agree.
                        restoreSelectionFlags();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        shopCardManageSearchEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the field, including through the close button's setText(""), leaves
                // search and shows boxList again without a request; any other text only shows the
                // close button, and a search starts only from the search button.
                if (TextUtils.isEmpty(shopCardManageSearchEv.getText().toString())) {
                    shop_card_manage_search_close.setVisibility(View.GONE);
                    isSearching = false;
                    shopCardAdapter.setNewData(boxList);
                } else {
                    shop_card_manage_search_close.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        shopCardManageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // On every scroll, status "2" boxes in boxList lose their flag and the list
                // redraws; searchBoxList is not checked here.
                for (int i = 0; i < boxList.size(); i++) {
                    if (boxList.get(i).getStatus().equals("2") && boxList.get(i).isIs_select()) {
                        boxList.get(i).setIs_select(false);
                        shopCardAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onRequestFailed(String errMsg_or_Json, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.GET_SHOP_CARD_LIST)) {
            if (isSearching) {
                isSearching = false;
                shopCardAdapter.setNewData(boxList);
            } else if (page > 1) {
                page--;
                shopCardAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onRequestSuccess(String errMsg_or_Json, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.GET_SHOP_CARD_LIST)) {
            Gson gson = new Gson();
            // Parsed into ApsmShopCardManageBean with Gson; counts arrive as strings and are
            // parsed to int where used.
            ApsmShopCardManageBean apsmShopCardManageBean = gson.fromJson(errMsg_or_Json, ApsmShopCardManageBean.class);
            // Search responses fill searchBoxList only. An empty result leaves search mode,
            // switches the adapter back to boxList and shows alert_message in the tips dialog.
            if (isSearching) {
                searchBoxList.clear();
                if (apsmShopCardManageBean.getData().getBox_list().size() > 0) {
                    searchBoxList.addAll(apsmShopCardManageBean.getData().getBox_list());
                    restoreSelectionFlags();
                    shopCardAdapter.setNewData(searchBoxList);
                    shopCardAdapter.loadMoreComplete();
                    shopCardAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    isSearching = false;
                    shopCardAdapter.setNewData(boxList);
                    showTipsDialog(apsmShopCardManageBean.getData().getAlert_message());
                }
            } else {
                // Page 1 replaces boxList and reads the limit, refusal text and confirm template
                // again; later pages only append.
                if (page == 1) {
                    boxList.clear();
                    maxChoiceNum = Integer.parseInt(apsmShopCardManageBean.getData().getChoice_num());
                    choiceReason = apsmShopCardManageBean.getData().getChoice_reason();
                    transferMessage = apsmShopCardManageBean.getData().getConfirm();
                }
                // A non-empty page is appended, picked ids are re-marked, and the list replaces
                // the empty view. An empty later page ends paging in the footer, and an empty page
                // 1 hides the list, bottom bar and area behind the empty view.
                if (apsmShopCardManageBean.getData().getBox_list().size() > 0) {
                    boxList.addAll(apsmShopCardManageBean.getData().getBox_list());
                    restoreSelectionFlags();
                    shopCardAdapter.setNewData(boxList);
                    shopCardAdapter.loadMoreComplete();
                    shop_card_manage_null_ll.setVisibility(View.GONE);
                    shopCardManageList.setVisibility(View.VISIBLE);
                    shopCardManageBottom.setVisibility(View.VISIBLE);
                    shopCardManageArea.setVisibility(View.VISIBLE);
                } else {
                    if (page > 1) {
                        shopCardAdapter.loadMoreEnd();
                    } else {
                        shop_card_manage_null_ll.setVisibility(View.VISIBLE);
                        shopCardManageList.setVisibility(View.GONE);
                        shopCardManageBottom.setVisibility(View.GONE);
                        shopCardManageArea.setVisibility(View.GONE);
                    }
                }
            }

            // buy_card equal to "1" shows the buy button in the empty view; every list response,
            // search included, sets it.
            if (apsmShopCardManageBean.getData().getBuy_card().equals("1")) {
                shop_card_manage_null_btn.setVisibility(View.VISIBLE);
            } else {
                shop_card_manage_null_btn.setVisibility(View.GONE);
            }

        } else if (requestCode.equals(RequestCode.OPERATE_SHOP_CARD)) {
            // Reads data.message for the result dialog; a parse error leaves the message empty but
            // the reset below still runs.
            JSONObject jsonObject = null;
            String mesage = "";
            try {
                jsonObject = new JSONObject(errMsg_or_Json);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                mesage = dataObject.optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // After a transfer the picks are cleared, the button turns grey, search mode ends, and
            // page 1 is reloaded, which replaces boxList and reads the limit again.
            selectedBoxes.clear();
            updateTransferButton();
            isSearching = false;
            page = 1;
            requestBoxList();
            showTipsDialog(mesage);
        }
    }

    @OnClick({R.id.save_money_back_rl, R.id.save_money_right_txt, R.id.shop_card_manage_btn, R.id.shop_card_manage_search_btn, R.id.shop_card_manage_search_close, R.id.shop_card_manage_null_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With picks pending, leaving asks for confirmation first, the same as the hardware
            // back key in onKeyDown.
            case R.id.save_money_back_rl:
                if (selectedBoxes.size() > 0) {
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.save_money_right_txt:
                startActivity(new Intent(this, ApsmShopCardRecordActivity.class));
                break;
            // The transfer button acts only while hasSelection is true.
            case R.id.shop_card_manage_btn:
                if (hasSelection) {
                    showMobileInputDialog();
                }
                break;
            case R.id.shop_card_manage_search_btn:
                if (!TextUtils.isEmpty(shopCardManageSearchEv.getText().toString())) {
                    // isSearching is set before the request so the reply goes to the search
                    // branch.
                    isSearching = true;
                    requestSearchBoxList(shopCardManageSearchEv.getText().toString());
                } else {
                    Toast.makeText(this, "请输入搜索关键词", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.shop_card_manage_search_close:
                // setText("") also fires onTextChanged, which shows boxList again.
                // clearDisabledSelections then unflags status "2" items in both lists before
                // boxList is set again.
                isSearching = false;
                shopCardManageSearchEv.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(shopCardManageSearchEv.getWindowToken(), 0);//强制隐藏键盘
                clearDisabledSelections();
                shopCardAdapter.setNewData(boxList);
                break;
            case R.id.shop_card_manage_null_btn:
                // Opens SmConfirmAnOrderActivity from the empty view.
                startActivity(new Intent(this, SmConfirmAnOrderActivity.class));
                break;
        }
    }

    /**
     * Only status "1" boxes enter or leave selectedBoxes. Because membership is by box_id, a
     * search copy and a list copy of one box count once: present means removed, absent means
     * added. The button is refreshed in every case.
     */
    private void toggleSelection(ApsmShopCardManageBean.DataBean.BoxListBean selectedBox) {
        if (selectedBox.getStatus().equals("1")) {
            if (selectedBoxes.size() > 0) {
                boolean isSelected = isBoxSelected(selectedBox);
                if (!isSelected) {
                    selectedBoxes.add(selectedBox);
                } else {
                    for (int i = 0; i < selectedBoxes.size(); i++) {
                        if (selectedBoxes.get(i).getBox_id().equals(selectedBox.getBox_id())) {
                            selectedBoxes.remove(i);
                        }
                    }
                }
            } else {
                selectedBoxes.add(selectedBox);
            }
        }
        updateTransferButton();
    }

    /**
     * Keeps hasSelection and the button background in step with selectedBoxes; every place that
     * changes the picks calls it afterwards.
     */
    private void updateTransferButton() {
        if (selectedBoxes.size() > 0) {
            hasSelection = true;
            shopCardManageBtn.setBackgroundResource(R.drawable.button_orange_radus);
        } else {
            hasSelection = false;
            shopCardManageBtn.setBackgroundResource(R.drawable.button_orange_faslse_radus);
        }
    }

    /**
     * Linear scan of selectedBoxes by box_id; equality is string equality, not object identity.
     */
    private boolean isBoxSelected(ApsmShopCardManageBean.DataBean.BoxListBean selectedBox) {
        boolean isSelected = false;
        for (int i = 0; i < selectedBoxes.size(); i++) {
            if (selectedBoxes.get(i).getBox_id().equals(selectedBox.getBox_id())) {
                isSelected = true;
            }
        }
        return isSelected;
    }

    /**
     * Only sets flags and never clears them: items freshly parsed from a response carry the flag
     * they were parsed with, and this marks those whose box_id is picked and whose status is "1".
     * It runs after each list load and each tap.
     */
    private void restoreSelectionFlags() {
        for (int i = 0; i < selectedBoxes.size(); i++) {
            for (int j = 0; j < searchBoxList.size(); j++) {
                if (selectedBoxes.get(i).getBox_id().equals(searchBoxList.get(j).getBox_id()) && searchBoxList.get(j).getStatus().equals("1")) {
                    searchBoxList.get(j).setIs_select(true);
                }
            }
            for (int k = 0; k < boxList.size(); k++) {
                if (selectedBoxes.get(i).getBox_id().equals(boxList.get(k).getBox_id()) && boxList.get(k).getStatus().equals("1")) {
                    boxList.get(k).setIs_select(true);
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled. OK toasts on an empty number or a length other than 11, and
     * checks nothing else. Otherwise it builds the id strings and swaps to the confirm dialog,
     * dismissing first because showTransferConfirmDialog overwrites the dialog field.
     */
    private void showMobileInputDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_shop_card_input_mobile, null);
        TextView inputMobileCancel = (TextView) v.findViewById(R.id.dialog_input_mobile_cancel);
        TextView inputMobileOK = (TextView) v.findViewById(R.id.dialog_input_mobile_ok);
        EditText inputMobileEV = (EditText) v.findViewById(R.id.dialog_input_mobile_ev);
        inputMobileCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        inputMobileOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNumber = inputMobileEV.getText().toString();
                if (TextUtils.isEmpty(mobileNumber)) {
                    Toast.makeText(ApsmShopCardManageActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (mobileNumber.length() != 11) {
                    Toast.makeText(ApsmShopCardManageActivity.this, "请检查号码格式", Toast.LENGTH_SHORT).show();
                } else {
                    collectSelectedIds();
                    dialog.dismiss();
                    showTransferConfirmDialog();
                }
            }
        });
        dialog = new Dialog(this, R.style.Loooading_dialog);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if ((dialog != null) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Fills the server template with the total from collectSelectedIds, so "move # cards" with a
     * total of 15 reads "move 15 cards". OK sends the transfer before dismissing, and cancel keeps
     * the picks.
     */
    private void showTransferConfirmDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_shop_card_transfer_sure, null);
        TextView transferMobileOK = (TextView) v.findViewById(R.id.dialog_transfer_card_ok);
        TextView transferMobileCancel = (TextView) v.findViewById(R.id.dialog_transfer_card_cancel);
        TextView dialogTransferNum = (TextView) v.findViewById(R.id.dialog_transfer_num_tv);
        String message = transferMessage.replace("#", "" + totalRemainNum);
        dialogTransferNum.setText(message);
        transferMobileCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        transferMobileOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestTransferBoxes();
                dialog.dismiss();
            }
        });
        dialog = new Dialog(this, R.style.Loooading_dialog);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if ((dialog != null) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Single-button notice, used for an empty search's alert_message and for the transfer result.
     */
    private void showTipsDialog(String message) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_shop_card_tips, null);
        TextView dialogTips = (TextView) v.findViewById(R.id.dialog_shop_card_tips_tv);
        TextView dialogTipsOK = (TextView) v.findViewById(R.id.dialog_shop_card_tips_ok);
        dialogTips.setText(message);
        dialogTipsOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(this, R.style.Loooading_dialog);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if ((dialog != null) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Asked when leaving with picks: OK closes the screen, and cancel stays with the picks kept.
     */
    private void showFinishDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_shop_card_finish, null);
        TextView dialogFinishOK = (TextView) v.findViewById(R.id.dialog_shop_card_finish_ok);
        TextView dialogFinishCancel = (TextView) v.findViewById(R.id.dialog_shop_card_finish_cancel);
        dialogFinishCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogFinishOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog = new Dialog(this, R.style.Loooading_dialog);
        dialog.setContentView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(false);
        if ((dialog != null) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Rebuilds the strings and total from scratch so reopening the dialog does not stack them.
     * With ids 11 and 12, main codes A and B, and remain 2 and 3, it gives "11,12,", "A,B," and 5.
     */
    private void collectSelectedIds() {
        totalRemainNum = 0;
        selectedBoxIds = "";
        selectedMainCodes = "";
        for (int i = 0; i < selectedBoxes.size(); i++) {
            selectedBoxIds = selectedBoxIds + selectedBoxes.get(i).getBox_id() + ",";
            selectedMainCodes = selectedMainCodes + selectedBoxes.get(i).getMain_code() + ",";
            int remain = Integer.parseInt(selectedBoxes.get(i).getRemain_num());
            totalRemainNum = totalRemainNum + remain;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press is handled, the same way as the title back button, and it
        // is consumed; auto-repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (selectedBoxes.size() > 0) {
                showFinishDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the flag of every status "2" item in both lists, so no box of that status shows as
     * picked once search is closed.
     */
    private void clearDisabledSelections() {
        for (int i = 0; i < boxList.size(); i++) {
            if (boxList.get(i).getStatus().equals("2") && boxList.get(i).isIs_select()) {
                boxList.get(i).setIs_select(false);
                shopCardAdapter.notifyDataSetChanged();
            }
        }
        for (int i = 0; i < searchBoxList.size(); i++) {
            if (searchBoxList.get(i).getStatus().equals("2") && searchBoxList.get(i).isIs_select()) {
                searchBoxList.get(i).setIs_select(false);
                shopCardAdapter.notifyDataSetChanged();
            }
        }
    }

}
