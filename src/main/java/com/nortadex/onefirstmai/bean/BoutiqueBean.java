/*
 * Holds one featured product as ten strings, each null until its setter runs.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 发现-精品的一件商品
 */
public class BoutiqueBean {
	private String city;
	/**
	 * member_price and price are separate strings, and nothing here compares them or checks that
	 * one is the lower.
	 */
	private String member_price;
	private String name;
	private String p_type;
	/**
	 * The picture value is stored as given, and nothing here checks that it can be loaded.
	 */
	private String pic;
	private String price;
	/**
	 * The product id is kept as text, exactly as set, so look-ups must match it as a string.
	 */
	private String proid;
	private String province;
	private String url;
	private String views;
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getMember_price() {
		return member_price;
	}
	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setP_type(String p_type) {
		this.p_type = p_type;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getProid() {
		return proid;
	}
	public void setProid(String proid) {
		this.proid = proid;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setViews(String views) {
		this.views = views;
	}
}
