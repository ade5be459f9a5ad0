package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.ConversationListBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 最近会话：对方头像、昵称、最后一条记录、时间与未读条数
 */
public class ConversationListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ConversationListBeen> list;

	public ConversationListAdapter(Context context, List<ConversationListBeen> list) {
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
		ConversationListBeen bean = list.get(position);
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		holder.tv_name.setText(bean.getNicheng());
		holder.tv_content.setText(bean.getHuihua_jilu());
		holder.tv_time.setText(bean.getDuantime());
		// 未读条数为 "0" 时不显示
		holder.tv_unread.setText(bean.getHuihua_tiaoshu());
		holder.tv_unread.setVisibility("0".equals(bean.getHuihua_tiaoshu()) ? View.GONE : View.VISIBLE);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_face;
		TextView tv_name, tv_content, tv_time, tv_unread;
	}
}
