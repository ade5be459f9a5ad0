/*
 * Shows the activity categories fetched from the server and hands the one that is tapped back to
 * the caller. onResume starts the fetch, behind a loading dialog, whenever the screen comes to the
 * foreground and the network is up. result fills the list from the reply, and a tap returns the
 * category text with result code 100 and closes the screen.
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
import com.nortadex.onefirstmai.adapter.AddressOneListAdapter;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 活动分类
 * 
 */
public class EventClassifyActivity extends BaseActivitys implements View.OnClickListener{
	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private TextView top_text_title;
	private ListView listView;
	private Intent intent;
	/**
	 * Rebuilt on each reply, so a refetch from onResume replaces the rows instead of appending to
	 * them.
	 */
	private ArrayList<AddressOnelistBeen> list;// 存储单个地址信息实体
	private AddressOneListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_classify);	
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//判断网络是否连接
		if (ToolUtil.isNetworkConnected(this)) {
			// With no network, no dialog is shown and the list keeps whatever rows it already had.
			LodingDialog.showLodingDialog(this);// 加载提示框
			GetData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("活动分类");
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The item's address field holds the category text, and the caller receives it
				// under the extra key "data".
				final String data = ((AddressOnelistBeen)adapter.getItem(position)).getAddress();
				intent = new Intent();
				intent.putExtra("data", data);
				setResult(100, intent);
				finish();		
			}
		});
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
	/**
	 * 获取活动分类
	 */
	private void GetData(){
		String url = Const.GETACTIVITYCLASSIFIED;
		RequestGet("Url", url);
	}
	@Override
	protected void result(String result) {
		// The dialog is dismissed before parsing, so it also closes when the reply is malformed.
		LodingDialog.dismissLodingDialog();
		Log.i("message",result);
		try {
			
			list = new ArrayList<AddressOnelistBeen>();
			JSONArray array = new JSONArray(result);
			// Only the first inner array is read. Example: for a reply of [["A","B"],...] the list
			// gets two rows, A and B, and anything after index 0 is ignored.
			for (int j = 0; j < array.getJSONArray(0).length(); j++) {
				AddressOnelistBeen been=new AddressOnelistBeen();
				been.setAddress(array.getJSONArray(0).get(j).toString());	
				Log.i("数据", array.getJSONArray(0).get(j).toString());
				list.add(been);
			}
			adapter = new AddressOneListAdapter(this, list);
			listView.setAdapter(adapter);
			
		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(this, "数据加载失败");
		}
	}
}
