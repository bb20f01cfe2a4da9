// Stand-in for the platform SDK's log.
package com.velrito.efunfunplatformbasesdk.util;

import android.util.Log;

public class VelritoLog {
	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
