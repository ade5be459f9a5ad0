/*
 * Reuses EventSquareAdapter unchanged for RaListBean items; the constructor only passes the
 * context and list up.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;

import com.nortadex.onefirstmai.bean.RaListBean;

import java.util.List;

/**
 * 我发布的活动：一行与活动广场的一样
 */
public class RaAdapter extends EventSquareAdapter {

	public RaAdapter(Context context, List<RaListBean> list) {
		super(context, list);
	}
}
