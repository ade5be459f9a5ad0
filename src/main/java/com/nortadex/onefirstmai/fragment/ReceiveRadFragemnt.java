/*
 * Shows the signed-in member's received red-packet history: a header with name, total, count and
 * avatar above a paged XListView of senders. onResume and pull-to-refresh reset page to 0, while
 * pull-up increments it. In each case PostData posts memberid, member, type 0 and page through the
 * inherited RequestPost. The overridden result method parses a JSON string: its gerenxinxi object
 * fills the header and its lishi array clears or extends the shared list before the adapter is
 * created once or notified. Tapping a row opens RadMakeActivity with that row's sender details.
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
import com.nortadex.onefirstmai.activity.myactivity.RadMakeActivity;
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

public class ReceiveRadFragemnt extends BaseFragment implements XListView.IXListViewListener {
	// 收到的红包
	private View view;
	private XListView listview;
	// 头部
	private ImageView im_head;
	private TextView username;
	private TextView money;
	private TextView mun;
	private Handler mHandler;
	private ReceivRadAdapter adapter;
	/**
	 * Backing rows handed to the adapter; result clears it for page 0 and appends otherwise, so
	 * the adapter must stay bound to this same instance.
	 */
	List<ReceiveRadBean> list = new ArrayList<ReceiveRadBean>();
	private Intent intent;
	/**
	 * Zero-based page sent as the page parameter; result also reads it to choose between replacing
	 * and appending, so it must still hold the requested page when the reply is parsed.
	 */
	private int page = 0;
	private List<NameValuePair> params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_receiverad, container, false);
		initView();
		return view;
	}

	private void initView() {
		im_head = (ImageView) view.findViewById(R.id.im_head);
		username = (TextView) view.findViewById(R.id.username);
		money = (TextView) view.findViewById(R.id.money);
		mun = (TextView) view.findViewById(R.id.mun);
		listview = (XListView) view.findViewById(R.id.listview);
		// A new view gets a fresh list and drops any old adapter, so the next parsed reply builds
		// an adapter bound to the new listview.
		list = new ArrayList<ReceiveRadBean>();
		adapter = null;
		// Enables pull-up loading and routes both onRefresh and onLoadMore to this fragment.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked position is shifted down by one before lookup, so position 1 reads
				// the list's first bean (index 0).
				String touxiang = ((ReceiveRadBean) adapter.getItem(position - 1))
						.getFasongzhe_face();
				String xingming = ((ReceiveRadBean) adapter.getItem(position - 1))
						.getFasongzhe_ming();
				String money = ((ReceiveRadBean) adapter.getItem(position - 1)).getJine();
				String beizhu = ((ReceiveRadBean) adapter.getItem(position - 1))
						.getFasongzhe_address();
				String guanggaotu = ((ReceiveRadBean) adapter.getItem(position - 1)).getHaibao();
				String fasongid = ((ReceiveRadBean) adapter.getItem(position - 1))
						.getFasongzhe_memberid();

				// The local money string shadows the header TextView field here and carries the
				// row's jine; tag marks the caller for RadMakeActivity.
				intent = new Intent(getActivity(), RadMakeActivity.class);
				intent.putExtra("tag", "红包雨");
				intent.putExtra("touxiang", touxiang);
				intent.putExtra("xingming", xingming);
				intent.putExtra("money", money);
				intent.putExtra("beizhu", beizhu);
				intent.putExtra("guanggaotu", guanggaotu);
				intent.putExtra("fasongzheid", fasongid);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posts a request for the first page on every resume, so returning to the screen
		// refetches data.
		page = 0;
		PostData();

	}

	/**
	 * 数据的上传
	 */
	private void PostData() {
		// A new list per call, so pairs from an earlier request are never resent.
		params = new ArrayList<NameValuePair>();
		NameValuePair memberid = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair mymember = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair type = new BasicNameValuePair("type", "0");
		// page is sent as decimal text, e.g. page 2 becomes "2".
		NameValuePair page1 = new BasicNameValuePair("page", page+"");
		params.add(memberid);
		params.add(mymember);
		params.add(type);
		params.add(page1);
		Log.i("上传的参数===1=====", params.toString());
		
		RequestPost("messagedmldml", Const.HONGBAOYULISHI, params);

	}

	@Override
	protected void result(String result) {
		Log.i("红包雨历史1", result);
		try {
			// A missing key or malformed JSON throws JSONException, which is only printed; header
			// updates made before the failing call stay in place.
			JSONObject object = new JSONObject(result);
			JSONObject gerenxinxi = new JSONObject(
					object.getString("gerenxinxi"));
			// With xingming X, zonggeshu 3 the header reads "X的红包" and "共接收到红包雨3个".
			username.setText(gerenxinxi.getString("xingming") + "的红包");
			money.setText(gerenxinxi.getString("zonge"));
			mun.setText("共接收到红包雨" + gerenxinxi.getString("zonggeshu") + "个");
			GlideImgManager.loadCircleImage(getActivity(), gerenxinxi.getString("face"), im_head);
			JSONArray jsonArray = new JSONArray(object.getString("lishi"));
			// A first-page reply replaces the rows; a later page is added to them.
			if (page == 0) {
				list.clear();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				ReceiveRadBean radBean = new ReceiveRadBean();
				radBean.setFasongzhe_address(jsonArray.getJSONObject(i)
						.getString("fasongzhe_address"));
				radBean.setFasongzhe_face(jsonArray.getJSONObject(i).getString(
						"fasongzhe_face"));
				radBean.setFasongzhe_member(jsonArray.getJSONObject(i)
						.getString("fasongzhe_member"));
				radBean.setFasongzhe_memberid(jsonArray.getJSONObject(i)
						.getString("fasongzhe_memberid"));
				radBean.setFasongzhe_ming(jsonArray.getJSONObject(i).getString(
						"fasongzhe_ming"));
				radBean.setHaibao(jsonArray.getJSONObject(i).getString("haibao"));
				radBean.setJine(jsonArray.getJSONObject(i).getString("jine"));
				radBean.setTime(jsonArray.getJSONObject(i).getString("time"));
				list.add(radBean);
			}
			// Created only on the first parsed reply and wrapping list itself, so later replies
			// just need notifyDataSetChanged.
			if (adapter == null) {
				adapter = new ReceivRadAdapter(getActivity(), list);
				listview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// page resets at once, but the list is cleared and refetched only after the 2000 ms delay.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Stops both pull indicators and stamps the refresh time before the new request is
				// sent.
				onLoad();
				list.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				PostData();
			}
		}, 2000);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page advances before PostData reads it, so after page 0 the next request asks
				// for page 1 and result appends its rows.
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
		// Drops pending delayed refresh and load-more runnables so none of them touches listview
		// after the view is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Pattern gives year, month and day with Chinese unit characters, then 24-hour time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String date = format.format(new Date());
		listview.setRefreshTime(format.format(new Date()));
	}
}
