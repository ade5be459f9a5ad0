/*
 * Collects a new payment password twice and posts it, with the stored member id and member value,
 * to the transaction-password endpoint. The sure button's handler checks that both trimmed fields
 * are filled and equal before PostData builds the request. RequestPost comes from BaseActivitys,
 * and result is overridden to handle the reply text. When the reply's myid is above zero, this
 * screen closes. Any earlier reset screens still reachable through the static instance fields of
 * PaymentIdActivity and PaymentCodeActivity close as well.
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
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置支付密码页面
 */
public class PayPasswordActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private EditText et_setpwd;
	private EditText et_setpwd2;
	private Button btn_sure;
	private Intent intent;
	private List<NameValuePair> params;
	/**
	 * Values of the xingming and shenfenzheng extras, read in initview; getStringExtra gives null
	 * when the launching intent lacks an extra.
	 */
	private String xingming;
	private String shenfenzheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_password);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("设置支付密码");
		
		et_setpwd = (EditText) findViewById(R.id.et_setpwd);
		et_setpwd2 = (EditText) findViewById(R.id.et_setpwd2);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		
		// getIntent returns the intent that started this screen, which is where PaymentIdActivity
		// put the two extras.
		intent = getIntent();
		xingming = intent.getStringExtra("xingming");
		shenfenzheng = intent.getStringExtra("shenfenzheng");
	}
	/**
	 * 提交数据
	 */
	private void PostData() {
		// A fresh list on each submit keeps a second tap from sending the four pairs twice.
		params = new ArrayList<NameValuePair>();
		BasicNameValuePair pair0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		BasicNameValuePair pair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		// Both passwords are trimmed exactly as in the onClick check, so the posted values are the
		// ones that were compared.
		BasicNameValuePair pair2 = new BasicNameValuePair("jiaoyima", et_setpwd.getText().toString().trim());
		BasicNameValuePair pair3 = new BasicNameValuePair("jiaoyima2", et_setpwd2.getText().toString().trim());
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		String url = Const.POSTTRANSACTIONPASSWORD;
		RequestPost("context", url, params);
	}
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.btn_sure:
			// The checks run in order: an empty first field prompts for the password, then an
			// empty second field prompts for the confirmation, then a mismatch shows its toast.
			// For example, "1234 " and "1234" trim to equal strings and are posted.
			if (!"".equals(et_setpwd.getText().toString().trim())) {
				if (!"".equals(et_setpwd2.getText().toString().trim())) {
					if(et_setpwd2.getText().toString().trim().equals(et_setpwd.getText().toString().trim())){
						PostData();
					}else{
						ToolUtil.showToast(this,"两次密码输入不一致");
					}
				} else {
					ToolUtil.showToast(this, "确认支付密码");
				}
			} else {
				ToolUtil.showToast(this, "设置支付密码");
			}
			break;

		default:
			break;
		}
		
	}
	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getInt throws JSONException when myid is absent or not numeric, which skips both the
			// finishing and the msg toast.
			int int1 = jsonObject.getInt("myid");
			// Only a positive myid counts as success; zero or a negative value leaves the screen
			// open and just shows msg.
			if(int1>0){
				finish();
				// The earlier step screens publish themselves in static instance fields and clear
				// them in onDestroy, so closing them here ends the whole reset chain.
				if (IsNotNull.judge(PaymentIdActivity.instance)) {
					PaymentIdActivity.instance.finish();
				}
				if (IsNotNull.judge(PaymentCodeActivity.instance)) {
					PaymentCodeActivity.instance.finish();
				}
			}
			// msg is shown on both outcomes, after finish() has already been requested on success.
			ToolUtil.showToast(this, jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}

}
