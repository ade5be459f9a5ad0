/*
 * Lists banks fetched from the server so the user can pick one when adding a card. onCreate gets
 * the shared Volley queue, records itself in the static instance field and sends GetBackList's GET
 * request. The success listener parses the JSON array into beans and sets a new adapter; a failure
 * shows a toast. Tapping a bank opens AddbankcardActivity with that bank's yinhang value as the
 * "cardname" extra.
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
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.SelestBackCardListAdapter;
import com.nortadex.onefirstmai.bean.SelectBackCardListBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.web.StringUTF8Request;
import com.nortadex.onefirstmai.util.web.VolleyQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择银行卡页
 */
public class SelectBankCardActivity extends BaseActivitys implements
		View.OnClickListener {
	private Context context;
	RequestQueue queue;
	private ArrayList<SelectBackCardListBeen> list;
	private ListView listview;
	private SelestBackCardListAdapter adapter;
	private Intent intent;
	/**
	 * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
	 */
	public static Activity instance = null;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bankcard);
		context=this;
		// queue must be set before GetBackList runs below, because the request is added to it.
		queue = VolleyQuery.getQueue(context);
		instance = this;
		initview();// 初始化界面
		myOnClickListener();
		GetBackList();
		
	}

	@Override
	protected void onDestroy() {
		// Clears the field only if this is still the recorded instance. If a second copy has since
		// run onCreate, destroying the first leaves the newer reference in place.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("选择银行卡");
		listview=(ListView) findViewById(R.id.select_backcard_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position maps straight to the adapter item. Rows exist only once onResponse has
				// set the adapter.
				String id2 = ((SelectBackCardListBeen) (adapter.getItem(position)))
						.getYinhang();
				intent = new Intent();
				intent.setClass(context, AddbankcardActivity.class);
				intent.putExtra("cardname", id2);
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
	
		}
	}

	/**
	 * Left empty: this screen's data arrives through the Volley listener in GetBackList rather
	 * than through this override.
	 */
	@Override
	protected void result(String result) {
		
	}

	/** 
	 * 获取银行列表 
	 */ 
	private void GetBackList(){
		String url=Const.GETSELESTBANKLIST;
		StringUTF8Request request = new StringUTF8Request(Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("msg", response);
						try {
							// Volley delivers this callback on the main thread, so the list and
							// adapter can be replaced directly. A fresh list per response means
							// repeated calls never duplicate rows. A missing key throws
							// JSONException and keeps the earlier adapter.
							list = new ArrayList<SelectBackCardListBeen>();
							JSONArray array = new JSONArray(response);
							for (int i = 0; i < array.length(); i++) {
								SelectBackCardListBeen bb=new SelectBackCardListBeen();
								bb.setLogo(array.getJSONObject(i).getString("logo"));
								bb.setYinhang(array.getJSONObject(i).getString("yinhang"));
								bb.setZimu(array.getJSONObject(i).getString("zimu"));
								bb.setMyid(array.getJSONObject(i).getString("myid"));
								list.add(bb);
							}
							adapter = new SelestBackCardListAdapter(context, list);
							listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Logs the error with its stack trace and tells the user. The list keeps
						// whatever adapter it had, which is none on the first load.
						Log.e("msg", "GetBackList failed", error);
						Toast.makeText(context, "获取银行列表失败", Toast.LENGTH_SHORT).show();
					}
				});
		queue.add(request);
		
	}
}
