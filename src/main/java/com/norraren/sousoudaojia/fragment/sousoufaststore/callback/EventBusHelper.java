/*
 * Lazily created singleton that relays an int to every registered AddressSelectListener through
 * onIntChanged, in the order they were added.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBusHelper {
    public static EventBusHelper instance;
    /**
     * Copy-on-write list, so a listener can unregister inside its callback while notifyIntChanged
     * is looping.
     */
    private List<AddressSelectListener> listeners = new CopyOnWriteArrayList<>();
    public static EventBusHelper getInstance(){
        if (instance == null) {
            instance = new EventBusHelper();
        }
        return instance;
    }

    public void addListener(AddressSelectListener listener){
        listeners.add(listener);
    }

    public void removeListener(AddressSelectListener listener){
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyIntChanged(int postion){
        for (AddressSelectListener listener : listeners) {
            listener.onIntChanged(postion);
        }
    }

}
