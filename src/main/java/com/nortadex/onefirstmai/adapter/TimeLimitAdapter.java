/*
 * Binds a list of time-limited offers to rows of item_time_limit. Each row shows product type and
 * name, province and city, stock, member price, a struck-through regular price, a Glide-loaded
 * image, and a countdown to the offer's end time. getView parses the end time and compares it with
 * the current time. From that one comparison it writes the countdown text and decides whether
 * tapping the row opens CommodityDetails with the item's id. The two timestamp fields are shared
 * by all rows and reset on every bind, so only the local copy in active carries a row's result
 * into its listener.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.bean.TimeLimitBeen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeLimitAdapter extends BaseAdapter {
	private List<TimeLimitBeen> list = new ArrayList<TimeLimitBeen>();
	private LayoutInflater inflater;
	private Context context;
	private long timeStemp = 0; // 倒计时结束
	private long timeStemp1 = 0; // 当前时间
	public TimeLimitAdapter(Context context, List<TimeLimitBeen> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder vh = null;
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag, so every field below must be set on each bind to overwrite the
		// previous row's values.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_time_limit, null);
			vh.yuanc = (TextView) convertView.findViewById(R.id.yuanc);
			vh.shengshi = (TextView) convertView.findViewById(R.id.shengshi);
			vh.kucun = (TextView) convertView.findViewById(R.id.kucun);
			vh.yuanjia = (TextView) convertView.findViewById(R.id.yuanjia);
			vh.yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			vh.xianjia = (TextView) convertView.findViewById(R.id.xianjia);
			vh.hdjs = (TextView) convertView.findViewById(R.id.hdjs);
			vh.ljqg = (TextView) convertView.findViewById(R.id.ljqg);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.ll_view  = (LinearLayout) convertView.findViewById(R.id.ll_view);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.yuanc.setText(list.get(position).getP_type() + " " + list.get(position).getProducts());
		vh.shengshi.setText(list.get(position).getProvince() + " " + list.get(position).getCity());
		vh.kucun.setText("库存：" + list.get(position).getKucun() + "件");
		vh.xianjia.setText("￥" + list.get(position).getMember_price());
		vh.yuanjia.setText("￥" + list.get(position).getPrice());
		vh.kucun.setText("库存：" + list.get(position).getKucun() + "件");
		Glide.with(context).load(list.get(position).getPic())
		.centerCrop()
		.placeholder(0).crossFade().into(vh.img);
		//倒计时与当前时间差
		timeStemp = 0;
		timeStemp1 = 0;
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = simpleDateFormat.parse(list.get(position).getEnd_time());
			// The current time is formatted and parsed back with the same pattern so it drops
			// milliseconds and compares with the end time at whole-second precision.
			String currentTime = simpleDateFormat.format(new java.util.Date()).toString();
			Date date1 = simpleDateFormat.parse(currentTime);
			timeStemp = date.getTime();
			timeStemp1 = date1.getTime();
			if (timeStemp > timeStemp1) {
				// Example: 90061 seconds left gives hh 25, day 1 and MM 1501, shown after the
				// modulo steps as 1天1 时 1 分1 秒.
				long l = (timeStemp - timeStemp1) / 1000;  //剩余时间  精确到秒
				int ss = (int) l;
				
				int hh = ss / 3600;
				int day = hh / 24;
				int MM = ss / 60;
				vh.hdjs.setText(day + "天" + hh % 24 + " 时 " + MM % 60 + " 分" + ss % 60 + " 秒");
			} else {
				vh.hdjs.setText("活动已结束");
			}
		} catch (ParseException e) {
			// If the end time cannot be parsed, both timestamps stay 0 from the reset above, so
			// active is false and tapping the row does nothing.
			e.printStackTrace();
		}
		final boolean active = timeStemp > timeStemp1;
		// This check uses the values computed for this row when it was bound.
		vh.ll_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(active){
				Intent intent = new Intent();
				intent.setClass(context, CommodityDetails.class);
				intent.putExtra("id", list.get(position).getMyid());
				context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private TextView shengshi;
		private TextView kucun;
		private TextView yuanjia;
		private TextView xianjia;
		private TextView yuanc;
		private TextView hdjs;
		private TextView ljqg;
		private ImageView img;
		private LinearLayout  ll_view;
	}


}
