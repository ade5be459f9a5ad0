/*
 * Collects an event's title, category, start and end, address, fee and content, and posts them
 * with the member's name and id. The category is not typed in; it comes back from
 * EventClassifyActivity. Publishing checks the fields in a fixed order, shows the first one that
 * is missing, and only then checks the network. A loading dialog covers the request and is closed
 * in result, which closes the screen only when myid is positive.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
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
 * 发布活动
 */
public class ReleaseEventActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private LinearLayout ll_fenlei;//活动分类
	private TextView tv_fenlei;
	private EditText et_title, et_start, et_end, et_address, et_feiyong, et_content;
	private Button btn_publish;
	private Intent intent;
	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_event);
		initview();
		top_text_left.setOnClickListener(this);
		ll_fenlei.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("发布活动");
		ll_fenlei = (LinearLayout) findViewById(R.id.ll_fenlei);
		tv_fenlei = (TextView) findViewById(R.id.tv_fenlei);
		et_title = (EditText) findViewById(R.id.et_title);
		et_start = (EditText) findViewById(R.id.et_start);
		et_end = (EditText) findViewById(R.id.et_end);
		et_address = (EditText) findViewById(R.id.et_address);
		et_feiyong = (EditText) findViewById(R.id.et_feiyong);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_publish = (Button) findViewById(R.id.btn_publish);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made on every click, though only the category branch uses it.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_fenlei://选择活动分类，EventClassifyActivity 以结果码 100 返回 "data"
			intent.setClass(this, EventClassifyActivity.class);
			startActivityForResult(intent, 100);
			break;
		case R.id.btn_publish:
			// Checks run in order: title, category, time, address, fee. Content is optional. If
			// both title and fee are empty, only "请输入活动标题" appears.
			if (text(et_title).equals("")) {
				ToolUtil.showToast(this, "请输入活动标题");
			} else if (tv_fenlei.getText().toString().trim().equals("")) {
				ToolUtil.showToast(this, "请选择活动分类");
			} else if (text(et_start).equals("") || text(et_end).equals("")) {
				ToolUtil.showToast(this, "请输入活动时间");
			} else if (text(et_address).equals("")) {
				ToolUtil.showToast(this, "请输入活动地址");
			} else if (text(et_feiyong).equals("")) {
				ToolUtil.showToast(this, "请输入活动费用");
			} else if (ToolUtil.isNetworkConnected(this)) {
				LodingDialog.showLodingDialog(this);
				PostData();
			} else {
				ToolUtil.showToast(this, "请检查网络");
			}
			break;
		}
	}

	/**
	 * Trimming means a field holding only spaces counts as empty in the checks above.
	 */
	private String text(EditText et) {
		return et.getText().toString().trim();
	}

	/**
	 * 提交
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		params.add(new BasicNameValuePair("title", text(et_title)));
		// The category is sent as its displayed text, the string EventClassifyActivity returned.
		params.add(new BasicNameValuePair("fenlei", tv_fenlei.getText().toString().trim()));
		params.add(new BasicNameValuePair("start_date", text(et_start)));
		params.add(new BasicNameValuePair("end_date", text(et_end)));
		params.add(new BasicNameValuePair("address", text(et_address)));
		params.add(new BasicNameValuePair("feiyong", text(et_feiyong)));
		params.add(new BasicNameValuePair("content", text(et_content)));
		RequestPost("context", Const.POSTHUODONGFABU, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject jsonObject = new JSONObject(result);
			ToolUtil.showToast(this, jsonObject.getString("msg"));
			if (jsonObject.getInt("myid") > 0) {
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that cannot be parsed gets a generic retry toast; the dialog was already
			// dismissed above.
			ToolUtil.showToast(this, "发布失败，请重试");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 is used and the request code is not checked. Any other code, such
		// as leaving the picker with back, keeps the current category. With code 100, data is read
		// without a null check.
		if (resultCode == 100) {
			tv_fenlei.setText(data.getStringExtra("data"));
		}
	}
}
