/*
 * Fills item_event_order rows from EveentOrderBean with the image, title, order number, address,
 * fee, state, contact and time. Views are cached in a tag-held ViewHolder so that a recycled row
 * skips findViewById, and every field is rewritten on each call so no text carries over from a
 * previous order.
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
import com.nortadex.onefirstmai.bean.EveentOrderBean;

import java.util.List;

/**
 * 活动订单：活动图、标题、订单号、地址、费用、状态（0 未付款，1 已报名）、联系人、时间
 */
public class EventOrderAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<EveentOrderBean> list;

	public EventOrderAdapter(Context context, List<EveentOrderBean> list) {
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
		// A row is inflated and its holder built only for a fresh view; a recycled view hands back
		// its holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_event_order, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		EveentOrderBean b = list.get(position);
		// The image comes from getHongdongtu and is reloaded into the reused ImageView each time,
		// with centerCrop and a cross-fade.
		Glide.with(context).load(b.getHongdongtu()).centerCrop().placeholder(0).crossFade().into(holder.img);
		holder.tv_title.setText(b.getHuodong_title());
		holder.tv_orderno.setText("订单号：" + b.getOrderno());
		holder.tv_address.setText(b.getAddress());
		holder.tv_money.setText("￥" + b.getFeiyong());
		// Only the exact string "0" shows 未付款. Every other value, including null or codes other
		// than 1, shows 已报名.
		holder.tv_state.setText("0".equals(b.getZhuangtai()) ? "未付款" : "已报名");
		// Name and mobile are joined by one space after the label; for example, xingming "A" and
		// mobile "123" show as "联系人：A 123".
		holder.tv_contact.setText("联系人：" + b.getXingming() + " " + b.getMobile());
		holder.tv_time.setText(b.getAddtime());
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tv_title;
		TextView tv_orderno;
		TextView tv_address;
		TextView tv_money;
		TextView tv_state;
		TextView tv_contact;
		TextView tv_time;
	}
}
