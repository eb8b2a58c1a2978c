/*
 * Adds a single start method with no arguments to BasePresenter.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface StartPresenter extends BasePresenter {

    void start();
}
