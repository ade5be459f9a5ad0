/*
 * Mutable holder of eight string fields, each with a getter and setter that read or replace the
 * field directly with no checks. Fields are null until set.
 */
package com.nortadex.onefirstmai.bean;

public class EvaluateBeen {
	/**
	 * rank, miaoshu_fen and wuliu_fen are strings. Nothing here checks that they hold numbers, so
	 * code that sums or averages them must parse them and guard against null or bad text.
	 */
	private String rank;
	private String fromname;
	private String content;
	private String uptime;
	private String xingming;
	private String miaoshu_fen;
	private String wuliu_fen;
	private String face;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFromname() {
		return fromname;
	}

	public void setFromname(String fromname) {
		this.fromname = fromname;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getMiaoshu_fen() {
		return miaoshu_fen;
	}

	public void setMiaoshu_fen(String miaoshu_fen) {
		this.miaoshu_fen = miaoshu_fen;
	}

	public String getWuliu_fen() {
		return wuliu_fen;
	}

	public void setWuliu_fen(String wuliu_fen) {
		this.wuliu_fen = wuliu_fen;
	}

}
