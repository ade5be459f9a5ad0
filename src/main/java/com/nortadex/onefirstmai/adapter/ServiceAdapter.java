/*
 * Supplies ChatRowAdapter with the binding for service staff: bind fills the inherited holder's
 * avatar, name, job and location views from one ServiceBeen.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;

import com.nortadex.onefirstmai.bean.ServiceBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 客服：头像、姓名、职位与所在地
 */
public class ServiceAdapter extends ChatRowAdapter<ServiceBeen> {

	public ServiceAdapter(Context context, List<ServiceBeen> list) {
		super(context, list);
	}

	@Override
	protected void bind(ServiceBeen bean, ViewHolder holder) {
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		holder.tv_name.setText(bean.getName());
		holder.tv_content.setText(bean.getZhiwei());
		// Province and city are joined by one space, so province A and city B give "A B"; a null
		// part prints as "null".
		holder.tv_time.setText(bean.getProvince() + " " + bean.getCity());
	}
}
