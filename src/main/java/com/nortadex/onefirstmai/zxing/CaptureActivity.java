/*
 * Screen where the user types the text of a card code instead of scanning it. On confirm, a
 * non-blank entry is split into a member account and a member id and handed to the add-friend
 * screen, and then this screen closes; the left title button just closes it.
 */
package com.nortadex.onefirstmai.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AddFriendsActivity;

/**
 * 扫一扫（添加朋友）：这是扫码界面（相机这个设备）的替身。没有相机，输入二维码的内容当作扫到的结果。
 * 名片二维码（DBarcodeActivity）的内容是“账号,会员ID”，扫到后打开添加好友页。
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

	private EditText et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.topactivity_text_title)).setText("扫一扫");
		et_code = (EditText) findViewById(R.id.capture_et_code);
		findViewById(R.id.topactivity_text_left).setOnClickListener(this);
		findViewById(R.id.capture_btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.capture_btn_ok:
			String code = et_code.getText().toString().trim();
			if (code.equals("")) {
				return;
			}
			// The appended comma plus limit -1 always yields at least two parts: "a,3" gives
			// ["a","3",""] and "a" gives ["a",""], so an entry without an id passes an empty
			// memberid instead of failing at parts[1].
			String[] parts = (code + ",").split(",", -1);
			Intent intent = new Intent(this, AddFriendsActivity.class);
			intent.putExtra("member", parts[0]);
			intent.putExtra("memberid", parts[1]);
			startActivity(intent);
			finish();
			break;
		}
	}
}
