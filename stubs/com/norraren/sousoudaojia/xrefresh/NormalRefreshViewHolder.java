/*
 * Replacement for the refresh header of the BGA refresh layout (not served): says whether the layout
 * may also load more at its end.
 */
package com.norraren.sousoudaojia.xrefresh;

import android.content.Context;

public class NormalRefreshViewHolder {

    private final Context context;
    private final boolean loadingMoreEnabled;

    public NormalRefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }
}
