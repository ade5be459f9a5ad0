/*
 * Lists SortModel entries by car name and shows a letter header above the first entry for each
 * letter. getView asks getPositionForSection for the first index whose sort letters start with the
 * same character, and shows the header only when that index is the current position. Entries that
 * share a letter must sit together, because only the first one gets the header.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.util.sort.SortModel;

import java.util.List;

/**
 * 按字母分段的品牌列表，每段第一行上方显示字母；getItem 返回 SortModel
 */
public class SortAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sort, null);
			holder = new ViewHolder();
			holder.tv_letter = (TextView) convertView.findViewById(R.id.catalog);
			holder.tv_title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		// 该字母第一次出现的位置显示字母
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			holder.tv_letter.setVisibility(View.VISIBLE);
			holder.tv_letter.setText(model.getSortLetters());
		} else {
			// The view may be recycled from a row that showed a header, so the header is hidden
			// here explicitly.
			holder.tv_letter.setVisibility(View.GONE);
		}
		holder.tv_title.setText(model.getCarname());
		return convertView;
	}

	/**
	 * 排序字母为 section 的第一行的位置，没有时返回 -1
	 */
	public int getPositionForSection(int section) {
		// This is a linear scan, so each getView call can walk the whole list once.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		TextView tv_letter;
		TextView tv_title;
	}
}
