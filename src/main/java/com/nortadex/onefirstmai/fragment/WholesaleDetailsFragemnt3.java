/*
 * Shows the reviews of the host activity's product (pjtype 1) in a pull-to-refresh list, loaded
 * one page at a time. Pull-to-refresh resets page to 0 and clears the rows. Load-more increments
 * page, and each response's reviews are appended to the shared list behind the adapter. Both
 * actions run after a 2000 ms Handler delay, and onDestroyView drops any that are still pending.
 */
package com.nortadex.onefirstmai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.WholesaleDetailsActivity;
import com.nortadex.onefirstmai.adapter.EvaluateAdapter;
import com.nortadex.onefirstmai.bean.EvaluateBeen;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WholesaleDetailsFragemnt3 extends BaseFragment implements
		XListView.IXListViewListener {

	private View view;
	private List<EvaluateBeen> list;
	private EvaluateAdapter adapter;
	private XListView listview;
	/**
	 * This is the page index sent in the query. It starts at 0 and only onRefresh resets it.
	 */
	private int page = 0;
	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wholesale_details3,
				container, false);
		initView();
		GetData();
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.listview);
		list = new ArrayList<EvaluateBeen>();
		adapter = new EvaluateAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);//允许加载更多
		listview.setXListViewListener(this);
		mHandler = new Handler();
	}

	private void GetData() {
		String url = Const.POSTPINGJIA + "&proid=" + WholesaleDetailsActivity.id
				+ "&pjtype="+"1" + "&page=" + page;
		RequestGet("dml", url);
	}

	@Override
	protected void result(String result) {
			try {
				JSONArray array = new JSONArray(result);
				// The response is an outer array whose first element holds the review objects. Any
				// other elements are ignored.
				JSONArray array2 = (JSONArray) array.get(0);
				for (int i = 0; i < array2.length(); i++) {
					EvaluateBeen  been = new EvaluateBeen();
					been.setFace(array2.getJSONObject(i).getString("face"));
					been.setContent(array2.getJSONObject(i).getString("content"));
					been.setFromname(array2.getJSONObject(i).getString("fromname"));
					been.setMiaoshu_fen(array2.getJSONObject(i).getString("miaoshu_fen"));
					been.setRank(array2.getJSONObject(i).getString("rank"));
					been.setUptime(array2.getJSONObject(i).getString("uptime"));
					been.setWuliu_fen(array2.getJSONObject(i).getString("wuliu_fen"));
					been.setXingming(array2.getJSONObject(i).getString("xingming"));
					// Rows are only ever appended here. Replacing the list on refresh relies on
					// onRefresh clearing it first.
					list.add(been);
				}
				adapter.notifyDataSetChanged();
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
				// The list is cleared before the page-0 request, so the new results do not stack
				// under the old rows.
				list.clear();
				adapter.notifyDataSetChanged();
				GetData();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
 				// page goes up before the request, so the first load-more asks for page 1.
 				++page;
				GetData();
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}
	@Override
	public void onDestroyView() {
		// Removes both delayed runnables, so no request or list update runs after the view is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		listview.stopRefresh();  //停止刷新
		listview.stopLoadMore(); // 停止加载更多
		SimpleDateFormat   df   =   new   SimpleDateFormat( "yyyy年MM月dd日HH:mm:ss");  //设置日期格式
	    df.format(new   java.util.Date());// new Date()为获取当前系统时间
		// The current time, in the year-month-day pattern above, is shown as the list's last
		// refresh time.
		listview.setRefreshTime(df.format(new java.util.Date()));
	}

}
