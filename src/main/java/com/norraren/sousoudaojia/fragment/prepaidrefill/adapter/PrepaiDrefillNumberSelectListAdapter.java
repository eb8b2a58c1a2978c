/*
 * Binds contact search results, each a map of "phoneNum" and "peopleName". The number is shown
 * grouped, with the first match of the search keyword drawn in orange. The row is labelled as the
 * user's own number or with the contact name. Each row starts its own lookup of the number's
 * carrier region through a presenter whose callbacks forward back into this adapter. A TextView
 * tag holding the requested digits lets a recycled row ignore an answer meant for a number it no
 * longer shows. The fields phoneNumber, peopleName and holder are rewritten on every bind, so they
 * always reflect the most recently bound row.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.impl.PrepaidRefillHistoryPresenterImpl;
import com.norraren.sousoudaojia.fragment.prepaidrefill.view.PrepaidRefillHistoryView;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHistoryBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;

import java.util.HashMap;

/**
 * 类功能:查询号码适配器
 **/
public class PrepaiDrefillNumberSelectListAdapter extends BaseSaveMoneyAdapter implements PrepaidRefillHistoryView{
    /**
     * Source of the user's own phone, used to label their row as the default number.
     */
    private AppPrefs userInfo = AppPrefs.getInstance(mContext);
    /**
     * Replaced by a new presenter for each lookup, so only the newest one is referenced from here.
     */
    private PrepaidRefillHistoryPresenterImpl addressQuery;
    private BaseViewHolder holder;
    /**
     * Spaced form of the number in the last bound row. bindAddress also reads it, so when a
     * callback arrives it holds whichever row was bound most recently.
     */
    private String phoneNumber;
    private String peopleName;
    private String keyword;

