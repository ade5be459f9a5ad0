/*
 * Holds one brand's logo, id, title and index letter as strings, each null until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 品牌汇的一个品牌
 */
public class BrandBeen {
	private String logo;
	private String myid;
	private String title;
	/**
	 * zimu is a full string, not a char, and nothing here limits it to one letter.
	 */
	private String zimu;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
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

	public String getZimu() {
		return zimu;
	}

	public void setZimu(String zimu) {
		this.zimu = zimu;
	}
}
