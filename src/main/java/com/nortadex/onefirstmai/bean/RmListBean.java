/*
 * Holds one posting row as nine strings; setters store values unchanged and getters return them
 * with no parsing, so every field is null until it is set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 我发布的一个职位（member_zhaopinlist 的一项），num 为浏览次数
 */
public class RmListBean {
	private String title;
	private String company;
	private String province;
	private String city;
	private String uptime;
	private String statu;
	private String userid;
	private String myid;
	private String num;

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

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getStatu() {
		return statu;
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

	/**
	 * num is a string; to total views across rows a caller must parse each one, e.g. "3" and "12"
	 * sum to 15, whereas joining the strings would give "312".
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
