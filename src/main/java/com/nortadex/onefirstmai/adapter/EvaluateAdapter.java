/*
 * Feeds EvaluateBeen entries into evaluation list rows that show a name, content, time and avatar.
 * Each getView reuses the ViewHolder kept in the row tag, or creates it on a fresh inflate. It
 * then sets the three texts from the bean and asks Glide to load the face into a RoundedImageView,
 * centre-cropped with a cross-fade.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.EvaluateBeen;
import com.nortadex.onefirstmai.view.makername.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 评价列表适配器
 */
public class EvaluateAdapter extends BaseAdapter {

	/**
	 * Always overwritten by the constructor argument.
	 */
	List<EvaluateBeen> list = new ArrayList<EvaluateBeen>();
	private Context context;
	private LayoutInflater inflater;// 布局管理者

	public EvaluateAdapter(Context context, List<EvaluateBeen> list) {
		this.context = context;
		this.list = list;
		// The context is kept for the Glide.with call in getView as well as for inflation.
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
		final ViewHolder holder;
		// Views are looked up only for a newly inflated row; recycled rows get their holder back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_evaluate_list, null);
			holder.nicheng = (TextView) convertView
					.findViewById(R.id.tv_nicheng);
			holder.neirong = (TextView) convertView.findViewById(R.id.neirong);
			holder.shijian = (TextView) convertView.findViewById(R.id.shijian);
			holder.img = (RoundedImageView) convertView
					.findViewById(R.id.ri_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 将数据填充到控件中
		holder.nicheng.setText(list.get(position).getXingming());
		holder.neirong.setText(list.get(position).getContent());
		holder.shijian.setText(list.get(position).getUptime());
		// into() on a recycled ImageView makes Glide drop any request still pending for that view,
		// so an earlier position's face does not land in this row.
		Glide.with(context).load(list.get(position).getFace()).centerCrop()
				.placeholder(0).crossFade().into(holder.img);
		return convertView;
	}

	class ViewHolder {
		TextView nicheng;
		TextView neirong;
		TextView shijian;
		RoundedImageView img;
	}
}
