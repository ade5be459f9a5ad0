/*
 * Base adapter for every list that uses the item_chat_row layout. getView inflates or recycles the
 * row, caches its five views in the static ViewHolder, hides the unread badge, and then passes the
 * bean at that position to the subclass's bind. Subclasses therefore only fill views, and must
 * make the badge visible themselves if they want it.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

import java.util.List;

/**
 * 会话、通讯录一类列表的一行（item_chat_row）：头像、名字、内容、时间与未读条数。子类只填这一行，
 * 未读条数默认不显示。
 */
public abstract class ChatRowAdapter<T> extends BaseAdapter {

	/**
	 * Protected so that subclasses can pass it to image loaders inside bind.
	 */
	protected Context context;
	private LayoutInflater inflater;
	private List<T> list;

	public ChatRowAdapter(Context context, List<T> list) {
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
		// The badge is hidden before bind on every call. A recycled row that showed a badge for an
		// earlier item therefore starts hidden, and only a subclass that sets it visible shows it
		// again.
		holder.tv_unread.setVisibility(View.GONE);
		bind(list.get(position), holder);
		return convertView;
	}

	/** 填一行 */
	protected abstract void bind(T bean, ViewHolder holder);

	/**
	 * Static and package-visible so that subclasses in this package can name it in their bind
	 * signature.
	 */
	static class ViewHolder {
		ImageView iv_face;
		TextView tv_name, tv_content, tv_time, tv_unread;
	}
}
