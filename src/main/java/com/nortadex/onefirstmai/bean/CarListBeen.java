package com.nortadex.onefirstmai.bean;

/**
 * Holds three strings, img, carname and catid, each read and replaced directly through its own
 * getter and setter. Any field left unset is null.
 */
public class CarListBeen {
  
  private String img;
  private String carname;
  private String catid;
  
  public String getCatid() {
	return catid;
}
public void setCatid(String catid) {
	this.catid = catid;
}
public String getCarname() {
	return carname;
}
public void setCarname(String carname) {
	this.carname = carname;
}
public String getImg() {
	return img;
}
public void setImg(String img) {
	this.img = img;
}
  

}
