/*
 * Stores one exhibitor as nine strings set by setters, most readable by getters; nothing is
 * converted or checked, so unset fields read as null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 掌上展会的一家展商
 */
public class ZhanHui {
	private String city;
	private String classid;
	private String classid_jibie;
	private String company;
	private String logo;
	private String main_pro;
	private String member;
	private String province;
	private String userid;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public void setClassid_jibie(String classid_jibie) {
		this.classid_jibie = classid_jibie;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * main_pro is kept whole as one string; splitting it into separate items is left to the
	 * caller.
	 */
	public String getMain_pro() {
		return main_pro;
	}
	public void setMain_pro(String main_pro) {
		this.main_pro = main_pro;
	}
	/**
	 * member is returned as the raw text stored; any test on it against a code value should use
	 * equals, because == compares references.
	 */
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
