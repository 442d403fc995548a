/*
 * Carries a loose group of String values as public fields, each mirrored by a getter and setter,
 * with no logic, checks or shared state. ACC034N, BCB202, ACC214N, ACB228N, AAE030, AAE031 and
 * BCA112 also occur in JobDetailsBean. Values are stored by reference exactly as given and default
 * to null.
 */
package com.xf.lyqy.bean;

public class OtherBean {
    /**
     * ACA112 and BCA112 are separate fields whose names differ only in the first letter. Mixing up
     * their accessors silently reads or writes the other value, since neither checks its input.
     */
    public String ACA112;
    public String ACC034N;
    public String BCB202;
    public String ACC214N;
    public String ACB228N;
    /**
     * Names such as AAC0B3, AAC0B4, BAC0C2, BAC0C4 and BAC0C6 are spelled exactly alike in their
     * getters and setters. A rename must change the field and both accessors together to keep the
     * property name intact.
     */
    public String AAC0B3;
    public String BAC0C4;
    public String BAC0C2;
    public String BAC0C6;
    public String AAC045;
    public String AAE030;
    public String AAC046;
    public String ATC011;
    public String AAE031;
    /**
     * baiso is the only lower-case field. getBaiso and setBaiso still map to property baiso,
     * because only the first letter changes case in accessor names.
     */
    public String baiso;
    public String ACC01G;
    public String AAE013;
    public String AAC0B4;
    public String BCA112;
    public String BCC20C;

    public String getBCA112() {
        return BCA112;
    }

    public void setBCA112(String BCA112) {
        this.BCA112 = BCA112;
    }

    public String getBCC20C() {
        return BCC20C;
    }

    public void setBCC20C(String BCC20C) {
        this.BCC20C = BCC20C;
    }

    public String getAAC0B4() {
        return AAC0B4;
    }

    public void setAAC0B4(String AAC0B4) {
        this.AAC0B4 = AAC0B4;
    }

    public String getAAE013() {
        return AAE013;
    }

    public void setAAE013(String AAE013) {
        this.AAE013 = AAE013;
    }

    public String getBaiso() {
        return baiso;
    }

    public void setBaiso(String baiso) {
        this.baiso = baiso;
    }

    public String getACC01G() {
        return ACC01G;
    }

    public void setACC01G(String value) {
        this.ACC01G = value;
    }

    public String getAAC045() {
        return AAC045;
    }

    /**
     * The parameter aAC045 differs from the field name only in case. The this prefix is what sends
     * the assignment to the field; without it the setter would assign its own parameter and leave
     * AAC045 unchanged.
     */
    public void setAAC045(String aAC045) {
        this.AAC045 = aAC045;
    }

    public String getAAE030() {
        return AAE030;
    }

    public void setAAE030(String aAE030) {
        this.AAE030 = aAE030;
    }

    public String getAAC046() {
        return AAC046;
    }

    public void setAAC046(String value) {
        this.AAC046 = value;
    }

    public String getATC011() {
        return ATC011;
    }

    public void setATC011(String aTC011) {
        this.ATC011 = aTC011;
    }

    public String getAAE031() {
        return AAE031;
    }

    public void setAAE031(String aAE031) {
        this.AAE031 = aAE031;
    }

    public String getAAC0B3() {
        return AAC0B3;
    }

    public void setAAC0B3(String value) {
        this.AAC0B3 = value;
    }

    public String getBAC0C4() {
        return BAC0C4;
    }

    public void setBAC0C4(String bAC0C4) {
        this.BAC0C4 = bAC0C4;
    }

    public String getBAC0C2() {
        return BAC0C2;
    }

    public void setBAC0C2(String bAC0C2) {
        this.BAC0C2 = bAC0C2;
    }

    public String getBAC0C6() {
        return BAC0C6;
    }

    public void setBAC0C6(String bAC0C6) {
        this.BAC0C6 = bAC0C6;
    }

    public String getACA112() {
        return ACA112;
    }

    public void setACA112(String aCA112) {
        this.ACA112 = aCA112;
    }

    public String getACC034N() {
        return ACC034N;
    }

    public void setACC034N(String aCC034N) {
        this.ACC034N = aCC034N;
    }

    public String getBCB202() {
        return BCB202;
    }

    public void setBCB202(String bCB202) {
        this.BCB202 = bCB202;
    }

    public String getACC214N() {
        return ACC214N;
    }

    public void setACC214N(String aCC214N) {
        this.ACC214N = aCC214N;
    }

    public String getACB228N() {
        return ACB228N;
    }

    public void setACB228N(String aCB228N) {
        this.ACB228N = aCB228N;
    }
}
