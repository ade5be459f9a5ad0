/*
 * Shows event attendees in a grid. Each recycled cell keeps its ImageView and name TextView in a
 * tagged ViewHolder. getView loads the face with Glide, centre-cropped with a cross-fade, and sets
 * the name from the bean at that position.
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
import com.nortadex.onefirstmai.bean.HdHdGviewBeen;

import java.util.List;

/**
 * 活动详情里的参会人格子：头像和姓名
 */
public class HdGviewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The list passed in is held directly, so count and items always reflect its current contents.
	 */
	private List<HdHdGviewBeen> list;

	public HdGviewAdapter(Context context, List<HdHdGviewBeen> list) {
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
			convertView = inflater.inflate(R.layout.item_hd_gview, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HdHdGviewBeen b = list.get(position);
		// crossFade fades the loaded face in over the previous image instead of swapping it at
		// once.
		Glide.with(context).load(b.getFace()).centerCrop().placeholder(0).crossFade().into(holder.img);
		holder.tv_name.setText(b.getXingming());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_name;
	}
}
