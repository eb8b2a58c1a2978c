package com.norraren.sousoudaojia.fragment.newsoulive.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry that hands the topics chosen on the topic screen to the registered
 * speciality listeners.
 */
public class SelectedTopicHolder {
    private static SelectedTopicHolder instance;

    private final List<SpecialityInfoListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized SelectedTopicHolder getInstance() {
        if (instance == null) {
            instance = new SelectedTopicHolder();
        }
        return instance;
    }

    public void register(SpecialityInfoListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SpecialityInfoListener listener) {
        listeners.remove(listener);
    }

    /** As the topic screen hands them on: the tag names and ids, whether video opens, the class. */
    public void onTopicsSelected(String name, String tagIds, String videoEnabled, String classId) {
        for (SpecialityInfoListener listener : listeners) {
            listener.setSpecialityInfo(name, classId, videoEnabled, tagIds);
        }
    }
}
