/*
 * Holds the constants for this ad platform: keys read from the init params and from extraData, the
 * SDK entry class name, the platform name, version and permissions, and error texts. The two
 * mutable flags are shared state that Entry.adInit uses so the SDK init runs once at a time.
 */
package com.ec.union.m4399ad;

import android.Manifest;

public class Config {

    // 4399联盟ad配置
    public static final String APP_ID = "appId"; //游戏ID，必填

    public static final String CLS_NM = "com.mob4399.adunion.AdUnionSDK"; //此处填操作jar的主类名

    public static final String IS_DEBUG = "isDebug"; //测试模式，可不填

    public final static String[] PLATFORM_PERMISSION;// 平台需要的权限

    // 4399联盟ad信息
    public static final String PLATFORM_NAME = "m4399ad";
    public static final String PLATFORM_VER = "1.3.1";

    // 4399联盟广告初始化是否完成
    public static boolean AD_IS_INIT_COMPLETE = false; // 联盟广告初始化是否完成
    public static boolean AD_IS_INITING = false; // 联盟广告初始化是否进行中

    // 4399联盟广告信息提示
    public static final String AD_EMPTY_APPID = "appId为空...";
    public static final String AD_PARAM_EMPTY = "初始化参数为空...";
    public static final String AD_MAIN_CLS_NOT_EXIST = "找不到jar主类...";

    // 广告位百分比属性
    public final static String Y_OFFSET_PERCENT = "YOffsetPercent";
    public final static String WIDTH_SIZE_PERCENT = "widthSizePercent";
    public final static String ASPECT_RATIO = "aspectRatio";

    static {
        // Filled in the static initializer, so the array exists before Entry's constructor copies
        // the reference.
        PLATFORM_PERMISSION = new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }
}
