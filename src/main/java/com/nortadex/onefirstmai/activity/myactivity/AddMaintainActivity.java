/*
 * Collects a repair record in ten text fields, posts it to the server and closes on success. Save
 * checks the network, shows the loading dialog and calls PostData, which sends fields() through
 * RequestPost; the reply arrives in result, which hides the dialog. MaintainDetailsActivity uses
 * PostData, fields and the protected widgets to load an existing record into the same form and
 * post an edit instead.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;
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
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增维修记录（智能备忘录的"添加"里选"维修"）
 */
public class AddMaintainActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	protected TextView top_text_title;
	private ImageView top_text_right;
	/**
	 * Protected so the details subclass can fill them from the server's record.
	 */
	protected EditText et_chepai, et_pinpai, et_chexing, et_xingming, et_phone,
			et_weixiudate, et_tixingtime, et_gongfei, et_peijian, et_beizhu;
	private Button btn_save;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_maintain);
		initview();
		top_text_left.setOnClickListener(this);
		btn_save.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("添加维修");
		et_chepai = (EditText) findViewById(R.id.et_chepai);
		et_pinpai = (EditText) findViewById(R.id.et_pinpai);
		et_chexing = (EditText) findViewById(R.id.et_chexing);
		et_xingming = (EditText) findViewById(R.id.et_xingming);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_weixiudate = (EditText) findViewById(R.id.et_weixiudate);
		et_tixingtime = (EditText) findViewById(R.id.et_tixingtime);
		et_gongfei = (EditText) findViewById(R.id.et_gongfei);
		et_peijian = (EditText) findViewById(R.id.et_peijian);
		et_beizhu = (EditText) findViewById(R.id.et_beizhu);
		btn_save = (Button) findViewById(R.id.btn_save);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.btn_save:
			// Without a network connection, the dialog is not shown and nothing is posted.
			if (ToolUtil.isNetworkConnected(this)) {
				// The dialog is shown before posting because result dismisses it first thing.
				LodingDialog.showLodingDialog(this);
				PostData();
			} else {
				ToolUtil.showToast(this, "请检查网络");
			}
			break;
		}
	}

	/**
	 * 提交新记录；详情页改为提交修改
	 */
	protected void PostData() {
		RequestPost("context", Const.POSTADDWEIXIU, fields());
	}

	/**
	 * 会员与表单各项，字段名同维修列表
	 */
	protected List<NameValuePair> fields() {
		// Builds a new list on each call, so a caller may append to it, as the details screen does
		// with the record id.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		// Every field is sent trimmed, with empty ones as empty strings; the form has no
		// required-field check.
		params.add(new BasicNameValuePair("chepai", text(et_chepai)));
		params.add(new BasicNameValuePair("pinpai", text(et_pinpai)));
		params.add(new BasicNameValuePair("chexing", text(et_chexing)));
		params.add(new BasicNameValuePair("xingming", text(et_xingming)));
		params.add(new BasicNameValuePair("phone", text(et_phone)));
		params.add(new BasicNameValuePair("weixiudate", text(et_weixiudate)));
		params.add(new BasicNameValuePair("tixingtime", text(et_tixingtime)));
		params.add(new BasicNameValuePair("gongfei", text(et_gongfei)));
		params.add(new BasicNameValuePair("peijian", text(et_peijian)));
		params.add(new BasicNameValuePair("beizhu", text(et_beizhu)));
		return params;
	}

	private String text(EditText et) {
		// Trims leading and trailing whitespace, so a field holding only spaces is sent as empty.
		return et.getText().toString().trim();
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject json = new JSONObject(result);
			// The server's msg is shown for any parsed reply; the screen closes only when myid is
			// positive, so myid 0 keeps the form open.
			ToolUtil.showToast(this, json.getString("msg"));
			if (json.getInt("myid") > 0) {
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
