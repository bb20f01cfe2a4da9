// Stand-in for the platform SDK's game server entry.
package com.velrito.efunfunplatformbasesdk.dto;

public class VelritoServerInfo {
	private final String serverid;
	private final String name;
	private final String address;

	public VelritoServerInfo(String serverid, String name, String address) {
		this.serverid = serverid;
		this.name = name;
		this.address = address;
	}

	public String getServerid() {
		return serverid;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
