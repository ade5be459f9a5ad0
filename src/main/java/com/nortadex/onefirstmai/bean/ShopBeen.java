/*
 * Carries one item as seven strings set one by one; getters return the stored text without
 * conversion, and any field left unset is null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 潮品的一件商品；ad_url 是商品 id
 */
public class ShopBeen {
	private String ad_url;
	private String end_time;
	private String id;
	private String pic;
	private String shuliang;
	private String start_time;
	private String views;

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	/**
	 * shuliang and views are text, so numeric comparisons need parsing; compared as strings, "100"
	 * orders before "20".
	 */
	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}
}
