package com.velrito.na.wx;

import static com.velrito.na.wx.GameActivitySGMY.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.os.Process;
import android.view.KeyEvent;

import com.eazygame.GameGLSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivitySGMYTest {
	/**
	 * Collects everything written to System.out once reset() redirects it; said() drains it.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private ActivityController<GameActivitySGMY> game;

	@Before
	public void reset() {
		// The user and server are statics on GameActivitySGMY, so without this a login from an
		// earlier test would survive into the next one.
		currentUser = null;
		currentServerInfo = null;
		System.clearProperty("velrito.version");
		System.clearProperty("velrito.service");
		System.setOut(new PrintStream(printed, true));
	}

	private GameActivitySGMY start() {
		// setup() creates, starts and resumes the activity and makes it visible, so everything the
		// activity does on launch has run before the test acts; game is kept for the pause and
		// resume calls later.
		game = Robolectric.buildActivity(GameActivitySGMY.class).setup();
		return game.get();
	}

	// What the game and engine stand-ins printed since the last call.
	private String said() {
		ShadowLooper.idleMainLooper();
		String text = printed.toString();
		// Emptying the buffer means each call sees only new output, so a test can call said() just
		// to discard earlier lines before it checks for a later one.
		printed.reset();
		return text;
	}

	private void saw(String text) {
		// A substring check, so other printed lines around the expected text do not fail the test.
		assertTrue(said().contains(text));
	}

	private String shown() {
		// Runs pending main-thread work and throws its output away, so the dialog inspected is the
		// one left after that work.
		said();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null both when no dialog was ever shown and when the latest one was dismissed,
		// which is how tests assert that a page closed; a dialog with no message gives the text
		// "null".
		return dialog != null && dialog.isShowing() ? String.valueOf(shadowOf(dialog).getMessage()) : null;
	}

	@Test
	public void startJoinsViewsOrStopsOnRefusedVersion() {
		GameActivitySGMY activity = start();
		assertSame(activity.mGLView, GameGLSurfaceView.mainView);
		assertSame(activity.findViewById(R.id.textField), GameGLSurfaceView.mainView.textField);
		assertSame(activity, mContext);
		assertNull(shown());
		assertFalse(activity.isFinishing());

		System.setProperty("velrito.version", "300");
		activity = start();
		assertEquals("版本更新异常", shown());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginReachesGame() {
		start();
		Play.login("alice");
		saw("nativeGameLogin(alice, Login, 1, Server1, 1)");
		assertEquals("alice", currentUser.getLoginId());
	}

	@Test
	public void detectOnlyAfterLoginAndToastsRefusal() {
		start();
		// Before any login currentUser is null, and no game login is expected.
		DetectServer();
		assertFalse(said().contains("nativeGameLogin"));
		Play.login("alice");
		// Drops the login's own output so that the check below sees only what DetectServer
		// printed.
		said();
		DetectServer();
		saw("nativeGameLogin(alice, DetectUserInfo, 1, Server1, 1)");

		System.setProperty("velrito.service", "5");
		DetectServer();
		assertFalse(said().contains("nativeGameLogin"));
		assertEquals("User service refused the login (code 5)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void guestLoginThenBind() {
		start();
		Play.login("");
		saw("nativeGameLogin(guest-1, Login, 1, Server1, 0)");
		ShowBindGuestUI();
		saw("nativeUserBindSuccess()");
		assertEquals("guest-1 1", currentUser.getLoginId() + " " + currentUser.getState());
	}

	@Test
	public void payPageShowsOrderAndCloses() {
		start();
		Play.login("alice");
		startPay("Knight");
		// The expected text shows that the activity passes an empty role id, which leaves "Role
		// id: " with nothing after it.
		assertEquals("Role: Knight\nRole id: \nServer: Server1\nAccount: alice", shown());
		Play.press(AlertDialog.BUTTON_POSITIVE);
		assertNull(shown());
	}

	@Test
	public void customerServiceShowsRole() {
		start();
		Play.login("alice");
		ShowCustomerServiceUI("Knight");
		assertEquals("Role: Knight\nServer: Server1\nAccount: alice", shown());
	}

	@Test
	public void switchedServerIsUsedLater() {
		start();
		Play.login("alice");
		SwitchServer();
		said();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		saw("onChangeServerSuccess(2, Server2, 127.0.0.1)");
		// The later detect carries server 2, showing that the switch replaced the stored server.
		DetectServer();
		saw("nativeGameLogin(alice, DetectUserInfo, 2, Server2, 1)");
	}

	@Test
	public void switchAccountLogsInAgain() {
		start();
		Play.login("alice");
		SwitchAccount();
		Play.signIn("bob");
		saw("nativeGameLogin(bob, Login, 1, Server1, 1)");
	}

	@Test
	public void backAsksBeforeLeaving() {
		GameActivitySGMY activity = start();
		// Keys other than Back are not consumed.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		// The leading space is part of the expected message.
		assertEquals(" Sure to logout?", shown());
		assertEquals(R.drawable.ic_launcher, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getIconId());
		Play.press(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shown());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// Confirming must call the platform exit, kill the process (ShadowProcess only records
		// this) and finish the activity.
		Play.press(AlertDialog.BUTTON_POSITIVE);
		saw("VelritoBasePlatform exit");
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void soundResumesOnFocusOnlyWhileRunning() {
		start();
		// Pausing must clear isGameRunning and pause the renderer and then the sound; the order
		// matters because the expected output is a single contiguous string.
		game.pause();
		assertFalse(isGameRunning);
		saw("GameRender paused\nSoundManager paused");
		// Focus gained while paused must not resume sound; only after resume does focus bring it
		// back.
		game.windowFocusChanged(true);
		assertFalse(said().contains("SoundManager resumed"));
		game.resume();
		assertTrue(isGameRunning);
		saw("GameRender resumed");
		game.windowFocusChanged(true);
		saw("SoundManager resumed");
	}

	@Test
	public void activityResultClosesWait() {
		// A refused version leaves a dialog showing, and the test expects onActivityResult to
		// close it.
		System.setProperty("velrito.version", "400");
		GameActivitySGMY activity = start();
		assertNotNull(shown());
		activity.onActivityResult(0, 0, null);
		assertNull(shown());
	}

	@Test
	public void screenLockQueryFollowsKeyguard() {
		GameActivitySGMY activity = start();
		assertFalse(isScreenLocked(activity));
		// Robolectric's keyguard shadow reports restricted input mode, and isScreenLocked is
		// expected to follow it.
		shadowOf(activity.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
		assertTrue(isScreenLocked(activity));
	}
}
