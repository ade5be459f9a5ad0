/*
 * Lets the user pick a car series for the id passed in the "chexi" extra. Each resume posts that
 * id and fills the list from the reply. Picking a row either returns its name to the caller, when
 * the intent's "tag" extra is 4, or posts the row's id for a second lookup. The tag field records
 * which request is pending, so result(String) knows whether to build the list (0) or act on the
 * second reply (1). A reply of "null" closes this screen and CarListAcitvity; any other reply
 * opens DisplacementActivity.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.CarDemioListAdapter;
import com.nortadex.onefirstmai.bean.CarListBeen;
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

public class CarDemioListActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points to this object. Destroying
	 * an older instance therefore does not clear a newer one.
	 */
	public static Activity instance;
	private TextView tv_carname;
	private Intent intent;
	private ListView listView;// 车型列表
	private ArrayList<CarListBeen> list;
	private CarDemioListAdapter adapter;
	private List<NameValuePair> params;
	private String chexiid = "";
	/**
	 * 0 means the list request is pending and 1 means the series lookup is pending. It is set just
	 * before each post, so the latest post decides how the next reply is read.
	 */
	private int tag = 0;
	private String cardid = "";
	private String carimg = "";
	private String cardname = "";
	/**
	 * Static and package-visible, so the last picked name outlives this activity.
	 */
	static String CarTextTwo = "";
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_demio_list);
		instance = this;
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ToolUtil.isNetworkConnected(CarDemioListActivity.this)) {
			LodingDialog.showLodingDialog(this);
			PostData();
		} else {
			ToolUtil.showToast(CarDemioListActivity.this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("选择车系");

		listView = (ListView) findViewById(R.id.list);
		img = (ImageView) findViewById(R.id.im_carimage);

		tv_carname = (TextView) findViewById(R.id.tv_car_name);

		intent = getIntent();
		chexiid = intent.getStringExtra("chexi");
		carimg = intent.getStringExtra("carimg");
		tv_carname.setText(intent.getStringExtra("carname"));

		// This local shadows the tag field; only the intent's "tag" extra, defaulting to 0,
		// decides here. With 4, no image is loaded.
		int tag = intent.getIntExtra("tag", 0);
		if (!(tag == 4)) {
			Glide.with(this).load(carimg).centerCrop().placeholder(0).crossFade().into(img);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				cardid = ((CarListBeen) adapter.getItem(position)).getCatid();
				cardname = ((CarListBeen) adapter.getItem(position)).getCarname();
				// Read from the intent field again on each click. In the tag-4 branch that field
				// is then replaced by the reply intent before finishing.
				int tag = intent.getIntExtra("tag", 0);
				if (tag == 4) {
					intent = new Intent();
					intent.putExtra("chexiname", cardname);
					// The caller receives result code 500 with the picked name under "chexiname".
					setResult(500, intent);
					finish();

				} else {
					CarTextTwo = ((CarListBeen) adapter.getItem(position)).getCarname();
					PostData(cardid);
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

	private void PostData() {
		// Resets tag so the reply is parsed as the list. Because onResume calls this, returning
		// from DisplacementActivity reloads the list.
		tag = 0;
		params = new ArrayList<NameValuePair>();
		NameValuePair pinpai = new BasicNameValuePair("pinpaiid", chexiid);
		params.add(pinpai);
		String url = Const.POSTCARDEMIOLIST;
		RequestPost("URL", url, params);
	}

	@Override
	protected void result(String result) {
		// Dismissed first so the dialog closes whichever branch runs.
		LodingDialog.dismissLodingDialog();
		switch (tag) {
		case 0:
			try {
				// Each element's "cat" becomes the name and "catid" the id. On a parse failure a
				// toast appears and the previous adapter stays.
				JSONArray jSONArray = new JSONArray(result);
				list = new ArrayList<CarListBeen>();
				for (int i = 0; i < jSONArray.length(); i++) {
					CarListBeen mydata = new CarListBeen();
					mydata.setCarname(jSONArray.getJSONObject(i).getString("cat"));
					mydata.setCatid(jSONArray.getJSONObject(i).getString("catid"));
					list.add(mydata);
				}
				adapter = new CarDemioListAdapter(CarDemioListActivity.this, list);
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
				ToolUtil.showToast(CarDemioListActivity.this, "数据解析失败");
			}
			break;
		case 1:
			// A literal "null" reply closes this screen and, if it is still open, CarListAcitvity
			// as well.
			if (result.equals("null")) {
				finish();
				if (IsNotNull.judge(CarListAcitvity.instance)) {
					CarListAcitvity.instance.finish();
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(CarDemioListActivity.this, DisplacementActivity.class);
				intent.putExtra("id", cardid);
				intent.putExtra("img", carimg);
				intent.putExtra("cardname", cardname);
				// The brand name shown in tv_carname is forwarded along with the picked series id,
				// series name and image.
				intent.putExtra("cardnames", tv_carname.getText().toString().trim());
				startActivity(intent);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 数据post
	 */
	private void PostData(String chexiid) {
		// Shows its own dialog because this request is started from a click, not from onResume.
		LodingDialog.showLodingDialog(this);
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair chexiids = new BasicNameValuePair("chexiid", chexiid);
		params.add(chexiids);
		String url = Const.POSTPAILIANG;
		Log.i("params", params.toString());
		RequestPost("排量", url, params);
	}
}
