/*
 * Holds one number as a String, so leading zeros and separators are kept exactly as set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 座机列表的一行：号码
 */
public class PhoneListBeen {
	private String phonenumber;
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
}
