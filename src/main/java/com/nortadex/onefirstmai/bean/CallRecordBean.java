/*
 * Mutable holder for one record of thirteen string fields. Each field has a getter and a setter
 * that read or replace it directly, with no checks or conversion. Every field starts as null and
 * stays null until its setter runs, so callers that format or parse a value such as
 * tonghuashichang or addtime must handle null themselves.
 */
package com.nortadex.onefirstmai.bean;

public class CallRecordBean {
  private String face;
  private String member;
  private String fileName;
  /**
   * Kept as a String, so a numeric-looking value is neither parsed nor validated here.
   */
  private String tonghuashichang;
  private String fangphone;
  private String quyu;
  private String jibie;
  private String userid;
  private String huchu_company;
  private String company;
  private String addtime;
  private String mobile;
  /**
   * huchu_company, huru_company and company are three separate fields; each setter writes only its
   * own.
   */
  private String huru_company;

public String getCompany() {
	return company;
}

public void setCompany(String company) {
	this.company = company;
}

public String getFileName() {
	return fileName;
}

public void setFileName(String fileName) {
	this.fileName = fileName;
}

public String getQuyu() {
	return quyu;
}

public void setQuyu(String quyu) {
	this.quyu = quyu;
}

public String getUserid() {
	return userid;
}

public void setUserid(String userid) {
	this.userid = userid;
}

public String getMember() {
	return member;
}

public void setMember(String member) {
	this.member = member;
}

/**
 * Accessor names keep the field's underscore, so huru_company is read through getHuru_company.
 */
public String getHuru_company() {
	return huru_company;
}

public void setHuru_company(String huru_company) {
	this.huru_company = huru_company;
}

public String getFace() {
	return face;
}

public void setFace(String face) {
	this.face = face;
}

public String getFangphone() {
	return fangphone;
}

public void setFangphone(String fangphone) {
	this.fangphone = fangphone;
}

public String getAddtime() {
	return addtime;
}

public void setAddtime(String addtime) {
	this.addtime = addtime;
}

public String getJibie() {
	return jibie;
}

public void setJibie(String jibie) {
	this.jibie = jibie;
}

public String getTonghuashichang() {
	return tonghuashichang;
}

public void setTonghuashichang(String tonghuashichang) {
	this.tonghuashichang = tonghuashichang;
}

public String getHuchu_company() {
	return huchu_company;
}

public void setHuchu_company(String huchu_company) {
	this.huchu_company = huchu_company;
}

public String getMobile() {
	return mobile;
}

public void setMobile(String mobile) {
	this.mobile = mobile;
}
  
}
