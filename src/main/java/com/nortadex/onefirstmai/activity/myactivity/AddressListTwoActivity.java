/*
 * Shows the cities of the province passed in by AddressListOneActivity and handles the user's
 * pick. The list comes from a POST of "shengid" whose reply reaches result(), which builds the
 * adapter. With int extra "tag" 2 the city name is returned as result 300. Otherwise the choice
 * goes into static fields, the province page is closed, and the province and city are posted to
 * Const.POSTCOMPANY when "quyu" was passed. Then this page finishes.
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
import com.nortadex.onefirstmai.adapter.AddressOneListAdapter;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 地市
 */
public class AddressListTwoActivity extends BaseActivitys implements
		View.OnClickListener {
	private Context context = this;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private ListView listview;
	private ArrayList<AddressOnelistBeen> list;
	private AddressOneListAdapter adapter;
	private List<NameValuePair> params;
	/**
	 * Package-level statics that outlive this page; they are written only on an item click outside
	 * the tag-2 path, except shengid, shi and cityid, which are also set earlier.
	 */
	static String shengname = "";
	static String citymsg = "";
	static String shi = "";
	static String cityid = "";
	static String shengid = "";
	/**
	 * Per-instance copies of the "sheng" and "quyu" extras, read once in initview.
	 */
	private String sheng = "";
	private String quyu = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_two_list);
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
			psotCityList();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("地址信息");
		listview = (ListView) findViewById(R.id.address_listview2);
		intent = getIntent();
		// Stored into the static shengid, so it stays readable after this page is gone and
		// psotCityList sends it.
		shengid = intent.getStringExtra("shengid");
		sheng = intent.getStringExtra("sheng");
		// May be null when the caller passes no "quyu"; PostQuyu then does not run.
		quyu = intent.getStringExtra("quyu");
		Log.i("cityid>>>>>>>>>>>>>>>>>>>>", shengid);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				shi = ((AddressOnelistBeen) adapter.getItem(arg2)).getAddress();
				cityid = ((AddressOnelistBeen) adapter.getItem(arg2)).getAreaid();
				// Unlike the province page's string tag, this check reads an int extra, with 0 as
				// the default when it is absent.
				if (intent.getIntExtra("tag", 0) == 2) {
					intent = new Intent();
					intent.putExtra("shi", shi);
					setResult(300, intent);
					finish();
				} else {
					// The statics must be assigned before PostQuyu, which reads shengname and shi;
					// for province "A" and city "B", citymsg becomes "AB".
					shengname = sheng;
					citymsg = sheng + shi;
					Log.i("shengshi ", citymsg);
					// Closes the province page, found through its static reference, so that
					// finishing here returns past both pages.
					if (IsNotNull.judge(AddressListOneActivity.instance)) {
						AddressListOneActivity.instance.finish();
					}
					if (IsNotNull.judge(quyu)) {
						PostQuyu();
					}
					finish();
				}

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
		}
	}

	/**
	 * Posts the logged-in member's name and id from SharedPreferences, info_type "5", and the
	 * chosen province and city names to Const.POSTCOMPANY.
	 */
	private void PostQuyu() {
		// info_type=5 member memberID
		// shengname（省） shiname(市)
		if (ToolUtil.isNetworkConnected(context)) {
			params = new ArrayList<NameValuePair>();
			NameValuePair p1 = new BasicNameValuePair("member",
					SharedPreferencesUtils.getMeMber(context));
			NameValuePair p2 = new BasicNameValuePair("memberID",
					SharedPreferencesUtils.getMeMberId(context));
			NameValuePair p3 = new BasicNameValuePair("info_type", "5");
			NameValuePair p4 = new BasicNameValuePair("shengname", shengname);
			NameValuePair p5 = new BasicNameValuePair("shiname", shi);
			params.add(p1);
			params.add(p2);
			params.add(p3);
			params.add(p4);
			params.add(p5);
			// Both requests on this page use the tag "message".
			RequestPost("message", Const.POSTCOMPANY, params);
		} else {
			ToolUtil.showToast(context, "请检查网络");
		}
	}

	/**
	 * Asks Const.GETADDRESSTWOLIST for the cities of shengid; the reply arrives in result().
	 */
	private void psotCityList() {
		if (ToolUtil.isNetworkConnected(context)) {
			params = new ArrayList<NameValuePair>();
			// This local pair named cityid hides the static field of the same name, which stays
			// unchanged here.
			NameValuePair cityid = new BasicNameValuePair("shengid", shengid);
			params.add(cityid);
			RequestPost("message", Const.GETADDRESSTWOLIST, params);
		} else {
			ToolUtil.showToast(context, "请检查网络");
		}
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		try {
			list = new ArrayList<AddressOnelistBeen>();
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				AddressOnelistBeen bean = new AddressOnelistBeen();
				bean.setAreaid(array.getJSONObject(i).getString("areaid"));
				bean.setAddress(array.getJSONObject(i).getString("name"));
				list.add(bean);
			}

			adapter = new AddressOneListAdapter(context, list);
			listview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
