/*
 * Lets a caller enable or check list items by their int position.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface FastStoreListContainerController {
    void setItemEnabled(int position, boolean enabled);

    void setItemChecked(int position, boolean checked);
}
