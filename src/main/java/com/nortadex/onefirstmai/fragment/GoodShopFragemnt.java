/*
 * Shows a paged list of GoodShopBean rows fetched by GET from Const.POSTANEW with shangxin=1, and
 * opens GoodShopDetails for a tapped row. onResume, pull-to-refresh and load-more all call
 * GetData, which appends the current page to the URL and calls RequestGet. In result, page 0
 * starts a new list and any later page adds to it; a new adapter is then built. Refresh and
 * load-more wait 2000 ms on the handler, and onDestroyView cancels them.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.GoodShopDetails;
import com.nortadex.onefirstmai.adapter.GoodAdapter;
import com.nortadex.onefirstmai.bean.GoodShopBean;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.pulllistview.XListView.IXListViewListener;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoodShopFragemnt extends BaseFragment implements
		IXListViewListener {

	private View view;

	private XListView listview;
	private Handler mHandler;
	private List<GoodShopBean> list;
	private GoodAdapter adapter;
	private LinearLayout ll_yhq;
	/**
	 * Zero-based page placed in the URL; onLoadMore raises it, and onResume and onRefresh reset it
	 * to 0.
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
		list = new ArrayList<GoodShopBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position is offset by the list header
				String id = ((GoodShopBean) adapter.getItem(arg2-1)).getUserid();
				String title = ((GoodShopBean) adapter.getItem(arg2-1)).getCompany();
				intent = new Intent(getActivity(), GoodShopDetails.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ToolUtil.isNetworkConnected(getActivity())) {
			LodingDialog.showLodingDialog(getActivity());
			// onResume resets only page; because page is 0, result replaces list with a new one
			// instead of adding to the rows shown before.
			page = 0;
			GetData();
		}else {
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
	}

	/** GET提交 */
	private void GetData() {
		// The parameters are appended with a leading "&", so for page 3 the URL ends in
		// "&shangxin=1&page=3".
		String url = Const.POSTANEW + "&shangxin=1"+"&page="+page;
		RequestGet("this", url);
	}

	@Override
	protected void result(String flag) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray array=new JSONArray(flag);
			// The first page starts a fresh list; a later page is added to the rows already shown.
			if (page == 0) {
				list = new ArrayList<GoodShopBean>();
			}
			for (int i = 0; i < array.length(); i++) {
				GoodShopBean bean=new GoodShopBean();
				// Each object must have userid, pic, url and company, or getString throws.
				bean.setUserid(array.getJSONObject(i).getString("userid"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setUrl(array.getJSONObject(i).getString("url"));
				bean.setCompany(array.getJSONObject(i).getString("company"));
				list.add(bean);
			}
			adapter = new GoodAdapter(getActivity(), list);
			// page > 0 is passed along to tell the list whether the rows came from a load-more.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			// On failure the old adapter stays, while list may already hold part of the reply.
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
				// Clearing here and the page-0 check in result both empty the list; the clear also
				// makes the screen go blank at once.
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				GetData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raised before GetData builds the URL, so the first load-more fetches page 1.
				page++;
				GetData();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Removes pending runnables so none of them reaches listview after the view is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		// The refresh label shows the current local time in the year-month-day hour:minute:second
		// pattern.
		listview.setRefreshTime(df.format(new Date()));
	}
	
}
