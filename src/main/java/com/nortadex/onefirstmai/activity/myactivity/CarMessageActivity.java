/*
 * Shows a screen titled with the "Tname" extra and, on every resume, posts a query to
 * Const.POSTCOMPANYLIST. The query has three parts: that same text as "key", a province, and page
 * "0". The province comes from the saved address when it is not empty, and from
 * MyApplication.Province otherwise. result writes the response text to the log.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.application.MyApplication;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CarMessageActivity extends BaseActivitys implements
		View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private List<NameValuePair> params;
	/**
	 * The "Tname" extra, used both as the screen title and as the "key" request parameter.
	 */
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_message);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);

		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		
		intent = getIntent();
		key = intent.getStringExtra("Tname");
		top_text_title.setText(key);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No connectivity check or loading dialog here; each return to this screen posts the query
		// again.
		PostData();
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		}
	}
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair Pprovince;
		// An empty saved address falls back to the province held in MyApplication.
		if(!"".equals(SharedPreferencesUtils.getAddress(this))){
			Pprovince = new BasicNameValuePair("province", SharedPreferencesUtils.getAddress(this));
		}else{
			Pprovince = new BasicNameValuePair("province", MyApplication.Province);
		}
		NameValuePair Pkey = new BasicNameValuePair("key", key);
		// The page is always "0", so only the first page is requested.
		NameValuePair Ppage = new BasicNameValuePair("page", "0");
		
		params.add(Pprovince);
		params.add(Pkey);
		params.add(Ppage);
		String url = Const.POSTCOMPANYLIST;
		RequestPost("this", url, params);
	}
	@Override
	protected void result(String result) {
		// The response is only written to the log under the tag "message".
		Log.i("message", result);
	}

}
