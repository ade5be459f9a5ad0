/*
 * Lists the job posts that belong to the signed-in member and opens a post's detail screen on tap.
 * Each onResume shows the loading dialog and posts the member's id and name with page "0". result
 * dismisses the dialog, parses a JSON array of post objects into RmListBean items and replaces the
 * adapter. OffNo sends a status change for one post to a separate endpoint through the same
 * "message" post call, and it reuses the shared params field.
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
import com.nortadex.onefirstmai.adapter.RmAdapter;
import com.nortadex.onefirstmai.bean.RmListBean;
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

public class RecruitmentMessageActivity extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private ListView listView;
	private Intent intent;
	/**
	 * Request body for the latest post. PostData and OffNo each replace it with a fresh list
	 * before sending.
	 */
	private List<NameValuePair> params;
	private ArrayList<RmListBean> list;
	private RmAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_message);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The network check runs before the dialog is shown, so no dialog is left open when the
		// device is offline.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			PostData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我发布的职位");
		listView = (ListView) findViewById(R.id.listview);
		// The tap passes the post's userid and myid from the current adapter to
		// RecruitDetailsActivity. When this screen comes back into view, onResume refetches the
		// list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String userid= ((RmListBean) adapter.getItem(position)).getUserid();
				String myid = ((RmListBean) adapter.getItem(position)).getMyid();
				intent=new Intent();
				intent.setClass(RecruitmentMessageActivity.this,RecruitDetailsActivity.class);
				intent.putExtra("userid", userid);
				intent.putExtra("myid", myid);
				startActivity(intent);
			}
		});
	}
	
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair nam1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		NameValuePair nam2 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		// Only page "0" is requested, so no later pages are fetched here.
		NameValuePair nam3 = new BasicNameValuePair("page", "0");
		params.add(nam1);
		params.add(nam2);
		params.add(nam3);
		RequestPost("message", Const.POSTMYFABUZHIWEI, params);	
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
	/***
	 *  设置招聘职位下架或上架
	 */
	public void OffNo(String state,String myid,String member,String memberid) {
		// Shows the loading dialog itself because, unlike PostData, it is not called from
		// onResume. state and myid are sent as given, with no check.
		LodingDialog.showLodingDialog(this);
		params = new ArrayList<NameValuePair>();
		NameValuePair nam1 = new BasicNameValuePair("member",member);
		NameValuePair nam2 = new BasicNameValuePair("memberid", memberid);
		NameValuePair nam3 = new BasicNameValuePair("state", state);
		NameValuePair nam4 = new BasicNameValuePair("myid", myid);
		params.add(nam1);
		params.add(nam2);
		params.add(nam3);
		params.add(nam4);
		Log.i("pamaer", ""+params);
		RequestPost("message", Const.POSTZHIWEISTATU, params);	
	}
	
	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray  array= new JSONArray(result);
			list = new ArrayList<RmListBean>();
			// Every object must have all nine string keys. getString throws on a missing key, the
			// catch below only logs it, and the old adapter then stays on screen.
			for (int i = 0; i < array.length(); i++) {
				RmListBean rmbean = new RmListBean();
				rmbean.setTitle(array.getJSONObject(i).getString("title"));
				rmbean.setCompany(array.getJSONObject(i).getString("company"));
				rmbean.setProvince(array.getJSONObject(i).getString("province"));
				rmbean.setCity(array.getJSONObject(i).getString("city"));
				rmbean.setUptime(array.getJSONObject(i).getString("uptime"));
				rmbean.setStatu(array.getJSONObject(i).getString("statu"));
				rmbean.setUserid(array.getJSONObject(i).getString("userid"));
				rmbean.setMyid(array.getJSONObject(i).getString("myid"));
				rmbean.setNum(array.getJSONObject(i).getString("num"));
				list.add(rmbean);
			}
			// A new adapter replaces the old one on each reply, so the click handler always reads
			// the latest list.
			adapter = new RmAdapter(this,list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
