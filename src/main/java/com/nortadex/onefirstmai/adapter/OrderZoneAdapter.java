/*
 * Binds promotion records to rows with a picture, a "[type]product" title, member price, list
 * price drawn with strike-through, province and city, and remaining stock. Rows are recycled
 * through a holder kept in the view's tag, and every displayed field is rewritten on each call so
 * no recycled value lingers.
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

public class OrderZoneAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	List<PromotionBeen> list = new ArrayList<>();

	public OrderZoneAdapter(Context context, List<PromotionBeen> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_orderzone_list, null);
			holder.tv_o1 = (TextView) convertView.findViewById(R.id.tv_o1);
			holder.tv_o2 = (TextView) convertView.findViewById(R.id.tv_o2);
			holder.tv_o3 = (TextView) convertView.findViewById(R.id.tv_o3);
			holder.tv_o4 = (TextView) convertView.findViewById(R.id.tv_o4);
			holder.tv_o5 = (TextView) convertView.findViewById(R.id.tv_o5);
			holder.tv_o6 = (TextView) convertView.findViewById(R.id.tv_o6);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is the type in brackets followed directly by the product, e.g. type "A" and
		// product "Filter" give "[A]Filter".
		holder.tv_o1.setText("[" + list.get(position).getP_type() + "]" + list.get(position).getProducts());
		holder.tv_o3.setText(list.get(position).getMember_price());
		// Applied on every bind, so the strike-through also holds on recycled rows; tv_o4 is the
		// only view whose paint is changed.
		holder.tv_o4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中间划线
		holder.tv_o4.setText(list.get(position).getPrice());
		holder.tv_o5.setText(list.get(position).getProvince() + "  " + list.get(position).getCity());
		// Stock is appended to the label exactly as getKucun returns it, e.g. 12 gives "还剩：12".
		holder.tv_o6.setText("还剩：" + list.get(position).getKucun());
		// No placeholder, a center crop, and a fade-in over whatever picture a recycled row held.
		Glide.with(context).load(list.get(position).getPic()).centerCrop().placeholder(0).crossFade().into(holder.iv_img);
		return convertView;
	}

	class ViewHolder {
		TextView tv_o1, tv_o2, tv_o3, tv_o4, tv_o5, tv_o6;
		ImageView iv_img;
	}

}
