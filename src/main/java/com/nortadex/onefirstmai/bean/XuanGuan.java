/*
 * Holds one record as fifteen strings; every field has a setter and most a getter, values are
 * stored as given, and the status codes in statu and display stay as text, so callers compare them
 * with equals, not ==.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 推广关键词的一条记录（推广历史、选择推广类型）：name 为推广地区名，price 为出价，statu 0 审核中，display 0 未开始 1 推广中
 */
public class XuanGuan {
	private String addtime;
	private String chuanyiid;
	private String display;
	private String endtime;
	private String keyword;
	private String miaoshu;
	private String myid;
	private String name;
	private String price;
	private String provice;
	private String rixian;
	private String starttime;
	private String statu;
	private String tel;
	private String userid;
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getChuanyiid() {
		return chuanyiid;
	}
	public void setChuanyiid(String chuanyiid) {
		this.chuanyiid = chuanyiid;
	}
	/**
	 * display is text, so "1".equals(display) is the safe test: == may be false even when the text
	 * matches, and display.equals throws when display is null, while the reversed form just
	 * returns false.
	 */
	public String getDisplay() {
		return display;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getMiaoshu() {
		return miaoshu;
	}
	public void setMiaoshu(String miaoshu) {
		this.miaoshu = miaoshu;
	}
	public String getMyid() {
		return myid;
	}
	public void setMyid(String myid) {
		this.myid = myid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * price is a string; to total bids across records each must be parsed, e.g. "5" and "8" add to
	 * 13, not the "58" that joining the strings gives.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProvice(String provice) {
		this.provice = provice;
	}
	/**
	 * rixian is returned unparsed; a caller doing arithmetic with it must convert it and guard for
	 * null.
	 */
	public String getRixian() {
		return rixian;
	}
	public void setRixian(String rixian) {
		this.rixian = rixian;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getStatu() {
		return statu;
	}
	public void setStatu(String statu) {
		this.statu = statu;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
