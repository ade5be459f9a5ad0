/*
 * Binds each fenlei to a listview1_fengzhu_item row, putting cat into the visible text and catid
 * into the hidden one. A tag-held ViewHolder keeps findViewById to freshly inflated rows.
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
 * 一级分类（分类页左侧）：显示名称；listview1_textview1 不显示，放 catid，点击时按它取二级分类
 */
public class FenleiAdapter1 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<fenlei> fenleis;

	public FenleiAdapter1(Context context, List<fenlei> fenleis) {
		inflater = LayoutInflater.from(context);
		this.fenleis = fenleis;
	}

	@Override
	public int getCount() {
		return fenleis.size();
	}

	@Override
	public Object getItem(int position) {
		return fenleis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated; a recycled row's holder comes back through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview1_fengzhu_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.listview1_textview);
			holder.catid = (TextView) convertView.findViewById(R.id.listview1_textview1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(fenleis.get(position).getCat());
		// catid is rewritten on each call alongside the name, so a recycled row never keeps the
		// previous category's id, and reading the hidden view always yields the id of the name
		// shown.
		holder.catid.setText(fenleis.get(position).getCatid());
		return convertView;
	}

	class ViewHolder {
		TextView name, catid;
	}
}
