/*
 * Ad screen contract, also a RefreshListener: it receives ad info, an upload result model, or an
 * error string.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RUnAdInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RunAdUpLoadModel;

public interface RunAdView extends RefreshListener {
    void showAdInfo(RUnAdInfoModel adInfo);

    void showAdUploadResult(RunAdUpLoadModel upLoadModel);
    /**
     * Errors arrive as a String rather than a model object.
     */
    void showAdError(String error);
}
