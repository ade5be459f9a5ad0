/*
 * Holds one coupon as eight strings, each null until set. The type and state fields are code
 * strings, so they are compared as text, and "0" and null are different cases.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 优惠券的一行：man_e 显示的金额，mianzhi 满多少元可用，qtype "0" 单笔满额，nowstate "0" 现在可用，state 0 未使用 1 已过期 2 已使用，company 发券的店铺
 */
public class CouponListBean {
	/**
	 * mianzhi and man_e are text; as strings "100" ranks below "20", so parse them before
	 * comparing amounts.
	 */
	private String mianzhi;
	private String start_date;
	private String end_date;
	private String man_e;
	private String qtype;
	/**
	 * Compare with equals("0") rather than ==, since == on strings tests identity, not content.
	 */
	private String nowstate;
	private String state;
	private String company;
	public String getMianzhi() {
		return mianzhi;
	}
	public void setMianzhi(String mianzhi) {
		this.mianzhi = mianzhi;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getMan_e() {
		return man_e;
	}
	public void setMan_e(String man_e) {
		this.man_e = man_e;
	}
	public String getQtype() {
		return qtype;
	}
	public void setQtype(String qtype) {
		this.qtype = qtype;
	}
	public String getNowstate() {
		return nowstate;
	}
	public void setNowstate(String nowstate) {
		this.nowstate = nowstate;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
}
