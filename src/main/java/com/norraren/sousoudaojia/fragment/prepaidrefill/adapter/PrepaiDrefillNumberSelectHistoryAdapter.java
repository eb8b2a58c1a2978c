/*
 * Binds top-up history rows, each showing a number grouped 3-4-4 and its detail text.
 * bindHistoryItem labels the row as the user's own number if it equals the stored user phone.
 * Otherwise it uses the matching contact name from the list given to setPhoneList, or "unknown".
 * Comparisons use the raw title, while the contact numbers are compared with their spaces removed.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHistoryBean;

import java.util.ArrayList;
import java.util.HashMap;

public class PrepaiDrefillNumberSelectHistoryAdapter extends BaseSaveMoneyAdapter {
    private AppPrefs userInfo = AppPrefs.getInstance(mContext);
    /**
     * Contact entries keyed by "phoneNum" and "peopleName"; null until setPhoneList is called, and
     * then every row shows "unknown" unless it is the user's own number.
     */
    private ArrayList<HashMap<String,String>> phoneList;

    public PrepaiDrefillNumberSelectHistoryAdapter() {
        super(R.layout.adapter_prepaidrefill_numberselect_histroy_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHistoryItem(helper, (PrepaiDrefillHistoryBean.HistoryItem) item);
    }

    protected void bindHistoryItem( BaseViewHolder helper, PrepaiDrefillHistoryBean.HistoryItem item){
        helper
                .setText(R.id.prepaidrefill_numberselect_histroy_number_tx,formatPhoneNumber(item.getTitle()))
                .setText(R.id.prepaidrefill_numberselect_histroy_address_tx,item.getDetail()).addOnClickListener(R.id.adapter_prepaidrefill_numberselect_item_main);

        // Contacts are scanned in order and the first match wins via return. Each non-match writes
        // "unknown", and a later match overwrites it. For example, with contacts [A: 139..., B:
        // 138...] a title of 138... shows "unknown" briefly and ends as "B".
        if (TextUtils.equals(userInfo.getUserPhone(),item.getTitle())){
            helper.setText(R.id.prepaidrefill_numberselect_histroy_name_tx,"默认号码 ");
        }else {
            if (phoneList!= null&&phoneList.size() >0){
                for (int i = 0; i < phoneList.size(); i++) {
                   if (TextUtils.equals(phoneList.get(i).get("phoneNum").replaceAll(" ",""),item.getTitle())){
                       helper.setText(R.id.prepaidrefill_numberselect_histroy_name_tx,phoneList.get(i).get("peopleName")+ " ");
                       return;
                   }else {
                       helper.setText(R.id.prepaidrefill_numberselect_histroy_name_tx,"未知 ");
                   }
                }
            }else {
                helper.setText(R.id.prepaidrefill_numberselect_histroy_name_tx,"未知 ");
            }
        }
    }

    /**
     * Same 3-4-4 grouping as elsewhere: a title of fewer than 11 characters after stripping spaces
     * makes substring throw.
     */
    private String formatPhoneNumber(String phoneNumber){
        StringBuffer buffer = new StringBuffer();
       buffer.append(phoneNumber.replaceAll(" ","").substring(0,3)+" ");
       buffer.append(phoneNumber.replaceAll(" ","").substring(3, 7)+" ");
       buffer.append(phoneNumber.replaceAll(" ","").substring(7, 11));
       return buffer.toString();
    }


    /**
     * Only stores the reference; rows already on screen keep their labels until they are bound
     * again.
     */
    public void setPhoneList(ArrayList<HashMap<String, String>> phoneList) {
        this.phoneList = phoneList;
    }
}
