/*
 * One-method callback: onComplete is called once whatever drives it finishes counting down.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

public interface CountdownCallback {
    void onComplete();
}
