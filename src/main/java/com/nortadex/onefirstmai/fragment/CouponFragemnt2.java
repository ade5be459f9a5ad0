/*
 * Shows a paged, pull-to-refresh list of the member's coupons requested with state "1", and swaps
 * in an empty-state layout when the first reply holds none. PostData sends the member id, that
 * state and the current page through RequestPost, and result turns the reply text into
 * CouponListBean items appended to list. onResume and onRefresh restart at page 0 with an empty
 * list, while onLoadMore raises page so each reply adds to what is shown. Both gestures do their
 * work 2000 ms later on mHandler, and onDestroyView drops any work still pending.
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
 * 
 * 优惠卷
 * 
 */
public class CouponFragemnt2 extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	private XListView listview;
	private CouponAdapter adapter;
	/**
	 * Every coupon loaded since the last restart; result appends to it, onResume replaces it and
	 * onRefresh clears it.
	 */
	List<CouponListBean> list = new ArrayList<CouponListBean>();
	private List<NameValuePair> params;
	/**
	 * Zero-based page index sent with each request, e.g. 0, then 1 and 2 after two load-more
	 * gestures.
	 */
	private int page = 0;
	private Handler mHandler;
	private LinearLayout ll_yhq;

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
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<CouponListBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * 
	 * 请求网络
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including a return from another screen, and asks for the first
		// page again into a new list, as onRefresh does.
		page = 0;
		list = new ArrayList<CouponListBean>();
		PostData();
	}

	/**
	 * 
	 * 请求网络
	 * 
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// The member id is read from stored preferences at each request, so the list follows the
		// signed-in member.
		NameValuePair nameValuePair = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair nameValuePair1 = new BasicNameValuePair("state", "1");
		NameValuePair nameValuePair2 = new BasicNameValuePair("page", page + "");
		params.add(nameValuePair);
		params.add(nameValuePair1);
		params.add(nameValuePair2);
		final String uri = Const.POSTCOUPONLIST;
		Log.i("上传的参数=============", params.toString());
		this.RequestPost("this", uri, params);
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		// The literal text "null" means there are no coupons, so the empty-state layout takes the
		// list's place, unless earlier pages are shown. A null result throws here.
		if (result.equals("null") && list.isEmpty()) {
			ll_yhq.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			try {
				// On a later page a "null" reply reaches this parser, which throws JSONException
				// for it; the catch logs it and the shown rows stay as they were.
				JSONArray jsonArray = new JSONArray(result);
				// getString throws if a key is missing, and items read before that one stay in
				// list though no adapter is built for that reply.
				for (int i = 0; i < jsonArray.length(); i++) {
					CouponListBean couponListBean = new CouponListBean();
					couponListBean.setMianzhi(jsonArray.getJSONObject(i)
							.getString("mianzhi"));
					couponListBean.setStart_date(jsonArray.getJSONObject(i)
							.getString("start_date"));
					couponListBean.setEnd_date(jsonArray.getJSONObject(i)
							.getString("end_date"));
					couponListBean.setMan_e(jsonArray.getJSONObject(i)
							.getString("man_e"));
					couponListBean.setQtype(jsonArray.getJSONObject(i)
							.getString("qtype"));
					couponListBean.setNowstate(jsonArray.getJSONObject(i)
							.getString("nowstate"));
					couponListBean.setState(jsonArray.getJSONObject(i)
							.getString("state"));
					couponListBean.setCompany(jsonArray.getJSONObject(i)
							.getString("company"));
					list.add(couponListBean);
				}
				listview.setVisibility(View.VISIBLE);
				ll_yhq.setVisibility(View.GONE);
				// A new adapter over the whole accumulated list is built for each reply, so page
				// 1's rows follow page 0's.
				adapter = new CouponAdapter(getActivity(), list);
				listview.setAdapter(adapter, page > 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
		// page is already 0 during the 2000 ms wait; the list is cleared only when the runnable
		// runs.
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
				// page is raised inside the delayed run, just before the request that carries it.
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
		// Pending refresh and load-more runnables would otherwise touch views after they are
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 
	 * 上拉加载，下拉刷新
	 * 
	 */
	private void onLoad() {
		// One method ends either gesture, so both the refresh and the load-more indicator are
		// stopped.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		sdf.format(new Date());
		listview.setRefreshTime(sdf.format(new Date()));
	}

}
