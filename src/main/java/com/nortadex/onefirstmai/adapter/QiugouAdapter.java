/*
 * Shows each qiugou bean as a row with its title, upload time, read count and a status label. Rows
 * are recycled through a ViewHolder kept in the view's tag. The holder also saves the status
 * view's original text colours, so a row can switch back from the black used for stopped entries.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.qiugou;

import java.util.List;

public class QiugouAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context mContext;
	private List<qiugou> qius;
	
	public class ViewHolder{
		TextView titleTextView;
		TextView timeTextView;
		TextView liuTextView;
		TextView faTextView;
		/**
		 * Taken from the freshly inflated layout before any bind changes it; restoring it undoes
		 * the black set on a recycled row.
		 */
		ColorStateList faColors;
	}
	
	
	public QiugouAdapter(Context mContext, List<qiugou> qius) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		this.qius = qius;
	}
	
	@Override
	public int getCount() {
		return qius.size();
	}
	
	@Override
	public Object getItem(int position) {
		return qius.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.qiugou_item, null);
			
			holder.titleTextView = (TextView) convertView.findViewById(R.id.qiugou_item_title);
			holder.timeTextView = (TextView) convertView.findViewById(R.id.qiugou_item_time);
			holder.liuTextView = (TextView) convertView.findViewById(R.id.qiugou_item_cishu);
			holder.faTextView = (TextView) convertView.findViewById(R.id.fabu_item_textview);
			holder.faColors = holder.faTextView.getTextColors();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		qiugou q = qius.get(position);
		
		holder.titleTextView.setText(q.getTitle());
		holder.timeTextView.setText(q.getUptime());
		// A read count of 12 shows as "浏览:12次".
		holder.liuTextView.setText("浏览:"+q.getRead_nums()+"次");
		// Status "4" marks the entry stopped and any other value counts as publishing; getStatu()
		// must not be null, since equals is called on it.
		if(q.getStatu().equals("4")){
			holder.faTextView.setText("已停止");
			holder.faTextView.setTextColor(Color.BLACK);
		}else {
			holder.faTextView.setText("发布中");
			// Both branches set text and colour, so a recycled row never keeps the other state's
			// look.
			holder.faTextView.setTextColor(holder.faColors);
		}
		
		return convertView;
	}
	
}
