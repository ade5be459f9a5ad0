/*
 * Lists pushed notification texts. onCreate sets the title and a back handler, then posts an empty
 * parameter list to Const.HOST plus "xiaoxituisong_list" through the base class's RequestPost.
 * result reads the reply as a JSON array and shows each element's "content" string, in the order
 * given, as one row of a plain ArrayAdapter.
 */
package com.nortadex.onefirstmai.push;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 新的通知：服务器推送过的消息（如新朋友注册成功），最新的在前
 */
public class NewReportsActivity extends BaseActivitys implements View.OnClickListener {

	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_activity);
		((TextView) findViewById(R.id.topactivity_text_title)).setText("新的通知");
		// Only the title bar's left view gets this listener, so onClick just closes the page.
		findViewById(R.id.topactivity_text_left).setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		RequestPost("推送消息", Const.HOST + "xiaoxituisong_list", new ArrayList<NameValuePair>());
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void result(String result) {
		try {
			JSONArray array = new JSONArray(result);
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i).getString("content"));
			}
			// The adapter is set only after the whole loop, so a non-array reply or an element
			// without "content" leaves the list empty and only logs the error.
			listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
