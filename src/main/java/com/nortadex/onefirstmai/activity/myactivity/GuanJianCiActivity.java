/*
 * A form for creating a keyword promotion: the user types a keyword, bid, daily limit, phone and
 * description, and picks a region in PleaseSelectStateActivity. When a region comes back, the
 * keyword and region name are posted to Const.TUI_GUANG_TUIHUANGPAIHANG and up to three ranked
 * prices are shown. Submitting first posts the member fields to Const.TUI_GUANG_PAN_DUAN, and only
 * a "renzheng_statu" of "1" lets getData post the form to Const.TUI_GUANG, after which
 * GuanXuanActivity opens. The returned region id is kept in shengid until submission, and params
 * is replaced before each request.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanJianCiActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;

	private Button tijiaoButton;
	private EditText nameEditText;
	private TextView fanTextView;
	private EditText jiaEditText;
	private EditText xianEditText;
	private EditText phoneEditText;
	private EditText miaoEditText;
	private LinearLayout ll_jiaqian;
	private TextView tv_mc0;
	private TextView tv_mc1;
	private TextView tv_mc2;
	private TextView tv_mc3;
	private String myid;
	/**
	 * One HttpUtils instance sends all three requests; each request builds a fresh RequestParams
	 * into params just before sending, so the field only reflects the latest request.
	 */
	private HttpUtils mHttpUtils = new HttpUtils();
	private RequestParams params = new RequestParams();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guan_jian_ci);

		// initview must run before myOnClickListener, because the listeners are attached to the
		// views it looks up.
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		tijiaoButton.setOnClickListener(this);
		fanTextView.setOnClickListener(this);
	}

	private void initview() {

		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("设置推广关键词");

		tijiaoButton = (Button) findViewById(R.id.tijiao_button);

		nameEditText = (EditText) findViewById(R.id.pinpai_edittext);

		fanTextView = (TextView) findViewById(R.id.pfanwei_texttext);

		jiaEditText = (EditText) findViewById(R.id.chujia_edittext);

		xianEditText = (EditText) findViewById(R.id.xiane_edittext);

		phoneEditText = (EditText) findViewById(R.id.phone_edittext);

		miaoEditText = (EditText) findViewById(R.id.miaoshu_edittext);
		ll_jiaqian = (LinearLayout) findViewById(R.id.ll_jiaqian);
		tv_mc0 = (TextView) findViewById(R.id.tv_mc0);
		tv_mc1 = (TextView) findViewById(R.id.tv_mc1);
		tv_mc2 = (TextView) findViewById(R.id.tv_mc2);
		tv_mc3 = (TextView) findViewById(R.id.tv_mc3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.topactivity_text_left:

			finish();

			break;
		case R.id.pfanwei_texttext:
			Intent intent1 = new Intent();
			intent1.setClass(GuanJianCiActivity.this,
					PleaseSelectStateActivity.class);
			// The picker is started with 300, but onActivityResult tests the result code for 300
			// rather than the request code.
			startActivityForResult(intent1, 300);

			break;

		case R.id.tijiao_button:
			
			// Submission is gated: the form data is only sent from inside the success branch of
			// the permission check.
			ifData();

			break;

		default:
			break;
		}
	}

	
	/**
	 * 判断会员权限是否足够
	 */
	private void ifData() {

		params = new RequestParams();
		params.addBodyParameter("memberid",SharedPreferencesUtils.getMeMberId(GuanJianCiActivity.this));
		params.addBodyParameter("member",SharedPreferencesUtils.getMeMber(GuanJianCiActivity.this));

		mHttpUtils.send(HttpRequest.HttpMethod.POST,Const.TUI_GUANG_PAN_DUAN, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("message", responseInfo.result);
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							// A missing "renzheng_statu" key throws JSONException and is only
							// printed, and values other than "1" or "0" fall through both
							// branches, so in those cases nothing happens on screen.
							String panduan = jo.getString("renzheng_statu");
							if(panduan.equals("1"))
							{
								getData();
							}else if(panduan.equals("0"))
							{
								ToolUtil.showToast(GuanJianCiActivity.this, "会员权限不够!请升级会员!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	
		
	}

	// 排名
	private void PostPaiMing(String sheng) {
		params = new RequestParams();
		// The keyword is trimmed for the ranking lookup, while getData sends it untrimmed.
		params.addBodyParameter("keyword",
				nameEditText.getText().toString().trim());
		params.addBodyParameter("sheng", sheng);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG_TUIHUANGPAIHANG,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("mess", responseInfo.result);
						// The server's literal text "null" means there are no rankings, so the
						// price panel is hidden and tv_mc0 is shown instead.
						if (responseInfo.result.equals("null")) {
							ll_jiaqian.setVisibility(View.GONE);
							tv_mc0.setVisibility(View.VISIBLE);
						} else {
							ll_jiaqian.setVisibility(View.VISIBLE);
							tv_mc0.setVisibility(View.GONE);

							try {
								JSONArray jo = new JSONArray(responseInfo.result);
								// The array length picks how many rank lines are filled; for
								// example, length 2 sets tv_mc1 and tv_mc2 and makes tv_mc3
								// INVISIBLE, keeping its layout space. A length of 0 or more than
								// 3 hits default and leaves the earlier texts as they were.
								switch (jo.length()) {
								case 1:
									tv_mc1.setText("第一名"
											+ jo.getJSONObject(0).getString(
													"jiage"));
									tv_mc2.setVisibility(View.INVISIBLE);
									tv_mc3.setVisibility(View.INVISIBLE);
									break;
								case 2:
									tv_mc1.setText("第一名"
											+ jo.getJSONObject(0).getString(
													"jiage"));
									tv_mc2.setText("第二名"
											+ jo.getJSONObject(1).getString(
													"jiage"));
									tv_mc2.setVisibility(View.VISIBLE);
									tv_mc3.setVisibility(View.INVISIBLE);
									break;
								case 3:
									tv_mc1.setText("第一名"
											+ jo.getJSONObject(0).getString(
													"jiage"));
									tv_mc2.setText("第二名"
											+ jo.getJSONObject(1).getString(
													"jiage"));
									tv_mc3.setText("第三名"
											+ jo.getJSONObject(2).getString(
													"jiage"));
									tv_mc2.setVisibility(View.VISIBLE);
									tv_mc3.setVisibility(View.VISIBLE);
									break;

								default:
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	protected void jiexipan(String result) throws JSONException {
	}

	private int code;

	/**
	 * Holds the region id from the picker and is sent as "fanwei"; it stays as the empty string if
	 * no region was chosen.
	 */
	private String shengid = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		code = resultCode;
		

		if (resultCode == 300) {
			fanTextView.setText(data.getStringExtra("sheng"));
			shengid = data.getStringExtra("shengid");
			// The ranking is only fetched here, after a region is picked, and only when both the
			// keyword and the region label are non-empty. Editing the keyword afterwards does not
			// refresh it until a region is picked again.
			if (!nameEditText.getText().toString().trim().equals("")
					&& !fanTextView.getText().toString().trim().equals("")) {
				PostPaiMing(data.getStringExtra("sheng"));
			}

		}

	}

	private void getData() {
		params = new RequestParams();
		params.addBodyParameter("memberid",SharedPreferencesUtils.getMeMberId(GuanJianCiActivity.this));
		// All form values are read at submit time, after the permission response arrives, so edits
		// made while that request is in flight are included.
		params.addBodyParameter("keyword", nameEditText.getText().toString());
		params.addBodyParameter("miaoshu", miaoEditText.getText().toString());
		params.addBodyParameter("chujia", jiaEditText.getText().toString());
		params.addBodyParameter("rixian", xianEditText.getText().toString());
		params.addBodyParameter("fanwei", shengid);
		params.addBodyParameter("tel", phoneEditText.getText().toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("messaeg", responseInfo.result);

						Intent intent = new Intent();
						intent.setClass(GuanJianCiActivity.this,
								GuanXuanActivity.class);
						startActivity(intent);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failed submission is only printed, with no message to the user.
						error.printStackTrace();

					}
				});

	}

	@Override
	protected void result(String result) {
	}

}
