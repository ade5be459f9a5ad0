/*
 * Lists the member's cash-flow records page by page in a pull-to-refresh XListView. getData posts
 * the member, member id, page and a fixed cashflow_type, and jiexi turns the JSON array reply into
 * DetailBeen items in lius, resetting the list on page 0 and appending otherwise. onRefresh and
 * onLoadMore run two seconds after the list asks, resetting or advancing page before fetching.
 * onLoad stops both list indicators and stamps the refresh time.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.LiushuiAdapter;
import com.nortadex.onefirstmai.bean.DetailBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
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

public class LiuShuiActivity extends BaseActivitys implements View.OnClickListener,XListView.IXListViewListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private HttpUtils mHttpUtils = new HttpUtils();
	private RequestParams params = new RequestParams();
	private XListView mListView;
	private LiushuiAdapter adapter;
	private List<DetailBeen> lius;
	private Handler mHandler;
	private int page =0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liu_shui);
		initview();
		myOnClickListener();
		getData();
	}

	private void getData() {
		params = new RequestParams();
		params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(LiuShuiActivity.this));
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(LiuShuiActivity.this));
		params.addBodyParameter("page", page+"");
		// The type filter is fixed at 12 for every page of this screen.
		params.addBodyParameter("cashflow_type", "12");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.LIU_SHUI, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					jiexi(responseInfo.result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	protected void jiexi(String result) throws JSONException {
		Log.i("tedu", result);
		// Parsing comes before the page-0 reset, so a reply that is not a JSON array throws here
		// and leaves the current rows untouched.
		JSONArray array = new JSONArray(result);
		if (lius == null || page == 0) {
			lius = new ArrayList<DetailBeen>();
		}
		// Every listed key is required. A missing one throws JSONException, which is caught in
		// onSuccess after the earlier items of this reply were already added.
		for (int i = 0; i < array.length(); i++) {
			DetailBeen been = new DetailBeen();
			been.setAdd_time(array.getJSONObject(i).getString("add_time"));
			been.setAmount(array.getJSONObject(i).getString("amount"));
			been.setCashflow_type(array.getJSONObject(i).getString("cashflow_type"));
			been.setSuccess_time(array.getJSONObject(i).getString("success_time"));
			been.setKeyword(array.getJSONObject(i).getString("keyword"));
			been.setMyid(array.getJSONObject(i).getString("myid"));
			lius.add(been);
		}
		// Each reply builds a new adapter over the whole accumulated list and passes whether this
		// was a later page, e.g. false for page 0 after a refresh.
		adapter = new LiushuiAdapter(LiuShuiActivity.this,lius);
		mListView.setAdapter(adapter, page > 0);
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("推广金明细");
		mListView = (XListView) findViewById(R.id.liushui_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(LiuShuiActivity.this);
		mHandler = new Handler();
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

	@Override
	protected void result(String result) {
		
	}

	@Override
	public void onRefresh() {
		page = 0;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onLoad();
				// lius is replaced before the request, while the list keeps showing the old
				// adapter's rows until jiexi installs a new one.
				lius = new ArrayList<DetailBeen>();
				getData();
			}
		}, 2000);
		
	}
	protected void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String date = df.format(new Date());
		mListView.setRefreshTime(df.format(new Date()));
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Page advances before the request; since getData is asynchronous, the notify and
				// onLoad below run before the reply, which then installs a fresh adapter.
				page++;
				getData();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Removes pending delayed refresh or load-more runnables so none runs after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
