/*
 * Holds one record as private String fields, each with a single getter and setter pair and no
 * other behavior. Setters store whatever reference they get, including null, and getters return
 * it, or null if it was never set. Several names recur in other beans here. BCA112, BCB202, AAE030
 * and AAE031 are also in OtherBean, and ACB210, CCA113 and ACB21R are also in LoginBean. Values
 * can therefore be copied between those classes by matching names.
 */
package com.xf.lyqy.bean;

public class JobDetailsBean {
    private String ACB223;
    private String BCA112;
    private String BCA111;
    private String AAE005;
    private String ACC217;
    private String ACC034;
    private String AAC011;
    private String ACB21R;
    private String CCZY08;
    private String AAE004;
    private String ACB210;
    private String AAB001;
    private String AAB004;
    private String CCA113;
    private String CCA114;
    private String BCB202;
    private String ACB21I;
    /**
     * ACC217N, ACC034N and AAC011N sit beside the fields ACC217, ACC034 and AAC011 of this class.
     * Each pair is two separate fields with separate accessors, and setting one never updates the
     * other.
     */
    private String ACC217N;
    private String ACC034N;
    private String AAC011N;
    /**
     * AAD004N, ACC214N and ACB228N have no unsuffixed partner in this class. ACC214N and ACB228N
     * share their names with fields of OtherBean.
     */
    private String AAD004N;
    private String ACC214N;
    private String ACB228N;
    /**
     * AAE030 and AAE031 are kept as text. Nothing here parses them or checks one against the
     * other.
     */
    private String AAE030;
    private String AAE031;
    private String AAE139;
    private String ACB204;
    private String ACB221;
    private String ACB222;

    /**
     * Each getter keeps its field name verbatim after get. Because every suffix starts with two
     * capitals, the JavaBeans property name equals the field name: getACB21I yields property
     * ACB21I, not aCB21I.
     */
    public String getACB223() {
        return ACB223;
    }

    public void setACB223(String value) {
        this.ACB223 = value;
    }

    public String getBCA112() {
        return BCA112;
    }

    public void setBCA112(String value) {
        this.BCA112 = value;
    }

    public String getBCA111() {
        return BCA111;
    }

    public void setBCA111(String value) {
        this.BCA111 = value;
    }

    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String value) {
        this.AAE005 = value;
    }

    public String getACC217() {
        return ACC217;
    }

    public void setACC217(String value) {
        this.ACC217 = value;
    }

    public String getACC034() {
        return ACC034;
    }

    public void setACC034(String value) {
        this.ACC034 = value;
    }

    public String getAAC011() {
        return AAC011;
    }

    public void setAAC011(String value) {
        this.AAC011 = value;
    }

    public String getACB21R() {
        return ACB21R;
    }

    public void setACB21R(String value) {
        this.ACB21R = value;
    }

    public String getCCZY08() {
        return CCZY08;
    }

    public void setCCZY08(String value) {
        this.CCZY08 = value;
    }

    public String getAAE004() {
        return AAE004;
    }

    public void setAAE004(String value) {
        this.AAE004 = value;
    }

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String value) {
        this.ACB210 = value;
    }

    public String getAAB001() {
        return AAB001;
    }

    public void setAAB001(String value) {
        this.AAB001 = value;
    }

    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String value) {
        this.AAB004 = value;
    }

    public String getCCA113() {
        return CCA113;
    }

    public void setCCA113(String value) {
        this.CCA113 = value;
    }

    public String getCCA114() {
        return CCA114;
    }

    public void setCCA114(String value) {
        this.CCA114 = value;
    }

    public String getBCB202() {
        return BCB202;
    }

    public void setBCB202(String value) {
        this.BCB202 = value;
    }

    public String getACB21I() {
        return ACB21I;
    }

    public void setACB21I(String value) {
        this.ACB21I = value;
    }

    public String getACC217N() {
        return ACC217N;
    }

    public void setACC217N(String value) {
        this.ACC217N = value;
    }

    public String getACC034N() {
        return ACC034N;
    }

    public void setACC034N(String value) {
        this.ACC034N = value;
    }

    public String getAAC011N() {
        return AAC011N;
    }

    public void setAAC011N(String value) {
        this.AAC011N = value;
    }

    public String getAAD004N() {
        return AAD004N;
    }

    public void setAAD004N(String value) {
        this.AAD004N = value;
    }

    public String getACC214N() {
        return ACC214N;
    }

    public void setACC214N(String value) {
        this.ACC214N = value;
    }

    public String getACB228N() {
        return ACB228N;
    }

    public void setACB228N(String value) {
        this.ACB228N = value;
    }

    public String getAAE030() {
        return AAE030;
    }

    public void setAAE030(String value) {
        this.AAE030 = value;
    }

    public String getAAE031() {
        return AAE031;
    }

    public void setAAE031(String value) {
        this.AAE031 = value;
    }

    public String getAAE139() {
        return AAE139;
    }

    public void setAAE139(String value) {
        this.AAE139 = value;
    }

    public String getACB204() {
        return ACB204;
    }

    public void setACB204(String value) {
        this.ACB204 = value;
    }

    public String getACB221() {
        return ACB221;
    }

    public void setACB221(String value) {
        this.ACB221 = value;
    }

    public String getACB222() {
        return ACB222;
    }

    /**
     * As with every setter in this class, the new value replaces the old one outright. There is no
     * merge, trimming or null guard.
     */
    public void setACB222(String value) {
        this.ACB222 = value;
    }
}
