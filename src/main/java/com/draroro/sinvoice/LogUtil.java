/*
 * A thin wrapper over android.util.Log for debug, info, error and verbose levels. Each
 * three-argument method builds the tag "SinVoice <tag> <msg>" and logs value. Each two-argument
 * form passes an empty msg, which leaves a trailing space in the tag. It also prefixes the value
 * with the caller's file, method, line and thread id.
 */
package com.draroro.sinvoice;

public class LogUtil {
	
	private static final String TAG = "SinVoice";
	
	public static final int debug(String tag, String msg, String value) {
		return android.util.Log.d(String.format("%s %s %s", TAG, tag, msg), value);
	}
	
	public static final int debug(String tag, String value) {

		return LogUtil.debug(tag, "", callerInfo(value));
	}

	public static final int info(String tag, String msg, String value) {

		return android.util.Log.i(String.format("%s %s %s", TAG, tag, msg), value);
	}

	public static final int info(String tag, String value) {

		return LogUtil.info(tag, "", callerInfo(value));
	}

	public static final int error(String tag, String msg, String value) {

		return android.util.Log.e(String.format("%s %s %s", TAG, tag, msg), value);
	}

	public static final int error(String tag, String value) {
		
		return LogUtil.error(tag, "", callerInfo(value));
	}

	public static final int verbose(String tag, String msg, String value) {

		return android.util.Log.v(String.format("%s %s %s", TAG, tag, msg), value);
	}

	public static final int verbose(String tag, String value) {
		
		return LogUtil.verbose(tag, "", callerInfo(value));
	}
	
	private static final String callerInfo(String value) {
		
		StackTraceElement[] sts = new Exception().getStackTrace();
		
		// Frame 0 is callerInfo and frame 1 is the two-argument wrapper, so frame 2 is the code
		// that called LogUtil. This only holds when callerInfo is called directly from one of
		// those wrappers.
		StackTraceElement st = sts[2];

		return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s",
				st.getFileName(), st.getMethodName(), st.getLineNumber(),
				Thread.currentThread().getId(), value);
	}

}
