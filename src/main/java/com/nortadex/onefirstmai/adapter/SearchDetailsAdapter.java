/*
 * Shows search-result beans as rows with a title, city, market price, payer count, freight label
 * and picture. Rows are recycled through a ViewHolder kept in the view's tag, and each text and
 * the image are set again from the bean at the row's position on every bind. The freight label is
 * chosen from a numeric freight type.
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
import com.nortadex.onefirstmai.bean.SearchDetailsBeen;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailsAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by the constructor's list, which is held by reference.
	 */
	private List<SearchDetailsBeen> list = new ArrayList<SearchDetailsBeen>();
	
	public SearchDetailsAdapter(Context context, List<SearchDetailsBeen> list) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_searchdetails_list, null);
			holder.tv_s1 = (TextView) convertView.findViewById(R.id.tv_s1);
			holder.tv_s2 = (TextView) convertView.findViewById(R.id.tv_s2);
			holder.tv_s3 = (TextView) convertView.findViewById(R.id.tv_s3);
			holder.tv_s4 = (TextView) convertView.findViewById(R.id.tv_s4);
			holder.tv_s5 = (TextView) convertView.findViewById(R.id.tv_s5);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_s1.setText(list.get(position).getTitle());
		holder.tv_s2.setText(list.get(position).getCity());
		// The market price follows a yuan sign, so "99" shows as "￥99".
		holder.tv_s4.setText("￥"+list.get(position).getShichangjia());
		// A payer count of 5 shows as "5人已付款".
		holder.tv_s5.setText(list.get(position).getFukuanrenshu()+"人已付款");
		
		// Freight types 1, 2 and 3 each pick a label. Any other value takes the default branch,
		// which leaves tv_s3 holding the recycled row's last text or the layout's own text.
		switch (list.get(position).getFreight_type()) {
		case 1:
			// The trailing non-breaking space is part of this label.
			holder.tv_s3.setText("卖家承担\u00a0");
			break;
		case 2:
			holder.tv_s3.setText("买家承担");
			break;
		case 3:
			holder.tv_s3.setText("买家提付");
			break;

		default:
			break;
		}
		
		// The picture is loaded centre-cropped with a cross-fade; loading into a recycled
		// ImageView replaces its earlier request.
		Glide.with(context).load(list.get(position).getPic())
		.centerCrop()
		.placeholder(0)
		.crossFade()
		.into(holder.iv_img);
		
		return convertView;
	}
	
	class ViewHolder{
		private TextView tv_s1;
		private TextView tv_s2;
		private TextView tv_s3;
		private TextView tv_s4;
		private TextView tv_s5;
		private ImageView iv_img;
	}
	
}
