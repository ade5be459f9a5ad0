/*
 * Holds one featured shop's user id, picture, link and company name as strings, each null until
 * its setter runs.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 发现-好店的一家店铺
 */
public class GoodShopBean {
	private String userid;
	private String pic;
	private String url;
	private String company;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
}
