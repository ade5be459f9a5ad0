/*
 * Lists the user's job postings, each with an on/off toggle. getView binds the title, company,
 * date and view count from the bean and sets the toggle from statu. When the user flips the
 * toggle, it writes the new statu back into the bean. It then passes that statu, the posting's
 * myid and the stored member values to OffNo on the hosting RecruitmentMessageActivity.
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
import com.nortadex.onefirstmai.activity.myactivity.RecruitmentMessageActivity;
import com.nortadex.onefirstmai.bean.RmListBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;

import java.util.List;

/**
 * 我发布的职位：职位、公司、发布日期、浏览次数，开关上架（statu 1）或下架（0）
 */
public class RmAdapter extends BaseAdapter {

	/**
	 * This must be a RecruitmentMessageActivity, because the toggle listener casts it to call
	 * OffNo; any other context throws ClassCastException.
	 */
	private Context context;
	private LayoutInflater inflater;
	private List<RmListBean> list;

	public RmAdapter(Context context, List<RmListBean> list) {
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
			convertView = inflater.inflate(R.layout.item_rm_list, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.btn = (ToggleButton) convertView.findViewById(R.id.btn_tb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RmListBean b = list.get(position);
		holder.tv_title.setText(b.getTitle());
		holder.tv_company.setText(b.getCompany());
		holder.tv_time.setText(b.getUptime());
		// The view count is wrapped in text, so 7 shows as "浏览7次".
		holder.tv_num.setText("浏览" + b.getNum() + "次");
		// Clearing the listener first stops the setChecked call below from firing a recycled row's
		// old listener and sending an OffNo for a change the user never made.
		holder.btn.setOnCheckedChangeListener(null);
		// Only statu "1" checks the toggle; "0", null or any other value leaves it off.
		holder.btn.setChecked("1".equals(b.getStatu()));
		holder.btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Updating the bean keeps the toggle correct when this row is rebound after
				// scrolling.
				b.setStatu(isChecked ? "1" : "0");
				((RecruitmentMessageActivity) context).OffNo(b.getStatu(), b.getMyid(),
						SharedPreferencesUtils.getMeMber(context), SharedPreferencesUtils.getMeMberId(context));
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_title;
		TextView tv_company;
		TextView tv_time;
		TextView tv_num;
		ToggleButton btn;
	}
}
