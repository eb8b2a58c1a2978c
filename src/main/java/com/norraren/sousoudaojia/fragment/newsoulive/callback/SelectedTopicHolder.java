/*
 * Shared registry that passes each push message to every registered PushListener. getInstance
 * creates the single holder on first use, and dispatchPush calls the listeners in the order they
 * were added.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectedTopicHolder {
    public static SelectedTopicHolder instance;

    /**
     * A copy-on-write list lets a listener add or remove listeners from inside onPush; the running
     * loop keeps iterating its old snapshot.
     */
    private List<PushListener> listeners = new CopyOnWriteArrayList<>();

    public static SelectedTopicHolder getInstance() {
        if (instance == null) {
            instance = new SelectedTopicHolder();
        }
        return instance;
    }

    public void addListener(PushListener l) {
        // Duplicates are kept, so a listener added twice is called twice per push; removal takes
        // out only one occurrence.
        listeners.add(l);
    }
    public void removeListener(PushListener l) {
        if (listeners.contains(l)) {
            listeners.remove(l);
        }
    }
    public void dispatchPush(String title, String content,  String messageId, String extras) {
        for (PushListener l : listeners) {
            l.onPush( title,  content,   messageId,  extras);
        }
    }
}
