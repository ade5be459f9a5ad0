/*
 * Shows the support staff who serve the logged-in member's province, and opens a chat with the one
 * tapped. Each resume runs a two-step exchange through the base class. First, a POST of the stored
 * member id and account returns the member's province. Then a GET returns every staff entry. Both
 * replies arrive in result, which picks its parser from the tag field, so each request method sets
 * tag before sending. Only entries whose province equals the member's are listed.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.adapter.ServiceAdapter;
import com.nortadex.onefirstmai.bean.ServiceBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服
 */
public class ServiceActivity extends BaseActivitys implements View.OnClickListener{

	private Intent intent;
	//每个页面都有的头部top_text_left为返回左键top_text_title为中间的标题top_text_right为右边没图标
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	//初始化Listview
	private NoScorllListView listview;
	//存放数据
	private List<ServiceBeen> list;
	//数据填充器
	private ServiceAdapter adapter;

	/**
	 * Tells result which reply comes next: 0 for the member-info POST, 1 for the staff-list GET.
	 */
	private int tag=0;
	//用来判断客服所在省份
	private String province="";
	//上传的参数
	private List<NameValuePair> params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		//初始化组件
		initview();
		//初始化监听
		myOnClickListener();

	}

	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every return to this screen, so the list is fetched again each time. Without a
		// connection only a toast is shown, and the earlier list stays.
		if( ToolUtil.isNetworkConnected(this)==true) {
			LodingDialog.showLodingDialog(this);
			//上传数据
			PostData();
		}else{//提示用户联网
			ToolUtil.showToast(this,"请检查网络");
		}
	}

	//初始化监听
	private void myOnClickListener(){
		top_text_left.setOnClickListener(this);
	}
	private void PostData() {
		// Set before sending so that the reply goes to the province branch of result.
		tag=0;
		LodingDialog.showLodingDialog(this);
		//上传数据
		params=new ArrayList<NameValuePair>();
		//上传用户ID和账号查询自己的信息
		NameValuePair memberID=new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(this));
 		NameValuePair member=new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
 		params.add(memberID);
		params.add(member);
		String url= Const.POSTMESSAGE;
		//调用网络请求（在BaseActivity）
		RequestPost("this",url,params);
		
		
	}
	private void initview()
	{
		//初始化组件
		top_text_left=(LinearLayout)findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView)findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView)findViewById(R.id.topactivity_text_right);
		top_text_title.setText("客服");

		listview=(NoScorllListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name and face are passed through static fields of ConversationListFragment.
				// Only the user value travels in the Intent, as userId with chatType 1.
				ConversationListFragment.Xingming = ((ServiceBeen) adapter.getItem(position)).getName();
				String id1 = ((ServiceBeen) adapter.getItem(position)).getUser();
				ConversationListFragment.Youhead = ((ServiceBeen) adapter.getItem(position)).getFace();
				intent = new Intent();
				intent.setClass(ServiceActivity.this, ChatActivity.class);
				intent.putExtra("chatType", 1);
				intent.putExtra("userId",id1);
				startActivity(intent);

			}
		});
	}

	private void Getdata() {
		// Marks the next reply as the staff list before the request goes out.
		tag=1;
		String url=Const.GETKEFU;
			//调用网络请求（在BaseActivity）
		RequestGet("客服",url);


	}
	@Override
	public void onClick(View v) {
		intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left://返回键
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void result(String result) {
		// Dismissed first, so the dialog closes whether parsing succeeds or not.
		LodingDialog.dismissLodingDialog();
		switch (tag) {
			case 0:
				try {
					JSONObject jb=new JSONObject(result);
					// If the reply has no province key, the JSONException is only printed and the
					// staff request is never sent.
					province=jb.getString("province");
					Getdata();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case 1:
				try {
					JSONArray array=new JSONArray(result);
					list=new ArrayList<ServiceBeen>();
					// Each entry must carry all eight keys. A missing one throws, which drops the
					// whole list and leaves the previous adapter in place.
					for (int i = 0; i < array.length(); i++) {
						ServiceBeen been=new ServiceBeen();
						been.setFace(array.getJSONObject(i).getString("face"));
						been.setName(array.getJSONObject(i).getString("name"));
						been.setProvince(array.getJSONObject(i).getString("province"));
						been.setMobile(array.getJSONObject(i).getString("mobile"));
						been.setCity(array.getJSONObject(i).getString("city"));
						been.setUser(array.getJSONObject(i).getString("user"));
						been.setUserid(array.getJSONObject(i).getString("userid"));
						been.setZhiwei(array.getJSONObject(i).getString("zhiwei"));
						// For example, with province "Hubei" and entries from Hubei, Hunan and
						// Hubei, the list keeps the first and third.
						if (province.equals(array.getJSONObject(i).getString("province")))
							list.add(been);
					}
					// A new adapter is built on each reply, replacing the earlier list.
					adapter = new ServiceAdapter(this, list);
					listview.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
