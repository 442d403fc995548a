/*
 * Carries a flat set of String values, each in its own private field and reached only through a
 * matching getter and setter. Nothing is computed, checked or converted. Every setter stores the
 * given reference as is, and every getter returns null until its setter has run. No state is
 * shared, and no order of calls is needed.
 */
package com.xf.lyqy.bean;

/**
 * Each accessor name repeats its field name exactly after get or set. Under the JavaBeans naming
 * rule, a suffix that starts with two capitals stays unchanged, so getCAOA02 exposes property
 * CAOA02, the same as the field. getTopName and getWeburl give topName and weburl, which also
 * match their fields. Renaming a field without its accessors splits these names apart for any code
 * that binds by field as well as by property.
 */
public class InfoBean {
    private String CAOA02;
    private String CAOA03;
    private String CAOA04;
    private String CAOA07;
    private String CAOA08;
    private String LABEL_CODE;
    private String LABEL_NAME;
    private String topName;
    /**
     * CCMU61 has no field of the same name in the other beans here. AAC011 and AAE005 also occur
     * in JobDetailsBean, and CAOA07 occurs in LoginBean and MainInfo. A value set here has no
     * effect on those classes.
     */
    private String CCMU61;
    private String weburl;
    private String AAC002;
    private String AAC003;
    private String AAC004;
    private String BAB305;
    private String AAB301;
    private String AAC017;
    private String AAC024;
    private String AAC006;
    private String AAE005;
    private String AAC005;
    private String AAC011;
    private String AAC180;
    private String AAC181;

    public String getCAOA02() {
        return CAOA02;
    }

    public void setCAOA02(String value) {
        this.CAOA02 = value;
    }

    public String getCAOA03() {
        return CAOA03;
    }

    public void setCAOA03(String value) {
        this.CAOA03 = value;
    }

    public String getCAOA04() {
        return CAOA04;
    }

    public void setCAOA04(String value) {
        this.CAOA04 = value;
    }

    public String getCAOA07() {
        return CAOA07;
    }

    public void setCAOA07(String value) {
        this.CAOA07 = value;
    }

    public String getCAOA08() {
        return CAOA08;
    }

    public void setCAOA08(String value) {
        this.CAOA08 = value;
    }

    public String getLABEL_CODE() {
        return LABEL_CODE;
    }

    public void setLABEL_CODE(String value) {
        this.LABEL_CODE = value;
    }

    public String getLABEL_NAME() {
        return LABEL_NAME;
    }

    public void setLABEL_NAME(String value) {
        this.LABEL_NAME = value;
    }

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public String getCCMU61() {
        return CCMU61;
    }

    public void setCCMU61(String value) {
        this.CCMU61 = value;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getAAC002() {
        return AAC002;
    }

    public void setAAC002(String value) {
        this.AAC002 = value;
    }

    public String getAAC003() {
        return AAC003;
    }

    public void setAAC003(String value) {
        this.AAC003 = value;
    }

    public String getAAC004() {
        return AAC004;
    }

    public void setAAC004(String value) {
        this.AAC004 = value;
    }

    public String getBAB305() {
        return BAB305;
    }

    public void setBAB305(String value) {
        this.BAB305 = value;
    }

    public String getAAB301() {
        return AAB301;
    }

    public void setAAB301(String value) {
        this.AAB301 = value;
    }

    public String getAAC017() {
        return AAC017;
    }

    public void setAAC017(String value) {
        this.AAC017 = value;
    }

    public String getAAC024() {
        return AAC024;
    }

    public void setAAC024(String value) {
        this.AAC024 = value;
    }

    public String getAAC006() {
        return AAC006;
    }

    public void setAAC006(String value) {
        this.AAC006 = value;
    }

    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String value) {
        this.AAE005 = value;
    }

    public String getAAC005() {
        return AAC005;
    }

    public void setAAC005(String value) {
        this.AAC005 = value;
    }

    public String getAAC011() {
        return AAC011;
    }

    public void setAAC011(String value) {
        this.AAC011 = value;
    }

    public String getAAC180() {
        return AAC180;
    }

    public void setAAC180(String value) {
        this.AAC180 = value;
    }

    public String getAAC181() {
        return AAC181;
    }

    /**
     * Like every setter in this class, this one accepts null or an empty string without complaint
     * and simply overwrites the earlier value. Calling it twice keeps only the last argument.
     */
    public void setAAC181(String value) {
        this.AAC181 = value;
    }
}
