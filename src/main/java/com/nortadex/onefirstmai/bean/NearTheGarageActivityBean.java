/*
 * Holds one business entry as strings set one field at a time; getters hand back the stored value
 * without conversion, and a field that was never set reads as null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 附近汽修厂／汽配商的一家：公司、所在地、主营、logo、距离（米）
 */
public class NearTheGarageActivityBean {
	private String userid;
	private String company;
	private String province;
	private String city;
	private String ifpay;
	private String main_pro;
	private String logo;
	private String juli;
	private String shoptype;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setIfpay(String ifpay) {
		this.ifpay = ifpay;
	}
	public String getMain_pro() {
		return main_pro;
	}
	public void setMain_pro(String main_pro) {
		this.main_pro = main_pro;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * juli is a string, so sorting by distance needs a numeric parse; compared as text, "900"
	 * sorts after "1200" because '9' follows '1'.
	 */
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}
}
