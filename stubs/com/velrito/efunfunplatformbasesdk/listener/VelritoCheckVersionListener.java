// Stand-in for the platform SDK's listener.
package com.velrito.efunfunplatformbasesdk.listener;

public interface VelritoCheckVersionListener {
	void onCheckVersionResult(int resultCode, boolean is_success);
}
