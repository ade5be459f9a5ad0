/*
 * Holds one entry's ten fields as strings filled by setters; most have getters, values pass
 * through unchanged, and anything not set stays null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 一个活动（huodong_list / member_huodong_list 的一项）
 */
public class RaListBean {
	private String title;
	private String bid;
	private String start_date;
	private String end_date;
	private String address;
	private String feiyong;
	private String views;
	private String myid;
	private String pic;
	private String shenhe;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	/**
	 * start_date and end_date are separate, unparsed strings, so nothing here checks that the
	 * start comes before the end; a caller comparing them must parse both first.
	 */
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * feiyong is text, so a value such as "0" gets no special handling here; how to display it is
	 * up to the caller.
	 */
	public String getFeiyong() {
		return feiyong;
	}

	public void setFeiyong(String feiyong) {
		this.feiyong = feiyong;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setShenhe(String shenhe) {
		this.shenhe = shenhe;
	}
}
