/*
 * Registers an account by phone number and SMS code in two requests. Typing a number that matches
 * the mobile pattern reveals the countdown button. Tapping that button sends the number to ask for
 * a code, and the register button sends the number and the code. The tag field records which
 * request was sent last, and result uses it to read the JSON reply. A failed code request shows
 * the server's message, and a successful registration opens LogonModeActivity and saves the
 * number.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.web.VolleyQuery;
import com.nortadex.onefirstmai.view.widget.TimeButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 *
 */
public class RegisterActivity extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private EditText et_phonenumber,et_code;
	private Button btn_zhuce;//注册
	private TimeButton timebutton;
	private List<NameValuePair> params ;
	/**
	 * Trimmed copies of both inputs, refreshed at the start of every click so that Postcode and
	 * PostRegister send what is on screen at that moment.
	 */
	private String phone_munber,code;
	/**
	 * Created anew on each click; result reuses the last one to start the next screen.
	 */
	private Intent intent;
	private Context context =this;
	/**
	 * Set to 1 after a code request and 2 after a register request. Any other value, including the
	 * initial 0, makes result ignore the reply.
	 */
	private int tag =0;//网络数据请求标识
	RequestQueue query;
	/**
	 * Holds the most recently created instance. It is cleared in onDestroy.
	 */
	public static Activity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		instance=this;
		query = VolleyQuery.getQueue(this);
		timebutton = (TimeButton) findViewById(R.id.tv_identifycode);
		// The countdown button receives the saved state before initview sets its label.
		timebutton.onCreate(savedInstanceState);
		initview();
		myOnClickListener();
	}
	
	private void initview() {	
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("注册");
		et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
		et_code = (EditText) findViewById(R.id.et_identifycode);
		btn_zhuce = (Button) findViewById(R.id.btn_zhuce);
		timebutton.setText("获取验证码");
		
		et_phonenumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The pattern is a 1, then one of 3, 4, 5, 7 or 8, then nine digits, for example
				// 13812345678; the whole input must match.
				Pattern p2 = Pattern.compile("[1][34578]\\d{9}");
				// Empty input and any non-matching text both hide the button, so the code button
				// is offered only while the number has the accepted shape.
				if (!TextUtils.isEmpty(s)) {
					Matcher m2 = p2.matcher(s);  
					if (m2.matches()) {
						timebutton.setVisibility(View.VISIBLE);
						// The countdown length is 59 * 1000 = 59000 ms. The before and after
						// labels are reapplied on every matching keystroke.
						timebutton.setTextAfter("s后重新获取").setTextBefore("获取验证码").setLenght(59*1000);
					} else {
						timebutton.setVisibility(View.GONE);
					}
				}else {
					timebutton.setVisibility(View.GONE);
				}
			
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_zhuce.setOnClickListener(this);
		timebutton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		phone_munber = et_phonenumber.getText().toString().trim();
		code = et_code.getText().toString().trim();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.tv_identifycode://获取验证码
			Postcode();
			break;
		case R.id.btn_zhuce://注册
			// Both fields must be non-empty after trimming. The phone check comes first, so when
			// both are empty only the phone prompt appears.
			if (!"".equals(phone_munber)) {
				if (!"".equals(code)) {
					PostRegister();
				} else {
					ToolUtil.showToast(context, "请输入验证码");
				}
			} else {
				ToolUtil.showToast(context, "请输入手机号码");
			}
			break;
		}
	}
	/***
	 * 注册
	 */
	private void PostRegister() {
		if (ToolUtil.isNetworkConnected(this)) {
			params = new ArrayList<NameValuePair>();
			NameValuePair nam1 = new BasicNameValuePair("tel", phone_munber);
			NameValuePair nam2 = new BasicNameValuePair("yanzhengma", code);
			params.add(nam1);
			params.add(nam2);
			tag = 2;
			RequestPost("message", Const.SHANG_JIA_REGISTER, params);	
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void Postcode() {
		// tag is set to 1 before the checks, so it changes even when no request goes out because
		// there is no network or the number is empty.
		tag = 1;
		if (ToolUtil.isNetworkConnected(this)) {
			params = new ArrayList<NameValuePair>();
				if (!phone_munber.equals("")) {
					NameValuePair nam = new BasicNameValuePair("tel", phone_munber);
					params.add(nam);
					RequestPost("message", Const.POST_USERNAME, params);	
				} else {
					ToolUtil.showToast(context, "请输入手机号码");
				}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void result(String result) {
		Log.e("tedu", result);
		try {
			JSONObject object = new JSONObject(result);
			if (tag==1) {
			int myid = object.getInt("myid");
			String yanzhengma = object.getString("yanzhengma");
			// A myid of 0 or less means no code was sent, and "yanzhengma" then holds the text
			// shown to the user. A positive myid shows nothing.
			if (myid<=0) {
				ToolUtil.showToast(context, yanzhengma);
			}
			}else if (tag==2) {
				int statu = object.getInt("myid");
				if (statu>0) {
					// On success the number is saved under "PHONENUMBER". It is read again from
					// the field rather than from phone_munber.
					intent.setClass(context, LogonModeActivity.class);
					startActivity(intent);
					SharedPreferencesUtils.saveUserPrameter(context, "PHONENUMBER",et_phonenumber.getText().toString().trim());
				} 
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
	/***
	 * ondestory回调事件中，调用timer按钮的onDestroy方法
	 */
	@Override
	protected void onDestroy() {
		timebutton.onDestroy();
		// Clearing the field only when it still points at this instance keeps an older instance's
		// teardown from erasing a newer one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
