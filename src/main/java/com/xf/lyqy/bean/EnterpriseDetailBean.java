/*
 * Holds thirty-six public String fields for one record, and every field has a same-named getter
 * and setter. Values are stored exactly as given, without parsing, defaults or checks, so unset
 * fields stay null. Six fields have a twin ending in N (AAB019, AAB020, AAB022, AAB048, AAB054,
 * AAB056), and the class keeps each of the twelve separately with nothing linking them.
 */
package com.xf.lyqy.bean;

/**
 * 企业详情基本信息
 */
public class EnterpriseDetailBean {
    public String AAA021;
    public String AAB001;
    public String AAB003;
    public String AAB004;
    public String AAB007;
    public String AAB010;
    public String AAB011;
    public String AAB013;
    public String AAB014;
    public String AAB015;
    public String AAB019;
    /**
     * AAB019N is independent of AAB019; setting one never updates the other, and the same holds
     * for each N pair.
     */
    public String AAB019N;
    public String AAB020;
    public String AAB020N;
    public String AAB022;
    public String AAB022N;
    public String AAB040;
    public String AAB048;
    public String AAB048N;
    public String AAB049;
    public String AAB054;
    public String AAB054N;
    public String AAB056;
    public String AAB056N;
    public String AAB301;
    public String AAE004;
    public String AAE005;
    public String AAE006;
    public String AAE015;
    public String AAE016;
    public String ACB205;
    public String ACB206;
    public String CABQ01;
    /**
     * LABEL_CODE and LABEL_NAME are two separate strings; neither setter touches the other.
     */
    public String LABEL_CODE;
    public String LABEL_NAME;
    /**
     * EAB006 is declared after the other fields, and its accessors come first, but it works like
     * every other field.
     */
    public String EAB006;
    public String getEAB006() {
        return EAB006;
    }

    public void setEAB006(String EAB006) {
        this.EAB006 = EAB006;
    }

    public String getAAB015() {
        return AAB015;
    }
    public void setAAB015(String AAB015) {
        this.AAB015 = AAB015;
    }

    public String getAAB022() {
        return AAB022;
    }
    public void setAAB022(String AAB022) {
        this.AAB022 = AAB022;
    }

    public String getAAB022N() {
        return AAB022N;
    }
    public void setAAB022N(String AAB022N) {
        this.AAB022N = AAB022N;
    }

    public String getAAB003() {
        return AAB003;
    }
    public void setAAB003(String AAB003) {
        this.AAB003 = AAB003;
    }

    public String getAAB010() {
        return AAB010;
    }
    public void setAAB010(String AAB010) {
        this.AAB010 = AAB010;
    }

    public String getAAB011() {
        return AAB011;
    }
    public void setAAB011(String AAB011) {
        this.AAB011 = AAB011;
    }

    public String getAAB020() {
        return AAB020;
    }
    public void setAAB020(String AAB020) {
        this.AAB020 = AAB020;
    }

    public String getAAB020N() {
        return AAB020N;
    }
    public void setAAB020N(String AAB020N) {
        this.AAB020N = AAB020N;
    }

    public String getAAE015() {
        return AAE015;
    }
    public void setAAE015(String AAE015) {
        this.AAE015 = AAE015;
    }

    public String getAAE016() {
        return AAE016;
    }
    public void setAAE016(String AAE016) {
        this.AAE016 = AAE016;
    }

    public String getAAB013() {
        return AAB013;
    }
    public void setAAB013(String AAB013) {
        this.AAB013 = AAB013;
    }

    public String getAAB014() {
        return AAB014;
    }
    public void setAAB014(String AAB014) {
        this.AAB014 = AAB014;
    }

    public String getAAB301() {
        return AAB301;
    }
    public void setAAB301(String AAB301) {
        this.AAB301 = AAB301;
    }

    public String getAAA021() {
        return AAA021;
    }
    public void setAAA021(String AAA021) {
        this.AAA021 = AAA021;
    }

    public String getAAB048() {
        return AAB048;
    }
    public void setAAB048(String AAB048) {
        this.AAB048 = AAB048;
    }

    public String getAAB048N() {
        return AAB048N;
    }
    public void setAAB048N(String AAB048N) {
        this.AAB048N = AAB048N;
    }

    public String getAAB054() {
        return AAB054;
    }
    public void setAAB054(String AAB054) {
        this.AAB054 = AAB054;
    }

    public String getAAB054N() {
        return AAB054N;
    }
    public void setAAB054N(String AAB054N) {
        this.AAB054N = AAB054N;
    }

    public String getAAB049() {
        return AAB049;
    }
    public void setAAB049(String AAB049) {
        this.AAB049 = AAB049;
    }

    public String getAAE006() {
        return AAE006;
    }
    public void setAAE006(String AAE006) {
        this.AAE006 = AAE006;
    }

    public String getLABEL_CODE() {
        return LABEL_CODE;
    }
    public void setLABEL_CODE(String LABEL_CODE) {
        this.LABEL_CODE = LABEL_CODE;
    }
    public String getLABEL_NAME() {
        return LABEL_NAME;
    }
    public void setLABEL_NAME(String LABEL_NAME) {
        this.LABEL_NAME = LABEL_NAME;
    }
    public String getAAE004() {
        return AAE004;
    }
    public void setAAE004(String AAE004) {
        this.AAE004 = AAE004;
    }
    public String getACB205() {
        return ACB205;
    }
    public void setACB205(String ACB205) {
        this.ACB205 = ACB205;
    }
    public String getAAB001() {
        return AAB001;
    }
    public void setAAB001(String AAB001) {
        this.AAB001 = AAB001;
    }
    public String getAAB004() {
        return AAB004;
    }
    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }

    public String getAAB007() {
        return AAB007;
    }

    public void setAAB007(String AAB007) {
        this.AAB007 = AAB007;
    }

    public String getAAB056() {
        return AAB056;
    }
    public void setAAB056(String AAB056) {
        this.AAB056 = AAB056;
    }
    public String getAAB056N() {
        return AAB056N;
    }
    public void setAAB056N(String AAB056N) {
        this.AAB056N = AAB056N;
    }
    public String getAAB019() {
        return AAB019;
    }
    public void setAAB019(String AAB019) {
        this.AAB019 = AAB019;
    }
    public String getAAB019N() {
        return AAB019N;
    }
    public void setAAB019N(String AAB019N) {
        this.AAB019N = AAB019N;
    }
    public String getAAB040() {
        return AAB040;
    }
    public void setAAB040(String AAB040) {
        this.AAB040 = AAB040;
    }
    public String getACB206() {
        return ACB206;
    }
    public void setACB206(String ACB206) {
        this.ACB206 = ACB206;
    }
    public String getAAE005() {
        return AAE005;
    }
    public void setAAE005(String AAE005) {
        this.AAE005 = AAE005;
    }
    public String getCABQ01() {
        return CABQ01;
    }
    public void setCABQ01(String CABQ01) {
        this.CABQ01 = CABQ01;
    }
}
