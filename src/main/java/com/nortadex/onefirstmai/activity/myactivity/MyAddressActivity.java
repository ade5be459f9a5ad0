/*
 * Shows the signed-in member's saved addresses and reloads them from the server each time the
 * screen resumes. The user can open the add-address screen, or long-press a row to confirm and
 * delete it. Every request goes through the inherited RequestPost. Before sending, each request
 * sets the shared requestType field so that result() knows which kind of reply it is handling. A
 * list reply rebuilds the list and its adapter. Any other reply, even one that fails to parse,
 * triggers a fresh list request, so the rows catch up with the server after each change.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AddressListAdapter;
import com.nortadex.onefirstmai.bean.AllAddresslistBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的地址Activity
 */
public class MyAddressActivity extends BaseActivitys implements
		View.OnClickListener {

	private List<NameValuePair> params1;
	private List<NameValuePair> params;
	private List<NameValuePair> params2;
	private ListView listview;
	private AddressListAdapter adapter;
	private ArrayList<AllAddresslistBeen> list;
	private Intent intent;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private LinearLayout ll_address;
	private Context context = this;
	/**
	 * Chooses how result() parses the next reply: 0 for the address list, 1 for a delete, 2 for
	 * PostMoRen. Each post method sets it before calling RequestPost.
	 */
	private int requestType = 0;
	/**
	 * Filled in onResume from shared preferences, so it is set before the first list request and
	 * before any delete built from it.
	 */
	private String memberID=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_address.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the ID and reloading on every resume means that coming back from the add-address
		// screen shows the new entry without any extra callback.
		memberID= SharedPreferencesUtils.getMeMberId(MyAddressActivity.this);
		postaddresslist();
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我的地址");
		ll_address = (LinearLayout) findViewById(R.id.ll_add_address);
		listview = (ListView) findViewById(R.id.my_address_listview);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
			// The row position is captured here and used later, when the dialog's confirm button
			// is pressed.
			deleteAddress(position);
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_add_address:
			intent.setClass(context, AddReceiptAddressActivity.class);
			// Only the "type" extra is passed; no address ID goes with it.
			intent.putExtra("type", "tianjia");
			startActivity(intent);
			break;
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void postaddresslist() {
		requestType = 0;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("memberID", memberID);
		params.add(pair);
		RequestPost("message", Const.POSTADDRESSLIET, params);
	}

	private void postdeleteresslist(String myid) {
		requestType = 1;
		params1 = new ArrayList<NameValuePair>();
		NameValuePair pair1 = new BasicNameValuePair("memberID", memberID);
		NameValuePair pair2 = new BasicNameValuePair("addrid", myid);
		params1.add(pair1);
		params1.add(pair2);
		Log.i("pamaer1", params1 + "");
		RequestPost("message", Const.POSTDELETEADDRESS, params1);

	}

	/**
	 * Unlike postdeleteresslist, the member ID comes in as an argument instead of from the
	 * memberID field.
	 */
	public void PostMoRen(String addrid, String menber) {
		requestType = 2;
		params2 = new ArrayList<NameValuePair>();
		NameValuePair pair1 = new BasicNameValuePair("memberID", menber);
		NameValuePair pair2 = new BasicNameValuePair("addrid", addrid);
		params2.add(pair1);
		params2.add(pair2);
		Log.i("pamaer2", params2 + "");
		RequestPost("message", Const.POSTADDTESSMOREN, params2);
	}

	@Override
	protected void result(String result) {
		Log.i("msg", result);
		try {
			// A list reply must be a JSON array with one object per address. If any object lacks
			// one of these ten keys, getString throws, and the adapter is not replaced.
			if (requestType == 0) {
				list = new ArrayList<AllAddresslistBeen>();
				JSONArray array = new JSONArray(result);
				for (int i = 0; i < array.length(); i++) {
					AllAddresslistBeen been = new AllAddresslistBeen();
					been.setYoubian(array.getJSONObject(i).getString("youbian"));
					been.setAddress(array.getJSONObject(i)
							.getString("address"));
					been.setMyid(array.getJSONObject(i).getString("myid"));
					been.setMoren(array.getJSONObject(i).getString("moren"));
					been.setShouji(array.getJSONObject(i).getString("shouji"));
					been.setShi(array.getJSONObject(i).getString("shi"));
					been.setShouhuoren(array.getJSONObject(i).getString(
							"shouhuoren"));
					been.setSheng(array.getJSONObject(i).getString("sheng"));
					been.setShengid(array.getJSONObject(i).getString("shengid"));
					been.setShiid(array.getJSONObject(i).getString("shiid"));
					list.add(been);
				}
				
				// A new adapter is built on each load, so the ListView always shows the list that
				// was just parsed.
				adapter = new AddressListAdapter(context, list);
				adapter.notifyDataSetChanged();
				listview.setAdapter(adapter);

			} else {
				// A delete or PostMoRen reply is a JSON object whose "msg" is only logged. The
				// list is then fetched again.
				JSONObject jsonObject = new JSONObject(result);
				Log.i("参数", jsonObject.getString("msg"));
				postaddresslist();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A bad reply to a delete or PostMoRen still reloads the list. A bad list reply is not
			// retried, which keeps a failing list request from calling itself again.
			if (requestType != 0) {
				postaddresslist();
			}
		}
	}
	
	//删除
	private void deleteAddress(final int filters){
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The custom layout is set on the window after show(), once the dialog's window exists,
		// and it replaces the default dialog content.
		dialog.show();
		Window window = dialog.getWindow();
		// 设置布局
		window.setContentView(R.layout.dialog_delete);
		TextView bt_notes = (TextView) window.findViewById(R.id.bt_notes);
		TextView text_close = (TextView) window.findViewById(R.id.dialog_package_text_btcancel);
		TextView text_btok = (TextView) window.findViewById(R.id.dialog_package_text_btok);
		bt_notes.setText("是否确认删除？");
		text_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		text_btok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is removed locally and redrawn at once, without waiting for the server.
				// For example, confirming on row 2 sends the ID of adapter item 2, and
				// list.remove(2) drops it by index because filters is an int. The list reload
				// started by the delete reply then replaces these rows.
				AllAddresslistBeen address = (AllAddresslistBeen) adapter.getItem(filters);
				String AddressId = address.getMyid();
				postdeleteresslist(AddressId);
				list.remove(filters);
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
	}

}
