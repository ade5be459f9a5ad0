/*
 * Shows the list of activities the logged-in member has published, and reloads it from the server
 * each time the screen resumes. onResume checks the network, shows the loading dialog and calls
 * PostData. PostData sends the member id, the member value and page "0" to
 * Const.POSTMYFABUACTIVITY through the inherited RequestPost. result closes the dialog, turns each
 * JSON array element into a RaListBean and puts a fresh RaAdapter on the list. Tapping a row opens
 * ActivityDetailsActivity with that row's myid and the tag "one".
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.RaAdapter;
import com.nortadex.onefirstmai.bean.RaListBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class ReleaseActivityActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;//左边按钮
	private TextView top_text_title;//中间标题
	private ImageView top_text_right;//右边按钮
	
	/**
	 * Shared by the row tap handler and onClick, and replaced by a new Intent on every use.
	 */
	private Intent intent;
	
	private List<NameValuePair> params;
	
	private ListView listView;
	
	private RaAdapter adapter;
	
	/**
	 * Rebuilt from scratch on every parsed reply, so rows from an earlier load are never kept or
	 * merged.
	 */
	private List<RaListBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_activity);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate makes the list reload whenever the user comes back
		// to this screen. With no network only a toast appears, and the rows already shown stay.
		if(ToolUtil.isNetworkConnected(this)){
			LodingDialog.showLodingDialog(this); 
			PostData();
		}else{
			ToolUtil.showToast(this, "请检查网络");
		}
		
		
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我发布的活动");
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int position, long arg3) {
				// adapter is only assigned in result, so rows exist to tap only after a reply has
				// been parsed. The position indexes straight into the adapter's beans.
				String myid = ((RaListBean)adapter.getItem(position)).getMyid();
				intent = new Intent(ReleaseActivityActivity.this, ActivityDetailsActivity.class);
				intent.putExtra("myid", myid);
				intent.putExtra("tag", "one");
				startActivity(intent);
			}
			
		});
	}
	private void PostData() {
		params = new ArrayList();
		NameValuePair mid = new BasicNameValuePair(
				"memberid", SharedPreferencesUtils.getMeMberId(this));
		NameValuePair mber = new BasicNameValuePair(
				"member", SharedPreferencesUtils.getMeMber(this));
		// The page is fixed at "0", so only the first page the server returns is ever requested.
		NameValuePair page = new BasicNameValuePair(
				"page", "0");

		params.add(mid);
		params.add(mber);
		params.add(page);
		String web = Const.POSTMYFABUACTIVITY;
		RequestPost("context", web, params);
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

	@Override
	protected void result(String rs) {
		// The dialog is dismissed before parsing, so it also closes when the reply is not valid
		// JSON and the catch below runs.
		LodingDialog.dismissLodingDialog(); 
		Log.i("message", rs);
		try {
			JSONArray array = new JSONArray(rs);
			list = new ArrayList<RaListBean>();
			// Each of the ten keys is read with getString, which throws JSONException if a key is
			// missing. One bad element therefore abandons the whole loop, and the adapter is not
			// replaced, so the previous rows stay on screen. A reply of "[]" gives an empty list.
			for (int i = 0; i < array.length(); i++) {
				RaListBean bean = new RaListBean();
				bean.setAddress(array.getJSONObject(i).getString("address"));
				bean.setBid(array.getJSONObject(i).getString("bid"));
				bean.setEnd_date(array.getJSONObject(i).getString("end_date"));
				bean.setFeiyong(array.getJSONObject(i).getString("feiyong"));
				bean.setMyid(array.getJSONObject(i).getString("myid"));
				bean.setPic(array.getJSONObject(i).getString("pic"));
				bean.setShenhe(array.getJSONObject(i).getString("shenhe"));
				bean.setStart_date(array.getJSONObject(i).getString("start_date"));
				bean.setTitle(array.getJSONObject(i).getString("title"));
				bean.setViews(array.getJSONObject(i).getString("views"));
				list.add(bean);
			}
			// A new adapter is built each time instead of notifying the old one, because list is a
			// new object on every reply.
			adapter = new RaAdapter(this,list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
