/*
 * Shows a paged, pull-to-refresh list of event-square entries requested with hd_type "1", and
 * opens the detail screen for a tapped entry. onResume, when a network is connected, shows a
 * loading dialog, resets page to 0 and list to empty, and calls PostData to send hd_type and page
 * through RequestPost. result dismisses the dialog, appends parsed RaListBean items and sets a new
 * adapter over the whole list. onRefresh and onLoadMore act after 2000 ms on mHandler, resetting
 * or raising page, and onDestroyView clears anything still queued.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.ActivityDetailsActivity;
import com.nortadex.onefirstmai.adapter.EventSquareAdapter;
import com.nortadex.onefirstmai.bean.RaListBean;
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

/**
 * 活动广场列表
 * 
 */
public class EventSquareFragemnt2 extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	XListView listview;
	private EventSquareAdapter adapter;
	/**
	 * Accumulates entries across pages; onResume replaces it, onRefresh clears it, result extends
	 * it.
	 */
	List<RaListBean> list = new ArrayList<RaListBean>();
	private List<NameValuePair> params;
	/**
	 * Zero-based page sent with each request, raised by one for each load-more gesture.
	 */
	private int page = 0;
	private Handler mHandler;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_coupon, container, false);
		initView();
		return view;
	}

	/**
	 * 
	 * 初始化View
	 * 
	 */
	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<RaListBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter index is position minus one, e.g. position 3 reads item 2 of the
				// adapter built by the latest reply.
				RaListBean raListBean = (RaListBean) adapter
						.getItem(position - 1);
				String myid = raListBean.getMyid();
				intent = new Intent(getActivity(), ActivityDetailsActivity.class);
				// Passes the entry's myid and the tag "all" to the detail screen.
				intent.putExtra("myid", myid);
				intent.putExtra("tag", "all");
				startActivity(intent);
			}

		});
	}

	/**
	 * 数据
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		// When offline only the toast appears; no request is made and the earlier rows stay.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			// Dismissed at the start of result; the refresh and load-more paths never show it.
			LodingDialog.showLodingDialog(getActivity());
			page = 0;
			list = new ArrayList<RaListBean>();
			PostData();
		} else {
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
	}

	/**
	 * 
	 * 请求网络
	 * 
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// Only the hd_type value, 1 here, separates this list from the hd_type 0 one.
		NameValuePair nameValuePair = new BasicNameValuePair("hd_type",
				1 + "");
		NameValuePair nameValuePair2 = new BasicNameValuePair("page", page
				+ "");
		params.add(nameValuePair);
		params.add(nameValuePair2);
		final String uri = Const.POSTHUODONGGUANGCHANG;
		Log.i("上传的参数=============", params.toString());
		this.RequestPost("this", uri, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		// No empty-state branch: a reply that is not a JSON array throws JSONException and is only
		// logged; a missing key stops the loop with earlier items already added to list.
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				RaListBean raListBean = new RaListBean();
				raListBean.setTitle(jsonArray.getJSONObject(i).getString(
						"title"));
				raListBean.setBid(jsonArray.getJSONObject(i).getString("bid"));
				raListBean.setStart_date(jsonArray.getJSONObject(i).getString(
						"start_date"));
				raListBean.setEnd_date(jsonArray.getJSONObject(i).getString(
						"end_date"));
				raListBean.setAddress(jsonArray.getJSONObject(i).getString(
						"address"));
				raListBean.setFeiyong(jsonArray.getJSONObject(i).getString(
						"feiyong"));
				raListBean.setViews(jsonArray.getJSONObject(i)
						.getString("views"));
				raListBean.setMyid(jsonArray.getJSONObject(i).getString("myid"));
				raListBean.setPic(jsonArray.getJSONObject(i).getString("pic"));
				raListBean.setShenhe(jsonArray.getJSONObject(i).getString(
						"shenhe"));
				list.add(raListBean);
			}
			// Built over all pages so far, so new rows follow earlier ones; setAdapter's second
			// argument is true past page 0.
			adapter = new EventSquareAdapter(getActivity(), list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 加载刷新
	 * 
	 */
	@Override
	public void onRefresh() {
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				// Emptying and notifying first blanks the rows until the page-0 reply rebuilds
				// them.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				PostData();
			}
		}, 2000);
	}

	/**
	 * 
	 * 加载更多
	 * 
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raised when the delayed run fires, just before the request that sends it.
				page++;
				PostData();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Removes queued runnables so none touches the list after the view is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 
	 * 上拉加载，下拉刷新
	 * 
	 */
	private void onLoad() {
		// One method ends either gesture, so both indicators are stopped.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		sdf.format(new Date());
		listview.setRefreshTime(sdf.format(new Date()));
	}

}
