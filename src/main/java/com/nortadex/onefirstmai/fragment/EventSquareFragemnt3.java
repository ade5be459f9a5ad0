/*
 * Loads a paged list from Const.POSTHUODONGGUANGCHANG with hd_type 2 into an XListView, and opens
 * ActivityDetailsActivity when a row is tapped. Every load goes through PostData, whether it
 * starts from onResume, pull-to-refresh or load-more. PostData posts hd_type and the current page
 * through RequestPost. result then parses the reply into RaListBean rows, appends them to list and
 * builds a new adapter. The page and list fields are shared by these paths: a refresh sets page
 * back to 0 and clears list, and a load-more raises page by one before posting. Handler callbacks
 * wait 2000 ms and are dropped in onDestroyView.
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
import android.widget.AdapterView.OnItemClickListener;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.ActivityDetailsActivity;
import com.nortadex.onefirstmai.adapter.EventSquareAdapter;
import com.nortadex.onefirstmai.bean.RaListBean;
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

public class EventSquareFragemnt3 extends BaseFragment implements
		IXListViewListener {

	private View view;
	XListView listview;
	private Handler mHandler;
	private List<NameValuePair> params;
	List<RaListBean> list = new ArrayList<RaListBean>();

	private EventSquareAdapter adapter;
	/**
	 * Zero-based page number sent with each request; onLoadMore is the only code that raises it,
	 * and onResume and onRefresh set it back to 0.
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
		list = new ArrayList<RaListBean>();
		listview.setPullLoadEnable(true);
		// This fragment receives the pull-to-refresh and load-more callbacks, so onRefresh and
		// onLoadMore run from the list's gestures.
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position is offset by the list header
				String myid = ((RaListBean) adapter.getItem(arg2-1)).getMyid();
				intent=new Intent(getActivity(),ActivityDetailsActivity.class);
				intent.putExtra("myid", myid);
				intent.putExtra("tag", "all");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from ActivityDetailsActivity asks for page 0 again,
		// into an empty list.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			LodingDialog.showLodingDialog(getActivity());
			page = 0;
			list = new ArrayList<RaListBean>();
			PostData();
		}else {
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
	}

	private void PostData() {
		// A new parameter list is built on each call, so the request carries whatever page holds
		// at that moment; after two load-mores it sends hd_type=2 and page=2.
		params = new ArrayList<NameValuePair>();
		NameValuePair p1 = new BasicNameValuePair("hd_type", "2");
		NameValuePair p2 = new BasicNameValuePair("page", page+"");
		params.add(p1);
		params.add(p2);
		String url = Const.POSTHUODONGGUANGCHANG;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String flag) {
		LodingDialog.dismissLodingDialog();
		Log.i("message", flag);
		try {
			// The reply must be a JSON array of objects that have every key read below; a missing
			// key makes getString throw, which leaves the rows parsed so far in list and keeps the
			// old adapter.
			JSONArray array = new JSONArray(flag);
			for (int i = 0; i < array.length(); i++) {
				RaListBean bean=new RaListBean();
				bean.setTitle(array.getJSONObject(i).getString("title"));
				bean.setBid(array.getJSONObject(i).getString("bid"));
				bean.setStart_date(array.getJSONObject(i).getString("start_date"));
				bean.setEnd_date(array.getJSONObject(i).getString("end_date"));
				bean.setAddress(array.getJSONObject(i).getString("address"));
				bean.setFeiyong(array.getJSONObject(i).getString("feiyong"));
				bean.setViews(array.getJSONObject(i).getString("views"));
				bean.setMyid(array.getJSONObject(i).getString("myid"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setShenhe(array.getJSONObject(i).getString("shenhe"));
				// Rows are appended whatever the page, so list is emptied only by onResume or
				// onRefresh.
				list.add(bean);
			}
			adapter = new EventSquareAdapter(getActivity(), list);
			// A new adapter is built over the whole list each time, and page > 0 is passed to tell
			// the list whether this reply followed a load-more.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		// page is reset at once, while clearing the list and sending the request wait 2000 ms in
		// the handler.
		page =0;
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
				// page is raised before PostData reads it, so the first load-more asks for page 1.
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
		// Removes pending refresh and load-more runnables so they cannot touch listview after the
		// view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		// Ends both indicators, so this one call serves a refresh as well as a load-more.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		// The last-refresh label shows the current local time in the year-month-day
		// hour:minute:second pattern set above.
		listview.setRefreshTime(df.format(new Date()));
	}

}
