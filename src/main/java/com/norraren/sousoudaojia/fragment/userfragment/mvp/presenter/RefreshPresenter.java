/*
 * Extends HttpCallback with a single refresh call that takes no arguments.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

public interface RefreshPresenter extends HttpCallback {
    /**
     * 刷新
     * @method refresh
     */
    void refresh();
}
