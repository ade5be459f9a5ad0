/*
 * Plain holder with two string fields, zlmobile and zlxingming, and an int state, each read and
 * written through its own getter and setter, with no logic of its own.
 */
package com.nortadex.onefirstmai.bean;

public class TxlBeen {
	private String zlmobile;
	private String zlxingming;
	private int state;
	public String getZlmobile() {
		return zlmobile;
	}
	public void setZlmobile(String zlmobile) {
		this.zlmobile = zlmobile;
	}
	public String getZlxingming() {
		return zlxingming;
	}
	public void setZlxingming(String zlxingming) {
		this.zlxingming = zlxingming;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	
}
