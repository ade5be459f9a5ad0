/*
 * Starts an account top-up. The typed amount goes to Const.POSTRECHARGE with the member name and
 * id. A reply with a positive myid passes its msg (the order number), the amount text and a label
 * to PayWxActivity.PayWxMain; any other reply only toasts msg.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.wx.PayWxActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户余额充值：金额交给 member_chongzhi 得到充值订单号（myid > 0 时的 msg），订单交给微信支付，支付完成才算到账
 */
public class RechargeActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private EditText et_money;
	private Button btn_recharge;
	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initview();
		top_text_left.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("账户充值");
		et_money = (EditText) findViewById(R.id.recharge_money);
		btn_recharge = (Button) findViewById(R.id.recharge_button);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.recharge_button:
			// Each tap sends a new request; nothing here stops a second tap while a reply is
			// pending.
			PostData();
			break;
		}
	}

	private void PostData() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		// The amount is sent as typed, only trimmed; it is not parsed or range-checked here, so
		// the server's reply decides whether it is accepted.
		params.add(new BasicNameValuePair("jine", et_money.getText().toString().trim()));
		RequestPost("context", Const.POSTRECHARGE, params);
	}

	@Override
	protected void result(String result) {
		try {
			JSONObject object = new JSONObject(result);
			if (object.getInt("myid") > 0) {
				PayWxActivity wxActivity = new PayWxActivity();
				// The amount is read from the field again when the reply arrives, so an edit made
				// while waiting changes the amount passed to payment. The PayWxActivity object is
				// made with new and used only to call PayWxMain with this screen as context.
				wxActivity.PayWxMain(this, object.getString("msg"), et_money.getText().toString().trim(), "账户充值");
			} else {
				ToolUtil.showToast(this, object.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
