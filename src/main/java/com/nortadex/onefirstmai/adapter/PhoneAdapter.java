/*
 * Lists landline numbers. Each recycled row keeps its single TextView in a tagged ViewHolder, and
 * getView sets it to the phonenumber of the entry at that position.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.PhoneListBeen;

import java.util.List;

/**
 * 座机号码列表，一行一个号码
 */
public class PhoneAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, and getCount reads its size on every call, so an empty list shows no
	 * rows.
	 */
	private List<PhoneListBeen> list;

	public PhoneAdapter(Context context, List<PhoneListBeen> list) {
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
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_phone, null);
			holder = new ViewHolder();
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The number is shown exactly as stored, with no formatting.
		holder.tv_phone.setText(list.get(position).getPhonenumber());
		return convertView;
	}

	class ViewHolder {
		TextView tv_phone;
	}
}
