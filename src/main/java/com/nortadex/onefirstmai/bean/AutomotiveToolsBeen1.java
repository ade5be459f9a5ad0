/*
 * Holds one merchant row as 22 strings, and every field stays null until its setter runs. There is
 * no logic here: values, including numeric ones such as distance and the class ids, are stored and
 * returned exactly as they were set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 汽保／汽车用品列表的一行：推广商家（有 mydescription，显示 title）或普通商家（mydescription 为 null，显示 company）
 */
public class AutomotiveToolsBeen1 {
	private String bail;
	private String city;
	private String hongbaoyucun;
	private String ifpay;
	private String key;
	private String main_pro;
	/**
	 * Whether this is null or set is what separates the two kinds of row; an empty string is still
	 * non-null.
	 */
	private String mydescription;
	private String province;
	private String shoptype;
	private String statu;
	private String tel;
	private String title;
	private String userid;
	/**
	 * classid and classid_jibie are independent strings, and nothing in this class keeps them
	 * consistent with each other.
	 */
	private String classid;
	private String classid_jibie;
	private String hangyeleibie;
	/**
	 * Distance is text, so comparing nearness needs a numeric parse; in string order, "1200" ranks
	 * before "300".
	 */
	private String juli;
	private String company;
	private String hongbao_state;
	private String openid;
	private String renzheng_statu;
	private String hujiao;
	public void setBail(String bail) {
		this.bail = bail;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setHongbaoyucun(String hongbaoyucun) {
		this.hongbaoyucun = hongbaoyucun;
	}
	public String getIfpay() {
		return ifpay;
	}
	public void setIfpay(String ifpay) {
		this.ifpay = ifpay;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getMain_pro() {
		return main_pro;
	}
	public void setMain_pro(String main_pro) {
		this.main_pro = main_pro;
	}
	public String getMydescription() {
		return mydescription;
	}
	public void setMydescription(String mydescription) {
		this.mydescription = mydescription;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}
	public void setStatu(String statu) {
		this.statu = statu;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}
	public String getClassid_jibie() {
		return classid_jibie;
	}
	public void setClassid_jibie(String classid_jibie) {
		this.classid_jibie = classid_jibie;
	}
	public void setHangyeleibie(String hangyeleibie) {
		this.hangyeleibie = hangyeleibie;
	}
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setHongbao_state(String hongbao_state) {
		this.hongbao_state = hongbao_state;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setRenzheng_statu(String renzheng_statu) {
		this.renzheng_statu = renzheng_statu;
	}
	public void setHujiao(String hujiao) {
		this.hujiao = hujiao;
	}
}
