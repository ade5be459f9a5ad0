/*
 * Shows a paged list of the member's orders for one fixed status, fetched from the order-list URL.
 * Each resume, pull-down refresh or pull-up load posts member id, member, status and page, and
 * result turns the JSON array reply into rows behind a new adapter. Two fields are shared by all
 * of these: page picks which slice to request, and list collects the rows of every page fetched
 * since the last reset. Delayed loads still pending are dropped when the view is destroyed.
 */
package com.nortadex.onefirstmai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.OrderMessageAdapter;
import com.nortadex.onefirstmai.bean.OrderMessageListBean;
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
 * 我的订单的消息子界面
 */
public class OrderMessageFragemnt2 extends BaseFragment implements
		XListView.IXListViewListener {
	private XListView listview;
	private View view;
	private int page = 0;
	private OrderMessageAdapter adapter;
	private List<NameValuePair> params;
	/**
	 * Rows of all pages fetched since the last reset; result appends to it, and every new adapter
	 * is built over it.
	 */
	private List<OrderMessageListBean> list;
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_ordermessage, container, false);
		initView();
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.order_listview);
		list = new ArrayList<OrderMessageListBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first. It starts again from the first page in a new
		// list, so the rows on screen stay with the adapter until the reply replaces them.
		page = 0;
		list = new ArrayList<OrderMessageListBean>();
		PostData();
	}

	/**
	 * 请求获取数据
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair memberId = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair statu = new BasicNameValuePair("statu", "daifukuan"); // 待付款
		NameValuePair nowpage = new BasicNameValuePair("page", page + "");
		params.add(memberId);
		params.add(member);
		params.add(statu);
		params.add(nowpage);
		String url = Const.POSTORDERLIST;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String resault) {

		Log.i("message", resault);
		try {
			// The reply must be a top-level JSON array. Any other text, or an object missing one
			// of the eleven keys read below, throws JSONException, which is only printed; rows
			// appended before the failure stay in list, but no new adapter is set.
			JSONArray array = new JSONArray(resault);
			for (int i = 0; i < array.length(); i++) {
				OrderMessageListBean msgbean = new OrderMessageListBean();
				msgbean.setD_address(array.getJSONObject(i).getString(
						"d_address"));
				msgbean.setD_no(array.getJSONObject(i).getString("d_no"));
				msgbean.setD_ksxh(array.getJSONObject(i).getString("d_ksxh"));
				msgbean.setPro_name(array.getJSONObject(i).getString("pro_name"));
				msgbean.setD_zongjia(array.getJSONObject(i).getString(
						"d_zongjia"));
				msgbean.setD_shuliang(array.getJSONObject(i).getString(
						"d_shuliang"));
				msgbean.setD_danjia(array.getJSONObject(i).getString("d_danjia"));
				msgbean.setD_zhuangtai(array.getJSONObject(i).getString(
						"d_zhuangtai"));
				msgbean.setMyid(array.getJSONObject(i).getString("myid"));
				msgbean.setPic(array.getJSONObject(i).getString("pic"));
				msgbean.setD_addtime(array.getJSONObject(i).getString(
						"d_addtime"));
				list.add(msgbean);

			}
			// A fresh adapter over the whole accumulated list replaces the old one on every reply.
			// page > 0 is true only for load-more pages, e.g. true once page 1 has been requested.
			adapter = new OrderMessageAdapter(getActivity(), list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter, page > 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				onLoad();
				// Emptying the list before the request keeps the new first page from landing after
				// the old rows. The null check covers a refresh that comes before any reply.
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

				// The page is raised inside the delayed body, so it only moves when the request is
				// really sent; after page 0 this asks for page 1.
				page++;
				PostData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Removes every pending refresh or load-more runnable, so none can touch the list view
		// after it is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {

		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		dateFormat.format(new Date());
		listview.setRefreshTime(dateFormat.format(new java.util.Date()));

	}

}
