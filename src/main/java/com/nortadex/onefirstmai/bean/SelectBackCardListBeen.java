/*
 * Holds five strings, logo, yinhang, zimu, myid and xinming, each read and replaced directly
 * through its own getter and setter. Unset fields are null, and nothing here checks or derives
 * values.
 */
package com.nortadex.onefirstmai.bean;

public class SelectBackCardListBeen {
 private String logo; 
 private String yinhang;
 /**
  * Kept as a String with no check on its length or content.
  */
 private String zimu;
 private String myid;
 private String xinming;
 public String getXinming() {
	return xinming;
}
public void setXinming(String xinming) {
	this.xinming = xinming;
}
public String getLogo() {
	return logo;
}
public void setLogo(String logo) {
	this.logo = logo;
}
public String getYinhang() {
	return yinhang;
}
public void setYinhang(String yinhang) {
	this.yinhang = yinhang;
}
public String getZimu() {
	return zimu;
}
public void setZimu(String zimu) {
	this.zimu = zimu;
}
public String getMyid() {
	return myid;
}
public void setMyid(String myid) {
	this.myid = myid;
}
 
}
