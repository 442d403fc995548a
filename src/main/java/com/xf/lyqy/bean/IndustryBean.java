/*
 * Holds four public strings, CODE, ID, NAME and PID, each with a plain getter and setter. Values
 * are not checked, and unset fields stay null.
 */
package com.xf.lyqy.bean;

/**
 * 行业bean
 */
public class IndustryBean {
    public String CODE;
    public String ID;
    public String NAME;
    public String PID;
    public String getCODE() {
        return CODE;
    }
    public void setCODE(String CODE) {
        this.CODE = CODE;
    }
    public String getID() {
        return ID;
    }
    public void setID(String ID) {
        this.ID = ID;
    }
    public String getNAME() {
        return NAME;
    }
    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }
}
