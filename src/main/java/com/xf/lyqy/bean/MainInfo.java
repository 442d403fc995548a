/*
 * Holds a subset of the values in LoginBean as private String fields behind getters and setters,
 * with no logic of its own. Every field has a same-named public field in LoginBean, so either
 * class can be filled from the other by name. Unlike LoginBean, this class does not implement
 * Serializable, and its fields cannot be reached directly.
 */
package com.xf.lyqy.bean;

public class MainInfo {
    private String AAB007;
    private String BOOTH;
    private String CCMU01;
    private String CCMU02;
    private String CCMU15;
    private String AAB004;
    private String CAOA07;
    private String FBZ;
    private String ZWSQ;
    private String CCML02;
    private String ZPH;
    private String CCZY09;
    private String RRCOUNT;
    /**
     * RRCOUNT and YQCOUNT are stored as text, not numbers. Nothing here parses them, so a value
     * like 12 stays a String, and a non-numeric value or null is kept as is.
     */
    private String YQCOUNT;

    /**
     * The accessors are declared in a different order from the fields. This order has no effect on
     * how the members behave.
     */
    public String getCAOA07() {
        return CAOA07;
    }

    public void setCAOA07(String value) {
        this.CAOA07 = value;
    }

    public String getAAB007() {
        return AAB007;
    }

    public void setAAB007(String value) {
        this.AAB007 = value;
    }

    public String getBOOTH() {
        return BOOTH;
    }

    public void setBOOTH(String value) {
        this.BOOTH = value;
    }

    public String getCCMU01() {
        return CCMU01;
    }

    public void setCCMU01(String value) {
        this.CCMU01 = value;
    }

    public String getCCMU02() {
        return CCMU02;
    }

    public void setCCMU02(String value) {
        this.CCMU02 = value;
    }

    public String getCCMU15() {
        return CCMU15;
    }

    public void setCCMU15(String value) {
        this.CCMU15 = value;
    }

    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String value) {
        this.AAB004 = value;
    }

    public String getFBZ() {
        return FBZ;
    }

    public void setFBZ(String value) {
        this.FBZ = value;
    }

    public String getZWSQ() {
        return ZWSQ;
    }

    public void setZWSQ(String value) {
        this.ZWSQ = value;
    }

    public String getCCML02() {
        return CCML02;
    }

    public void setCCML02(String value) {
        this.CCML02 = value;
    }

    public String getZPH() {
        return ZPH;
    }

    public void setZPH(String value) {
        this.ZPH = value;
    }

    public String getCCZY09() {
        return CCZY09;
    }

    public void setCCZY09(String value) {
        this.CCZY09 = value;
    }

    public String getRRCOUNT() {
        return RRCOUNT;
    }

    public void setRRCOUNT(String value) {
        this.RRCOUNT = value;
    }

    public String getYQCOUNT() {
        return YQCOUNT;
    }

    public void setYQCOUNT(String value) {
        this.YQCOUNT = value;
    }
}
