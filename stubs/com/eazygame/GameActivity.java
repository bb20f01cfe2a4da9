// Stand-in for the game engine's base activity: only the members that GameActivitySGMY uses.
package com.eazygame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

public class GameActivity extends Activity {
	public static Context app;
	public static int channelId;
	public static boolean isSupportEs2;
	public static boolean isGameRunning;
	private AlertDialog waitDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		app = getApplicationContext();
		super.onCreate(savedInstanceState);
	}

	// The engine's service thread.
	public void run() {
		System.out.println("GameActivity service thread started");
	}

	public void initPackageInfo() {
		System.out.println("GameActivity package " + getPackageName());
	}

	public String getPath() {
		return getFilesDir().getAbsolutePath();
	}

	public void initPaths(String path) {
		System.out.println("GameActivity paths at " + path);
	}

	public void showWait(String text) {
		waitDialog = new AlertDialog.Builder(this).setMessage(text).setCancelable(false).show();
	}

	public void closeWait() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}
}
