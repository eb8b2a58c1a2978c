package com.kepler.jd.sdk.bean;

/** Stand-in for the JD Kepler open-page task handle (not served). */
public class KelperTask {
}
