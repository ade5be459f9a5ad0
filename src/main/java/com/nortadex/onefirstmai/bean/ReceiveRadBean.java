/*
 * Mutable holder of eight string fields, each with a getter and setter that store the value
 * unchanged and perform no validation. All fields start as null.
 */
package com.nortadex.onefirstmai.bean;

public class ReceiveRadBean {
	

 
  private String fasongzhe_face;
  /**
   * Plain string with no date or time parsing in this class.
   */
  private String time;
  /**
   * fasongzhe_memberid and fasongzhe_member are two separate strings; setting one leaves the other
   * as it was.
   */
  private String fasongzhe_memberid;
  /**
   * Kept as a String, so callers that compute with it must parse it and handle null or malformed
   * text.
   */
  private String jine;
  private String fasongzhe_member;
  private String fasongzhe_ming;
  private String haibao;
  private String fasongzhe_address;
  
  
  
public String getHaibao() {
	return haibao;
}

public void setHaibao(String haibao) {
	this.haibao = haibao;
}

public String getTime() {
	return time;
}

public void setTime(String time) {
	this.time = time;
}

public String getJine() {
	return jine;
}

public void setJine(String jine) {
	this.jine = jine;
}

public String getFasongzhe_ming() {
	return fasongzhe_ming;
}

public void setFasongzhe_ming(String fasongzhe_ming) {
	this.fasongzhe_ming = fasongzhe_ming;
}

public String getFasongzhe_face() {
	return fasongzhe_face;
}

public void setFasongzhe_face(String fasongzhe_face) {
	this.fasongzhe_face = fasongzhe_face;
}

public String getFasongzhe_memberid() {
	return fasongzhe_memberid;
}

public void setFasongzhe_memberid(String fasongzhe_memberid) {
	this.fasongzhe_memberid = fasongzhe_memberid;
}

public String getFasongzhe_member() {
	return fasongzhe_member;
}

public void setFasongzhe_member(String fasongzhe_member) {
	this.fasongzhe_member = fasongzhe_member;
}

public String getFasongzhe_address() {
	return fasongzhe_address;
}

public void setFasongzhe_address(String fasongzhe_address) {
	this.fasongzhe_address = fasongzhe_address;
}
  
  
}
