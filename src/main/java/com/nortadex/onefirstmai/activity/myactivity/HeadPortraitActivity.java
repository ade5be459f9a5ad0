/*
 * Replaces the user's avatar from a gallery pick. The screen first shows the saved avatar file, or
 * the app logo if there is none. A pick is decoded into bitmap, shown immediately and posted as
 * Base64 JPEG by PostHead. The same bitmap is written to the shared avatar file as PNG, and the
 * screen closed, only when the server answers myid 1, so the file changes only after an accepted
 * upload.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换头像：从相册选一张图，以 Base64 上传；上传成功后存为本机头像文件（我的、资料、二维码页面从那里读头像）
 */
public class HeadPortraitActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private ImageView iv_head;
	private Button btn_xiangce;
	/**
	 * Rebuilt by each PostHead call.
	 */
	private List<NameValuePair> params;
	// 即 /sdcard/NORTADEX/photo/touxiang.png
	private File file = new File(Environment.getExternalStorageDirectory(), "NORTADEX/photo/touxiang.png");
	// 已选、正在上传的图
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_portrait);
		initview();
		top_text_left.setOnClickListener(this);
		btn_xiangce.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("头像");
		iv_head = (ImageView) findViewById(R.id.iv_head);
		btn_xiangce = (Button) findViewById(R.id.btn_xiangce);
		// Shows the last accepted avatar from the shared file, falling back to the logo.
		if (file.exists()) {
			iv_head.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} else {
			iv_head.setImageResource(R.drawable.logo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.btn_xiangce:// 打开图库
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			// Request code 1 is the only one onActivityResult accepts.
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other requests, cancelled picks and picks without a URI.
		if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// The image is read through the content resolver, so a gallery URI works without a
			// file path.
			InputStream in = getContentResolver().openInputStream(data.getData());
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// When decodeStream cannot decode the data, for example a non-image file, it returns null
		// and nothing is shown or posted.
		if (bitmap != null) {
			iv_head.setImageBitmap(bitmap);
			PostHead();
		}
	}

	/**
	 * 上传头像（base64）
	 */
	private void PostHead() {
		// Offline, the new image stays on screen but nothing is uploaded or saved.
		if (!ToolUtil.isNetworkConnected(this)) {
			ToolUtil.showToast(this, "请检查网络");
			return;
		}
		LodingDialog.showLodingDialog(this);
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(this)));
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		// The upload is encoded as Base64 JPEG, even though the local copy is later saved as PNG.
		params.add(new BasicNameValuePair("uploadpic", ToolUtil.base64Jpeg(bitmap)));
		RequestPost("头像", Const.POHEADIMAGE, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject object = new JSONObject(result);
			ToolUtil.showToast(this, object.getString("msg"));
			// Only a myid of exactly 1 counts as success here, unlike the greater-than-zero test
			// on other screens; msg is shown for any parsed reply.
			if (object.getInt("myid") == 1) {
				saveHead();
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveHead() {
		// Creates any missing parent folders; if that fails, opening the stream below throws and
		// the exception is caught.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 100 has no effect; the write replaces the old
			// file's contents.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
