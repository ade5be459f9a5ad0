/*
 * Presents four release types and opens the matching posting screen for each tap:
 * PostBuyingAcitvity, ReleaseEventActivity, EnterpriseRecruitmentAcitvity or BazaarAcitvity. The
 * top-left bar closes the screen. It sends no requests, so result is left empty.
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

public class ReleaseActivity extends BaseActivitys implements View.OnClickListener{
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent ;
	/**
	 * Bound in initview to the qiugou, huodong, zhaopin and jishi views; onClick routes each one
	 * to its screen.
	 */
	private TextView tv_fb,tv_hd,tv_zp,tv_js;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		tv_fb.setOnClickListener(this);
		tv_hd.setOnClickListener(this);
		tv_zp.setOnClickListener(this);
		tv_js.setOnClickListener(this);
		
	}
	private void initview() {
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		tv_fb = (TextView) findViewById(R.id.qiugou);
		tv_hd = (TextView) findViewById(R.id.huodong);
		tv_zp = (TextView) findViewById(R.id.zhaopin);
		tv_js = (TextView) findViewById(R.id.jishi);
		top_text_title.setText("发布类型");
	}

	@Override
	public void onClick(View v) {
		// A fresh intent is made per click. Only the four type ids set a target class and start
		// it, while the back id just finishes.
		intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.qiugou:
			intent.setClass(this,PostBuyingAcitvity.class);
			startActivity(intent);
			break;
		case R.id.huodong:
			intent.setClass(this,ReleaseEventActivity.class);
			startActivity(intent);
			break;
		case R.id.zhaopin:
			intent.setClass(this,EnterpriseRecruitmentAcitvity.class);
			startActivity(intent);
			break;
		case R.id.jishi:
			intent.setClass(this,BazaarAcitvity.class);
			startActivity(intent);
			break;
		}
		
	}
	/**
	 * Overrides the base hook with no work, since this screen sends no request.
	 */
	@Override
	protected void result(String result) {
		
	}
	
}
