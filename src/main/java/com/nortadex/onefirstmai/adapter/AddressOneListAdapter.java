/*
 * Shows one name per row by reading getAddress from each AddressOnelistBeen in the list it was
 * given. getItem hands back the bean itself and getItemId is just the position.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;

import java.util.List;

/**
 * 一行一个名称的列表（省、市等），getItem 返回 AddressOnelistBeen
 */
public class AddressOneListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AddressOnelistBeen> list;

	public AddressOneListAdapter(Context context, List<AddressOnelistBeen> list) {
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
		// A new row is inflated only when there is no recycled view. The holder stored as the tag
		// spares findViewById on later reuse, and the text is set on every call so a reused row
		// never shows the previous entry.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address_one_list, null);
			holder = new ViewHolder();
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_address.setText(list.get(position).getAddress());
		return convertView;
	}

	class ViewHolder {
		TextView tv_address;
	}
}
