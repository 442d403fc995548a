/*
 * Pairs a CODE with a NAME, both public strings with matching getters and setters.
 */
package com.xf.lyqy.bean;

/**
 * 搜索全职兼职的bean
 */
public class DateBean{
    public String CODE;
    public String NAME;

    public String getCODE() {
        return CODE;
    }
    public void setCODE(String CODE) {
        this.CODE = CODE;
    }
    public String getNAME() {
        return NAME;
    }
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
