/*
 * Gives ChatRowAdapter the binding for visitor records: bind puts the visitor's avatar, company,
 * region with viewed file, and time into the inherited holder's views.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;

import com.nortadex.onefirstmai.bean.CallRecordBean;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 访客记录：对方公司、地区与看过的页面、时间
 */
public class VisitorRecordAdapter extends ChatRowAdapter<CallRecordBean> {

	public VisitorRecordAdapter(Context context, List<CallRecordBean> list) {
		super(context, list);
	}

	@Override
	protected void bind(CallRecordBean bean, ViewHolder holder) {
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		holder.tv_name.setText(bean.getCompany());
		// Region R and file F give "R 浏览了F".
		holder.tv_content.setText(bean.getQuyu() + " 浏览了" + bean.getFileName());
		holder.tv_time.setText(bean.getAddtime());
	}
}
