/*
 * Lists wholesale products page by page in a pull-to-refresh list and opens a product's details on
 * tap. onResume starts from page 0 with an empty list, and GetData requests the current page
 * through the base activity. result then receives the reply, appends one bean per JSON element to
 * the shared list and installs a fresh adapter over it. Pull-down refresh resets the page counter
 * and clears the list. Pull-up loading advances the counter. Both run after a two-second delay on
 * mHandler, and the delayed tasks are dropped in onDestroy.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.WholesaleAdapter;
import com.nortadex.onefirstmai.bean.WholesaleBean;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 批发区
 */
public class WholesaleActivtiy extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {

	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private TextView top_text_title;
	private Intent intent;
	private XListView listView;
	private List<WholesaleBean> list;
	private WholesaleAdapter adapter;
	/**
	 * Zero-based page index sent to the server; it is reset to 0 by onResume and onRefresh, and
	 * only onLoadMore increases it.
	 */
	private int page = 0;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wholesale);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the screen returns to the front, not only on first start, so the first
		// page is requested again every time, into a new list.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(WholesaleActivtiy.this);
			page = 0;
			// A new list is needed because result appends to list rather than replacing it;
			// reusing the old one would duplicate the first page.
			list = new ArrayList<WholesaleBean>();
			GetData();
		} else {
			ToolUtil.showToast(WholesaleActivtiy.this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("批发区");
		listView = (XListView) findViewById(R.id.listview);
		list = new ArrayList<WholesaleBean>();
		// Enables the pull-up footer that triggers onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mHandler = new Handler();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The clicked position is one higher than the adapter index, so row 1 maps to item
				// 0. The product id travels to the details screen as the "id" extra.
				String id = ((WholesaleBean) adapter.getItem(position - 1)).getProid();
				intent = new Intent();
				intent.setClass(WholesaleActivtiy.this,
						WholesaleDetailsActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}

	public void onClick(View v) {

		intent = new Intent();
		switch (v.getId()) {

		case R.id.topactivity_text_left:
			finish();
			break;
		}
	}

	private void GetData() {
		// Example: when page is 2, the URL becomes Const.WHOLESALE followed by "&page=2".
		String url = Const.WHOLESALE + "&page="+ page;
		RequestGet("URL", url);
	}

	@Override
	protected void result(String result) {
		// The dialog is dismissed before parsing, so it closes even when the reply is not a valid
		// JSON array.
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray jso = new JSONArray(result);
			// Every element must carry all ten keys; a missing key throws at that element, leaving
			// the earlier beans in list but skipping the adapter rebuild below.
			for (int i = 0; i < jso.length(); i++) {
				WholesaleBean bean = new WholesaleBean();
				bean.setProid(jso.getJSONObject(i).getString("proid"));
				bean.setPic(jso.getJSONObject(i).getString("pic"));
				bean.setP_type(jso.getJSONObject(i).getString("p_type"));
				bean.setProducts(jso.getJSONObject(i).getString("products"));
				bean.setProvince(jso.getJSONObject(i).getString("province"));
				bean.setCity(jso.getJSONObject(i).getString("city"));
				bean.setKucun(jso.getJSONObject(i).getString("kucun"));
				bean.setQipiliang(jso.getJSONObject(i).getString("qipiliang"));
				bean.setMember_price(jso.getJSONObject(i).getString("member_price"));
				bean.setPrice(jso.getJSONObject(i).getString("price"));
				list.add(bean);
			}
			// A new adapter is built over the whole accumulated list on every reply, and page > 0
			// tells the list whether this reply continues a previous page.
			adapter = new WholesaleAdapter(this, list);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter, page > 0);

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
				// Clearing before GetData empties the list, so the reply rebuilds it from page 0
				// instead of appending to old rows.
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
			@Override
			public void run() {
				// The counter moves before the request, so the request asks for the next page; the
				// list is not cleared, and result appends the new rows.
				page++;
				GetData();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);

	}

	@Override
	protected void onDestroy() {
		// A null token removes every pending refresh or load-more task, so none of them runs
		// against the finished activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Ends whichever indicator is showing and stamps the header with the current time, formatted
	 * as year, month, day and time.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String date = df.format(new Date());
		listView.setRefreshTime(df.format(new Date()));
	}

}
