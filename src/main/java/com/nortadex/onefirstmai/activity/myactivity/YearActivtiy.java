/*
 * Shows the year choices for a car picked on earlier screens and moves on once a year is chosen.
 * On start it reads the image, names and id from the launching Intent, shows them in the header,
 * and posts the id to Const.POSTNIANFEN; the reply fills the list. Tapping a row posts that row's
 * id to the same URL, and the shared tag field tells result which request answered. A reply of
 * "null" closes this screen and the earlier selection screens still open; any other reply opens
 * RankCarActivity.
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
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class YearActivtiy extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private ListView listview;
	private ArrayList<CarListBeen> list;
	private CarDemioListAdapter adapter;
	private ImageView im_carimage;
	private TextView tv_car_name;
	private String cardname, carimg, id, cardnames;
	private List<NameValuePair> params;
	/**
	 * Holds the live screen so other screens can close it. onDestroy clears it only when it still
	 * points at this instance, so a newer instance set by its own onCreate is kept.
	 */
	public static Activity instance;
	/**
	 * 0 marks the list request from PostData and 1 the row request from PostDataZz. result
	 * switches on it, so it must be set before each request is sent.
	 */
	private int tag = 0;
	/**
	 * Static, so the chosen row's name outlives this instance; it is passed on as "cardname".
	 */
	static String CarTextFour = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_displacement);
		instance = this;
		initview();
		myOnClickListener();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("年份");
		im_carimage = (ImageView) findViewById(R.id.im_carimage);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		listview = (ListView) findViewById(R.id.listview);
		intent = getIntent();
		carimg = intent.getStringExtra("img");
		cardname = intent.getStringExtra("cardname");
		cardnames = intent.getStringExtra("cardnames");
		// cardnames comes first, then three spaces, then cardname; this combined header text is
		// later passed on as "cardnames".
		tv_car_name.setText(cardnames + "   " + cardname);
		Glide.with(this).load(carimg).centerCrop().placeholder(0).crossFade()
				.into(im_carimage);
		PostData(intent.getStringExtra("id"));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The tapped row's id is stored in the field because result reads this.id when it
				// launches the next screen.
				YearActivtiy.this.id = ((CarListBeen) adapter.getItem(position)).getCatid();
				CarTextFour = ((CarListBeen) adapter.getItem(position)).getCarname();
				PostDataZz(id);
			}

		});
	}

	private void PostDataZz(String id) {
		LodingDialog.showLodingDialog(this);
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair param0 = null;
		param0 = new BasicNameValuePair("pailiangid", id);
		params.add(param0);
		String url = Const.POSTNIANFEN;
		Log.i("params", params.toString());
		RequestPost("年份", url, params);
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

	private void PostData(String id) {
		LodingDialog.showLodingDialog(this);
		tag = 0;
		params = new ArrayList<NameValuePair>();
		NameValuePair param0 = null;
		param0 = new BasicNameValuePair("pailiangid", id);
		params.add(param0);
		String url = Const.POSTNIANFEN;
		Log.i("params", params.toString());
		RequestPost("年份", url, params);
	}

	@Override
	protected void result(String resul) {
		// The dialog shown by either request is closed first, whatever the reply.
		LodingDialog.dismissLodingDialog();
		switch (tag) {
		case 0:
			try {
				JSONArray array = new JSONArray(resul);
				list = new ArrayList<CarListBeen>();
				for (int i = 0; i < array.length(); i++) {
					CarListBeen bean = new CarListBeen();
					// Each element must have "cat" and "catid". A missing key throws, and the
					// catch skips setting the adapter, so nothing is shown.
					bean.setCarname(array.getJSONObject(i).getString("cat"));
					bean.setCatid(array.getJSONObject(i).getString("catid"));
					list.add(bean);
				}
				adapter = new CarDemioListAdapter(YearActivtiy.this, list);
				listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// The literal text "null" ends the chain. This screen and each earlier selection
			// screen are closed, each one only if its static instance is still set.
			if (resul.equals("null")) {
				finish();
				if (IsNotNull.judge(DisplacementActivity.instance)) {
					DisplacementActivity.instance.finish();
				}
				if (IsNotNull.judge(CarDemioListActivity.instance)) {
					CarDemioListActivity.instance.finish();
				}
				if (IsNotNull.judge(CarListAcitvity.instance)) {
					CarListAcitvity.instance.finish();
				}

			} else {
				// Any other reply opens the next screen with the row id, this car's image, the row
				// name and the header text.
				intent = new Intent(this, RankCarActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("img", carimg);
				intent.putExtra("cardname", CarTextFour);
				intent.putExtra("cardnames", tv_car_name.getText().toString()
						.trim());
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
}
