/*
 * Extends HttpCallback with one fetchData method that takes a string parameter map.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import java.util.Map;

import com.norraren.httpmodule.callback.HttpCallback;

public interface DataPresenter extends HttpCallback{

    void fetchData(Map<String, String> param);
}
