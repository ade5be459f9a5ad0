/*
 * Mutable holder of nine string fields, each with a getter and setter that read or replace the
 * field directly with no validation. Sender and receiver data sit in parallel fields that are set
 * independently, and all fields are null until set.
 */
package com.nortadex.onefirstmai.bean;

public class LshhListBeen {
  
  private String fasongzhe_xingming;// 发送者姓名
  /**
   * Stored as a string with no date parsing here.
   */
  private String huihua_riqi;// 聊天日期
  /**
   * Kept as text, so a caller that needs the count as a number must parse it and handle null.
   */
  private String huihua_tiaoshu;// 聊天条数
  private String jieshouren_face;// 接收者头像
  private String huihua_content;// 聊天内容
  
 /**
  * fasong_face and jieshouren_face are separate fields; neither setter touches the other.
  */
 private String fasong_face;// 头像
 private String jieshourenxingming; // 接收者姓名
 /**
  * member_fasong and member_jieshou are independent strings; nothing here ties them to the name or
  * face fields.
  */
 private String member_fasong;
 private String member_jieshou;

public String getJieshourenxingming() {
	return jieshourenxingming;
}

public void setJieshourenxingming(String jieshourenxingming) {
	this.jieshourenxingming = jieshourenxingming;
}

public String getMember_fasong() {
	return member_fasong;
}

public void setMember_fasong(String member_fasong) {
	this.member_fasong = member_fasong;
}

public String getMember_jieshou() {
	return member_jieshou;
}

public void setMember_jieshou(String member_jieshou) {
	this.member_jieshou = member_jieshou;
}

public String getFasong_face() {
	return fasong_face;
}

public void setFasong_face(String fasong_face) {
	this.fasong_face = fasong_face;
}

public String getHuihua_tiaoshu() {
	return huihua_tiaoshu;
}

public void setHuihua_tiaoshu(String huihua_tiaoshu) {
	this.huihua_tiaoshu = huihua_tiaoshu;
}

public String getFasongzhe_xingming() {
	return fasongzhe_xingming;
}

public void setFasongzhe_xingming(String fasongzhe_xingming) {
	this.fasongzhe_xingming = fasongzhe_xingming;
}

public String getHuihua_riqi() {
	return huihua_riqi;
}

public void setHuihua_riqi(String huihua_riqi) {
	this.huihua_riqi = huihua_riqi;
}

public String getHuihua_content() {
	return huihua_content;
}

public void setHuihua_content(String huihua_content) {
	this.huihua_content = huihua_content;
}

public String getJieshouren_face() {
	return jieshouren_face;
}

public void setJieshouren_face(String jieshouren_face) {
	this.jieshouren_face = jieshouren_face;
}

}
