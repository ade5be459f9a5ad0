/*
 * Displays seven text values passed in the launching Intent as extras t1 to t7. On every resume it
 * posts the stored member id and member value to Const.POSTMESSAGE and replaces the first field
 * with the company value from the reply. A loading dialog is shown before the post and dismissed
 * in result, the override that handles the reply body.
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
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewActivtiy extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private Intent intent;
	private TextView top_text_title;
	private ImageView top_text_right;
	private List<NameValuePair> params;
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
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
		top_text_title.setText("预览");
		tv1= (TextView) findViewById(R.id.tv1);
		tv2= (TextView) findViewById(R.id.tv2);
		tv3= (TextView) findViewById(R.id.tv3);
		tv4= (TextView) findViewById(R.id.tv4);
		tv5= (TextView) findViewById(R.id.tv5);
		tv6= (TextView) findViewById(R.id.tv6);
		tv7= (TextView) findViewById(R.id.tv7);
		// A missing extra yields null, which setText shows as empty text.
		intent=getIntent();
		tv1.setText(intent.getStringExtra("t1"));
		tv2.setText(intent.getStringExtra("t2"));
		tv3.setText(intent.getStringExtra("t3"));
		tv4.setText(intent.getStringExtra("t4"));
		tv5.setText(intent.getStringExtra("t5"));
		tv6.setText(intent.getStringExtra("t6"));
		tv7.setText(intent.getStringExtra("t7"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only the first, so returning to this screen repeats both
		// the request and the loading dialog.
		PostData();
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
	private void PostData() {
		// The dialog stays up until result dismisses it, so it closes only when a reply body
		// arrives.
		LodingDialog.showLodingDialog(this);
		params = new ArrayList<NameValuePair>();
		NameValuePair memberId = new BasicNameValuePair("memberID",SharedPreferencesUtils.getMeMberId(PreviewActivtiy.this));
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(PreviewActivtiy.this));
		params.add(memberId);
		params.add(member);
		String url = Const.POSTMESSAGE;
		RequestPost("this", url, params);
	}
	@Override
	protected void result(String res) {
		Log.i("message", res);
		// The dialog is dismissed before parsing, so a malformed reply still closes it.
		LodingDialog.dismissLodingDialog();
		JSONObject mJsonObject;
		try {
			mJsonObject = new JSONObject(res);
			// Only tv1 changes; the other six keep their Intent values. If the reply is not an
			// object or has no company key, the catch runs and tv1 keeps its extra.
			tv1.setText(mJsonObject.getString("company"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
