/*
 * A focusable, wrap-content popup with one text view. getData fills that view with a promotion's
 * region and keyword. showAtDropDownRight places the popup below an anchor view.
 */
package com.nortadex.onefirstmai.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

/**
 * 推广关键词的提示弹窗：说明在哪个地区、搜哪个关键词时显示推广，点外面关闭
 */
public class CustomPopupWindow extends PopupWindow {

	private TextView textView;

	public CustomPopupWindow(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.custom_popup_window, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		textView = (TextView) getContentView().findViewById(R.id.custom_popup_text);
		setOutsideTouchable(true);
		// A transparent background drawable (color 0) is set because PopupWindow handles outside
		// touches through its background; without one, taps outside may not dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** name 推广地区，keyword 推广关键词 */
	public void getData(String name, String keyword) {
		textView.setText("客户在“" + name + "”搜索“" + keyword + "”时，将会看到您的推广信息");
	}

	/** 显示在 anchor 下方，右边与 anchor 右边对齐 */
	public void showAtDropDownRight(View anchor) {
		View content = getContentView();
		// The popup isn't shown yet, so its content has no width. Measuring unconstrained gives
		// its natural width; for example, with a 300 px anchor and 200 px content the x offset is
		// 100, so the right edges meet.
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		showAsDropDown(anchor, anchor.getWidth() - content.getMeasuredWidth(), 0);
	}
}
