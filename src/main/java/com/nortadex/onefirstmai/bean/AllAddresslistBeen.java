/*
 * Holds one delivery address as ten strings, each with a getter and setter and each null until
 * set. The default flag is a string, not a boolean, so it must be tested with equals("1") and not
 * with ==. Province and city are stored both as names and as ids side by side, and nothing keeps
 * the pairs in step. Updating one without the other leaves them mismatched.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 收货地址的一行：myid 地址 id，moren 为 "1" 是默认地址，sheng/shi 省市名称，shengid/shiid 省市 id
 */
public class AllAddresslistBeen {
	private String myid;
	private String shouhuoren;
	private String shouji;
	private String sheng;
	private String shi;
	private String shengid;
	private String shiid;
	private String address;
	private String youbian;
	private String moren;
	public String getMyid() {
		return myid;
	}
	public void setMyid(String myid) {
		this.myid = myid;
	}
	public String getShouhuoren() {
		return shouhuoren;
	}
	public void setShouhuoren(String shouhuoren) {
		this.shouhuoren = shouhuoren;
	}
	public String getShouji() {
		return shouji;
	}
	public void setShouji(String shouji) {
		this.shouji = shouji;
	}
	public String getSheng() {
		return sheng;
	}
	public void setSheng(String sheng) {
		this.sheng = sheng;
	}
	public String getShi() {
		return shi;
	}
	public void setShi(String shi) {
		this.shi = shi;
	}
	public String getShengid() {
		return shengid;
	}
	public void setShengid(String shengid) {
		this.shengid = shengid;
	}
	public String getShiid() {
		return shiid;
	}
	public void setShiid(String shiid) {
		this.shiid = shiid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getYoubian() {
		return youbian;
	}
	public void setYoubian(String youbian) {
		this.youbian = youbian;
	}
	public String getMoren() {
		return moren;
	}
	public void setMoren(String moren) {
		this.moren = moren;
	}
}
