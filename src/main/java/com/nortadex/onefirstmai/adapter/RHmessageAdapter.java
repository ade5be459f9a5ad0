/*
 * Lists AddFriendBeen items, each with a toggle that shows an item's status and passes changes to
 * RhmessageActivity.PostStatu. The status lives in the bean's qianming field, where "4" means off
 * and anything else means on. Each bind detaches the old listener, sets the checked state from the
 * bean, and then attaches a new listener. That listener writes the new status back into the bean
 * and posts it with the member and member id read from SharedPreferencesUtils.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.RhmessageActivity;
import com.nortadex.onefirstmai.bean.AddFriendBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class RHmessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	List<AddFriendBeen> list = new ArrayList<AddFriendBeen>();
	private Context context;

	public RHmessageAdapter(Context context, List<AddFriendBeen> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_rhmessage_list, null);
			holder.qiche = (TextView) convertView.findViewById(R.id.tv_qiche);
			holder.shijian = (TextView) convertView
					.findViewById(R.id.tv_shijian);
			holder.cishu = (TextView) convertView.findViewById(R.id.cishu);
			holder.btn = (ToggleButton) convertView.findViewById(R.id.btn_tb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The getters fill slots that differ from their names: getUser gives the view count,
		// getProvince the time text, and getLogo the text after the tag.
		holder.cishu.setText("浏览" + list.get(position).getUser() + "次");
		holder.shijian.setText(list.get(position).getProvince());
		holder.qiche.setText("[求购配件]" + list.get(position).getLogo());

		// 复用的视图上旧的监听不能被下面的 setChecked 触发
		holder.btn.setOnCheckedChangeListener(null);
		// Only an exact "4" unchecks the toggle; null or any other value leaves it checked,
		// because equals is called on the literal.
		if ("4".equals(list.get(position).getQianming())) {
			holder.btn.setChecked(false);// 这里是设置后台接口获取到的状态，若为打开状态，则setChecked(true),若为关闭状态则setChecked(false);
		} else {
			holder.btn.setChecked(true);
		}

		// A new listener is built on each bind and captures this position, so it acts on the item
		// now shown in the row.
		holder.btn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						RhmessageActivity Ra = new RhmessageActivity();
						// The item's city field is the id sent with the status.
						String id = list.get(position).getCity();
						// The row keeps the new status, so binding it again shows the toggle as set.
						list.get(position).setQianming(isChecked ? "3" : "4");
						// Checked posts "3" and unchecked posts "4", the same values stored in the
						// bean just above.
						if (isChecked) {
							Ra.PostStatu(SharedPreferencesUtils.getMeMber(context),
									SharedPreferencesUtils.getMeMberId(context),
									id, "3");
						} else {
							Ra.PostStatu(SharedPreferencesUtils.getMeMber(context),
									SharedPreferencesUtils.getMeMberId(context),
									id, "4");
						}

					}
				});
		return convertView;
	}

	class ViewHolder{
		
		private TextView qiche;
		private TextView shijian;
		private TextView cishu;
		private ToggleButton btn;

	}
	
}
