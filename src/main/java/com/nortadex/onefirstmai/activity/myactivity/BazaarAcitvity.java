/*
 * Publishes a second-hand bazaar listing. Category and condition are chosen on
 * RecruitmentDetailsActivtiy, which returns with result codes 700 and 800. Each of the four image
 * slots opens the gallery with its own index as the request code, and a picked image is passed to
 * ToolUtil.upPickedPic along with the slot's view, the pics array and that index. Publish checks
 * the required fields in order, then PostData sends the form with the names collected in pics, and
 * result closes the screen on success.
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
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布集市（二手件）：四个图片框经图库选图，选中即上传，发布时带上已上传的图片
 */
public class BazaarAcitvity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private LinearLayout ll_leixing;//分类
	private LinearLayout ll_chengse;//成色
	private TextView tv_leixing, tv_chengse;
	private EditText et_title, et_jiage, et_kucun, et_yunfei, et_miaoshu;
	private Button btn_publish;
	/**
	 * Replaced with a new Intent on every click, including back and publish.
	 */
	private Intent intent;
	/**
	 * Rebuilt by each PostData call.
	 */
	private List<NameValuePair> params;
	/**
	 * 分类在 RecruitmentDetailsActivtiy 列表中的位置，即集市列表的 type
	 */
	private int lxid;
	/**
	 * 图片框，请求码 0-3 即第几个图片框
	 */
	private ImageView[] im_pics = new ImageView[4];
	/**
	 * 各图片框上传后的文件名（AppUploadPic 回复的 msg），发布时随 pic 发出
	 */
	private String[] pics = new String[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bazaar);
		initview();
		top_text_left.setOnClickListener(this);
		ll_leixing.setOnClickListener(this);
		ll_chengse.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		// All four slots share one listener; onClick tells them apart by view id and by index.
		for (ImageView im_pic : im_pics) {
			im_pic.setOnClickListener(this);
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("发布集市");
		ll_leixing = (LinearLayout) findViewById(R.id.ll_leixing);
		ll_chengse = (LinearLayout) findViewById(R.id.ll_chengse);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_chengse = (TextView) findViewById(R.id.tv_chengse);
		et_title = (EditText) findViewById(R.id.et_title);
		et_jiage = (EditText) findViewById(R.id.et_jiage);
		et_kucun = (EditText) findViewById(R.id.et_kucun);
		et_yunfei = (EditText) findViewById(R.id.et_yunfei);
		et_miaoshu = (EditText) findViewById(R.id.et_miaoshu);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		im_pics[0] = (ImageView) findViewById(R.id.im_but);
		im_pics[1] = (ImageView) findViewById(R.id.im_btn1);
		im_pics[2] = (ImageView) findViewById(R.id.im_btn2);
		im_pics[3] = (ImageView) findViewById(R.id.im_btn3);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		// tag 6、7 取 ershoujian_canshu 的两组，结果码 700、800
		case R.id.ll_leixing:
			intent.setClass(this, RecruitmentDetailsActivtiy.class);
			intent.putExtra("Title", "点击选择分类");
			intent.putExtra("tag", 6);
			startActivityForResult(intent, 700);
			break;
		case R.id.ll_chengse:
			intent.setClass(this, RecruitmentDetailsActivtiy.class);
			intent.putExtra("Title", "点击选择成色");
			intent.putExtra("tag", 7);
			startActivityForResult(intent, 800);
			break;
		case R.id.im_but:
		case R.id.im_btn1:
		case R.id.im_btn2:
		case R.id.im_btn3:
			// The slot's index in im_pics becomes the request code, so tapping im_btn2 starts the
			// picker with request code 2; onActivityResult uses that code to choose the slot and
			// its pics entry.
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Arrays.asList(im_pics).indexOf(v));
			break;
		case R.id.btn_publish:
			// Checks run in this order and stop at the first missing item, so only one toast
			// shows; the description and pictures are optional.
			if (text(et_title).equals("")) {
				ToolUtil.showToast(this, "请输入商品名称");
			} else if (tv_leixing.getText().toString().trim().equals("")) {
				ToolUtil.showToast(this, "请选择商品分类");
			} else if (tv_chengse.getText().toString().trim().equals("")) {
				ToolUtil.showToast(this, "请选择商品成色");
			} else if (text(et_jiage).equals("")) {
				ToolUtil.showToast(this, "请输入价格");
			} else if (text(et_kucun).equals("")) {
				ToolUtil.showToast(this, "请输入库存");
			} else if (text(et_yunfei).equals("")) {
				ToolUtil.showToast(this, "请输入运费");
			} else if (ToolUtil.isNetworkConnected(this)) {
				LodingDialog.showLodingDialog(this);
				PostData();
			} else {
				ToolUtil.showToast(this, "请检查网络");
			}
			break;
		}
	}

	private String text(EditText et) {
		return et.getText().toString().trim();
	}

	/**
	 * 提交
	 */
	private void PostData() {
		// Only slots with an uploaded name are sent; names in slots 0 and 2, for example, give a
		// two-item JSON array with the gap closed.
		JSONArray pic = new JSONArray();
		for (String name : pics) {
			if (name != null) {
				pic.put(name);
			}
		}
		params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this)));
		params.add(new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this)));
		params.add(new BasicNameValuePair("title", text(et_title)));
		// The category is sent as its list position, while the condition is sent as its label
		// text.
		params.add(new BasicNameValuePair("type", String.valueOf(lxid)));
		params.add(new BasicNameValuePair("chengse", tv_chengse.getText().toString().trim()));
		params.add(new BasicNameValuePair("jiage", text(et_jiage)));
		params.add(new BasicNameValuePair("kucun", text(et_kucun)));
		params.add(new BasicNameValuePair("yunfei", text(et_yunfei)));
		params.add(new BasicNameValuePair("miaoshu", text(et_miaoshu)));
		// The pictures go as one JSON array string, which is [] when none were uploaded.
		params.add(new BasicNameValuePair("pic", pic.toString()));
		RequestPost("context", Const.POSTFABUJISHI, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject jsonObject = new JSONObject(result);
			ToolUtil.showToast(this, jsonObject.getString("msg"));
			// A positive myid means the listing was published and closes the screen; msg is shown
			// either way.
			if (jsonObject.getInt("myid") > 0) {
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker results are matched by result code alone; msg carries the label and id the
		// position, and id defaults to 0 when absent.
		if (resultCode == 700) {
			tv_leixing.setText(data.getStringExtra("msg"));
			lxid = data.getIntExtra("id", 0);
		} else if (resultCode == 800) {
			tv_chengse.setText(data.getStringExtra("msg"));
		} else if (resultCode == RESULT_OK && requestCode < 4 && data != null && data.getData() != null) {
			// Passing pics and requestCode ties this upload to pics[requestCode], the entry
			// PostData later reads.
			ToolUtil.upPickedPic(this, Const.POSTFABUJISHIPIC, new RequestParams(), data.getData(),
					im_pics[requestCode], pics, requestCode);
		}
	}
}
