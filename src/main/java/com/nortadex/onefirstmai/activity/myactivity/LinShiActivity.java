/*
 * Opens a screen titled with the name passed in the intent and, once on creation, posts the stored
 * member and member id to the server. The reply or the failure is only written to the log, and the
 * back area closes the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class LinShiActivity extends Activity implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private String user, name;
	private HttpUtils mHttpUtils = new HttpUtils();
	private RequestParams params = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lin_shi);
		// Both extras are read before initview, which needs name for the title.
		user = getIntent().getStringExtra("user");
		name = getIntent().getStringExtra("name");
		initview();
		getData();
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText(name);
		top_text_left.setOnClickListener(this);
	}

	private void getData() {

		// Parameters go onto the RequestParams created with the field; getData runs only from
		// onCreate, so the request carries just these two values.
		params.addBodyParameter("member",
				SharedPreferencesUtils.getMeMber(LinShiActivity.this));
		params.addBodyParameter("memberid",
				SharedPreferencesUtils.getMeMberId(LinShiActivity.this));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.LIN_SHI_HUI_HUA, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						error.printStackTrace();
						Log.i("tedu", msg.toString() + "<><>"
								+ error.toString());
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						jiexi(responseInfo.result);
					}
				});

	}

	/**
	 * Only logs the raw response; nothing from it reaches the screen.
	 */
	protected void jiexi(String result) {
		Log.i("tedu", result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;

		default:
			break;
		}
	}

}
