/*
 * Shows a paged, pull-to-refresh list of promotion types for the member and returns the chosen one
 * to the caller. getData posts the current page number and member id, and jiexi turns the JSON
 * array reply into XuanGuan items in xuans. On page 0 it rebuilds the adapter; on later pages it
 * appends and notifies. The XListView calls onRefresh and onLoadMore, and each runs its work two
 * seconds later on mHandler, adjusting page before fetching. A tap returns the name and keyword
 * through setResult with code 100 and closes the screen.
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
import com.nortadex.onefirstmai.adapter.LeiXingAdapter;
import com.nortadex.onefirstmai.bean.XuanGuan;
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
import org.json.JSONObject;

public class LeiXingActivity extends BaseActivitys implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private XListView mListView;
	private LeiXingAdapter adapter;
	private List<XuanGuan> xuans;
	private HttpUtils mHttpUtils = new HttpUtils();
	private RequestParams params = new RequestParams();
	/**
	 * Zero-based page index sent to the server; 0 means the list is rebuilt, and each load-more
	 * adds one.
	 */
	private int page = 0;
	private Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lei_xing);
		initview();
		getData();
	}
	protected void getData() {
		// A new RequestParams per call keeps parameters from earlier pages out of this request.
		params = new RequestParams();
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG_LI_SHI, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// A reply with a missing field throws JSONException here and is only logged;
					// items parsed before the bad element stay in xuans, but the adapter is not
					// told about them.
					jiexi(responseInfo.result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	protected void jiexi(String result) throws JSONException {
		Log.i("tedu", result);
		// Page 0 discards earlier items. Later pages append to the same list the adapter already
		// holds, which is why notifyDataSetChanged is enough below.
		if (page == 0 || xuans == null) {
			xuans = new ArrayList<XuanGuan>();
		}
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
			// Each element is read as text and parsed again, so elements that are JSON objects and
			// strings holding JSON both work.
			String json = array.getString(i);
			JSONObject object = new JSONObject(json);
			XuanGuan x = new XuanGuan();
			x.setAddtime(object.getString("addtime"));
			x.setChuanyiid(object.getString("chuanyiid"));
			x.setDisplay(object.getString("display"));
			x.setEndtime(object.getString("endtime"));
			x.setKeyword(object.getString("keyword"));
			x.setMiaoshu(object.getString("miaoshu"));
			x.setMyid(object.getString("myid"));
			x.setName(object.getString("name"));
			x.setPrice(object.getString("price"));
			x.setProvice(object.getString("provice"));
			x.setRixian(object.getString("rixian"));
			x.setStarttime(object.getString("starttime"));
			x.setStatu(object.getString("statu"));
			x.setTel(object.getString("tel"));
			x.setUserid(object.getString("userid"));
			xuans.add(x);
		}
		if (adapter == null || page == 0) {
			adapter = new LeiXingAdapter(LeiXingActivity.this, xuans);
			mListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("选择推广类型");
		top_text_left.setOnClickListener(this);
		mListView = (XListView) findViewById(R.id.lei_xing_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(LeiXingActivity.this);
		mHandler = new Handler();
		mListView.setOnItemClickListener(this);
	}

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

	@Override
	public void onRefresh() {
		page = 0;
		// After the two-second delay the list and adapter are replaced before page 0 is fetched,
		// so the old rows disappear even if the request fails.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onLoad();
				xuans = new ArrayList<XuanGuan>();
				adapter = new LeiXingAdapter(LeiXingActivity.this, xuans);
				mListView.setAdapter(adapter);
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
				// getData is asynchronous, so the notifyDataSetChanged and onLoad below run before
				// the next page arrives; jiexi notifies again when the reply comes.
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
		// Drops any pending refresh or load-more runnable so none runs after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表带有头部视图，位置需减一
		Intent intent = new Intent();
		intent.setClass(LeiXingActivity.this, ShuJuActivity.class);
		intent.putExtra("name", xuans.get(position - 1).getName());
		intent.putExtra("keyword", xuans.get(position - 1).getKeyword());
		// The calling screen receives result code 100 with the name and keyword extras; list
		// position 1 maps to xuans index 0.
		setResult(100, intent);
		finish();
	}

}
