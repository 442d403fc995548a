/*
 * Holds one position management record as eight public String fields with getter and setter pairs
 * that read and store them unchanged.
 */
package com.xf.lyqy.bean;

public class ZhiWeiGuanLiBean {
    /**
     * ECB208:更新时间
     */
    public String ECB208;
    /**
     * 投递岗位
     */
    public String AAB001;
    /**
     * 职位编码
     */
    public String ACB210;
    /**
     * 岗位操作人*
     */
    public String ACC034;
    /**
     * ECC034:操作人姓名
     */
    public String ECC034;
    /**
     * 完整度
     */
    public String CCA113;
    /**
     * 发布日期
     */
    public String ACB21R;
    /**
     * 时间
     */
    public String CCZY09;

    /**
     * Every field starts as null until assigned, either directly or through its setter.
     */
    public String getECB208() {
        return ECB208;
    }

    public void setECB208(String ECB208) {
        this.ECB208 = ECB208;
    }

    public String getACC034() {
        return ACC034;
    }

    public void setACC034(String ACC034) {
        this.ACC034 = ACC034;
    }

    public String getACB210() {
        return ACB210;
    }

    public void setACB210(String ACB210) {
        this.ACB210 = ACB210;
    }

    public String getAAB001() {
        return AAB001;
    }

    public void setAAB001(String AAB001) {
        this.AAB001 = AAB001;
    }

    /**
     * CCA113 is a String, so a completeness value is stored as given with no numeric range check;
     * treating it as a number requires parsing it first.
     */
    public String getCCA113() {
        return CCA113;
    }

    public void setCCA113(String CCA113) {
        this.CCA113 = CCA113;
    }

    /**
     * ACB21R ends in a letter, yet JavaBeans naming still keeps the leading capitals, so getACB21R
     * maps to property ACB21R.
     */
    public String getACB21R() {
        return ACB21R;
    }

    public void setACB21R(String ACB21R) {
        this.ACB21R = ACB21R;
    }

    public String getECC034() {
        return ECC034;
    }

    public void setECC034(String ECC034) {
        this.ECC034 = ECC034;
    }

    public String getCCZY09() {
        return CCZY09;
    }

    public void setCCZY09(String CCZY09) {
        this.CCZY09 = CCZY09;
    }
}
