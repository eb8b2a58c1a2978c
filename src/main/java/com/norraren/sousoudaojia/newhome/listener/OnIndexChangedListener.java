/*
 * Single-method callback that receives an integer index when it changes.
 */
package com.norraren.sousoudaojia.newhome.listener;

public interface OnIndexChangedListener {
    void onIndexChanged(int index);
}
