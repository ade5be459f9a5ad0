/*
 * Holds one item's eleven fields as strings, written through setters and mostly read back through
 * getters; no field is parsed, validated or given a default, so anything the source did not supply
 * stays null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 促销区、团购区的一件商品
 */
public class PromotionBeen {
	private String city;
	private String end_time;
	private String kucun;
	private String member_price;
	private String p_type;
	private String pic;
	private String price;
	private String products;
	private String proid;
	private String province;
	private String start_time;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * kucun is text, so a check for none remaining needs parsing: Integer.parseInt("0") gives 0,
	 * while null or non-numeric text throws NumberFormatException.
	 */
	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

	public String getP_type() {
		return p_type;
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

	/**
	 * price and member_price are separate strings that the class does not relate to each other, so
	 * which one to show is decided by the caller.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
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

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
}
