package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.listener;

/**
 * Told when a sliding panel settles open (expanded) or shut (back to its default height).
 */
public interface UpDownListener {

    void onSlideFinished(boolean expanded);
}
