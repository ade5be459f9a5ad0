/*
 * Lists job postings. getView inflates item_recruit_list once per recycled row and keeps the
 * title, company, address and time views in a tagged ViewHolder. It fills them from the bean,
 * building the address from province and city.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.OnLineRecruitBeen;

import java.util.List;

/**
 * 在线招聘：职位、公司、省市、发布日期
 */
public class OnLineRecruitAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, so count and items read the caller's list live.
	 */
	private List<OnLineRecruitBeen> list;

	public OnLineRecruitAdapter(Context context, List<OnLineRecruitBeen> list) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_recruit_list, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OnLineRecruitBeen b = list.get(position);
		holder.tv_title.setText(b.getTitle());
		holder.tv_company.setText(b.getCompany());
		// Province and city are joined with no separator, so "P" and "C" give "PC", and a null
		// part shows as "null".
		holder.tv_address.setText(b.getProvince() + b.getCity());
		// The posting time is the raw uptime string, unlike MainListAdapter, which converts its
		// timestamp.
		holder.tv_time.setText(b.getUptime());
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_company;
		TextView tv_address;
		TextView tv_time;
	}
}
