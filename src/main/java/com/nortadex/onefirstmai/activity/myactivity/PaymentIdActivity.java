/*
 * This is the identity-check step of the payment password reset. It collects a name and an id
 * number, shows the stored security question and answer, and passes the name and id to
 * PayPasswordActivity. Tapping the question row opens PayQuestionActivity. onResume re-reads the
 * question text each time the screen comes to the front, including on return from that screen.
 * PostData builds a request carrying member id, member, name, id, question and answer for the
 * identity endpoint, and result shows the reply's msg. The static instance field lets
 * PayPasswordActivity close this screen after success.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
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
 * 重置支付密码：身份验证页面
 */
public class PaymentIdActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private LinearLayout ll_question;
	private LinearLayout ll_1;
	private LinearLayout ll_2;
	private Button btn_nest;// 下一步的button
	private Intent intent;
	private List<NameValuePair> params;
	private EditText uesename;
	private EditText userid;
	private TextView et_show_qusetion;
	private TextView et_phonenumber;
	public static Activity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_id);
		instance = this;
		initview();
		myOnClickListener();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer screen's reference survives an older
		// one's destroy.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_question.setOnClickListener(this);
		btn_nest.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		btn_nest = (Button) findViewById(R.id.btn_nest);
		top_text_title.setText("重置支付密码");
		uesename = (EditText) findViewById(R.id.username);
		userid = (EditText) findViewById(R.id.userid);
		ll_question = (LinearLayout) findViewById(R.id.ll_question);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		et_show_qusetion = (TextView) findViewById(R.id.et_show_qusetion);
		et_phonenumber = (TextView)findViewById(R.id.et_phonenumber);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Question and answer are joined with no separator; running this in onResume rather than
		// initview picks up values saved while another screen was on top.
		et_show_qusetion.setText(SharedPreferencesUtils.getQuesstion(this)+SharedPreferencesUtils.getAnswer(this));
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
		case R.id.btn_nest:
			intent.setClass(this,PayPasswordActivity.class);
			// Trimmed name and id are handed on as extras, which PayPasswordActivity reads in its
			// initview.
			intent.putExtra("xingming",uesename.getText().toString().trim());
			intent.putExtra("shenfenzheng", userid.getText().toString().trim());
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/**
	 * 提交数据
	 */
	private void PostData() {
		// A fresh list on each call keeps earlier pairs from being sent again.
		params = new ArrayList<NameValuePair>();
		BasicNameValuePair pair0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		BasicNameValuePair pair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		BasicNameValuePair pair2 = new BasicNameValuePair("xingming", uesename.getText().toString().trim());
		BasicNameValuePair pair3 = new BasicNameValuePair("shenfenzheng",
				userid.getText().toString().trim());
		// The question and answer come from SharedPreferencesUtils rather than from the fields on
		// screen.
		BasicNameValuePair pair4 = new BasicNameValuePair("mibaowenti",
				SharedPreferencesUtils.getQuesstion(this));
		BasicNameValuePair pair5 = new BasicNameValuePair("mibaodaan",
				SharedPreferencesUtils.getAnswer(this));
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		String url = Const.POSTSHENFENYANZHENG;
		RequestPost("context", url, params);
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// myid is read only so that a reply lacking it throws into the catch, which then shows
			// no toast.
			jsonObject.getInt("myid");
			ToolUtil.showToast(this, jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
