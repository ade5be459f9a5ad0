/*
 * Binds contacts to rows of item_txl_list, showing a name and an action label chosen by each
 * entry's state. State 0 offers an invite that passes the mobile number to the hosting
 * AddressListAcitvity's setSms, and state 1 offers to add a friend through its AddGoodFriend. Any
 * other state shows the mobile number with no action. The context is cast to AddressListAcitvity
 * on click, so the clicks only work when the adapter is created with that activity as its context.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AddressListAcitvity;
import com.nortadex.onefirstmai.bean.TxlBeen;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class TxlAdapter extends BaseAdapter {
	private List<TxlBeen> list = new ArrayList<TxlBeen>();
	private LayoutInflater inflater;
	private Context context;

	public TxlAdapter(Context context, List<TxlBeen> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_txl_list, null);
			vh.tv_phonename = (TextView) convertView
					.findViewById(R.id.tv_phonename);
			vh.tv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_phonename.setText(list.get(position).getZlxingming());
		// The mobile number is the default text; states 0 and 1 replace it with their action
		// label.
		vh.tv_state.setText(list.get(position).getZlmobile());
		switch (list.get(position).getState()) {
		case 0:
			vh.tv_state.setText("邀请好友");
			vh.tv_state.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String Zlmobile = list.get(position).getZlmobile();
					AddressListAcitvity aa = (AddressListAcitvity) context;
					aa.setSms(Zlmobile);
					ToolUtil.showToast(context, "sdasdas");
				}
			});
			break;
		case 1:
			vh.tv_state.setText("添加好友");
			vh.tv_state.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					String Zlmobile = list.get(position).getZlmobile();
					AddressListAcitvity aa = (AddressListAcitvity) context;
					aa.AddGoodFriend(Zlmobile);
				}
			});
			break;

		default:
			// Clearing the listener matters for recycled rows, which would otherwise keep the
			// click action of the contact they last showed.
			vh.tv_state.setOnClickListener(null);
			break;
		}
		return convertView;
	}
	class ViewHolder {
		private TextView tv_phonename;
		private TextView tv_state;
	}
}
