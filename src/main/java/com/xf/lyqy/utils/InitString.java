/*
 * Groups fixed strings and a default latitude and longitude as public static constants; nothing
 * here is computed or changed at run time.
 */
package com.xf.lyqy.utils;

public class InitString {
    /**
     * 所要初始化的相关静态STRING变量
     */
    public static final String TAG = "洛阳公共就业企业版";
    public static final String ADDRESS = "洛阳";
    public static final String DATA_PATH="/data/data/com.xf.lyqy.activity/databases";
    public static final String ADDRESS2 = "洛阳";
    public static final String SHARE_FROM = "--来自洛阳公共就业APP";
    public static final String UPDATE_PACKAGE_NAME = "ly_qy_app.apk";
    public static final String UPDATE_TITLE = "洛阳公共就业APP企业版正在下载";
    public static final String strKey = "YOUR_MAP_API_KEY";
    public static final String BUGLY_ID="YOUR_BUGLY_APP_ID";
    /**
     * LAT and LNG are boxed Double objects, not primitive double, so using them in arithmetic
     * unboxes them.
     */
    public static final Double LAT = 34.6226509602;
    public static final Double LNG = 112.4378467189;
}
