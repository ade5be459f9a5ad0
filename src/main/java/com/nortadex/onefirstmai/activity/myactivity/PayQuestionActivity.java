/*
 * Lets the user pick one question from a list fetched from the server and type an answer, then
 * saves both through SharedPreferencesUtils. onCreate wires the views and issues a GET. result
 * turns the JSON array into CarListBeen items, builds PayQuestionAdapter and preselects the first
 * title as QUESTION. Item taps move the adapter's highlight and update QUESTION. The right-hand
 * title icon saves QUESTION and ANSWER and closes the screen; nothing is posted from here.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.PayQuestionAdapter;
import com.nortadex.onefirstmai.bean.CarListBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 设置，修改密保问题页面
 */
public class PayQuestionActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private EditText et_answer;
	private List<NameValuePair> params;
	private Intent intent;
	private ListView listview;
	private PayQuestionAdapter adapter;
	private ArrayList<CarListBeen> list;
	private String QUESTION,ANSWER;
	/**
	 * -1 means no row has been tapped yet, so the first tap on any row, even row 0, refreshes the
	 * highlight.
	 */
	int currentID = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payquestion);
		initview();
		myOnClickListener();
		PostData();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		et_answer = (EditText) findViewById(R.id.et_answer);
		top_text_title.setText("设置问题");
		// The right-hand title icon is made visible and acts as the save button handled in
		// onClick.
		top_text_right.setVisibility(View.VISIBLE);
		top_text_right.setBackgroundResource(R.drawable.baochun);
		listview = (ListView)findViewById(R.id.list);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The adapter is refreshed only when the tapped row differs from the current one;
				// a repeated tap just re-reads the same title.
				if (position != currentID) {
					adapter.setCurrentID(position);
					adapter.notifyDataSetChanged();
				}
				currentID = position;
				// QUESTION stores the selected row's title text, not its myid.
				QUESTION = ((CarListBeen)adapter.getItem(position)).getCarname();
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
		case R.id.topactivity_text_right:
			ANSWER = et_answer.getText().toString().trim();
			// QUESTION stays null until result has filled the list, so saving before the questions
			// load only prompts the user.
			if (QUESTION == null) {
				ToolUtil.showToast(this, "请选择问题");
			} else if (!"".equals(ANSWER)) {
				SharedPreferencesUtils.saveUserPrameter(this, "QUESTION",
						QUESTION);
				SharedPreferencesUtils
						.saveUserPrameter(this, "ANSWER", ANSWER);
				finish();
			} else {
				ToolUtil.showToast(this, "请设置答案");
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 问题列表
	 */
	private void PostData() {

		String url = Const.POSTMIBAO;
		// A plain GET without parameters; the reply arrives in result.
		RequestGet("this", url);
	}

	@Override
	protected void result(String result) {
		Log.i("message", result);
		try {
			// The reply must be a top-level array whose objects carry title and myid; title
			// becomes carname and myid becomes catid.
			JSONArray jsonArray = new JSONArray(result);
			// Each reply replaces the list and adapter rather than appending.
			list = new ArrayList<CarListBeen>();
			for (int i = 0; i < jsonArray.length(); i++) {
				CarListBeen mBeen = new CarListBeen();
				mBeen.setCarname(jsonArray.getJSONObject(i).getString("title"));
				mBeen.setCatid(jsonArray.getJSONObject(i).getString("myid"));
				list.add(mBeen);
			}
			adapter = new PayQuestionAdapter(this,list);
			listview.setAdapter(adapter);
			// Preselecting row 0 lets the user save without tapping a row.
			QUESTION= ((CarListBeen)adapter.getItem(0)).getCarname();//默认第一个问题
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
