/*
 * Shows a car list fetched from the server, sorted by the pinyin initial of each car name, with a
 * letter side bar for jumping and a tap that opens a tools screen for the chosen car. Every
 * onResume requests the list again when the network is connected. The reply arrives in result(),
 * which rebuilds the model list, sorts it with the pinyin comparator and installs a fresh
 * SortAdapter. The side bar listener checks the adapter field because it can fire before the first
 * reply has been parsed.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.annotation.SuppressLint;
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
 * 
 * 小车导航
 * 
 */
@SuppressLint("DefaultLocale")
public class DollyNavigationActivtiy extends BaseActivitys implements
		View.OnClickListener {

	private ListView listView;
	private Intent intent;

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	private List<NameValuePair> params;

	/**
	 * 右侧的字母栏
	 */
	private SideBar sideBar;

	/**
	 * 显示字母的TextView
	 */
	private TextView tv;
	/**
	 * 对应ListView的Adapter
	 */
	private SortAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator PinyinComparator;

	/**
	 * 封装数据的容器
	 */
	private List<SortModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dolly_navigation);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("小车导航");

		characterParser = CharacterParser.getInstance();
		PinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		listView = (ListView) findViewById(R.id.country_lvcountry);
		tv = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(tv);

		// Touching a letter asks the adapter for a list position for that character; -1 means no
		// car is found for that letter, so the list stays where it is.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {

				if (adapter == null) {
					return;
				}
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The clicked row's car name becomes the "title" extra of the tools screen;
				// position indexes the adapter's sorted list, not the server's order.
				String carname = ((SortModel) adapter.getItem(position)).getCarname();
				
				intent = new Intent(DollyNavigationActivtiy.this,
						AutomotiveToolsActivtiy.class);
				intent.putExtra("title", carname);
				startActivity(intent);
			}
			
		});
		

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the list is fetched again each time rather than
		// once in onCreate; offline, only a toast is shown and any earlier list stays.
		if (ToolUtil.isNetworkConnected(DollyNavigationActivtiy.this)) {
			GetData();
		} else {
			ToolUtil.showToast(DollyNavigationActivtiy.this, "请检查网络");
		}
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left: // 返回

			finish();
			break;
		}
	}

	private void GetData() {
		LodingDialog.showLodingDialog(DollyNavigationActivtiy.this);
		String url = Const.GETCARLIST;
		RequestGet("url", url);

	}

	@Override
	protected void result(String result) {
		// Dismissed before parsing so the loading dialog closes even when the JSON is malformed.
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		JSONArray jsonArray = null;
		try {
			// The reply is an array of arrays of car objects, and all inner arrays are flattened
			// into one list. A missing "cat", "pic" or "catid" throws JSONException, which
			// abandons the whole parse and leaves the previous adapter on the list view.
			list = new ArrayList<SortModel>();
			jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray photeArray = jsonArray.optJSONArray(i);
				for (int j = 0; j < photeArray.length(); j++) {
					SortModel been = new SortModel();
					JSONObject jsonObject = photeArray.optJSONObject(j);
					been.setCarname(jsonObject.getString("cat"));
					been.setImg(jsonObject.getString("pic"));
					been.setCarid(jsonObject.getString("catid"));

					String pinyin = characterParser.getSelling(jsonObject
							.getString("cat"));
					// Only the first pinyin character picks the section: a name whose pinyin
					// begins "bao" files under "B", while one whose pinyin begins with a digit or
					// symbol fails the [A-Z] test and goes under "#".
					String sortString = pinyin.substring(0, 1).toUpperCase();
					if (sortString.matches("[A-Z]")) {
						been.setSortLetters(sortString.toUpperCase());
					} else {
						been.setSortLetters("#");
					}
					list.add(been);
				}
			}
			// Sorted in place before the adapter wraps the list, so the rows and the side bar
			// lookups both see the comparator's order.
			Collections.sort(list, PinyinComparator);
			adapter = new SortAdapter(DollyNavigationActivtiy.this, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
