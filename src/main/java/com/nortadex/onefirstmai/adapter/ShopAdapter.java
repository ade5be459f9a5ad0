/*
 * Binds a list of ShopBeen items to rows of item_shop_list, showing the remaining count, views,
 * activity period and picture. getView inflates a row only when no recycled view is passed and
 * keeps its four views in a ViewHolder tag. Each call then rewrites all four views, so a reused
 * row does not keep the previous item's data.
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
import com.nortadex.onefirstmai.bean.ShopBeen;

import java.util.List;

/**
 * 潮品列表的适配器：图片、剩余数量、浏览量、活动时间
 */
public class ShopAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ShopBeen> list;

	public ShopAdapter(Context context, List<ShopBeen> list) {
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
			convertView = inflater.inflate(R.layout.item_shop_list, null);
			holder = new ViewHolder();
			holder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
			holder.tv_views = (TextView) convertView.findViewById(R.id.tv_views);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopBeen been = list.get(position);
		// The count is wrapped in labels, so getShuliang "5" gives "剩余：5件".
		holder.tv_shuliang.setText("剩余：" + been.getShuliang() + "件");
		holder.tv_views.setText("浏览：" + been.getViews());
		// Start and end are joined by " 至 ", giving "start 至 end".
		holder.tv_time.setText(been.getStart_time() + " 至 " + been.getEnd_time());
		// Glide loads the picture into iv_img, cropped to fill the view, and ties the request to
		// the context's lifecycle.
		Glide.with(context).load(been.getPic()).centerCrop().placeholder(0).into(holder.iv_img);
		return convertView;
	}

	class ViewHolder {
		TextView tv_shuliang, tv_views, tv_time;
		ImageView iv_img;
	}
}
