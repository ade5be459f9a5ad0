/*
 * Holds one sale item as twelve strings set by setters, most with getters; nothing is parsed, so
 * times, prices and counts all arrive as text and a missing field reads null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 限时抢购的一件商品；end_time 为抢购结束时间
 */
public class TimeLimitBeen {
	private String city;
	private String end_time;
	private String kucun;
	private String member_price;
	private String p_type;
	private String pic;
	private String price;
	private String products;
	private String province;
	private String start_time;
	private String url;
	private String myid;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * end_time is returned unparsed, so a countdown must convert it itself; once the end is known
	 * in milliseconds the time left is end minus now, e.g. 90,000 ms shows as 1 min 30 s.
	 */
	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * kucun is text; a sold-out check needs Integer.parseInt, which throws NumberFormatException
	 * on null or non-numeric input.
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}
}
