/*
 * Screen contract for classification results: a presenter can hand over a left class bean, a whole
 * classify model, or separate left and right category beans, each through its own method, and can
 * switch an empty state on and off.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonRightBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreClassifyModel;

public interface FastStoreClassifyView {
    void showEmpty();

    void showClassifyLeft(FastStoreClassBean leftModel);

    void showClassify(FastStoreClassifyModel classifyModel);

    void showLeftCategory(FastStoreDisTribitonLeftBean leftBean);

    void showRightCategory(FastStoreDisTribitonRightBean rightBean);

    /**
     * Counterpart of showEmpty, so a later load that does return data can clear an empty state
     * shown earlier.
     */
    void hideEmpty();
}
