/*
 * Stores one entry's five fields as strings, with getters and setters that pass values through
 * unchanged.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 今日头条的一条
 */
public class ThlBeen {
	private String uptime;
	private String title;
	private String pic;
	private String jianjie;
	private String nid;
	public String getUptime() {
		return uptime;
	}
	public void setUptime(String uptime) {
		this.uptime = uptime;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getJianjie() {
		return jianjie;
	}
	public void setJianjie(String jianjie) {
		this.jianjie = jianjie;
	}
	/**
	 * nid is kept as text, so a caller that needs it as a number must parse it.
	 */
	public String getNid() {
		return nid;
	}
	public void setNid(String nid) {
		this.nid = nid;
	}
}
