/*
 * Shows a paged list of promotion products, loaded by posting a page number to Const.POSTCUXIAOQU,
 * with pull-to-refresh and load-more provided by XListView. onResume starts the first load only
 * while the shared list is empty and the network is connected. result appends each JSON array
 * element to that list and installs a new adapter over it. onRefresh resets page and list before
 * reloading, onLoadMore advances page, and a tapped row opens CommodityDetails with the product
 * id.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.PromotionAdapter;
import com.nortadex.onefirstmai.bean.PromotionBeen;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class PromotionActivity extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {
	private LinearLayout top_text_left;
	private Intent intent = null;
	private TextView top_text_title;
	private ImageView top_text_right;
	private XListView listview;
	private PromotionAdapter adapter;
	/**
	 * Zero-based page number, sent as a string. It is 0 for the first load and after a refresh,
	 * and each load-more adds one.
	 */
	private int page = 0;
	/**
	 * Accumulates rows across pages. result appends to whichever list is current, so a refresh
	 * must replace the list before posting.
	 */
	private List<PromotionBeen> list = null;
	private List<NameValuePair> params;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		initview();
		myOnClickListener();

	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rows already loaded are kept when the screen returns.
		if (!list.isEmpty()) {
			return;
		}
		if (ToolUtil.isNetworkConnected(PromotionActivity.this)) {
			// The dialog is shown only on this path; result dismisses it whether or not parsing
			// succeeds.
			LodingDialog.showLodingDialog(PromotionActivity.this);
			PostData();
		} else {
			ToolUtil.showToast(PromotionActivity.this, "请检查网络");
		}

	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("促销区");

		listview = (XListView) findViewById(R.id.listview);
		list = new ArrayList<PromotionBeen>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list view's header row shifts positions by one
				String proid = ((PromotionBeen) adapter.getItem(position - 1)).getProid();
				intent = new Intent(PromotionActivity.this,
						CommodityDetails.class);
				intent.putExtra("id", proid);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair tag = new BasicNameValuePair("page", page + "");
		params.add(tag);
		String url = Const.POSTCUXIAOQU;
		Log.i("params", params.toString());

		RequestPost("促销区", url, params);
	}

	@Override
	protected void result(String res) {
		LodingDialog.dismissLodingDialog();
		JSONArray mJsonArray;
		try {
			mJsonArray = new JSONArray(res);
			for (int i = 0; i < mJsonArray.length(); i++) {
				PromotionBeen been = new PromotionBeen();
				been.setCity(mJsonArray.getJSONObject(i).getString("city"));
				been.setEnd_time(mJsonArray.getJSONObject(i).getString(
						"end_time"));
				been.setKucun(mJsonArray.getJSONObject(i).getString("kucun"));
				been.setMember_price(mJsonArray.getJSONObject(i).getString(
						"member_price"));
				been.setP_type(mJsonArray.getJSONObject(i).getString("p_type"));
				been.setPic(mJsonArray.getJSONObject(i).getString("pic"));
				been.setPrice(mJsonArray.getJSONObject(i).getString("price"));
				been.setProducts(mJsonArray.getJSONObject(i).getString(
						"products"));
				been.setProid(mJsonArray.getJSONObject(i).getString("proid"));
				been.setProvince(mJsonArray.getJSONObject(i)
						.getString("province"));
				been.setStart_time(mJsonArray.getJSONObject(i).getString(
						"start_time"));
				list.add(been);
			}
			adapter = new PromotionAdapter(this, list);
			// The flag is true from the second page on. For example, page 2 passes true, while the
			// first load or a refresh passes false.
			listview.setAdapter(adapter, page > 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		page = 0;
		// mHandler was created on the main thread, so after the 2000 ms delay the reset and the
		// post run on the UI thread.
		this.mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				// Replacing the list before PostData makes the reply's rows start a fresh list
				// instead of being appended to earlier pages.
				list = new ArrayList<PromotionBeen>();
				PostData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		this.mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page is incremented before posting, so the request asks for the next page; if
				// that load fails, page still stays advanced.
				page++;
				PostData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Drops any pending refresh or load-more task, so none runs PostData or touches the list
		// view after the screen is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Formats the device's current time as date plus hours, minutes and seconds, and shows it
		// as the last refresh time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}

}
