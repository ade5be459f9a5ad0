/*
 * Shows a pull-to-refresh list of market items requested with type 1, fetched page by page from
 * Const.POSTJISHILIST. onCreateView builds the list and, when a network is present, posts page 0.
 * result turns each JSON array response into GreenwichMarketListBean objects appended to the
 * shared list and rebinds the adapter. onRefresh and onLoadMore wait 2000 ms on mHandler, then
 * reset or advance page and post again, so page and list are the state that requests and responses
 * share.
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
import com.nortadex.onefirstmai.adapter.GreenwichMarketAdapter;
import com.nortadex.onefirstmai.bean.GreenwichMarketListBean;
import com.nortadex.onefirstmai.pulllistview.XListView;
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

public class GreenwichMarketFragemnt2 extends BaseFragment implements XListView.IXListViewListener {

	XListView listview;
	private GreenwichMarketAdapter adapter;
	private View view;
	private List<NameValuePair> params;
	List<GreenwichMarketListBean>  list;
	private LinearLayout ll_yhq;

	/**
	 * Also picks the second argument of setAdapter in result: page 0 passes false, any later page
	 * true. Example: a refresh sets 0, then two load-mores send page=2.
	 */
	private int page = 0;//上拉加载和下拉刷新控制 page变量   0为 下拉刷新  1-其他 为上拉加载

	private Handler mHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_coupon, container, false);
		initView();

		// Without a network no request is made, and the list stays empty until the user pulls to
		// refresh or to load more.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			LodingDialog.showLodingDialog(getActivity());
			PostData();
		} else {
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
		return view;
	}

	private void initView() {
		listview = (XListView) view.findViewById(R.id.lv_listview);
		list = new ArrayList<GreenwichMarketListBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();

		ll_yhq=(LinearLayout) view.findViewById(R.id.ll_yhq);
	}


	/**
	 * A new parameter list is built on each call, so the page sent is whatever page holds when the
	 * call runs.
	 */
	private void PostData() {
		params  = new ArrayList<NameValuePair>();
		NameValuePair userid = new BasicNameValuePair("type","1");
		NameValuePair p = new BasicNameValuePair("page",page+"");
		params.add(userid);
		params.add(p);
		String tag = "this";
		String url = Const.POSTJISHILIST;
		Log.i("上传的参数=============",params.toString());
		RequestPost(tag, url, params);
	}

	@Override
	protected void result(String json) {
		// The dialog is dismissed before parsing, so it closes even when the JSON is malformed.
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray jsonarray = new JSONArray(json);

			// getString throws JSONException when a key is missing, which ends the loop at that
			// object: items already added stay in list, but the adapter below is not rebuilt.
			for (int i = 0; i < jsonarray.length(); i++) {
				GreenwichMarketListBean bean = new GreenwichMarketListBean();
				bean.setAddtime(jsonarray.getJSONObject(i).getString("addtime"));
				bean.setChengse(jsonarray.getJSONObject(i).getString("chengse"));
				bean.setJiage(jsonarray.getJSONObject(i).getString("jiage"));
				bean.setKucun(jsonarray.getJSONObject(i).getString("kucun"));
				bean.setLaiyuan(jsonarray.getJSONObject(i).getString("laiyuan"));
				bean.setMyid(jsonarray.getJSONObject(i).getString("myid"));
				bean.setPic(jsonarray.getJSONObject(i).getString("pic"));
				bean.setShenhe(jsonarray.getJSONObject(i).getString("shenhe"));
				bean.setTitle(jsonarray.getJSONObject(i).getString("title"));
				bean.setUserid(jsonarray.getJSONObject(i).getString("userid"));
				list.add(bean);

			}

			adapter = new GreenwichMarketAdapter(getActivity(),list);
			// A fresh adapter wraps the same list, which keeps every page loaded so far, so after
			// a load-more it shows old and new rows together.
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
				// Clearing before the request makes the page 0 response replace the rows already
				// shown instead of following them.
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
		// Drops pending refresh and load-more runnables so none run against a destroyed view.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String timeString = dataFormat.format(new Date());
		listview.setRefreshTime(dataFormat.format(new Date()));
	}
}
