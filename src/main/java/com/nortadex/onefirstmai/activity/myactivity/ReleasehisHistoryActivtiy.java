/*
 * Menu screen where the user picks which kind of published item to view: messages, bazaar
 * commodities, recruitment posts or activities. initview binds the header and the four row
 * layouts, and myOnClickListener sends all their clicks to onClick. onClick opens the matching
 * screen, or closes this one for the header's left button.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

public class ReleasehisHistoryActivtiy extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;//左边按钮
	private TextView top_text_title;//中间标题
	private ImageView top_text_right;//右边按钮
	
	private LinearLayout ll_message;
	private LinearLayout ll_shangpin;
	private LinearLayout ll_zhaopin;
	private LinearLayout ll_activtiy;
	/**
	 * Replaced by a new Intent on every click; only the row cases give it a target class.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_releasehis_history);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_message.setOnClickListener(this);
		ll_shangpin.setOnClickListener(this);
		ll_zhaopin.setOnClickListener(this);
		ll_activtiy.setOnClickListener(this);
		
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("发布类型");
		
		ll_message = (LinearLayout) findViewById(R.id.ll_message);
		ll_shangpin = (LinearLayout) findViewById(R.id.ll_shangpin);
		ll_zhaopin = (LinearLayout) findViewById(R.id.ll_zhaopin);
		ll_activtiy = (LinearLayout) findViewById(R.id.ll_activity);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_message:
			intent.setClass(this, RhmessageActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_shangpin:
			intent.setClass(this, BazaarCommodityActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_zhaopin:
			intent.setClass(this, RecruitmentMessageActivity.class);
			startActivity(intent);
			break;
		// This row opens ReleaseActivityActivity, the list of activities this member has
		// published.
		case R.id.ll_activity:
			intent.setClass(this, ReleaseActivityActivity.class);
			startActivity(intent);
			
			break;
		}
	}

	/**
	 * Overrides the base response hook. It stays empty because this screen never sends a request.
	 */
	@Override
	protected void result(String rs) {
	
	}
}
