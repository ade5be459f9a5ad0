/*
 * Fills the shared ChatRowAdapter row for a conversation: circular face, nicheng, the last
 * huihua_jilu, duantime, and the huihua_tiaoshu count in the unread badge.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.View;

import com.nortadex.onefirstmai.bean.ConversationListBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 最近会话：对方头像、昵称、最后一条记录、时间与未读条数
 */
public class ConversationListAdapter extends ChatRowAdapter<ConversationListBeen> {

	public ConversationListAdapter(Context context, List<ConversationListBeen> list) {
		super(context, list);
	}

	@Override
	protected void bind(ConversationListBeen bean, ViewHolder holder) {
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		holder.tv_name.setText(bean.getNicheng());
		holder.tv_content.setText(bean.getHuihua_jilu());
		holder.tv_time.setText(bean.getDuantime());
		// 未读条数为 "0" 时不显示
		holder.tv_unread.setText(bean.getHuihua_tiaoshu());
		// Anything other than the exact string "0" makes the badge visible; for example "3" shows
		// 3, and a null count also leaves it visible with empty text.
		holder.tv_unread.setVisibility("0".equals(bean.getHuihua_tiaoshu()) ? View.GONE : View.VISIBLE);
	}
}
