/*
 * Holds ten public String fields for one record, each with a same-named getter and setter. Because
 * the fields are public, callers can bypass the accessors. Nothing converts or validates values,
 * and unset fields stay null.
 */
package com.xf.lyqy.bean;

/**
 * 企业招聘详情bean
 */
public class EnterpriseBasicInfBean {
    public String AAB004;
    public String FBZ;
    public String ZWSQ;
    public String CCML02;
    public String ZPH;
    /**
     * BOOTH, like every other field here, is plain text; any number it holds is not parsed.
     */
    public String BOOTH;
    public String CCZY09;
    public String CCMU01;
    public String CCMU02;
    public String CCMU15;
    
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
    public String getCCMU15() {
        return CCMU15;
    }
    public void setCCMU15(String CCMU15) {
        this.CCMU15 = CCMU15;
    }
    public String getAAB004() {
        return AAB004;
    }
    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }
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
    public String getZPH() {
        return ZPH;
    }
    public void setZPH(String ZPH) {
        this.ZPH = ZPH;
    }
    public String getBOOTH() {
        return BOOTH;
    }
    public void setBOOTH(String BOOTH) {
        this.BOOTH = BOOTH;
    }
    public String getCCZY09() {
        return CCZY09;
    }
    public void setCCZY09(String CCZY09) {
        this.CCZY09 = CCZY09;
    }
}
