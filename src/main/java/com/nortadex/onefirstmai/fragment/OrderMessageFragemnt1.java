/*
 * Shows the member's orders in a pull-to-refresh list, one page at a time. onCreateView shows a
 * loading dialog and posts page 0. result() dismisses the dialog, appends the parsed orders to the
 * shared list and sets a new adapter. Pull-down resets page to 0 and clears the list before
 * reposting, while pull-up increments page and posts again; both run after a 2-second delay on
 * mHandler. onDestroyView drops any pending delayed call.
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
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class OrderMessageFragemnt1 extends BaseFragment implements XListView.IXListViewListener {
	private View view;
	private XListView listview;
	/**
	 * Shared across pages: result() appends to it and onRefresh() clears it.
	 */
	private List<OrderMessageListBean> list;
	private OrderMessageAdapter adapter;
	private List<NameValuePair> params;
	/**
	 * Page index sent with each request. Starting at 0, two pull-ups post pages 1 and 2, and a
	 * refresh goes back to 0.
	 */
	private int page = 0;
	/**
	 * Created in initView, on the UI thread that runs onCreateView, so the delayed tasks may touch
	 * listview directly.
	 */
	private Handler mHandler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.fragment_ordermessage, container, false);
		initView();
		LodingDialog.showLodingDialog(getActivity());//显示加载框
		PostData();
		return view;
	}
	private void initView() {
		listview = (XListView) view.findViewById(R.id.order_listview);
		list = new ArrayList<OrderMessageListBean>();
		/*
		 * 设置下拉刷新和上拉加载设置为true:代表上拉
		 */
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
	}
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair nameValuePair = new BasicNameValuePair("memberID",SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair nameValuePair2 = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(getActivity()));
		// statu is fixed, so every page asks for the same order status.
		NameValuePair nameValuePair3 = new BasicNameValuePair("statu","quanbudingdan");
		// page is read when PostData runs, so callers must update it first.
		NameValuePair nameValuePair4 = new BasicNameValuePair("page",page+"");
		params.add(nameValuePair);
		params.add(nameValuePair2);
		params.add(nameValuePair3);
		params.add(nameValuePair4);
		String url = Const.POSTORDERLIST;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		//取消加载框
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		try {
			JSONArray array = new JSONArray(result);
			// Each reply is appended: after page 1 the list holds pages 0 and 1. A missing key
			// aborts the loop but keeps the items already added from that reply.
			for (int i = 0; i < array.length(); i++) {
				OrderMessageListBean bean = new OrderMessageListBean();
				bean.setD_address(array.getJSONObject(i).getString("d_address"));
				bean.setD_no(array.getJSONObject(i).getString("d_no"));
				bean.setD_ksxh(array.getJSONObject(i).getString("d_ksxh"));
				bean.setPro_name(array.getJSONObject(i).getString("pro_name"));
				bean.setD_zongjia(array.getJSONObject(i).getString("d_zongjia"));
				bean.setD_shuliang(array.getJSONObject(i).getString("d_shuliang"));
				bean.setD_danjia(array.getJSONObject(i).getString("d_danjia"));
				bean.setD_zhuangtai(array.getJSONObject(i).getString("d_zhuangtai"));
				bean.setMyid(array.getJSONObject(i).getString("myid"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setD_addtime(array.getJSONObject(i).getString("d_addtime"));
				bean.setUserid(array.getJSONObject(i).getString("userid"));
				list.add(bean);
			}
			// A new adapter over the same list is set on every reply; after a later page the list
			// stays where it was.
			adapter = new OrderMessageAdapter(getActivity(), list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下拉XListview回调的方法
	 */
	@Override
	public void onRefresh() {
		// Reset at once, but the list is only cleared and the request sent when the delayed task
		// runs.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 关闭进度条
				onLoad();
				// Cleared before posting so the page 0 reply replaces the list instead of
				// extending it. Notifying the old adapter empties the visible rows meanwhile.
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
				// Incremented inside the task, just before PostData reads it.
				page = page +1;
		        PostData();
		        // 关闭进度条
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void onDestroyView() {
		// Removes pending refresh and load-more tasks so none touch listview or post a request
		// after the view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * 关闭进度条的实现
	 */
	private void onLoad() {
		// Both indicators are stopped, whichever gesture started, and the refresh label is set to
		// the current time.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}

}
