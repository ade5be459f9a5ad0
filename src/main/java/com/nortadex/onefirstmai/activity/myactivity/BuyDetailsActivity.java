/*
 * Shows the details of one purchase request. On every resume, if the network is up, it shows a
 * loading dialog and posts the stored member values plus the launching intent's "id" extra through
 * RequestPost. result(String) then parses a JSON reply into six text views. The header's left area
 * closes the screen.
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
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyDetailsActivity extends BaseActivitys implements View.OnClickListener{
	private Context context = this;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;

	/**
	 * Set from getIntent in initview and read in onResume for the "id" extra.
	 */
	private Intent intent;
	private List<NameValuePair> params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_details);
		initview();
		myOnClickListener();
	}
	
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("求购详情");
		
		tv_1=(TextView) findViewById(R.id.tv1);
		tv_2=(TextView) findViewById(R.id.tv2);
		tv_3=(TextView) findViewById(R.id.tv3);
		tv_4=(TextView) findViewById(R.id.tv4);
		tv_5=(TextView) findViewById(R.id.tv5);
		tv_6=(TextView) findViewById(R.id.tv6);
		intent=getIntent();
		
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, not only after onCreate, so returning to the screen reloads
		// the details. With no network only a toast appears, and the views keep whatever text they
		// had.
		if (ToolUtil.isNetworkConnected(BuyDetailsActivity.this)) {
			LodingDialog.showLodingDialog(this);
			PostData(intent.getStringExtra("id"));
		} else {
			ToolUtil.showToast(BuyDetailsActivity.this, "请检查网络");
		}
	}
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;

		default:
			break;
		}
	}

	
	
	/**
	 * 数据post
	 */
	private void PostData(String id) {
		// A fresh list is built for each request, in the order member, memberid, id.
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(context));
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(context));
		NameValuePair ids = new BasicNameValuePair("id", id);

		
		params.add(member);
		params.add(memberid);
		params.add(ids);
		String url = Const.POSTMYQIUGOUXQ;
		RequestPost("this", url, params);
	}
	@Override
	protected void result(String result) {
		// The dialog is dismissed before parsing, so it closes even when the reply is not valid
		// JSON.
		LodingDialog.dismissLodingDialog();
		try {
			// A missing key throws JSONException at that getString. Views set before it keep their
			// new text and later ones keep their old text.
			JSONObject jsono = new JSONObject(result);
			tv_1.setText("[求购配件]"+jsono.getString("title"));
			tv_2.setText(jsono.getString("company"));
			tv_3.setText(jsono.getString("title"));
			String leibie=jsono.getString("member_type");
			// Only the exact string "1001" picks the first label; any other member_type picks the
			// second. Province and city are joined with no separator, e.g. "A" and "B" give the
			// label followed by "AB".
			if("1001".equals(leibie)){
				tv_4.setText("修理厂      "+jsono.getString("province")+jsono.getString("city"));
			}else{
				tv_4.setText("修理工      "+jsono.getString("province")+jsono.getString("city"));
			}
			
			tv_5.setText(jsono.getString("uptime"));
			tv_6.setText("浏览"+jsono.getString("read_nums")+"次");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
