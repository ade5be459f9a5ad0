/*
 * Fills item_event_list rows from RaListBean with the image, title, date range, address, fee and
 * view count. A tag-held ViewHolder avoids repeated findViewById on recycled rows. All six views
 * are reset on every call so that a reused row shows only the current event.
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
import com.nortadex.onefirstmai.bean.RaListBean;

import java.util.List;

/**
 * 活动列表：图、标题、起止日期、地址、费用、浏览次数
 */
public class EventSquareAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<RaListBean> list;

	public EventSquareAdapter(Context context, List<RaListBean> list) {
		this.context = context;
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
		ViewHolder holder;
		// A fresh row is inflated only when convertView is null; otherwise its holder is fetched
		// back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_event_list, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_views = (TextView) convertView.findViewById(R.id.tv_views);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RaListBean b = list.get(position);
		// Every call starts a new centerCropped, cross-faded Glide load into the reused ImageView.
		Glide.with(context).load(b.getPic()).centerCrop().placeholder(0).crossFade().into(holder.img);
		holder.tv_title.setText(b.getTitle());
		// Here the dates are joined by 至 with no spaces, so "A" and "B" become "A至B".
		holder.tv_time.setText(b.getStart_date() + "至" + b.getEnd_date());
		holder.tv_address.setText(b.getAddress());
		holder.tv_money.setText("￥" + b.getFeiyong());
		// The view count sits between fixed text; views "8" becomes 浏览8次.
		holder.tv_views.setText("浏览" + b.getViews() + "次");
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_title;
		TextView tv_time;
		TextView tv_address;
		TextView tv_money;
		TextView tv_views;
	}
}
