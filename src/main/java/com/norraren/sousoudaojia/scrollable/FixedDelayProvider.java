/*
 * Implements ScrollDelayProvider by returning the delay set at construction, ignoring the layout
 * and every position argument it is given.
 */
package com.norraren.sousoudaojia.scrollable;

public class FixedDelayProvider
        implements ScrollDelayProvider {
    private final long delayMillis;

    public FixedDelayProvider(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public long computeDelay(ScrollableLayout layout, int currentY, int targetY, int maxY) {
        return delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
