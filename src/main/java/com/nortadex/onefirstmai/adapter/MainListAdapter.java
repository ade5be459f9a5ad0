/*
 * Lists home news items. getView inflates item_main_list once per recycled row and keeps the
 * picture, title, summary and time views in a tagged ViewHolder. It sets the text from the bean,
 * turns uptime into a date through ThlAdapter.TimeStamp2Date, and loads the picture with Glide.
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
import com.nortadex.onefirstmai.bean.MainListBean;

import java.util.List;

/**
 * 首页资讯列表：图片、标题、简介、发布时间
 */
public class MainListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, so count, items and rows always read its current contents.
	 */
	private List<MainListBean> list;

	public MainListAdapter(Context context, List<MainListBean> list) {
		this.context = context;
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
		// The position is the item id, so ids follow list order rather than the news item itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_main_list, null);
			holder = new ViewHolder();
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_smalltext = (TextView) convertView.findViewById(R.id.tv_smalltext);
			holder.tv_uptime = (TextView) convertView.findViewById(R.id.tv_uptime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MainListBean bean = list.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_smalltext.setText(bean.getSmalltext());
		// uptime 与今日头条一样是10位时间戳
		holder.tv_uptime.setText(ThlAdapter.TimeStamp2Date(bean.getUptime()));
		// Glide is bound to the adapter's context, so image loading follows that context's
		// lifecycle.
		Glide.with(context).load(bean.getPic()).centerCrop().placeholder(0).into(holder.iv_pic);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_pic;
		TextView tv_title;
		TextView tv_smalltext;
		TextView tv_uptime;
	}
}
