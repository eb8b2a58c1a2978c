/*
 * Single-method callback that receives changed data as an untyped Object to be cast.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

public interface SoulLiveModel {
    void onDataChanged(Object data);
}
