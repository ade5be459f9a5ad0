/*
 * Shows promotion amounts for the seven days starting today. initview labels seven date cells with
 * today and the six following days, and a tap on the keyword row opens LeiXingActivity for a
 * result. When that screen returns result code 100, onActivityResult shows the chosen name and
 * keyword, and getData posts them as "sheng" and "keyword" to Const.TUI_GUANG_PAI_HANG. On success
 * jiexi parses the reply as a JSON array and writes the "jiage" of its first three elements, with
 * 元 appended, into the three amount views.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.Const;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 推广排行榜页面
 */
public class ShuJuActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;

	/**
	 * One client serves every request this screen sends.
	 */
	private HttpUtils mHttpUtils = new HttpUtils();// 联网
	/**
	 * Replaced with a fresh instance in each getData call, so body parameters from an earlier
	 * request are not sent again.
	 */
	private RequestParams params = new RequestParams();// 请求参数存放

	private TextView date1TextView;
	private TextView date2TextView;
	private TextView date3TextView;
	private TextView date4TextView;
	private TextView date5TextView;
	private TextView date6TextView;
	private TextView date7TextView;

	private TextView jinTextView1;
	private TextView jinTextView2;
	private TextView jinTextView3;
	private TextView titleTextView;

	private RelativeLayout shujuRelat;

	private int code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shu_ju);
		initview();
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("近7天推广数据");
		top_text_left.setOnClickListener(this);

		jinTextView1 = (TextView) findViewById(R.id.shuju_jine_textview1);
		jinTextView2 = (TextView) findViewById(R.id.shuju_jine_textview2);
		jinTextView3 = (TextView) findViewById(R.id.shuju_jine_textview3);

		titleTextView = (TextView) findViewById(R.id.shuju_guanjianci_textview);

		shujuRelat = (RelativeLayout) findViewById(R.id.shuju_relat);
		shujuRelat.setOnClickListener(this);

		// "MM.dd" prints month and day only, e.g. 03.15.
		SimpleDateFormat format = new SimpleDateFormat("MM.dd");
		date1TextView = (TextView) findViewById(R.id.shuju_date1_textview);
		Date curDate = new Date(System.currentTimeMillis());
		date1TextView.setText(format.format(curDate));

		date2TextView = (TextView) findViewById(R.id.shuju_date2_textview);
		// One day is 24*60*60*1000 = 86,400,000 ms. The largest offset, 6 days or 518,400,000 ms,
		// still fits in an int before it is added to the long time, and month ends roll over, e.g.
		// 01.31 plus one day gives 02.01.
		Date curDate1 = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
		date2TextView.setText(format.format(curDate1));

		date3TextView = (TextView) findViewById(R.id.shuju_date3_textview);
		Date curDate2 = new Date(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000);
		date3TextView.setText(format.format(curDate2));

		date4TextView = (TextView) findViewById(R.id.shuju_date4_textview);
		Date curDate3 = new Date(System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000);
		date4TextView.setText(format.format(curDate3));

		date5TextView = (TextView) findViewById(R.id.shuju_date5_textview);
		Date curDate4 = new Date(System.currentTimeMillis() + 4 * 24 * 60 * 60 * 1000);
		date5TextView.setText(format.format(curDate4));

		date6TextView = (TextView) findViewById(R.id.shuju_date6_textview);
		Date curDate5 = new Date(System.currentTimeMillis() + 5 * 24 * 60 * 60 * 1000);
		date6TextView.setText(format.format(curDate5));

		date7TextView = (TextView) findViewById(R.id.shuju_date7_textview);
		Date curDate6 = new Date(System.currentTimeMillis() + 6 * 24 * 60 * 60 * 1000);
		date7TextView.setText(format.format(curDate6));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		code = resultCode;
		Log.i("tedu", "111111111");
		// Only result code 100 is handled. Any other result leaves the title and amounts as they
		// were.
		if (resultCode == 100) {
			String name = data.getExtras().getString("name");
			String keyword = data.getExtras().getString("keyword");

			Log.i("tedu", name + "\n" + keyword + "111111");

			titleTextView.setText(name + " " + keyword);

			getData(name, keyword);
		}
	}

	/**
	 * Sends the picked name and keyword as a POST form body. The reply is handled in the callback
	 * below rather than through result.
	 */
	private void getData(String name, String keyword) {
		params = new RequestParams();
		params.addBodyParameter("sheng", name);
		params.addBodyParameter("keyword", keyword);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG_PAI_HANG, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String arg1) {
				error.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("tedu", arg0.result);
				// A reply that is not the expected JSON is caught here, so the screen stays as it
				// was instead of crashing.
				try {
					jiexi(arg0.result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * Each of elements 0, 1 and 2 is read as a string and parsed as an object holding "jiage". If
	 * the array has fewer than three elements, getString throws at the missing index after the
	 * earlier views are already set. For example, a two-element reply fills views 1 and 2 and then
	 * throws. An empty array skips the loop and changes nothing.
	 */
	protected void jiexi(String result) throws JSONException {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
			String list = array.getString(0);
			JSONObject object = new JSONObject(list);
			jinTextView1.setText(object.getString("jiage") + "元");

			String list1 = array.getString(1);
			JSONObject object1 = new JSONObject(list1);
			jinTextView2.setText(object1.getString("jiage") + "元");

			String list2 = array.getString(2);
			JSONObject object2 = new JSONObject(list2);
			jinTextView3.setText(object2.getString("jiage") + "元");
		}
	}

	/**
	 * Left empty because this screen gets its data through the getData callback.
	 */
	@Override
	protected void result(String result) {

	}

	/**
	 * Back closes the screen. The keyword row opens the picker with request code 100, and its
	 * answer arrives in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.shuju_relat:
			Intent intent1 = new Intent();
			intent1.setClass(ShuJuActivity.this, LeiXingActivity.class);
			startActivityForResult(intent1, 100);
			break;
		default:
			break;
		}
	}

}
