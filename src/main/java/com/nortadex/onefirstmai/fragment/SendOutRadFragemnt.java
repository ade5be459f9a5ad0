/*
 * Shows the user's sent red-packet history: a header with name, total amount, count and avatar,
 * and a paged list below it. Each onResume resets paging and posts a type "1" request. result
 * fills the header and appends the history rows to the shared list, then binds a new adapter over
 * that list. Pull-to-refresh and load-more run after a 2000 ms delay on mHandler, and
 * onDestroyView cancels any that are still pending.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.SendOutRadDetailsActivity;
import com.nortadex.onefirstmai.adapter.ReceivRadAdapter;
import com.nortadex.onefirstmai.bean.ReceiveRadBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的红包发出;
 */
public class SendOutRadFragemnt extends BaseFragment implements
		XListView.IXListViewListener {
	private XListView listview;
	private View view;
	private List<NameValuePair> params;
	private Intent intent;
	private ImageView im_head;
	/**
	 * Replaced with a fresh list on every onResume, so rows from an earlier visit do not carry
	 * over.
	 */
	private List<ReceiveRadBean> list = new ArrayList<ReceiveRadBean>();
	private Handler mHandler;
	private ReceivRadAdapter adapter;
	/**
	 * Zero-based page index sent as the "page" parameter; refresh resets it to 0 and load-more
	 * increments it.
	 */
	private int page = 0;
	private TextView money, mun;
	private TextView username;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化布局
		view = inflater.inflate(R.layout.fragment_receiverad, container, false);
		// 初始化控件
		initView();

		return view;
	}

	private void initView() {
		im_head = (ImageView) view.findViewById(R.id.im_head);
		username = (TextView) view.findViewById(R.id.username);
		money = (TextView) view.findViewById(R.id.money);
		mun = (TextView) view.findViewById(R.id.mun);

		listview = (XListView) view.findViewById(R.id.listview);
		list = new ArrayList<ReceiveRadBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The click position is one higher than the adapter index, so tapping row position
				// 1 opens adapter item 0.
				ReceiveRadBean bean = (ReceiveRadBean) adapter
						.getItem(position - 1);
				String id = bean.getFasongzhe_memberid();

				intent = new Intent(getActivity(),
						SendOutRadDetailsActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}

	// 每次显示都要重新发送数据
	@Override
	public void onResume() {
		super.onResume();
		page = 0;
		list = new ArrayList<ReceiveRadBean>();
		PostData();
	}

	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair pair1 = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair pair3 = new BasicNameValuePair("type", "1");
		// Sent as text, so page 2 becomes "2".
		NameValuePair pair4 = new BasicNameValuePair("page", page + "");

		params.add(pair0);
		params.add(pair1);
		params.add(pair3);
		params.add(pair4);
		Log.i("上传的参数===2=====", params.toString());
		RequestPost("messagefasong", Const.HONGBAOYULISHI, params);
	}

	@Override
	protected void result(String result) {
		Log.i("红包雨历史2", result);

		try {
			JSONObject object = new JSONObject(result);
			// "gerenxinxi" is itself a JSON string that gets parsed again. A missing key throws
			// JSONException, which is caught, so header fields set before the failing key keep
			// their new values and the ones after it do not.
			JSONObject root = new JSONObject(object.getString("gerenxinxi"));
			username.setText(root.getString("xingming") + "的红包");
			money.setText(root.getString("zonge"));
			mun.setText("共发出" + root.getString("zonggeshu") + "个红包雨");

			GlideImgManager.loadCircleImage(getActivity(), root.getString("face"), im_head);

			JSONArray arry = new JSONArray(object.getString("lishi"));
			for (int i = 0; i < arry.length(); i++) {
				ReceiveRadBean bean = new ReceiveRadBean();
				bean.setFasongzhe_memberid(arry.getJSONObject(i).getString(
						"ls_id"));
				bean.setFasongzhe_ming(arry.getJSONObject(i).getString("title"));
				bean.setJine(arry.getJSONObject(i).getString("zonge"));
				bean.setFasongzhe_address(arry.getJSONObject(i).getString(
						"start_time"));
				// Rows are appended here, never replaced. onResume and onRefresh empty the list
				// before asking for page 0.
				list.add(bean);
			}

			// A new adapter over the whole accumulated list is built on every response; setAdapter
			// is also told whether this response was for a later page.
			adapter = new ReceivRadAdapter(getActivity(), list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下拉刷新时调用的方法;
	 */
	public void onRefresh() {

		page = 0;
		// After 2000 ms it stops the indicators, empties the list and redraws before asking for
		// page 0, so the reply replaces the rows instead of adding to them.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				/**
				 * 下拉刷新数据
				 */
				PostData();
			}
		}, 2000);

	}

	/**
	 * 上拉加载更多时调用的代码;
	 */

	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Incremented before the request, so going from 0 to 1 fetches page "1", and its
				// rows are appended after the ones already shown.
				page++;
				PostData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Drops delayed refresh and load-more runnables so that none of them touches listview
		// after its view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 停止刷新时调用的方法;
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		// The displayed refresh time is the moment onLoad runs, formatted as year, month, day and
		// 24-hour time.
		listview.setRefreshTime(df.format(new Date()));
	}
}
