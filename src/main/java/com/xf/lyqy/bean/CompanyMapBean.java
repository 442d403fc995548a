/*
 * Holds eight public String fields, AAB001, AAB004, AAB040, CABQ01 to CABQ04 and CCMU01, each with
 * a matching getter and setter. Values are stored as text without checks, and any field never set
 * stays null.
 */
package com.xf.lyqy.bean;

/**
 * 公司列表地图模式的bean
 */
public class CompanyMapBean {
    public String AAB001;
    public String AAB004;
    public String AAB040;
    public String CABQ01;
    public String CABQ02;
    public String CABQ03;
    public String CABQ04;
    public String CCMU01;

    public String getCCMU01() {
        return CCMU01;
    }

    public void setCCMU01(String CCMU01) {
        this.CCMU01 = CCMU01;
    }

    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }

    public String getAAB040() {
        return AAB040;
    }

    public void setAAB040(String AAB040) {
        this.AAB040 = AAB040;
    }

    public String getAAB001() {
        return AAB001;
    }

    public void setAAB001(String AAB001) {
        this.AAB001 = AAB001;
    }

    public String getCABQ01() {
        return CABQ01;
    }

    public void setCABQ01(String CABQ01) {
        this.CABQ01 = CABQ01;
    }

    public String getCABQ02() {
        return CABQ02;
    }

    public void setCABQ02(String CABQ02) {
        this.CABQ02 = CABQ02;
    }

    public String getCABQ03() {
        return CABQ03;
    }

    public void setCABQ03(String CABQ03) {
        this.CABQ03 = CABQ03;
    }

    public String getCABQ04() {
        return CABQ04;
    }

    public void setCABQ04(String CABQ04) {
        this.CABQ04 = CABQ04;
    }
}
