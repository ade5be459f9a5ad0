/*
 * A form for recording a purchase from a merchant, sent to the server when the header's right text
 * is tapped. PostData reads the form fields, adds the member identity from shared preferences, and
 * posts them to POSTADDJINHUO. The reply is only written to the log; the screen gives no feedback
 * and stays open.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReceiptsActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	/**
	 * Cast to TextView here, so the layout's topactivity_text_right must be a TextView or this
	 * cast throws ClassCastException.
	 */
	private TextView top_text_right;
	private EditText et_shangjia, et_chexing, et_xinming, et_phone,
			et_jinhuodata, et_money;
	private List<NameValuePair> params;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receipts);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		// The right header text is this form's submit control.
		top_text_right.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);

		et_shangjia = (EditText) findViewById(R.id.et_shangjia);
		et_chexing = (EditText) findViewById(R.id.et_chexing);
		et_xinming = (EditText) findViewById(R.id.et_xinming);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_jinhuodata = (EditText) findViewById(R.id.et_jinhuodata);
		et_money = (EditText) findViewById(R.id.et_money);

		top_text_title.setText("添加进货");
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.topactivity_text_right:
			PostData();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts 14 pairs. company, xingming, phone, jinhuo_date and heji come from the trimmed fields,
	 * and memberid and member come from shared preferences. companyid, pinpai, chexing,
	 * tuihuo_mingxi, jinhuo_mingxi, fujian and beizhu are always empty strings. Nothing is
	 * validated, so blank fields go out empty, and each tap sends another request.
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair param0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(ReceiptsActivity.this));
		NameValuePair param1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(ReceiptsActivity.this));
		NameValuePair param2 = new BasicNameValuePair("company", et_shangjia.getText().toString().trim());
		NameValuePair param3 = new BasicNameValuePair("companyid", "");
		NameValuePair param4 = new BasicNameValuePair("pinpai","");
		NameValuePair param5 = new BasicNameValuePair("chexing", "");
		NameValuePair param6 = new BasicNameValuePair("xingming", et_xinming.getText().toString().trim());
		NameValuePair param7 = new BasicNameValuePair("phone", et_phone.getText().toString().trim());
		NameValuePair param8 = new BasicNameValuePair("jinhuo_date", et_jinhuodata.getText().toString().trim());
		NameValuePair param9 = new BasicNameValuePair("tuihuo_mingxi", "");
		NameValuePair param10= new BasicNameValuePair("jinhuo_mingxi", "");
		NameValuePair param11 = new BasicNameValuePair("fujian", "");
		NameValuePair param12 = new BasicNameValuePair("beizhu", "");
		NameValuePair param13 = new BasicNameValuePair("heji", et_money.getText().toString().trim());
		params.add(param0);
		params.add(param1);
		params.add(param2);
		params.add(param3);
		params.add(param4);
		params.add(param5);
		params.add(param6);
		params.add(param7);
		params.add(param8);
		params.add(param9);
		params.add(param10);
		params.add(param11);
		params.add(param12);
		params.add(param13);
		String logUrl = Const.POSTADDJINHUO;
		RequestPost("context", logUrl, params);
	}

	@Override
	protected void result(String result) {
		// The reply is only logged and never parsed.
		Log.i("message", result);
	}
}
