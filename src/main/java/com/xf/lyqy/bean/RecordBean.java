/*
 * Holds four String values, each a public field with a matching getter and setter, and each null
 * until set.
 */
package com.xf.lyqy.bean;

public class RecordBean {
    /**
     * The accessor names keep the underscores, so the properties are KEY_WORDS, HY_CODE, ZW_CODE
     * and XZ_CODE.
     */
    public String KEY_WORDS;
    public String HY_CODE;//行业
    public String ZW_CODE;
    public String XZ_CODE;
    public String getKEY_WORDS() {
        return KEY_WORDS;
    }

    public void setKEY_WORDS(String KEY_WORDS) {
        this.KEY_WORDS = KEY_WORDS;
    }

    public String getHY_CODE() {
        return HY_CODE;
    }

    public void setHY_CODE(String HY_CODE) {
        this.HY_CODE = HY_CODE;
    }

    public String getZW_CODE() {
        return ZW_CODE;
    }

    public void setZW_CODE(String ZW_CODE) {
        this.ZW_CODE = ZW_CODE;
    }

    public String getXZ_CODE() {
        return XZ_CODE;
    }

    public void setXZ_CODE(String XZ_CODE) {
        this.XZ_CODE = XZ_CODE;
    }
}
