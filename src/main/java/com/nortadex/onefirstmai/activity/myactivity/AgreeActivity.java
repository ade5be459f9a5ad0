/*
 * Shows the title "新的朋友" and a list of friend-message entries for the logged-in member. On each
 * resume it POSTs to Const.POSTFRIENDLIST, provided the network is connected, and shows a loading
 * dialog. result() then parses the JSON array reply into FriendMessageBean objects and binds them
 * to the EaseConversationList through a new AgreeAdapter.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AgreeAdapter;
import com.nortadex.onefirstmai.bean.FriendMessageBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.EaseConversationList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class AgreeActivity extends BaseActivitys implements View.OnClickListener{
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private EaseConversationList listview;
	private ArrayList<FriendMessageBean> list;
	private AgreeAdapter adapter;
	/**
	 * Rebuilt on every PostData call, so earlier parameters never carry over.
	 */
	private List<NameValuePair> params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agree);
		initview();
		myOnClickListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// PostData has no network check of its own and relies on this one.
		if(ToolUtil.isNetworkConnected(this)){
			LodingDialog.showLodingDialog(this);
			PostData();
		}else{
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("新的朋友");
		listview = (EaseConversationList) findViewById(R.id.list);
		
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
	 * Sends state "0", the member name from SharedPreferences and page "0", so only that one page
	 * of entries is requested.
	 */
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0=new BasicNameValuePair("state", "0");
		NameValuePair pair1=new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		NameValuePair pair2=new BasicNameValuePair("page", "0");
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		String url=Const.POSTFRIENDLIST;
		// The tag "this" is passed to RequestPost; the reply is handled in result().
		RequestPost("this", url, params);
	}
	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		try {
			// Each element must be an object with string fields "tishiyu", "nicheng",
			// "frommember", "tomember", "state" and "face".
			JSONArray array=new JSONArray(result);
			list =new ArrayList<FriendMessageBean>();
			for(int i=0;i<array.length();i++){
				FriendMessageBean bean=new FriendMessageBean();
                // getString throws if any of these keys is missing, which aborts the whole parse
                // and leaves the previous adapter in place.
                bean.setTishiyu(array.getJSONObject(i).getString("tishiyu"));
                bean.setNicheng(array.getJSONObject(i).getString("nicheng"));
                bean.setFrommember(array.getJSONObject(i).getString("frommember"));
                bean.setTomember(array.getJSONObject(i).getString("tomember"));
                bean.setState(array.getJSONObject(i).getString("state"));
                bean.setFace(array.getJSONObject(i).getString("face"));
                list.add(bean);
			}
			adapter=new AgreeAdapter(this, list);
			adapter.notifyDataSetChanged();
			listview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
