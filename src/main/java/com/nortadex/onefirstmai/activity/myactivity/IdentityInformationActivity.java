/*
 * Lets the signed-in member re-verify identity with a server-sent code before moving on to
 * PinActivity. initview masks the stored member number for display and makes the Next button
 * clickable only while exactly six characters are entered. Tapping the code button starts a
 * MyCount countdown and posts the number through PostData, and result keeps the code from the
 * reply in codeStr. Next compares the trimmed entry with codeStr, so PinActivity opens only after
 * a code has been stored and matched. The static time field is shared with MyCount, which writes
 * the remaining milliseconds into it on each tick.
 */
package com.nortadex.onefirstmai.activity.myactivity;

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
 * 类描述：修改身份验证页面
 */
public class IdentityInformationActivity extends BaseActivitys implements
		View.OnClickListener {
	private Intent intent;// 意图跳转
	private LinearLayout top_text_left;// 左上角点击返回的控件
	private TextView top_text_title;// 顶部标题显示
	private ImageView top_text_right;// 右上角按钮
	private TextView code_btn;// 获取验证码按钮
	private EditText et_code;// 获取验证码输入框
	private TextView tv_phonenumber;// phone
	private Button btn_nest;// 下一步按钮
	private MyCount mc;// 计时器
	/**
	 * Static, so the remaining countdown is shared by all instances of this activity; onTick
	 * overwrites it and onFinish sets it back to 60000.
	 */
	public static int time = 60000;// 重新获取毫秒数
	/**
	 * Stays null until result parses a reply; equals(null) on the entered text is false, so until
	 * then Next only shows the error toast.
	 */
	private String codeStr;// 服务器返回的验证码
	private List<NameValuePair> params;// 给服务器传递的参数

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_information);

		initview();// 初始化控件
		myOnClickListener();// 设置点击监听
	}

	@Override
	protected void onDestroy() {
		// Cancels a running countdown so its callbacks stop updating the views of a destroyed
		// activity.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 设置点击监听
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		code_btn.setOnClickListener(this);
		btn_nest.setOnClickListener(this);
	}

	/**
	 * 获取所有控件
	 */
	private void initview() {
		// 获取顶部显示的控件
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("身份信息修改");
		code_btn = (TextView) findViewById(R.id.tv_identifycode);
		et_code = (EditText) findViewById(R.id.et_identifycode);
		tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
		// Masks the middle of the stored number, e.g. 13812345678 becomes 138****5678; a value
		// shorter than four characters makes substring throw.
		String pnumber = SharedPreferencesUtils.getMeMber(
				IdentityInformationActivity.this).toString();
		String pre = pnumber.substring(0, 3);
		String end = pnumber.substring(pnumber.length() - 4, pnumber.length());
		tv_phonenumber.setText(pre + "****" + end);
		btn_nest = (Button) findViewById(R.id.btn_nest);

		// 给验证码输入框设置监视，为6位显示下一步为可点击否则为不可点击状态
		// 依据验证码情况来确定下一步按钮颜色和是否可点击
		et_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only a length of exactly six enables Next; five or seven characters disable it
				// again.
				int counts = s.length();
				if (counts == 6) {// 当验证码位数为6时，下一步初始化设置为可点击和颜色
					btn_nest.setClickable(true);
					btn_nest.setBackgroundResource(R.drawable.next_one);
					
				} else {// 当验证码不为6时，下一步按钮设置为不可点击和颜色赋值
					btn_nest.setClickable(false);
					btn_nest.setBackgroundResource(R.drawable.add_my_selector);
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

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:// 顶部左上角点击返回
			finish();
			break;
		case R.id.tv_identifycode:// 点击发送验证码按钮
			// The new MyCount starts from the current static time, which is reset to 60000 here
			// only when it is exactly 0.
			if (time == 0) {
				time = 60000;
			}
			// One-second ticks; each tick disables code_btn until onFinish enables it again.
			mc = new MyCount(time, 1000);
			mc.start();
			PostData();
			break;
		case R.id.btn_nest:
			// 判断服务器返回的验证码是否和用户输入一致
			if (et_code.getText().toString().trim().equals(codeStr)) {
				intent.setClass(IdentityInformationActivity.this,
						PinActivity.class);
				startActivity(intent);// 跳转到密码修改
				
			}else{
				ToolUtil.showToast(IdentityInformationActivity.this, "验证码输入不正确");
			}
			break;
		}
	}

	// 计时器
	public class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			code_btn.setText("重新获取");
			time = 60000;
			code_btn.setBackgroundResource(R.drawable.login_ruquest_code_shape);
			code_btn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			// Whole seconds come from integer division, e.g. 59400 ms left gives 59 and the label
			// (59)重新获取.
			time = (int) millisUntilFinished;
			int temp = time / 1000;
			code_btn.setBackgroundColor(getResources().getColor(
					R.color.pwd_code));
			code_btn.setEnabled(false);
			code_btn.setText("(" + temp + ")重新获取");
		}
	}

	// 给服务器传递参数
	private void PostData() {
		// A fresh list is built for every request and carries only the stored member value under
		// tel before being handed to RequestPost.
		params = new ArrayList<NameValuePair>();
		NameValuePair tel = new BasicNameValuePair("tel",
				SharedPreferencesUtils.getMeMber(IdentityInformationActivity.this));
		params.add(tel);
		String url = Const.POSTSFXXXGYZM;
		RequestPost("context", url, params);
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			// 保存服务器返回的验证码，失败时同时提示返回内容
			JSONObject jsonObject = new JSONObject(result);
			// Both branches store yanzhengma as the code, and a non-positive myid also shows that
			// same field as a toast. A missing key or a malformed reply is only logged, and
			// codeStr keeps its previous value.
			int id = jsonObject.getInt("myid");
			if (id > 0) {
				codeStr = jsonObject.getString("yanzhengma");
			} else {
				codeStr = jsonObject.getString("yanzhengma");
				ToolUtil.showToast(IdentityInformationActivity.this, jsonObject.getString("yanzhengma"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
