/*
 * Menu screen whose five category buttons each open ZhanHuiActivity with a different "type" extra,
 * from "1" to "5". That screen sends the value with each of its requests to choose which listing
 * is loaded. The relat_button closes the menu.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nortadex.onefirstmai.R;

public class ZhangshangActivity extends Activity implements View.OnClickListener {
	
	private Button xiaoButton;
	private Button daButton;
	private Button gaiButton;
	private Button qiButton;
	private Button yongButton;
	private Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhangshang);
		
		initView();
	}

	private void initView() {
		xiaoButton=(Button) findViewById(R.id.xiaoche_peijian_button);
		xiaoButton.setOnClickListener(this);
		daButton=(Button) findViewById(R.id.dache_peijian_button);
		daButton.setOnClickListener(this);
		gaiButton=(Button) findViewById(R.id.gaizhuang_peijian_button);
		gaiButton.setOnClickListener(this);
		qiButton=(Button) findViewById(R.id.qibao_gongju_button);
		qiButton.setOnClickListener(this);
		yongButton=(Button) findViewById(R.id.yongpin_dianzi_button);
		yongButton.setOnClickListener(this);
		mButton=(Button) findViewById(R.id.relat_button);
		mButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// A new Intent is built on each tap; only the category cases use it, while the close
		// button just finishes.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.relat_button:
			finish();
			break;
		case R.id.xiaoche_peijian_button:
			intent.setClass(this, ZhanHuiActivity.class);
			// "1" through "5" in these cases are the only values sent. ZhanHuiActivity adds the
			// value to its POST body as given.
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.dache_peijian_button:
			intent.setClass(this, ZhanHuiActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.gaizhuang_peijian_button:
			intent.setClass(this, ZhanHuiActivity.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		case R.id.qibao_gongju_button:
			intent.setClass(this, ZhanHuiActivity.class);
			intent.putExtra("type", "4");
			startActivity(intent);
			break;
		case R.id.yongpin_dianzi_button:
			intent.setClass(this, ZhanHuiActivity.class);
			intent.putExtra("type", "5");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
