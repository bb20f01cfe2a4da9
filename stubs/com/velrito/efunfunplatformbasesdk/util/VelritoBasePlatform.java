// Stand-in for the sign-in and billing platform SDK: its pages are dialogs; no network, no payment.
// Settings (README): velrito.servers, velrito.version, velrito.service.
package com.velrito.efunfunplatformbasesdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;
import com.velrito.efunfunplatformbasesdk.listener.VelritoBindListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoChangeServiceListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoCheckVersionListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoLoginListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoPageCloseListener;
import com.velrito.efunfunplatformbasesdk.listener.VelritoUserServiceListener;

import java.util.ArrayList;
import java.util.List;

public class VelritoBasePlatform {
	private static final String TAG = "VelritoLog";
	private static final int NOT_PAID = 1;
	private static VelritoBasePlatform instance;
	private final List<VelritoServerInfo> servers = new ArrayList<>();
	private VelritoLoginListener loginListener;
	private int guests;

	private VelritoBasePlatform() {
		for (String entry : System.getProperty("velrito.servers", "1 Server1 127.0.0.1,2 Server2 127.0.0.1").split(",")) {
			String[] parts = entry.trim().split("\\s+");
			servers.add(new VelritoServerInfo(parts[0], parts[1], parts[2]));
		}
	}

	public static void initPlatform(Activity activity) {
		instance = new VelritoBasePlatform();
	}

	public static VelritoBasePlatform getInstance() {
		return instance;
	}

	public void velritoAdAndVersion(Activity activity, VelritoCheckVersionListener listener) {
		int code = Integer.getInteger("velrito.version", 200);
		listener.onCheckVersionResult(code, code == 200);
	}

	// The login page: a typed account signs in, an empty one signs in as a new guest.
	public void velritoLogin(Context context, VelritoLoginListener listener) {
		loginListener = listener;
		EditText account = new EditText(context);
		new AlertDialog.Builder(context).setTitle("Login").setView(account).setPositiveButton("Login", (dialog, which) -> {
			String name = account.getText().toString().trim();
			VelritoUser user = name.isEmpty() ? new VelritoUser("guest-" + ++guests, "0") : new VelritoUser(name, "1");
			loginListener.onLoginResult(user, servers.get(0));
		}).show();
	}

	public void velritoSwitchAccount(Context context) {
		velritoLogin(context, loginListener);
	}

	public void velritoUserServiceLogin(Context context, VelritoUser user, VelritoServerInfo server, VelritoUserServiceListener listener) {
		int code = Integer.getInteger("velrito.service", 0);
		for (VelritoServerInfo entry : servers) {
			if (code == 0 && entry.getServerid().equals(server.getServerid())) {
				server = entry;
			}
		}
		listener.onUserServiceResult(code, code == 0 ? "" : "User service refused the login (code " + code + ")", server);
	}

	public void velritoBindGuestUser(Context context, VelritoBindListener listener, VelritoUser guest) {
		listener.onBindResult(new VelritoUser(guest.getLoginId(), "1"));
	}

	// The pay page takes no payment: closing it answers not paid.
	public void velritoPay(Context context, VelritoUser user, VelritoServerInfo server, String roleName, String roleId,
			VelritoBindListener bindListener, VelritoPageCloseListener closeListener) {
		page(context, "Pay", "Role: " + roleName + "\nRole id: " + roleId + where(user, server)).setOnDismissListener(dialog -> {
			VelritoLog.e(TAG, "pay page closed, not paid");
			closeListener.onPageClosed(NOT_PAID);
		});
	}

	public void velritoCSCenter(Context context, VelritoUser user, VelritoServerInfo server, String roleName, VelritoBindListener listener) {
		page(context, "Customer service", "Role: " + roleName + where(user, server));
	}

	public void velritoChangeService(Context context, VelritoUser user, VelritoChangeServiceListener listener) {
		String[] names = servers.stream().map(VelritoServerInfo::getName).toArray(String[]::new);
		new AlertDialog.Builder(context).setTitle("Servers").setItems(names, (dialog, which) -> listener.changeSuccess(servers.get(which))).show();
	}

	public void velritoExit() {
		System.out.println("VelritoBasePlatform exit");
	}

	private static String where(VelritoUser user, VelritoServerInfo server) {
		return "\nServer: " + server.getName() + "\nAccount: " + user.getLoginId();
	}

	private static AlertDialog page(Context context, String title, String text) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton("Close", null).show();
	}
}
