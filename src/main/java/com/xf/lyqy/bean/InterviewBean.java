/*
 * Holds eight String values as public fields, each also reachable through a getter and setter, so
 * direct reads and accessor reads return the same value.
 */
package com.xf.lyqy.bean;

public class InterviewBean {
    /**
     * Because the fields are public, writes can bypass the setters. Any rule later added to a
     * setter would not apply to direct field assignments.
     */
    public String qymid;//报名编号
    public String baseid;//学生编号
    /**
     * The accessors are spelled getPostionid and setPostionid to match this field, so the property
     * name stays postionid.
     */
    public String postionid;//招聘岗位编号
    public String ccps03;//学生姓名
    public String ccps02;//企业 编号
    public String ccps04;//企业名称
    public String ccps01;//面试地址
    public String ccps06;//面试时间


    public String getCcps02() {
        return ccps02;
    }

    public void setCcps02(String ccps02) {
        this.ccps02 = ccps02;
    }

    public String getCcps04() {
        return ccps04;
    }

    public void setCcps04(String ccps04) {
        this.ccps04 = ccps04;
    }

    public String getQymid() {
        return qymid;
    }

    public void setQymid(String qymid) {
        this.qymid = qymid;
    }

    public String getBaseid() {
        return baseid;
    }

    public void setBaseid(String baseid) {
        this.baseid = baseid;
    }

    public String getPostionid() {
        return postionid;
    }

    public void setPostionid(String postionid) {
        this.postionid = postionid;
    }

    public String getCcps03() {
        return ccps03;
    }

    public void setCcps03(String ccps03) {
        this.ccps03 = ccps03;
    }

    public String getCcps01() {
        return ccps01;
    }

    public void setCcps01(String ccps01) {
        this.ccps01 = ccps01;
    }

    public String getCcps06() {
        return ccps06;
    }

    public void setCcps06(String ccps06) {
        this.ccps06 = ccps06;
    }
}
