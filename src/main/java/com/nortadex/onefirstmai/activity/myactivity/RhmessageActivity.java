/*
 * Shows the signed-in member's posting history. onCreate at once requests page 0 from
 * Const.POSTMYQIUGOU with the member and member id saved in SharedPreferences. result parses the
 * reply as a JSON array, packs each entry into an AddFriendBeen and sets a new adapter. Tapping a
 * row opens BuyDetailsActivity with that entry's id. PostStatu sends a status change through the
 * same RequestPost path, so its reply also lands in result.
 */
package com.nortadex.onefirstmai.activity.myactivity;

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

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.RHmessageAdapter;
import com.nortadex.onefirstmai.bean.AddFriendBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class RhmessageActivity extends BaseActivitys implements View.OnClickListener {
	private Context context = this;// 上下文
	private LinearLayout top_text_left;// 左边的布局
	private TextView top_text_title;// top标题
	private ImageView top_text_right;// 右边的图片
	private List<NameValuePair> params;
	private Intent intent;
	private ListView listView;
	private RHmessageAdapter adapter;
	/**
	 * Replaced on each reply that parses, and wrapped by a new adapter.
	 */
	private List<AddFriendBeen> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rhmessage);
		initview();
		myOnClickListener();
		PostData();
	}

	/**
	 * 点击监听事件
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我发布的历史信息");
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				intent = new Intent(RhmessageActivity.this, BuyDetailsActivity.class);
				// result stored the server's myid in the bean's city field, so getCity yields that
				// id, which is passed as the extra "id".
				String id = ((AddFriendBeen) adapter.getItem(position)).getCity();
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}

	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(context));
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(context));
		// Only page "0" is requested; this class loads no later page.
		NameValuePair page = new BasicNameValuePair("page", "0");
		params.add(member);
		params.add(memberid);
		params.add(page);
		String url = Const.POSTMYQIUGOU;
		RequestPost("this", url, params);
	}

	/**
	 * Sends the member, member id, item id and new status to Const.POSTMYQIUGOUSTATU, replacing
	 * params. It uses the same "this" tag as the list request.
	 */
	public void PostStatu(String member, String memberid, String id, String statu) {
		params = new ArrayList<NameValuePair>();
		NameValuePair member1 = new BasicNameValuePair("member", member);
		NameValuePair memberid2 = new BasicNameValuePair("memberid", memberid);
		NameValuePair id3 = new BasicNameValuePair("id", id);
		NameValuePair statu4 = new BasicNameValuePair("statu", statu);

		params.add(member1);
		params.add(memberid2);
		params.add(id3);
		params.add(statu4);
		String url = Const.POSTMYQIUGOUSTATU;
		RequestPost("this", url, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			// If the reply is not a JSON array, the catch only prints the error and the old list
			// and adapter stay. If an entry lacks a key, list is already replaced but no new
			// adapter is set.
			JSONArray array = new JSONArray(result);
			list = new ArrayList<AddFriendBeen>();
			for (int i = 0; i < array.length(); i++) {
				AddFriendBeen bean = new AddFriendBeen();
				// Keys are stored under unrelated bean names: myid→city, title→logo, pinpai→name,
				// uptime→province, statu→qianming, views→user.
				bean.setCity(array.getJSONObject(i).getString("myid"));
				bean.setLogo(array.getJSONObject(i).getString("title"));
				bean.setName(array.getJSONObject(i).getString("pinpai"));
				bean.setProvince(array.getJSONObject(i).getString("uptime"));
				bean.setQianming(array.getJSONObject(i).getString("statu"));
				bean.setUser(array.getJSONObject(i).getString("views"));
				list.add(bean);
			}
			adapter = new RHmessageAdapter(this, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
