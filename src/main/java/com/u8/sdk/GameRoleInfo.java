/*
 * Holds one game role's details as strings in public fields, each paired with a plain getter and
 * setter. Because the fields are public, direct access and the accessors read and write the same
 * values, and nothing here validates or converts input. Numeric-looking data such as level, VIP
 * level, power, balance and creation time is kept as text, so callers choose its format.
 */
package com.u8.sdk;

/**
 * 游戏角色扩展信息
 */
public class GameRoleInfo {

	public String serverID;
	public String gameRoleID;
	public String gameRoleName;
	public String gameRoleLevel;
	public String serverName;
	public String vipLevel;
	public String gameRolePower;
	public String partyId;
	public String partyName;
	public String roleCreateTime;
	public String gameRoleBalance;
	public String dataType;
	public String gameRoleGender;


	
	/**
	 * Every accessor follows one pattern: the getter returns the stored reference and the setter
	 * overwrites it, accepting null.
	 */
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getServerID() {
		return serverID;
	}
	public void setServerID(String serverID) {
		this.serverID = serverID;
	}
	public String getGameRoleID() {
		return gameRoleID;
	}
	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}
	public String getGameRoleName() {
		return gameRoleName;
	}
	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}
	public String getGameRoleLevel() {
		return gameRoleLevel;
	}
	public void setGameRoleLevel(String gameRoleLevel) {
		this.gameRoleLevel = gameRoleLevel;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getVipLevel() {
		return vipLevel;
	}
	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}
	public String getGameRolePower() {
		return gameRolePower;
	}
	public void setGameRolePower(String gameRolePower) {
		this.gameRolePower = gameRolePower;
	}
	public String getPartyId() {
		return partyId;
	}
	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}
	public String getRoleCreateTime() {
		return roleCreateTime;
	}
	public void setRoleCreateTime(String roleCreateTime) {
		this.roleCreateTime = roleCreateTime;
	}
	public String getGameRoleBalance() {
		return gameRoleBalance;
	}
	public void setGameRoleBalance(String gameRoleBalance) {
		this.gameRoleBalance = gameRoleBalance;
	}
	public String getPartyName() {
		return partyName;
	}
	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}
	public String getGameRoleGender() { return gameRoleGender;	}
	public void setGameRoleGender(String gameRoleGender) {	this.gameRoleGender = gameRoleGender;	}

}
