/*
 * Shows the displacement choices for one car series and moves on to year selection. initview reads
 * the image, brand, series and id extras, shows them, and calls PostData. Tapping a row stores its
 * id and name, then calls PostDataYear. Both requests go through RequestPost, and result uses the
 * shared tag field to decide how to read the reply. A static instance reference lets other screens
 * close this one.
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

public class DisplacementActivity extends BaseActivitys implements
		View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title, tv_car_name;
	private ImageView top_text_right, im_carimage;
	private ListView listview;
	private CarDemioListAdapter adapter;
	private Intent intent;
	private List<NameValuePair> params;
	private ArrayList<CarListBeen> list;
	/**
	 * Marks which request was sent last: 0 for the displacement list, 1 for the year lookup. Each
	 * Post method sets it before calling RequestPost, so result picks the parser that matches the
	 * latest request.
	 */
	private int tag = 0;
	private String id, carimg = "", cardname = "", cardnames = "";
	// 第三个界面名称
	static String CarTextThree = "";
	/**
	 * Lets other screens reach and finish this one. onDestroy clears it only while it still points
	 * to this instance, so a newer instance's reference is kept.
	 */
	public static Activity instance = null;

	@Override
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

	// 绑定监听获取点击
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	// 找ID初始化
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		listview = (ListView) findViewById(R.id.listview);
		top_text_title.setText("排量");
		im_carimage = (ImageView) findViewById(R.id.im_carimage);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		intent = getIntent();
		// 获取图片
		carimg = intent.getStringExtra("img");
		// 获取第一个界面传过来的品牌名称
		cardnames = intent.getStringExtra("cardnames");
		// 获取第二个界面车系传过来的车型号
		cardname = intent.getStringExtra("cardname");
		Glide.with(this).load(carimg).centerCrop().placeholder(0).crossFade()
				.into(im_carimage);
		// For example, brand "X" and series "Y" show as "X    Y". This text is later trimmed and
		// passed on as cardnames.
		tv_car_name.setText(cardnames + "    " + cardname);
		PostData(intent.getStringExtra("id"));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// The tapped row's catid is kept in the field because result needs it later to
				// pass to YearActivtiy.
				DisplacementActivity.this.id = ((CarListBeen) adapter.getItem(position))
						.getCatid();
				CarTextThree = ((CarListBeen) adapter.getItem(position)).getCarname();
				PostDataYear(DisplacementActivity.this.id);

			}

		});
	}

	// 进入年份页面
	private void PostDataYear(String id) {
		// Shows the loading dialog, which result dismisses.
		LodingDialog.showLodingDialog(this);
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair pailiangid = new BasicNameValuePair("pailiangid", id);
		params.add(pailiangid);
		String url = Const.POSTNIANFEN;
		Log.i("params", params.toString());
		RequestPost("年份", url, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 左侧返回
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}

	// 获取排量数据
	private void PostData(String chexiid) {
		LodingDialog.showLodingDialog(this);
		tag = 0;
		params = new ArrayList<NameValuePair>();
		NameValuePair pailiangid = new BasicNameValuePair("chexiid", chexiid);
		params.add(pailiangid);
		String url = Const.POSTPAILIANG;
		Log.i("params", params.toString());
		RequestPost("排量", url, params);

	}

	// 接收数据
	@Override
	protected void result(String result) {
		// The loading dialog is closed first, for either request and whatever the reply holds.
		LodingDialog.dismissLodingDialog();
		switch (tag) {
		// 排量请求接口
		case 0:
			try {
				// Each element needs string keys cat and catid. A parse failure is printed, and
				// the list keeps its previous adapter.
				JSONArray jsonarray = new JSONArray(result);
				list = new ArrayList<CarListBeen>();
				for (int i = 0; i < jsonarray.length(); i++) {
					CarListBeen been = new CarListBeen();
					been.setCarname(jsonarray.getJSONObject(i).getString("cat"));
					// ID
					been.setCatid(jsonarray.getJSONObject(i).getString("catid"));
					list.add(been);
				}
				adapter = new CarDemioListAdapter(this, list);
				listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		// 请求年份接口
		case 1:
			// The literal text "null" ends the flow. This screen closes, together with whichever
			// of the two car list screens still has a non-null static instance.
			if (result.equals("null")) {
				finish();
				if (IsNotNull.judge(CarDemioListActivity.instance)) {
					// 关闭界面跳转到车辆界面
					CarDemioListActivity.instance.finish();
				}
				if (IsNotNull.judge(CarListAcitvity.instance)) {
					// 关闭界面跳转到首页
					CarListAcitvity.instance.finish();
				}

			} else {
				// Otherwise the year screen opens with the displacement id, the image URL, the
				// tapped row's name and the brand-plus-series text.
				intent = new Intent(this, YearActivtiy.class);
				intent.putExtra("id", id);
				intent.putExtra("img", carimg);
				// 第三个界面名称
				intent.putExtra("cardname", CarTextThree);
				// 车型号
				intent.putExtra("cardnames", tv_car_name.getText().toString()
						.trim());
				startActivity(intent);
			}
			break;
		}
	}
}
