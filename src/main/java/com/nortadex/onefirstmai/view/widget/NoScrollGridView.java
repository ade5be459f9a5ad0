/*
 * Adds nothing to GrapeGridview, so it also measures to the full height of all its rows.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortadex.onefirstmai.view.custom.GrapeGridview;

/**
 * 列表行里的 GridView：和 GrapeGridview 一样按全部内容的高度测量
 */
public class NoScrollGridView extends GrapeGridview {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
