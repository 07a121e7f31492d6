/*
 * Holds the text fields of one payment order as a plain mutable bean: goods, role, server, order
 * numbers, amount, callback address, signature and pass-through values. Fields are public and are
 * also reached through getters and setters, so both paths read and write the same value. Only
 * getLaAmount does any work, turning the stored amount text into a number.
 */
package com.galremex.sdk.bean;

public class PixPsyBean {

    /**
     * Every value, including numeric ones such as amount and timeStamp, is kept as a String, and
     * nothing is checked when it is set.
     */
    public String goodsId;// 商品id
    public String roleLevel;// 角色等级
    public String roleName;// 角色名称
    public String roleId;// 角色id
    public String serverName;// 服务器名称
    public String serverId;// 服务器id
    public String timeStamp;// 系统当前时间戳
    public String purchaseSerial;// 订单号

    public String appUserId;// 用户id

    public String appExt2;// 透传参数2
    public String appExt1;// 透传参数1
    public String description;// 商品描述信息
    public String amount;// 总金额
    public String notifyUrl;// 支付回调地址
    public String sign;// 签名
    public String gameId;// 游戏ID
    public String gameOrderId;// 游戏订单号

    public String zfType;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setPurchaseSerial(String purchaseSerial) {
        this.purchaseSerial = purchaseSerial;
    }

    public String getPurchaseSerial() {
        return purchaseSerial;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppExt2() {
        return appExt2;
    }

    public void setAppExt2(String appExt2) {
        this.appExt2 = appExt2;
    }

    public String getAppExt1() {
        return appExt1;
    }

    public void setAppExt1(String appExt1) {
        this.appExt1 = appExt1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the raw text unchanged, so "12.50" stays "12.50", unlike getLaAmount.
     */
    public String getAmount() {
        return amount;
    }

    /**
     * Parses amount on every call, so "12.50" gives 12.5f. A null amount throws
     * NullPointerException and text such as "abc" throws NumberFormatException, so amount must be
     * set to a number first.
     */
    public float getLaAmount() {
        return Float.parseFloat(amount);
    }

    /**
     * Stores the text as given; getLaAmount is the only place where it is parsed.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getZfType() {
        return zfType;
    }

    public void setZfType(String zfType) {
        this.zfType = zfType;
    }


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }
}
