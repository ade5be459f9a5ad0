/*
 * Holds one market listing as seven strings, each null until its setter runs. Values are stored as
 * plain text, so any numeric field must be parsed before arithmetic or sorting, and a null field
 * prints as "null" when concatenated.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 我的集市商品的一件（ershoujian_list 的一项）
 */
public class BclistBeen {
	private String title;
	private String pic;
	private String jiage;
	private String addtime;
	private String shenhe;
	private String myid;
	private String kucun;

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

	public String getJiage() {
		return jiage;
	}

	public void setJiage(String jiage) {
		this.jiage = jiage;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setShenhe(String shenhe) {
		this.shenhe = shenhe;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}
}
