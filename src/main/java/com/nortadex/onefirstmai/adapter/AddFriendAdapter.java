/*
 * Fills the shared ChatRowAdapter row for a searched user: a circular logo, the name, the user
 * account in the content slot, and province and city joined by one space in the time slot.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;

import com.nortadex.onefirstmai.bean.AddFriendBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 搜索到的用户：头像、姓名、账号与所在地
 */
public class AddFriendAdapter extends ChatRowAdapter<AddFriendBeen> {

	public AddFriendAdapter(Context context, List<AddFriendBeen> list) {
		super(context, list);
	}

	@Override
	protected void bind(AddFriendBeen bean, ViewHolder holder) {
		// The unread badge stays hidden here, because ChatRowAdapter hides it before bind and this
		// override never shows it.
		GlideImgManager.loadCircleImage(context, bean.getLogo(), holder.iv_face);
		holder.tv_name.setText(bean.getName());
		holder.tv_content.setText(bean.getUser());
		holder.tv_time.setText(bean.getProvince() + " " + bean.getCity());
	}
}
