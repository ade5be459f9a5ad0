/*
 * Privacy settings screen with two toggle buttons. A change to either toggle only shows a toast
 * naming the new state; nothing is stored or sent, and result does nothing. The back area on the
 * title bar finishes the activity.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.ToolUtil;

public class PrivacyActivity extends BaseActivitys implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	private LinearLayout top_text_left;
	private Intent intent;
	private TextView top_text_title;
	private ImageView top_text_right;
	private ToggleButton txl_btn, soso_btn;
	private Context context = PrivacyActivity.this;
	private LinearLayout ll_blacklist,ll_friend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		// One listener serves both toggles, and onCheckedChanged tells them apart by view id.
		txl_btn.setOnCheckedChangeListener(this);
		soso_btn.setOnCheckedChangeListener(this);
		ll_blacklist.setOnClickListener(this);
		ll_friend.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("隐私");
		txl_btn = (ToggleButton) findViewById(R.id.calllist_btn);
		soso_btn = (ToggleButton) findViewById(R.id.soso_btn);
		ll_blacklist=(LinearLayout) findViewById(R.id.ll_blacklist);
		ll_friend=(LinearLayout) findViewById(R.id.ll_friend);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}

	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is the state after the change, so each toast names the setting just chosen
		// rather than the previous one.
		switch (buttonView.getId()) {
		case R.id.calllist_btn:
			if (isChecked) {
				// The toast is the only effect; the toggle's state is not saved anywhere by this
				// class.
				ToolUtil.showToast(context, "通讯录启动");
			} else {
				ToolUtil.showToast(context, "通讯录关闭");
			}
			break;
		case R.id.soso_btn:
			if (isChecked) {
				ToolUtil.showToast(context, "手机号码可以搜我");
			} else {
				ToolUtil.showToast(context, "手机号码不可以搜我");
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void result(String res) {

	}
}
