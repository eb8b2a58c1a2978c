/*
 * Binds one membership privilege per row into the member center item layout and loads its image
 * with rounded display options built once in the constructor. Unlike the record adapters that use
 * this layout, it changes no visibility, so the second text view stays as the layout defines it.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesModel;
import com.norraren.allpeoplesavemoney.mine.utils.RoundedDisplayer;

public class SmMemberCenterThirdAdapter extends BaseSaveMoneyAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMember(helper, (SmForMembershipPrivilegesModel.Data.Privilege) item);
    }

    public SmMemberCenterThirdAdapter() {
        super(R.layout.adapter_apsm_member_center_item_two);
        // The options must exist before the first bind, since bindMember passes displayOptions to
        // every displayImage call.
        initImageOptions();
    }

    protected void bindMember(BaseViewHolder holder, SmForMembershipPrivilegesModel.Data.Privilege member) {
        // The description goes to the price view, the id to the name view and the sort value to
        // the second price view, with the same two child click targets.
        holder.setText(R.id.apsmMemberCenterSecondPriceTv, member.getDescription())
                .setText(R.id.apsmMemberCenterSecondNameTv, member.getId())
                .setText(R.id.apsmMemberCenterSecondTwoPriceTv, member.getSort())
                .addOnClickListener(R.id.apsmMemberCenterSecondItemLl)
                .addOnClickListener(R.id.apsmMemberCenterSecondTwoPriceTv);
        imageLoader.displayImage(member.getUrl(), (ImageView) holder.getView(R.id.apsmMemberCenterSecondTopImageView), displayOptions);
    }

    private void initImageOptions() {
        // Images are cached on disk and in memory, scaled exactly to the view and decoded as
        // RGB_565, which uses two bytes per pixel and no alpha. They are then drawn by a
        // RoundedDisplayer built with 40.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedDisplayer(40)).build();
    }
}
