/*
 * Opens a screen whose title bar shows fixed text and whose left area finishes the activity.
 * initview looks up the views, and only then does myOnClickListener attach the handler.
 */
package com.nortadex.onefirstmai.activity.nearby;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivity;

/**
 * 附近的车主
 */
public class NearOwnerActivity extends BaseActivity implements View.OnClickListener {

	private Intent intent;// 意图
	private LinearLayout top_text_left; // 标题栏返回
	private TextView top_text_title; // 标题栏内容
	private ImageView top_text_right; // 标题栏更多

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_owner);// 绑定对应的布局文件
		initview();// 初始化控件
		myOnClickListener();

	}

	// 绑定点击事件
	private void myOnClickListener() {
		// The left title area is the only view given this listener, so onClick only handles its id
		// and closes the screen.
		top_text_left.setOnClickListener(this);

	}

	private void initview() {
		// 标题栏初始化
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);

		top_text_title.setText("附近车主");

	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 标题栏 返回功能
		case R.id.topactivity_text_left:
			finish();
			break;

		default:
			break;
		}
	}
}
