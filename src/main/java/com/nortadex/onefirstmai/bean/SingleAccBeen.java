/*
 * Two-field holder; title and pic are stored and returned unchanged, and stay null until their
 * setters run.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 单项配件的一项：名称与图片
 */
public class SingleAccBeen {
	private String title;
	private String pic;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