    /**
     * Must be non-null before rows are bound, since String.contains rejects null. Setting it does
     * not refresh rows already shown.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public PrepaiDrefillNumberSelectListAdapter() {
        super(R.layout.adapter_prepaidrefill_numberselect_histroy_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Unchecked cast: every item must be a HashMap of String to String.
        bindNumberItem(helper, (HashMap<String, String>) item);
    }

    /**
     * Each map needs "phoneNum" (11 digits are grouped 3-4-4, shorter ones shown as they are), plus
     * "peopleName".
     */
    protected void bindNumberItem(BaseViewHolder helper , HashMap<String,String> numberMap){
        holder = helper;
        helper.addOnClickListener(R.id.adapter_prepaidrefill_numberselect_item_main);
        this.phoneNumber = formatPhoneNumber(numberMap.get("phoneNum"));
        peopleName = numberMap.get("peopleName");

        // The user's phone is compared with the digits only, because phoneNumber holds the spaced
        // form.
        if (TextUtils.equals(userInfo.getUserPhone(),this.phoneNumber.replaceAll(" ",""))){
            helper.setText(R.id.prepaidrefill_numberselect_histroy_name_tx,"默认号码 ");
        }else {
            helper.setText(R.id.prepaidrefill_numberselect_histroy_name_tx,peopleName+" ");
        }

        // 号码与控件记录的不同时才重新查询归属地
        TextView addressTv = helper.getView(R.id.prepaidrefill_numberselect_histroy_address_tx);
        // The tag holds the digits last requested for this view. If a row is rebound with the same
        // number, no new request is made and the address it already shows is kept. If a recycled
        // row moves from 13800138000 to 13900139000, the tag differs, so the old address is
        // blanked, the tag is updated and a new lookup starts.
        if (!TextUtils.equals((CharSequence) addressTv.getTag(),this.phoneNumber.replaceAll(" ",""))){
            helper.setText(R.id.prepaidrefill_numberselect_histroy_address_tx,"");
            addressTv.setTag(this.phoneNumber.replaceAll(" ",""));
            // Captured per request so that the callback can compare against the number it asked
            // for rather than the shared field.
            final String requestedNumber = this.phoneNumber.replaceAll(" ","");
            addressQuery = new PrepaidRefillHistoryPresenterImpl(mContext,new PrepaidRefillHistoryView() {
                @Override
                public void showHistory(PrepaiDrefillHistoryBean historyBean) {
                    PrepaiDrefillNumberSelectListAdapter.this.showHistory(historyBean);
                }

                @Override
                public void bindAddress(PrepaiDrefillMobileAddressBean output, BaseViewHolder viewHolder) {
                    // 控件已改为显示其他号码时丢弃该结果
                    TextView tv = viewHolder.getView(R.id.prepaidrefill_numberselect_histroy_address_tx);
                    // If the row was rebound to another number before the answer came back, the
                    // tag no longer matches and the result is discarded.
                    if (TextUtils.equals((CharSequence) tv.getTag(), requestedNumber)) {
                        PrepaiDrefillNumberSelectListAdapter.this.bindAddress(output, viewHolder);
                    }
                }

                @Override
                public void showLoading() {
                    PrepaiDrefillNumberSelectListAdapter.this.showLoading();
                }

                @Override
                public void onHistoryCleared() {
                    PrepaiDrefillNumberSelectListAdapter.this.onHistoryCleared();
                }

                @Override
                public void hideLoading() {
                    PrepaiDrefillNumberSelectListAdapter.this.hideLoading();
                }
            });
            // The presenter gets the spaced number and this row's holder, and that holder is the
            // one the tag check above inspects.
            addressQuery.loadPhoneAddress(this.phoneNumber,helper);
        }

        // Matching is done on the spaced form. With "138 0013 8000" and keyword "0013" the index
        // is 4 and the length is 4, giving "138 " + orange "0013" + " 8000". A keyword that
        // crosses a space, such as "3800", does not match and the number is shown plainly. Only
        // the first occurrence is highlighted.
        if (this.phoneNumber != null && this.phoneNumber.contains(keyword)){
            int keywordFirstIndexOf = this.phoneNumber.indexOf(keyword);
            int keywordLength = keyword.length();
            String noHaveKeywordBkegin = this.phoneNumber.substring(0, keywordFirstIndexOf);
            String noHaveKeywordEnd = this.phoneNumber.substring(keywordFirstIndexOf + keywordLength, this.phoneNumber.length());
            String currentPhoneNumber = this.phoneNumber.substring(keywordFirstIndexOf, keywordFirstIndexOf + keywordLength);
            CharSequence str = Html.fromHtml(noHaveKeywordBkegin + "<font color=#F66C00>" +
                    currentPhoneNumber + "</font>" +
                    noHaveKeywordEnd);
            helper.setText(R.id.prepaidrefill_numberselect_histroy_number_tx,str);
        }else {
            helper.setText(R.id.prepaidrefill_numberselect_histroy_number_tx, this.phoneNumber);
        }
    }

    @Override
    public void showHistory(PrepaiDrefillHistoryBean historyBean) {

    }

    @Override
    public void bindAddress(PrepaiDrefillMobileAddressBean output,BaseViewHolder viewHolder) {
        if (output != null){
            viewHolder.setText(R.id.prepaidrefill_numberselect_histroy_address_tx,output.getData().getAddress());
        }else {
           if (TextUtils.equals(userInfo.getUserPhone(), phoneNumber)){
               viewHolder.setText(R.id.prepaidrefill_numberselect_histroy_address_tx, "（未知）");
            }else viewHolder.setText(R.id.prepaidrefill_numberselect_histroy_address_tx, "（未知）");
        }
    }

    /**
     * Numbers shorter than 11 characters after removing spaces are returned without spaces, so
     * "10086" stays "10086". Longer ones are cut to 11 and grouped 3-4-4.
     */
    private String formatPhoneNumber(String phoneNumber){
            if (phoneNumber.replaceAll(" ","").length() < 11) {
                return phoneNumber.replaceAll(" ","");
            }
            StringBuffer buffer = new StringBuffer();
            buffer.append(phoneNumber.replaceAll(" ","").substring(0,3)+" ");
            buffer.append(phoneNumber.replaceAll(" ","").substring(3, 7)+" ");
            buffer.append(phoneNumber.replaceAll(" ","").substring(7, 11));
            return buffer.toString();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void onHistoryCleared() {

    }

    @Override
    public void hideLoading() {

    }
}
