/*
 * Hosts the native game in a portrait GL surface and connects it to the platform SDK for login,
 * server check, guest binding, payment, customer service, and server and account switching. Native
 * code calls the static entry points, which move to the main thread through mHandler or ThreadUtil
 * and call the SDK. SDK callbacks store the user and server in static fields and report back
 * through the native methods. onCreate must run first, since it sets mPlatform, mHandler and
 * mContext, which every static entry point reads. Lifecycle callbacks toggle isGameRunning and
 * pause or resume the native renderer and sound.
 */
package com.velrito.na.wx;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.eazygame.GameActivity;
import com.eazygame.GameGLSurfaceView;
import com.eazygame.GameRender;
import com.eazygame.SoundManager;
import com.eazygame.ThreadUtil;
import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.listener.VelritoBindListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoChangeServiceListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoCheckVersionListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoLoginListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoPageCloseListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoUserServiceListener;
import com.velrito.efunfunplatformbasesdk.util.VelritoBasePlatform;
import com.velrito.efunfunplatformbasesdk.util.VelritoLog;

/**
 * The activity is itself the login listener, so ShowLoginUI passes mContext as both context and
 * listener and results arrive in onLoginResult.
 */
public class GameActivitySGMY extends GameActivity implements Runnable, VelritoLoginListener
{
	GameGLSurfaceView mGLView;
	/**
	 * Static reference to the live activity, assigned at the end of onCreate and used by every
	 * static entry point as the SDK context.
	 */
	public static GameActivitySGMY mContext;
	static String currentRoleName;
	static String currentRoleId;

	/**
	 * Null until the first login; replaced by the login, bind and pay callbacks and read by every
	 * later SDK call.
	 */
	static VelritoUser currentUser;
	/**
	 * Set by login, by a successful server check and by a server change; DetectServer requires it
	 * to be non-null.
	 */
	static VelritoServerInfo currentServerInfo;
    static VelritoBasePlatform mPlatform;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the main thread.
     */
    public static Handler mHandler;  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VelritoBasePlatform.initPlatform(this);
		mPlatform = VelritoBasePlatform.getInstance();
		// The version check callback closes the activity for result codes 300 and 400 after
		// showing a wait message; 200 and any other code let startup continue.
		mPlatform.velritoAdAndVersion(this, new VelritoCheckVersionListener() {
			
			@Override
			public void onCheckVersionResult(int resultCode, boolean is_success) {
				VelritoLog.e("john",
						"result code = " + resultCode);
				switch (resultCode) {
				case 200:
					
					break;
				case 300:
				case 400:
					showWait("版本更新异常");
					finish();
					break;
				default:
					break;
				}
			}
		});

		channelId = 0;

		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
		// so 0x30001 (3.1) passes and 0x10001 (1.1) fails.
		isSupportEs2 = (info.reqGlEsVersion >= 0x20000);
		// The native library must be loaded before any of the native methods declared below are
		// called.
		System.loadLibrary("TTMX");
		initPackageInfo();

		mHandler = new Handler();
		// Starts a thread that runs this object's run method.
		new Thread(this).start(); // 服务线程

		initPaths(getPath());

		System.out.println("==============[GameActivity][onCreate]===========");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		mGLView = findViewById(R.id.glView);
		// Hands the layout's text field to the shared GL surface view.
		GameGLSurfaceView.mainView.setTextField(findViewById(R.id.textField));
		mGLView.setVisibility(View.VISIBLE);
		// Until this line, static entry points see the previous activity, or null on first launch.
		mContext = this;
		
