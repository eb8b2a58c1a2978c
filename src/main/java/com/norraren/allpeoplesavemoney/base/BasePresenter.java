package com.norraren.allpeoplesavemoney.base;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * A presenter is the callback of the requests it sends.
 */
public interface BasePresenter extends HttpCallback {
}
