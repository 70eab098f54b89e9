package com.u8.sdk;

/**
 * Role data submitted to the channel. The data type follows U8's numbering (2 create role,
 * 3 enter game, 4 level up, 6 ...), which UnityPlayerActivity maps from the game's own types.
 */
public class UserExtraData {

	private int dataType;
	private int serverID;
	private String serverName;
	private String roleID;
	private String roleName;
	private String roleLevel;

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
