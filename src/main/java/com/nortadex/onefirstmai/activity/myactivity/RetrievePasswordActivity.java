/*
 * Lets a user reset a password by phone number. One button requests a verification code, and the
 * other submits the code with the new password typed twice. Every click first copies all four
 * fields into member strings, and tag records which request was sent last so that result knows how
 * to read the reply. Requesting a code starts MyCount, which disables the code button and counts
 * down through the static time field before re-enabling it. A successful reset clears the saved
 * MEMBERID and MENBER values and closes the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码界面
 */
public class RetrievePasswordActivity extends BaseActivitys implements View.OnClickListener {
	private Context context = this;// 上下文
	private LinearLayout top_text_left;// 左边的布局
	private TextView top_text_title;// top标题
	private ImageView top_text_right;// 右边的图片
	private EditText et_phonenumber;
	private EditText et_erweima;
	private EditText et_password;
	private EditText et_passwordagin;
	private TextView tv_getcode;
	private Button btn_Submit;
	private String phone_munber;
	private String code;
	private String password;
	private String passwordagin;
	private List<NameValuePair> params;
	private Intent intent;
	/**
	 * Set to 1 by a code request and 2 by a submit; result branches on it, and with 0 neither
	 * branch runs.
	 */
	private int tag = 0;
	/**
	 * 自定义CountDownTimer，倒计时结束后，获取验证码按钮可以再次使用
	 */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Zero marks a finished countdown, which makes the next Postcode start a full 60000 ms
			// run.
			time = 0;
			tv_getcode.setText("重新获取");
			tv_getcode.setBackgroundResource(R.drawable.login_ruquest_code_shape);
			tv_getcode.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Stores the remaining milliseconds in the static field so a later Postcode resumes
			// from it. For example, 42000 ms left gives temp 42 and the label (42)重新获取.
			time = (int) millisUntilFinished;
			int temp = time / 1000;
			tv_getcode.setBackgroundColor(getResources().getColor(R.color.pwd_code));
			tv_getcode.setEnabled(false);
			tv_getcode.setText("(" + temp + ")" + "重新获取");
		}
	}

	/**
	 * Static, so it outlives the activity. Because onDestroy cancels the timer without onFinish
	 * running, a reopened screen starts its next countdown from the last remaining value instead
	 * of 60000.
	 */
	public static int time = 60000;
	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieve_password);
		initview();
		myOnClickListener();
	}

	/**
	 * 点击监听事件
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		tv_getcode.setOnClickListener(this);
		btn_Submit.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("找回密码");
		et_phonenumber = (EditText) findViewById(R.id.et_back_phonenumber);
		et_erweima = (EditText) findViewById(R.id.et_back_identifycode);
		et_password = (EditText) findViewById(R.id.et_back_password);
		et_passwordagin = (EditText) findViewById(R.id.et_back_passwordagin);
		tv_getcode = (TextView) findViewById(R.id.tv_back_identifycode);
		btn_Submit = (Button) findViewById(R.id.btn_back_submit);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		// All four fields are read on every click, back included, so PostSubmit and Postcode use
		// these members directly.
		phone_munber = et_phonenumber.getText().toString().trim();
		code = et_erweima.getText().toString().trim();
		password = et_password.getText().toString().trim();
		passwordagin = et_passwordagin.getText().toString().trim();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.tv_back_identifycode:// 获取验证码
			tag = 1;
			Postcode();
			break;
		case R.id.btn_back_submit:// 提交更改
			// tag is set before validation, so it is 2 even when a check fails and nothing is
			// sent.
			tag = 2;
			// Checks run in the order phone, code, password, repeat, then equality, and only the
			// first failure is toasted. For example, an empty code with mismatched passwords shows
			// only 请输入验证码.
			if (!"".equals(phone_munber)) {
				if (!"".equals(code)) {
					if (!"".equals(password)) {
						if (!"".equals(passwordagin)) {
							if (passwordagin.equals(password)) {
								PostSubmit();
							} else {
								Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
						}
					} else {
						ToolUtil.showToast(context, "请输入密码");
					}
				} else {
					ToolUtil.showToast(context, "请输入验证码");
				}
			} else {
				ToolUtil.showToast(context, "请输入手机号码");
			}
			break;
		default:
			break;
		}
	}


    /**
     * Sends the already validated members; without network only a toast is shown.
     */
    private void PostSubmit() {
    	if (ToolUtil.isNetworkConnected(context)) {
		params = new ArrayList<NameValuePair>();
		NameValuePair phone = new BasicNameValuePair("tel", phone_munber);
		NameValuePair phonecode = new BasicNameValuePair("yanzhengma", code);
		NameValuePair pws1 = new BasicNameValuePair("password1", password);
		NameValuePair pws2 = new BasicNameValuePair("password2", passwordagin);
		params.add(phone);
		params.add(phonecode);
		params.add(pws1);
		params.add(pws2);
		RequestPost("message", Const.FIND_PASSWORD, params);
		}else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取验证码
	 */
	private void Postcode() {
		if (ToolUtil.isNetworkConnected(context)) {
			// Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
			// matches needs the whole string to fit, so inner spaces fail (the ends were trimmed
			// earlier).
			Pattern pattern = Pattern.compile("[1][34578]\\d{9}");
			if (!TextUtils.isEmpty(phone_munber)) {
				Matcher matcher = pattern.matcher(phone_munber);
				if (!matcher.matches()) {
					ToolUtil.showToast(context, "手机号格式不正确");
				} else {
					params = new ArrayList<NameValuePair>();
					if (!phone_munber.equals("")) {
						NameValuePair name = new BasicNameValuePair("tel", phone_munber);
						params.add(name);
						// A countdown that ran out left time at 0, so it is reset here. Otherwise
						// the timer starts from the remaining value kept in time.
						if (time == 0) {
							time = 60000;
						}
						// The timer starts before the request is sent, so the button is disabled
						// even if the request later fails.
						mc = new MyCount(time, 1000);
						mc.start();
						RequestPost("message", Const.FIND_PASSWORD_CODE, params);
					} else {
						ToolUtil.showToast(context, "请输入手机号码");
					}
				}
			} else {
				ToolUtil.showToast(context, "请输入手机号");

			}
		}else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void result(String result) {
		Log.e("message+++++++++++", result);
		try {
			JSONObject object = new JSONObject(result);
			int myid = object.getInt("myid");
			// For a code request, the yanzhengma field is read and toasted whatever myid is. A
			// reply without that key ends in the JSONException catch.
			if (tag == 1) {
				String yanzhengma = object.getString("yanzhengma");
				Log.i("yangzhengma",yanzhengma);
				if (myid == 0) {
					ToolUtil.showToast(context,yanzhengma);
				} else {
					ToolUtil.showToast(context, yanzhengma);
				}
			} else if (tag == 2) {
				// Only myid equal to 1 counts as success here: the saved member values are emptied
				// and the screen closes. The msg toast shows for every outcome.
				if (myid == 1) {
					SharedPreferencesUtils.saveUserPrameter(context,"MEMBERID", "");
					SharedPreferencesUtils.saveUserPrameter(context,"MENBER", "");
					finish();
				}
				ToolUtil.showToast(context, object.getString("msg"));
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from touching tv_getcode once the screen is gone; time
		// keeps its last tick value.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}
}
