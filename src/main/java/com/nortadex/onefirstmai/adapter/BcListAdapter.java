/*
 * Binds each BclistBeen to an item_bc_list row through a tag-held ViewHolder, so findViewById runs
 * only when a row is first inflated. Every call rewrites all five fields, because recycled rows
 * keep whatever they last showed.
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
import com.nortadex.onefirstmai.bean.BclistBeen;

import java.util.List;

/**
 * 我的集市商品：图、名称、价格、库存、发布时间
 */
public class BcListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BclistBeen> list;

	public BcListAdapter(Context context, List<BclistBeen> list) {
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
		// Inflation happens only for a fresh row; a recycled convertView brings its holder back
		// through getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bc_list, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_jiage = (TextView) convertView.findViewById(R.id.tv_jiage);
			holder.tv_kucun = (TextView) convertView.findViewById(R.id.tv_kucun);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BclistBeen b = list.get(position);
		// Each call starts a new Glide load into the reused ImageView, so a recycled row gets the
		// current item's picture rather than the old one.
		Glide.with(context).load(b.getPic()).centerCrop().placeholder(0).crossFade().into(holder.img);
		holder.tv_title.setText(b.getTitle());
		// The price and stock are wrapped in fixed text; for example, kucun "12" is shown as
		// 库存12件.
		holder.tv_jiage.setText("￥" + b.getJiage());
		holder.tv_kucun.setText("库存" + b.getKucun() + "件");
		holder.tv_time.setText(b.getAddtime());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_title;
		TextView tv_jiage;
		TextView tv_kucun;
		TextView tv_time;
	}
}
