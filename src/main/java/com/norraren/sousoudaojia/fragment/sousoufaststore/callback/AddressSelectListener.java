/*
 * Callback that EventBusHelper calls with one int when an address choice changes.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.callback;

public interface AddressSelectListener {
    void onIntChanged(int address);
}
