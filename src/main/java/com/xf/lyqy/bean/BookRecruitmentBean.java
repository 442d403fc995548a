/*
 * Holds one position record as twelve private String fields, reached only through their getters
 * and setters. Counts and dates are kept as text, with no parsing or checks.
 */
package com.xf.lyqy.bean;

/**
 * 预招工职位信息实体类
 */
public class BookRecruitmentBean {
    private String ACB200;//岗位名称
    private String AAE036;//工作年限
    private String ACB330;//开始日期
    private String ACB331;//结束日期
    private String ACD250;//计划招工数
    private String ACD253;//已招数
    private String ACE200;//最低工龄
    private String ACE201;//工资待遇
    private String CCZY05;//专业
    private String CCZY07;//学历
    private String CCZY01;//性别
    /**
     * Also a String, with no label of its own, stored as received.
     */
    private String xczwlist;

    public String getCCZY05() {
        return CCZY05;
    }

    /**
     * The parameter differs from the field only in case, so plain assignment writes the field
     * without this.
     */
    public void setCCZY05(String cczy05) {
        CCZY05 = cczy05;
    }

    public String getCCZY07() {
        return CCZY07;
    }

    public void setCCZY07(String cczy07) {
        CCZY07 = cczy07;
    }

    public String getCCZY01() {
        return CCZY01;
    }

    public void setCCZY01(String cczy01) {
        CCZY01 = cczy01;
    }

    public String getACE200() {
        return ACE200;
    }

    public void setACE200(String ACE200) {
        this.ACE200 = ACE200;
    }

    public String getACE201() {
        return ACE201;
    }

    public void setACE201(String ACE201) {
        this.ACE201 = ACE201;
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

    public String getAAE036() {
        return AAE036;
    }

    public void setAAE036(String AAE036) {
        this.AAE036 = AAE036;
    }

    public String getACB200() {
        return ACB200;
    }

    public void setACB200(String ACB200) {
        this.ACB200 = ACB200;
    }

    public String getXczwlist() {
        return xczwlist;
    }

    public void setXczwlist(String xczwlist) {
        this.xczwlist = xczwlist;
    }
}
