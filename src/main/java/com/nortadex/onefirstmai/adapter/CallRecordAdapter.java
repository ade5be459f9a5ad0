/*
 * Fills the shared ChatRowAdapter row for a call record: a circular face image, both companies
 * joined by an arrow, the number, and the add time with the duration.
 */
package com.nortadex.onefirstmai.adapter;

import android.content.Context;

import com.nortadex.onefirstmai.bean.CallRecordBean;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.List;

/**
 * 通话记录：呼出方与呼入方的公司、对方号码、时间与通话时长（秒）
 */
public class CallRecordAdapter extends ChatRowAdapter<CallRecordBean> {

	public CallRecordAdapter(Context context, List<CallRecordBean> list) {
		super(context, list);
	}

	@Override
	protected void bind(CallRecordBean bean, ViewHolder holder) {
		GlideImgManager.loadCircleImage(context, bean.getFace(), holder.iv_face);
		// The huchu_company is placed before the arrow and the huru_company after it, so "X" and
		// "Y" show as "X → Y".
		holder.tv_name.setText(bean.getHuchu_company() + " → " + bean.getHuru_company());
		holder.tv_content.setText(bean.getMobile());
		// The duration is inserted between fixed text; addtime "T" with 30 becomes "T 通话30秒".
		holder.tv_time.setText(bean.getAddtime() + " 通话" + bean.getTonghuashichang() + "秒");
	}
}
