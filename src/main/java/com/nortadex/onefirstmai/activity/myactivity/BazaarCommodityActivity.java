/*
 * Lists the member's market goods. On each resume, if the device has a network connection, it
 * shows the loading dialog and posts the member name, member id and page 0 through RequestPost.
 * result then closes the dialog, parses the reply as a JSON array and replaces both the list and
 * the adapter. Without a connection only a toast is shown and the rows already on screen stay.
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
import com.nortadex.onefirstmai.adapter.BcListAdapter;
import com.nortadex.onefirstmai.bean.BclistBeen;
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

/**
 * 功能说明:我的集市商品
 **/
public class BazaarCommodityActivity extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private List<NameValuePair> params;
	private ListView listView;
	private ArrayList<BclistBeen> list;
	private BcListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bazaar_commodity);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so returning to this screen refetches the goods whenever a
		// network is available.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			PostData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我的集市商品");
		listView = (ListView) findViewById(R.id.listview);
	}

	// 请求数据
	private void PostData() {
		params = new ArrayList<NameValuePair>();
		NameValuePair pair2 = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(this));
		NameValuePair pair3 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		// The page is always sent as "0", so only the first page is requested; no other code here
		// changes it.
		NameValuePair pair5 = new BasicNameValuePair("page", 0+"");
		String url = Const.POSTMYFABU;
		params.add(pair2);
		params.add(pair3);
		params.add(pair5);
		Log.i("params", params.toString());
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
		// The dialog is closed before parsing, so it also goes away when the reply is not valid
		// JSON.
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		try {
			JSONArray array = new JSONArray(result);
			// The list is created only after the array parses. If the reply is not an array, list
			// and adapter keep their previous contents.
			list=new ArrayList<BclistBeen>();
			for (int i = 0; i < array.length(); i++) {
				BclistBeen been=new BclistBeen();
				been.setTitle(array.getJSONObject(i).getString("title"));
				been.setPic(array.getJSONObject(i).getString("pic"));
				been.setJiage(array.getJSONObject(i).getString("jiage"));
				been.setAddtime(array.getJSONObject(i).getString("addtime"));
				been.setShenhe(array.getJSONObject(i).getString("shenhe"));
				been.setMyid(array.getJSONObject(i).getString("myid"));
				been.setKucun(array.getJSONObject(i).getString("kucun"));
				// If any element lacks one of the seven keys, getString throws before the adapter
				// is set, and the screen keeps the earlier rows.
				list.add(been);
			}
			adapter=new BcListAdapter(this, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
