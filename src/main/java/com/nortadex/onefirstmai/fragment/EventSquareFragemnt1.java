/*
 * Shows a paged, pull-to-refresh list of event-square entries requested with hd_type "0", and
 * opens the detail screen for a tapped entry. onResume checks for a network, shows a loading
 * dialog, restarts at page 0 with an empty list and calls PostData, which sends hd_type and page
 * through RequestPost. result closes the dialog and appends parsed RaListBean items to list,
 * building a new adapter over all of them. onRefresh and onLoadMore reset or raise page after 2000
 * ms on mHandler, and onDestroyView removes any queued work.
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
public class EventSquareFragemnt1 extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private XListView listview;
	private EventSquareAdapter adapter;
	/**
	 * All entries loaded since the last restart; result appends, onResume replaces, onRefresh
	 * clears.
	 */
	List<RaListBean> list = new ArrayList<RaListBean>();
	private List<NameValuePair> params;
	private int page = 0;
	private Handler mHandler;
	/**
	 * Holds the last intent the click handler started.
	 */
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
				// position runs one ahead of the adapter index, so a tap at position 1 reads item
				// 0 of the adapter from the latest reply.
				RaListBean raListBean = (RaListBean) adapter
						.getItem(position - 1);
				String myid = raListBean.getMyid();
				intent = new Intent(getActivity(), ActivityDetailsActivity.class);
				// The detail screen gets the entry's myid and the tag "all".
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
		// Without a connection only the toast shows; page and list keep their values and no
		// request is sent.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			// Closed at the start of result; refresh and load more do not open it.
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
		// hd_type is fixed at 0 for this list.
		NameValuePair nameValuePair = new BasicNameValuePair("hd_type",
				0 + "");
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
		// There is no empty-state branch here: any reply that is not a JSON array throws
		// JSONException, which is only logged, and a missing key stops the loop with earlier items
		// already in list.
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
			// A fresh adapter over the whole list shows earlier pages first; the second argument
			// is true for any page after the first.
			adapter = new EventSquareAdapter(getActivity(), list);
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
				// Clearing and notifying empties the rows before page 0 is requested again.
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
				// Raised inside the delayed run, so each load-more gesture moves exactly one page.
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
		// Keeps queued runnables from reaching the list after the view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 
	 * 上拉加载，下来刷新
	 * 
	 */
	private void onLoad() {
		// Both indicators are stopped because one method ends either gesture.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		sdf.format(new Date());
		listview.setRefreshTime(sdf.format(new Date()));
	}

}
