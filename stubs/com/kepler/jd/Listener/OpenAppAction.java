package com.kepler.jd.Listener;

/** Stand-in for the JD Kepler open-page listener (not served). */
public interface OpenAppAction {
    void onStatus(int status, String url);
}
