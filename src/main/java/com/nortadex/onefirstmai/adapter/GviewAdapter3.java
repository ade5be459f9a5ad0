/*
 * Serves a fixed grid of eleven cells with the same structure as the parts grid: parallel icon,
 * iconName and iconName1 lists built in the constructor and matched by index. getCount follows
 * icon, so the two name lists must be at least as long. getView reuses item_shopping rows through
 * a cached ViewHolder and loads each drawable id with Glide, using nullimg as the placeholder.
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
 * 汽车饰品网格的适配器
 */
public class GviewAdapter3 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Integer> icon = null;
	private List<String> iconName = null;
	private List<String> iconName1 = null;

	public GviewAdapter3(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Index order pairs icons with names, for example img_24 with 儿童座椅 and img_34 with 雨刮片.
		icon = new ArrayList<Integer>();
		icon.add(R.drawable.img_24);
		icon.add(R.drawable.img_25);
		icon.add(R.drawable.img_26);
		icon.add(R.drawable.img_27);
		icon.add(R.drawable.img_28);
		icon.add(R.drawable.img_29);
		icon.add(R.drawable.img_30);
		icon.add(R.drawable.img_31);
		icon.add(R.drawable.img_32);
		icon.add(R.drawable.img_33);
		icon.add(R.drawable.img_34);
		// Eleven names in the same order as the eleven icons.
		iconName = new ArrayList<String>();
		iconName.add("儿童座椅");
		iconName.add("汽车香水");
		iconName.add("DVD导航");
		iconName.add("车蜡");
		iconName.add("车载电源");
		iconName.add("挡泥板");
		iconName.add("方向盘");
		iconName.add("脚垫");
		iconName.add("汽车挂饰");
		iconName.add("坐垫");
		iconName.add("雨刮片");
		// The same caption repeated eleven times to keep all three lists equal in length.
		iconName1 = new ArrayList<String>();
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
	}

	@Override
	public int getCount() {
		return icon.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed drawable resource id at that position.
		return icon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and looked up; recycled rows return their holder from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shopping, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Glide.with(context).load(icon.get(position))
				.placeholder(R.drawable.nullimg).into(holder.image);
		holder.text.setText(iconName.get(position));
		holder.text1.setText(iconName1.get(position));
		return convertView;
	}

	class ViewHolder {
		public TextView text;
		public TextView text1;
		public ImageView image;
	}
}
