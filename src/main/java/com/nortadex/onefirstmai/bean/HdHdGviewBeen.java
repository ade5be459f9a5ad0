/*
 * Holds four strings, face, leibiename, xingming and addtime, each read and replaced directly
 * through its own getter and setter. Unset fields are null.
 */
package com.nortadex.onefirstmai.bean;

public class HdHdGviewBeen {
  

	private String face;
	private String leibiename;
	private String xingming;
	private String addtime;
	
	public String getFace() {
		return face;
	}
	public void setFace(String face) {
		this.face = face;
	}
	public String getXingming() {
		return xingming;
	}
	public void setXingming(String xingming) {
		this.xingming = xingming;
	}
	public String getLeibiename() {
		return leibiename;
	}
	public void setLeibiename(String leibiename) {
		this.leibiename = leibiename;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	
}
