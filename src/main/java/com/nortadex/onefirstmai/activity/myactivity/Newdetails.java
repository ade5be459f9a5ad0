/*
 * Loads one news article by the "id" extra and fills the title, a source/writer/time line and the
 * body from the reply. The title from the intent is shown at once and later replaced by the
 * server's. The loading dialog opened in onCreate is closed in result. Without a network neither
 * the dialog nor the request starts, and only a toast appears.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.ThlAdapter;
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
 * 资讯详情：首页资讯和今日头条点开的一篇，传入 "id" 和 "title"
 */
public class Newdetails extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView tv_title, tv_info, tv_content;
	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newdetails);
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("资讯详情");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_title.setText(getIntent().getStringExtra("title"));
		top_text_left.setOnClickListener(this);
		// The network check guards both the dialog and the request, so the dialog is never left
		// open with no request pending.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			PostData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topactivity_text_left) {
			finish();
		}
	}

	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// The article id is passed on from the intent unchanged.
		params.add(new BasicNameValuePair("id", getIntent().getStringExtra("id")));
		RequestPost("this", Const.POSTNEWSINFO, params);
	}

	@Override
	protected void result(String result) {
		// Dismissed before parsing, so a malformed reply cannot leave the dialog on screen.
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject json = new JSONObject(result);
			tv_title.setText(json.getString("title"));
			// For example, source "S" and writer "W" give "S  W  " followed by the date that
			// ThlAdapter.TimeStamp2Date makes from uptime, with two spaces between parts.
			tv_info.setText(json.getString("source") + "  " + json.getString("writer") + "  "
					+ ThlAdapter.TimeStamp2Date(json.getString("uptime")));
			tv_content.setText(json.getString("newstext"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
