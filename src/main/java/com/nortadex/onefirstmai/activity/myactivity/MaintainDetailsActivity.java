/*
 * Reuses the add-repair form to view and edit one record. onCreate fetches the record by the id
 * extra; result fills the inherited fields on the first reply and sets loaded, and every later
 * reply goes to the parent's result, which closes the screen on a positive myid. PostData is
 * overridden so that Save sends the same fields plus id to the edit endpoint.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;

import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修记录详情：列表点开传入 "id"，显示该记录，可修改后保存
 */
public class MaintainDetailsActivity extends AddMaintainActivity {

	private String id;
	/** 详情已加载：之后的回复是保存修改的结果 */
	private boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent builds the form and wires Save before the record is requested.
		super.onCreate(savedInstanceState);
		top_text_title.setText("维修详情");
		id = getIntent().getStringExtra("id");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		params.add(new BasicNameValuePair("id", id));
		LodingDialog.showLodingDialog(this);
		RequestPost("this", Const.POSTWEIXIUINFO, params);
	}

	@Override
	protected void PostData() {
		// fields() returns a new list, so appending id here affects no other call.
		List<NameValuePair> params = fields();
		params.add(new BasicNameValuePair("id", id));
		RequestPost("context", Const.POSTXIUGAIWEIXIU, params);
	}

	@Override
	protected void result(String result) {
		// If the load reply fails to parse, loaded stays false, and the next save reply is also
		// handled as a load.
		if (loaded) {
			super.result(result);
			return;
		}
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject json = new JSONObject(result);
			et_chepai.setText(json.getString("chepai"));
			et_pinpai.setText(json.getString("pinpai"));
			et_chexing.setText(json.getString("chexing"));
			et_xingming.setText(json.getString("xingming"));
			et_phone.setText(json.getString("phone"));
			et_weixiudate.setText(json.getString("weixiudate"));
			et_tixingtime.setText(json.getString("tixingtime"));
			et_gongfei.setText(json.getString("gongfei"));
			et_peijian.setText(json.getString("peijian"));
			et_beizhu.setText(json.getString("beizhu"));
			loaded = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
