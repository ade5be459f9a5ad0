/*
 * Shows who received money from one sent red-envelope rain, identified by the "id" extra and sent
 * as ls_id. PostData shows a loading dialog and posts ls_id and page. result closes the dialog,
 * appends each received entry to list and keeps a running total in loadedSum. It also fills two
 * summary lines: claimed count over total count, and loaded amount over total amount. onResume and
 * onRefresh start again at page 0, onLoadMore requests the next page after a two-second delay, and
 * each response sets a new adapter.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.ReceivRadAdapter;
import com.nortadex.onefirstmai.bean.ReceiveRadBean;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包雨发出的红包详情页
 */
public class SendOutRadDetailsActivity extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {

	private TextView top_text_title;
	private TextView top_text_right;
	private LinearLayout top_text_left;
	private Intent intent;
	private List<NameValuePair> params;

	private ReceivRadAdapter adapter;
	private XListView listview;
	private Handler mHandler;
	private int page = 0;
	private List<ReceiveRadBean> list = new ArrayList<ReceiveRadBean>();
	/**
	 * Unrounded sum of jine over every page loaded so far. result restarts it from 0 on page 0 and
	 * continues from it on later pages.
	 */
	private double loadedSum = 0;
	private String id = "";
	private TextView text2;
	private TextView text1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendoutraddetails);
		initview();
		myOnClickListener();

	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 0 into a new list each time the screen comes to the front, including
		// the first time after onCreate.
		page = 0;
		list = new ArrayList<ReceiveRadBean>();
		PostData();
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("红包雨详情");
		intent = getIntent();
		id = intent.getStringExtra("id");
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		listview = (XListView) findViewById(R.id.listview);
		list = new ArrayList<ReceiveRadBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			this.finish();
			break;

		}
	}

	// 发送post
	private void PostData() {
		// Shown before each request and dismissed at the top of result, before parsing, so a parse
		// failure still closes it.
		LodingDialog.showLodingDialog(this);
		params = new ArrayList<NameValuePair>();
		NameValuePair name = new BasicNameValuePair("ls_id", id);
		NameValuePair pages = new BasicNameValuePair("page", page + "");
		params.add(name);
		params.add(pages);
		RequestPost("dmldml", Const.HONGBAOYULISHIXQ, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		Log.i("红包雨详情", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString returns a nested object's JSON text, so geshu parses whether it arrives as
			// an object or as a quoted string; list is read the same way through toString.
			JSONObject jsonObject2 = new JSONObject(jsonObject
					.getString("geshu"));
			JSONArray array = new JSONArray(jsonObject.get("list").toString());
			if (!array.toString().equals("null")) {
				// f2 sums the amounts of all loaded pages. Double addition drifts, e.g. 0.1 +
				// 0.2 gives 0.30000000000000004. So the sum is rounded half-up to two places:
				// 0.30.
				double f2 = page == 0 ? 0 : loadedSum;
				for (int i = 0; i < array.length(); i++) {

					ReceiveRadBean rb = new ReceiveRadBean();
					// The receiver's name (lingquren_ming) and the time are stored through the
					// bean's fasongzhe setters.
					rb.setFasongzhe_ming(array.getJSONObject(i).getString(
							"lingquren_ming"));
					rb.setJine(array.getJSONObject(i).getString("jine"));
					// Worked example: page 0 with jine 1.5 and 2.25 leaves f2 at 3.75; page 1 with
					// 0.1 then gives about 3.85 before rounding. A non-numeric jine throws
					// NumberFormatException, which the JSONException handler does not catch.
					double f = Double.valueOf(array.getJSONObject(i).getString("jine"));
					f2=f+f2;
					rb.setFasongzhe_address(array.getJSONObject(i).getString(
							"time"));

					list.add(rb);
				}
				loadedSum = f2;
				BigDecimal b=new BigDecimal(f2).setScale(2, BigDecimal.ROUND_HALF_UP);
				text2.setText(jsonObject2.getString("lingqugeshu") + "/"
						+ jsonObject2.getString("zongshu"));
				text1.setText(b
						+ "/" + jsonObject2.getString("lingquzonge"));
			}
			// Setting a new adapter returns the list to the top. So the first visible row is saved
			// first and restored for later pages, while page 0 stays at the top.
			int first = listview.getFirstVisiblePosition();
			adapter = new ReceivRadAdapter(this, list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter);
			if (page > 0) listview.setSelection(first);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		page = 0;

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				// Clears the same list instance the adapter holds and tells the adapter, then
				// requests page 0.
				list.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				PostData();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page advances only when the delayed task runs; result then adds the next page's
				// rows to the same list and running sum.
				page++;
				PostData();
				onLoad();
			}
		}, 2000);

	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback on mHandler, so a delayed refresh or
		// load-more task cannot run after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		// Stops whichever pull indicator was running and stamps the header with the current local
		// time.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}
}
