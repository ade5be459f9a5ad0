/*
 * Shows the holder name, card number and bank name of a bank card handed over by the launching
 * screen, each behind a Chinese label. The card id from the same intent is kept for the edit
 * request. Both the header back control and the submit button close the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 银行卡编辑
 * 
 */
public class EditBankCardActivity extends BaseActivitys implements
		View.OnClickListener {

	private Button btn_tijiao;

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView card1, card2, card3;// 持卡人名字 ， 卡号， 银行名称

	private Intent intent;

	private List<NameValuePair> params;
	/**
	 * Card id from the "id" extra, sent as "bank_id"; the "" default lasts only until initview
	 * runs, after which a missing extra leaves it null.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_card);
		initview();
		myOnClickListener();
	}

	/**
	 * Only the back control and the submit button get this listener; the three card rows are
	 * display-only.
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("银行卡详情");

		card1 = (TextView) findViewById(R.id.card1);
		card2 = (TextView) findViewById(R.id.card2);
		card3 = (TextView) findViewById(R.id.card3);

		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);

		intent = getIntent();
		// The three extras are shown with a label in front; PostData reads the unlabelled
		// values from the launching intent.
		card1.setText("持卡人姓名：" + intent.getStringExtra("username"));
		// A missing extra is concatenated as the text "null" after the label.
		card2.setText("卡号：" + intent.getStringExtra("cardnum"));
		card3.setText("银行名称：" + intent.getStringExtra("backname"));

		id = intent.getStringExtra("id");

	}

	/**
	 * Builds the card edit request from the caller's extras and the stored member id. The reply
	 * goes to result().
	 */
	private void PostData() {

		LodingDialog.showLodingDialog(EditBankCardActivity.this);
		// A new list is built on each call, so a repeated post never carries fields from an
		// earlier one.
		params = new ArrayList<NameValuePair>();
		NameValuePair idnvp = new BasicNameValuePair("bank_id", id);
		NameValuePair phonenvp = new BasicNameValuePair("bank", getIntent()
				.getStringExtra("backname"));
		NameValuePair bicnvp = new BasicNameValuePair("kahao", getIntent()
				.getStringExtra("cardnum"));// 卡号
		// Member id comes from shared preferences rather than the intent, so it reflects the
		// account stored at the moment of posting.
		NameValuePair szhnvp = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(EditBankCardActivity.this));
		NameValuePair tjnvp = new BasicNameValuePair("xingming", getIntent()
				.getStringExtra("username"));
		params.add(idnvp);
		params.add(phonenvp);
		params.add(bicnvp);
		params.add(szhnvp);
		params.add(tjnvp);
		String url = Const.POSTYHKBIANJI;
		RequestPost("context", url, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left: // 返回
			finish();
			break;
		case R.id.btn_tijiao: // 提交

			finish();

			break;
		}
	}

	@Override
	protected void result(String result) {
		// Closing the loading dialog is the only handling of the reply; its body is not read.
		LodingDialog.dismissLodingDialog();

	}
}
