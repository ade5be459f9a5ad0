/*
 * Shows a fixed About screen whose title is set in code; only the title bar's back area is wired,
 * and tapping it closes the screen. result is required by BaseActivitys but receives nothing here.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

/**
 * 关于我们：应用名称与版本
 */
public class AboutAcitvity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("关于我们");
		// The back area is the only view given this listener, so the default branch is not reached
		// by this screen's own wiring.
		top_text_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 本界面不请求网络
	 */
	@Override
	protected void result(String result) {

	}
}
