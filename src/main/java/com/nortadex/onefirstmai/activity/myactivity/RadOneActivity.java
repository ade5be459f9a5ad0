/*
 * Lets the user send a red packet to one recipient: it checks the payment password with the server
 * first, then posts the packet and returns its id to the caller. A text watcher cleans up the
 * amount as it is typed and turns the send button on or off. Tapping send opens a password dialog,
 * and confirming it calls postData. When result() sees a successful password check it calls
 * PostData, and a successful post finishes the activity with the packet id. The tag field is the
 * only state telling result() which reply it is reading, so each request method sets tag before it
 * sends.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class RadOneActivity extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private EditText et_money,et_message;
	private TextView tv_rad_btn;
	private List<NameValuePair> params;
	private Context context= this;
	private Intent intent;
	private DialogWidget mDialogWidget;
	/**
	 * Selects how result() parses the next reply: 0 for the password check, 1 for the packet post.
	 */
	private int tag = 0;
	/**
	 * Recipient taken from the launching intent's "youyouhao" extra and sent as
	 * shouhongbao_member; it is null if the extra was not supplied.
	 */
	private String youyouhao="";
	private TextView textrad,tv_show_money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radone_money);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		tv_rad_btn.setOnClickListener(this);
		// Only the amount watcher makes the button clickable again, once the amount text is
		// non-empty.
		tv_rad_btn.setClickable(false);//默认不能点击
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("个人红包");
		et_money = (EditText) findViewById(R.id.et_rad_money);
		et_message = (EditText) findViewById(R.id.et_rad_message);
		tv_rad_btn = (TextView) findViewById(R.id.tv_rad_btn);
		tv_show_money = (TextView)findViewById(R.id.tv_show_money);
		textrad = (TextView) findViewById(R.id.textrad);
		intent = getIntent();
		youyouhao = intent.getStringExtra("youyouhao");
		et_money.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Cuts the amount to two decimals. For "12.345" the dot is at index 2 and 6-1-2=3
				// > 2, so the text becomes "12.34". setText fires this watcher again with the
				// shorter text.
				if(s.toString().contains(".")){
					if(s.length()-1-s.toString().indexOf(".")>2){
						s=s.toString().subSequence(0, s.toString().indexOf(".")+3);
						et_money.setText(s);
						et_money.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so only a bare "." matches. It becomes
				// "0." with the cursor at 2, after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					et_money.setText(s);
					et_money.setSelection(2);
				}
				// A leading zero may only be followed by ".", so "05" is cut back to "0". Button
				// state and the shown amount are not updated when the text is cut back.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						et_money.setText(s.subSequence(0, 1));
						et_money.setSelection(1);
					}else{
						tv_rad_btn.setBackgroundColor(0xffd65142);
						tv_rad_btn.setClickable(true);//可以点击
						tv_show_money.setText("￥"+s.toString());
					}
				}else{
					// A lone "0" also ends up here, because its length is not above 1, so it
					// enables the button and shows "￥0". Empty text disables the button and resets
					// the shown amount to ￥0.00.
					if(!"".equals(s.toString())){
						tv_rad_btn.setBackgroundColor(0xffd65142);
						tv_rad_btn.setClickable(true);//可以点击
						tv_show_money.setText("￥"+s.toString());
					}else{
						tv_rad_btn.setBackgroundColor(0xffe9a399);
						tv_rad_btn.setClickable(false);//不可点击
						tv_show_money.setText("￥0.00");
					}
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
	/**
	 * Second request, sent only after result() sees a password check with myid 1. It posts the
	 * trimmed amount and message, a count of "1", a type of "1" and the recipient, and sets tag to
	 * 1 so the reply is read as the packet result.
	 */
	private void PostData() {
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair param0 = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(this));
		NameValuePair param1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		NameValuePair param2 = new BasicNameValuePair("hongbaojine", et_money.getText().toString().trim());
		NameValuePair param3 = new BasicNameValuePair("hongbaoshu", "1");
		NameValuePair param4 = new BasicNameValuePair("hongbaotype", "1");
		NameValuePair param5 = new BasicNameValuePair("liuyan", et_message.getText().toString().trim());
		NameValuePair param7 = new BasicNameValuePair("shouhongbao_member", youyouhao);
		params.add(param0);
		params.add(param1);
		params.add(param2);
		params.add(param3);
		params.add(param4);
		params.add(param5);
		params.add(param7);
		String logUrl = Const.POSTHONGBAO;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", logUrl, params);
	}
	
	/**
	 * First request: it sends the password from the dialog as jiaoyima with the member identity,
	 * and sets tag to 0 so result() treats the reply as the password check.
	 */
	private void postData(String jiaoyima) {
		tag = 0;
		params = new ArrayList<NameValuePair>();
		NameValuePair param0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		NameValuePair param1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		NameValuePair param2 = new BasicNameValuePair("jiaoyima", jiaoyima);
		params.add(param0);
		params.add(param1);
		params.add(param2);
		String logUrl = Const.POSTYZPASSWORD;
		RequestPost("context", logUrl, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			this.finish();
			break;
		case R.id.tv_rad_btn://点击发个人红包
			// A new dialog is built on every tap, using the amount as it reads at that moment.
			mDialogWidget = new DialogWidget(RadOneActivity.this, getDecorViewDialog());
			mDialogWidget.show();
			break;
		default:
			break;
		}
	}
	/**
	 * Both callbacks dismiss the dialog and clear mDialogWidget before acting. Confirm passes the
	 * entered password on to postData, and cancel only shows a toast.
	 */
	protected View getDecorViewDialog() {
		return  PayPasswordView.getInstance(et_money.getText().toString().trim() , this,
	                new PayPasswordView.OnPayListener() {
	                    @Override
	                    public void onSurePay(String password) {
	                    	mDialogWidget.dismiss();
	                    	mDialogWidget = null;
	                    	postData(password);
	                    }
	                    @Override
	                    public void onCancelPay() {
	                    	mDialogWidget.dismiss();
	                    	mDialogWidget = null;
	                    	ToolUtil.showToast(getApplicationContext(), "交易已取消");
	                    }
	                }).getView();
	    }


	@Override
	protected void result(String result) {
		switch (tag) {
		case 0:
			try {
				JSONObject jsonobject = new JSONObject(result);
				// Only myid 1 goes on to posting. The server's msg toast shows whenever the reply
				// parses, even when the check fails. A reply missing myid or msg throws, and the
				// exception is only logged.
				if(jsonobject.getInt("myid") == 1){//密码确认
					PostData();
				}
				ToolUtil.showToast(this, jsonobject.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				JSONObject jsonobject = new JSONObject(result);
				// Any positive myid returns hongbao_id under "message" with result code 17 and
				// closes the screen. Otherwise the user sees nothing and stays here.
				if(jsonobject.getInt("myid") > 0){
					String hongbao_id = jsonobject.getString("hongbao_id");
					Intent intent = new Intent();
					intent.putExtra("message", hongbao_id);
					setResult(17, intent);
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
