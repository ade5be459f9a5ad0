/*
 * Lists the trend products fetched from the server and opens the detail screen of the one tapped.
 * Each resume posts a request for page 0 through the base class's RequestPost. The reply comes
 * back in result, which turns the JSON array into ShopBeen objects and installs a new adapter.
 * Tapping a row passes that item's ad_url to CommodityDetails.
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
import com.nortadex.onefirstmai.adapter.ShopAdapter;
import com.nortadex.onefirstmai.bean.ShopBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 潮品
 */
public class ShopActivity extends BaseActivitys implements View.OnClickListener{
	//上传
	private ArrayList<NameValuePair> params;
	private Intent intent;
	//每个页面都有的头部top_text_left为返回左键top_text_title为中间的标题top_text_right为右边没图标
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	
	//初始化Listview
	private ListView listview;
	//存放数据
	private List<ShopBeen> list;
	//数据填充器
	private ShopAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		//初始化组件
		initview();
		//初始化监听
		myOnClickListener();
	}

	//初始化监听
	private void myOnClickListener(){
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume(){
		super.onResume();
		// Reloads on every resume, so the list is fetched again after returning from a detail
		// screen.
		if( ToolUtil.isNetworkConnected(this)==true) {
			LodingDialog.showLodingDialog(this);
			//上传数据
			PostData();
		}else{//提示用户联网
			ToolUtil.showToast(this,"请检查网络");
		}
	}
	private void initview()
	{
		//初始化组件
		top_text_left=(LinearLayout)findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView)findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView)findViewById(R.id.topactivity_text_right);
		top_text_title.setText("潮品");

		listview = (ListView) findViewById(R.id.listview);
		//给listview添加点击监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				// CommodityDetails receives the ad_url value, not the item's id field, under the
				// key id.
				String id = ((ShopBeen) adapter.getItem(position)).getAd_url();
				intent = new Intent();
				//跳到商品详情界面
				intent = new Intent(ShopActivity.this, CommodityDetails.class);
				intent.putExtra("id", id);
				startActivity(intent);

			}
		});

	}
	//上传数据
	private void PostData()
	{
		params=new ArrayList<NameValuePair>();
		// The page is fixed at 0, so only the first page is ever requested.
		NameValuePair pair1=new BasicNameValuePair("page", "0");
		params.add(pair1);
		Log.i("params数组", ""+params);
		RequestPost("message",Const.POSTCHAOPIN,params);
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
//返回数据的处理放在这里
	@Override
	protected void result(String result) {
		// Closed before parsing, so it goes away even when the reply is not a valid array.
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray array=new JSONArray(result);
			list=new ArrayList<ShopBeen>();
			// Each item needs all seven keys. Any missing key jumps to the catch, shows a failure
			// toast and leaves the previous adapter in place.
			for (int i = 0; i < array.length(); i++) {
				ShopBeen been=new ShopBeen();
				been.setAd_url(array.getJSONObject(i).getString("ad_url"));
				been.setEnd_time(array.getJSONObject(i).getString("end_time"));
				been.setId(array.getJSONObject(i).getString("id"));
				been.setPic(array.getJSONObject(i).getString("pic"));
				been.setShuliang(array.getJSONObject(i).getString("shuliang"));
				been.setStart_time(array.getJSONObject(i).getString("start_time"));
				been.setViews(array.getJSONObject(i).getString("views"));
				list.add(been);
			}
			adapter = new ShopAdapter(this, list);
			listview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(this,"数据加载失败");
		}
	}
}
