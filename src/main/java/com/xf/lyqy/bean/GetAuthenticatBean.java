/*
 * Holds the result and yzm strings of a verification-code request, with public fields plus getters
 * and setters.
 */
package com.xf.lyqy.bean;

/**
 * 获取短信验证码的结果（PullUtil.getAutResult）
 */
public class GetAuthenticatBean {
	public String result;
	public String yzm;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getYzm() {
		return yzm;
	}

	public void setYzm(String yzm) {
		this.yzm = yzm;
	}
}
