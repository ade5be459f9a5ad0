/*
 * Shows a paged list of headline items in an XListView. Each page is loaded with a form POST
 * carrying the page number, and the returned JSON array becomes ThlBeen rows. The first page is
 * requested once in onCreate. Pull-to-refresh resets page to 0 and empties the list, and load-more
 * raises page by one and appends; both wait two seconds first. Tapping a row opens Newdetails with
 * that item's nid and title.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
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
import com.nortadex.onefirstmai.adapter.ThlAdapter;
import com.nortadex.onefirstmai.bean.ThlBeen;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class TodaysHeadlineListActivity extends BaseActivitys implements View.OnClickListener,
		XListView.IXListViewListener {

	private Context context = this;
	private LinearLayout top_text_left;// 顶部返回
	private TextView top_text_title;// 顶部标题
	private ImageView top_text_right;// 顶部设
	private Intent intent;
	private ThlAdapter adapter;
	private XListView listView;
	private List<ThlBeen> list;
	private Handler mHandler;
	/**
	 * Page number sent as the page form field. Only onRefresh resets it to 0, and each load-more
	 * raises it by one.
	 */
	private int page=0;
	private List<NameValuePair> params;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todays_headline_list);
		initview();
		myOnClickListener();
		// Loads page 0 only once here, so returning from Newdetails keeps the rows already shown.
		PostData();
	}
	

	/**
	 * 监听
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("今日头条");
		listView=(XListView) findViewById(R.id.listview);
		list=new ArrayList<ThlBeen>();
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mHandler=new Handler();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				
				// The list position is shifted down by one before indexing the adapter, so list
				// row 1 maps to the first ThlBeen.
				String id=((ThlBeen) adapter.getItem(position-1)).getNid();
				String title=((ThlBeen) adapter.getItem(position-1)).getTitle();
				intent=new Intent(context,Newdetails.class);
				intent.putExtra("id",id);
				intent.putExtra("title",title);
				startActivity(intent);
			}
		});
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
	
	private void PostData() {
		// Without a network only a toast appears, and page and list are left as they are.
		if (ToolUtil.isNetworkConnected(context)) {
			params = new ArrayList<NameValuePair>();
			NameValuePair pagePair=new BasicNameValuePair("page", page+"");
			params.add(pagePair);
			String url=Const.POSTJRTT;
			// The page pair is the only form field sent for this list.
			RequestPost("this", url, params);
		} else {
			ToolUtil.showToast(context, "请检查网络");
		}
	}
	@Override
	protected void result(String result) {
		Log.i("头条信息", result);
		try {
			// A missing key makes getString throw JSONException. That skips the remaining items
			// and the adapter rebuild, while rows already added stay in list.
			JSONArray arr = new JSONArray(result);
			for (int i = 0; i < arr.length(); i++) {
				ThlBeen tb=new ThlBeen();
				tb.setUptime(arr.getJSONObject(i).getString("uptime"));
				tb.setTitle(arr.getJSONObject(i).getString("title"));
				tb.setPic(arr.getJSONObject(i).getString("pic"));
				tb.setJianjie(arr.getJSONObject(i).getString("jianjie"));
				tb.setNid(arr.getJSONObject(i).getString("nid"));
				list.add(tb);
			}
			// A new adapter over the full list resets scrolling. For later pages the selection
			// moves to eleven rows before getCount(), so a count of 32 selects row 21.
			adapter = new ThlAdapter(context, list);
			listView.setAdapter(adapter);
			if (page!=0) {
				adapter.notifyDataSetChanged();
				listView.setSelection(listView.getCount() - 10 - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}


	@Override
	public void onRefresh() {
		page=0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				// Replacing the list before PostData makes the page-0 response replace the rows
				// shown instead of being appended to them.
				list=new ArrayList<ThlBeen>();
				PostData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Page is raised inside the delayed runnable, just before PostData sends it.
				page=page+1;
				PostData();
			    onLoad();
			}
		}, 2000);
		
	}

	@Override
	protected void onDestroy() {
		// Removes pending refresh and load-more runnables, so none fires after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Sets the list's last-refresh label to the current local time as year, month, day and
		// hours:minutes:seconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listView.setRefreshTime(df.format(new Date()));
	}
}
