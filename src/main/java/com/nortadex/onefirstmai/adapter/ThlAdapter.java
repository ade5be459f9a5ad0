/*
 * Shows ThlBeen items as rows with a formatted upload time, title, summary and picture, using a
 * ViewHolder kept in the view's tag to reuse rows. The upload time is stored as a numeric string
 * of seconds, and TimeStamp2Date turns it into month-day and hour:minute text.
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
import com.nortadex.onefirstmai.bean.ThlBeen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ThlAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	List<ThlBeen> list = new ArrayList<ThlBeen>();
	private Context context;
	
	public ThlAdapter(Context context, List<ThlBeen> addlist) {
		this.context = context;
		this.list = addlist;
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
			convertView = inflater.inflate(R.layout.item_thl_list, null);
			holder.tv_tm = (TextView) convertView.findViewById(R.id.tv_tm);
			holder.tv_titles = (TextView) convertView
					.findViewById(R.id.tv_titles);
			holder.tv_times = (TextView) convertView
					.findViewById(R.id.tv_times);
			holder.tv_show = (TextView) convertView.findViewById(R.id.tv_show);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both tv_tm and tv_times show the same formatted upload time.
		holder.tv_tm.setText(TimeStamp2Date(list.get(position).getUptime()));
		holder.tv_titles.setText(list.get(position).getTitle());
		holder.tv_times.setText(TimeStamp2Date(list.get(position).getUptime()));
		holder.tv_show.setText(list.get(position).getJianjie());
		
		// The picture is loaded centre-cropped with a cross-fade, replacing any earlier request on
		// a recycled ImageView.
		Glide.with(context).load(list.get(position).getPic())
		.centerCrop()
		.placeholder(0)
		.crossFade()
		.into(holder.iv_img);

		return convertView;
	}
	
	//戳转换为正常显示
	public static String TimeStamp2Date(String str) {
	 // parseLong throws NumberFormatException on null or non-numeric text, and that exception
	 // would leave getView unhandled.
	 Long timetamp = Long.parseLong(str) * 1000;//时间戳为10位所以这里 要*1000,时间戳为13位的话不用乘1000
	 // Formats in the device's default time zone with no year; an input of "0" gives "01-01 00:00"
	 // when that zone is UTC.
	 String date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(timetamp));
	 return date;
	}

	class ViewHolder{
		
		private TextView tv_tm;
		private TextView tv_titles;
		private TextView tv_times;
		private TextView tv_show;
		private ImageView iv_img;

	}
	
}
