/*
 * Holds one friend request as six strings plus a boolean flag. The strings stay null until set,
 * while ischack starts false, so a freshly built bean counts as unchecked. Because state is text,
 * the check for acceptance must use equals, and null fails it like any other code.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 好友请求（朋友列表、新的朋友、建群选人共用）：frommember 为对方账号，tomember 为自己；
 * state 为 "1" 时已同意；ischack 记录建群时是否勾选
 */
public class FriendMessageBean {
	private String tishiyu;
	private String nicheng;
	private String frommember;
	private String tomember;
	private String state;
	private String face;
	private boolean ischack;
	public String getTishiyu() {
		return tishiyu;
	}
	public void setTishiyu(String tishiyu) {
		this.tishiyu = tishiyu;
	}
	public String getNicheng() {
		return nicheng;
	}
	public void setNicheng(String nicheng) {
		this.nicheng = nicheng;
	}
	public String getFrommember() {
		return frommember;
	}
	public void setFrommember(String frommember) {
		this.frommember = frommember;
	}
	public String getTomember() {
		return tomember;
	}
	public void setTomember(String tomember) {
		this.tomember = tomember;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public void setIschack(boolean ischack) {
		this.ischack = ischack;
	}
}
