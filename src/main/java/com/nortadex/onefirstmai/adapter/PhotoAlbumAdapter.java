/*
 * Lists photo albums. getView inflates item_photo_album once per recycled row and keeps the cover,
 * name, description and count views in a tagged ViewHolder. It fills them from the bean, loading
 * the cover with Glide and adding 张 after the count.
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
import com.nortadex.onefirstmai.bean.PhotoAlbumBeen;

import java.util.List;

/**
 * 我的相册：封面、名称、描述、张数
 */
public class PhotoAlbumAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so count and items follow the caller's list.
	 */
	private List<PhotoAlbumBeen> list;

	public PhotoAlbumAdapter(Context context, List<PhotoAlbumBeen> list) {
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
			convertView = inflater.inflate(R.layout.item_photo_album, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoAlbumBeen b = list.get(position);
		// The cover is centre-cropped and cross-faded in over whatever the recycled ImageView
		// showed before.
		Glide.with(context).load(b.getFengmian()).centerCrop().placeholder(0).crossFade().into(holder.img);
		holder.tv_name.setText(b.getName());
		holder.tv_des.setText(b.getDes());
		// Appending 张 turns a count of 12 into "12张", and this concatenation works whatever type
		// getNums returns.
		holder.tv_nums.setText(b.getNums() + "张");
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_name;
		TextView tv_des;
		TextView tv_nums;
	}
}
