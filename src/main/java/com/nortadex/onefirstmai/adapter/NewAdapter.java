/*
 * Feeds the new-arrivals product grid using the same item_goods_grid cell as GoodShopAdapter. Each
 * recycled cell keeps its image, name and price views in a tagged ViewHolder, and getView rebinds
 * them from the NewBeen at each position.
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
import com.nortadex.onefirstmai.bean.NewBeen;

import java.util.List;

/**
 * 发现-上新的商品网格：图片、名称、会员价
 */
public class NewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so grid size follows the caller's list.
	 */
	private List<NewBeen> list;

	public NewAdapter(Context context, List<NewBeen> list) {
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
		// Ids are list positions, not product ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_goods_grid, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewBeen bean = list.get(position);
		holder.tv_name.setText(bean.getName());
		// The member price gets a yuan prefix: "58" shows as "￥58".
		holder.tv_price.setText("￥" + bean.getMember_price());
		// Glide loads the picture asynchronously and centre-crops it into the cell's image.
		Glide.with(context).load(bean.getPic()).centerCrop().placeholder(0).into(holder.iv_pic);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_name;
		TextView tv_price;
	}
}
