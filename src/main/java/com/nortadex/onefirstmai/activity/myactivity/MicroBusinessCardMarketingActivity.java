/*
 * Shows a business card for one user, fetched with a GET request. initview decides whose card it
 * is from the Tag extra and sets the title. onCreate then requests USERINFO with that userid and
 * the viewer's own memberid, and result fills the head image and text rows from the reply.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微名片：从“我的”进来是自己的名片；"Tag" 为 "1" 时（用户详情页）是 "userid" 那位用户的名片
 */
public class MicroBusinessCardMarketingActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private ImageView iv_head;
	private TextView tv_name, tv_zhiwei, tv_company, tv_phone, tv_zuoji, tv_dizhi, tv_zhuying;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_business_card);
		initview();
		top_text_left.setOnClickListener(this);
		// Offline, no request is made and the card stays empty.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			GetData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_zuoji = (TextView) findViewById(R.id.tv_zuoji);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		tv_zhuying = (TextView) findViewById(R.id.tv_zhuying);
		Intent intent = getIntent();
		// Only the exact string "1" opens another user's card; a missing Tag or any other value
		// shows the viewer's own card.
		if ("1".equals(intent.getStringExtra("Tag"))) {
			top_text_title.setText("微名片");
			userid = intent.getStringExtra("userid");
		} else {
			top_text_title.setText("我的微名片");
			// For the user's own card, userid is the viewer's member id, so both query values are
			// the same.
			userid = SharedPreferencesUtils.getMeMberId(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topactivity_text_left) {
			finish();
		}
	}

	private void GetData() {
		// The pairs are appended with &, so USERINFO is expected to already carry a query string;
		// userid 12 and memberid 34, for example, append &userid=12&memberid=34.
		String url = Const.USERINFO + "&userid=" + userid + "&memberid="
				+ SharedPreferencesUtils.getMeMberId(this);
		RequestGet("this", url);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject object = new JSONObject(result);
			// Glide loads the face value as the image source.
			Glide.with(this).load(object.getString("face")).into(iv_head);
			tv_name.setText(object.getString("xingming"));
			tv_zhiwei.setText(object.getString("zhiwei"));
			tv_company.setText(object.getString("company"));
			// The phone row shows the youyouhao field.
			tv_phone.setText(object.getString("youyouhao"));
			tv_zuoji.setText(object.getString("zuoji"));
			// The address joins province, city and street with no separator, so sheng A, chengshi
			// B and addr C give ABC.
			tv_dizhi.setText(object.getString("sheng") + object.getString("chengshi") + object.getString("addr"));
			tv_zhuying.setText(object.getString("zhuying"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
