/*
 * Shows the member's phone contacts, with a state for each, and lets the user send an invite or a
 * friend request. onResume shows a loading dialog and posts the phone list from the "phone" extra,
 * so the list reloads whenever the screen returns to the front. A single tag field records which
 * request was sent last: 0 for the contact load, 1 for an invite, 2 for a friend add. result()
 * uses it to choose how to parse the reply. The contact-load reply also fills the static xingming,
 * which setSms later sends with each invite.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.TxlAdapter;
import com.nortadex.onefirstmai.bean.TxlBeen;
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
import org.json.JSONObject;

public class AddressListAcitvity extends BaseActivitys implements View.OnClickListener {
	//标题布局
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	
	/**
	 * Replaced by each request method, so only the latest request's parameters are kept.
	 */
	private ArrayList<NameValuePair> params;
	
	//手机号
	private String phone = "";
	
	private Intent intent;
	
	private ListView listview;
	private TxlAdapter adapter;
	private List<TxlBeen> list;
	
	/**
	 * Must be set before RequestPost. A later request overwrites it, so a reply is parsed as the
	 * kind of request sent most recently.
	 */
	private int tag = 0;
	
	/**
	 * Filled from the contact-load reply; setSms sends it, so an invite sent before the first load
	 * carries an empty string.
	 */
	public static String xingming = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_ist);
		initview();
		myOnClickListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen refetches the whole list and rebuilds
		// the adapter.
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
		//标题布局
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView)findViewById(R.id.topactivity_text_right);
		top_text_title.setText("通讯录");
		
		intent = getIntent();
		phone = intent.getStringExtra("phone");
		Log.i("phone",phone);
		// Drops the first and last character, so the extra needs at least two characters; for
		// example "xABCx" gives "ABC". This copy is only logged, and PostData repeats the same
		// cut.
		String phonestr= phone.substring(1, phone.length()-1);
		Log.i("srtr", phonestr);
		
		listview = (ListView)findViewById(R.id.listview);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch(v.getId()){
			//返回
			case R.id.topactivity_text_left:
				finish();
				break;
		}		
	}
	
	private void PostData(){
		tag = 0;
		params = new ArrayList<NameValuePair>();
		// The same trimmed text as in initview becomes the "mobile" parameter, alongside the
		// member name and id from shared preferences.
		String ph = phone.substring(1, phone.length()-1);
		NameValuePair mobile = new BasicNameValuePair("mobile", ph);
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		params.add(mobile);
		params.add(member);
		params.add(memberid);
		Log.i("params数组", ""+params);
		RequestPost("message", Const.POSTMOBILETONGXUNLU, params);
	}
	
	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		//设置短信后会有返回
		switch (tag) {
		//通讯录数据
		case 0:
			try {
				JSONObject obj = new JSONObject(result);
				xingming = obj.getString("xingming");
				// "tongxunlu" is read as a string and then parsed, so the server sends the array
				// as JSON text.
				JSONArray array = new JSONArray(obj.getString("tongxunlu"));
				list = new ArrayList<TxlBeen>();
				// Each entry needs zlmobile, zlxingming and an integer state. One bad entry throws
				// before the adapter is set, so the previous list stays on screen.
				for(int i = 0 ; i < array.length() ; i++){
					TxlBeen bean = new TxlBeen();
					bean.setZlmobile(array.getJSONObject(i).getString("zlmobile"));
					bean.setZlxingming(array.getJSONObject(i).getString("zlxingming"));
					bean.setState(array.getJSONObject(i).getInt("state"));
					list.add(bean);
				}
				adapter = new TxlAdapter(this, list);
				listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		//发送邀请、添加好友的返回
		case 1:
		// Invite and friend-add replies are handled the same way: the server's "msg" is shown as a
		// toast.
		case 2:
			try {
				JSONObject obj = new JSONObject(result);
				ToolUtil.showToast(this, obj.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	//发送短信
	public void setSms(String member){
		// Marks the next reply as an invite response before the request is posted.
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair wmember = new BasicNameValuePair("member", member);
		NameValuePair wxingming = new BasicNameValuePair("xingming", xingming);
		params.add(wmember);
		params.add(wxingming);
		
		Log.i("params数组", ""+params);
		RequestPost("message", Const.POSTFASONGYAOQING, params);
	}
	
	//添加好友
	public void AddGoodFriend(final String member){
		// The Hyphenate contact request goes first. If it fails, the server-side friend add is
		// never posted.
		ToolUtil.addContact(this, member, new Runnable() {
			@Override
			public void run() {
				//参数为要添加的好友
				PostAddfriend(member);
			}
		}, new Runnable() {
			@Override
			public void run() {
				ToolUtil.showToast(AddressListAcitvity.this, "添加好友失败");
			}
		});
	}
	//加入系统对好友的添加
	private void PostAddfriend(String member){
		// Set inside the success callback, so tag changes only once the contact request has
		// succeeded.
		tag = 2;
		params = new ArrayList<NameValuePair>();
		// A fixed greeting goes with each request; the sender is this member's name from shared
		// preferences and the receiver is the given member.
		NameValuePair tishiyu = new BasicNameValuePair("tishiyu", "我想加你为好友");
		
		NameValuePair myMember = new BasicNameValuePair("frommember", SharedPreferencesUtils.getMeMber(this));
		NameValuePair tomember = new BasicNameValuePair("tomember", member);
		
		params.add(tishiyu);
		params.add(myMember);
		params.add(tomember);
		String url = Const.POSTFRIENDADD;
		// Unlike the other requests, this one passes "this" as RequestPost's first argument rather
		// than "message".
		RequestPost("this", url, params);
	}
}
