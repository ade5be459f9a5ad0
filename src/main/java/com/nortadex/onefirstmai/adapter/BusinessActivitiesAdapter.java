/*
 * Builds item_business_activities rows from BusinessActivitiesBean, with one image and seven text
 * fields per row. There is no inflater field: a LayoutInflater is obtained from the context each
 * time a row has to be created. Recycled rows reuse the ViewHolder stored in their tag, and every
 * field is rewritten on each call.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.bean.BusinessActivitiesBean;

import java.util.List;

/**
 * 附近商家活动：每行图片、标题、分类、时间、地址、费用、浏览数和距离
 */
public class BusinessActivitiesAdapter extends BaseAdapter {
	private Context context;
	private List<BusinessActivitiesBean> list;

	public BusinessActivitiesAdapter(Context context, List<BusinessActivitiesBean> list) {
		this.context = context;
		this.list = list;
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
		// The holder is created and filled only for a fresh inflate; the holder of a recycled view
		// comes back from getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_business_activities, null);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_business_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_business_title);
			holder.tv_classname = (TextView) convertView.findViewById(R.id.tv_business_classname);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_business_date);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_business_address);
			holder.tv_feiyong = (TextView) convertView.findViewById(R.id.tv_business_feiyong);
			holder.tv_views = (TextView) convertView.findViewById(R.id.tv_business_views);
			holder.tv_juli = (TextView) convertView.findViewById(R.id.tv_business_juli);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusinessActivitiesBean bean = list.get(position);
		holder.tv_title.setText(bean.getTitle());
		holder.tv_classname.setText(bean.getClassname());
		// The dates, fee, views and distance are wrapped in fixed text. For example, start "A",
		// end "B", feiyong "50" and juli "350" become "A 至 B", "费用：50元" and "350米".
		holder.tv_date.setText(bean.getStart_date() + " 至 " + bean.getEnd_date());
		holder.tv_address.setText(bean.getAddress());
		holder.tv_feiyong.setText("费用：" + bean.getFeiyong() + "元");
		holder.tv_views.setText("浏览 " + bean.getViews());
		holder.tv_juli.setText(bean.getJuli() + "米");
		// The picture is reloaded on every call and centerCropped, so a reused ImageView shows the
		// current activity's picture.
		Glide.with(context).load(bean.getPic()).centerCrop().into(holder.iv_pic);
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_pic;
		TextView tv_title, tv_classname, tv_date, tv_address, tv_feiyong, tv_views, tv_juli;
	}
}
