/*
 * Lists one carname per row from the CarListBeen list. getItem returns the bean itself and
 * getItemId returns the position, so callers get the chosen entry from the item rather than from
 * the id.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.CarListBeen;

import java.util.List;

/**
 * 车系、排量、年份等一行一个名称的列表，getItem 返回 CarListBeen
 */
public class CarDemioListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarListBeen> list;

	public CarDemioListAdapter(Context context, List<CarListBeen> list) {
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
		// Only a fresh row is inflated; a recycled one returns its holder through the tag, sparing
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_demio_list, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set on every call so a reused row always shows the current entry.
		holder.tv_name.setText(list.get(position).getCarname());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
