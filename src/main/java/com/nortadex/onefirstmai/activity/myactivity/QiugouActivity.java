/*
 * Shows the latest purchase requests for the user's stored province as a paged list with
 * pull-to-refresh and load-more. getData posts the current page and province and appends the
 * parsed items to qius. It then binds a new adapter, on the first page or when none exists yet, or
 * notifies the existing one. onRefresh resets page and the list, and onLoadMore advances page;
 * both wait two seconds through mHandler before fetching. Tapping a row opens the detail screen
 * with its myid, but only for a logged-in member.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.QiugouAdapter;
import com.nortadex.onefirstmai.bean.qiugou;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述：最新求购页面
 */
public class QiugouActivity extends BaseActivitys implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	private LinearLayout top_text_left;//返回标签
	private TextView top_text_title;//主标题
	private XListView mListView;//上拉加载监听
	private QiugouAdapter adapter;  //数据适配器
	private Handler mHandler;//handler
	private List<qiugou> qius;//列表集合对象
	// 第三方请求
	private HttpUtils mHttpUtils = new HttpUtils();// 第三方请求
	private RequestParams params = new RequestParams();// 第三方请求
	/**
	 * Zero-based page index: onRefresh sets it to 0, onLoadMore adds one, and a failed request
	 * takes one back.
	 */
	private int page = 0;//页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiugou);
		
		initview();//初始化
		getData();//获取列表数据
	}
	
	//请求获取列表数据
	private void getData() {
		//添加请求参数
		params = new RequestParams();
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("province", SharedPreferencesUtils.getAddress(this));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.QIU_GOU_LIST, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				arg0.printStackTrace();
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again; page 0 is never driven below zero.
				if (page > 0) {
					page--;
				}
				ToolUtil.showToast(QiugouActivity.this, "加载失败，请重试！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.i("信息", responseInfo.result);
					// Each element needs all nine keys. A missing one throws JSONException, which
					// ends the loop with the items added so far left in qius and the adapter
					// untouched.
					JSONArray array = new JSONArray(responseInfo.result);
					for (int i = 0; i < array.length(); i++) {
						array.getString(i);
						qiugou q = new qiugou();
						q.setMyid(array.getJSONObject(i).getString("myid"));
						q.setTitle(array.getJSONObject(i).getString("title"));
						q.setPinpai(array.getJSONObject(i).getString("pinpai"));
						q.setCon(array.getJSONObject(i).getString("con"));
						q.setUptime(array.getJSONObject(i).getString("uptime"));
						q.setStatu(array.getJSONObject(i).getString("statu"));
						q.setProvince(array.getJSONObject(i).getString("province"));
						q.setCity(array.getJSONObject(i).getString("city"));
						q.setRead_nums(array.getJSONObject(i).getString("read_nums"));
						qius.add(q);
					}
					// Page 0 gets a new adapter over qius, which after a refresh is the new list
					// created in onRefresh. Later pages were appended to the list already bound,
					// so a notify is enough.
					if (adapter == null || page == 0) {
						adapter = new QiugouAdapter(QiugouActivity.this, qius);
						mListView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//初始化控件
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("最新求购");

		top_text_left.setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.qiugou_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		qius = new ArrayList<qiugou>();
		mHandler = new Handler();
		mListView.setOnItemClickListener(this);
	}
	/**
	 * Left empty because this screen's data arrives through the HttpUtils callback in getData.
	 */
	@Override
	protected void result(String result) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		//判空操作
		if (SharedPreferencesUtils.getMeMber(this).equals(""))
		{
			// An empty string from getMeMber means no stored member, so only a toast is shown and
			// nothing opens.
			ToolUtil.showToast(this, "请先登录！");
		}
		//跳转求购详情页面，传入myid
		else
		{
			Intent intent = new Intent(this, QiuGouXiangqActivity.class);
			// The adapter index is one less than the list position, so the row at position 1 opens
			// adapter item 0.
			intent.putExtra("myid", ((qiugou) adapter.getItem(position - 1)).getMyid());
			startActivity(intent);
		}
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// page is reset at once, but the old rows stay shown until the delayed task swaps in an
		// empty list and refetches two seconds later.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The indicators stop as soon as the request is sent, before any response arrives.
				onLoad();
				qius = new ArrayList<qiugou>();
				getData();
			}
		}, 2000);
	}

	protected void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		mListView.setRefreshTime(df.format(new Date()));
	}

	//上拉加载更多
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page++;
				getData();
				// Here too the indicators stop right after the request is sent, not when the page
				// has loaded.
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed refresh and load-more tasks so that none of them runs getData
		// after the screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
