/*
 * Binds one member center record into the same row layout as the other record adapter: amount, id
 * and updateTime go to three text views, and the top image is loaded through the inherited
 * imageLoader and displayOptions. Both the item layout and the updateTime text view are registered
 * as child click targets.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMemberCenterModel;

public class SmMemberCenterSecondCNMAdapter extends BaseSaveMoneyAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCnmMember(helper, (SmMemberCenterModel.MemberCenterData.MemberCenterRecord) item);
    }

    public SmMemberCenterSecondCNMAdapter() {
        super(R.layout.adapter_apsm_member_center_item_two);
    }

    protected void bindCnmMember(BaseViewHolder holder, SmMemberCenterModel.MemberCenterData.MemberCenterRecord member) {
        holder.setText(R.id.apsmMemberCenterSecondPriceTv, member.getAmount())
                .setText(R.id.apsmMemberCenterSecondNameTv, member.getId())
                .setText(R.id.apsmMemberCenterSecondTwoPriceTv, member.getUpdateTime())
                .addOnClickListener(R.id.apsmMemberCenterSecondItemLl)
                .addOnClickListener(R.id.apsmMemberCenterSecondTwoPriceTv);
        // A remark of "4" makes the updateTime view INVISIBLE, so the row keeps its size. Any
        // other value, null included, makes it visible again on a reused row.
        if (TextUtils.equals("4", member.getRemark())) {
            holder.getView(R.id.apsmMemberCenterSecondTwoPriceTv).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.apsmMemberCenterSecondTwoPriceTv).setVisibility(View.VISIBLE);
        }

        // No image options are built here, so the display options come from the base adapter.
        imageLoader.displayImage(member.getContent(), (ImageView) holder.getView(R.id.apsmMemberCenterSecondTopImageView), displayOptions);
    }
}
