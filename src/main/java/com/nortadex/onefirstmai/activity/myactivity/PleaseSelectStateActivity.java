/*
 * Shows a list of provinces fetched with a Volley GET from Const.GETADDRESSONELIST and returns the
 * tapped one to the caller as an activity result. onCreate binds views and reads the caller's tag
 * extra in initview, gets the shared request queue, then starts GetData. The response listener
 * builds one AddressOnelistBeen per JSON array element and installs a new adapter. A row tap packs
 * the province name and areaid into an Intent, picks result code 200 or 300 from the tag, and
 * finishes.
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
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivity;
import com.nortadex.onefirstmai.adapter.AddressOneListAdapter;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.web.StringUTF8Request;
import com.nortadex.onefirstmai.util.web.VolleyQuery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PleaseSelectStateActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	/**
	 * Initialised from this when the object is constructed; it serves as the Context for the
	 * queue, the adapter, preferences and toasts.
	 */
	private Context context = PleaseSelectStateActivity.this;
	private ListView listview;
	private AddressOneListAdapter adapter;
	private ArrayList<AddressOnelistBeen> list;
	private Intent intent;
	/**
	 * Copied from the tag extra. A value of 1 selects result code 200; any other value, including
	 * the default 0 when the extra is absent, selects 300 and also saves the name.
	 */
	private int tags = 0;
	RequestQueue query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_one_list);
		initview();
		// The queue has to exist before GetData runs, because GetData adds its request to it.
		query = VolleyQuery.getQueue(context);
		myOnClickListener();
		GetData();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("选择省份");
		listview = (ListView) findViewById(R.id.address_listview);
		intent=getIntent();
		tags=intent.getIntExtra("tag", 0);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// adapter is set only after a response has parsed, so rows exist to tap only from
				// then on; position maps directly to the adapter item because this ListView has no
				// header.
				String shengid = ((AddressOnelistBeen) adapter.getItem(position)).getAreaid();
				String sheng = ((AddressOnelistBeen) adapter.getItem(position)).getAddress();
				intent=getIntent();
				if(tags==1){
					intent=new Intent();
					intent.putExtra("sheng", sheng);
					intent.putExtra("shengid", shengid);
					setResult(200, intent);
					PleaseSelectStateActivity.this.finish();
				}else{
					// The name is stored under the ADDRESS key only on this branch; the tag==1
					// branch returns the choice without saving it.
					SharedPreferencesUtils.saveUserPrameter(context, "ADDRESS", sheng);
					intent=new Intent();
					intent.putExtra("sheng", sheng);
					intent.putExtra("shengid", shengid);
					setResult(300, intent);
					PleaseSelectStateActivity.this.finish();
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
		default:
			break;
		}

	}

	private void GetData() {
		String url = Const.GETADDRESSONELIST;
		Log.i("地址列表", url);
		StringUTF8Request mStringRequest = new StringUTF8Request(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String res) {
						Log.i("message", res);
						JSONArray mJsonArray;
						try {
							// A new list is built for each response, so a repeated load replaces
							// the rows instead of appending to them.
							list = new ArrayList<AddressOnelistBeen>();
							mJsonArray = new JSONArray(res);
							for (int i = 0; i < mJsonArray.length(); i++) {
								AddressOnelistBeen been = new AddressOnelistBeen();
								// getString throws if areaid or name is missing. That aborts the
								// whole loop before setAdapter, so the list view stays without an
								// adapter.
								been.setAreaid(mJsonArray.getJSONObject(i)
										.getString("areaid"));
								been.setAddress(mJsonArray.getJSONObject(i)
										.getString("name"));
								list.add(been);
							}
							adapter = new AddressOneListAdapter(context, list);
							listview.setAdapter(adapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network or HTTP failure only logs and shows a toast; the list stays
						// empty and the request is not retried.
						Log.e("地址列表", "load failed", error);
						Toast.makeText(context, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
					}
				}) {
		};
		query.add(mStringRequest);
	}
}
