/*
 * Binds a friend entry into the shared chat row that ChatRowAdapter supplies: a circular face
 * image, the nickname and the greeting.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;

import com.nortadex.onefirstmai.bean.FriendMessageBean;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 朋友：头像、昵称与打招呼的话
 */
public class FriendMessageAdapter extends ChatRowAdapter<FriendMessageBean> {

	public FriendMessageAdapter(Context context, List<FriendMessageBean> list) {
		super(context, list);
	}

	@Override
	protected void bind(FriendMessageBean bean, ViewHolder holder) {
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		holder.tv_name.setText(bean.getNicheng());
		holder.tv_content.setText(bean.getTishiyu());
		// Friend entries carry no time, so the time slot is set blank instead of keeping whatever
		// text it held before.
		holder.tv_time.setText("");
	}
}
