// Stand-in for the platform SDK's listener.
package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoServerInfo;

public interface VelritoChangeServiceListener {
	void changeSuccess(VelritoServerInfo server);
}
