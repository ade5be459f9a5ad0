/*
 * Read-only record of ten strings. There are no setters or constructor, so the fields stay null
 * unless something assigns them by reflection, and every getter can return null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 汽保／汽车用品商家列表的一家：公司、主营、地区、电话、距离（米）、类别与级别（classid、classid_jibie）
 */
public class AutomotiveToolsBeen {
	private String company;
	/**
	 * The distance is kept as text, so numeric sorting needs a parse first; as strings, "100"
	 * sorts before "20".
	 */
	private String juli;
	private String ifpay;
	private String main_pro;
	private String province;
	private String city;
	private String tel;
	private String userid;
	private String classid;
	private String classid_jibie;
	public String getCompany() {
		return company;
	}
	public String getJuli() {
		return juli;
	}
	public String getIfpay() {
		return ifpay;
	}
	public String getMain_pro() {
		return main_pro;
	}
	public String getProvince() {
		return province;
	}
	public String getCity() {
		return city;
	}
	public String getTel() {
		return tel;
	}
	public String getUserid() {
		return userid;
	}
	public String getClassid() {
		return classid;
	}
	public String getClassid_jibie() {
		return classid_jibie;
	}
}
