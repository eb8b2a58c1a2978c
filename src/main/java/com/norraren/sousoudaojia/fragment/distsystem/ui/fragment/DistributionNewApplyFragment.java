/*
 * Runs a form that collects an application: group name, contact name, mobile, an optional price, a
 * type picked through the host DistributionSystemActivity, up to five contract and five payment
 * images, and two optional single photos. Each picture request first records its target in
 * uploadSlot and asks the host activity to check permissions and show a picker. uploadImage posts
 * a chosen file path with that slot as its type, and onRequestSuccess reads uploadSlot again to
 * decide where the returned id goes, so the slot must stay unchanged while an upload is pending.
 * Every edit, upload, delete or type change calls updateSubmitState, which attaches the submit
 * click listener only when all required values are present. A successful submit opens the details
 * screen and clears the form.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.distsystem.model.DIstributionSystemBean;
import com.norraren.sousoudaojia.fragment.distsystem.model.DistributionUploadModel;
import com.norraren.sousoudaojia.fragment.distsystem.ui.activity.DistributionSystemActivity;
import com.norraren.sousoudaojia.fragment.distsystem.ui.adapter.PicUploadAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.PicViewerActivity;
import com.norraren.sousoudaojia.util.image.RoundedCornersTransform;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.DistributionDetailsActivity;
import com.norraren.sousoudaojia.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the grids' add-picture listener, as the click listener for its own views, and as the
 * callback passed to each HttpRequest2, so every request result arrives in onRequestSuccess or
 * onRequestFailed.
 */
public class DistributionNewApplyFragment extends BaseLazyFragment implements PicUploadAdapter.OnAddPicListener {

