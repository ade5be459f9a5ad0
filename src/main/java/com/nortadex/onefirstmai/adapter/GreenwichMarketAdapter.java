/*
 * Binds GreenwichMarketListBean entries to market rows showing a title, laiyuan, chengse, price
 * and picture. Views are cached in a ViewHolder on the row tag. Texts, image and click listener
 * are all redone on each getView, so a recycled row shows and navigates for its current position.
 * Tapping the ll_js container opens MarketDetailsActivity, passing only the entry's myid under the
 * "id" key.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.MarketDetailsActivity;
import com.nortadex.onefirstmai.bean.GreenwichMarketListBean;

import java.util.ArrayList;
import java.util.List;

public class GreenwichMarketAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's own list object.
	 */
	private List<GreenwichMarketListBean> list = new ArrayList<GreenwichMarketListBean>();
	private Context context;
	private LayoutInflater inflater;// 布局管理者

	public GreenwichMarketAdapter(Context context,
			List<GreenwichMarketListBean> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child lookups happen only for a freshly inflated row; otherwise the holder comes back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_green_list, null);
			holder.tv_js1 = (TextView) convertView.findViewById(R.id.tv_js1);
			holder.tv_js2 = (TextView) convertView.findViewById(R.id.tv_js2);
			holder.tv_js3 = (TextView) convertView.findViewById(R.id.tv_js3);
			holder.tv_js4 = (TextView) convertView.findViewById(R.id.tv_js4);
			holder.tv_js5 = (TextView) convertView.findViewById(R.id.tv_js5);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.ll_js = (LinearLayout)convertView.findViewById(R.id.ll_js);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 将数据填充到控件中
		holder.tv_js1.setText(list.get(position).getTitle());
		holder.tv_js2.setText(list.get(position).getLaiyuan());
		holder.tv_js3.setText(list.get(position).getChengse());
		// A yuan sign is prefixed to jiage as-is, for example "35" shows as ￥35.
		holder.tv_js4.setText("￥" + list.get(position).getJiage());
		// Glide cancels any earlier load aimed at this recycled ImageView before loading the
		// current picture.
		Glide.with(context).load(list.get(position).getPic()).centerCrop()
				.placeholder(0).crossFade().into(holder.img);
		// A new listener is installed on every bind and replaces the one from the row's previous
		// position, so clicks follow the position that is shown.
		holder.ll_js.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is read from the list when the click happens, not when the row was bound.
				String id = list.get(position).getMyid();
				Intent intent = new Intent();
				intent.setClass(context, MarketDetailsActivity.class);
				intent.putExtra("id",id);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_js1;
		TextView tv_js2;
		TextView tv_js3;
		TextView tv_js4;
		TextView tv_js5;
		ImageView img;
		LinearLayout ll_js;
	}
}
