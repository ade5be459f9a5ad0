/*
 * Shows a fixed visit-details screen on the shared placeholder layout, with its title set in code;
 * it reads no extras.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

/**
 * 访问详情（足迹列表点一条打开）；打开者不传任何数据
 */
public class AccessDetailsActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lin_shi);
		((TextView) findViewById(R.id.topactivity_text_title)).setText("访问详情");
		findViewById(R.id.topactivity_text_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the back area has this listener, so any click closes the screen.
		finish();
	}
}
