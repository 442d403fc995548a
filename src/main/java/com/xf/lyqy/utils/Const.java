/*
 * Holds string constants the app shares as keys, flags and action names, with no state or logic.
 * Each field is a static final String set from a literal, so Java treats it as a compile-time
 * constant and copies its value into every class that uses it. A changed value therefore takes
 * effect only in classes that are recompiled.
 */
package com.xf.lyqy.utils;

public class Const {
    public static final String BIAO_SHI = "denglu";
    public static final String MARK = "mark";
    public static final String FBZ = "FBZ";
    public static final String SFZ = "sfz";
    public static final String XINZI = "xinzi";
    public static final String DATA_CHANGES = "datachanges";
    public static final String CONTEXT = "context";
    public static final String ZHIWEI = "zhiwei";
    public static final String ZSXM = "zsxm";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String LOCATION = "location";
    public static final String WINDOW_MANAGER = "windowmanager";
    public static final String ADDRESS = "address";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    /**
     * These two values, and the one for GET_NEWS_BC, use a dotted package-style form rather than
     * the short lowercase words most other keys use, so they are not interchangeable with those
     * keys.
     */
    public static final String RECEIVER = "com.chaorui.getlocation";
    public static final String RESULT = "com.chaorui.sendlocation";

    public static final String GET_NEWS_BC = "com.chaorui.getnews";
    public static final String HINT_TEXT = "hint";

    /**
     * The value is a different word from the constant's name, and any code matching the stored or
     * sent string sees only the value, so changing the value changes behaviour while renaming the
     * constant does not.
     */
    public static final String SHOUDAODEJIANLI = "SHUIKANLEWO";
    public static final String MEIRITUIJIAN = "MEIRITUIJIAN";
    public static final String RENCAIPIPEI = "RENCAIPIPEI";
    public static final String CCMU15 = "CCMU15";
    public static final String CCMU01 = "CCMU01";
    public static final String AAB007 = "AAB007";
    /**
     * Unlike AAB007 and AAB004, this value is lowercase; string comparison and map lookup are
     * case-sensitive, so "aab001" and "AAB001" would be separate keys.
     */
    public static final String AAB001 = "aab001";
    public static final String AAB004 = "AAB004";
    public static final String CAOA07 = "CAOA07";
    public static final String BOOTH = "BOOTH";
    public static final String GET_NEWS_STORE = "storenews";
    public static final String KEY = "getlocation";
    public static final String USER_NAME = "username";
    public static final String PASS_WORD = "password";
    public static final String REMEMBER_LOGIN = "remember_login";
    public static final String REMEMBER_NAME = "name";
    public static final String REMEMBER_PSW = "psw";
    public static final String REMEMBER_FLAG = "remember_flag";
    public static final String IS_TRUE = "istrue";
    public static final String YQCOUNT = "yqcount";
    public static final String MEI_RI = "meiri";
    public static final String ON_READ = "onread";
    public static final String FANWEI = "fanwei";
    public static final String WEBURL = "weburl";
    public static final String XINZIID = "xinziid";
    public static final String ZHIWEIID = "zhiweiid";
    public static final String RESUME_LIST = "resumelist";
    public static final String BASE_ID = "baseid";
    /**
     * The pair differs only by the letters "y" and "n", so code comparing a field against one of
     * them decides between the two states; both values must stay distinct.
     */
    public static final String RESUME_DONGJIE = "y";
    public static final String RESUME_JIEDONG = "n";
    public static final String ZPH = "ZPH";
    public static final String ZHAOPINHUI = "ZHAOPINHUI";
    public static final String IF_TUI_SONG = "iftuisong";
    public static final String REC_PLACE = "";
    public static final String REC_DATE = "";
    public static final String SHAKESET = "shakeset";
    public static final String IS_POTO = "ispoto";
    public static final String QITA = "QITA";
    public static final String RRCOUNT = "rrcount";
    public static final String ON_READ_MEI = "meiri_weidu";
    public static final String LOCATION_SWITCH = "no";
    public static final String RZ_PHONENUMBER = "rz_phoneNumber";
    public static final String REFRESH_SCENEJOB = "refresh_scenejob";
    public static final String GET_SCENEJOB = "get_scenejob";
    public static final String FRISE = "frist";
    public static final String DATA_JOBS = "datajobs";
    public static final String RZ_STATE = "rz_state";
    public static final String PICURL = "picurl";
    public static final String ZWSQ = "ZWSQ";
}
