/*
 * Plain holder for one album's five string fields, each with a getter and setter that pass the
 * value through unchanged.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 一本相册（xiangce_list 的一项）：id、名称、描述、图片张数、封面图
 */
public class PhotoAlbumBeen {
	private String myid;
	private String name;
	private String des;
	private String nums;
	private String fengmian;

	public String getMyid() {
		return myid;
	}

	public void setMyid(String myid) {
		this.myid = myid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * nums is text; a caller that needs the count as an int must parse it and handle null or
	 * non-numeric input.
	 */
	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getFengmian() {
		return fengmian;
	}

	public void setFengmian(String fengmian) {
		this.fengmian = fengmian;
	}
}
