/*
 * Mutable holder of nine string fields for one entry, each with a getter and setter that store the
 * reference unchanged and perform no validation. Fields are null until set, and no value is
 * derived from another.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 类描述：对话列表
 */
public class ConversationListBeen {
  
  private String myid;
  /**
   * frommember and tomember are independent fields; setting one never changes the other.
   */
  private String frommember;
  private String face;
  private String huihua_lishi;
  /**
   * Stored as text, so any numeric use needs parsing by the caller, which must also handle null or
   * non-numeric content.
   */
  private String huihua_tiaoshu;
  private String tomember;
  private String huihua_jilu;
  /**
   * Kept as a String with no date parsing here, so ordering or formatting is left to callers.
   */
  private String duantime;
  private String nicheng;
  

public String getFrommember() {
	return frommember;
}

public void setFrommember(String frommember) {
	this.frommember = frommember;
}

public String getFace() {
	return face;
}

public void setFace(String face) {
	this.face = face;
}

public String getMyid() {
	return myid;
}

public void setMyid(String myid) {
	this.myid = myid;
}

public String getHuihua_lishi() {
	return huihua_lishi;
}

public void setHuihua_lishi(String huihua_lishi) {
	this.huihua_lishi = huihua_lishi;
}

public String getHuihua_tiaoshu() {
	return huihua_tiaoshu;
}

public void setHuihua_tiaoshu(String huihua_tiaoshu) {
	this.huihua_tiaoshu = huihua_tiaoshu;
}

public String getTomember() {
	return tomember;
}

public void setTomember(String tomember) {
	this.tomember = tomember;
}

public String getHuihua_jilu() {
	return huihua_jilu;
}

public void setHuihua_jilu(String huihua_jilu) {
	this.huihua_jilu = huihua_jilu;
}

public String getDuantime() {
	return duantime;
}

public void setDuantime(String duantime) {
	this.duantime = duantime;
}

public String getNicheng() {
	return nicheng;
}

public void setNicheng(String nicheng) {
	this.nicheng = nicheng;
}
  

}
