/*
 * Holds three strings, grzcxz, gywm and weburl. Each is public and also has a plain getter and
 * setter; nothing is validated.
 */
package com.xf.lyqy.bean;

/**
 * 关于我们
 */
public class AboutUsBean {
    public String grzcxz;
    public String gywm;
    public String weburl;

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }

    public String getGywm() {
        return gywm;
    }
    public void setGywm(String gywm) {
        this.gywm = gywm;
    }
    public String getGrzcxz() {
        return grzcxz;
    }
    public void setGrzcxz(String grzcxz) {
        this.grzcxz = grzcxz;
    }
}
