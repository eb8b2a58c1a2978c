/*
 * Shows a list of image URLs as rounded header pictures. The constructor builds the display
 * options once, and each bound row passes its URL, its image view and those options to the
 * inherited imageLoader.
 */
package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyAdapter;

public class ApsmMemberCenterHeadImgAdapter extends BaseSaveMoneyAdapter<String>{


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        loadHeadImage(helper,item);
    }

    public ApsmMemberCenterHeadImgAdapter() {
        super(AppResources.Layout.adapter_apsm_member_center_header);
        // The options must exist before the first bind, because loadHeadImage hands them to
        // displayImage.
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        // Caches in memory, scales exactly, decodes as RGB_565 (two bytes per pixel, no alpha) and
        // honours EXIF orientation. Corners are rounded with a radius of 100 pixels, which turns
        // small square images into circles.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(100))
                .build();
    }

    protected void loadHeadImage(BaseViewHolder holder, String url) {
        imageLoader.displayImage(url, (ImageView) holder.getView(AppResources.Id.apsmMemberCenterCarouselHeaderImageView), displayOptions);
    }






}
