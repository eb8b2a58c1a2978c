package com.norraren.sousoudaojia.fragment.newsoulive.listener;

/**
 * Told the speciality chosen on the topic screen.
 */
public interface SpecialityInfoListener {
    void setSpecialityInfo(String name, String class_id, String videoEnabled, String mTalkId);
}
