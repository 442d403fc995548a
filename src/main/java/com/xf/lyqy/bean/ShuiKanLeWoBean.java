/*
 * Holds four String values as public fields with matching getter and setter pairs, so setting a
 * field directly or through its setter has the same effect.
 */
package com.xf.lyqy.bean;

public class ShuiKanLeWoBean {
	public String ccpd01;// ID
	public String ccmc01;// 名称
	public String ccmp01;// 简介 、简历表 时间
	public String ccpd02;// 用户ID

	public String getCcpd01() {
		return ccpd01;
	}

	public void setCcpd01(String ccpd01) {
		this.ccpd01 = ccpd01;
	}

	public String getCcmc01() {
		return ccmc01;
	}

	public void setCcmc01(String ccmc01) {
		this.ccmc01 = ccmc01;
	}

	public String getCcmp01() {
		return ccmp01;
	}

	public void setCcmp01(String ccmp01) {
		this.ccmp01 = ccmp01;
	}

	public String getCcpd02() {
		return ccpd02;
	}

	public void setCcpd02(String ccpd02) {
		this.ccpd02 = ccpd02;
	}

}
