/*
 * Shows the brand list from Const.POSTPINPAIHUI in an XListView with pull-to-refresh and
 * load-more. GetData sends a GET through RequestGet, and result parses the JSON array, replaces
 * the list and sets a new BrandAdapter, passing whether page is above 0. Each pull gesture waits
 * 2000 ms on mHandler before it stops the indicators and fetches again. Refresh resets page to 0
 * and load-more increments it, but the request URL carries no page value.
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
import com.nortadex.onefirstmai.adapter.BrandAdapter;
import com.nortadex.onefirstmai.bean.BrandBeen;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能说明:品牌汇
 **/
public class BrandActivity extends BaseActivitys implements View.OnClickListener,XListView.IXListViewListener{

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private XListView listview;
	private List<BrandBeen> list;
	private BrandAdapter adapter;
	private Handler mHandler;
	/**
	 * Page counter: 0 after onCreate or a refresh, plus one per load-more. It is only read when
	 * the adapter is set.
	 */
	private int page=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener(){
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			GetData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}
private void initview(){
	top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
	top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
	top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
	top_text_title.setText("品牌汇");
	listview=(XListView) findViewById(R.id.listview);
	// Each reply is the whole brand list, so result() replaces this list instead of appending.
	list=new ArrayList<BrandBeen>();
	// Turns on the load-more footer and registers this activity to receive onRefresh and
	// onLoadMore.
	listview.setPullLoadEnable(true);
	listview.setXListViewListener(this);
	// Created during onCreate on the main thread, so the delayed runnables run on the UI thread
	// and can touch the list view.
	mHandler=new Handler();
}
	@Override
	public void onClick(View v) {
		intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}
	// 请求数据
	private void GetData() {
		String url = Const.POSTPINPAIHUI;
		RequestGet("this", url);
	}
	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray array =new JSONArray(result);
			list=new ArrayList<BrandBeen>();
			for (int i = 0; i < array.length(); i++) {
				BrandBeen been=new BrandBeen();
				been.setLogo(array.getJSONObject(i).getString("logo"));
				been.setMyid(array.getJSONObject(i).getString("myid"));
				been.setTitle(array.getJSONObject(i).getString("title"));
				been.setZimu(array.getJSONObject(i).getString("zimu"));
				list.add(been);
			}
			adapter=new BrandAdapter(this, list);
			// The second argument is true once any load-more has run. For example, after two
			// load-mores page is 2 and true is passed; after a refresh page is 0 and false is
			// passed.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onRefresh() {
		// page is reset at once, before the delayed fetch starts.
		page=0;
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				list=new ArrayList<BrandBeen>();
				GetData();
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page rises before the fetch, so the reply's result call already sees the new
				// value.
				page++;
				GetData();
				// The adapter is still null if no reply has been parsed yet.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}
	@Override
	protected void onDestroy() {
		// Removes pending delayed runnables, so a refresh or load-more queued just before leaving
		// cannot fetch or touch views after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Formats the current time as year, month, day and clock time for the list's last-refresh
		// label.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}
}
