/*
 * Process-wide registry of FastStoreListener objects that fans out fast-store events: a layout
 * size change, the cart count text, the status and the type. Each notify method calls the matching
 * callback on every registered listener, in the order they were added.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CartCountManager {
    public static CartCountManager instance;
    /**
     * Copy-on-write list, so a listener may add or remove listeners during a notification; the
     * loop runs over a snapshot.
     */
    private List<FastStoreListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The instance is created lazily on the first call, without locking.
     */
    public static CartCountManager getInstance(){
        if (instance == null) {
            instance = new CartCountManager();
        }
        return instance;
    }

    /**
     * Duplicates are kept, so a listener added twice gets every event twice.
     */
    public void addListener(FastStoreListener listener){
        listeners.add(listener);
    }

    public void removeListener(FastStoreListener listener){
        // remove takes out one occurrence only.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyLayoutChanged(int w ,int h,int oldw,int oldh){
        for (FastStoreListener listener : listeners) {
            listener.onLayoutChanged(w,h,oldw,oldh);
        }
    }

    /**
     * Forwards the count text to each listener's onCartCountChanged.
     */
    public void notifyCartCountChanged(String count){
        for (FastStoreListener listener : listeners) {
            listener.onCartCountChanged(count);
        }
    }
    public void notifyStatusChanged(int status){
        for (FastStoreListener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }
    public void notifyTypeChanged(int type){
        for (FastStoreListener listener : listeners) {
            listener.onTypeChanged(type);
        }
    }

}
