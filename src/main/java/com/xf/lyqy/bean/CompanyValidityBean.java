/*
 * Gson target for an enterprise check reply, read through public fields or getters.
 */
package com.xf.lyqy.bean;

/**
 * 企业信息核验结果（Gson解析）：result为1时通过
 */
public class CompanyValidityBean {
	public int result;
	public String message;

	public int getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}
}
