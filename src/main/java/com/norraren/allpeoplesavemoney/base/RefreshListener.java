package com.norraren.allpeoplesavemoney.base;

/**
 * A view whose presenter shows and hides the loading state around each request.
 */
public interface RefreshListener extends BaseView {
}
