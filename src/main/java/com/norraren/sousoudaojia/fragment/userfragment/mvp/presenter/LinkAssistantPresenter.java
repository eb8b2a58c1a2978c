/*
 * Adds a single transformLink call, taking one string, to BasePresenter.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface LinkAssistantPresenter extends BasePresenter{

    void transformLink(String param);
}
