/*
 * Shows a year list for a chosen vehicle, with a header whose name and image come from the intent
 * extras. On creation it posts the "id" extra as pailiangid and fills the list from the JSON array
 * in the reply. Tapping a row stores that row's name in the static CarTextFive. It then finishes
 * this activity and each of YearActivtiy, DisplacementActivity, CarDemioListActivity and
 * CarListAcitvity whose static instance passes IsNotNull.judge.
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

public class RankCarActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right,im_carimage;
	private ListView listview;
	private List<NameValuePair> params;
	private Intent intent;
	private ArrayList<CarListBeen> list;
	private String cardname,cardnames,carimg;
	/**
	 * Static, so the picked name keeps its value after this activity finishes.
	 */
	static String CarTextFive ="";
	private CarDemioListAdapter adapter;
	private TextView tv_car_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_displacement);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView)findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView)findViewById(R.id.topactivity_text_right);
		top_text_title.setText("年份");
		listview = (ListView)findViewById(R.id.listview);
		im_carimage = (ImageView)findViewById(R.id.im_carimage);
		tv_car_name = (TextView)findViewById(R.id.tv_car_name);
		intent = getIntent();
		carimg = intent.getStringExtra("img");
		cardname = intent.getStringExtra("cardname");
		cardnames = intent.getStringExtra("cardnames");
		// Shows cardnames and cardname separated by three spaces. A missing extra is printed as
		// the text "null".
		tv_car_name.setText(cardnames+"   "+cardname);
		Glide.with(this)
		.load(carimg)
		.centerCrop()
		.placeholder(0)
		.crossFade()
		.into(im_carimage);
		// The request is sent from initview, so only once per creation of the activity.
		PostData(intent.getStringExtra("id"));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> patent, View view,int pos, long arg3) {
				// The row is looked up through the adapter by position, so it always matches the
				// list set in result().
				CarTextFive = ((CarListBeen) adapter.getItem(pos)).getCarname();
				RankCarActivity.this.finish();
				if(IsNotNull.judge(YearActivtiy.instance))
					YearActivtiy.instance.finish();
				if(IsNotNull.judge(DisplacementActivity.instance))
					DisplacementActivity.instance.finish();
				if(IsNotNull.judge(CarDemioListActivity.instance))
					CarDemioListActivity.instance.finish();
				if(IsNotNull.judge(CarListAcitvity.instance))
					CarListAcitvity.instance.finish();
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
	//获取数据
	private void PostData(String stringExtra) {
		LodingDialog.showLodingDialog(this);
		params = new ArrayList<NameValuePair>();
		NameValuePair param0 = new BasicNameValuePair("pailiangid", stringExtra);
		params.add(param0);
		String logUrl = Const.POSTNIANFEN;
		Log.i("params", params.toString());
		RequestPost("年份", logUrl, params);
	}
	@Override
	protected void result(String result) {
		// The loading dialog is dismissed before parsing, so it also closes when the reply is not
		// valid JSON.
		LodingDialog.dismissLodingDialog();
		try {
			// Each element's "cat" becomes the name and "catid" the id. A parse failure leaves the
			// previous adapter, if any, in place.
			JSONArray jsonArray = new JSONArray(result);
			list = new ArrayList<CarListBeen>();
			for (int i = 0; i < jsonArray.length(); i++) {
				CarListBeen Car = new CarListBeen();
				Car.setCarname(jsonArray.getJSONObject(i).getString("cat"));
				Car.setCatid(jsonArray.getJSONObject(i).getString("catid"));
				list.add(Car);
			}
			adapter = new CarDemioListAdapter(this, list);
			listview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
