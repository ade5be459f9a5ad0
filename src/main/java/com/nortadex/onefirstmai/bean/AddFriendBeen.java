/*
 * Plain holder of seven strings, each with a getter and setter and each null until set. The same
 * fields carry different meanings on different screens, so check how a screen fills the bean
 * before trusting a field's name.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 一行用户或信息：查找好友时是名称、头像、账号和 id；我的求购里借用各字段（city 为求购 id，logo 标题，province 时间，qianming 状态，user 浏览次数）
 */
public class AddFriendBeen {
	private String name;
	private String logo;
	private String user;
	private String userid;
	private String city;
	private String province;
	private String qianming;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getQianming() {
		return qianming;
	}

	public void setQianming(String qianming) {
		this.qianming = qianming;
	}
}
