/*
 * Feeds a list or spinner with one row per bank, taking each row's text from getYinhang of the
 * caller's list. The list is kept by reference, so changes to it appear after
 * notifyDataSetChanged. getView reuses recycled rows through a ViewHolder stored in the row's tag.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.SelectBackCardListBeen;

import java.util.List;

/**
 * 选择银行：一行一个银行名称
 */
public class SelestBackCardListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SelectBackCardListBeen> list;

	public SelestBackCardListAdapter(Context context, List<SelectBackCardListBeen> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row to reuse, so one is inflated and its
		// TextView is cached in the tag; later calls then skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_select_bankcard, null);
			holder = new ViewHolder();
			holder.tv_bankname = (TextView) convertView.findViewById(R.id.tv_bankname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_bankname.setText(list.get(position).getYinhang());
		return convertView;
	}

	class ViewHolder {
		TextView tv_bankname;
	}
}
