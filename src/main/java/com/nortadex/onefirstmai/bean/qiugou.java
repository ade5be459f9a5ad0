/*
 * Holds one request's nine fields as strings written by setters, with getters for those read back;
 * values are stored unchanged and default to null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 最新求购列表的一条求购（qiugoulist 的一项）
 */
public class qiugou {
	private String myid;
	private String title;
	private String pinpai;
	private String con;
	private String uptime;
	private String statu;
	private String province;
	private String city;
	private String read_nums;

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPinpai(String pinpai) {
		this.pinpai = pinpai;
	}

	public void setCon(String con) {
		this.con = con;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	/**
	 * statu is compared as text by callers; equals is needed because two equal strings need not be
	 * the same object.
	 */
	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * read_nums is text; sorting by it needs parsing, since as strings "9" orders after "10".
	 */
	public String getRead_nums() {
		return read_nums;
	}

	public void setRead_nums(String read_nums) {
		this.read_nums = read_nums;
	}
}
