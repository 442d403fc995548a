/*
 * Holds public String fields with accessor pairs and marks the class Serializable, so instances
 * can be written with Java serialization.
 */
package com.xf.lyqy.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the derived one changes whenever fields or public methods
 * change, so instances stored under an earlier shape will not read back.
 */
public class NewsBean implements Serializable {
    public String CAND01;
    public String CAND11;
    public String CAND03;

    public String getCAND19() {
        return CAND19;
    }

    public void setCAND19(String CAND19) {
        this.CAND19 = CAND19;
    }

    public String CAND19;
    public String getCAND14() {
        return CAND14;
    }

    public void setCAND14(String CAND14) {
        this.CAND14 = CAND14;
    }

    public String CAND14;

    public String getCAND01() {
        return CAND01;
    }

    public void setCAND01(String CAND01) {
        this.CAND01 = CAND01;
    }

    public String getCAND11() {
        return CAND11;
    }

    public void setCAND11(String CAND11) {
        this.CAND11 = CAND11;
    }

    public String getCAND03() {
        return CAND03;
    }

    public void setCAND03(String CAND03) {
        this.CAND03 = CAND03;
    }

    public String getPicweb() {
        return picweb;
    }

    public void setPicweb(String picweb) {
        this.picweb = picweb;
    }

    public String getInfourl() {
        return infourl;
    }

    public void setInfourl(String infourl) {
        this.infourl = infourl;
    }

    /**
     * picweb and infourl are declared last, after their accessors, which compiles the same as
     * declaring them first.
     */
    public String picweb;
    public String infourl;//内容web独立

}
