/*
 * One callback carrying a single String, whose parameter is named error, plus the BaseView
 * contract.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;

public interface TextResultView extends BaseView {
    void showText(String error);
}
