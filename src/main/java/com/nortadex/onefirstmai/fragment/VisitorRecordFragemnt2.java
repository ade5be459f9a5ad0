/*
 * Shows visitor records for views_type 1 in a pull-to-refresh XListView, with one page returned
 * per POST request, and a tap on any row opens AccessDetailsActivity. onResume and onRefresh
 * restart at page 0 with an empty list, and onLoadMore advances page. result appends each parsed
 * page to list and then wraps the list in a new adapter. The delayed refresh and load-more actions
 * run through mHandler, whose pending callbacks are removed in onDestroyView.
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

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AccessDetailsActivity;
import com.nortadex.onefirstmai.adapter.VisitorRecordAdapter;
import com.nortadex.onefirstmai.bean.CallRecordBean;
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

public class VisitorRecordFragemnt2 extends BaseFragment implements XListView.IXListViewListener{
	private View view;
	private XListView listview;
	private VisitorRecordAdapter adapter;
	private List<NameValuePair> params;
	List<CallRecordBean> list = new ArrayList<CallRecordBean>();
	/**
	 * Zero-based page number sent with each request.
	 */
	private int page = 0;
	//点击每条可以跳转详情的Intent
	private Intent intent;
	
	private Handler mHandler;
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_maintain, container, false);
		initView();
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.listview);
		list=new ArrayList<CallRecordBean>();
		listview.setPullLoadEnable(true);// 允许在底部加载更多
		listview.setXListViewListener(this);
		mHandler = new Handler();
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The intent carries no extras, so the details screen opens the same way whichever
				// row was tapped.
				intent=new Intent(getContext(),AccessDetailsActivity.class);
				
				startActivity(intent);
			}
		});
		
		
	}
	
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarting at page 0 with a fresh list keeps a return to the fragment from duplicating
		// records.
		page = 0;
		list = new ArrayList<CallRecordBean>();
		PostData();
	}
	
	/**
	 * 上传到服务器
	 */
	private void PostData(){
		 // Parameters are rebuilt per call from the stored member id, the member and the current
		 // page, e.g. page 3 is sent as "3".
		 params=new ArrayList<NameValuePair>();
	     NameValuePair pair0 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(getActivity())); 
	     NameValuePair pair1 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(getActivity()));
	     // views_type "1" is the only request value that differs from VisitorRecordFragemnt1,
	     // which sends "2".
	     NameValuePair pair2 = new BasicNameValuePair("views_type", "1");
	     NameValuePair pair3 = new BasicNameValuePair("page",page+"");
	     
	     params.add(pair0);
	     params.add(pair1);
	     params.add(pair2);
	     params.add(pair3);
	     RequestPost("message", Const.POSTFANGKEJILU, params);
	}
	
	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			JSONArray jsonArray= new JSONArray(result);
			// Records are appended, so a later page extends earlier ones; a missing key throws and
			// ends the loop, leaving the adapter not rebuilt for this response.
			for (int i = 0; i < jsonArray.length(); i++) {
				CallRecordBean bean=new CallRecordBean();
				bean.setCompany(jsonArray.getJSONObject(i).getString("company"));
				bean.setFace(jsonArray.getJSONObject(i).getString("face"));
				bean.setFileName(jsonArray.getJSONObject(i).getString("fileName"));
				bean.setAddtime(jsonArray.getJSONObject(i).getString("addtime"));
				bean.setJibie(jsonArray.getJSONObject(i).getString("jibie"));
				bean.setQuyu(jsonArray.getJSONObject(i).getString("quyu"));
				bean.setUserid(jsonArray.getJSONObject(i).getString("userid"));
				bean.setMember(jsonArray.getJSONObject(i).getString("member"));
				list.add(bean);
				
			}
			adapter = new VisitorRecordAdapter(getActivity(), list);
			// true is passed only for pages after the first.
			listview.setAdapter(adapter, page > 0);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	
	
	@Override
	public void onRefresh() {
		// page resets immediately, while the list is cleared only after the two-second delay.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
				// Emptying list and notifying the adapter clears the rows before page 0 is
				// requested again.
				list.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				PostData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page advances before PostData so the next page is requested; the notify and
				// onLoad run without waiting for the response.
				page++;// 记录当前第几页
				PostData();// 请求下一页数据
				if (adapter != null) adapter.notifyDataSetChanged();// 通知数据源发生变化了，改变了
				onLoad();// 结束加载
			}
		}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Removing every pending callback keeps delayed runnables from calling PostData or
		// touching listview after the view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		// Stops both the header and footer indicators and shows the current time as the refresh
		// time.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));

	}
}
