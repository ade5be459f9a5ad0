/*
 * Lists shops through the usual BaseAdapter contract. Count, item and id come straight from the
 * held list. getView inflates a row once, caches its two views in a ViewHolder tag, and then fills
 * the shop name and picture for each position.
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
import com.nortadex.onefirstmai.bean.GoodShopBean;

import java.util.List;

/**
 * 发现-好店列表：店铺图片和店名
 */
public class GoodAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so the caller's edits show after notifyDataSetChanged.
	 */
	private List<GoodShopBean> list;

	public GoodAdapter(Context context, List<GoodShopBean> list) {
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
		// The position doubles as the id, so ids shift whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and tagged.
		// Otherwise the tagged holder is reused and findViewById is skipped.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_good_shop, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodShopBean bean = list.get(position);
		holder.tv_company.setText(bean.getCompany());
		Glide.with(context).load(bean.getPic()).centerCrop().placeholder(0).into(holder.iv_pic);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_company;
	}
}
