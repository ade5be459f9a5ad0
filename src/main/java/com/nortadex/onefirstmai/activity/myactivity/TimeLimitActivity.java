/*
 * Shows a paged flash-sale list in an XListView. Each page is fetched with a GET request, and the
 * JSON array that comes back is parsed into TimeLimitBeen rows. Every onResume with a working
 * network starts over at page 0 with an empty list and a loading dialog. Pull-to-refresh does the
 * same after a two-second delay, while load-more raises the page by one and appends. The shared
 * fields page and list tie the steps together: GetData reads page, and result appends to list and
 * rebuilds the adapter from it.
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
import com.nortadex.onefirstmai.adapter.TimeLimitAdapter;
import com.nortadex.onefirstmai.bean.TimeLimitBeen;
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

//限时抢购列表
public class TimeLimitActivity extends BaseActivitys implements  View.OnClickListener,XListView.IXListViewListener{

	private LinearLayout top_text_left;// 顶部返回
	private TextView top_text_title;// 顶部标题
	private ImageView top_text_right;// 顶部设
	/**
	 * Page index sent with the next request. onResume and onRefresh reset it to 0, and each
	 * load-more raises it by one.
	 */
	private int page=0;
	private XListView listview;
	/**
	 * Collects rows across pages. Replacing it with a new list before a fetch makes that fetch
	 * start the display over instead of appending.
	 */
	private List<TimeLimitBeen> list;
	private TimeLimitAdapter adapter;
	private Intent intent;
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		initview();
		myOnClickListener();

	}
	/**
	 * 监听
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Without a network, list and page keep their previous values, and neither a request nor
		// the dialog is started.
		if(ToolUtil.isNetworkConnected(TimeLimitActivity.this)){
			LodingDialog.showLodingDialog(TimeLimitActivity.this);
			page=0;
			list=new ArrayList<TimeLimitBeen>();
			GetData();
		}else{
			ToolUtil.showToast(TimeLimitActivity.this, "请检查网络");
		}

		
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("限时抢购"); 
		listview = (XListView) findViewById(R.id.listview);
		list = new ArrayList<TimeLimitBeen>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// Created on the UI thread during onCreate, so the delayed runnables posted by onRefresh
		// and onLoadMore run on that thread and may touch the views.
		mHandler = new Handler();
	}

	/**
	 * 自定义控件点击方法
	 */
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
	 * 获取限时抢购信息
	 */
	// 接口Get请求方法
	private void GetData() {

		String urls=Const.POSTXAINSHIQIANGHOU+"&page="+page;
		
		RequestGet("限时抢购", urls);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray arr = new JSONArray(result);
			for (int i = 0; i < arr.length(); i++) {
				// If any object lacks one of these keys, getString throws JSONException. The rest
				// of the array and the adapter rebuild are then skipped, while rows already added
				// stay in list.
				TimeLimitBeen kb=new TimeLimitBeen();
				kb.setCity(arr.getJSONObject(i).getString("city"));
				kb.setEnd_time(arr.getJSONObject(i).getString("end_time"));
				kb.setKucun(arr.getJSONObject(i).getString("kucun"));
				kb.setMember_price(arr.getJSONObject(i).getString("member_price"));
				kb.setP_type(arr.getJSONObject(i).getString("p_type"));
				kb.setPic(arr.getJSONObject(i).getString("pic"));
				kb.setPrice(arr.getJSONObject(i).getString("price"));
				kb.setProducts(arr.getJSONObject(i).getString("products"));
				kb.setProvince(arr.getJSONObject(i).getString("province"));
				kb.setStart_time(arr.getJSONObject(i).getString("start_time"));
				kb.setUrl(arr.getJSONObject(i).getString("url"));
				kb.setMyid(arr.getJSONObject(i).getString("myid"));
				list.add(kb);
			}
			// Rebuilding the adapter from the whole list resets scrolling. The first visible row
			// is read beforehand and restored for later pages, so a user at row 8 who loads page 1
			// stays at row 8 instead of jumping to the top.
			int first = listview.getFirstVisiblePosition();
			adapter=new TimeLimitAdapter(TimeLimitActivity.this,list);
			listview.setAdapter(adapter);
			if (page > 0) listview.setSelection(first);
		}
		 catch (JSONException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onRefresh() {
		page=0;
		// After two seconds the runnable stops the pull header, empties the list and fetches page
		// 0 again.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				// 刷新时重新从第一页加载，不保留旧数据
				list=new ArrayList<TimeLimitBeen>();
				GetData();
				
			}
		}, 2000);

	}
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Page is raised only when the delayed runnable fires, so the request asks for the
				// next page index.
				page=page+1;
				GetData();
				onLoad();
			}
		}, 2000);
		
	}

	@Override
	protected void onDestroy() {
		// Drops any refresh or load-more runnable still waiting, so none runs after the activity
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Stamps the list's last-refresh label with the current local time as year, month, day and
		// hours:minutes:seconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}
	

}
