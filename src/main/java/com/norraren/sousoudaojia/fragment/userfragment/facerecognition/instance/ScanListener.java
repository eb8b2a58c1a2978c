/*
 * Callback with one notification that a frame is ready.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

public interface ScanListener {

	void onFrameReady();
}
