/*
 * Binds a temporary conversation into the shared chat row from ChatRowAdapter. The row shows the
 * recipient's face and name, the last message, its date, and an unread badge.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;
import android.view.View;

import com.nortadex.onefirstmai.bean.LshhListBeen;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 临时会话：对方（接收人）的头像、姓名，最后一条内容、日期与未读条数
 */
public class LshhAdapter extends ChatRowAdapter<LshhListBeen> {

	public LshhAdapter(Context context, List<LshhListBeen> list) {
		super(context, list);
	}

	@Override
	protected void bind(LshhListBeen bean, ViewHolder holder) {
		GlideImgManager.loadCircleImage(context, bean.getJieshouren_face(), holder.iv_face);
		holder.tv_name.setText(bean.getJieshourenxingming());
		holder.tv_content.setText(bean.getHuihua_content());
		holder.tv_time.setText(bean.getHuihua_riqi());
		// 未读条数为 "0" 时不显示
		holder.tv_unread.setText(bean.getHuihua_tiaoshu());
		// Only the exact string "0" hides the badge, so null or "00" leave it shown. Visibility is
		// set on every bind so that the state from an earlier bind never carries over.
		holder.tv_unread.setVisibility("0".equals(bean.getHuihua_tiaoshu()) ? View.GONE : View.VISIBLE);
	}
}
