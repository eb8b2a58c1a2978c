package com.norraren.sousoudaojia.kjb.variables;

import android.app.Activity;

import com.norraren.sousoudaojia.kjb.bean.CameraDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * What the camera screens share: the user's cameras, the screens of the add-camera flow (closed
 * together once a camera is bound) and two flags.
 */
public class CameraRegistry {
    /** The bound cameras, as the camera list shows them. */
    public static final List<CameraDevice> cameras = new ArrayList<CameraDevice>();
    /** The open screens of the add-camera flow. */
    public static final List<Activity> activities = new ArrayList<Activity>();
    /** Set when the live view of a camera was opened from the list. */
    public static boolean liveOpened;
    /** Set when a camera was bound and its live view opened. */
    public static boolean bindSuccess;
}
