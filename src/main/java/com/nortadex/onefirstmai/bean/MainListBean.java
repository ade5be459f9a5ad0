/*
 * Stores one list entry as nine string fields, each written by its setter and some also readable
 * through a getter; nothing is parsed or checked, so unset fields stay null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 首页资讯列表的一条
 */
public class MainListBean {
	private String classid;
	private String myid;
	private String pic;
	private String smalltext;
	private String source;
	private String title;
	private String uptime;
	private String views;
	private String writer;
	public void setClassid(String classid) {
		this.classid = classid;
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
	/**
	 * smalltext is kept whole; any shortening to fit a view is left to the caller.
	 */
	public String getSmalltext() {
		return smalltext;
	}
	public void setSmalltext(String smalltext) {
		this.smalltext = smalltext;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * uptime comes back exactly as stored, so any date formatting or sorting has to happen in the
	 * caller.
	 */
	public String getUptime() {
		return uptime;
	}
	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
	public void setViews(String views) {
		this.views = views;
	}
	public void setWriter(String writer) {
		this.writer = writer;
	}
}
