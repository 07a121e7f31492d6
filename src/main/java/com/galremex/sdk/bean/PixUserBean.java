/*
 * Holds one locally saved login as public strings: user name, password, login type and login time;
 * the user-name accessors read and write the field name, and type has a setter but no getter.
 */
package com.galremex.sdk.bean;

/**
 * 本地保存的账号
 */
public class PixUserBean {

    public String name;// 用户名
    public String pwd;// 密码
    public String type;// 登录方式
    public String time;// 登录时间

    public String getUserName() {
        return name;
    }

    public void setUserName(String userName) {
        this.name = userName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
