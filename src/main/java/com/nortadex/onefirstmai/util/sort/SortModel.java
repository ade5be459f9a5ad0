/*
 * Holds one brand row: name, image, id and sort letter. PinyinComparator calls equals on both
 * rows' sortLetters, so it must be set, non-null, before sorting.
 */
package com.nortadex.onefirstmai.util.sort;

/**
 * 品牌列表的一行：名称、图片、id 和排序字母
 */
public class SortModel {
	private String carname;
	private String img;
	private String carid;
	private String sortLetters;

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

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
