package com.norraren.allpeoplesavemoney.base;

import com.norraren.baseutils.base.BaseLazyFragment;

/**
 * Save-money tab fragment: BaseLazyFragment, where a page may leave out the hooks it does not
 * need.
 */
public abstract class BaseFragment extends BaseLazyFragment {

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }
}
