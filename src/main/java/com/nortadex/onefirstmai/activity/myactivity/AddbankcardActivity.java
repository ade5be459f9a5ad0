/*
 * Collects a cardholder name and card number and posts them, with the member id and the bank name
 * passed in the "cardname" extra, to the add-bank-card endpoint. onClick validates the two fields
 * in order, and Addbankcard sends the request. result() reads "myid" from the reply; a positive
 * value closes this screen and any open card-selection and transaction-password screens.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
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
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddbankcardActivity extends BaseActivitys implements
		View.OnClickListener {
	private Context context = this;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private List<NameValuePair> params;
	// 姓名
	private EditText et_add_cardusername;
	// 银行卡号
	private EditText et_add_cardnumber;
	// 添加按钮
	private Button btn_add;

	/**
	 * Read once from the "cardname" extra and sent unchanged as the "bank" field; the user never
	 * edits it.
	 */
	private String bank;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		initview();
		myOnClickListener();
	}

	/**
	 * The right-hand title icon is looked up but gets no listener here.
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	
		btn_add.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("添加银行卡");

		et_add_cardusername = (EditText) findViewById(R.id.et_add_cardusername);
		et_add_cardnumber = (EditText) findViewById(R.id.tv_add_cardusernumber);
		btn_add = (Button) findViewById(R.id.btn_add);

		intent = getIntent();
		bank = intent.getStringExtra("cardname");

	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.btn_add:
			if (ToolUtil.isNetworkConnected(this)) {
				// Whitespace-only input counts as empty. The name is checked before the card
				// number, and only the first empty field shows its toast.
				if (!"".equals(et_add_cardusername.getText().toString().trim())
						) {
					if (!""
							.equals(et_add_cardnumber.getText().toString()
									.trim())) {
						// Shown only when a request goes out, as result() closes it.
						LodingDialog.showLodingDialog(this);
						Addbankcard();
					} else {
						ToolUtil.showToast(context, "请输入银行卡号");
					}
				}else {
					ToolUtil.showToast(context, "请输入姓名");
				}
			}else{
				ToolUtil.showToast(this, "请检查网络");
			}
			break;

		}
	}

	/**
	 * 提交银行卡信息
	 */
	private void Addbankcard() {
		// Fields are sent in the order memberID, xingming, kahao, bank; the member id comes from
		// shared preferences.
		params = new ArrayList<NameValuePair>();
		NameValuePair memberID = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(context));
		NameValuePair xingming = new BasicNameValuePair("xingming",
				et_add_cardusername.getText().toString().trim());
		NameValuePair kahao = new BasicNameValuePair("kahao",
				et_add_cardnumber.getText().toString().trim());
		NameValuePair bank1 = new BasicNameValuePair("bank", bank);
		params.add(memberID);
		params.add(xingming);
		params.add(kahao);
		params.add(bank1);
		Log.i("上传的数据", params.toString());
		String url = Const.POSTADDBANKCARD;
		RequestPost("message", url, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			// A missing or non-numeric "myid" throws JSONException, and the screen stays open.
			int myid = obj.getInt("myid");
			// Zero or a negative id leaves the form open with no message, so the user can edit and
			// retry.
			if(myid>0){
				finish();
				// TransactionPwdActivity is closed only when SelectBankCardActivity.instance is
				// also present, because its check sits inside this block. For example, card select
				// open and password open closes both, while card select absent leaves the password
				// screen open.
				if(IsNotNull.judge(SelectBankCardActivity.instance)){
					SelectBankCardActivity.instance.finish();
					if(IsNotNull.judge(TransactionPwdActivity.instance)){
						TransactionPwdActivity.instance.finish();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}


}
