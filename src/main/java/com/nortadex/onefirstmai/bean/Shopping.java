/*
 * Represents one cart row: eight string fields from the data source plus a boolean check flag that
 * changes only through setCheck.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 购物车的一行：myid 购物车 id，pro_id 商品 id，pro_danjia 单价（整数元），pro_shuliang 数量，company 店铺，check 是否勾选
 */
public class Shopping {
	private String myid;
	private String pro_id;
	private String pro_name;
	private String pro_danjia;
	private String pro_shuliang;
	private String company;
	private String pic;
	private String logo;
	private boolean check;
	public String getMyid() {
		return myid;
	}
	public void setMyid(String myid) {
		this.myid = myid;
	}
	public String getPro_id() {
		return pro_id;
	}
	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
	public String getPro_name() {
		return pro_name;
	}
	public void setPro_name(String pro_name) {
		this.pro_name = pro_name;
	}
	/**
	 * A line total needs both strings parsed: pro_danjia "12" and pro_shuliang "3" give 36;
	 * Integer.parseInt throws NumberFormatException if either is null or not a whole number.
	 */
	public String getPro_danjia() {
		return pro_danjia;
	}
	public void setPro_danjia(String pro_danjia) {
		this.pro_danjia = pro_danjia;
	}
	public String getPro_shuliang() {
		return pro_shuliang;
	}
	public void setPro_shuliang(String pro_shuliang) {
		this.pro_shuliang = pro_shuliang;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * check is a primitive boolean, so it is never null; a new row starts false and stays
	 * unchecked until setCheck(true) is called.
	 */
	public boolean isCheck() {
		return check;
	}
	public void setCheck(boolean check) {
		this.check = check;
	}
}
