/*
 * Screen contract for industry classification: a classify model, a loading indicator shown and
 * hidden, and a retry hook.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreIndustryClassifyModel;

public interface FastStoreIndustryClassifyView {
    void showIndustryClassify(FastStoreIndustryClassifyModel classifyModel);

    void showLoading();

    void hideLoading();

    void onRetry();
}
