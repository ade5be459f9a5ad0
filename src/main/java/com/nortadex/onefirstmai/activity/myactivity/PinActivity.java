/*
 * Collects a password typed into one text field and posts it, with the member id and member value
 * read from shared preferences, to the Const.POSTYZPASSWORD endpoint through the base class's
 * RequestPost. onCreate inflates the layout, binds views in initview, then attaches the click
 * listeners. The next-step button reaches onClick, which rejects blank input before calling
 * postData. The reply is parsed as a JSON object in result, this class's override of the base
 * class callback.
 */
package com.nortadex.onefirstmai.activity.myactivity;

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

public class PinActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private Intent intent;
	private Button btn_nest;
	private EditText zhifumima;
	private TextView top_text_title;
	private ImageView top_text_right;
	/**
	 * Rebuilt on every postData call, so each request carries only the three pairs of that
	 * submission.
	 */
	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin);
		// Views must be bound first, because myOnClickListener dereferences top_text_left and
		// btn_nest.
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_nest.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		btn_nest = (Button) findViewById(R.id.btn_nest);
		zhifumima = (EditText) findViewById(R.id.zhifumima);

		top_text_title.setText("修改身份信息");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_question:
			intent.setClass(this, PayQuestionActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_nest:// 下一步
			// The text is trimmed both for this check and for the post, so a field holding only
			// spaces counts as empty and is never sent.
			if (zhifumima.getText().toString().trim().equals("")) {
				ToolUtil.showToast(PinActivity.this, "请输入支付密码");
			} else {
				postData(zhifumima.getText().toString().trim());
			}
			break;
		default:
			break;
		}

	}

	private void postData(String password) {
		params = new ArrayList<NameValuePair>();
		NameValuePair memberId = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(PinActivity.this));
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(PinActivity.this));
		NameValuePair jiaoyima = new BasicNameValuePair("jiaoyima", password);
		params.add(memberId);
		params.add(member);
		params.add(jiaoyima);

		String url = Const.POSTYZPASSWORD;

		// Nothing is returned here; the reply is handled in the result override below.
		RequestPost("context", url, params);
	}

	@Override
	protected void result(String res) {
		Log.i("支付密码判断", res);
		JSONObject mJsonObject;
		try {
			// A reply that is not a JSON object, or that lacks an integer myid, throws into the
			// catch, which shows the parse-failure toast.
			mJsonObject = new JSONObject(res);
			mJsonObject.getInt("myid");
		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(PinActivity.this, "数据解析失败");
		}
	}
}
