/*
 * Holds eight public String fields, each with a same-named getter and setter. Values can be read
 * either directly or through the accessors. Nothing is validated, and unset fields stay null.
 */
package com.xf.lyqy.bean;

/**
 * 收藏的简历bean
 */
public class CollectedResumeBean {
    public String AAC003;
    public String ACA112;
    public String ACAA12;
    public String BCA112;
    public String CCMC01;
    public String CCMP01;
    public String CCPG01;
    public String CCPG02;
    /**
     * Accessors are listed in a different order from the fields; each pairs only with the field of
     * the same name.
     */
    public String getBCA112() {
        return BCA112;
    }
    public void setBCA112(String BCA112) {
        this.BCA112 = BCA112;
    }
    public String getACA112() {
        return ACA112;
    }
    public void setACA112(String ACA112) {
        this.ACA112 = ACA112;
    }
    public String getCCPG01() {
        return CCPG01;
    }
    public void setCCPG01(String CCPG01) {
        this.CCPG01 = CCPG01;
    }
    public String getCCMC01() {
        return CCMC01;
    }
    public void setCCMC01(String CCMC01) {
        this.CCMC01 = CCMC01;
    }
    public String getCCMP01() {
        return CCMP01;
    }
    public void setCCMP01(String CCMP01) {
        this.CCMP01 = CCMP01;
    }
    public String getCCPG02() {
        return CCPG02;
    }
    public void setCCPG02(String CCPG02) {
        this.CCPG02 = CCPG02;
    }
    public String getAAC003() {
        return AAC003;
    }
    public void setAAC003(String AAC003) {
        this.AAC003 = AAC003;
    }
    public String getACAA12() {
        return ACAA12;
    }
    public void setACAA12(String ACAA12) {
        this.ACAA12 = ACAA12;
    }
}
