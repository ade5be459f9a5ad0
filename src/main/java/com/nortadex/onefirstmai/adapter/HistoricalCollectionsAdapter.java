/*
 * Lists saved items. getView inflates item_historical_collections once per recycled row and keeps
 * the picture, title and time views in a tagged ViewHolder. It then rebinds them from the bean at
 * each position, loading the picture through Glide.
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
import com.nortadex.onefirstmai.bean.HistoricalCollectionsBeen;

import java.util.List;

/**
 * 收藏列表：图片、名称、收藏时间，getItem 返回 HistoricalCollectionsBeen
 */
public class HistoricalCollectionsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so rows and count follow the caller's list after notifyDataSetChanged.
	 */
	private List<HistoricalCollectionsBeen> list;

	public HistoricalCollectionsAdapter(Context context, List<HistoricalCollectionsBeen> list) {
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
			convertView = inflater.inflate(R.layout.item_historical_collections, null);
			holder = new ViewHolder();
			// These ids carry a collection prefix, unlike the other item layouts, so they must
			// match the ids in item_historical_collections.
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_collection_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_collection_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_collection_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean is fetched from the list once per field, and each fetch reads the same
		// position.
		holder.tv_title.setText(list.get(position).getTitle());
		// The time is shown as the raw time_at string, with no formatting.
		holder.tv_time.setText(list.get(position).getTime_at());
		Glide.with(context).load(list.get(position).getPic()).centerCrop().placeholder(0).into(holder.iv_pic);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_title;
		TextView tv_time;
	}
}
