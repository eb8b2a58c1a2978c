/*
 * Live callback that an Android Context is attached to and detached from.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

import android.content.Context;

public interface RequestResultListener extends LiveListener  {
    void detachContext(Context context);

    void attachContext(Context context);
}
