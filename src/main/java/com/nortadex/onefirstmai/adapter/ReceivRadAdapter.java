/*
 * Lists red-packet records. getView inflates item_receive_rad once per recycled row and keeps the
 * name, address and amount views in a tagged ViewHolder. It fills them from the bean's sender
 * fields and its amount.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.ReceiveRadBean;

import java.util.List;

/**
 * 红包雨记录（收到的、发出的、领取人）：名称、第二行（地址或时间）、金额
 */
public class ReceivRadAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, so count and items follow the caller's list.
	 */
	private List<ReceiveRadBean> list;

	public ReceivRadAdapter(Context context, List<ReceiveRadBean> list) {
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
			convertView = inflater.inflate(R.layout.item_receive_rad, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_rad_name);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_rad_address);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_rad_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ReceiveRadBean bean = list.get(position);
		holder.tv_name.setText(bean.getFasongzhe_ming());
		// The second line always shows fasongzhe_address, so whether it holds an address or a time
		// depends on how the caller filled the beans.
		holder.tv_address.setText(bean.getFasongzhe_address());
		// The amount gets a 元 suffix: "5.00" shows as "5.00元".
		holder.tv_money.setText(bean.getJine() + "元");
		return convertView;
	}

	class ViewHolder {
		TextView tv_name, tv_address, tv_money;
	}
}
