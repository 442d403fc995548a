/*
 * Holds a set of public String fields, each paired with a getter and setter, and can be written
 * through java.io.Serializable. Fields and accessors are interleaved rather than grouped, but Java
 * resolves members regardless of declaration order. Every field of MainInfo also appears here with
 * the same spelling, so a copy by property name from this class finds a match for each MainInfo
 * property.
 */
package com.xf.lyqy.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a field or public method changes it, and bytes written under the earlier shape then
 * fail to deserialize with InvalidClassException.
 */
public class LoginBean implements Serializable {
    /**
     * Since every field is public, any holder of the instance can change values without the
     * setters. A value read later may therefore differ from what was last set through an accessor.
     */
    public String ABB773;
    public String YQCOUNT;
    public String RRCOUNT;
    public String ZWSQ;
    public String ZPH;
    public String result;
    public String CCMU01;
    public String CCMU02;
    public String CCMU03;
    public String CCMU10;
    public String CCMU17;
    public String CCZY09;
    public String AAB007;
    public String CAOA07;
    public String CCMU09;
    public String CCPR05;

    public String getCCMU13() {
        return CCMU13;
    }

    public void setCCMU13(String CCMU13) {
        this.CCMU13 = CCMU13;
    }

    /**
     * This field is declared after its accessors. Methods may use a field declared below them, so
     * this compiles and behaves the same as declaring it first.
     */
    public String CCMU13;//附件

    public String getABB773() {
        return ABB773;
    }

    public void setABB773(String ABB773) {
        this.ABB773 = ABB773;
    }

    public String getCCMU09() {
        return CCMU09;
    }

    public void setCCMU09(String CCMU09) {
        this.CCMU09 = CCMU09;
    }

    public String getCCZY09() {
        return CCZY09;
    }

    public void setCCZY09(String CCZY09) {
        this.CCZY09 = CCZY09;
    }

    public String getAAB007() {
        return AAB007;
    }

    public void setAAB007(String AAB007) {
        this.AAB007 = AAB007;
    }

    public String getCAOA07() {
        return CAOA07;
    }

    public void setCAOA07(String CAOA07) {
        this.CAOA07 = CAOA07;
    }

    public String getCCPR05() {
        return CCPR05;
    }

    public void setCCPR05(String CCPR05) {
        this.CCPR05 = CCPR05;
    }

    public String ACB208;
    public String getACB208() {
        return ACB208;
    }

    public void setACB208(String ACB208) {
        this.ACB208 = ACB208;
    }

    public String getYQCOUNT() {
        return YQCOUNT;
    }

    public void setYQCOUNT(String YQCOUNT) {
        this.YQCOUNT = YQCOUNT;
    }

    public String getRRCOUNT() {
        return RRCOUNT;
    }

    public void setRRCOUNT(String RRCOUNT) {
        this.RRCOUNT = RRCOUNT;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCCMU01() {
        return CCMU01;
    }

    public void setCCMU01(String CCMU01) {
        this.CCMU01 = CCMU01;
    }

    public String getCCMU02() {
        return CCMU02;
    }

    public void setCCMU02(String CCMU02) {
        this.CCMU02 = CCMU02;
    }

    public String getCCMU03() {
        return CCMU03;
    }

    public void setCCMU03(String CCMU03) {
        this.CCMU03 = CCMU03;
    }

    public String getCCMU10() {
        return CCMU10;
    }

    public void setCCMU10(String CCMU10) {
        this.CCMU10 = CCMU10;
    }

    public String getCCMU17() {
        return CCMU17;
    }

    public void setCCMU17(String CCMU17) {
        this.CCMU17 = CCMU17;
    }

    public String getAAB001() {
        return AAB001;
    }

    public void setAAB001(String AAB001) {
        this.AAB001 = AAB001;
    }

    /**
     * AAB001, AAB004, ACB210, CCA113 and ACB21R share names with fields of JobDetailsBean. Each
     * class keeps its own copy, so setting one never affects the other.
     */
    public String AAB001;
    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }

    public String AAB004;
    public String getCAHY02() {
        return CAHY02;
    }

    public void setCAHY02(String CAHY02) {
        this.CAHY02 = CAHY02;
    }

    public String CAHY02;//行业
    public String getCAHY03() {
        return CAHY03;
    }

    public void setCAHY03(String CAHY03) {
        this.CAHY03 = CAHY03;
    }

    public String CAHY03;
    public String getCCMU15() {
        return CCMU15;
    }

    public void setCCMU15(String CCMU15) {
        this.CCMU15 = CCMU15;
    }

    public String CCMU15;//类型
    public String FBZ;
    public String getFBZ() {
        return FBZ;
    }

    public void setFBZ(String FBZ) {
        this.FBZ = FBZ;
    }

    public String getZWSQ() {
        return ZWSQ;
    }

    public void setZWSQ(String ZWSQ) {
        this.ZWSQ = ZWSQ;
    }

    public String getCCML02() {
        return CCML02;
    }

    public void setCCML02(String CCML02) {
        this.CCML02 = CCML02;
    }

    public String CCML02;
    public String getZPH() {
        return ZPH;
    }

    public void setZPH(String ZPH) {
        this.ZPH = ZPH;
    }

    /**
     * weburl also appears in InfoBean with the same accessor spelling, and BOOTH appears in
     * MainInfo. Both stay null until set.
     */
    public String weburl;//网址
    public String BOOTH;//展位
    public String getBOOTH() {
        return BOOTH;
    }

    public void setBOOTH(String BOOTH) {
        this.BOOTH = BOOTH;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
    }

    public String ACB210;

    public String getCCA113() {
        return CCA113;
    }

    public void setCCA113(String CCA113) {
        this.CCA113 = CCA113;
    }

    public String CCA113;

    public String getACB21R() {
        return ACB21R;
    }

    public void setACB21R(String ACB21R) {
        this.ACB21R = ACB21R;
    }

    public String ACB21R;

    public String getECC034() {
        return ECC034;
    }

    public void setECC034(String ECC034) {
        this.ECC034 = ECC034;
    }

    /**
     * Like every field in this class, this one starts as null, so an instance reports null for any
     * value never assigned.
     */
    public String ECC034;
}
