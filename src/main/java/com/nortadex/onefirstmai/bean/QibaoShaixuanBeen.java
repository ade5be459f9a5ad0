/*
 * Two-field holder: name and tubiao are stored and returned unchanged, and are null until set.
 */
package com.nortadex.onefirstmai.bean;

/**
 * 汽保筛选的一项：名称与图标地址
 */
public class QibaoShaixuanBeen {
	private String name;
	private String tubiao;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTubiao() {
		return tubiao;
	}
	public void setTubiao(String tubiao) {
		this.tubiao = tubiao;
	}
}
