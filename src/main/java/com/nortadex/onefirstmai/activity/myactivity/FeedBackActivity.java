/*
 * Collects feedback text and a contact entry, and checks that both are non-blank after trimming.
 * It then posts them, along with the member id and member name read through
 * SharedPreferencesUtils, to Const.POSTFEEDBACK via the base class's RequestPost. In result it
 * reads the server's JSON reply and shows its msg field in a toast.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈界面
 * 
 */
public class FeedBackActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	/**
	 * Holds the activity itself, and serves both as the toast context and as the context for the
	 * preference reads.
	 */
	private Context context = FeedBackActivity.this;
	private Button fb_btn;
	private EditText fb_text, fb_way;
	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_feedback);

		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		fb_btn.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("意见反馈");

		fb_text = (EditText) findViewById(R.id.fb_text);
		fb_way = (EditText) findViewById(R.id.fb_way);

		fb_btn = (Button) findViewById(R.id.fb_btn);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left://关闭界面
			finish();
			break;
		case R.id.fb_btn://提交意见反馈
			// Content is checked before contact, so when both fields are empty only the content
			// prompt appears.
			if (!"".equals(fb_text.getText().toString().trim())) {
				if (!"".equals(fb_way.getText().toString().trim())) {
					PostData();
				} else {
					ToolUtil.showToast(context, "请填写你得联系方式");
				}
			} else {
				ToolUtil.showToast(context, "请填写你要反馈的内容");
			}
			break;
		default:
			break;
		}
	}

	private void PostData() {
		// A new list is built for each submission, so repeated taps never pile up earlier pairs.
		params = new ArrayList<NameValuePair>();
		BasicNameValuePair bs1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(context));
		BasicNameValuePair bs2 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(context));
		// The text is trimmed the same way as in the checks in onClick, so the value sent is the
		// one that passed the check.
		BasicNameValuePair bs3 = new BasicNameValuePair("content", fb_text.getText().toString().trim());
		BasicNameValuePair bs4 = new BasicNameValuePair("lianxi", fb_way.getText().toString().trim());
		params.add(bs1);
		params.add(bs2);
		params.add(bs3);
		params.add(bs4);
		String url = Const.POSTFEEDBACK;
		// The log line includes every pair, including the member id and the contact entry.
		Log.i("params", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		JSONObject object;
		try {
			object = new JSONObject(result);
			// getString throws when msg is missing, and a reply that is not JSON also throws; both
			// end in the catch, which only prints the stack trace, so the user gets no toast.
			ToolUtil.showToast(context, object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
