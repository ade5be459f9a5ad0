/*
 * Pairs an industry name with its id, both strings and both null until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 行业的一项：名称与行业 id
 */
public class FiltrateBeen {
	private String cat;
	private String catid;
	public String getCat() {
		return cat;
	}
	public void setCat(String cat) {
		this.cat = cat;
	}
	public String getCatid() {
		return catid;
	}
	public void setCatid(String catid) {
		this.catid = catid;
	}
}
