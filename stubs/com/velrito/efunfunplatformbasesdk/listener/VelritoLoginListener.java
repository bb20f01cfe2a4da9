// Stand-in for the platform SDK's listener.
package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;
import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;

public interface VelritoLoginListener {
	void onLoginResult(VelritoUser user, VelritoServerInfo serverInfo);
}
