/*
 * Holds one nearby activity as ten strings, each with a getter and setter and each null until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 附近商家活动的一条：标题、分类、地址、时间、费用、浏览数、距离（米）
 */
public class BusinessActivitiesBean {
	private String address;
	/**
	 * Start and end dates are separate text fields, and nothing here checks their format or that
	 * the start comes first.
	 */
	private String end_date;
	private String feiyong;
	private String myid;
	private String pic;
	private String start_date;
	/**
	 * Distance is text, so sorting by nearness needs a numeric parse; in string order, "100" comes
	 * before "20".
	 */
	private String juli;
	private String classname;
	private String title;
	/**
	 * The view count is text too, so it cannot be incremented here without parsing it first.
	 */
	private String views;
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getFeiyong() {
		return feiyong;
	}
	public void setFeiyong(String feiyong) {
		this.feiyong = feiyong;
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
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}
}
