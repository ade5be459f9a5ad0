/*
 * Serves a fixed grid of seventeen cells, each pairing a drawable icon with a name and a caption.
 * The constructor fills three parallel lists, so index i in each belongs to the same cell.
 * getCount follows icon alone, so iconName and iconName1 must be at least as long, or getView
 * throws IndexOutOfBoundsException. Rows reuse the item_shopping layout through a ViewHolder, and
 * the drawable id is loaded through Glide with nullimg as the placeholder.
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
 * 汽车配件网格的适配器
 */
public class GviewAdapter2 extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<Integer> icon = null;
	private List<String> iconName = null;
	private List<String> iconName1 = null;

	public GviewAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Order defines the grid: index 0 pairs img_4 with 机油, index 1 pairs img_5 with 刹车片, and
		// so on.
		icon = new ArrayList<Integer>();
		icon.add(R.drawable.img_4);
		icon.add(R.drawable.img_5);
		icon.add(R.drawable.img_3);
		icon.add(R.drawable.img_8);
		icon.add(R.drawable.img_2);
		icon.add(R.drawable.img_6);
		icon.add(R.drawable.img_7);
		icon.add(R.drawable.img_9);
		icon.add(R.drawable.img_1);
		icon.add(R.drawable.img_38);
		icon.add(R.drawable.img_23);
		icon.add(R.drawable.img_21);
		icon.add(R.drawable.img_10);
		icon.add(R.drawable.img_37);
		icon.add(R.drawable.img_36);
		icon.add(R.drawable.img_11);
		icon.add(R.drawable.img22);
		// Must stay in the same order and count as icon, since the two are matched by index.
		iconName = new ArrayList<String>();
		iconName.add("机油");
		iconName.add("刹车片");
		iconName.add("滤清器");
		iconName.add("电瓶");
		iconName.add("轮胎");
		iconName.add("减震器");
		iconName.add("火花塞");
		iconName.add("灯泡");
		iconName.add("皮带");
		iconName.add("发动机");
		iconName.add("轴承");
		iconName.add("大灯");
		iconName.add("保险杠");
		iconName.add("后尾灯");
		iconName.add("玻璃");
		iconName.add("球笼");
		iconName.add("倒车镜");
		// Holds the same caption seventeen times, one per icon, to keep the lists equal in length.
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
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
		iconName1.add("样例商城");
	}

	@Override
	public int getCount() {
		// The cell count comes only from icon, so adding an icon without a matching name and
		// caption breaks getView at that index.
		return icon.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed drawable resource id, not a bean.
		return icon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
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
		// Glide takes the Integer as a resource id and shows nullimg until the drawable is loaded.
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
