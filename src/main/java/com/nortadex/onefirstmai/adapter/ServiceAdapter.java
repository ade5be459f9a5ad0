package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.ServiceBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 客服：头像、姓名、职位与所在地
 */
public class ServiceAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ServiceBeen> list;

	public ServiceAdapter(Context context, List<ServiceBeen> list) {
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_chat_row, null);
			holder = new ViewHolder();
			holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceBeen bean = list.get(position);
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		holder.tv_name.setText(bean.getName());
		holder.tv_content.setText(bean.getZhiwei());
		holder.tv_time.setText(bean.getProvince() + " " + bean.getCity());
		holder.tv_unread.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_face;
		TextView tv_name, tv_content, tv_time, tv_unread;
	}
}
