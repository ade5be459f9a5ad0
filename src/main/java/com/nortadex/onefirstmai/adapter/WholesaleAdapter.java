/*
 * Binds wholesale offers to rows of item_wholesale_list, each row's image loaded by Glide with a
 * center crop and cross-fade. t1 joins product type and name with a colon, and t2 shows province
 * and city. t3 shows the stock and t4 the member price. t5 shows the regular price struck through,
 * and t6 the minimum order quantity.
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
import com.nortadex.onefirstmai.bean.WholesaleBean;

import java.util.ArrayList;
import java.util.List;

public class WholesaleAdapter extends BaseAdapter {
	List<WholesaleBean> list = new ArrayList<WholesaleBean>();
	private LayoutInflater inflater;
	private Context context;

	public WholesaleAdapter(Context context,List<WholesaleBean> list) {
	this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder vh = null;
		// Only a newly inflated row looks up its views; a recycled row takes the holder from its
		// tag, and every bound field is rewritten each time so no value carries over from a
		// previous item.
		if (view == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.item_wholesale_list, null);
			vh.t1 = (TextView) view.findViewById(R.id.t1);
			vh.t2 = (TextView) view.findViewById(R.id.t2);
			vh.t3 = (TextView) view.findViewById(R.id.t3);

			vh.t4 = (TextView) view.findViewById(R.id.t4);
			vh.t5 = (TextView) view.findViewById(R.id.t5);

			vh.t6 = (TextView) view.findViewById(R.id.t6);
			vh.t7 = (TextView) view.findViewById(R.id.t7);
			vh.img = (ImageView) view.findViewById(R.id.img);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}
			vh.t1.setText(list.get(position).getP_type()+":"+list.get(position).getProducts());
			vh.t2.setText(list.get(position).getProvince()+"  "+list.get(position).getCity());
			vh.t3.setText("库存"+list.get(position).getKucun()+"件");
			vh.t4.setText("￥"+list.get(position).getMember_price());
			// setFlags replaces the paint's whole flag set with this single flag on every bind, so
			// the struck-through look holds for recycled rows too.
			vh.t5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vh.t5.setText("￥"+list.get(position).getPrice());
			vh.t6.setText(list.get(position).getQipiliang()+"件起批");
			Glide.with(context).load(list.get(position).getPic())
			.centerCrop()
			.placeholder(0).crossFade().into(vh.img);
		return view;
	}
	
	class ViewHolder {
		TextView t1;
		TextView t2;
		TextView t3;
		TextView t4;
		TextView t5;
		TextView t6;
		TextView t7;
		ImageView img;
		
	}

}
