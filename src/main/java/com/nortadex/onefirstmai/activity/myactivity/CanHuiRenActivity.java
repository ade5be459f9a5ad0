/*
 * Lists attendee entries passed in as a JSON array string in the "message" extra. initview turns
 * each array element into a bean with four fields and hands the list to an adapter on a
 * non-scrolling list view. No request is posted, so result(String) is left empty. The header's
 * left area closes the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.CanHuiRenAdapter;
import com.nortadex.onefirstmai.bean.HdHdGviewBeen;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CanHuiRenActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private List<HdHdGviewBeen> list;//存放数据
	private CanHuiRenAdapter adapter;
	private NoScorllListView  listview;
	
	private String message="";//参会人数据
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canhuirenxq);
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
		top_text_title.setText("参会人详情");
		listview=(NoScorllListView ) findViewById(R.id.listview);
		
		intent=getIntent();
		message=intent.getStringExtra("message");
		// The literal text "null" means there are no entries: the list and adapter are never
		// created and the list view stays empty. If the extra is missing, message is null and
		// equals throws NullPointerException.
		if(!message.equals("null")){
			try {
				// A malformed array or a missing key throws JSONException, which is only printed.
				// The adapter is set after the loop, so one bad element leaves the list view
				// without an adapter.
				JSONArray jo=new JSONArray(message);
				list=new ArrayList<HdHdGviewBeen>();
				for(int i=0;i<jo.length();i++){
					HdHdGviewBeen bean=new HdHdGviewBeen();
			    	bean.setAddtime(jo.getJSONObject(i).getString("addtime"));
			    	bean.setFace(jo.getJSONObject(i).getString("face"));
			    	bean.setLeibiename(jo.getJSONObject(i).getString("leibiename"));
			    	bean.setXingming(jo.getJSONObject(i).getString("xingming"));
			    	list.add(bean);
				}
				
				adapter=new CanHuiRenAdapter(CanHuiRenActivity.this, list);
				listview.setAdapter(adapter);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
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

	/**
	 * Nothing is posted from this screen, so there is no reply to handle.
	 */
	@Override
	protected void result(String result) {
		
	}
	
	

}
