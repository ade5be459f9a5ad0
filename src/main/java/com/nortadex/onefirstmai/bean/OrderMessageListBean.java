/*
 * Mutable holder of twelve string fields, each with a getter and setter that read or replace the
 * field directly. No value is validated or computed from another, and unset fields are null.
 */
package com.nortadex.onefirstmai.bean;

public class OrderMessageListBean {
  private String pic;
  private String d_shuliang;
  private String d_addtime;
  private String d_no;
  private String userid;
  private String pro_name;
  public String getUserid() {
	return userid;
}
public void setUserid(String userid) {
	this.userid = userid;
}
public String getD_no() {
	return d_no;
}
public void setD_no(String d_no) {
	this.d_no = d_no;
}
public String getD_ksxh() {
	return d_ksxh;
}
public void setD_ksxh(String d_ksxh) {
	this.d_ksxh = d_ksxh;
}
/**
 * Declared between methods, which Java allows because the methods refer to the field only at run
 * time.
 */
private String d_ksxh;
  public String getPro_name() {
	return pro_name;
}
public void setPro_name(String pro_name) {
	this.pro_name = pro_name;
}
/**
 * d_zongjia is never derived from d_shuliang and d_danjia here. For example, setting d_shuliang to
 * "2" and d_danjia to "5" leaves d_zongjia unchanged until setD_zongjia is called.
 */
public String getD_zongjia() {
	return d_zongjia;
}
public void setD_zongjia(String d_zongjia) {
	this.d_zongjia = d_zongjia;
}
public String getD_shuliang() {
	return d_shuliang;
}
public void setD_shuliang(String d_shuliang) {
	this.d_shuliang = d_shuliang;
}
public String getD_danjia() {
	return d_danjia;
}
public void setD_danjia(String d_danjia) {
	this.d_danjia = d_danjia;
}
public String getD_zhuangtai() {
	return d_zhuangtai;
}
public void setD_zhuangtai(String d_zhuangtai) {
	this.d_zhuangtai = d_zhuangtai;
}
public String getD_address() {
	return d_address;
}
public void setD_address(String d_address) {
	this.d_address = d_address;
}
public String getMyid() {
	return myid;
}
public void setMyid(String myid) {
	this.myid = myid;
}
public String getPic() {
	return pic;
}
public void setPic(String pic) {
	this.pic = pic;
}
public String getD_addtime() {
	return d_addtime;
}
public void setD_addtime(String d_addtime) {
	this.d_addtime = d_addtime;
}
/**
 * Field declarations placed after the accessors that use them are legal Java and do not affect
 * behaviour.
 */
private String d_zongjia;
  private String d_danjia;
  private String d_zhuangtai;
  private String d_address;
  
  /**
   * Independent of userid; each has its own setter.
   */
  private String myid;
}
