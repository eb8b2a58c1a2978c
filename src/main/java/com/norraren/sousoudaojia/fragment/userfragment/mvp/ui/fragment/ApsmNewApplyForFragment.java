/*
 * A form for a new card purchase application, filled in from choices the server offers. At start
 * the presenter loads the card types and referrer kinds, and showApplyFor stores them as the lists
 * behind two pop-up pickers. The card kind is chosen on the host's sheet instead: a SHOW_CARD_TYPE
 * event goes out on the shared bus, and the answer comes back through onDataLoaded. submit checks
 * the inputs in a fixed order and sends them as a string map. On success, showApplyResult clears
 * some fields and posts REFRESH_RECORDS so the list of submitted records reloads.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.mine.model.ApsmNewApplyForModel;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.BuyCardPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.ApsmNewApplyForPopupWindowAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.ApsmNewApplyForPopupWindowSecondAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApsmNewApplyForView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购卡申请：新申请. The card type and the kind of referrer are chosen from what the server offers, the
 * card kind (physical or electronic) from the host's sheet (SHOW_CARD_TYPE, answered by CARD_TYPE_SELECTED).
 */
public class ApsmNewApplyForFragment extends BaseFragment implements ApsmNewApplyForView, BaseView {

    @BindView(R.id.apsmBuyCardTypeTv)
    TextView apsmBuyCardTypeTv;
    @BindView(R.id.apsmBuyCardTypeHintTv)
    TextView apsmBuyCardTypeHintTv;
    @BindView(R.id.apsmBuyCardTypeLl)
    LinearLayout apsmBuyCardTypeLl;
    @BindView(R.id.apsmBuyCardPriceEditText)
    EditText apsmBuyCardPriceEditText;
    @BindView(R.id.apsmBuyCardNumberEditText)
    EditText apsmBuyCardNumberEditText;
    @BindView(R.id.apsmBuyCardPersonEditText)
    EditText apsmBuyCardPersonEditText;
    @BindView(R.id.apsmBuyCardPhoneNumberEditText)
    EditText apsmBuyCardPhoneNumberEditText;
    @BindView(R.id.apsmReferrerInfoTv)
    TextView apsmReferrerInfoTv;
    @BindView(R.id.apsmReferrerInfoRl)
    RelativeLayout apsmReferrerInfoRl;
    @BindView(R.id.apsmReferrerCityEditText)
    EditText apsmReferrerCityEditText;
    @BindView(R.id.apsmReferrerNameEditText)
    EditText apsmReferrerNameEditText;
    @BindView(R.id.apsmReferrerPhoneNumberEditText)
    EditText apsmReferrerPhoneNumberEditText;
    @BindView(R.id.apsmReferrerMoreInfoLl)
    LinearLayout apsmReferrerMoreInfoLl;
    @BindView(R.id.apsmBuyCardRemarkEditText)
    EditText apsmBuyCardRemarkEditText;
    @BindView(R.id.apsmBuyCardSubmitTv)
    TextView apsmBuyCardSubmitTv;
    @BindView(R.id.apsmNewAppLyForFragmentBg)
    RelativeLayout apsmNewAppLyForFragmentBg;
    @BindView(R.id.apsmBuyCardTypeRl)
    RelativeLayout apsmBuyCardTypeRl;
    @BindView(R.id.apsmBuyCardSortingTypeRelativeLayout)
    RelativeLayout apsmBuyCardSortingTypeRelativeLayout;
    @BindView(R.id.apsmBuyCardSortingTypeLinearLayout)
    LinearLayout apsmBuyCardSortingTypeLinearLayout;
    @BindView(R.id.apsmBuyCardSortingTypeTextView)
    TextView apsmBuyCardSortingTypeTextView;

