/*
 * Shows a list of car brands fetched from the server, grouped under the first letter of each
 * name's pinyin spelling, with a side letter bar for jumping to a letter. Each onResume reloads
 * the list when a network connection exists. result parses the nested JSON array into SortModel
 * rows, sorts them with PinyinComparator and installs a new SortAdapter. A tapped row is handled
 * one of two ways: if the launching intent carried tag 3, the brand name and id go back to the
 * caller with result code 400; otherwise they are kept in the static fields and
 * CarDemioListActivity opens for that brand.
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

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.SortAdapter;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.sort.CharacterParser;
import com.nortadex.onefirstmai.util.sort.PinyinComparator;
import com.nortadex.onefirstmai.util.sort.SideBar;
import com.nortadex.onefirstmai.util.sort.SortModel;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型搜索
 */
public class CarListAcitvity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	private List<NameValuePair> params;
	private Intent intent;
	private ListView listView;

	private SideBar sideBar;
	private ArrayList<SortModel> list;
	private SortAdapter adapter;
	private CharacterParser characterParser;
	private PinyinComparator PinyinComparator;
	private TextView tv;

	 /**
	  * Holds the most recently created instance. It is cleared when that instance is
	  * destroyed.
	  */
	 public static Activity instance = null;
	 /**
	  * Package-visible statics holding the name and id of the brand last opened through
	  * CarDemioListActivity; they keep their values after this activity is destroyed.
	  */
	 static String  CarTextOne="";
	 static String   Ppid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dolly_navigation);
		instance = this;
		// initview must run first, because myOnClickListener uses top_text_left, which is looked
		// up there.
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The check keeps a second instance, created before this one is destroyed, from being
		// unregistered by this instance's late onDestroy.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from CarDemioListActivity fetches and rebuilds the
		// whole list; without a connection only a toast is shown and the current list stays.
		if(ToolUtil.isNetworkConnected(this)){
			LodingDialog.showLodingDialog(this);
			PostData();
		}else{
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);

		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("请选择品牌");
		listView = (ListView) findViewById(R.id.country_lvcountry);

		intent = getIntent();

		characterParser = CharacterParser.getInstance();

		PinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		tv= (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// adapter is null until the first response has been parsed, so letters touched
				// before then are ignored.
				if (adapter == null) {
					return;
				}
				// The first character of the touched letter selects the section; -1 means no brand
				// sorts under that letter, and the list is not moved.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Rows are read from the adapter, which holds the sorted list, so position matches
				// the order shown on screen.
				String catid=((SortModel) adapter.getItem(position)).getCarid();
				String carname=((SortModel) adapter.getItem(position)).getCarname();
				String carimg=((SortModel) adapter.getItem(position)).getImg();

				if(intent.getIntExtra("tag", 0)==3){
					intent = new Intent();
					intent.putExtra("pp", carname);
					intent.putExtra("ppid", catid);
					// The caller receives result code 400 with the brand name under "pp" and its
					// id under "ppid".
					setResult(400, intent);
					finish();
				}else{
					CarTextOne=carname;
					Ppid=catid;
					intent = new Intent();
					intent.setClass(CarListAcitvity.this, CarDemioListActivity.class);
					intent.putExtra("chexi", catid);
					intent.putExtra("carname", carname);
					intent.putExtra("carimg", carimg);
					startActivity(intent);
				}
			}
		});
	}

	private void PostData() {
		String url = Const.GETCARLIST;
		RequestGet("url", url);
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
			// A fresh list is built for each response, so repeated resumes replace the rows rather
			// than appending to them.
			list = new ArrayList<SortModel>();
			JSONArray jsonArray = new JSONArray(result);
			for (int i=0; i<jsonArray.length(); i++ ){
				// The response is an array of arrays; every object of every inner array becomes
				// one row, so the outer grouping is flattened.
				JSONArray opt = jsonArray.optJSONArray(i);
				for (int j = 0; j < opt.length(); j++){
					SortModel beans=new SortModel();
					JSONObject obj=opt.optJSONObject(j);
					// getString throws JSONException for a missing key, which ends the whole
					// parse; because the adapter is set only after the loops, none of the rows
					// read so far are shown.
					beans.setCarname(obj.getString("cat"));
					beans.setImg(obj.getString("pic"));
					beans.setCarid(obj.getString("catid"));
					Log.i("dml",obj.getString("cat"));
					String pinyin = characterParser.getSelling(obj.getString("cat"));
					// The first letter of the pinyin is upper-cased; a spelling that starts with
					// "b" files the brand under "B", while one starting with a digit or other
					// symbol falls under "#".
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						beans.setSortLetters(sortString.toUpperCase());
					} else {
						beans.setSortLetters("#");
				}
					list.add(beans);
				}
			}

			// Sorting must happen before the adapter is built, so that the section positions used
			// by the side bar match the displayed order.
			Collections.sort(list, PinyinComparator);
			adapter=new SortAdapter(this, list);
			listView.setAdapter(adapter);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// The loading dialog was already dismissed at the top of result, so on failure only
			// this toast remains.
			ToolUtil.showToast(this, "数据加载失败");
		}
	}
}
