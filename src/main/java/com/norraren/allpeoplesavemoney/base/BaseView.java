package com.norraren.allpeoplesavemoney.base;

/**
 * What every presenter's view does around a request.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}
