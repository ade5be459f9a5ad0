/*
 * Lists the reviews for product CommodityDetails.id page by page in a pull-to-refresh XListView.
 * Each request carries the current page, and result appends every review in the reply to list,
 * which the adapter displays. Pulling down resets page to 0 and clears list before fetching again,
 * while pulling up increments page and fetches the next page. Both actions run after a 2-second
 * delay posted on mHandler, and those pending tasks are removed when the view is destroyed.
 */
package com.nortadex.onefirstmai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.adapter.EvaluateAdapter;
import com.nortadex.onefirstmai.bean.EvaluateBeen;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommodityDetailsFragemnt3 extends BaseFragment implements
		XListView.IXListViewListener {
	/**
	 * 相关属性
	 */
	private View view;// 本界面view对象
	private XListView listview;// listview对象
	private EvaluateAdapter adapter;
	/**
	 * Starts at 0 and is sent in the request as is; a refresh resets it.
	 */
	private int page = 0;
	private Handler mHandler;
	private List<EvaluateBeen> list;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_commodity_details3,
				container, false);
		initView();
		LodingDialog.showLodingDialog(getActivity());
		GetData();
		return view;
	}

	/**
	 * 初始化
	 */
	private void initView() {
		listview = (XListView) view.findViewById(R.id.listview);
		// The adapter keeps this same instance: result only adds to it and a refresh only clears
		// it, so it must not be reassigned.
		list=new ArrayList<EvaluateBeen>();
		adapter = new EvaluateAdapter(getActivity(), list);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * 商品评价
	 */
	private void GetData() {
		// pjtype is always 1, and the page comes from the field at the moment of the call.
		String url = Const.POSTPINGJIA + "&proid=" + CommodityDetails.id
				+ "&pjtype=1"+"&page="+page;
		RequestGet("dml", url);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray array = new JSONArray(result);
			// The reply is an array whose first element holds the review objects; any other
			// elements are ignored.
			JSONArray array2 = (JSONArray) array.get(0);
			
			// Rows are appended, so successive pages accumulate; an empty inner array adds
			// nothing.
			for (int i = 0; i < array2.length(); i++) {
				EvaluateBeen bean=new EvaluateBeen();
				String face = array2.getJSONObject(i).getString("face");
				bean.setFace(face);
				String content = array2.getJSONObject(i).getString("content");
				bean.setContent(content);
				String fromname = array2.getJSONObject(i).getString("fromname");
				bean.setFromname(fromname);
				String miaoshu_fen = array2.getJSONObject(i).getString("miaoshu_fen");
				bean.setMiaoshu_fen(miaoshu_fen);
				String rank = array2.getJSONObject(i).getString("rank");
				bean.setRank(rank);
				String uptime = array2.getJSONObject(i).getString("uptime");
				bean.setUptime(uptime);
				String wuliu_fen = array2.getJSONObject(i).getString("wuliu_fen");
				bean.setWuliu_fen(wuliu_fen);
				String xingming = array2.getJSONObject(i).getString("xingming");
				bean.setXingming(xingming);
				list.add(bean);
			}
			// The adapter set in initView shows list and is told of the new rows.
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// Parse errors are only printed to standard error.
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		page=0;
		  // The refresh work runs 2000 ms after the pull.
		  mHandler.postDelayed(new Runnable() {
		   @Override
			public void run() {
		    // 刷新数据
		    onLoad();
		    // Clearing before the fetch lets page 0 replace the old rows instead of being appended
		    // after them.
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
				// page advances only when the delayed task runs, just before that page is
				// requested.
				page++;
				GetData();
       			adapter.notifyDataSetChanged();
			     // 更新Listview信息
				onLoad();
				}}, 2000);
	}

	@Override
	public void onDestroyView() {
		// Removes every pending refresh and load task so none of them touches listview after the
		// view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Stops both indicators whichever gesture started the load, then shows the current time as the
	 * refresh time.
	 */
	private void onLoad() {
		 listview.stopRefresh();
		 listview.stopLoadMore();
		 SimpleDateFormat df= new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		 df.format(new Date());
		 listview.setRefreshTime(df.format(new Date()));
	}
}
