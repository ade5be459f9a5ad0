/*
 * Binds StoreBeen goods to item_store_list rows: a name with a type tag, the member price, the
 * struck-through original price, the region, the shop type with its rating, and a picture. A new
 * row is inflated only when no recycled one is passed. Its six views go into a ViewHolder tag, and
 * every call rewrites all of them.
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
import com.nortadex.onefirstmai.bean.StoreBeen;

import java.util.List;

/**
 * 商城分类商品列表的适配器
 */
public class StoreAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<StoreBeen> list;

	public StoreAdapter(Context context, List<StoreBeen> list) {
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
			convertView = inflater.inflate(R.layout.item_store_list, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_yuanjia = (TextView) convertView.findViewById(R.id.tv_yuanjia);
			// The strike flag is set only once, when the row is created, and it stays on this
			// TextView's paint through reuse, so every original price is drawn struck through.
			holder.tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_shop = (TextView) convertView.findViewById(R.id.tv_shop);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StoreBeen been = list.get(position);
		// Type "X" and products "Y" give "[X]Y".
		holder.tv_name.setText("[" + been.getP_type() + "]" + been.getProducts());
		// Both prices get a "￥" prefix, so "99" becomes "￥99"; null prints as "￥null".
		holder.tv_price.setText("￥" + been.getMember_price());
		holder.tv_yuanjia.setText("￥" + been.getPrice());
		holder.tv_address.setText(been.getProvince() + "  " + been.getCity());
		// The shop type text, two spaces, then the rating after "好评".
		holder.tv_shop.setText(been.getShoptype_msg() + "  好评" + been.getHaopingdu());
		Glide.with(context).load(been.getPic()).centerCrop().placeholder(0).into(holder.iv_img);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_price, tv_yuanjia, tv_address, tv_shop;
		ImageView iv_img;
	}
}
