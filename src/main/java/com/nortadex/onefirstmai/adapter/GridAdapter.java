/*
 * Feeds a grid of category names. Each cell is the inflated gridview_fengzhu_item, and its root
 * view serves directly as the TextView that shows the entry's cat value.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.fenlei;

import java.util.List;

/**
 * 三级分类的格子：每格一个分类名称
 */
public class GridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<fenlei.Two.list> lists;

	public GridAdapter(Context context, List<fenlei.Two.list> lists) {
		inflater = LayoutInflater.from(context);
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No ViewHolder is kept because the cell itself is the TextView, and a recycled cell only
		// gets new text. The layout's root must be a TextView, or the cast below throws
		// ClassCastException.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_fengzhu_item, null);
		}
		((TextView) convertView).setText(lists.get(position).getCat());
		return convertView;
	}
}
