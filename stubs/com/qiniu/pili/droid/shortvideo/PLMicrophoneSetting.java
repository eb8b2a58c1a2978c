package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): how sound is taken; the stand-in takes none. */
public class PLMicrophoneSetting {
}
