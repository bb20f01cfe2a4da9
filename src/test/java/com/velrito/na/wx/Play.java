/*
 * Runs a scripted session: a single Robolectric test launches GameActivitySGMY, then reads the
 * play system property as commands separated by semicolons, each a word plus an optional argument.
 * After each command it prints the visible dialog, any toast, the static user and server, and the
 * running, finishing and process-killed flags. Its static helpers login, signIn and press also act
 * as the player for GameActivitySGMYTest. For example, setting play to "login alice; pay Knight;
 * confirm" signs in, opens the pay page and closes it.
 */
package com.velrito.na.wx;

import static com.velrito.na.wx.GameActivitySGMY.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

// The start (README): plays the native game's and the player's part, printing what shows after each.
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		ShadowLog.stream = System.out;
		ActivityController<GameActivitySGMY> game = Robolectric.buildActivity(GameActivitySGMY.class).setup();
		GameActivitySGMY activity = game.get();
		show(activity);
		// An unset property gives "", which splits into one empty command; empty entries, as from
		// ";;", are skipped below.
		for (String command : System.getProperty("play", "").trim().split("\\s*;\\s*")) {
			if (command.isEmpty()) {
				continue;
			}
			// The appended space guarantees two parts: "detect" gives ["detect", ""], so arg is
			// empty rather than an index error, and "pay Knight" gives ["pay", "Knight"].
			String[] words = (command + " ").split(" ", 2);
			String arg = words[1].trim();
			System.out.println("> " + command);
			switch (words[0]) {
			case "login": login(arg); break;
			case "detect": DetectServer(); break;
			case "bind": ShowBindGuestUI(); break;
			case "pay": startPay(arg); break;
			case "cs": ShowCustomerServiceUI(arg); break;
			case "server":
				SwitchServer();
				ShadowLooper.idleMainLooper();
				// The player counts servers from 1, so "server 2" clicks list item 1; the looper
				// is idled first so that the server list is the latest dialog.
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(arg) - 1);
				break;
			case "account": SwitchAccount(); signIn(arg); break;
			case "visitor": IsVisitorForPlayer(); break;
			case "back": activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); break;
			case "confirm": press(AlertDialog.BUTTON_POSITIVE); break;
			case "cancel": press(AlertDialog.BUTTON_NEGATIVE); break;
			case "pause": game.pause(); break;
			case "resume": game.resume(); break;
			case "focus": game.windowFocusChanged(true); break;
			// Request code 0 with RESULT_OK and no data.
			case "result": activity.onActivityResult(0, Activity.RESULT_OK, null); break;
			case "locked": System.out.println("isScreenLocked: " + isScreenLocked(activity)); break;
			default: System.out.println("unknown command: " + words[0]);
			}
			// Runs after every command, unknown ones included.
			show(activity);
		}
	}

	/**
	 * Opens the login page, then fills it in and submits it.
	 */
	static void login(String account) {
		ShowLoginUI();
		signIn(account);
	}

	// The player types the account on the login page and presses Login.
	static void signIn(String account) {
		ShadowLooper.idleMainLooper();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	static void press(int button) {
		// Always acts on the most recently created dialog, so the intended page must be the newest
		// one.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	static void show(GameActivitySGMY activity) {
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog page = shadowOf(dialog);
			// The server picker prints its items; other pages print their message with newlines
			// replaced by " / ", so the pay page reads "Role: Knight / Role id:  / Server: Server1
			// / Account: alice".
			System.out.println("  dialog: " + page.getTitle() + " | "
					+ (dialog.getListView() == null ? String.valueOf(page.getMessage()).replace("\n", " / ") : String.join(", ", page.getItems())));
		}
		if (ShadowToast.shownToastCount() > 0) {
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
			// Clearing the toasts means each toast is reported once only.
			ShadowToast.reset();
		}
		var user = currentUser;
		var server = currentServerInfo;
		System.out.println("  user: " + (user == null ? "none" : user.getLoginId() + " (state " + user.getState() + ")")
				+ ", server: " + (server == null ? "none" : server.getServerid() + " " + server.getName() + " " + server.getAddress())
				+ ", running: " + isGameRunning + ", finishing: " + activity.isFinishing() + ", process killed: " + ShadowProcess.wasKilled(Process.myPid()));
	}
}
