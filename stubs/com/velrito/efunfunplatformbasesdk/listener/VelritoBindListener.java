// Stand-in for the platform SDK's listener.
package com.velrito.efunfunplatformbasesdk.listener;

import com.velrito.efunfunplatformbasesdk.dto.VelritoUser;

public interface VelritoBindListener {
	void onBindResult(VelritoUser user);
}
