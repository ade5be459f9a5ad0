/*
 * Either shows a red packet the user has received or lets the sender attach an ad picture,
 * switched by one boolean set from the intent's tag. In make mode the picked image is previewed
 * and uploaded as base64 JPEG, and the server's file name is kept in msgpic. The confirm button
 * then returns that name with result code 500 and closes. In view mode the sender block and the
 * intent's fields are shown, and the picture and confirm button get no click listeners.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包页。tag 为“红包雨”时显示领到的红包（发送者头像、姓名、金额、备注、广告图）；
 * 否则是发红包雨时制作红包内容：选一张广告图上传，确定后把文件名（msgpic）交回 RadMoneyActivity
 */
public class RadMakeActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left, ll_sender;
	private TextView top_text_title, tv_xingming, tv_money, tv_beizhu;
	private ImageView iv_touxiang, iv_guanggaotu;
	private Button btn_sure;
	private Intent intent;
	private List<NameValuePair> params;
	/**
	 * True only when the tag extra equals "红包雨"; any other tag, or none, selects make mode.
	 */
	private boolean look;
	private String msgpic = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rad_make);
		initview();
		top_text_left.setOnClickListener(this);
		// Relies on initview having already set look. Checked before initview, look would still be
		// false and the listeners would be wired in view mode too.
		if (!look) {
			iv_guanggaotu.setOnClickListener(this);
			btn_sure.setOnClickListener(this);
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		ll_sender = (LinearLayout) findViewById(R.id.ll_sender);
		iv_touxiang = (ImageView) findViewById(R.id.iv_touxiang);
		tv_xingming = (TextView) findViewById(R.id.tv_xingming);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_beizhu = (TextView) findViewById(R.id.tv_beizhu);
		iv_guanggaotu = (ImageView) findViewById(R.id.iv_guanggaotu);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		intent = getIntent();
		look = "红包雨".equals(intent.getStringExtra("tag"));
		if (look) {
			top_text_title.setText("红包详情");
			GlideImgManager.loadCircleImage(this, intent.getStringExtra("touxiang"), iv_touxiang);
			tv_xingming.setText(intent.getStringExtra("xingming"));
			tv_money.setText("￥" + intent.getStringExtra("money"));
			tv_beizhu.setText(intent.getStringExtra("beizhu"));
			Glide.with(this).load(intent.getStringExtra("guanggaotu")).centerCrop().placeholder(0).crossFade().into(iv_guanggaotu);
			btn_sure.setVisibility(View.GONE);
		} else {
			top_text_title.setText("红包内容");
			ll_sender.setVisibility(View.GONE);
			// With number "5" and money "10" this reads "共5个红包 ￥10".
			tv_money.setText("共" + intent.getStringExtra("number") + "个红包 ￥" + intent.getStringExtra("money"));
			tv_beizhu.setText("点击下面选择红包的广告图");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.iv_guanggaotu:
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			// The request code is not checked in onActivityResult; only RESULT_OK and a data Uri
			// are required.
			startActivityForResult(pick, 1);
			break;
		case R.id.btn_sure:
			Intent data = new Intent();
			data.putExtra("msgpic", msgpic);
			// msgpic is still empty if no upload has succeeded yet, including when confirm is
			// pressed before the upload reply arrives.
			setResult(500, data);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Bitmap bitmap = ToolUtil.decodePicked(this, data.getData());
		if (bitmap != null) {
			// The preview is shown before uploading, so a failed upload leaves the picture on
			// screen while msgpic stays empty.
			iv_guanggaotu.setImageBitmap(bitmap);
			PostUpPic(bitmap);
		}
	}

	/**
	 * 上传广告图（base64）到 hongbao 目录，回复的 msg 是文件名
	 */
	private void PostUpPic(Bitmap bitmap) {
		// Reset first, so the name of an earlier picture is not returned if this upload fails.
		msgpic = "";
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("mulu", "hongbao"));
		params.add(new BasicNameValuePair("filename", ""));
		params.add(new BasicNameValuePair("xitong", "android"));
		params.add(new BasicNameValuePair("uploadpic", ToolUtil.base64Jpeg(bitmap)));
		RequestPost("context", Const.POSTTONGYONGPIC, params);
	}

	@Override
	protected void result(String result) {
		try {
			JSONObject object = new JSONObject(result);
			// On success msg holds the file name and no toast is shown; on failure msg is shown to
			// the user instead.
			if (object.getInt("myid") > 0) {
				msgpic = object.getString("msg");
			} else {
				ToolUtil.showToast(this, object.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
