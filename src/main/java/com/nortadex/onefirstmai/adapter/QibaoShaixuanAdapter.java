/*
 * Feeds the filter grid. Each recycled cell keeps an ImageView and a TextView in a tagged
 * ViewHolder, and getView loads the entry's tubiao icon with Glide and sets its name.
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
import com.nortadex.onefirstmai.bean.QibaoShaixuanBeen;

import java.util.List;

/**
 * 汽保筛选网格：每格一个图标和名称
 */
public class QibaoShaixuanAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so the grid follows the caller's list.
	 */
	private List<QibaoShaixuanBeen> list;

	public QibaoShaixuanAdapter(Context context, List<QibaoShaixuanBeen> list) {
		this.context = context;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_qibaoshaixuan, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// No placeholder or crop is set here, so the icon's scaling comes from the ImageView's own
		// settings in item_qibaoshaixuan.
		Glide.with(context).load(list.get(position).getTubiao()).into(holder.image);
		// The name is read from the same position as the icon, which keeps each cell's picture and
		// label paired.
		holder.text.setText(list.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView text;
	}
}
