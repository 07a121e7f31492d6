package com.galremex.sdk.bean;

/**
 * 角色信息，由游戏上报
 */
public class PixRoleBean {

    public String uId;// 用户id
    public String roleId;// 角色id
    public String roleName;// 角色名称
    /**
     * Levels and VIP level are kept as strings, exactly as the game reports them.
     */
    public String roleLevel;// 角色等级
    public String serverId;// 服务器id
    public String serverName;// 服务器名称
    public String roleVip;// vip等级
}
