/*
 * Shows each DetailBeen as a row with its type name, add time and amount. The name comes from the
 * wallet_cashflow string array, which is loaded once in the constructor and indexed by the numeric
 * cashflow_type.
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
 * 账户明细列表：类型（cashflow_type 对应 wallet_cashflow 里的名称）、时间、金额；还没到账的显示“处理中”
 */
public class DetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<DetailBeen> list;
	private String[] types;

	public DetailAdapter(Context context, List<DetailBeen> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		types = context.getResources().getStringArray(R.array.wallet_cashflow);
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
			convertView = inflater.inflate(R.layout.item_detail, null);
			holder = new ViewHolder();
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_detail_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_detail_time);
			holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_detail_amount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DetailBeen been = list.get(position);
		// parseInt throws NumberFormatException if cashflow_type is not a plain integer.
		int type = Integer.parseInt(been.getCashflow_type());
		// An index past the end of the array falls back to an empty name. With a five-entry array,
		// "2" gives types[2] and "7" gives "".
		String name = type < types.length ? types[type] : "";
		// Only an exactly empty success_time counts as pending; a null value is treated as settled
		// and shows the bare name.
		holder.tv_type.setText("".equals(been.getSuccess_time()) ? name + "（处理中）" : name);
		holder.tv_time.setText(been.getAdd_time());
		holder.tv_amount.setText(been.getAmount());
		return convertView;
	}

	class ViewHolder {
		TextView tv_type, tv_time, tv_amount;
	}
}
