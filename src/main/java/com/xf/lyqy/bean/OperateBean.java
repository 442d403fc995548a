/*
 * Carries the fields of an operation reply as strings: result, sucess, fail, username, password,
 * resumelist, url, version, picnooff and update_content. Each field is public with a getter and
 * setter, except resumelist, which has only a setter, so the public field is the only way to read
 * it.
 */
package com.xf.lyqy.bean;

/**
 * 操作结果（PullUtil.getOperate）
 */
public class OperateBean {
	/**
	 * All values are strings, so status codes must be compared as text, for example "1" rather
	 * than 1.
	 */
	public String result;
	public String sucess;
	public String fail;
	public String username;
	public String password;
	public String resumelist;
	public String url;
	public String version;
	public String picnooff;
	public String update_content;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getSucess() {
		return sucess;
	}

	public void setSucess(String sucess) {
		this.sucess = sucess;
	}

	public String getFail() {
		return fail;
	}

	public void setFail(String fail) {
		this.fail = fail;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setResumelist(String resumelist) {
		this.resumelist = resumelist;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPicnooff() {
		return picnooff;
	}

	public void setPicnooff(String picnooff) {
		this.picnooff = picnooff;
	}

	public String getUpdate_content() {
		return update_content;
	}

	public void setUpdate_content(String update_content) {
		this.update_content = update_content;
	}
}
