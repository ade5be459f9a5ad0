/*
 * Verifies the entered value before the add-bank-card flow continues. The next button posts it to
 * Const.POSTYZPASSWORD through the inherited RequestPost, together with the member id and member
 * read from SharedPreferencesUtils. The result override parses the JSON it receives and opens
 * SelectBankCardActivity when myid is 1; otherwise it shows msg.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 添加银行卡前验证支付密码，通过后去选择银行；添加成功后由 AddbankcardActivity 关掉
 */
public class TransactionPwdActivity extends BaseActivitys implements View.OnClickListener {
	/**
	 * Holds the most recently created instance until that instance is destroyed.
	 */
	public static Activity instance = null;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private EditText et_jiaoyima;
	private Button btn_nest;
	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transaction_pwd);
		instance = this;
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("验证支付密码");
		et_jiaoyima = (EditText) findViewById(R.id.et_jiaoyima);
		btn_nest = (Button) findViewById(R.id.btn_nest);
		top_text_left.setOnClickListener(this);
		btn_nest.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only while it still points here, so destroying an older instance
		// after a newer one was created does not null the newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.btn_nest:
			// The text is trimmed before the empty check, so input made only of spaces counts as
			// empty.
			if (et_jiaoyima.getText().toString().trim().equals("")) {
				ToolUtil.showToast(this, "请输入支付密码");
			} else {
				PostData();
			}
			break;
		}
	}

	private void PostData() {
		// A new list is built on each tap, so a repeated submit never carries pairs left from an
		// earlier one.
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		params.add(new BasicNameValuePair("jiaoyima", et_jiaoyima.getText().toString().trim()));
		RequestPost("context", Const.POSTYZPASSWORD, params);
	}

	@Override
	protected void result(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// getInt throws JSONException when myid is absent or not numeric, and getString does
			// the same when msg is absent. Either case only prints the stack trace, and the user
			// sees nothing.
			if (object.getInt("myid") == 1) {
				startActivity(new Intent(this, SelectBankCardActivity.class));
			} else {
				ToolUtil.showToast(this, object.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
