/*
 * Renders one row per input field of the selected payment service, showing either a typed entry
 * box or a drop-down style picker according to the field's type codes. Every bound row writes into
 * one shared map, contentValues, and text edits publish that map through EventBusHelper under
 * EventCodes.PAYMENT_ACCOUNT_INPUT. valueList is cleared before each add, so each post carries a
 * list holding that single map. selectedPosition picks which list-box option a picker row shows
 * when the field has no written value.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApsmPaymentAccountSecondAdapter extends BaseSaveMoneyAdapter<ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.InputFieldsBean> {

    /**
     * Serves two roles: the option index read in the picker branch, and the adapter row refreshed
     * by setSelectedPosition. Defaults to 0, the first option.
     */
    private  int selectedPosition=0;

    public ApsmPaymentAccountSecondAdapter() {
        super(AppResources.Layout.apsm_adapter_payment_account_second);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Only the row whose adapter position equals the new value is rebound. Picker rows
        // elsewhere keep the option text they showed until they are next bound.
        notifyItemChanged(selectedPosition);
    }

    /**
     * One map shared by every row, not one per field. Keys are "ContentEdIsShow", "ContentEd" and
     * "AccountNumberEd", so the last row bound or edited overwrites the earlier values.
     */
    private Map<String, String> contentValues=new HashMap<>(16);
    /**
     * Always posted holding at most one element, the contentValues map itself.
     */
    private List<Map<String,String>> valueList=new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.InputFieldsBean item) {
        bindInputField(helper,item);
    }

    protected void bindInputField(final BaseViewHolder helper, final ApsmSelectInstitutionModel.DataBean.ServiceListBean.AttributeBean.InputFieldsBean model) {

        // The row container and the account-number button are registered as child-click targets,
        // so taps on them reach the adapter's item-child click listener instead of being handled
        // here.
        helper.setText(AppResources.Id.ApsmPaymentAccountSecondTypeTv,model.getField_name()).addOnClickListener(AppResources.Id.ApsmPaymentAccountSecondRl).addOnClickListener(AppResources.Id.ApsmPaymentAccountSecondAccountNumberBtnTv);

        //账号长度/

        if(!TextUtils.isEmpty(model.getFiled_max_length())){
            ((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberEd)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(model.getFiled_max_length()))});
        }
      //0文本直填 1下拉框选择

        if(TextUtils.equals("0",model.getFiled_type())){
            // Text-entry branch (type "0"): the address/picker row is hidden. Type "2" then hides
            // the content box and shows the how-to-check row, and any other type does the reverse.
            helper.getView(AppResources.Id.ApsmPaymentAccountSecondAddressRl).setVisibility(View.GONE);
            if(TextUtils.equals("2",model.getType())){
                // Records that the content box is hidden. The else branch records "1" when it is
                // shown.
                contentValues.put("ContentEdIsShow","0");
                helper.getView(AppResources.Id.ApsmPaymentAccountSecondContentEd).setVisibility(View.GONE);
                helper.getView(AppResources.Id.ApsmPaymentAccountSecondHowToCheckAccountNumberRl).setVisibility(View.VISIBLE);
            }else{
                contentValues.put("ContentEdIsShow","1");
                helper.getView(AppResources.Id.ApsmPaymentAccountSecondContentEd).setVisibility(View.VISIBLE);
                // Applies the same optional max-length filter as the account-number box. A
                // non-numeric length makes Integer.parseInt throw while the row is being bound.
                if(!TextUtils.isEmpty(model.getFiled_max_length())){
                    ((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondContentEd)).setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(model.getFiled_max_length()))});
                }
            ((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondContentEd)).setHint(model.getField_description());
                helper.getView(AppResources.Id.ApsmPaymentAccountSecondHowToCheckAccountNumberRl).setVisibility(View.GONE);
            }
           
        }else{
        //是否可选择
            if(TextUtils.equals("1",model.getField_is_hidden())){
                // Both picker sub-branches record "0", because the content box is always hidden in
                // picker mode. Only the arrow differs: INVISIBLE keeps its layout space, whereas
                // GONE would not.
                contentValues.put("ContentEdIsShow","0");
                helper.getView(AppResources.Id.ApsmPaymentAccountSecondRightImageView).setVisibility(View.INVISIBLE);
            }else{
                contentValues.put("ContentEdIsShow","0");
                helper.getView(AppResources.Id.ApsmPaymentAccountSecondRightImageView).setVisibility(View.VISIBLE);
            }
            helper.getView(AppResources.Id.ApsmPaymentAccountSecondAddressRl).setVisibility(View.VISIBLE);
            helper.getView(AppResources.Id.ApsmPaymentAccountSecondContentEd).setVisibility(View.GONE);
            helper.getView(AppResources.Id.ApsmPaymentAccountSecondHowToCheckAccountNumberRl).setVisibility(View.GONE);
            
            // With no written value, the label falls back to the option at selectedPosition. For
            // example, with the default 0 it shows the first option's text. A list shorter than
            // selectedPosition+1 throws IndexOutOfBoundsException.
            if(TextUtils.isEmpty(model.getField_write_value())){
                helper.setText(AppResources.Id.ApsmPaymentAccountSecondContextTv,model.getField_list_box_options().get(selectedPosition).getOption_field());
            }else{
              helper.setText(AppResources.Id.ApsmPaymentAccountSecondContextTv,model.getField_write_value());
            }

        }
        ((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberEd)).setHint(model.getField_description());
        
        // Rows are recycled, so earlier watchers are swapped out instead of stacked. Otherwise
        // typing in a reused box would fire listeners left from every previous binding. The
        // watcher is attached after the hints and filters are set, so binding itself posts
        // nothing.
        replaceTextWatcher((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondContentEd), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the latest content text, then republishes the shared map. Receivers
                // therefore always get every key written so far, not only this change.
                contentValues.put("ContentEd",s.toString());

                if(valueList.size()>0){
                    valueList.clear();
                }

              valueList.add(contentValues);

                EventBusHelper.getInstance().postWithData(EventCodes.PAYMENT_ACCOUNT_INPUT,valueList);
            }
        });
        replaceTextWatcher((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberEd), new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Same publish path as the content box, plus toggling of the clear icon.
               contentValues.put("AccountNumberEd",s.toString());
                if(valueList.size()>0){
                    valueList.clear();
                }
                
              valueList.add(contentValues);

                // The clear icon is shown only while the box has text. INVISIBLE keeps the row's
                // layout stable when it disappears.
                if(!TextUtils.isEmpty(s.toString())){
                    helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberDeleteImageView).setVisibility(View.VISIBLE);

                }else{
                    helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberDeleteImageView).setVisibility(View.INVISIBLE);

                }

                EventBusHelper.getInstance().postWithData(EventCodes.PAYMENT_ACCOUNT_INPUT,valueList);
            }
        });

        // Clearing goes through setText(""), so the watcher above runs. It stores an empty
        // AccountNumberEd, hides the icon and posts the update.
        helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberDeleteImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) helper.getView(AppResources.Id.ApsmPaymentAccountSecondAccountNumberEd)).setText("");
            }
        });
 }

    /**
     * Removes the watcher saved by the previous binding of this EditText, then adds and saves the
     * new one. Because the tag is stored per view, the content box and the account box each keep
     * their own watcher even though both use the same tag key.
     */
    private static void replaceTextWatcher(EditText editText, TextWatcher watcher) {
        Object oldWatcher = editText.getTag(AppResources.Id.ApsmPaymentAccountSecondAccountNumberEd);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editText.addTextChangedListener(watcher);
        // A keyed tag is used, so the view's plain tag stays free for other uses.
        editText.setTag(AppResources.Id.ApsmPaymentAccountSecondAccountNumberEd, watcher);
    }
}
