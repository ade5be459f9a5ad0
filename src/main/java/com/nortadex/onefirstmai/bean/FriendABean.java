/*
 * Mutable holder of sixteen string fields, each with a getter and setter that read or replace the
 * field directly. Nothing is validated or derived, and every field is null until its setter is
 * called. Several fields come in parallel groups, such as the three name fields and the three
 * picture fields, and each group member is stored on its own.
 */
package com.nortadex.onefirstmai.bean;

public class FriendABean {
	/**
	 * member and memberid are separate strings. Setting one leaves the other unchanged, so callers
	 * must keep them consistent.
	 */
	private String member;// 点赞
	private String memberid;// 点赞用户ID
	/**
	 * xingming, xingmingall and xingmingme are three independent name fields; each setter writes
	 * only its own field.
	 */
	private String xingming;// 点赞用户名字
	private String myid;
	/**
	 * pinglun, content and contentpl are separate fields with no link maintained between them
	 * here.
	 */
	private String pinglun;
	private String content;
	/**
	 * uupic, faceall and faceme are independent picture fields, so filling one does not fill the
	 * others.
	 */
	private String uupic;// 点赞用户头像
	private String contentpl;// 评论用户内容
	/**
	 * Both timestamps are plain strings with no parsing or format check here.
	 */
	private String fabu_date;// 发表时间
	private String addtime;// 评论时间
	private String suozaiweizhi;// 所在位置
	private String xingmingall;// 发表动态名字
	private String faceall;// 发表头像
	private String fengmian;
	private String faceme;//// 评论用户头像
	private String xingmingme;//// 评论用户名字
	public String getXingmingme() {
		return xingmingme;
	}
	public void setXingmingme(String xingmingme) {
		this.xingmingme = xingmingme;
	}
	public String getFaceme() {
		return faceme;
	}
	public void setFaceme(String faceme) {
		this.faceme = faceme;
	}
	public String getFengmian() {
		return fengmian;
	}
	public void setFengmian(String fengmian) {
		this.fengmian = fengmian;
	}
	public String getFaceall() {
		return faceall;
	}
	public void setFaceall(String faceall) {
		this.faceall = faceall;
	}
	public String getXingmingall() {
		return xingmingall;
	}
	public void setXingmingall(String xingmingall) {
		this.xingmingall = xingmingall;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getMember() {
		return member;
	}
	public void setMember(String member) {
		this.member = member;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getUupic() {
		return uupic;
	}
	public void setUupic(String uupic) {
		this.uupic = uupic;
	}
	public String getMyid() {
		return myid;
	}
	public void setMyid(String myid) {
		this.myid = myid;
	}
	public String getSuozaiweizhi() {
		return suozaiweizhi;
	}
	public void setSuozaiweizhi(String suozaiweizhi) {
		this.suozaiweizhi = suozaiweizhi;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getPinglun() {
		return pinglun;
	}
	public void setPinglun(String pinglun) {
		this.pinglun = pinglun;
	}
	public String getContentpl() {
		return contentpl;
	}
	public void setContentpl(String contentpl) {
		this.contentpl = contentpl;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getFabu_date() {
		return fabu_date;
	}
	public void setFabu_date(String fabu_date) {
		this.fabu_date = fabu_date;
	}
	
	
}
