/*
 * Plain holder for one saved row; all four fields have a getter and setter, keep strings unchanged
 * and are null until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 收藏的一行：myid 收藏的商品（或店铺、文章）id，title 名称，time_at 收藏时间，pic 图片地址
 */
public class HistoricalCollectionsBeen {
	private String myid;
	private String title;
	private String time_at;
	private String pic;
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
	/**
	 * time_at is returned as the exact text stored; no date parsing or formatting happens here.
	 */
	public String getTime_at() {
		return time_at;
	}
	public void setTime_at(String time_at) {
		this.time_at = time_at;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
