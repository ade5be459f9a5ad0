/*
 * Security-settings menu. The back bar closes the screen, and three rows each open another screen,
 * for changing the password, the payment code and identity information. No request is sent from
 * here.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

/**
 * 安全设置界面
 */
public class SafetySetAvtivity extends BaseActivitys implements View.OnClickListener {
	private Context context = this;// 上下文
	private LinearLayout top_text_left;// 左边的布局
	private TextView top_text_title;// top标题
	private ImageView top_text_right;// 右边的图片
	private LinearLayout ll_pwd1;
	private LinearLayout ll_pwd2;
	private LinearLayout ll_pwd3;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safety_set);
		initview();
		myOnClickListener();

	}

	/**
	 * 点击监听事件
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_pwd1.setOnClickListener(this);
		ll_pwd2.setOnClickListener(this);
		ll_pwd3.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		ll_pwd1 = (LinearLayout) findViewById(R.id.ll_pwd1);
		ll_pwd2 = (LinearLayout) findViewById(R.id.ll_pwd2);
		ll_pwd3 = (LinearLayout) findViewById(R.id.ll_pwd3);
		top_text_title.setText("安全设置");
	}

	@Override
	public void onClick(View v) {
		// A new Intent is made per click, and its target is set only in the row branches; unknown
		// ids do nothing.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_pwd1:
			intent.setClass(context, ChangePasswordAvtivity.class);
			startActivity(intent);
			break;
		case R.id.ll_pwd2:
			intent.setClass(context, PaymentCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_pwd3:
			intent.setClass(context, IdentityInformationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * This class sends no request of its own, so the reply callback needs no body.
	 */
	@Override
	protected void result(String result) {

	}
}
