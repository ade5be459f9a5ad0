/*
 * Serves a fixed menu of five mall entries from two parallel lists built in the constructor: one
 * of drawable ids and one of labels. getView pairs the icon and label at the same index, so a
 * list's order decides which entry sits at each clicked position.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页按钮（品牌汇、促销区、团购区、批发区、集市）的适配器，顺序与 ShoppingMallFragemnt 的点击位置一致
 */
public class GviewAdapter1 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Icons and labels are matched by index, so a new entry must go into both lists at the same
	 * place.
	 */
	private List<Integer> icon = null;
	private List<String> iconName = null;

	public GviewAdapter1(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		icon = new ArrayList<Integer>();
		icon.add(R.drawable.mall_pinpai);
		icon.add(R.drawable.mall_cuxiao);
		icon.add(R.drawable.mall_tuangou);
		icon.add(R.drawable.mall_pifa);
		icon.add(R.drawable.mall_jishi);
		iconName = new ArrayList<String>();
		iconName.add("品牌汇");
		iconName.add("促销区");
		iconName.add("团购区");
		iconName.add("批发区");
		iconName.add("集市");
	}

	@Override
	public int getCount() {
		// The count comes from the icon list alone, so iconName must be at least as long, or
		// getView throws IndexOutOfBoundsException.
		return icon.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable resource id as an Integer, not the label.
		return icon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping_menu, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Glide loads the local drawable id like any other source and shows nullimg until the
		// image is ready.
		Glide.with(context).load(icon.get(position))
				.placeholder(R.drawable.nullimg).into(holder.image);
		holder.text.setText(iconName.get(position));
		return convertView;
	}

	class ViewHolder {
		public TextView text;
		public ImageView image;
	}
}
