/*
 * Carries one recruitment posting as a flat data holder with no logic. Ten fields are public and
 * five are private, and every field has a plain getter and setter that read or store it unchanged,
 * with no checks, copies or defaults beyond Java's own.
 */
package com.xf.lyqy.bean;

import java.io.Serializable;

/**
 * Serializable with only String and int fields, so an instance can pass through Java object
 * serialization whole; with no declared serialVersionUID the runtime derives one from the class
 * shape, so adding or removing members changes it.
 */
public class RecruitmentBean implements Serializable {
    //    ACB341-岗位个数 ACB340-学历 AAE005-工资 ACB331-岗位名称 ACB330-招聘单位ID
//    ACD202:有效截止时间 ACB335N:单位名称   HEARD:头像 TYPE:待遇  BUS:公司规模
    public String AAE005;// 工资
    public String ACD202;//有效时间

    public String ACB331;
    public String ACB333;// 工作经验
    /**
     * 公司规模
     */
    public String BUS;
    public String ACB335N;
    public String ACB330;
    public String HEARD;
    // 职位待遇
    public String TYPE;
    private String ACB340N;// 学历
    /**
     * ACB340 and ACB341 are int, so when never set they read as 0, while the String fields,
     * including their N partners, read as null.
     */
    private int ACB340;// 学历
    private int ACB341;// 岗位个数
    private String ACB341N;
    private String EAE100;//岗位类别
    public String ADDRESS;//地点

    public String getEAE100() {
        return EAE100;
    }

    public void setEAE100(String EAE100) {
        this.EAE100 = EAE100;
    }

    public int getACB341() {
        return ACB341;
    }

    public void setACB341(int ACB341) {
        this.ACB341 = ACB341;
    }

    public String getACB341N() {
        return ACB341N;
    }

    public void setACB341N(String ACB341N) {
        this.ACB341N = ACB341N;
    }

    public int getACB340() {
        return ACB340;
    }

    public void setACB340(int ACB340) {
        this.ACB340 = ACB340;
    }

    public String getACB340N() {
        return ACB340N;
    }

    public void setACB340N(String ACB340N) {
        this.ACB340N = ACB340N;
    }

    /**
     * By the JavaBeans naming rule, a property name whose first two letters are capitals stays as
     * written, so getAAE005 maps to property AAE005, the same as the field.
     */
    public String getAAE005() {
        return AAE005;
    }

    public void setAAE005(String AAE005) {
        this.AAE005 = AAE005;
    }

    public String getACD202() {
        return ACD202;
    }

    public void setACD202(String ACD202) {
        this.ACD202 = ACD202;
    }

    public String getACB331() {
        return ACB331;
    }

    public void setACB331(String ACB331) {
        this.ACB331 = ACB331;
    }

    public String getACB333() {
        return ACB333;
    }

    public void setACB333(String ACB333) {
        this.ACB333 = ACB333;
    }

    public String getBUS() {
        return BUS;
    }

    public void setBUS(String BUS) {
        this.BUS = BUS;
    }

    public String getACB335N() {
        return ACB335N;
    }

    public void setACB335N(String ACB335N) {
        this.ACB335N = ACB335N;
    }

    public String getACB330() {
        return ACB330;
    }

    public void setACB330(String ACB330) {
        this.ACB330 = ACB330;
    }

    public String getHEARD() {
        return HEARD;
    }

    public void setHEARD(String HEARD) {
        this.HEARD = HEARD;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }
}
