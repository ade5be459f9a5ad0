/*
 * Lets the user pick a province from a list fetched by a Volley GET, then does one of three things
 * depending on the caller's "tag" extra. It returns the name to the caller, closes itself along
 * with QibaoShaixuanActivtiy, or opens AddressListTwoActivity for the province's cities. onCreate
 * must run before onResume because it obtains the request queue that GetData uses. The list is
 * refetched on every resume. The static instance lets the city page close this page after a city
 * is chosen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AddressOneListAdapter;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.util.web.StringUTF8Request;
import com.nortadex.onefirstmai.util.web.VolleyQuery;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用于显示地址省份的页面
 */
public class AddressListOneActivity extends BaseActivitys implements
		View.OnClickListener {
	private Context context = this;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private ListView listview;
	private ArrayList<AddressOnelistBeen> list;
	private AddressOneListAdapter adapter;
	/**
	 * Shared Volley queue taken from VolleyQuery in onCreate; GetData adds its request here, so it
	 * must be set before the first onResume.
	 */
	RequestQueue query;
	/**
	 * Static so AddressListTwoActivity can finish this page once a city is chosen. It is set in
	 * onCreate and cleared when that page is destroyed.
	 */
	public static Activity instance;
	/**
	 * Set to the tapped province name on every item click, whatever the tag, and kept static so
	 * other classes can read it after this page finishes.
	 */
	public static String qibaosheng = "";
	/**
	 * Value of the "tag" extra: "hb" and "qibao" choose the two closing paths; anything else,
	 * including null, opens the city page.
	 */
	private String hds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_one_list);
		initview();
		instance = this;
		query = VolleyQuery.getQueue(context);
		myOnClickListener();

	}

	@Override
	protected void onDestroy() {
		// Only clear the static reference if it still points here, so destroying an older copy
		// does not wipe the reference a newer copy set in its own onCreate.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the city page, so the province list and
		// adapter are rebuilt each time.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			GetData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("地区信息");
		listview = (ListView) findViewById(R.id.address_listview);
		intent = getIntent();
		hds = intent.getStringExtra("tag");
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Area id and display name come from the adapter's current list, which GetData
				// replaces on each successful load.
				String shengid = ((AddressOnelistBeen) adapter.getItem(arg2)).getAreaid();
				qibaosheng = ((AddressOnelistBeen) adapter.getItem(arg2)).getAddress();
				final String sheng = ((AddressOnelistBeen) adapter.getItem(arg2)).getAddress();
				// Result code 300 with extra "name" is what the caller reads back.
				if ("hb".equals(hds)) {
					intent = new Intent();
					intent.putExtra("name", sheng);
					setResult(300, intent);
					finish();
				} else {
					// Closes this page and, if it is still registered, the filter page that opened
					// it; no result is set.
					if ("qibao".equals(hds)) {
						finish();
						if (IsNotNull.judge(QibaoShaixuanActivtiy.instance)) {
							QibaoShaixuanActivtiy.instance.finish();
						}
					} else {
						// Passes the area id and name on, and forwards this page's own "quyu"
						// extra unchanged so the city page can decide whether to post it.
						intent = new Intent();
						intent.setClass(context, AddressListTwoActivity.class);
						intent.putExtra("shengid", shengid);
						intent.putExtra("sheng", sheng);
						intent.putExtra("quyu", getIntent().getStringExtra("quyu"));
						startActivity(intent);
					}

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		}
	}

	/**
	 * GET request to Const.GETADDRESSONELIST; the body must be a JSON array of objects with string
	 * fields "areaid" and "name".
	 */
	private void GetData() {
		String sturl = Const.GETADDRESSONELIST;
		Log.i("地址列表", sturl);
		StringUTF8Request request = new StringUTF8Request(Method.GET, sturl,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The loading dialog is dismissed before parsing, so it closes even when
						// the body is not valid JSON.
						LodingDialog.dismissLodingDialog();
						Log.i("message", response);
						try {
							list = new ArrayList<AddressOnelistBeen>();
							JSONArray array = new JSONArray(response);
							for (int i = 0; i < array.length(); i++) {
								AddressOnelistBeen bean = new AddressOnelistBeen();
								bean.setAreaid(array.getJSONObject(i)
										.getString("areaid"));
								bean.setAddress(array.getJSONObject(i)
										.getString("name"));
								list.add(bean);
							}
							adapter = new AddressOneListAdapter(context, list);
							listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						LodingDialog.dismissLodingDialog();
						ToolUtil.showToast(context, "请检查网络");
					}
				}) {
		};
		query.add(request);
	}

	@Override
	protected void result(String result) {

	}
}
