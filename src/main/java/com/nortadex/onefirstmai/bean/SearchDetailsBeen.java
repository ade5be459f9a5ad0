/*
 * Mutable holder of eleven string fields and one int. Each field has a getter and setter that read
 * or replace it directly with no checks. Unset string fields are null, while the int field
 * defaults to 0.
 */
package com.nortadex.onefirstmai.bean;

public class SearchDetailsBeen {
  
  private String title;
  private String shichangjia;
  private String city;
  private String pic;
  private String myid;
  private String baozhangjin;
  /**
   * haopingdu, haopingshu and fukuanrenshu are strings, so any numeric comparison needs parsing
   * and a null check first.
   */
  private String haopingdu;
  private String fukuanrenshu;
  private String haopingshu;
  /**
   * yunfei and freight_type are set independently; changing one never updates the other.
   */
  private String yunfei;
  private String shopname;
  /**
   * A primitive int, so getFreight_type returns 0 when never set, and an unset value cannot be
   * told apart from an explicit 0.
   */
  private int freight_type;
  
  
  
  
public int getFreight_type() {
	return freight_type;
}
public void setFreight_type(int freight_type) {
	this.freight_type = freight_type;
}
public String getShopname() {
	return shopname;
}
public void setShopname(String shopname) {
	this.shopname = shopname;
}
public String getYunfei() {
	return yunfei;
}
public void setYunfei(String yunfei) {
	this.yunfei = yunfei;
}
public String getBaozhangjin() {
	return baozhangjin;
}
public void setBaozhangjin(String baozhangjin) {
	this.baozhangjin = baozhangjin;
}
public String getHaopingdu() {
	return haopingdu;
}
public void setHaopingdu(String haopingdu) {
	this.haopingdu = haopingdu;
}
public String getFukuanrenshu() {
	return fukuanrenshu;
}
public void setFukuanrenshu(String fukuanrenshu) {
	this.fukuanrenshu = fukuanrenshu;
}
public String getHaopingshu() {
	return haopingshu;
}
public void setHaopingshu(String haopingshu) {
	this.haopingshu = haopingshu;
}
public String getMyid() {
	return myid;
}
public void setMyid(String myid) {
	this.myid = myid;
}
public String getTitle() {
	return title;
}
public void setTitle(String title) {
	this.title = title;
}
public String getShichangjia() {
	return shichangjia;
}
public void setShichangjia(String shichangjia) {
	this.shichangjia = shichangjia;
}
public String getCity() {
	return city;
}
public void setCity(String city) {
	this.city = city;
}
public String getPic() {
	return pic;
}
public void setPic(String pic) {
	this.pic = pic;
}
  

}
