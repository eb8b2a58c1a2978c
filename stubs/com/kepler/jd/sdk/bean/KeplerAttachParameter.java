package com.kepler.jd.sdk.bean;

/** Stand-in for the JD Kepler extra parameters of an open-page request (not served). */
public class KeplerAttachParameter {
}
