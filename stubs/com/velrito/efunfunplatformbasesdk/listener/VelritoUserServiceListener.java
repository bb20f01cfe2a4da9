// Stand-in for the platform SDK's listener.
package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

public interface VelritoUserServiceListener {
	void onUserServiceResult(int resultCode, String message, VelritoServerInfo serverInfo);
}
