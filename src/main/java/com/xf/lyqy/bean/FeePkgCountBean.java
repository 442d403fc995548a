/*
 * Gson target for a package balance reply; rest_count is kept as a string.
 */
package com.xf.lyqy.bean;

/**
 * 套餐余额（Gson解析/GetFeePkgCount）：result 1有计次余额，2免费
 */
public class FeePkgCountBean {
	public int result;
	public String rest_count;

	public int getResult() {
		return result;
	}

	public String getRest_count() {
		return rest_count;
	}
}