    private BuyCardPresenterImpl presenter;
    /**
     * Null until showApplyFor runs; the card type picker stays inert until then.
     */
    private List<ApsmNewApplyForModel.NewApplyData.ApplyOption> cardTypes;
    /**
     * Referrer kinds from the server; the item whose id is "0" hides the extra referrer fields.
     */
    private List<ApsmNewApplyForModel.NewApplyData.ApplyAttachment> referrerTypes;
    /**
     * Empty until a card type is picked, which is what submit checks first.
     */
    private String cardTypeId;
    //推荐人类型，"0" 无推荐人
    private String recomType = "0";
    //卡片类型，1 实体卡，2 电子卡
    private String cardKind = "1";
    /**
     * The picker currently or last shown; the item listeners dismiss this field, so it must be
     * assigned before any item can be tapped.
     */
    private PopupWindow choicePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apsm_new_apply_for;
    }

    @Override
    protected void initViews() {
        // Registered so that onDataLoaded receives the CARD_TYPE_SELECTED answer; the matching
        // unregister is in onDestroy.
        EventBusHelper.getInstance().register(this);
        // These labels match the initial cardKind "1" and recomType "0", so the screen and the
        // submitted values agree before any choice is made.
        apsmBuyCardSortingTypeTextView.setText("实体卡");
        apsmReferrerInfoTv.setText("无推荐人");
        presenter = new BuyCardPresenterImpl(getActivity(), this);
        presenter.loadCardTypes();
    }

    @OnClick({R.id.apsmBuyCardTypeLl, R.id.apsmReferrerInfoRl, R.id.apsmBuyCardSubmitTv, R.id.apsmBuyCardSortingTypeLinearLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsmBuyCardTypeLl:
                // Taps before the lists arrive, or when the server offers none, do nothing.
                if (cardTypes != null && cardTypes.size() > 0) {
                    final ApsmNewApplyForPopupWindowAdapter adapter = new ApsmNewApplyForPopupWindowAdapter();
                    adapter.setNewData(cardTypes);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                            // The adapter was given this same list, so the position indexes it
                            // directly.
                            selectCardType(cardTypes.get(position));
                            choicePopup.dismiss();
                        }
                    });
                    showChoices(adapter);
                }
                break;
            case R.id.apsmReferrerInfoRl:
                if (referrerTypes != null && referrerTypes.size() > 0) {
                    ApsmNewApplyForPopupWindowSecondAdapter adapter = new ApsmNewApplyForPopupWindowSecondAdapter();
                    adapter.setNewData(referrerTypes);
                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter a, View v, int position) {
                            // Only the id is kept for submission; the label shown is the item's
                            // file name.
                            recomType = referrerTypes.get(position).getId();
                            apsmReferrerInfoTv.setText(referrerTypes.get(position).getFileName());
                            // Choosing the "0" kind hides the city, name and mobile inputs, and
                            // submit then leaves them out of the request.
                            apsmReferrerMoreInfoLl.setVisibility("0".equals(recomType) ? View.GONE : View.VISIBLE);
                            choicePopup.dismiss();
                        }
                    });
                    showChoices(adapter);
                }
                break;
            case R.id.apsmBuyCardSortingTypeLinearLayout:
                //弹出卡片类型选择
                EventBusHelper.getInstance().post(EventCodes.SHOW_CARD_TYPE);
                break;
            case R.id.apsmBuyCardSubmitTv:
                submit();
                break;
        }
    }

    private void selectCardType(ApsmNewApplyForModel.NewApplyData.ApplyOption option) {
        cardTypeId = option.getId();
        apsmBuyCardTypeTv.setText(option.getName());
        apsmBuyCardTypeHintTv.setVisibility(View.GONE);
    }

    /**
     * Builds a new full-screen pop-up each time it is called, shows the dim layer behind it and
     * hides that layer again on any dismissal: an item, "取消" or an outside touch.
     */
    private void showChoices(RecyclerView.Adapter adapter) {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.app_select_card_type_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.appPopupWindowRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        ((TextView) view.findViewById(R.id.appCancelTv)).setText("取消");
        // Focusable, so the pop-up takes key input, including back, while it is open.
        choicePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        choicePopup.setBackgroundDrawable(new BitmapDrawable());
        choicePopup.setOutsideTouchable(true);
        view.findViewById(R.id.appCancelRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choicePopup.dismiss();
            }
        });
        choicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                apsmNewAppLyForFragmentBg.setVisibility(View.GONE);
            }
        });
        apsmNewAppLyForFragmentBg.setVisibility(View.VISIBLE);
        // NO_GRAVITY with offset 0,0 places the MATCH_PARENT pop-up over the whole window of the
        // anchor view.
        choicePopup.showAtLocation(apsmNewAppLyForFragmentBg, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 提交申请：card type, price, number, buyer and an 11-digit mobile are asked for, and the referrer's
     * details unless there is none.
     */
    private void submit() {
        String price = apsmBuyCardPriceEditText.getText().toString().trim();
        String number = apsmBuyCardNumberEditText.getText().toString().trim();
        String person = apsmBuyCardPersonEditText.getText().toString().trim();
        String mobile = apsmBuyCardPhoneNumberEditText.getText().toString().trim();
        // The checks stop at the first failure with one toast, in this order: type, then price and
        // number, then buyer and mobile.
        if (TextUtils.isEmpty(cardTypeId)) {
            Toast.makeText(getActivity(), "请选择购卡类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(number)) {
            Toast.makeText(getActivity(), "请输入单价和数量", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the length is checked: "1380013800" (10 characters) is rejected, but any 11
        // characters pass.
        if (TextUtils.isEmpty(person) || mobile.length() != 11) {
            Toast.makeText(getActivity(), "请输入购卡人和11位手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("card_price", price);
        param.put("card_num", number);
        param.put("card_user_name", person);
        param.put("card_user_mobile", mobile);
        param.put("card_type", cardTypeId);
        // The remark may be empty and is always sent.
        param.put("remarks", apsmBuyCardRemarkEditText.getText().toString().trim());
        param.put("recom_type", recomType);
        // Referrer inputs are sent without checks, and may be empty, whenever a kind other than
        // "0" is chosen.
        if (!"0".equals(recomType)) {
            param.put("recom_city", apsmReferrerCityEditText.getText().toString().trim());
            param.put("recom_name", apsmReferrerNameEditText.getText().toString().trim());
            param.put("recom_mobile", apsmReferrerPhoneNumberEditText.getText().toString().trim());
        }
        // Maps the host's kind to the server flag: cardKind "2" sends "1", and any other value
        // sends "0".
        param.put("is_electron_card", "2".equals(cardKind) ? "1" : "0");
        presenter.submitPurchase(param);
    }

    @Override
    public void showApplyFor(ApsmNewApplyForModel model) {
        // A reply with no data keeps any lists already loaded.
        if (model.getData() == null) {
            return;
        }
        cardTypes = model.getData().getCard_type();
        referrerTypes = model.getData().getRecom_type();
    }

    @Override
    public void showApplyResult(String message, String recordId) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        // A non-empty record id is taken as success; only price, number and remark are cleared, so
        // the buyer, the mobile and the chosen type and referrer stay for the next application.
        if (!TextUtils.isEmpty(recordId)) {
            apsmBuyCardPriceEditText.setText("");
            apsmBuyCardNumberEditText.setText("");
            apsmBuyCardRemarkEditText.setText("");
            //刷新已提交列表
            EventBusHelper.getInstance().post(EventCodes.REFRESH_RECORDS);
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from BaseFragment; show and hide are driven by the presenter through
        // BaseView.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void onStatusChanged(int code) {
    }

    @Override
    public void onDataLoaded(int code, List<Map<String, String>> data) {
        // Other event codes on the bus are ignored here.
        if (EventCodes.CARD_TYPE_SELECTED == code) {
            // Reads only the first map's "cardType"; for example "2" shows 电子卡 and later sends
            // is_electron_card "1", while any other value shows 实体卡.
            cardKind = data.get(0).get("cardType");
            apsmBuyCardSortingTypeTextView.setText("2".equals(cardKind) ? "电子卡" : "实体卡");
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this fragment after its views are gone.
        EventBusHelper.getInstance().unregister(this);
    }
}
