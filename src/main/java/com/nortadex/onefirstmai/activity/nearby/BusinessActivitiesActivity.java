/*
 * Shows nearby activities of one type in a paged pull-to-refresh list, fetched by posting the
 * page, location and type to a server. Four top tabs choose type 0 to 3; each tab resets the page
 * and the list, then posts again. Pulling down refreshes from page 0 and pulling up fetches the
 * next page. Each reply passes through result(tag, result), which parses a JSON array into list
 * and rebuilds the adapter. onCreate calls initview before PostData because PostData derives its
 * request tag from list, which initview creates.
 */
package com.nortadex.onefirstmai.activity.nearby;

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
import com.nortadex.onefirstmai.activity.myactivity.ActivityDetailsActivity;
import com.nortadex.onefirstmai.adapter.BusinessActivitiesAdapter;
import com.nortadex.onefirstmai.application.MyApplication;
import com.nortadex.onefirstmai.bean.BusinessActivitiesBean;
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
 * 附近商家活动
 * 
 */
public class BusinessActivitiesActivity extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Sent as huodong_type. Refresh and load-more reuse it, so they stay on the selected tab.
	 */
	private String type = "0";// 当前选中的活动类型 0~3
	private Intent intent;// 意图
	private LinearLayout top_text_left; // 标题栏返回
	private TextView top_text_title; // 标题栏内容
	private ImageView top_text_right; // 标题栏更多
	private LinearLayout ll_jhyy, ll_hypx, ll_cxtg, ll_gyhd; // 顶部四个按钮
	private TextView tv_jhyy, tv_hypx, tv_cxtg, tv_gyhd; // 顶部四个按钮文字
	private View line_jhyy, line_hypx, line_cxtg, line_gyhd; // 顶部四个按钮下面的线

	/**
	 * Rebuilt on every PostData call; only the latest request's pairs are kept.
	 */
	private List<NameValuePair> params;
	private XListView listview;
	/**
	 * Zero-based page index: onRefresh and a tab set it to 0, onLoadMore adds one.
	 */
	private int page = 0;
	/**
	 * Every response is appended here; onRefresh and a tab replace the list with a new empty one.
	 */
	private List<BusinessActivitiesBean> list;
	private BusinessActivitiesAdapter adapter;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_activities);// 绑定对应的布局文件
		initview();// 初始化控件
		myOnClickListener();
		// 展示从网络获取的数据
		PostData(type);

	}

	// 绑定点击事件
	private void myOnClickListener() {

		top_text_left.setOnClickListener(this);
		ll_jhyy.setOnClickListener(this);
		ll_hypx.setOnClickListener(this);
		ll_cxtg.setOnClickListener(this);
		ll_gyhd.setOnClickListener(this);

	}

	private void initview() {
		// 标题栏初始化
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);

		top_text_title.setText("附近活动");

		// 顶部四个按钮
		ll_jhyy = (LinearLayout) findViewById(R.id.ll_jhyy1);
		ll_hypx = (LinearLayout) findViewById(R.id.ll_hypx1);
		ll_cxtg = (LinearLayout) findViewById(R.id.ll_cxtg1);
		ll_gyhd = (LinearLayout) findViewById(R.id.ll_gyhd1);

		tv_jhyy = (TextView) findViewById(R.id.tv_jhyy1);
		tv_hypx = (TextView) findViewById(R.id.tv_hypx1);
		tv_cxtg = (TextView) findViewById(R.id.tv_cxtg1);
		tv_gyhd = (TextView) findViewById(R.id.tv_gyhd1);

		line_jhyy = (View) findViewById(R.id.line_jhyy1);
		line_hypx = (View) findViewById(R.id.line_hypx1);
		line_cxtg = (View) findViewById(R.id.line_cxtg1);
		line_gyhd = (View) findViewById(R.id.line_gyhd1);

		listview = (XListView) findViewById(R.id.listview);
		// Must exist before the first PostData in onCreate, since the request tag is computed from
		// this list object.
		list = new ArrayList<BusinessActivitiesBean>();
		// Enables pulling up, which calls onLoadMore through the listener set below.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);

		mHandler = new Handler();
		// 跳转的监听方法
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// One is subtracted from the clicked position before the adapter lookup, so row
				// position 1 maps to adapter item 0.
				String id = ((BusinessActivitiesBean) adapter.getItem(position - 1)).getMyid();
				intent = new Intent(BusinessActivitiesActivity.this,
						ActivityDetailsActivity.class);
				intent.putExtra("myid", id);
				// The details screen receives the item's myid plus the fixed tag "all".
				intent.putExtra("tag", "all");
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 标题栏 返回功能
		case R.id.topactivity_text_left:
			finish();
			break;
		// Each tab case follows one pattern. It sets type, resets page to 0 and replaces list
		// before posting, so the new request is tagged from the fresh list. It then colours its
		// own text and underline 0xff00abec and sets the other three to black text on a white
		// line.
		case R.id.ll_jhyy1:
			type = "0";
			page = 0;
			list = new ArrayList<BusinessActivitiesBean>();
			PostData(type);
			tv_jhyy.setTextColor(0xff00abec);
			line_jhyy.setBackgroundColor(0xff00abec);
			tv_hypx.setTextColor(0xff000000);
			line_hypx.setBackgroundColor(0xffffffff);
			tv_cxtg.setTextColor(0xff000000);
			line_cxtg.setBackgroundColor(0xffffffff);
			tv_gyhd.setTextColor(0xff000000);
			line_gyhd.setBackgroundColor(0xffffffff);
			break;
		case R.id.ll_hypx1:
			type = "1";
			page = 0;
			list = new ArrayList<BusinessActivitiesBean>();
			PostData(type);
			tv_hypx.setTextColor(0xff00abec);
			line_hypx.setBackgroundColor(0xff00abec);
			tv_jhyy.setTextColor(0xff000000);
			line_jhyy.setBackgroundColor(0xffffffff);
			tv_cxtg.setTextColor(0xff000000);
			line_cxtg.setBackgroundColor(0xffffffff);
			tv_gyhd.setTextColor(0xff000000);
			line_gyhd.setBackgroundColor(0xffffffff);
			break;
		case R.id.ll_cxtg1:
			type = "2";
			page = 0;
			list = new ArrayList<BusinessActivitiesBean>();
			PostData(type);
			tv_cxtg.setTextColor(0xff00abec);
			line_cxtg.setBackgroundColor(0xff00abec);
			tv_hypx.setTextColor(0xff000000);
			line_hypx.setBackgroundColor(0xffffffff);
			tv_jhyy.setTextColor(0xff000000);
			line_jhyy.setBackgroundColor(0xffffffff);
			tv_gyhd.setTextColor(0xff000000);
			line_gyhd.setBackgroundColor(0xffffffff);
			break;
		case R.id.ll_gyhd1:
			type = "3";
			page = 0;
			list = new ArrayList<BusinessActivitiesBean>();
			PostData(type);
			tv_gyhd.setTextColor(0xff00abec);
			line_gyhd.setBackgroundColor(0xff00abec);
			tv_hypx.setTextColor(0xff000000);
			line_hypx.setBackgroundColor(0xffffffff);
			tv_cxtg.setTextColor(0xff000000);
			line_cxtg.setBackgroundColor(0xffffffff);
			tv_jhyy.setTextColor(0xff000000);
			line_jhyy.setBackgroundColor(0xffffffff);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the form pairs page, lat, lng and huodong_type, then posts them to
	 * Const.POSTFUJINHUODONG. The parameter shadows the field of the same name.
	 */
	private void PostData(String type) {

		params = new ArrayList<NameValuePair>();
		// The page is sent as a decimal string, so the first request carries "0".
		NameValuePair pa = new BasicNameValuePair("page", page + "");
		// Latitude comes from MyApplication.weidu and longitude from jingdu, each turned into text
		// by string concatenation.
		NameValuePair pa1 = new BasicNameValuePair("lat", MyApplication.weidu
				+ "");
		NameValuePair pa2 = new BasicNameValuePair("lng", MyApplication.jingdu
				+ "");
		NameValuePair pa3 = new BasicNameValuePair("huodong_type", type);

		params.add(pa);
		params.add(pa1);
		params.add(pa2);
		params.add(pa3);
		// The tag is listTag of the list held at send time, and result(tag, result) checks it
		// again when the reply arrives.
		RequestPost(listTag(list), Const.POSTFUJINHUODONG, params);

	}

	// A reply for a list that a tab or a refresh has replaced since is dropped.
	@Override
	protected void result(String tag, String result) {
		// A reply is parsed only when its tag equals listTag of the list held now.
		if (tag.equals(listTag(list))) {
			result(result);
		}
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			// The reply must be a JSON array of objects. Each field is read with getString, so a
			// missing key throws JSONException. Items parsed before the failure stay in list, and
			// the adapter is not rebuilt.
			JSONArray array = new JSONArray(result);// 解析JSON
			for (int i = 0; i < array.length(); i++) {
				BusinessActivitiesBean beans = new BusinessActivitiesBean();
				beans.setAddress(array.getJSONObject(i).getString("address"));
				beans.setEnd_date(array.getJSONObject(i).getString("end_date"));
				beans.setFeiyong(array.getJSONObject(i).getString("feiyong"));
				beans.setMyid(array.getJSONObject(i).getString("myid"));
				beans.setPic(array.getJSONObject(i).getString("pic"));
				beans.setStart_date(array.getJSONObject(i).getString(
						"start_date"));
				beans.setJuli(array.getJSONObject(i).getString("juli"));
				beans.setClassname(array.getJSONObject(i).getString("classname"));
				beans.setTitle(array.getJSONObject(i).getString("title"));
				beans.setViews(array.getJSONObject(i).getString("views"));
				list.add(beans);
			}
			// A new adapter wraps the whole accumulated list on every reply. setAdapter is told
			// whether this is a later page (page > 0).
			adapter = new BusinessActivitiesAdapter(
					BusinessActivitiesActivity.this, list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// page is reset at once. The list is replaced and the request sent only when the runnable
		// runs 2000 ms later on this Handler's thread, after onLoad has stopped the indicators.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				onLoad();
				list = new ArrayList<BusinessActivitiesBean>();
				PostData(type);
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// page is incremented inside the delayed runnable, and list is not replaced.
				// Example: from page 0, one pull-up posts page 1, and its items are appended after
				// the page-0 items.
				page++;
				PostData(type);
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Removes any pending delayed refresh or load runnable, so none runs after the screen is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Stops both pull indicators and shows the current time, formatted as year, month, day and
		// time of day, as the last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String date = format.format(new Date());
		listview.setRefreshTime(format.format(new Date()));
	}

}
