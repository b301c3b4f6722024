/*
 * Login result: the user id and a role code from 0 to 4 naming the driver type.
 */
package com.seltevel.cctdriver.model;

/**
 * 登录结果
 */
public class LoginInfo {
    private String userId;
    private int role;   //0专车，1快车，2代驾，3配送，4拼车

    public String getUserId() {
        return userId;
    }

    public int getRole() {
        return role;
    }
}
