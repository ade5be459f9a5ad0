/*
 * Fills a grid of accessory cells (item_shopping_menu) with each SingleAccBeen's title and
 * picture. Cells are recycled through a ViewHolder kept in the view tag, and Glide shows
 * R.drawable.nullimg until the picture has loaded.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.SingleAccBeen;

import java.util.List;

/**
 * 单项配件：热门配件的网格（图片与名称）
 */
public class SingleAccAdapter extends BaseAdapter {

	/**
	 * Kept only for the Glide.with call in getView.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<SingleAccBeen> list;

	public SingleAccAdapter(Context context, List<SingleAccBeen> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping_menu, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(list.get(position).getTitle());
		// The request targets a possibly recycled ImageView, so Glide replaces any load still
		// pending for the item that view showed before.
		Glide.with(context).load(list.get(position).getPic()).placeholder(R.drawable.nullimg).into(holder.image);
		return convertView;
	}

	class ViewHolder {
		TextView text;
		ImageView image;
	}
}