    @BindView(R.id.new_apsm_apply_select_type_tv)
    TextView newApsmApplySelectTypeTv;
    @BindView(R.id.new_apsm_apply_select_type_rl)
    RelativeLayout newApsmApplySelectTypeRl;
    @BindView(R.id.new_apsm_apply_group_name_ev)
    EditText newApsmApplyGroupNameEv;
    @BindView(R.id.new_apsm_apply_man_name_ev)
    EditText newApsmApplyManNameEv;
    @BindView(R.id.new_apsm_apply_mobile_ev)
    EditText newApsmApplyMobileEv;
    @BindView(R.id.new_apsm_apply_price_ev)
    EditText newApsmApplyPriceEv;
    @BindView(R.id.new_apsm_apply_price_rl)
    RelativeLayout newApsmApplyPriceRl;
    @BindView(R.id.new_apsm_apply_contract_gv)
    MyGridView new_apsm_apply_contract_gv;
    @BindView(R.id.new_apsm_apply_pay_vou_gv)
    MyGridView new_apsm_apply_pay_vou_gv;
    @BindView(R.id.new_apsm_apply_card_up_iv)
    ImageView newApsmApplyCardUpIv;
    @BindView(R.id.new_apsm_apply_card_up_del_iv)
    ImageView newApsmApplyCardUpDelIv;
    @BindView(R.id.apsm_apply_card_up_ll)
    LinearLayout apsmApplyCardUpLl;
    @BindView(R.id.new_apsm_apply_card_down_iv)
    ImageView newApsmApplyCardDownIv;
    @BindView(R.id.new_apsm_apply_card_down_del_iv)
    ImageView newApsmApplyCardDownDelIv;
    @BindView(R.id.apsm_apply_card_down_ll)
    LinearLayout apsmApplyCardDownLl;
    @BindView(R.id.new_apsm_apply_submit_tv)
    TextView newApsmApplySubmitTv;
    /**
     * Cached copies of the text fields, kept current by the text watchers, and the upload id and
     * URL of each single photo; an empty id means that photo is not uploaded yet.
     */
    private String groupName, manName, mobile, price, cardUpId, cardUpUrl, cardDownId, cardDownUrl;
    PicUploadAdapter contractAdapter, payVoucherAdapter;
    //1 合同 2 付款凭证 3 门脸照 4 背面照
    int uploadSlot = 1;
    InputMethodManager inputMethodManager;
    /**
     * Set by applySelectedType. When priceRequired or facadeRequired equals "1", the price or the
     * two single photos become required and are sent; any other value, including the initial "",
     * leaves them out.
     */
    private String typeId = "", typeName = "", priceRequired = "", facadeRequired = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_distribute_apply;
    }

    /**
     * Returns true if any of the group name, contact name or mobile fields holds text; the price,
     * type and images are not checked.
     */
    public boolean hasInput() {
        if (!TextUtils.isEmpty(newApsmApplyGroupNameEv.getText().toString()) || !TextUtils.isEmpty(newApsmApplyManNameEv.getText().toString()) || !TextUtils.isEmpty(newApsmApplyMobileEv.getText().toString())) {
            return true;
        }
        return false;
    }

    @Override
    protected void initViews() {
        // The loading dialog cannot be dismissed by the user, so it only closes in onRequestFailed
        // or onRequestSuccess.
        loadingDialog.setCancelable(false);
        newApsmApplyPriceEv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Limits the price to two integer digits and at most two decimals; see setPriceFilter.
        setPriceFilter(newApsmApplyPriceEv);
        new_apsm_apply_contract_gv.setFocusable(false);
        new_apsm_apply_pay_vou_gv.setFocusable(false);
    }

    @Override
    protected void initData() {
        // Cached so the keyboard can be hidden before the type popup or the picture picker opens.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);

        // Both lists start with one entry that has no upload id. joinImageIds and the upload
        // handler treat such a trailing entry as the placeholder and keep it at the end while a
        // list holds fewer than five entries.
        DistributionUploadModel.UploadResult addItem = new DistributionUploadModel.UploadResult();
        contractImages.add(addItem);
        payVoucherImages.add(addItem);

        // The third argument, 1 or 2, matches the uploadSlot values for contracts and payment
        // vouchers.
        contractAdapter = new PicUploadAdapter(getActivity(), contractImages, 1);
        contractAdapter.setOnAddPicListener(this);
        new_apsm_apply_contract_gv.setAdapter(contractAdapter);
        payVoucherAdapter = new PicUploadAdapter(getActivity(), payVoucherImages, 2);
        payVoucherAdapter.setOnAddPicListener(this);
        new_apsm_apply_pay_vou_gv.setAdapter(payVoucherAdapter);
    }

    /**
     * Sends the cached field values and the comma-joined image ids. The price is added only when
     * priceRequired is "1", and the two photo ids only when facadeRequired is "1"; the dialog
     * shown here is closed by the request callbacks.
     */
    private void submitApply() {
        loadingDialog.show();
        HttpRequest2 http = new HttpRequest2("https://www.service-platform.example/Sougroup/Business/apply_business", this, RequestCode.APPLY_BUSINESS, getActivity());
        http.setParam1("type_id", typeId);
        http.setParam2("enterprise_name", groupName);
        http.setParam3("enterpriseer_name", manName);
        http.setParam4("enterpriseer_mobile", mobile);
        http.setParam5("contract_img_id", joinImageIds(contractImages));
        http.setParam6("pay_img_id", joinImageIds(payVoucherImages));
        if (priceRequired.equals("1")) {
            http.setParam7("unit_price", price);
        }
        if (facadeRequired.equals("1")) {
            http.setParam8("facade_img_id", cardUpId);
            http.setParam9("back_img_id", cardDownId);
        }
        http.execute();
    }

    @Override
    protected void initListeners() {
        // The submit button is not wired here; updateSubmitState attaches or removes its listener.
        newApsmApplySelectTypeRl.setOnClickListener(this);
        newApsmApplyCardUpIv.setOnClickListener(this);
        newApsmApplyCardUpDelIv.setOnClickListener(this);
        newApsmApplyCardDownIv.setOnClickListener(this);
        newApsmApplyCardDownDelIv.setOnClickListener(this);

        // Each watcher copies the current text into its cached field and rechecks whether submit
        // may be enabled; the setText("") calls in resetForm also pass through these watchers.
        newApsmApplyGroupNameEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                groupName = newApsmApplyGroupNameEv.getText().toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newApsmApplyManNameEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                manName = newApsmApplyManNameEv.getText().toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newApsmApplyMobileEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mobile = newApsmApplyMobileEv.getText().toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        newApsmApplyPriceEv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                price = newApsmApplyPriceEv.getText().toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_apsm_apply_select_type_rl:
                // Hides the keyboard before the host activity shows the type popup.
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                ((DistributionSystemActivity) getActivity()).showApplyTypePopup();
                break;
            case R.id.new_apsm_apply_card_up_iv://门脸照
                // With no uploaded id, a tap starts a new pick for slot 3. Once a photo exists, a
                // tap opens it in the viewer instead, so the delete icon must be used before a
                // different photo can be picked.
                if (TextUtils.isEmpty(cardUpId)) {
                    uploadSlot = 3;
                    ((DistributionSystemActivity) getActivity()).checkPermissionsAndShowPicPopup();
                } else {
                    //预览
                    List<String> pics = new ArrayList<>();
                    pics.clear();
                    pics.add(cardUpUrl);
                    // The viewer receives a one-element list and the start position as the string
                    // "0".
                    Intent intent = new Intent(getActivity(), PicViewerActivity.class);
                    intent.putExtra("list", (ArrayList<String>) pics);
                    intent.putExtra("position", "0");
                    startActivity(intent);
                }
                break;
            case R.id.new_apsm_apply_card_down_iv:
                // Same flow as the front photo, using slot 4 and the back photo's id and URL.
                if (TextUtils.isEmpty(cardDownId)) {
                    uploadSlot = 4;
                    ((DistributionSystemActivity) getActivity()).checkPermissionsAndShowPicPopup();
                } else {
                    //预览
                    List<String> pics = new ArrayList<>();
                    pics.clear();
                    pics.add(cardDownUrl);
                    Intent intent = new Intent(getActivity(), PicViewerActivity.class);
                    intent.putExtra("list", (ArrayList<String>) pics);
                    intent.putExtra("position", "0");
                    startActivity(intent);
                }
                break;
            case R.id.new_apsm_apply_card_up_del_iv:
                // Clearing the id makes the facade check fail again, so the submit state is
                // checked again here.
                cardUpId = "";
                cardUpUrl = "";
                // Loads an empty model into the view to replace the shown photo.
                Glide.with(getActivity()).load("").into(newApsmApplyCardUpIv);
                newApsmApplyCardUpDelIv.setVisibility(View.GONE);
                updateSubmitState();
                break;
            case R.id.new_apsm_apply_card_down_del_iv:
                cardDownId = "";
                cardDownUrl = "";
                Glide.with(getActivity()).load("").into(newApsmApplyCardDownIv);
                newApsmApplyCardDownDelIv.setVisibility(View.GONE);
                updateSubmitState();
                break;
            case R.id.new_apsm_apply_submit_tv:
                // Submit is only reachable once updateSubmitState has found every required value.
                // This adds a length check: a mobile number shorter than 11 characters shows a
                // toast and sends nothing, while longer input passes.
                if (newApsmApplyMobileEv.getText().toString().length() < 11) {
                    Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    submitApply();
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String failedMsg, RequestCode requestCode) {
        // A failed upload or submit only closes the dialog; lists, slot and form stay as they
        // were, so the user can retry.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(String resultContent, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.UPLOAD_APPLY_IMAGE)) {
            DistributionUploadModel uploadModel = new Gson().fromJson(resultContent, DistributionUploadModel.class);
            // uploadSlot still holds the slot set when the pick began. For a grid, the trailing
            // placeholder is swapped for the new result, and a placeholder is added back only
            // below five entries: with four images plus a placeholder, removing it leaves 4,
            // adding gives 5, so no placeholder is added and the grid is full.
            if (uploadSlot == 1) {
                contractImages.remove(contractImages.size() - 1);
                contractImages.add(uploadModel.getData());
                if (contractImages.size() < 5) {
                    contractImages.add(new DistributionUploadModel.UploadResult());
                }
                contractAdapter.notifyDataSetChanged();
            } else if (uploadSlot == 2) {
                payVoucherImages.remove(payVoucherImages.size() - 1);
                payVoucherImages.add(uploadModel.getData());
                if (payVoucherImages.size() < 5) {
                    payVoucherImages.add(new DistributionUploadModel.UploadResult());
                }
                payVoucherAdapter.notifyDataSetChanged();
            } else if (uploadSlot == 3) {//门脸照
                // For a single photo, the id and URL are stored, and the delete icon is shown only
                // when a URL came back.
                cardUpId = uploadModel.getData().getUploadId();
                cardUpUrl = uploadModel.getData().getFileUrl();
                Glide.with(getActivity()).load(cardUpUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(getActivity()))).into(newApsmApplyCardUpIv);
                if (!TextUtils.isEmpty(cardUpUrl)) {
                    newApsmApplyCardUpDelIv.setVisibility(View.VISIBLE);
                }
            } else if (uploadSlot == 4) {
                cardDownId = uploadModel.getData().getUploadId();
                cardDownUrl = uploadModel.getData().getFileUrl();
                Glide.with(getActivity()).load(cardDownUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(getActivity()))).into(newApsmApplyCardDownIv);
                if (!TextUtils.isEmpty(cardDownUrl)) {
                    newApsmApplyCardDownDelIv.setVisibility(View.VISIBLE);
                }
            }
            // The new id may complete the required set, so the submit state is checked again.
            updateSubmitState();
        } else if (requestCode.equals(RequestCode.APPLY_BUSINESS)) {
            try {
                // The reply's data object supplies the message shown and the id handed to the
                // details screen. A JSONException is only logged, and the form stays filled.
                JSONObject jsonObject = new JSONObject(resultContent).getJSONObject("data");
                String msg = jsonObject.optString("message");
                String id = jsonObject.optString("id");
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), DistributionDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                resetForm();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the chosen type item and its photo flag, and fills typeId, typeName and priceRequired
     * from the item's title, subtitle and amount. It then shows or hides the price row and the two
     * photo rows for the "1" flags, and checks the submit state again, since the required set may
     * have changed.
     */
    public void applySelectedType(DIstributionSystemBean.SystemInfo.SystemItem data, String requiredImage) {
        this.facadeRequired = requiredImage;
        typeId = data.getTitle();
        typeName = data.getSubtitle();
        priceRequired = data.getAmount();
        newApsmApplySelectTypeTv.setText(typeName);
        newApsmApplySelectTypeTv.setTextColor(Color.parseColor("#333333"));
        if (priceRequired.equals("1")) {
            newApsmApplyPriceRl.setVisibility(View.VISIBLE);
        } else {
            newApsmApplyPriceRl.setVisibility(View.GONE);
        }
        if (facadeRequired.equals("1")) {
            apsmApplyCardUpLl.setVisibility(View.VISIBLE);
            apsmApplyCardDownLl.setVisibility(View.VISIBLE);
        } else {
            apsmApplyCardUpLl.setVisibility(View.GONE);
            apsmApplyCardDownLl.setVisibility(View.GONE);
        }
        updateSubmitState();
    }

    @Override
    public void onAddPic(int type) {
        if (null != inputMethodManager) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        uploadSlot = type;
        ((DistributionSystemActivity) getActivity()).checkPermissionsAndShowPicPopup();
    }

    /**
     * Posts the file at path with the current uploadSlot as its type; the reply is routed by
     * uploadSlot, so it must not change until the reply arrives.
     */
    public void uploadImage(String path) {
        loadingDialog.show();
        HttpRequest2 http = new HttpRequest2("https://www.service-platform.example/Sougroup/Business/upload_apply_image", this, RequestCode.UPLOAD_APPLY_IMAGE, getActivity());
        http.setFile1("file_image", path);
        http.setParam1("type", uploadSlot + "");
        http.execute();
    }

    /**
     * Image results for the two grids, handed to their adapters, which are refreshed with
     * notifyDataSetChanged after each change. A trailing entry without an upload id is the
     * placeholder, and at most five entries are kept.
     */
    List<DistributionUploadModel.UploadResult> contractImages = new ArrayList<>();
    List<DistributionUploadModel.UploadResult> payVoucherImages = new ArrayList<>();

    /**
     * Enabled means the orange background and this fragment as click listener; otherwise the gray
     * background and no listener, so taps do nothing. It requires group name, contact name,
     * mobile, at least one contract and one payment image id, the price when priceRequired is "1",
     * and both photo ids when facadeRequired is "1". Each joinImageIds call here also rebuilds
     * that list's placeholder.
     */
    public void updateSubmitState() {
        if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(manName) && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(joinImageIds(contractImages)) && !TextUtils.isEmpty(joinImageIds(payVoucherImages)) && (priceRequired.equals("1") ? !TextUtils.isEmpty(price) : true) && (facadeRequired.equals("1") ? !TextUtils.isEmpty(cardUpId) : true) && (facadeRequired.equals("1") ? !TextUtils.isEmpty(cardDownId) : true)) {
            newApsmApplySubmitTv.setBackgroundResource(R.drawable.new_apsm_apply_btn_orange_shape);
            newApsmApplySubmitTv.setOnClickListener(this);
        } else {
            newApsmApplySubmitTv.setBackgroundResource(R.drawable.new_apsm_apply_btn_gray_shape);
            newApsmApplySubmitTv.setOnClickListener(null);
        }
    }

    //去掉末尾的添加占位项后用逗号拼接图片id，再补回占位项
    private String joinImageIds(List<DistributionUploadModel.UploadResult> data) {
        // Modifies the list passed in. For [A, B, placeholder], the placeholder is removed, the
        // loop builds "A,B,", and the last comma is cut to give "A,B"; size 2 is below five, so a
        // new placeholder is appended. A list holding only the placeholder yields "" and gets a
        // fresh placeholder, and a full list of five ids is left unchanged.
        if (data.size() >= 1 && TextUtils.isEmpty(data.get(data.size() - 1).getUploadId())) {
            data.remove(data.size() - 1);
        }
        String str = "";

        for (int i = 0; i < data.size(); i++) {
            str += data.get(i).getUploadId() + ",";
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        if (data.size() < 5) {
            data.add(new DistributionUploadModel.UploadResult());
        }
        return str;
    }

    /**
     * Clearing the text fields fires the watchers, which empty the cached values, so the final
     * updateSubmitState disables submit. Each grid goes back to a single placeholder, and typeId,
     * typeName and priceRequired are cleared.
     */
    private void resetForm() {
        newApsmApplySelectTypeTv.setText("请选择");
        newApsmApplySelectTypeTv.setTextColor(Color.parseColor("#AAAAAA"));
        newApsmApplyPriceRl.setVisibility(View.GONE);
        newApsmApplyGroupNameEv.setText("");
        newApsmApplyManNameEv.setText("");
        newApsmApplyMobileEv.setText("");
        newApsmApplyPriceEv.setText("");
        contractImages.clear();
        contractImages.add(new DistributionUploadModel.UploadResult());
        contractAdapter.notifyDataSetChanged();
        payVoucherImages.clear();
        payVoucherImages.add(new DistributionUploadModel.UploadResult());
        payVoucherAdapter.notifyDataSetChanged();

        typeId = "";
        typeName = "";
        priceRequired = "";
        updateSubmitState();
    }

    /**
     * Replaces the EditText's filters with one that shapes decimal input. Returning null accepts
     * the insert, returning "" rejects it, and any other string is inserted in its place.
     */
    public static void setPriceFilter(final EditText editText) {
        InputFilter[] filters = {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A point typed into an empty field becomes "0.".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // When the text is "0", only a point may follow: "0" then "5" is rejected, while
                // "0" then "." gives "0.".
                if (dest.toString().indexOf("0") == 0) {
                    if (!source.equals(".") && dest.length() == 1) {
                        return "";
                    }
                }
                // Once a point is present, input stops at five characters, as in "12.34", or once
                // two decimals exist: for "1.25" the tail ".25" has length 3.
                if (dest.toString().contains(".")) {
                    if (dest.length() == 5) {
                        return "";
                    }
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                } else {
                    // Without a point, a third character is only accepted if it is the point: "12"
                    // plus "3" is rejected, while "12" plus "." gives "12.".
                    if (dest.length() == 2) {
                        if (source.equals(".")) {
                            return ".";
                        } else {
                            return "";
                        }
                    }
                }
                return null;
            }
        }};
        editText.setFilters(filters);
    }
}
