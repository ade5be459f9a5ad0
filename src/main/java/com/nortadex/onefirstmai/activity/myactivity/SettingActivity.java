/*
 * Offers the settings menu: each row opens its own screen, and the exit row signs the member out.
 * One click handler serves the back button and every row, telling them apart by view id. The clear
 * and help rows are registered but fall to the default branch, so tapping them does nothing.
 * Sign-out closes the screen only from the chat client's logout callback, not right after the
 * logout call.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 设置
 */
public class SettingActivity extends BaseActivitys implements View.OnClickListener{
	private Intent intent;
	//每个页面都有的头部top_text_left为返回左键top_text_title为中间的标题top_text_right为右边没图标
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	
	private LinearLayout ll_clear;
	private LinearLayout ll_change_password;
	private LinearLayout ll_newalerts;
	private LinearLayout ll_help;
	private LinearLayout ll_privacy;
	private LinearLayout ll_feedback;
	private LinearLayout ll_about;
	private LinearLayout ll_exit;
	/**
	 * Holds this activity for use as the Intent context in onClick.
	 */
	private Context context=this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		//初始化组件
		initview();
		//初始化监听
		myOnClickListener();
	}
	//初始化监听
	private void myOnClickListener(){
		// Every row is wired to the same handler, which switches on the clicked view's id.
		top_text_left.setOnClickListener(this);
		ll_clear.setOnClickListener(this);
		ll_change_password.setOnClickListener(this);
		ll_newalerts.setOnClickListener(this);
		ll_help.setOnClickListener(this);
		ll_privacy.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		
	}
	private void initview()
	{
		//初始化组件
		top_text_left=(LinearLayout)findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView)findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView)findViewById(R.id.topactivity_text_right);
		top_text_title.setText("设置");
		
		ll_clear=(LinearLayout)findViewById(R.id.ll_clear);
		ll_change_password=(LinearLayout)findViewById(R.id.ll_change_password);
		ll_newalerts=(LinearLayout)findViewById(R.id.ll_newalerts);
		ll_help=(LinearLayout)findViewById(R.id.ll_help);
		ll_privacy=(LinearLayout)findViewById(R.id.ll_privacy);
		ll_feedback=(LinearLayout)findViewById(R.id.ll_feedback);
		ll_about=(LinearLayout)findViewById(R.id.ll_about);
		ll_exit=(LinearLayout)findViewById(R.id.ll_exit);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made on each click. Only the rows that open a screen give it a target
		// class.
		intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left://返回键
			finish();
			break;
		case R.id.ll_change_password:
			intent.setClass(context, SafetySetAvtivity.class);
			startActivity(intent);
			break;
		case R.id.ll_privacy:
			intent.setClass(context, PrivacyActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_newalerts:
			intent.setClass(context, NewAlertsActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_about:
			intent.setClass(context, AboutAcitvity.class);
			startActivity(intent);
			break;
		case R.id.ll_feedback:
			intent.setClass(context, FeedBackActivity.class);
			startActivity(intent);
			break;
			// Stored credentials are cleared first by saving empty strings under MEMBERID and
			// MENBER, and result code 100 tells MyFragemnt to reset its header. Then the chat
			// client is logged out with true, which asks it to unbind the device token.
			case R.id.ll_exit:
				SharedPreferencesUtils.saveUserPrameter(context,"MEMBERID","");
				SharedPreferencesUtils.saveUserPrameter(context,"MENBER","");
				setResult(100);
				// The screen is not closed right after this call. It stays open until one of the
				// callbacks below reports back and calls finish.
				EMClient.getInstance().logout(true, new EMCallBack() {
					@Override
					public void onSuccess() {
						// The screen closes on successful logout. On error the chat session is
						// ended locally without unbinding the token, and the screen closes too.
						finish();
					}

					@Override
					public void onError(int i, String s) {
						EMClient.getInstance().logout(false);
						finish();
					}

					// Progress reports are ignored.
					@Override
					public void onProgress(int i, String s) {

					}
				});
				break;
		default:
			break;
		}
	}
	/**
	 * No request is sent from this screen, so there is no reply to handle.
	 */
	@Override
	protected void result(String result) {

	}
}
