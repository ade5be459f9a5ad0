/*
 * Binds each BoutiqueBean to an item_boutique row, caching the four views in a tag-held ViewHolder
 * so a recycled row skips findViewById. Text and image are reset on every call, so a reused row
 * shows only the current item.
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
import com.nortadex.onefirstmai.bean.BoutiqueBean;

import java.util.List;

/**
 * 发现-精品列表：图片、名称、会员价、所在地
 */
public class BoutiqueAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<BoutiqueBean> list;

	public BoutiqueAdapter(Context context, List<BoutiqueBean> list) {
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
		// A row is inflated and its holder built only when no recycled view is offered; otherwise
		// the holder comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_boutique, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BoutiqueBean bean = list.get(position);
		holder.tv_name.setText(bean.getName());
		// The member price gets a ￥ prefix, and province and city are joined by one space, so "A"
		// and "B" show as "A B".
		holder.tv_price.setText("￥" + bean.getMember_price());
		holder.tv_address.setText(bean.getProvince() + " " + bean.getCity());
		// The image is reloaded on each call so a recycled ImageView does not keep the previous
		// row's picture; centerCrop fills the view and trims any overflow.
		Glide.with(context).load(bean.getPic()).centerCrop().placeholder(0).into(holder.iv_pic);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_price;
		TextView tv_address;
	}
}
