/*
 * Shows account detail rows in a list. onCreate binds the views and the back button, then PostData
 * sends the stored member, the member id and page 0 to Const.POSTZHANGHUMINGXI through
 * RequestPost. result turns a JSON array text into DetailBeen items and puts them in the list view
 * through a DetailAdapter. The back button only finishes the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.DetailAdapter;
import com.nortadex.onefirstmai.bean.DetailBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class DetailAcitvity extends BaseActivitys implements View.OnClickListener{
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private List<NameValuePair> params;
	private ListView listview;
	private DetailAdapter adapter;
	private List<DetailBeen> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		initview();
		myOnClickListener();
		PostData();
	}
	//绑定监听获取点击
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		// listview is looked up here rather than in initview. It must be set before result builds
		// the adapter, or setAdapter has no view to act on.
		listview = (ListView) findViewById(R.id.listview);
	}
	//找ID初始化
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("账户明细");
	}
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(this));
		// Only page 0 is requested.
		NameValuePair page = new BasicNameValuePair("page","0");
		params.add(member);
		params.add(memberid);
		params.add(page);
		String url = Const.POSTZHANGHUMINGXI;
		RequestPost("context", url, params);
	}
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()){
		//左侧返回
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void result(String result) {
			// Expects a JSON array of objects, each with add_time, amount, cashflow_type,
			// success_time and myid as strings. A missing key or non-array text throws
			// JSONException, which is printed, and the list view keeps whatever adapter it had.
			try {
				JSONArray jsonarray = new JSONArray(result);
				list = new ArrayList<DetailBeen>();
				for(int i=0;i<jsonarray.length();i++){
					DetailBeen been  = new DetailBeen();
					been.setAdd_time(jsonarray.getJSONObject(i).getString("add_time"));
					been.setAmount(jsonarray.getJSONObject(i).getString("amount"));
					been.setCashflow_type(jsonarray.getJSONObject(i).getString("cashflow_type"));
					been.setSuccess_time(jsonarray.getJSONObject(i).getString("success_time"));
					been.setMyid(jsonarray.getJSONObject(i).getString("myid"));
					list.add(been);
				}
				// A new adapter is built for each response instead of updating an existing one.
				adapter = new DetailAdapter(DetailAcitvity.this, list);
				listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
}
