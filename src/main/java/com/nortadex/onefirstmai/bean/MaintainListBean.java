/*
 * Mutable holder of twelve string fields, each with a getter and setter that store the value
 * unchanged with no checks. Every field is null until its setter runs.
 */
package com.nortadex.onefirstmai.bean;

public class MaintainListBean {
  
  private String myid;
  private String chepai;
  private String pinpai;
  private String chexing;
  private String tixingtime;
  private String xingming;
  private String phone;
  private String gongfei;
  private String peijian;
  /**
   * Free text with no length or content limits here.
   */
  private String beizhu;
  /**
   * weixiudate and tixingtime are plain strings, so this class does no date comparison or parsing;
   * callers must do that and handle null.
   */
  private String weixiudate;
  private String pic;
  
  public String getMyid() {
	return myid;
}
public void setMyid(String myid) {
	this.myid = myid;
}
public String getChepai() {
	return chepai;
}
public void setChepai(String chepai) {
	this.chepai = chepai;
}
public String getPinpai() {
	return pinpai;
}
public void setPinpai(String pinpai) {
	this.pinpai = pinpai;
}
public String getChexing() {
	return chexing;
}
public void setChexing(String chexing) {
	this.chexing = chexing;
}
public String getTixingtime() {
	return tixingtime;
}
public void setTixingtime(String tixingtime) {
	this.tixingtime = tixingtime;
}
public String getXingming() {
	return xingming;
}
public void setXingming(String xingming) {
	this.xingming = xingming;
}
public String getPhone() {
	return phone;
}
public void setPhone(String phone) {
	this.phone = phone;
}
/**
 * gongfei is a string, so any arithmetic on it needs parsing by the caller first.
 */
public String getGongfei() {
	return gongfei;
}
public void setGongfei(String gongfei) {
	this.gongfei = gongfei;
}
public String getPeijian() {
	return peijian;
}
public void setPeijian(String peijian) {
	this.peijian = peijian;
}
public String getBeizhu() {
	return beizhu;
}
public void setBeizhu(String beizhu) {
	this.beizhu = beizhu;
}
public String getWeixiudate() {
	return weixiudate;
}
public void setWeixiudate(String weixiudate) {
	this.weixiudate = weixiudate;
}
public String getPic() {
	return pic;
}
public void setPic(String pic) {
	this.pic = pic;
}
  

}
