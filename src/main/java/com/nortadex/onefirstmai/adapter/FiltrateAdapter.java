/*
 * Fills a grid cell per FiltrateBeen with its cat text. getItem returns the bean, so a click
 * handler can get the chosen entry directly, while getItemId is only the position.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.FiltrateBeen;

import java.util.List;

/**
 * 选择行业的网格：每格一个行业名称，getItem 返回 FiltrateBeen
 */
public class FiltrateAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FiltrateBeen> list;

	public FiltrateAdapter(Context context, List<FiltrateBeen> list) {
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
		// A cell is inflated only when no recycled view is offered; otherwise the cached holder is
		// taken from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filtrate, null);
			holder = new ViewHolder();
			holder.tv_cat = (TextView) convertView.findViewById(R.id.tv_cat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every call so that a reused cell shows the current entry and not the
		// one it last held.
		holder.tv_cat.setText(list.get(position).getCat());
		return convertView;
	}

	class ViewHolder {
		TextView tv_cat;
	}
}
