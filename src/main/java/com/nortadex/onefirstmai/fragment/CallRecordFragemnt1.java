/*
 * Shows a paged, pull-to-refresh list of call records for the stored member, requested with
 * laidian_type "2", and lets the user call or chat with a record's mobile number. PostData builds
 * the memberid, laidian_type and page form fields and posts them through RequestPost. result, the
 * BaseFragment override, parses a JSON array into CallRecordBean objects, appends them to list and
 * binds a new CallRecordAdapter. The fields page and list are shared by all of these: onResume and
 * onRefresh restart from page 0, while onLoadMore raises page so the next parsed records join
 * those already held.
 */
package com.nortadex.onefirstmai.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.adapter.CallRecordAdapter;
import com.nortadex.onefirstmai.bean.CallRecordBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class CallRecordFragemnt1 extends BaseFragment implements
		XListView.IXListViewListener {

	/**
	 * Root view inflated in onCreateView; initView looks up the list inside it, so it must be
	 * assigned first.
	 */
	private View view;
	private XListView listview;
	/**
	 * Records from every page loaded since the last reset; result appends to it and builds a new
	 * adapter over all of it.
	 */
	List<CallRecordBean> list = new ArrayList<CallRecordBean>();
	private CallRecordAdapter adapter;
	/**
	 * Page index sent with each request, e.g. a refresh followed by two pull-ups sends 0, then 1,
	 * then 2.
	 */
	private int page = 0;
	private List<NameValuePair> params;
	/**
	 * Created in initView; it delays refresh and load-more by 2000 ms, and onDestroyView clears
	 * its pending tasks.
	 */
	private Handler mHandler;
	/**
	 * Reused by the call button; each tap assigns a fresh intent to it.
	 */
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_maintain, container, false);
		initView();
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.listview);
		list = new ArrayList<CallRecordBean>();
		// Lets a pull-up at the end of the list trigger onLoadMore.
		listview.setPullLoadEnable(true);
		// 告诉控件监听在哪里
		listview.setXListViewListener(CallRecordFragemnt1.this);
		mHandler = new Handler();
		// adapter is null until result has parsed a response, so a row tap depends on at least one
		// response having been handled.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头部占用第一个位置，所以要-1
				String tel = ((CallRecordBean) adapter.getItem(position - 1))
						.getMobile();
				DialogCall(tel);
			}
		});
	}

	/**
	 * The dialog is shown first, then its window content is replaced with dialog_call_record, from
	 * which the call, chat and cancel buttons are looked up.
	 */
	private void DialogCall(final String phonenumber) {

		AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口里面的内容
		window.setContentView(R.layout.dialog_call_record);

		TextView hujiao = (TextView) window.findViewById(R.id.hujiao);
		TextView liaotian = (TextView) window.findViewById(R.id.liaotian);
		TextView quxiao = (TextView) window.findViewById(R.id.quxiao);
		hujiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Places the call directly with the CALL action; if starting it throws, e.g.
					// when the phone permission is denied, a toast asks the user to enable it in
					// settings.
					intent = new Intent("android.intent.action.CALL");
					Uri data = Uri.parse("tel:" + phonenumber);
					intent.setData(data);
					startActivity(intent);
				} catch (Exception e) {
					ToolUtil.showToast(getActivity(), "你已禁止该权限，请在设置中去开启该权限！");
				}

			}
		});
		liaotian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 聊天
				ToolUtil.showToast(getContext(), "聊天");
				// Opens ChatActivity with chatType 1 and the record's mobile number passed as
				// userId.
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", phonenumber);
				startActivity(intent);

			}
		});
		quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消
				dialog.dismiss();

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts page 0 on every resume. result appends to list, so it starts empty.
		page = 0;
		list = new ArrayList<CallRecordBean>();
		PostData();

	}

	private void PostData() {
		// A new list for each request, so fields from an earlier request are never sent again.
		params = new ArrayList<NameValuePair>();
		NameValuePair param = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));

		// Record type asked for by this fragment; CallRecordFragemnt2 sends the same request with
		// "1".
		NameValuePair param1 = new BasicNameValuePair("laidian_type", "2");
		NameValuePair param2 = new BasicNameValuePair("page", "" + page);
		params.add(param);
		params.add(param1);
		params.add(param2);

		RequestPost("message", Const.POSTDLAIDAINJILU, params);

	}

	@Override
	protected void result(String result) {

		Log.i("message", result);
		try {
			// A response that is not a JSON array raises JSONException, which is only printed,
			// leaving list and adapter as they were; a missing key in any element stops the loop
			// there, keeping the beans already added.
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				CallRecordBean bean = new CallRecordBean();
				bean.setHuru_company(jsonArray.getJSONObject(i).getString(
						"huru_company"));
				bean.setFace(jsonArray.getJSONObject(i).getString("face"));
				bean.setFangphone(jsonArray.getJSONObject(i)
						.getString("fangphone"));
				bean.setAddtime(jsonArray.getJSONObject(i).getString("addtime"));
				bean.setJibie(jsonArray.getJSONObject(i).getString("jibie"));
				bean.setTonghuashichang(jsonArray.getJSONObject(i).getString(
						"tonghuashichang"));
				bean.setHuchu_company(jsonArray.getJSONObject(i).getString(
						"huchu_company"));
				bean.setMobile(jsonArray.getJSONObject(i).getString("mobile"));
				list.add(bean);
			}

			// A new adapter over the whole list replaces the old one; page > 0 tells XListView
			// whether this response is a later page.
			adapter = new CallRecordAdapter(getActivity(), list);
			listview.setAdapter(adapter, page > 0);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 刷新加载更多
	@Override
	public void onRefresh() {
		// page is reset at once; after 2000 ms the header is closed, old rows are cleared from the
		// screen and page 0 is requested again.
		page = 0;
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
				// page is raised only when the delayed task runs, e.g. from 1 to 2, and that new
				// value goes into the request; the notify redraws the rows already in list.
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
		// Drops any pending refresh or load-more task so none runs against the list after the view
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Closes both the refresh header and the load-more footer and stamps the header with the
	 * current time in the pattern yyyy年MM月dd日HH:mm:ss.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		df.format(curDate);
		listview.setRefreshTime(df.format(new Date()));
	}

}
