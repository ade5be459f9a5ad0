/*
 * Sends money to another user in two requests, with one shared tag field deciding how each reply
 * is read. Tapping the submit view opens a pay-password keypad dialog showing the entered amount.
 * Confirming it posts the password for verification with tag 0. If that reply's myid is 1, result
 * posts the transfer itself with tag 1. A transfer reply with a positive myid is handed back to
 * the calling activity as result code 18 with the transfer info under message, and the screen
 * closes.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.nortadex.onefirstmai.view.keyboard.DialogWidget;
import com.nortadex.onefirstmai.view.keyboard.PayPasswordView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TransferActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left;// 顶部返回
	private TextView top_text_title;// 顶部标题
	private ImageView top_text_right;// 顶部设置
	private ImageView iv_head;
	private TextView tv_names;
	private TextView btn_zz;
	private EditText et_money;
	private EditText et_shuoming;
	private Intent intent;
	private List<NameValuePair> params;
	private DialogWidget mDialogWidget;
	/**
	 * Recipient id read from the launching intent's youyouhao extra. It fills both recipient
	 * fields of the transfer request.
	 */
	private String youyouhao="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		initview();
		myOnClickListener();
	}

	/**
	 * 监听
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_zz.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("转账给朋友");
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_names = (TextView) findViewById(R.id.tv_names);
		btn_zz = (TextView) findViewById(R.id.btn_zz);
		et_money = (EditText) findViewById(R.id.et_money);
		et_shuoming = (EditText) findViewById(R.id.et_shuoming);
		intent=getIntent();
		youyouhao=intent.getStringExtra("youyouhao");
		
	}
	/**
	 * 转账提交数据
	 */
	private void PostData() {
		// tag is set before sending because result reads it to decide how to parse the reply; it
		// must match the request in flight.
		tag=1;
		params=new ArrayList<NameValuePair>();
		// The sender's member name and id come from SharedPreferencesUtils. Amount and note are
		// trimmed and sent as typed, with no further checks in this method.
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		NameValuePair zhuanzhangjine = new BasicNameValuePair("zhuanzhangjine", et_money.getText().toString().trim());
		NameValuePair zhuanzhangshuoming = new BasicNameValuePair("zhuanzhangshuoming", et_shuoming.getText().toString().trim());
		NameValuePair zhuanzhangduixiang = new BasicNameValuePair("zhuanzhangduixiang", youyouhao);
		NameValuePair zhuanzhangduixiangid = new BasicNameValuePair("zhuanzhangduixiangid", youyouhao);
		params.add(member);
		params.add(memberid);
		params.add(zhuanzhangjine);
		params.add(zhuanzhangshuoming);
		params.add(zhuanzhangduixiang);
		params.add(zhuanzhangduixiangid);
		String url=Const.POSTZHUANZHANG;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}
	/**
	 * 自定义控件点击方法
	 */
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;

		case R.id.btn_zz:
			// 点击提交时 弹出自定义键盘框
			mDialogWidget = new DialogWidget(this, getDecorViewDialog());
			mDialogWidget.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 自定键盘方法
	 */
	protected View getDecorViewDialog() {
		PayPasswordView.OnPayListener listener = new PayPasswordView.OnPayListener() {
			@Override
			public void onCancelPay() {
				mDialogWidget.dismiss();
				// Clearing the field after dismiss leaves no stale dialog, and the next tap builds
				// a fresh one.
				mDialogWidget = null;
				Toast.makeText(getApplicationContext(),
						"交易已取消", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSurePay(String password) {
				mDialogWidget.dismiss();
				mDialogWidget = null;
				// The dialog is closed and the typed password goes to verification only. No
				// transfer is sent until the check replies with success.
				postData(password);
			}
			
		};

		PayPasswordView pwdView = PayPasswordView.getInstance(et_money.getText().toString().trim(),
				this, listener);
		return pwdView.getView();
	}
	/**
	 * 验证交易密码
	 * @param password
	 */
	private void postData(String password) {
		// tag 0 marks the next reply as the password check, which decides whether PostData runs.
		tag=0;
		params = new ArrayList<NameValuePair>();
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		NameValuePair member = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(this));
		NameValuePair jiaoyima = new BasicNameValuePair("jiaoyima",password);
		params.add(memberid);
		params.add(member);
		params.add(jiaoyima);
		String url=Const.POSTYZPASSWORD;
		RequestPost("context", url, params);
	}
	/**
	 * Shared by the two requests and read only in result: 0 means password check and 1 means
	 * transfer. It starts at 0.
	 */
	private int tag=0;
	@Override
	protected void result(String result) {
		switch (tag) {
		case 0:
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// Only a myid of exactly 1 counts as a correct password. The server's msg is shown
				// in a toast whether or not the transfer is then sent.
				if (jsonObject.getInt("myid")==1) {
					PostData();
				}
				ToolUtil.showToast(TransferActivity.this,jsonObject.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 1:
			try {
				JSONObject jsonObject2=new JSONObject(result);
				// Any positive myid counts as success. Otherwise nothing is shown and the screen
				// stays open.
				if (jsonObject2.getInt("myid")>0) {
					jsonObject2.getString("zhuanzhanginfo");
					String message=jsonObject2.getString("zhuanzhanginfo");
					Intent intent=new Intent();
					intent.putExtra("message", message);
					// The caller receives result code 18 with the message extra. setResult comes
					// before finish so the result is delivered when the activity closes.
					TransferActivity.this.setResult(18, intent);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
			
		default:
			break;
		}
		
	}
	
}
