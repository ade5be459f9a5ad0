/*
 * Shows XuanGuan entries in lei_xing_item rows with four text fields. The views are cached in a
 * ViewHolder on the row tag and refilled on every getView. The adapter keeps the caller's list
 * object and reads it at each call.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.XuanGuan;

import java.util.List;

public class LeiXingAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mContext;
	private List<XuanGuan> xuans;
	public LeiXingAdapter(Context mContext, List<XuanGuan> xuans) {
		super();
		this.mContext = mContext;
		inflater= LayoutInflater.from(mContext);
		this.xuans = xuans;
	}
	@Override
	public int getCount() {
		return xuans.size();
	}
	@Override
	public Object getItem(int position) {
		return xuans.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Lookups run only for a freshly inflated row; a recycled row already carries its holder
		// as the tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lei_xing_item, null);
			holder.addressTextView = (TextView) convertView.findViewById(R.id.address_lei_xing_textview);
			holder.jiageTextView = (TextView) convertView.findViewById(R.id.jiage_lei_xing_textview);
			holder.nameTextView = (TextView) convertView.findViewById(R.id.name_lei_xing_textview);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.time_lei_xing_textview);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The mapping does not follow the view names: name goes into the address view, price into
		// the jiage view, keyword into the name view and addtime into the time view.
		holder.addressTextView.setText(xuans.get(position).getName());
		holder.jiageTextView.setText(xuans.get(position).getPrice());
		holder.nameTextView.setText(xuans.get(position).getKeyword());
		holder.timeTextView.setText(xuans.get(position).getAddtime());
		return convertView;
	}
	public class ViewHolder{
		TextView nameTextView;
		TextView addressTextView;
		TextView jiageTextView;
		TextView timeTextView;
	}

}
