// Stand-in for the game engine's thread helper: only the member that GameActivitySGMY uses.
package com.eazygame;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
	public static void runOnMainThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
