/*
 * Renders a mixed list in which each item is either a date heading or an income entry, chosen by
 * show_type, by switching between two sections of one row layout. A heading shows the date and
 * income, registers two click targets, and can hide its right-hand control. An entry shows
 * description, time, amount and a round icon.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceRecordModel;
import com.norraren.baseutils.view.CircleImageView;

public class AppAllianceRecordAdapter extends BaseQuickAdapter<AppAllianceRecordModel.DataBeanX.DataBean,BaseViewHolder>{

    /**
     * Fixed at construction and applied to every heading row.
     */
    private boolean hideRight;

    public AppAllianceRecordAdapter(boolean hideRight) {
        super(R.layout.item_app_alliance_record_all);
        this.hideRight = hideRight;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppAllianceRecordModel.DataBeanX.DataBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, AppAllianceRecordModel.DataBeanX.DataBean item) {


        // "1" is a heading that reads date_info; "2" is an entry that reads data_info. Any other
        // value touches nothing, so a recycled row stays as it was.
        if (TextUtils.equals(item.getShow_type(),"1")){
            helper.getView(R.id.item_app_alliance_record_time).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_app_alliance_record_data).setVisibility(View.GONE);

            helper.setText(R.id.item_app_alliance_title_time,item.getDate_info().getDate())
                    .addOnClickListener(R.id.item_app_alliance_title_time_click)
                    .addOnClickListener(R.id.item_app_alliance_title_right);

            // An empty or null income string is replaced by a zero-income placeholder.
            if (!TextUtils.isEmpty(item.getDate_info().getIncome())){
                helper.setText(R.id.item_app_alliance_title_amount,item.getDate_info().getIncome());
            }else {
                helper.setText(R.id.item_app_alliance_title_amount,"收入  ¥0");
            }

            // Visibility is set in both branches because rows are recycled between items.
            if (hideRight){
                helper.getView(R.id.item_app_alliance_title_right).setVisibility(View.GONE);
            }else {
                helper.getView(R.id.item_app_alliance_title_right).setVisibility(View.VISIBLE);
            }

        }else if (TextUtils.equals(item.getShow_type(),"2")){

            // Both sections are toggled here too, because a row that last showed a heading must
            // hide that section.
            helper.getView(R.id.item_app_alliance_record_time).setVisibility(View.GONE);
            helper.getView(R.id.item_app_alliance_record_data).setVisibility(View.VISIBLE);

            helper.setText(R.id.item_app_alliance_record_name,item.getData_info().getIncome_desc())
                    .setText(R.id.item_app_alliance_record_date,item.getData_info().getAdd_time())
                    .setText(R.id.item_app_alliance_record_money,item.getData_info().getAmount());

            Glide.with(mContext).load(item.getData_info().getIncome_icon()).into((CircleImageView) helper.getView(R.id.item_app_alliance_record_header));
        }
    }
}
