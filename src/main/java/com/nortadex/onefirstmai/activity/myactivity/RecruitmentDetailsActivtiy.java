/*
 * Shows a pick list of strings fetched from the server and returns the tapped entry to the caller.
 * The caller passes an int "tag" and a "Title" extra. The tag chooses the endpoint, which inner
 * array of the JSON reply is listed, and the result code sent back. Each onResume shows the
 * loading dialog and refetches. result dismisses the dialog, rebuilds the list and installs a new
 * adapter, so the item-click handler reads from whichever adapter was set last.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

/***
 * 招聘详情列表页面
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class RecruitmentDetailsActivtiy extends BaseActivitys implements View.OnClickListener{
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private ArrayList<AddressOnelistBeen> list;
	private ListView listView;
	private AddressOneListAdapter adapter;
	/**
	 * Category index from the "tag" extra, or -1 when it is absent. It is read once in initview
	 * and then used by the click handler, GetData and result.
	 */
	private int tag ;
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruitment_details);
		initview();
		myOnClickListener();
	}
 	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			GetData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		//接收上个页面传过来的类型
		intent = getIntent();
		tag = intent.getIntExtra("tag", -1);
		top_text_title.setText(intent.getStringExtra("Title"));
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				String msg= ((AddressOnelistBeen) adapter.getItem(position)).getAddress();
				Intent intent=new Intent();
				// The caller gets the tapped string as "msg" and its list position as "id".
				intent.putExtra("msg", msg);
				intent.putExtra("id",position);
				// The result code is (tag + 1) * 100, so tag 3 gives 400. For a tag outside 0 to
				// 7, such as the default -1, no result is set before finish.
				switch (tag) {
				case 0:
					setResult(100,intent);
					break;
				case 1:
					setResult(200,intent);
					break;
				case 2:
					setResult(300,intent);
					break;
				case 3:
					setResult(400,intent);
					break;
				case 4:
					setResult(500,intent);
					break;
				case 5:
					setResult(600,intent);
					break;
				case 6:
					setResult(700,intent);
					break;
				case 7:
					setResult(800,intent);
					break;
				}
				finish();
			}
		});
	}
	/***
	 * 根据不同的id 访问数据
	 */
	private void GetData() {
		if (ToolUtil.isNetworkConnected(this)) {
				// Tags below 6, including the default -1, use the first endpoint; 6 and above use
				// the second.
				if (tag<6) {
					RequestGet("url", Const.GETRLLRASEDETAILS);
				}else {
					RequestGet("url", Const.GETFABUJISHILIST);
				}
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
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
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		try {
			list = new ArrayList<AddressOnelistBeen>();
			JSONArray array = new JSONArray(result);
			JSONArray jsonArray=null;
			// Tags 6 and 7 share the second endpoint, so they map to inner arrays 0 and 1 of its
			// reply. Other tags index the reply directly, so tag 2 reads array 2.
			if (tag==6) {
			jsonArray = array.optJSONArray(0);
			}else {
			jsonArray = array.optJSONArray(tag==7?1:tag);
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				AddressOnelistBeen been = new AddressOnelistBeen();
				// Each element, whatever its JSON type, is stored as its string form.
				been.setAddress(jsonArray.get(i).toString());
				Log.i("|sdasdas", jsonArray.get(i).toString());
				list.add(been);
			}
			adapter = new AddressOneListAdapter(this,list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
