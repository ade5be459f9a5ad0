/*
 * Holds one item's fields as plain strings with no parsing, checks or defaults; each setter stores
 * its argument as given and each getter returns the stored value, so a field never set reads back
 * as null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 店铺首页的一件商品
 */
public class GoodShopDetailsBeen {
	private String kucun;
	private String member_price;
	private String p_type;
	private String pic;
	private String price;
	private String pricetype;
	private String products;
	private String proid;
	public void setKucun(String kucun) {
		this.kucun = kucun;
	}
	/**
	 * Prices are kept as text, so callers that compare or add member_price and price must parse
	 * them and handle null or non-numeric values.
	 */
	public String getMember_price() {
		return member_price;
	}
	public void setMember_price(String member_price) {
		this.member_price = member_price;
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
	public void setPricetype(String pricetype) {
		this.pricetype = pricetype;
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
}
