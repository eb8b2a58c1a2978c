/*
 * Binds one member center record into a row with two labels, a clickable text view and a top
 * image. The image is loaded through the imageLoader and displayOptions inherited from the base
 * adapter. The item layout and the text view holding updateTime are both child click targets.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMemberCenterModel;

public class SmMemberCenterSecondAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMember(helper, (SmMemberCenterModel.MemberCenterData.MemberCenterRecord) item);
    }

    public SmMemberCenterSecondAdapter() {
        super(R.layout.adapter_apsm_member_center_item_two);
    }

    protected void bindMember(BaseViewHolder holder, SmMemberCenterModel.MemberCenterData.MemberCenterRecord member) {
        holder.setText(R.id.apsmMemberCenterSecondPriceTv, member.getAmount())
                .setText(R.id.apsmMemberCenterSecondNameTv, member.getId())
                .setText(R.id.apsmMemberCenterSecondTwoPriceTv, member.getUpdateTime())
                .addOnClickListener(R.id.apsmMemberCenterSecondItemLl)
                .addOnClickListener(R.id.apsmMemberCenterSecondTwoPriceTv);
        // A remark of "4" hides the text view with INVISIBLE, which keeps its space so the row
        // does not shift. Any other remark, null included, shows it.
        if (TextUtils.equals("4", member.getRemark())) {
                holder.getView(R.id.apsmMemberCenterSecondTwoPriceTv).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.apsmMemberCenterSecondTwoPriceTv).setVisibility(View.VISIBLE);
        }

        // displayOptions is not set in this class, so its value comes from the base adapter.
        imageLoader.displayImage(member.getContent(), (ImageView) holder.getView(R.id.apsmMemberCenterSecondTopImageView), displayOptions);
    }
}
