/*
 * Holds one contact's profile as eight strings; values are stored as given, and reading a field
 * before it is set returns null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 客服：姓名、头像、所在省市、职位，聊天用的账号 user
 */
public class ServiceBeen {
	private String face;
	private String name;
	private String province;
	private String mobile;
	private String city;
	private String user;
	private String userid;
	private String zhiwei;
	/**
	 * face is returned as stored; if it is null, whatever loads the image from it must cope with
	 * the missing value.
	 */
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getZhiwei() {
		return zhiwei;
	}
	public void setZhiwei(String zhiwei) {
		this.zhiwei = zhiwei;
	}
}
