package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.AddFriendBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 搜索到的用户：头像、姓名、账号与所在地
 */
public class AddFriendAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AddFriendBeen> list;

	public AddFriendAdapter(Context context, List<AddFriendBeen> list) {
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
		AddFriendBeen bean = list.get(position);
		GlideImgManager.loadCircleImage(context, bean.getLogo(), holder.iv_face);
		holder.tv_name.setText(bean.getName());
		holder.tv_content.setText(bean.getUser());
		holder.tv_time.setText(bean.getProvince() + " " + bean.getCity());
		holder.tv_unread.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_face;
		TextView tv_name, tv_content, tv_time, tv_unread;
	}
}
