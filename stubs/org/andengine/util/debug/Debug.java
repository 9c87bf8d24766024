/* Stand-in for AndEngine GLES2's Debug: logs through android.util.Log with the tag "AndEngine". */
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
	private static final String TAG = "AndEngine";

	private Debug() {
	}

	public static void e(final Throwable pThrowable) {
		Log.e(Debug.TAG, String.valueOf(pThrowable), pThrowable);
	}

	public static void e(final String pMessage, final Throwable pThrowable) {
		Log.e(Debug.TAG, pMessage, pThrowable);
	}
}
