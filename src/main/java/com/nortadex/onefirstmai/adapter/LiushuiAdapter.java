/*
 * Lists promotion fund entries. getView inflates liu_shui_item once per recycled row and caches
 * its keyword, amount and time views in a tagged ViewHolder. It then copies the three strings from
 * the DetailBeen at each position, with no formatting.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.DetailBeen;

import java.util.List;

/**
 * 推广金明细：每行关键词、金额（扣费为负）、时间
 */
public class LiushuiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference, so count and items follow the caller's list.
	 */
	private List<DetailBeen> lius;

	public LiushuiAdapter(Context mContext, List<DetailBeen> lius) {
		inflater = LayoutInflater.from(mContext);
		this.lius = lius;
	}

	@Override
	public int getCount() {
		return lius.size();
	}

	@Override
	public Object getItem(int position) {
		return lius.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is created here before inflating. The order does not matter, because
			// nothing is read until both exist.
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.liu_shui_item, null);
			holder.keywordTextView = (TextView) convertView.findViewById(R.id.keyword_liu_shui_textview);
			holder.amountTextView = (TextView) convertView.findViewById(R.id.amount_liu_shui_textview);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.time_liu_shui_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DetailBeen been = lius.get(position);
		holder.keywordTextView.setText(been.getKeyword());
		// The amount is set as given, so any minus sign for a deduction must already be part of
		// the string.
		holder.amountTextView.setText(been.getAmount());
		holder.timeTextView.setText(been.getAdd_time());
		return convertView;
	}

	public class ViewHolder {
		TextView keywordTextView;
		TextView amountTextView;
		TextView timeTextView;
	}
}
