/*
 * Fills an XListView with the paged list that Const.POSTHUODONGGUANGCHANG returns for hd_type 3,
 * and opens ActivityDetailsActivity for a tapped row. onResume, pull-to-refresh and load-more all
 * call PostData, which posts hd_type and page with RequestPost. result turns the reply into
 * RaListBean rows, adds them to list and builds a new adapter over it. page and list are shared
 * state: a refresh resets page to 0 and empties list, and a load-more raises page first. Refresh
 * and load-more run after a 2000 ms handler delay, and onDestroyView cancels them.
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
import android.widget.AdapterView.OnItemClickListener;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.ActivityDetailsActivity;
import com.nortadex.onefirstmai.adapter.EventSquareAdapter;
import com.nortadex.onefirstmai.bean.RaListBean;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.pulllistview.XListView.IXListViewListener;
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

public class EventSquareFragemnt4 extends BaseFragment implements
		IXListViewListener {

	private View view;
	XListView listview;
	private Handler mHandler;
	private List<NameValuePair> params;
	List<RaListBean> list = new ArrayList<RaListBean>();

	private EventSquareAdapter adapter;
	/**
	 * Zero-based page sent with each request; it grows only in onLoadMore and returns to 0 in
	 * onResume and onRefresh.
	 */
	private int page = 0;
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_coupon, container, false);

		initView();
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<RaListBean>();
		listview.setPullLoadEnable(true);
		// Registers this fragment for the list's refresh and load-more gestures.
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position is offset by the list header
				String myid = ((RaListBean) adapter.getItem(arg2-1)).getMyid();
				intent=new Intent(getActivity(),ActivityDetailsActivity.class);
				intent.putExtra("myid", myid);
				intent.putExtra("tag", "all");
				startActivity(intent);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the details screen requests page 0 again, into
		// an empty list.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			LodingDialog.showLodingDialog(getActivity());
			page = 0;
			list = new ArrayList<RaListBean>();
			PostData();
		}else {
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
	}

	private void PostData() {
		// Parameters are rebuilt on each call from the current page; right after onResume the
		// request is hd_type=3 with page=0.
		params = new ArrayList<NameValuePair>();
		NameValuePair p1 = new BasicNameValuePair("hd_type", "3");
		NameValuePair p2 = new BasicNameValuePair("page", page+"");
		params.add(p1);
		params.add(p2);
		String url = Const.POSTHUODONGGUANGCHANG;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String flag) {
		LodingDialog.dismissLodingDialog();
		Log.i("message", flag);
		try {
			// The reply must parse as a JSON array whose objects carry every key below; a missing
			// key throws, leaving partly added rows in list and the previous adapter on screen.
			JSONArray array = new JSONArray(flag);
			for (int i = 0; i < array.length(); i++) {
				RaListBean bean=new RaListBean();
				bean.setTitle(array.getJSONObject(i).getString("title"));
				bean.setBid(array.getJSONObject(i).getString("bid"));
				bean.setStart_date(array.getJSONObject(i).getString("start_date"));
				bean.setEnd_date(array.getJSONObject(i).getString("end_date"));
				bean.setAddress(array.getJSONObject(i).getString("address"));
				bean.setFeiyong(array.getJSONObject(i).getString("feiyong"));
				bean.setViews(array.getJSONObject(i).getString("views"));
				bean.setMyid(array.getJSONObject(i).getString("myid"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setShenhe(array.getJSONObject(i).getString("shenhe"));
				// Appending happens for every page, so only onResume and onRefresh start list
				// over.
				list.add(bean);
			}
			adapter = new EventSquareAdapter(getActivity(), list);
			// The adapter is rebuilt over the full list, and page > 0 marks whether this reply
			// came from a load-more.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// The page reset is immediate, but the clear and the new request run 2000 ms later.
		page =0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				PostData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Incremented before PostData reads it, so the first load-more requests page 1.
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
		// Cancels queued refresh and load-more runnables, since they use listview, which belongs
		// to the destroyed view.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		// Stops both indicators, so it can follow either gesture.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		// Labels the last refresh with the current local time in the year-month-day
		// hour:minute:second pattern.
		listview.setRefreshTime(df.format(new Date()));
	}

}
