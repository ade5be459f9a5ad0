/*
 * Holds two strings, an area id and its display text, each with a getter and setter and each null
 * until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 地区列表的一行：地区 id 与名称（省、市，或只当一行文字用）
 */
public class AddressOnelistBeen {
	private String areaid;
	private String address;
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
