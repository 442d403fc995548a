/*
 * Holds one appointment record as seven private String fields, each reached only through its
 * getter and setter, which pass values through unchanged; unlike RecruitmentBean it is not
 * Serializable.
 */
package com.xf.lyqy.bean;

/**
 * 预约职位bean
 */
public class ScheduleJobBean {
    // 预约ID
    private String ACA112;
    // 职位名称
    private String ACB200;
    // 公司ID
    private String ACB210;
    // 面试时间
    private String ACB330;
    // 求职者ID
    private String BCA112;
    // 单位名称
    private String ACE200;
    // 面试状态
    private String ABB773;

    /**
     * Every field starts as null and the accessors add no checks, so readers must handle null for
     * any value a caller never set.
     */
    public String getACE200() {
        return ACE200;
    }

    public void setACE200(String ACE200) {
        this.ACE200 = ACE200;
    }

    public String getACB330() {
        return ACB330;
    }

    public void setACB330(String ACB330) {
        this.ACB330 = ACB330;
    }

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
    }

    public String getACB200() {
        return ACB200;
    }

    public void setACB200(String ACB200) {
        this.ACB200 = ACB200;
    }

    public String getACA112() {
        return ACA112;
    }

    public void setACA112(String ACA112) {
        this.ACA112 = ACA112;
    }

    public String getBCA112() {
        return BCA112;
    }

    public void setBCA112(String BCA112) {
        this.BCA112 = BCA112;
    }

    /**
     * The status is kept as a String, so any text is stored exactly as given, with no limit to a
     * fixed set of codes.
     */
    public String getABB773() {
        return ABB773;
    }

    public void setABB773(String ABB773) {
        this.ABB773 = ABB773;
    }
}
