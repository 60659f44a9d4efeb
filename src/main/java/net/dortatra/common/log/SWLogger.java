/*
 * Wraps android.util.Log so that d and e tag each line with the class given to getLogger and
 * prefix it with the calling method's name, read from a fresh stack trace.
 */
package net.dortatra.common.log;

import android.util.Log;

// The library's logger: each line is tagged with the logging class's simple name and begins with
// the method that logged it.
public class SWLogger {
	private final String tag;

	private SWLogger(String tag) {
		this.tag = tag;
	}

	public static SWLogger getLogger(Class<?> cls) {
		return new SWLogger(cls.getSimpleName());
	}

	public void d(String msg) {
		Log.d(tag, caller() + msg);
	}

	public void e(String msg) {
		Log.e(tag, caller() + msg);
	}

	// Frame 0 is caller() itself, frame 1 is d or e, frame 2 the method that logged.
	private static String caller() {
		// Index 2 is right only when d or e call this directly.
		return new Throwable().getStackTrace()[2].getMethodName() + "() ";
	}
}
