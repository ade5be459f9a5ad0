/*
 * Binds a list of promotion beans to list-view rows, one row per list element. getView inflates
 * the row layout only when no recycled view is passed in, and caches the child views in a
 * ViewHolder stored as the view's tag. It then sets every field from the bean at that position, so
 * a reused row keeps no text from its earlier item. The list is held by reference, so changes the
 * caller makes to it show once the adapter is notified.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.PromotionBeen;

import java.util.ArrayList;
import java.util.List;

public class PromotionAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The empty list is replaced by the constructor argument, so getCount relies on that argument
	 * being non-null.
	 */
	private List<PromotionBeen> list = new ArrayList<PromotionBeen>();
	
	public PromotionAdapter(Context context, List<PromotionBeen> list) {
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
		// The position doubles as the item id, so ids shift whenever items are added or removed
		// before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_promotion_list, null);
			holder.tv_p1 = (TextView) convertView.findViewById(R.id.tv_p1);
			holder.tv_p2 = (TextView) convertView.findViewById(R.id.tv_p2);
			holder.tv_p3 = (TextView) convertView.findViewById(R.id.tv_p3);
			holder.tv_p4 = (TextView) convertView.findViewById(R.id.tv_p4);
			holder.tv_p5 = (TextView) convertView.findViewById(R.id.tv_p5);
			holder.tv_p6 = (TextView) convertView.findViewById(R.id.tv_p6);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The type goes in square brackets before the product, e.g. type "A" and product "B" give
		// "[A]B".
		holder.tv_p1.setText("["+list.get(position).getP_type()+"]"+list.get(position).getProducts());
		holder.tv_p2.setText(list.get(position).getProvince()+"  "+list.get(position).getCity());
		holder.tv_p3.setText("库存："+list.get(position).getKucun());
		holder.tv_p4.setText(list.get(position).getMember_price());
		// The original price is drawn struck through, next to the member price set just above.
		holder.tv_p5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tv_p5.setText(list.get(position).getPrice());
		// Every row shows the same fixed status text whatever the bean holds.
		holder.tv_p6.setText("活动结束");
		// Glide loads the picture centre-cropped with a cross-fade; loading into a recycled
		// ImageView replaces that view's earlier request.
		Glide.with(context).load(list.get(position).getPic())
		.centerCrop()
		.placeholder(0)
		.crossFade()
		.into(holder.iv_img);
		return convertView;
	}
	class ViewHolder{
		TextView tv_p1;
		TextView tv_p2;
		TextView tv_p3;
		TextView tv_p4;
		TextView tv_p5;
		TextView tv_p6;
		ImageView iv_img;
	}
}
