/*
 * Adds to BasePresenter a page load by index and a string search.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface PagedPresenter extends BasePresenter {

    void loadPage(int position);

    void search(String param);
}
