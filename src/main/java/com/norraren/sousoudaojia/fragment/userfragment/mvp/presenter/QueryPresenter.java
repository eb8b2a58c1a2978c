/*
 * Extends HttpCallback with two map-based calls, one uploading an image and one saving data.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import java.util.Map;

import com.norraren.httpmodule.callback.HttpCallback;

public interface QueryPresenter extends HttpCallback {

    void uploadImage(Map<String, String> param);

    void saveData(Map<String, String> param);
}
