/*
 * Holds one set of values as public String fields with getter and setter pairs, including a
 * counter-like field and flag-like fields, all kept as text with no conversion.
 */
package com.xf.lyqy.bean;

public class PersonListBean {
    /**
     * NUM is a String, so nothing here treats it as a number. Comparing such values as Strings
     * would put 10 before 9.
     */
    public String NUM;
    public String AAC001;//个人编号
    public String AAC003;//名字
    public String AAC004;//性别
    public String ACB223N;//学历
    public String CCPR05;//备注
    public String AAC011N;//学历
    /**
     * ACC200 and CCPR03 hold flag values as Strings rather than booleans. Any text a caller
     * supplies is accepted, and each stays null until set.
     */
    public String ACC200;//是否显示备注
    public String ACA112;//联系电话
    public String BCA112;//是否关注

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

    public String getNUM() {
        return NUM;
    }

    public void setNUM(String NUM) {
        this.NUM = NUM;
    }

    public String getACC200() {
        return ACC200;
    }

    public void setACC200(String ACC200) {
        this.ACC200 = ACC200;
    }

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }

    public String getAAC003() {
        return AAC003;
    }

    public void setAAC003(String AAC003) {
        this.AAC003 = AAC003;
    }

    public String getAAC004() {
        return AAC004;
    }

    public void setAAC004(String AAC004) {
        this.AAC004 = AAC004;
    }

    public String getACB223N() {
        return ACB223N;
    }

    public void setACB223N(String ACB223N) {
        this.ACB223N = ACB223N;
    }

    public String getAAC011N() {
        return AAC011N;
    }

    public void setAAC011N(String AAC011N) {
        this.AAC011N = AAC011N;
    }

    public String getBCC20C() {
        return BCC20C;
    }

    public void setBCC20C(String BCC20C) {
        this.BCC20C = BCC20C;
    }

    public String BCC20C;

    public String getCCPR03() {
        return CCPR03;
    }

    public void setCCPR03(String CCPR03) {
        this.CCPR03 = CCPR03;
    }

    /**
     * CCPR05 is declared near the top, but its accessors come last. Declaration order has no
     * effect.
     */
    public String CCPR03;//是否使用备注

    public String getCCPR05() {
        return CCPR05;
    }

    public void setCCPR05(String CCPR05) {
        this.CCPR05 = CCPR05;
    }
}
