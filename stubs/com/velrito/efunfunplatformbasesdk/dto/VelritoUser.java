// Stand-in for the platform SDK's signed-in user.
package com.velrito.efunfunplatformbasesdk.dto;

public class VelritoUser {
	private final String loginId;
	private final String state;

	public VelritoUser(String loginId, String state) {
		this.loginId = loginId;
		this.state = state;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getState() {
		return state;
	}
}
