/*
 * Shows only each SingleAccBeen's title in item_single_acc cells. There is no ViewHolder: a
 * recycled view is reused as it is, and its TextView is looked up again on every getView call.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.SingleAccBeen;

import java.util.List;

/**
 * 单项配件：全部配件的网格（只有名称）
 */
public class SingleAccAdapter1 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SingleAccBeen> list;

	public SingleAccAdapter1(Context context, List<SingleAccBeen> list) {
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
		TextView text;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_single_acc, null);
		}
		// This runs for both new and reused views, so the text is set for the current position
		// every time.
		text = (TextView) convertView.findViewById(R.id.text);
		text.setText(list.get(position).getTitle());
		return convertView;
	}
}
