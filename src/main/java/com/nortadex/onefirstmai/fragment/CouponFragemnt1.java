/*
 * Shows a paged list of the member's coupons with state "0" in a pull-to-refresh XListView, and an
 * empty-state layout when there are none. `page` drives the requests: onResume and onRefresh reset
 * it to 0, and onLoadMore increments it. Each response adds its rows to `list` and sets a new
 * adapter over all of them. Refresh and load-more work runs through `mHandler` after a 2-second
 * delay, and onDestroyView cancels it.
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
import com.nortadex.onefirstmai.adapter.CouponAdapter;
import com.nortadex.onefirstmai.bean.CouponListBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 优惠券的fragment
 *
 */
public class CouponFragemnt1 extends BaseFragment implements
		XListView.IXListViewListener {

	private View view;
	XListView listview;
	List<CouponListBean> list = new ArrayList<CouponListBean>();
	private CouponAdapter adapter;
	/**
	 * Zero-based page index sent with every request.
	 */
	private int page = 0;
	/**
	 * Posts the delayed refresh and load-more work; onDestroyView removes anything still pending.
	 */
	private Handler mHandler;
	private List<NameValuePair> params;
	private LinearLayout ll_yhq;

	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        view = inflater
	            .inflate(R.layout.fragment_coupon, container, false);
	        initView();
	 return view;
	 }
	
	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<CouponListBean>();
		// Turns on the load-more footer, which calls onLoadMore.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume asks for the first page again into a new list, as onRefresh does.
		page = 0;
		list = new ArrayList<CouponListBean>();
		PostData();
	}

	/**
	 * 上传参数
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// Sends memberid, state "0" and the current page.
		NameValuePair nameValuePair1 = new BasicNameValuePair("memberid",SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair nameValuePair2 = new BasicNameValuePair("state", "0");
		NameValuePair nameValuePair3 = new BasicNameValuePair("page",page + "");

		params.add(nameValuePair1);
		params.add(nameValuePair2);
		params.add(nameValuePair3);
		String url = Const.POSTCOUPONLIST;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		// The server sends the literal text "null" when there are no coupons, and that shows the
		// empty-state layout. Past the last page it leaves the rows already shown.
		if(result.equals("null") && list.isEmpty()){
			ll_yhq.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}else{
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				CouponListBean bean = new CouponListBean();
				bean.setMianzhi(array.getJSONObject(i).getString("mianzhi"));
				bean.setStart_date(array.getJSONObject(i).getString(
						"start_date"));
				bean.setEnd_date(array.getJSONObject(i).getString("end_date"));
				bean.setMan_e(array.getJSONObject(i).getString("man_e"));
				bean.setQtype(array.getJSONObject(i).getString("qtype"));
				bean.setNowstate(array.getJSONObject(i).getString("nowstate"));
				bean.setState(array.getJSONObject(i).getString("state"));
				bean.setCompany(array.getJSONObject(i).getString("company"));

				// Rows are appended, so pages loaded through onLoadMore add up in one list. onRefresh
				// clears it and onResume starts a new one.
				list.add(bean);
			}
			listview.setVisibility(View.VISIBLE);
			ll_yhq.setVisibility(View.GONE);
			// Builds a new adapter over the whole accumulated list; the second argument tells the
			// list whether this is a later page.
			adapter = new CouponAdapter(getActivity(), list);
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
	}

	@Override
	public void onRefresh() {
		// page is reset at once, but the list is cleared and the first page requested only after
		// the 2-second delay.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				// Clearing and notifying before the request removes the old rows, so the first
				// page is not added on top of them.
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
				// The request is asynchronous, so the notify below runs before the new rows
				// arrive; result then sets a new adapter.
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
		// Stops delayed callbacks from touching the list after its view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/** 结束刷新并更新刷新时间 */
	private void onLoad() {
		// Ends both the refresh and the load-more indicators, whichever one is running.
		listview.stopRefresh();
		listview.stopLoadMore();
		Date date = new Date();
		// The label shows year, month and day, then 24-hour time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(date);
		listview.setRefreshTime(df.format(date));
	}

}
