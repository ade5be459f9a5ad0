/*
 * Lists nearby garages or parts dealers in a paged pull-to-refresh list. The launching Intent's
 * "tag" extra chooses the kind and the title. The page, kind and location are posted to
 * Const.FACTORY_LIST, and result parses each JSON reply into list before rebuilding the adapter.
 * Pulling down restarts from page 0, and pulling up appends the next page. Tapping a row opens
 * CardDataBaseActivity for that company.
 */
package com.nortadex.onefirstmai.activity.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.activity.myactivity.CardDataBaseActivity;
import com.nortadex.onefirstmai.adapter.NearTheGarageActivityAdapter;
import com.nortadex.onefirstmai.application.MyApplication;
import com.nortadex.onefirstmai.bean.NearTheGarageActivityBean;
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

public class NearTheGarageActivity extends BaseActivitys implements
		XListView.IXListViewListener, View.OnClickListener {
	private Intent intent;// 意图
	private ArrayList<NearTheGarageActivityBean> list;
	private LinearLayout top_text_left; // 标题栏返回
	private TextView top_text_title; // 标题栏内容
	private ImageView top_text_right; // 标题栏更多
	private XListView listview;
	private Handler mHandler;
	private int page = 0;
	private List<NameValuePair> params;
	private Context context = this;
	private String tag = "";
	private String strtype = "";
	private NearTheGarageActivityAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_the_garage);// 绑定对应的布局文件
		initview();// 初始化控件
		myOnClickListener();
	}

	// 绑定点击事件
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);

	}

	private void initview() {
		// 标题栏初始化
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);

		intent = this.getIntent();
		// The launching Intent must carry a "tag" extra. Without it, getStringExtra returns null
		// and the equals call below throws.
		tag = intent.getStringExtra("tag");
		// "qxc" selects shangtype 1001; any other tag value selects 1002.
		if (tag.equals("qxc")) {// 1001表示汽修厂
			top_text_title.setText("附近汽修厂");
			strtype = "1001";
		} else {
			top_text_title.setText("附近汽配商");
			strtype = "1002";
		}

		// page is still 0 here, so this first request asks for the first page.
		PostData(strtype);

		listview = (XListView) findViewById(R.id.nearby_listview);
		list = new ArrayList<NearTheGarageActivityBean>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();

		// 跳转的监听方法
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// One is subtracted from the position before the lookup, so row 1 maps to adapter
				// item 0. The company name becomes the title extra and the userid is passed along.
				String title = ((NearTheGarageActivityBean) adapter.getItem(position - 1)).getCompany();// 公司名称
				String companyid = ((NearTheGarageActivityBean) adapter.getItem(position - 1)).getUserid();// 商家用户id
				intent = new Intent(NearTheGarageActivity.this,
						CardDataBaseActivity.class);// 意图，跳转界面
				intent.putExtra("title", title);
				intent.putExtra("userid", companyid);
				// jibie is always sent as an empty string from this screen.
				intent.putExtra("jibie", "");
				startActivity(intent);// 启动意图
			}
		});

	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 标题栏 返回功能
		case R.id.topactivity_text_left:
			finish();
			break;

		default:
			break;
		}
	}

	// Post请求获取网络数据
	public void PostData(String shangtype) {

		// Builds the pairs page, shangtype, lat and lng in that order, taking the location from
		// MyApplication.
		params = new ArrayList<NameValuePair>();

		NameValuePair pa = new BasicNameValuePair("page", page + "");
		NameValuePair pa1 = new BasicNameValuePair("shangtype", shangtype);// 1001表示汽修厂，1002表示汽配商
		NameValuePair pa2 = new BasicNameValuePair("lat", MyApplication.weidu
				+ "");
		NameValuePair pa3 = new BasicNameValuePair("lng", MyApplication.jingdu
				+ "");
		String url = Const.FACTORY_LIST;
		params.add(pa);
		params.add(pa1);
		params.add(pa2);
		params.add(pa3);
		Log.i("params", params.toString());
		// Every request from this screen uses the same tag, "this".
		RequestPost("this", url, params);

	}

	@Override
	protected void result(String result) {
		try {
			// Each object must have all nine keys read with getString. If one is missing,
			// JSONException stops the loop, but items already appended are kept.
			JSONArray array = new JSONArray(result);// 解析JSON
			for (int i = 0; i < array.length(); i++) {
				NearTheGarageActivityBean beans = new NearTheGarageActivityBean();
				beans.setUserid(array.getJSONObject(i).getString("userid"));
				beans.setCompany(array.getJSONObject(i).getString("company"));
				beans.setProvince(array.getJSONObject(i).getString("province"));
				beans.setCity(array.getJSONObject(i).getString("city"));
				beans.setIfpay(array.getJSONObject(i).getString("ifpay"));
				beans.setMain_pro(array.getJSONObject(i).getString("main_pro"));
				beans.setLogo(array.getJSONObject(i).getString("logo"));
				beans.setJuli(array.getJSONObject(i).getString("juli"));
				beans.setShoptype(array.getJSONObject(i).getString("shoptype"));
				list.add(beans);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Runs even after a parse failure. Example: if the third object lacks "logo", the first
		// two are appended and shown.
		adapter = new NearTheGarageActivityAdapter(context, list);
		adapter.notifyDataSetChanged();
		// A new adapter is created for the whole list on each reply, with page > 0 telling
		// setAdapter whether this is a later page.
		listview.setAdapter(adapter, page > 0);
	}

	@Override
	public void onRefresh() {
		// page is reset immediately. The list is replaced and page 0 requested only when the
		// runnable runs 2000 ms later.
		page = 0;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				onLoad();
				list = new ArrayList<NearTheGarageActivityBean>();
				PostData(strtype);
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				// The increment happens in the delayed runnable, and the list is kept, so page 1's
				// items follow page 0's.
				page++;
				PostData(strtype);
				onLoad();
			}
		}, 2000);

	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed refresh or load runnables so none runs after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 加载listview刷新方法
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		// Stops both pull indicators and shows the current time as the last refresh time.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String date = format.format(new Date());
		listview.setRefreshTime(format.format(new Date()));
	}

}