		System.out.println("==============[GameActivity][onCreate]==========1=");

	}

	@Override
	public void onLoginResult(VelritoUser user, VelritoServerInfo serverInfo) {
		VelritoLog.e("VelritoLog","login success");
		currentUser = user;
		currentServerInfo = serverInfo;
		System.out.println("==============[GameActivity][onLoginResult]===========" + currentServerInfo.getServerid());
		nativeGameLogin(currentUser.getLoginId(), "Login", currentServerInfo.getServerid(), currentServerInfo.getName(), user.getState());
	}

	// 登陆
	public static void ShowLoginUI() {
		System.out.println("============ShowLoginUI=============");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("============efunfunLogin======1=======");
				mPlatform.velritoLogin(mContext ,mContext);
				System.out.println("============efunfunLogin======2=======");
			}

		});
		
	}
	public static void IsVisitorForPlayer(){
		
		
	}

	// 验证登陆
	public static void DetectServer() {
		System.out.println("==============[GameActivity][DetectServer]===========1");
		if (currentUser != null && currentServerInfo != null) {
			ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run()
                {
        		mPlatform.velritoUserServiceLogin(mContext , currentUser, currentServerInfo, new VelritoUserServiceListener() {
					@Override
					public void onUserServiceResult(int resultCode, String message, VelritoServerInfo serverInfo) {
						if (resultCode == 0)
						{
							currentServerInfo = serverInfo;
							System.out.println("==============[GameActivity][DetectServer]===========");
							nativeGameLogin(currentUser.getLoginId(), "DetectUserInfo", currentServerInfo.getServerid(), currentServerInfo.getName(), currentUser.getState());
						} else
						{
							System.out.println("==============[GameActivity][DetectServer error xxx]===========");
							Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
						}
					}
				});

                }
            });


		} else {
			System.out.println("==============[GameActivity][DetectServer]===========null");		
		}
	}

	// 绑定
	public static void ShowBindGuestUI() {
		ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run()
            {
            	mPlatform.velritoBindGuestUser(mContext, new VelritoBindListener() {
        			@Override
        			public void onBindResult(VelritoUser user) 
        			{
        				nativeUserBindSuccess();
        				currentUser = user;
        			}
        		}, currentUser);

            	}
	});
	}

	// 支付
	public static void startPay(String roleName) {
		currentRoleName = roleName;
		currentRoleId = "";
		
		ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	mPlatform.velritoPay(mContext , currentUser,currentServerInfo,currentRoleName,currentRoleId, new VelritoBindListener() {
    				@Override
    				public void onBindResult(VelritoUser user) {
    					// A user returned during payment replaces the stored one; the page-close
    					// result is ignored.
    					currentUser = user; // 保存返回的用户.
    				}
    			}, new VelritoPageCloseListener() {
    				@Override
    				public void onPageClosed(int resultCode) {
    				}
    			});
            	}
	});
	}

	// 客服中心
	public static void ShowCustomerServiceUI(String roleName) {
		// Stored statically for the same reason as in startPay; the callback's returned user is
		// discarded.
		currentRoleName = roleName;

		ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
               mPlatform.velritoCSCenter(mContext ,currentUser,currentServerInfo,currentRoleName, new VelritoBindListener() {
					@Override
					public void onBindResult(VelritoUser user) {

					}
				});
            	}
	});
	}

	// 切换服务器
	public static void SwitchServer() {

		// On success the new server is stored, then its id, name and address are passed to native
		// code.
		ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

            	mPlatform.velritoChangeService(mContext , currentUser, new VelritoChangeServiceListener() {
					@Override
					public void changeSuccess(VelritoServerInfo server) {
						currentServerInfo = server;
						onChangeServerSuccess(currentServerInfo.getServerid(),currentServerInfo.getName(),currentServerInfo.getAddress());
					}
				});
            	}
	});
	}

	// 切换玩家账号
	public static void SwitchAccount() {
		
		ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            	// No listener is passed here, so this method sends nothing back to native code.
            	mPlatform.velritoSwitchAccount(mContext);
            	}
	});
	}

	/**
	 * Callbacks into the game's native code, called from the SDK listeners above with values from
	 * the stored user and server.
	 */
	public static native void nativeGameLogin(String id, String param, String serverId, String serverName, String userstate);

	public static native void nativeGameLogout();

	public static native void onPaymentResult(String code, String order, String param);

	public static native void onChangeServerSuccess(String serverId, String serverName, String serverIP);

	public static native void nativeUserBindSuccess();

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		System.out.println("=======onContentChanged==================");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.out.println("=======LowMemory==================");
	}

	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
		System.out.println("=======onWindowAttributesChanged==================");
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("=======onWindowFocusChanged==================");
		// Sound resumes on focus only while isGameRunning is true; onResume sets it and onPause
		// and onStop clear it, so gaining focus while paused stays silent.
		if (isGameRunning) {
			SoundManager.OnResume();
		}
	}

	@Override
	protected void onPause() {
		// The flag is cleared before the renderer and sound are paused.
		isGameRunning = false;
		System.out.println("==============[GameActivity][OnPause]===========");
		super.onPause();
		GameRender.nativeOnPause();
		SoundManager.OnPause();
		System.out.println("==============[GameActivity][OnPause Over]===========");
	}

	/**
	 * Returns true while the keyguard restricts input, such as when the lock screen is showing.
	 */
	public static final boolean isScreenLocked(Context c) {
		KeyguardManager keyguardManager = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	@Override
	protected void onResume() {
		isGameRunning = true;
		System.out.println("==============[GameActivity][OnResume]===========");
		super.onResume();
		GameRender.nativeOnResume();

		System.out.println("==============[GameActivity][OnResumeOVER]=========");
	}

	@Override
	protected void onStop() {
		isGameRunning = false;
		System.out.println("==============[GameActivity][onStop]===========");
		super.onStop();
		System.out.println("==============[GameActivity][onStopOver]===========");
	}

	@Override
	protected void onDestroy() {
		System.out.println("==============[GameActivity][onDestroy]===========");
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration config) {

		System.out.println("==============[GameActivity][onConfigurationChanged]===========");
		super.onConfigurationChanged(config);

		if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first back press opens the dialog; key repeats and other keys go to the base
		// class. Returning true consumes the press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			// 创建退出对话框
			new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher) // 图片
					.setTitle("Logout") // 标题
					.setMessage(" Sure to logout?") // 内容
					.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("confirm", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							// The SDK exit runs before the process is killed.
							mPlatform.velritoExit();
							android.os.Process.killProcess(android.os.Process.myPid());
							GameActivitySGMY.this.finish();
						}
					}).show();
			Log.i("test", "返回键按下");

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned activity result closes the wait indicator, whatever its codes.
		closeWait();
	}
}
