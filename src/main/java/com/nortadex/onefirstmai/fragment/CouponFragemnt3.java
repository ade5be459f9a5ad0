/*
 * Shows a paged, pull-to-refresh list of the member's coupons requested with state "2", with an
 * empty-state layout when the first reply holds none. PostData sends the member id, that state and
 * page through RequestPost; result parses the reply text into CouponListBean items and appends
 * them to list. onResume and onRefresh start again from page 0 with an empty list, and onLoadMore
 * raises page so later replies extend the rows. Both gestures act after 2000 ms on mHandler, and
 * onDestroyView removes anything still queued.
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
public class CouponFragemnt3 extends BaseFragment implements XListView.IXListViewListener {

	private View view;
	XListView listview;
	private CouponAdapter adapter;
	private LinearLayout ll_yhq;
	/**
	 * Accumulates coupons across pages; replaced on resume, cleared on refresh, extended by
	 * result.
	 */
	List<CouponListBean> list = new ArrayList<CouponListBean>();
	private List<NameValuePair> params;
	/**
	 * Page index sent as "page", starting at 0 and raised by one per load-more gesture.
	 */
	private int page = 0;
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_coupon, container, false);
		initView();
		return view;
	}

	/**
	 * 
	 * 初始化VieW
	 * 
	 */
	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<CouponListBean>();
		listview.setPullLoadEnable(true);
		// This fragment handles both pull-down refresh and pull-up load more.
		listview.setXListViewListener(this);
		mHandler = new Handler();
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
	}

	/**
	 * 
	 * 请求网络
	 * 
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Requests the first page again on every resume, into a new list, as onRefresh does.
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
		NameValuePair nameValuePair = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		// Only the state value differs from the state "1" coupon list; member id and page are
		// built the same way.
		NameValuePair nameValuePair1 = new BasicNameValuePair("state", "2");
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
		// The text "null" stands for an empty result and shows the empty-state layout instead of
		// the list, unless earlier pages are shown. A null result throws here.
		if (result.equals("null") && list.isEmpty()) {
			ll_yhq.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {

			try {
				// A "null" reply while rows are already shown is parsed here and throws
				// JSONException, which is only logged, so the shown rows stay.
				JSONArray jsonArray = new JSONArray(result);
				// A missing key makes getString throw partway; earlier items of that reply remain
				// in list without a new adapter.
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
				// Rebuilt over the full list each time, so the second page's rows appear after the
				// first's; the second setAdapter argument is true past page 0.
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
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				// Emptying the rows and notifying first leaves the list blank until the page-0
				// reply arrives.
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
				// Incremented only when the delayed run fires, right before the request that uses
				// it.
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
		// Drops queued runnables so none reaches listview after the view is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 
	 * 上拉加载，下拉刷新
	 * 
	 */
	private void onLoad() {
		// Stops both indicators, since this one method closes either gesture.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		sdf.format(new Date());
		listview.setRefreshTime(sdf.format(new Date()));
	}

}
