/*
 * Holds one posting's eight fields as strings, each set by a plain setter and most read back by a
 * getter; nothing is validated, so null values pass straight through.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 在线招聘列表的一个职位（zhaopinlist 的一项）
 */
public class OnLineRecruitBeen {
	private String title;
	private String company;
	private String province;
	private String city;
	private String uptime;
	private String statu;
	private String userid;
	private String myid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * uptime is stored as text, so ordering postings by it relies on the text's own format rather
	 * than a parsed date.
	 */
	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}
}
