/*
 * Describes a game role: its server, id, name, levels, combat power, balance and guild name. It is
 * what ChannelApi.uploadRoleInfo reports to the Project and the plugins. It implements
 * Serializable for Java serialization and, unlike most beans here, does not override toString.
 */
package com.velvonex.base.bean;

import java.io.Serializable;

/**
 * 角色信息
 */
public class Role implements Serializable {

    /**
     * 区服id
     */
    private String serverId;
    /**
     * 区服名称
     */
    private String serverName;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 角色名称
     */
    private String roleName;
    /**
     * 玩家等级
     */
    private int roleLevel;
    /**
     * 职业等级
     */
    private int careerLevel;
    /**
     * vip等级
     */
    private int vipLevel;
    /**
     * 角色战斗力
     */
    private long power;
    /**
     * 可用游戏币，金币，元宝
     */
    private int balance;
    /**
     * 游戏角色工会名称
     */
    private String partyName;

    /**
     * Server and role ids are kept as strings, so ids with letters or leading zeros are kept as
     * they are.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * roleLevel, careerLevel and vipLevel are ints that default to 0 until set.
     */
    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setCareerLevel(int careerLevel) {
        this.careerLevel = careerLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * power is the only long field, so values above Integer.MAX_VALUE fit here but not in balance.
     */
    public void setPower(long power) {
        this.power = power;
    }

    /**
     * balance is an int, and no range or sign check is made.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getBalance() {
        return balance;
    }

    public int getCareerLevel() {
        return careerLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getPower() {
        return power;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

}
