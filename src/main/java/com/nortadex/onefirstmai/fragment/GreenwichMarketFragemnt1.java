/*
 * Lists GreenwichMarketListBean rows posted from Const.POSTJISHILIST with type 0 in an XListView
 * that supports paging. The first request is sent from onCreateView, not onResume, so coming back
 * to the screen without the view being rebuilt loads nothing new. PostData sends type and page
 * through RequestPost, and result appends the parsed rows to list and builds a new adapter.
 * Refresh resets page and clears list, and load-more raises page; both wait 2000 ms on the
 * handler, which onDestroyView clears.
 */
package com.nortadex.onefirstmai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.GreenwichMarketAdapter;
import com.nortadex.onefirstmai.bean.GreenwichMarketListBean;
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

public class GreenwichMarketFragemnt1 extends BaseFragment implements
		IXListViewListener {

	private View view;

		XListView listview;
	private Handler mHandler;
	private List<NameValuePair> params;
      List<GreenwichMarketListBean> list;
	private GreenwichMarketAdapter adapter;
	/**
	 * Zero-based page number; only onLoadMore raises it, and onRefresh resets it.
	 */
	private int page = 0;
private LinearLayout ll_yhq;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_coupon, container, false);

		// initView must run first, since it creates list and mHandler before anything uses them.
		initView();
		// Without a network the list stays empty until the user pulls to refresh.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			LodingDialog.showLodingDialog(getActivity());
			PostData();
		}else {
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<GreenwichMarketListBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
	}

	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// For the first load after the view is created the body is type=0 and page=0.
		NameValuePair p1 = new BasicNameValuePair("type", "0");
		NameValuePair p2 = new BasicNameValuePair("page", page+"");
		params.add(p1);
		params.add(p2);
		String url = Const.POSTJISHILIST;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String flag) {
		LodingDialog.dismissLodingDialog();
		try {
			// The reply must be a JSON array of objects with all ten keys; any missing key throws
			// and ends parsing, leaving the rows parsed so far in list.
			JSONArray array = new JSONArray(flag);
			for (int i = 0; i < array.length(); i++) {
				GreenwichMarketListBean bean=new GreenwichMarketListBean();
				bean.setAddtime(array.getJSONObject(i).getString("addtime"));
				bean.setChengse(array.getJSONObject(i).getString("chengse"));
				bean.setJiage(array.getJSONObject(i).getString("jiage"));
				bean.setKucun(array.getJSONObject(i).getString("kucun"));
				bean.setLaiyuan(array.getJSONObject(i).getString("laiyuan"));
				bean.setMyid(array.getJSONObject(i).getString("myid"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setShenhe(array.getJSONObject(i).getString("shenhe"));
				bean.setTitle(array.getJSONObject(i).getString("title"));
				bean.setUserid(array.getJSONObject(i).getString("userid"));
				// Rows are always appended; only onRefresh empties list, because initView is the
				// only other place that creates it.
				list.add(bean);
			}
			adapter = new GreenwichMarketAdapter(getActivity(), list);
			// Rebuilds the adapter over the whole list, passing page > 0 to mark whether this was
			// a load-more.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// page is set to 0 at once; the clear and the request follow 2000 ms later.
		page = 0;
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
				// Raised before PostData reads it, so the first load-more requests page 1.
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
		// Drops queued refresh and load-more work so it cannot run against the destroyed view.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		// The last-refresh label shows the current local time in the year-month-day
		// hour:minute:second pattern.
		listview.setRefreshTime(df.format(new Date()));
	}
	
}
