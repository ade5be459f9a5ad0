/*
 * The three nested levels are separate static types, so each can be created on its own; the outer
 * class has no field holding Two entries, so top and second levels are linked only by the caller,
 * while Two owns its third-level list.
 */
package com.nortadex.onefirstmai.bean;

import java.util.List;

/**
 * 商品分类：一级分类（cat, catid），其下二级分类 Two，二级下是三级分类 Two.list
 */
public class fenlei {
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

	/** 二级分类 */
	public static class Two {
		private String cat;
		private String catid;
		private List<list> list;
		public String getCat() {
			return cat;
		}
		public void setCat(String cat) {
			this.cat = cat;
		}
		public void setCatid(String catid) {
			this.catid = catid;
		}
		/**
		 * getList returns the stored List itself, not a copy, so changes made through it affect
		 * this object; it is null until setList is called.
		 */
		public List<list> getList() {
			return list;
		}
		public void setList(List<list> list) {
			this.list = list;
		}

		/** 三级分类 */
		public static class list {
			private String cat;
			private String catid;
			public String getCat() {
				return cat;
			}
			public void setCat(String cat) {
				this.cat = cat;
			}
			public void setCatid(String catid) {
				this.catid = catid;
			}
		}
	}
}
