/*
 * Holds one activity sign-up order as twelve strings, each null until its setter runs. Nothing
 * here validates or links the fields.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 一张活动报名订单（huodong_orderlist 的一项）
 */
public class EveentOrderBean {
	private String address;
	private String addtime;
	private String beizhu;
	/**
	 * The fee is text, so it must be parsed before any arithmetic; a null fee prints as "null" in
	 * concatenation.
	 */
	private String feiyong;
	private String hongdongtu;
	private String huodong_title;
	private String mobile;
	/**
	 * orderno and pay_no are separate strings, and nothing in this class ties one to the other.
	 */
	private String orderno;
	private String pay_no;
	private String payoktime;
	private String xingming;
	/**
	 * The status is a text code; compare it with equals, not ==, since == on strings tests
	 * identity.
	 */
	private String zhuangtai;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}

	public String getFeiyong() {
		return feiyong;
	}

	public void setFeiyong(String feiyong) {
		this.feiyong = feiyong;
	}

	public String getHongdongtu() {
		return hongdongtu;
	}

	public void setHongdongtu(String hongdongtu) {
		this.hongdongtu = hongdongtu;
	}

	public String getHuodong_title() {
		return huodong_title;
	}

	public void setHuodong_title(String huodong_title) {
		this.huodong_title = huodong_title;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}

	public void setPayoktime(String payoktime) {
		this.payoktime = payoktime;
	}

	public String getXingming() {
		return xingming;
	}

	public void setXingming(String xingming) {
		this.xingming = xingming;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}
}
