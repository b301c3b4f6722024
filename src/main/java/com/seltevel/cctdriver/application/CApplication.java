/*
 * Process-wide setup: onCreate initialises the preference helper and the Fresco image pipeline,
 * and static fields hold the last known position and city for any class to read.
 */
package com.seltevel.cctdriver.application;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.xilada.xldutils.utils.SPUtils;

/**
 * 应用入口：初始化偏好存储和图片加载，保存当前位置
 */
public class CApplication extends Application {
    /**
     * Static, so they are shared by the whole process; 0.0 and null until something writes them.
     */
    public static double longitude;
    public static double latitude;
    public static String currentCity;
    private String token;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.init(this);
        Fresco.initialize(this);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
