/*
 * Carries one item's ten fields as strings, each with a getter and setter that store and return
 * the value unchanged, null until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 批发区的一件商品；qipiliang 为起批量
 */
public class WholesaleBean {
	private String proid;
	private String pic;
	private String p_type;
	private String products;
	private String province;
	private String city;
	private String kucun;
	private String qipiliang;
	private String member_price;
	private String price;

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getP_type() {
		return p_type;
	}

	public void setP_type(String p_type) {
		this.p_type = p_type;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKucun() {
		return kucun;
	}

	public void setKucun(String kucun) {
		this.kucun = kucun;
	}

	/**
	 * qipiliang is text, so checking an order against it needs parsing, e.g. a quantity of 5
	 * against "10" falls short by 5; a null value makes Integer.parseInt throw.
	 */
	public String getQipiliang() {
		return qipiliang;
	}

	public void setQipiliang(String qipiliang) {
		this.qipiliang = qipiliang;
	}

	/**
	 * member_price and price are stored separately with no link between them, so which one a buyer
	 * pays is decided outside this class.
	 */
	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
