/*
 * Binds one supplementary-info field per row. The field's type chooses between a free-text
 * EditText and a tap-to-choose row, and what the user types is written back into the bean as both
 * its write value and its send value. The choose row is registered as a child click so the host
 * can react to taps, and each keystroke calls updateSubmitButton on the host activity. Because
 * rows are recycled, each bind first removes the watcher that the previous bind stored in the
 * EditText's tag before adding a new one.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.lifepay.model.LifePayCostHomeModle;
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.ApsmLifeSuppInfoActivity;

public class ApsmLifeSuppInfoAdapter extends BaseQuickAdapter<LifePayCostHomeModle.DataBean.ListAccountBean.ElasticFrameAttributeBean, BaseViewHolder> {


    /**
     * Every row inflates the same layout; the type checks in bindSuppInfo decide which parts are
     * shown.
     */
    public ApsmLifeSuppInfoAdapter() {
        super(AppResources.Layout.item_apsm_life_supp_info);
    }

    @Override
    protected void convert(BaseViewHolder holder, LifePayCostHomeModle.DataBean.ListAccountBean.ElasticFrameAttributeBean bean) {
        bindSuppInfo(holder, bean);
    }

    protected void bindSuppInfo(final BaseViewHolder holder, final LifePayCostHomeModle.DataBean.ListAccountBean.ElasticFrameAttributeBean bean) {
        // addOnClickListener reports taps on the choose row to the adapter's item-child-click
        // listener rather than handling them here.
        holder.setText(AppResources.Id.item_apsm_supp_info_title, bean.getField_name())
                .addOnClickListener(AppResources.Id.item_apsm_supp_info_click_pop);
        // TextUtils.equals is null-safe, so a null type matches neither branch.
        if (TextUtils.equals(bean.getFiled_type(), "0")) {
            holder.getView(AppResources.Id.item_apsm_supp_info_ev).setVisibility(View.VISIBLE);
            holder.getView(AppResources.Id.item_apsm_supp_info_click_pop).setVisibility(View.GONE);
            ((EditText) holder.getView(AppResources.Id.item_apsm_supp_info_ev)).setHint(bean.getField_description());
        } else if (TextUtils.equals(bean.getFiled_type(), "1")) {
            holder.getView(AppResources.Id.item_apsm_supp_info_ev).setVisibility(View.GONE);
            holder.getView(AppResources.Id.item_apsm_supp_info_click_pop).setVisibility(View.VISIBLE);
            // A hidden field takes the first option automatically and hides the arrow, so the row
            // shows a fixed value. For example, options [A, B] give A's field as the write value
            // and A's value as the send value.
            if (bean.getField_is_hidden().equals("1")) {
                holder.getView(AppResources.Id.item_apsm_supp_info_arrow).setVisibility(View.GONE);
                bean.setField_write_value(bean.getField_list_box_options().get(0).getOption_field());
                bean.setField_send_value(bean.getField_list_box_options().get(0).getOption_value());
                holder.setText(AppResources.Id.item_apsm_supp_info_value, bean.getField_write_value());
            } else {
                holder.getView(AppResources.Id.item_apsm_supp_info_arrow).setVisibility(View.VISIBLE);
                // An empty write value shows the prompt text; otherwise the earlier choice is
                // shown again when the row is rebound.
                if (TextUtils.isEmpty(bean.getField_write_value())) {
                    holder.setText(AppResources.Id.item_apsm_supp_info_value, "请点击选择");
                } else {
                    holder.setText(AppResources.Id.item_apsm_supp_info_value, bean.getField_write_value());
                }
            }

        }
        EditText suppInfoEv = (EditText) holder.getView(AppResources.Id.item_apsm_supp_info_ev);
        // The previous watcher is stored under the EditText's own id as the tag key. If it were
        // not removed, typing would also update the bean that this recycled row last showed.
        Object oldWatcher = suppInfoEv.getTag(AppResources.Id.item_apsm_supp_info_ev);
        if (oldWatcher instanceof TextWatcher) {
            suppInfoEv.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each text change updates the bean, then asks the host activity to refresh its submit
            // button. The adapter's context must be an ApsmLifeSuppInfoActivity, or the cast
            // throws on the first keystroke.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = ((EditText) holder.getView(AppResources.Id.item_apsm_supp_info_ev)).getText().toString();
                // An emptied box sets both values to the empty string instead of leaving the last
                // typed text in the bean.
                if (TextUtils.isEmpty(money)) {
                    bean.setField_send_value("");
                    bean.setField_write_value("");
                } else {
                    bean.setField_send_value(money);
                    bean.setField_write_value(money);
                }
                ((ApsmLifeSuppInfoActivity) mContext).updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        suppInfoEv.addTextChangedListener(watcher);
        // The tag lets the next bind of this view find this watcher and remove it.
        suppInfoEv.setTag(AppResources.Id.item_apsm_supp_info_ev, watcher);
    }
}
