/*
 * Group chat list screen with a back button, a new-group row that opens NewGroupActivity, and a
 * list view. On every resume with a network present, it shows the loading dialog and posts the
 * saved member id and name to the group list URL through the base activity's RequestPost. result
 * then only closes that dialog.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.chat.NewGroupActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GroupChatActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	/**
	 * Row that opens the new-group screen when clicked.
	 */
	private RelativeLayout new_group;
	
	private Intent intent;
	private NoScorllListView listview;
	private List<NameValuePair> params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_chat);
		initview();
		myOnClickListener();
	}
	
	
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		new_group.setOnClickListener(this);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen comes back, for example after creating a group, so the request
		// is sent again every time.
		if (ToolUtil.isNetworkConnected(this)) {
			// 查询(群列表)信息
			LodingDialog.showLodingDialog(this);
			PostData();
		} else
			ToolUtil.showToast(this, "请检查网络");
	}
	
	private void initview() {
		 top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		 top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		 top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		 new_group = (RelativeLayout) findViewById(R.id.new_group);
		 
		 
		 top_text_title.setText("群聊");
		 listview = (NoScorllListView) findViewById(R.id.listview);
	}


	@Override
	public void onClick(View v) {
		// A fresh intent is built per click; only the new-group branch fills it in and starts it.
		intent = new Intent();
		switch (v.getId()) {
		
		case R.id.topactivity_text_left:// 返回
			finish();
			break;
		case R.id.new_group:// 新建群
			intent.setClass(this, NewGroupActivity.class);
			startActivity(intent);
			break;

		}
	}
	

	private void PostData(){
		
		// mid holds the member name and mdi the member id; they are posted as member and memberid
		// respectively.
		String mid = SharedPreferencesUtils.getMeMber(this);//会员
		String mdi = SharedPreferencesUtils.getMeMberId(this);//id
		
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberid", mdi);
		NameValuePair pair1 = new BasicNameValuePair("member", mid);
		params.add(pair0);
		params.add(pair1);
		String url = Const.POSTQUNLIST;
		RequestPost("群列表", url, params);
	}
	
	
	@Override
	protected void result(String result) {
		// Closes the dialog shown in onResume; the response text is not read here.
		LodingDialog.dismissLodingDialog();
	}
}
