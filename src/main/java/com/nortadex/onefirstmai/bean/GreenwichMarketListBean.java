/*
 * Carries one listing's fields as strings, filled through setters only; there is no constructor
 * taking values, so a new instance has every field null until its setters run.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 集市列表的一件商品（jishi_ershoujian_list 的一项）
 */
public class GreenwichMarketListBean {
	private String addtime;
	private String chengse;
	private String jiage;
	private String kucun;
	private String laiyuan;
	private String myid;
	private String pic;
	private String shenhe;
	private String title;
	private String userid;

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getChengse() {
		return chengse;
	}

	public void setChengse(String chengse) {
		this.chengse = chengse;
	}

	/**
	 * jiage is text, not a number, so a view can show it directly, but any arithmetic needs
	 * parsing first and a guard for null.
	 */
	public String getJiage() {
		return jiage;
	}

	public void setJiage(String jiage) {
		this.jiage = jiage;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	public String getLaiyuan() {
		return laiyuan;
	}

	public void setLaiyuan(String laiyuan) {
		this.laiyuan = laiyuan;
	}

	/**
	 * Getter and setter pairs are plain pass-throughs: null or a repeated value is accepted and
	 * read back exactly as stored.
	 */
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
