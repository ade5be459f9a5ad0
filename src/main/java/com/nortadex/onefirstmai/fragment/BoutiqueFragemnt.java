/*
 * Pull-to-refresh list of items fetched page by page from Const.POSTANEW with shangxin=2. GetData
 * asks BaseFragment for the current page. result appends each JSON object to list as a
 * BoutiqueBean and rebuilds the adapter. Refresh and load-more change the page after a 2-second
 * delay, and tapping a row opens CommodityDetails with that item's proid.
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
import android.widget.LinearLayout;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.adapter.BoutiqueAdapter;
import com.nortadex.onefirstmai.bean.BoutiqueBean;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BoutiqueFragemnt extends BaseFragment implements
		XListView.IXListViewListener  {
	private Intent intent;
	private View view;
	private XListView listview;
	private LinearLayout ll_yhq;
	/**
	 * Accumulates every page loaded so far; onRefresh empties it.
	 */
	List<BoutiqueBean> list = new ArrayList<BoutiqueBean>();

	private Handler mHandler;
	private BoutiqueAdapter adapter;
	/**
	 * Page number sent with each request; onRefresh resets it to 0 and onLoadMore advances it
	 * before fetching.
	 */
	private int page = 0;// 标记页数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_coupon, container, false);
		initView();
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<BoutiqueBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of adapter indexes here, so position 1 reads the
				// first bean.
				String proid = ((BoutiqueBean) adapter.getItem(position - 1)).getProid();
				intent = new Intent(getActivity(), CommodityDetails.class);
				intent.putExtra("id", proid);
				startActivity(intent);
			}
		});

	}

	private void GetData() {
		// Example: with page 2 the request is Const.POSTANEW followed by &shangxin=2&page=2.
		String url = Const.POSTANEW+"&shangxin=2&page="+page;
		RequestGet("this", url);
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			// A failed request delivers "", which is not a JSON array, so the catch below leaves
			// the list, adapter and visibility as they were.
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				BoutiqueBean bean = new BoutiqueBean();
				bean.setCity(array.getJSONObject(i).getString("city"));
				bean.setMember_price(array.getJSONObject(i).getString(
						"member_price"));
				bean.setName(array.getJSONObject(i).getString("name"));
				bean.setP_type(array.getJSONObject(i).getString("p_type"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setPrice(array.getJSONObject(i).getString("price"));
				bean.setProid(array.getJSONObject(i).getString("proid"));
				bean.setProvince(array.getJSONObject(i).getString("province"));
				bean.setUrl(array.getJSONObject(i).getString("url"));
				bean.setViews(array.getJSONObject(i).getString("views"));
				list.add(bean);
			}
			listview.setVisibility(View.VISIBLE);
			ll_yhq.setVisibility(View.GONE);

			// Captured before setAdapter, which scrolls back to the top. Page 0 stays at the top,
			// while later pages restore the old first row so new items appear below it.
			int first = listview.getFirstVisiblePosition();
			adapter = new BoutiqueAdapter(getActivity(), list);
			listview.setAdapter(adapter);
			if (page > 0) listview.setSelection(first);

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
				// The clear happens only after the delay, so old items stay on screen until the
				// fresh page 0 request is sent.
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
			public void run() {
				page++;
				GetData();
				// 尚未加载到数据时适配器为空
				if (adapter != null) {
					// GetData returns before the reply arrives, so this only redraws the current
					// items; new ones appear when result rebuilds the adapter.
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Drops pending refresh and load-more tasks so they never run against views that no longer
		// exist.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A resume requests the current page only while list holds no items yet.
		if (list.isEmpty()) {
			GetData();
		}
	}

	private void onLoad() {
		// Stops both the refresh and load-more indicators, whichever one started, and shows the
		// current time as the refresh time.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		@SuppressWarnings("unused")
		String date = df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}

}
