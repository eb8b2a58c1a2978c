package com.norraren.allpeoplesavemoney.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.baseutils.b.DisplayOptionsFactory;

/**
 * List adapter of the save-money screens, with the shared image loader and its default options.
 */
public abstract class BaseSaveMoneyAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions displayOptions = DisplayOptionsFactory.createDefaultOptions();

    public BaseSaveMoneyAdapter(int layoutResId) {
        super(layoutResId);
    }
}
