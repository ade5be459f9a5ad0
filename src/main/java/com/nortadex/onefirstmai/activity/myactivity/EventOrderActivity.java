/*
 * Lists the member's activity orders in a paged XListView that supports pull-to-refresh. PostData
 * posts the member, member id and current page; result parses each order in the reply, appends it
 * to the shared list and puts a new adapter over the whole list. Pulling down resets page to 0 and
 * clears the list before refetching, while pulling up advances page and fetches the next batch;
 * both run after a 2-second delay on mHandler. onDestroy removes any pending delayed run so none
 * fires after the screen is gone.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.EventOrderAdapter;
import com.nortadex.onefirstmai.bean.EveentOrderBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 活动订单页面
 * 
 * 
 */
public class EventOrderActivity extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {
	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private TextView top_text_title;
	private Intent intent;
	private List<NameValuePair> params;
	private XListView listview;
	private EventOrderAdapter adapter;
	private Handler mHandler;
	/**
	 * Accumulates orders across pages; result only appends, so onRefresh must clear it or page 0
	 * would appear twice.
	 */
	private List<EveentOrderBean> list;
	/**
	 * Zero-based page sent with each request; only onRefresh resets it and only onLoadMore
	 * advances it.
	 */
	private int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_order);
		initview();
		myOnClickListener();
		// The first load happens here with page 0 rather than in onResume, so coming back to this
		// screen does not refetch.
		PostData();
	}

	/**
	 * 点击事件
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);

	}

	/**
	 * 初始化
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("活动订单");

		listview = (XListView) findViewById(R.id.listview);
		list = new ArrayList<EveentOrderBean>();
		// Turns on the pull-up footer that drives onLoadMore; this activity is the listener for
		// both gestures.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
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

	/**
	 * 提交
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair page1 = new BasicNameValuePair("page", new StringBuilder(
				String.valueOf(page)).toString());
		params.add(member);
		params.add(memberid);
		params.add(page1);
		String url = Const.POSTHUODONGDD;
		RequestPost("message", url, params);

	}

	@Override
	protected void result(String result) {
		try {
			JSONArray jsonArray = new JSONArray(result);
			// Every order object must carry all twelve keys read below; a missing key throws
			// JSONException, which abandons the rest of this reply, but orders already added stay
			// in the list.
			for (int i = 0; i < jsonArray.length(); i++) {
				EveentOrderBean eveentOrderBean = new EveentOrderBean();
				eveentOrderBean.setAddress(jsonArray.getJSONObject(i)
						.getString("address"));
				eveentOrderBean.setAddtime(jsonArray.getJSONObject(i)
						.getString("addtime"));
				eveentOrderBean.setBeizhu(jsonArray.getJSONObject(i)
						.getString("beizhu"));
				eveentOrderBean.setFeiyong(jsonArray.getJSONObject(i)
						.getString("feiyong"));
				eveentOrderBean.setHongdongtu(jsonArray.getJSONObject(i)
						.getString("hongdongtu"));
				eveentOrderBean.setHuodong_title(jsonArray.getJSONObject(i)
						.getString("huodong_title"));
				eveentOrderBean.setMobile(jsonArray.getJSONObject(i)
						.getString("mobile"));
				eveentOrderBean.setOrderno(jsonArray.getJSONObject(i)
						.getString("orderno"));
				eveentOrderBean.setPay_no(jsonArray.getJSONObject(i)
						.getString("pay_no"));
				eveentOrderBean.setPayoktime(jsonArray.getJSONObject(i)
						.getString("payoktime"));
				eveentOrderBean.setXingming(jsonArray.getJSONObject(i)
						.getString("xingming"));
				eveentOrderBean.setZhuangtai(jsonArray.getJSONObject(i)
						.getString("zhuangtai"));
				list.add(eveentOrderBean);
			}
			adapter = new EventOrderAdapter(this, list);
			adapter.notifyDataSetChanged();
			// The second argument is true for any page after the first, that is, when appending
			// more orders rather than showing the first or refreshed page.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The refresh header is stopped first, then the list is emptied and redrawn, so
				// old orders disappear before the page 0 reply arrives.
				onLoad();
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				PostData();
			}
		}, 2000);

	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
		// 加载数据
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: after the first load page is 0; one pull-up posts page 1 and a second
				// posts page 2, and each reply is appended after the earlier ones.
				page++;
				PostData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message on this handler, including a
		// refresh or load still waiting out its 2-second delay.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Ends both the refresh and load-more indicators, whichever is active, and shows the current
	 * time in the pattern below as the last refresh time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");// 设置日期格式
		@SuppressWarnings("unused")
		String date = df.format(new Date());// new Date()为获取当前系统时间
		listview.setRefreshTime(df.format(new Date()));
	}
}
