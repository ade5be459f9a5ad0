/*
 * Holds one listing as sixteen strings covering price, location and shop data; every field has a
 * setter and some also a getter, and no field is parsed, checked or defaulted, so a value absent
 * from the source stays null.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 商城分类列表的一件商品（storelist）
 */
public class StoreBeen {
	private String baozhangjin;
	private String city;
	private String haopingdu;
	private String id;
	private String member_price;
	private String nian;
	private String p_type;
	private String pic;
	private String price;
	private String pro_type;
	private String products;
	private String province;
	private String shop_biao;
	private String shoptype_msg;
	private String url;
	private String userid;

	public void setBaozhangjin(String baozhangjin) {
		this.baozhangjin = baozhangjin;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * haopingdu is text; showing it as a rating or percentage is left to the caller, which must
	 * parse it and handle null.
	 */
	public String getHaopingdu() {
		return haopingdu;
	}

	public void setHaopingdu(String haopingdu) {
		this.haopingdu = haopingdu;
	}

	/**
	 * id is the item's key held as text; comparing two ids needs equals, because == compares
	 * references and can be false for equal strings.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * price and member_price are stored independently, so nothing here keeps member_price at or
	 * below price.
	 */
	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

	public void setNian(String nian) {
		this.nian = nian;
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

	public void setPro_type(String pro_type) {
		this.pro_type = pro_type;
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

	public void setShop_biao(String shop_biao) {
		this.shop_biao = shop_biao;
	}

	/**
	 * shoptype_msg is returned exactly as stored; no lookup maps it to other text here.
	 */
	public String getShoptype_msg() {
		return shoptype_msg;
	}

	public void setShoptype_msg(String shoptype_msg) {
		this.shoptype_msg = shoptype_msg;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
