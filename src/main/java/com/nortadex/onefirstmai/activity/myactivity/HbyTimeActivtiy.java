/*
 * Lets the user pick a time from a list loaded from Const.GETHONGBAOYUSHIKE through the base
 * class's RequestGet, whose response is parsed in result(). Each JSON array element becomes one
 * row text, stored in the address field of AddressOnelistBeen. Tapping a row returns that text as
 * the "name" extra with result code 400 and closes the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AddressOneListAdapter;
import com.nortadex.onefirstmai.bean.AddressOnelistBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HbyTimeActivtiy extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	private Intent intent;
	private ListView listview;
	private ArrayList<AddressOnelistBeen> list;
	private AddressOneListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_zone);
		initview();
		myOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched on every resume only while a network is connected; otherwise a toast
		// is shown and the current rows stay.
		if (ToolUtil.isNetworkConnected(HbyTimeActivtiy.this)) {
			LodingDialog.showLodingDialog(HbyTimeActivtiy.this);
			GetData();
		} else {
			ToolUtil.showToast(HbyTimeActivtiy.this, "请检查网络");
		}
	}

	private void myOnClickListener() {

		top_text_left.setOnClickListener(this);

	}

	private void initview() {

		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("选择时间");

		listview = (ListView) findViewById(R.id.listview);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row text is kept in the bean's address field, so getAddress returns the
				// chosen time value.
				String name = ((AddressOnelistBeen) adapter.getItem(position)).getAddress();
				intent = new Intent();
				intent.putExtra("name", name);
				// Callers must check for result code 400 to read the "name" extra.
				setResult(400, intent);
				HbyTimeActivtiy.this.finish();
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
		String url = Const.GETHONGBAOYUSHIKE;
		RequestGet("时刻", url);

	}

	@Override
	protected void result(String result) {
		// The dialog is dismissed before parsing, so a malformed response still closes it.
		LodingDialog.dismissLodingDialog();
		try {

			JSONArray jo = new JSONArray(result);
			// The list is rebuilt on every response; each element is turned into text with
			// toString, so a number element 9 becomes the row "9".
			list = new ArrayList<AddressOnelistBeen>();

			for (int i = 0; i < jo.length(); i++) {

				AddressOnelistBeen bb = new AddressOnelistBeen();
				Object oo = jo.get(i);
				String string = oo.toString();
				bb.setAddress(string);

				list.add(bb);

			}
			// A new adapter is set each time, replacing any rows shown before.
			adapter = new AddressOneListAdapter(this, list);
			listview.setAdapter(adapter);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}
}
