/*
 * Lets a member withdraw balance to a bank card. On creation it shows the balance passed in the
 * "yue" extra and posts the member id to look up a saved card. The card name, number and holder
 * fill three fields, which a card picked in LqBankCardActivity can replace. Tapping the submit
 * button posts those fields with the typed amount. Both requests reply through the same result
 * callback, and the tag field decides whether a reply is parsed as a card list or as a message.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额提现
 */
public class WithdrawActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private TextView top_text_title;
	private TextView tv_show_cardnum,tv_yue;
	private LinearLayout ll_daozhang;
	private EditText et_money;
	private Intent intent;
	private TextView btn_tixian;
	private List<NameValuePair> params;
	/**
	 * Bank name, card number and holder name sent with the withdrawal; they stay empty until a
	 * card lookup or a card pick fills them.
	 */
	private String cardNum="",cardName="",xinMing="";
	/**
	 * 0 while the card lookup is pending and 1 once a withdrawal has been submitted; it never
	 * returns to 0, so every later reply is read as a message object.
	 */
	private int tag=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw);
		initview();
		myOnClickListener();
		MybankCard();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_daozhang.setOnClickListener(this);
		btn_tixian.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("余额提现");
		ll_daozhang = (LinearLayout) findViewById(R.id.ll_daozhang);
		tv_show_cardnum = (TextView) findViewById(R.id.tv_show_cardnum);
		et_money = (EditText) findViewById(R.id.et_money);
		btn_tixian = (TextView) findViewById(R.id.btn_tixian);
		tv_yue = (TextView) findViewById(R.id.yue);
		intent=getIntent();
		// The balance is shown exactly as received, with no parsing or formatting.
		tv_yue.setText("零钱余额￥"+intent.getStringExtra("yue"));
	}

	private void MybankCard() {
		params = new ArrayList<NameValuePair>();
		NameValuePair id = new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(this));
		params.add(id);
		String url = Const.POSTMYBANKCARD;
		RequestPost("context", url, params);
	}

	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_daozhang:
			intent.setClass(WithdrawActivity.this, LqBankCardActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.btn_tixian:
			PostData();
			break;
		}
	}

	// 提交提现申请
	private void PostData() {
		// The flag must be set before the request, so that its reply is parsed as a message rather
		// than as a card list.
		tag=1;
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid",SharedPreferencesUtils.getMeMberId(this));
		// The amount is sent as trimmed text; nothing here checks that it is a number or within
		// the shown balance.
		NameValuePair tixianjine = new BasicNameValuePair("tixianjine",et_money.getText().toString().trim());
		NameValuePair bank_name = new BasicNameValuePair("bank_name", cardName);
		NameValuePair bank_kahao = new BasicNameValuePair("bank_kahao",cardNum);
		NameValuePair bank_kaihuming = new BasicNameValuePair("bank_kaihuming",xinMing);
		params.add(member);
		params.add(memberid);
		params.add(tixianjine);
		params.add(bank_name);
		params.add(bank_kahao);
		params.add(bank_kaihuming);
		String url = Const.POSTSHENGQINGTIXIAN;
		RequestPost("context", url, params);
	}
	
	@Override
	protected void result(String result) {
		try {
			if (tag == 0) {
				// Only the first card in the reply is used.
				JSONArray jsonarray = new JSONArray(result);
				cardName = jsonarray.getJSONObject(0).getString("yinhang");
				cardNum = jsonarray.getJSONObject(0).getString("kahao");
				xinMing = jsonarray.getJSONObject(0).getString("xingming");
				String kahao = jsonarray.getJSONObject(0).getString("kahao");
				// Shows the last four digits; for example, "6222000012345678" has length 16, so
				// substring(12, 16) gives "5678". A number shorter than four characters throws
				// StringIndexOutOfBoundsException, which the JSONException handler does not catch.
				String str = kahao.substring(kahao.length()-4, kahao.length());
				tv_show_cardnum.setText(cardName+ "  " + str);
			} else {
				JSONObject jsonobj = new JSONObject(result);
				String msg = jsonobj.getString("msg");
				// The server's "msg" text is shown to the user whether the withdrawal succeeded or
				// failed.
				ToolUtil.showToast(this, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is RESULT_CANCELED, so backing out of the card picker keeps the current card; any
		// other code replaces all three card fields from the returned extras.
		if (resultCode!=0) {
			super.onActivityResult(requestCode, resultCode, data);
			cardNum=data.getStringExtra("cardNum");
			cardName=data.getStringExtra("cardName");
			xinMing=data.getStringExtra("xinMing");
			switch (requestCode) {
			case 100:
				// The picked card is shown as the name followed by the last four digits in
				// full-width parentheses, a different layout from the one the lookup reply gets.
				String str = cardNum.substring(cardNum.length()-4, cardNum.length());
				tv_show_cardnum.setText(cardName + "（" + str + "）");
				break;
			}
		}
	}
}
