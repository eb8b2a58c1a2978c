/*
 * Callback pair for a submitted text string and a clear action.
 */
package com.norraren.sousoudaojia.fragment.soulive.callback;

public interface MainListener {
    void onTextInput( String content);

    void onClear();
}
