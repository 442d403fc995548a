/*
 * Holds String values as public fields, each with a getter and setter, and does no parsing or
 * checking of them.
 */
package com.xf.lyqy.bean;

/**
 * AAB001, AAC001, AAC003, ACC200, ACB210 and CCA113 match field names in PersonListBean or
 * LoginBean. Each class keeps its own value under that name.
 */
public class ReceivedResumeBean {
    public String AAB001;
    public String AAC001;
    public String ACC200;
    public String ACB210;
    public String AAC003;
    public String CCA113;
    public String AAE036;
    public String ACC220;

    public String getACC220() {
        return ACC220;
    }

    public void setACC220(String ACC220) {
        this.ACC220 = ACC220;
    }

    public String getAAB001() {
        return AAB001;
    }

    public void setAAB001(String AAB001) {
        this.AAB001 = AAB001;
    }

    public String getAAC001() {
        return AAC001;
    }

    public void setAAC001(String AAC001) {
        this.AAC001 = AAC001;
    }

    public String getACC200() {
        return ACC200;
    }

    public void setACC200(String ACC200) {
        this.ACC200 = ACC200;
    }

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
    }

    public String getAAC003() {
        return AAC003;
    }

    public void setAAC003(String AAC003) {
        this.AAC003 = AAC003;
    }

    public String getCCA113() {
        return CCA113;
    }

    public void setCCA113(String CCA113) {
        this.CCA113 = CCA113;
    }

    public String getAAE036() {
        return AAE036;
    }

    public void setAAE036(String AAE036) {
        this.AAE036 = AAE036;
    }
}
