/*
 * Shows a paged product search list for the term passed in as the "title" extra, which is both the
 * screen heading and the "key" sent to the server. PostData builds each request from shared
 * fields: page, Sort, and the five filters that onActivityResult copies back from
 * StoreFilterActivity. result appends parsed rows to list and sets a new adapter each time.
 * onResume, the sort popup and onRefresh start over at page 0 with a new list, while onLoadMore
 * asks for the next page after a two-second delay. Tapping a row opens CommodityDetails with that
 * row's myid.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.SearchDetailsAdapter;
import com.nortadex.onefirstmai.bean.SearchDetailsBeen;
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

/**
 * 搜索明细页
 */
public class SearchDetailsActivity extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {
	private SearchDetailsAdapter adapter;
	private Intent intent;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private List<SearchDetailsBeen> list;
	private XListView listview;
	/**
	 * Zero-based page sent with each request; PostFirstPage and onRefresh reset it to 0, and only
	 * onLoadMore raises it.
	 */
	private int page = 0;
	private String title = "";
	private Handler mHandler;
	private List<NameValuePair> params;
	private TextView tv_xz;
	private TextView tv_sx;
	private PopupWindow popupWindow;
	/**
	 * Filter values returned by StoreFilterActivity. All start empty, so the first request sends
	 * each as an empty string; sort changes and refreshes keep them.
	 */
	private String chexi = "";
	private String province = "";
	private String city = "";
	private String jglx = "";
	private String shop_type = "";
	/**
	 * Sort order sent as "Sort", 0 to 3, set by the four popup options; it stays 0 until one is
	 * chosen.
	 */
	private int Sort = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_details);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		tv_xz.setOnClickListener(this);
		tv_sx.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right= (ImageView) findViewById(R.id.topactivity_text_right);
		tv_xz = (TextView) findViewById(R.id.tv_xz);
		tv_sx = (TextView) findViewById(R.id.tv_sx);
		intent = getIntent();
		// If the extra is missing, title is null and is used that way both as the heading and as
		// the "key" value.
		title = intent.getStringExtra("title");
		top_text_title.setText(title);
		listview = (XListView) findViewById(R.id.listview);
		list = new ArrayList<SearchDetailsBeen>();
		// Enables the pull-up footer so that onLoadMore can fire; this activity is the listener
		// for both refresh and load-more.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item's myid goes to the product detail screen as "id". The adapter exists
				// only after a response has been parsed; the list view's header row shifts
				// positions by one.
				String id2 = ((SearchDetailsBeen) adapter.getItem(position - 1))
						.getMyid();
				intent = new Intent(SearchDetailsActivity.this,
						CommodityDetails.class);
				intent.putExtra("id", id2);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			this.finish();
			break;
		case R.id.tv_xz:
			this.showPopupWindow(v);
			break;
		case R.id.tv_sx:
			intent.setClass(SearchDetailsActivity.this,
					StoreFilterActivity.class);
			// Request code 100 is the one onActivityResult matches to read the filter extras.
			this.startActivityForResult(intent, 100);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so requesting here sends any filters
		// just returned from the filter screen. Page 0 is asked for again, into an empty list.
		PostFirstPage();
	}

	// 网络请求
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		// Parameters are rebuilt on every call from the current fields. For example, after
		// choosing pp2 with no filters on page 0 they are key=title, page=0, Sort=1, and empty
		// chexi, province, city, jglx and shop_type.
		NameValuePair key = new BasicNameValuePair("key", title);
		NameValuePair pageNumber = new BasicNameValuePair("page",
				page + "");
		NameValuePair sort = new BasicNameValuePair("Sort", Sort + "");
		NameValuePair chexi1 = new BasicNameValuePair("chexi", chexi);
		NameValuePair province1 = new BasicNameValuePair("province", province);
		NameValuePair city1 = new BasicNameValuePair("city", city);
		NameValuePair jglx1 = new BasicNameValuePair("jglx", jglx);
		NameValuePair shop_type1 = new BasicNameValuePair("shop_type",
				shop_type);
		params.add(key);
		params.add(pageNumber);
		params.add(sort);
		params.add(chexi1);
		params.add(province1);
		params.add(city1);
		params.add(jglx1);
		params.add(shop_type1);
		String url = Const.POSTSHANGPINGLIEBIAO;
		Log.i("params", params.toString());
		RequestPost("搜索", url, params);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is RESULT_CANCELED. Returning here keeps the previous filters and avoids
		// reading data when the filter screen is backed out of.
		if (resultCode == 0)
			return;
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// A key missing from the returned Intent leaves that filter field null.
			chexi = data.getStringExtra("chexi");
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			jglx = data.getStringExtra("jglx");
			shop_type = data.getStringExtra("shop_type");
			break;

		default:
			break;
		}
	}

	/**
	 * 从第 0 页重新请求，回复填进一个空列表
	 */
	private void PostFirstPage() {
		page = 0;
		list = new ArrayList<SearchDetailsBeen>();
		PostData();
	}

	@Override
	protected void result(String result) {
		try {
			// Parsed items are appended to list, not swapped in. Paged results accumulate until
			// onResume, a sort or onRefresh gives a new empty list. A missing key throws
			// JSONException: items already added stay in list, but no adapter is set.
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				SearchDetailsBeen bean = new SearchDetailsBeen();
				bean.setBaozhangjin(jsonArray.getJSONObject(i).getString(
						"baozhangjin"));
				bean.setCity(jsonArray.getJSONObject(i).getString("city"));
				bean.setFreight_type(jsonArray.getJSONObject(i).getInt(
						"freight_type"));
				bean.setFukuanrenshu(jsonArray.getJSONObject(i).getString(
						"fukuanrenshu"));
				bean.setHaopingdu(jsonArray.getJSONObject(i).getString(
						"haopingdu"));
				bean.setHaopingshu(jsonArray.getJSONObject(i).getString(
						"haopingshu"));
				bean.setMyid(jsonArray.getJSONObject(i).getString("myid"));
				bean.setPic(jsonArray.getJSONObject(i).getString("pic"));
				bean.setShichangjia(jsonArray.getJSONObject(i).getString(
						"shichangjia"));
				bean.setShopname(jsonArray.getJSONObject(i).getString("shopname"));
				bean.setTitle(jsonArray.getJSONObject(i).getString("title"));
				bean.setYunfei(jsonArray.getJSONObject(i).getString("yunfei"));

				list.add(bean);
			}
			adapter = new SearchDetailsAdapter(SearchDetailsActivity.this, list);
			adapter.notifyDataSetChanged();
			// The second argument tells the list whether this response is for a later page (page >
			// 0) or for page 0.
			listview.setAdapter(adapter, page > 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onRefresh() {
		page = 0;
		// page is reset at once, but the list swap and the request wait two seconds. onLoad stops
		// the pull indicator just before the request is sent.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				list = new ArrayList<SearchDetailsBeen>();
				PostData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page number advances only when the delayed task runs, so each pull-up moves
				// on by one page right before its own request.
				page++;
				PostData();
				// adapter stays null until a first response has been parsed, hence the check.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}, 2000);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback on mHandler, so a delayed refresh or
		// load-more task cannot run after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		// Stops both pull indicators, whichever one was running. It then stamps the header with
		// the current local time in a year-month-day, hour:minute:second pattern.
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		listview.setRefreshTime(df.format(new Date()));
	}

	/**
	 * 
	 * @Title: showPopupWindow
	 * @Description: 显示popupWindow
	 */
	private void showPopupWindow(View view) {

		// 加载布局
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_search_window, null);

		// 设置按钮的点击事件
		TextView pp1 = (TextView) contentView.findViewById(R.id.pp1);
		TextView pp2 = (TextView) contentView.findViewById(R.id.pp2);
		TextView pp3 = (TextView) contentView.findViewById(R.id.pp3);
		TextView pp4 = (TextView) contentView.findViewById(R.id.pp4);

		// Each option sets Sort, shows its label on tv_xz, closes the popup and requests page 0
		// again into an empty list. Filters are kept.
		pp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToolUtil.showToast(
						SearchDetailsActivity.this, "pp1");
				Sort = 0;
				tv_xz.setText("默认排序");
				// popupWindow is the field set further down in this same call; the listener runs
				// only after the popup has been shown.
				popupWindow.dismiss();
				PostFirstPage();
			}
		});

		pp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sort = 1;
				tv_xz.setText("销量从高到低");
				popupWindow.dismiss();
				PostFirstPage();
			}
		});

		pp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sort = 2;
				tv_xz.setText("价格从高到低");
				popupWindow.dismiss();
				PostFirstPage();
			}
		});

		pp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Sort = 3;
				tv_xz.setText("价格从低到高");
				popupWindow.dismiss();
				PostFirstPage();

			}
		});

		// 创建一个PopuWidow对象
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		// The PopupWindow was built focusable (last constructor argument true), so it takes focus
		// and key events such as Back while shown.
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");
				// Returning false leaves each touch to the popup's normal handling; the
				// interceptor only logs.
				return false;
			}
		});

		// The background is set before showAsDropDown, which anchors the popup just below the
		// clicked view, tv_xz.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.logo));
		// 设置好参数之后再show
		popupWindow.showAsDropDown(view);
	}
}
