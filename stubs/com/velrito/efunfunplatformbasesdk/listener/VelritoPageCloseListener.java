// Stand-in for the platform SDK's listener.
package com.velrito.efunfunplatformbasesdk.listener;

public interface VelritoPageCloseListener {
	void onPageClosed(int resultCode);
}
