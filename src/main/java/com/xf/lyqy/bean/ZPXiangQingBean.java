/*
 * Holds one application detail record as eleven public String fields, each with a getter and
 * setter that pass the value through unchanged. Because the fields are public, assigning directly
 * and calling the setter do the same thing, and nothing keeps the fields consistent with each
 * other.
 */
package com.xf.lyqy.bean;

public class ZPXiangQingBean {
    public String ACE201;
    /**
     * 求职意向Id
     */
    public String CCZY01;
    /**
     * 投递时间
     */
    public String date;
    /**
     * 姓名
     */
    public String AAB004;
    /**
     * 求职意向
     */
    public String CCZY13;
    /**
     * 最新更新时间
     */
    public String AAE036;
    /**
     * 简历状态
     */
    public String ACB330;
    /**
     * 意向岗位
     */
    public String ACB331;
    /**
     * 期望工资
     */
    public String ACD250;
    /**
     * 期望地点
     */
    public String ACD253;
    /**
     * 基本信息id
     */
    public String ECZY05;

    /**
     * Times and amounts such as date, AAE036 and ACD250 are kept as text, so no parsing or format
     * check happens here; comparing or sorting them needs conversion first.
     */
    public String getACE201() {
        return ACE201;
    }

    public void setACE201(String ACE201) {
        this.ACE201 = ACE201;
    }

    public String getCCZY01() {
        return CCZY01;
    }

    public void setCCZY01(String CCZY01) {
        this.CCZY01 = CCZY01;
    }

    public String getECZY05() {
        return ECZY05;
    }

    public void setECZY05(String ECZY05) {
        this.ECZY05 = ECZY05;
    }

    public String getAAB004() {
        return AAB004;
    }

    public void setAAB004(String AAB004) {
        this.AAB004 = AAB004;
    }

    public String getCCZY13() {
        return CCZY13;
    }

    public void setCCZY13(String CCZY13) {
        this.CCZY13 = CCZY13;
    }

    public String getAAE036() {
        return AAE036;
    }

    public void setAAE036(String AAE036) {
        this.AAE036 = AAE036;
    }

    public String getACB330() {
        return ACB330;
    }

    public void setACB330(String ACB330) {
        this.ACB330 = ACB330;
    }

    public String getACB331() {
        return ACB331;
    }

    public void setACB331(String ACB331) {
        this.ACB331 = ACB331;
    }

    public String getACD250() {
        return ACD250;
    }

    public void setACD250(String ACD250) {
        this.ACD250 = ACD250;
    }

    public String getACD253() {
        return ACD253;
    }

    public void setACD253(String ACD253) {
        this.ACD253 = ACD253;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
