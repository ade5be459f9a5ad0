/*
 * This is the first step of resetting the payment password. It shows the member's number masked
 * and posts it to request a code. It moves on to PaymentIdActivity only when the typed code equals
 * the one returned by the server. Tapping the code button starts a MyCount countdown and sends the
 * request, and result stores the reply's yanzhengma in codeStr. A TextWatcher keeps the next
 * button clickable only while exactly six characters are typed. The static instance field lets
 * PayPasswordActivity close this screen after success, and onDestroy cancels the timer and clears
 * instance.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
 * 第一步设置支付密码
 */
public class PaymentCodeActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private MyCount mc;   //验证码倒计时
	private TextView code_btn;//获取验证码
	private TextView tv_phonenumber;//用户的电话号码
	private Button btn_nest;//下一步的button
	/**
	 * Remaining countdown in milliseconds. onTick writes it and onFinish resets it to 60000.
	 * Because it is static, a later screen's timer starts from the value the last one left.
	 */
	public static int time=60000;
	private Intent intent;
	private List<NameValuePair> params;
	private EditText et_code;//验证码的输入编辑框
	private String codeStr;
	/**
	 * Set in onCreate so PayPasswordActivity can finish this screen once the new password is
	 * accepted.
	 */
	public static Activity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_code);
		instance = this;
		initview();
		myOnClickListener();
	}
	@Override
	protected void onDestroy() {
		if (mc != null) {
			mc.cancel();
		}
		// Cleared only if it still points here, so a newer screen's reference is not wiped by an
		// older one's destroy.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		code_btn.setOnClickListener(this);
		btn_nest.setOnClickListener(this);
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		
		top_text_title.setText("重置支付密码");
		code_btn = (TextView) findViewById(R.id.tv_identifycode);
		et_code = (EditText) findViewById(R.id.et_identifycode);
		tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
		String pnumber = SharedPreferencesUtils.getMeMber(this);
		// The member value must have at least four characters or substring throws. Its first three
		// and last four are kept, so "12345678901" becomes "123****8901".
		String str1 =pnumber.substring(0,3);
		String str2 =pnumber.substring(pnumber.length()-4, pnumber.length());
		tv_phonenumber.setText(str1+"****"+str2);
		btn_nest = (Button) findViewById(R.id.btn_nest);
		
		//验证码输入框监听
		et_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button is enabled and styled only at exactly six characters; five or seven
				// disable it again.
				if(s.length()==6){
					btn_nest.setClickable(true);
					btn_nest.setBackgroundResource(R.drawable.next_one);
				}else{
					btn_nest.setClickable(false);
					btn_nest.setBackgroundResource(R.drawable.add_my_selector);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.tv_identifycode:
			// The countdown restarts from whatever time holds and is reset to 60000 only when that
			// value reads zero.
			if (time == 0) {
				time = 60000;
			}
			// A tick every 1000 ms drives the seconds label in onTick.
			mc = new MyCount(time, 1000);
			mc.start();
			PostData();
			break;
		case R.id.btn_nest:
			// codeStr is null until a reply arrives, so the comparison fails and the toast is
			// shown.
			if(et_code.getText().toString().trim().equals(codeStr)){
				intent.setClass(this, PaymentIdActivity.class);
				startActivity(intent);
			}else{
				ToolUtil.showToast(this, "验证码输入不正确");
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * 请求数据
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// The tel value is the same member string that is shown masked above.
		BasicNameValuePair pair = new BasicNameValuePair("tel", SharedPreferencesUtils.getMeMber(this));
		params.add(pair);
		String url = Const.POSTPAYCODE;
		RequestPost("context", url, params);
	}
	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			int int1 = jsonObject.getInt("myid");
			if(int1>0){
				// Both branches keep yanzhengma. The failure branch also shows msg, and a missing
				// key falls into the catch with a retry toast.
				codeStr = jsonObject.getString("yanzhengma");
			}else{
				codeStr = jsonObject.getString("yanzhengma");
				ToolUtil.showToast(this, jsonObject.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(this, "获取验证码失败，请重试");
		}
	}
	/**
	 * 验证码倒计时 (如果60秒没收到验证码允许重新获取验证码)
	 */
	 public class MyCount extends CountDownTimer {     
		  public MyCount(long millisInFuture, long countDownInterval) {
		   super(millisInFuture, countDownInterval);
		  }
		  @Override     
		  public void onFinish() {     
			  // When the countdown ends, the button is re-enabled and restyled so the user can
			  // request a new code.
			  code_btn.setText("重新获取"); 
			  time = 60000;
			  code_btn.setBackgroundResource(R.drawable.login_ruquest_code_shape);
			  code_btn.setEnabled(true);
		  }
		  @Override
		  public void onTick(long millisUntilFinished) {
			  // Saving the remaining milliseconds lets a new timer resume from it. For example,
			  // 45300 shows as "(45)" because of the integer division.
			  time = (int) millisUntilFinished;
			  int temp=time/1000;
			  code_btn.setBackgroundColor(getResources().getColor(R.color.pwd_code));
			  code_btn.setEnabled(false);
			  code_btn.setText("("+temp+")"+"重新获取");  
		  }
	 }

}
