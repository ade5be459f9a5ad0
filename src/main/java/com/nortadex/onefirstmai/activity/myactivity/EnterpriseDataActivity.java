/*
 * Displays a company profile for the logged-in member and links each row to a screen for that
 * field. On every onResume the member account is shown from shared preferences and PostData posts
 * the member id and account. The JSON reply reaches result(), which fills the text rows and loads
 * the head image from a fixed file on external storage through getDiskBitmap. Because the request
 * runs on each resume, values changed in the child screens are fetched again when the user
 * returns.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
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
import com.nortadex.onefirstmai.view.widget.CustomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 企业资料
 * 
 */
@SuppressLint("SdCardPath")
public class EnterpriseDataActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	private Intent intent;
	/**
	 * The activity itself as a Context, used for intents, toasts, preference reads and the loading
	 * dialog.
	 */
	private Context context = this;
	private CustomImageView im_head;
	private TextView tv_qymc, tv_qylxr, tv_qyyyh, tv_qyzx, tv_qyzj, tv_qyqy,
			tv_qyxxdz;
	private LinearLayout ll_head, ll_qymc, ll_qylxr, ll_qyewm, ll_qyzx,
			ll_qyzj, ll_qyqy, ll_qyxxdz, ll_qy_shdz;

	private List<NameValuePair> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_data);

		initview();
		myOnClickListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set straight from preferences before the request, so the account shows even if the
		// request fails; an empty string here is what the album button treats as not logged in.
		tv_qyyyh.setText(SharedPreferencesUtils.getMeMber(context));
		PostData();

	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_head.setOnClickListener(this);
		ll_qymc.setOnClickListener(this);
		ll_qylxr.setOnClickListener(this);
		ll_qyewm.setOnClickListener(this);
		ll_qyzx.setOnClickListener(this);
		ll_qyzj.setOnClickListener(this);
		ll_qyqy.setOnClickListener(this);
		ll_qyxxdz.setOnClickListener(this);
		ll_qy_shdz.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_right.setVisibility(View.VISIBLE);
		top_text_right.setBackgroundResource(R.drawable.xiangceimg); // 管理图片

		top_text_title.setText("企业资料");

		im_head = (CustomImageView) findViewById(R.id.im_qy_head); // 头像

		ll_head = (LinearLayout) findViewById(R.id.ll_qy_head); // 企业头像
		ll_qymc = (LinearLayout) findViewById(R.id.ll_qy_name); // 企业名称
		ll_qylxr = (LinearLayout) findViewById(R.id.ll_qy_lxr); // 企业联系人
		ll_qyewm = (LinearLayout) findViewById(R.id.ll_qy_ewm);
		ll_qyzx = (LinearLayout) findViewById(R.id.ll_qy_zx); // 企业主营
		ll_qyzj = (LinearLayout) findViewById(R.id.ll_qy_zj); // 企业座机
		ll_qyqy = (LinearLayout) findViewById(R.id.ll_qy_qy); // 企业区域
		ll_qyxxdz = (LinearLayout) findViewById(R.id.ll_qy_xxdz); // 企业详细地址
		ll_qy_shdz = (LinearLayout) findViewById(R.id.ll_qy_shdz); // 收货地址

		tv_qymc = (TextView) findViewById(R.id.tv_qy_name); // 企业名称
		tv_qylxr = (TextView) findViewById(R.id.tv_qy_lxr); // 企业联系人
		tv_qyyyh = (TextView) findViewById(R.id.tv_qy_yyh); // 会员账号
		tv_qyzx = (TextView) findViewById(R.id.tv_qy_zx); // 企业主营
		tv_qyzj = (TextView) findViewById(R.id.tv_qy_zj); // 企业座机
		tv_qyqy = (TextView) findViewById(R.id.tv_qy_qy); // 企业区域
		tv_qyxxdz = (TextView) findViewById(R.id.tv_qy_xxdz); // 企业详细地址

	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left: // 返回
			finish();
			break;
		case R.id.topactivity_text_right: // 图库

			// An empty stored account counts as not logged in: a toast asks for login and the
			// album screen is not opened. Only this control checks login; the other rows open
			// their screens regardless.
			if (SharedPreferencesUtils.getMeMber(context).equals("")) {
				ToolUtil.showToast(context, "请先登录！");
				break;
			}
			intent.setClass(context, PhotoAlbumActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_qy_head: // 头像

			intent.setClass(context, HeadPortraitActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_qy_name: // 企业名称
			// The same editing screen is opened for name, contact, main business and detailed
			// address; only the "tag" extra tells these apart, and all four pass "type" as "qy".
			intent.setClass(context, PersonalizedSignatureActivity.class);
			intent.putExtra("tag", "qymc");
			intent.putExtra("type", "qy");
			startActivity(intent);
			break;
		case R.id.ll_qy_lxr: // 联系人
			intent.setClass(context, PersonalizedSignatureActivity.class);
			intent.putExtra("tag", "qylxr");
			intent.putExtra("type", "qy");
			startActivity(intent);
			break;
		case R.id.ll_qy_ewm: // 二维码

			intent.setClass(context, DBarcodeActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_qy_zx: // 主营

			intent.setClass(context, PersonalizedSignatureActivity.class);
			intent.putExtra("tag", "qyzx");
			intent.putExtra("type", "qy");
			startActivity(intent);
			break;
		case R.id.ll_qy_zj: // 座机

			intent.setClass(context, PhonePhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_qy_qy: // 区域
			intent.setClass(context, AddressListOneActivity.class);
			intent.putExtra("quyu", "quyu");
			startActivity(intent);
			break;
		case R.id.ll_qy_xxdz: // 详细地址
			intent.setClass(context, PersonalizedSignatureActivity.class);
			intent.putExtra("tag", "qyxxdz");
			intent.putExtra("type", "qy");
			startActivity(intent);
			break;
		case R.id.ll_qy_shdz: // 收货地址
			intent.setClass(context, MyAddressActivity.class);
			startActivity(intent);

			break;
		}
	}

	private void PostData() {
		LodingDialog.showLodingDialog(context);
		// A new list is built on each resume, so no parameters carry over from an earlier request.
		params = new ArrayList<NameValuePair>();

		NameValuePair memberidnvp = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(context)); // 会员id
		NameValuePair membernvp = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(context)); // 会员账号

		params.add(memberidnvp);
		params.add(membernvp);

		String url = Const.POSTMESSAGE;
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		// A body that is not a JSON object throws in the constructor below, so no row changes and
		// the head image is not reloaded.
		Log.i("message", result);
		LodingDialog.dismissLodingDialog();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			// The head image is loaded before any field is set, and the bitmap is kept in bitmap11
			// as well as shown.
			bitmap11 = getDiskBitmap("/sdcard/NORTADEX/photo/touxiang.png"); // 找到保存图片的路径
			tv_qyxxdz.setText(jsonObject.optString("addr")); // 地址
			// "tel" holds a string that is itself a JSON array, and only its first entry is shown
			// (none for a merchant without a landline).
			String tel = jsonObject.optString("tel");
			JSONArray array = tel.length() == 0 ? new JSONArray() : new JSONArray(tel); // 座机
			// On an empty array optString(0) gives "", clearing the landline row; a "tel" that is
			// non-empty but not a JSON array throws here, and contact, region, name and main
			// business keep their previous text.
			tv_qyzj.setText(array.optString(0));
			tv_qylxr.setText(jsonObject.optString("contact")); // 联系人
			// Province and city are joined with no separator, so "浙江" and "杭州" display as "浙江杭州".
			tv_qyqy.setText(jsonObject.optString("province")
					+ jsonObject.optString("city")); // 区域
			tv_qymc.setText(jsonObject.optString("company")); // 名称
			tv_qyzx.setText(jsonObject.optString("main_pro")); // 单位主营
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the last decoded head image across replies, so getDiskBitmap returns the earlier
	 * bitmap when the file has since disappeared.
	 */
	private Bitmap bitmap11 = null;

	/**
	 * Shows the image at pathString when the file exists, otherwise the logo as a background. Any
	 * exception during the check or decode is swallowed and the view is left as it was. Returns
	 * bitmap11, which is null if no file has ever been found or the decode failed.
	 */
	private Bitmap getDiskBitmap(String pathString) {

		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap11 = BitmapFactory.decodeFile(pathString);
				im_head.setImageBitmap(bitmap11);
			} else {
				im_head.setBackgroundResource(R.drawable.logo);
			}
		} catch (Exception e) {

		}
		return bitmap11;
	}

}
