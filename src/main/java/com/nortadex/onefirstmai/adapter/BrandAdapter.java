/*
 * Fills an item_brand_list row from each BrandBeen: zimu text, title and logo. The views are
 * cached in a tag-held ViewHolder, so only newly inflated rows call findViewById.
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
import com.nortadex.onefirstmai.bean.BrandBeen;

import java.util.List;

/**
 * 品牌汇列表的适配器：首字母、标志、品牌名
 */
public class BrandAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BrandBeen> list;

	public BrandAdapter(Context context, List<BrandBeen> list) {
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
		// Inflates and builds a holder only for a fresh row; a recycled view returns its holder
		// via getTag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_brand_list, null);
			holder = new ViewHolder();
			holder.tv_zimu = (TextView) convertView.findViewById(R.id.tv_zimu);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row sets its own zimu; the adapter does no grouping, so whether repeated letters
		// appear is decided by the list contents.
		holder.tv_zimu.setText(list.get(position).getZimu());
		holder.tv_title.setText(list.get(position).getTitle());
		// The logo is loaded with no centerCrop, unlike other image lists here, and every call
		// reloads it so a reused row is refreshed.
		Glide.with(context).load(list.get(position).getLogo()).placeholder(0).into(holder.iv_logo);
		return convertView;
	}

	class ViewHolder {
		TextView tv_zimu, tv_title;
		ImageView iv_logo;
	}
}
