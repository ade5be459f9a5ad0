/*
 * Shows a grid of industry categories fetched from the server and returns the tapped one to the
 * calling screen. Each time the screen resumes with a network connection, it shows the loading
 * dialog and adds a Volley request to the queue. The response handler closes the dialog, builds
 * FiltrateBeen items from a JSON array starting at the index passed in as the "tag" extra, and
 * puts them in the grid. A tap puts that item's catid and cat into a result intent and finishes.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.FiltrateAdapter;
import com.nortadex.onefirstmai.bean.FiltrateBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.web.StringUTF8Request;
import com.nortadex.onefirstmai.util.web.VolleyQuery;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 
 * 选择行业
 *
 */
public class FiltrateActivtiy extends BaseActivitys implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView  top_text_title;
	private ImageView top_text_right;
	private Intent  intent;
	private GrapeGridview gv;
	private FiltrateAdapter adapter;
	/**
	 * Volley queue taken from VolleyQuery in onCreate; PostData adds each request to it.
	 */
	RequestQueue query;
	private List<FiltrateBeen> list;
	//列表从该下标开始读取
	private int tag=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filtrate);
		query=VolleyQuery.getQueue(this);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		
	}
	 @Override
	protected void onResume() {
    	super.onResume();
    	// Runs on every resume, so coming back to this screen reloads the list; offline, only a
    	// toast is shown and the grid keeps what it had.
    	if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
    		PostData();
    	}else{
    		ToolUtil.showToast(this, "请检查网络");
    	}
    }
	private void initview() {
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		
		top_text_title.setText("选择行业");
		intent=getIntent();
		// Read in onCreate, before onResume starts any fetch, because the response loop begins at
		// this index.
		tag=intent.getIntExtra("tag", -1);
		gv=(GrapeGridview) findViewById(R.id.gg_gv);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int id,
					long arg3) {
					Intent intent=new Intent();				
					// Reads from the adapter built by the last response; the item at the tapped
					// position supplies both extras.
					String postdd=((FiltrateBeen) adapter.getItem(id)).getCatid();
					String postname=((FiltrateBeen) adapter.getItem(id)).getCat();
					intent.putExtra("msg", postdd);
					intent.putExtra("name", postname);
				setResult(100, intent);
				// The second call replaces the first, so the caller receives result code 200 with
				// this intent.
				setResult(200, intent);
				FiltrateActivtiy.this.finish();
			}
			
		});
	}
	
	@Override
	public void onClick(View view) {
		intent=new Intent();
		switch (view.getId()) {
		//返回
		case R.id.topactivity_text_left:
			this.finish();
			break;
			default:
			break;
		}
	}
	@Override
	protected void result(String re) {
		
	}
	private void PostData() {
		String url=Const.POSTHANGYETYPE;
		StringUTF8Request stringRequest =new StringUTF8Request(0, url,
		        new Response.Listener<String>() {
		            @Override
		            public void onResponse(String response) {
		            	// Closed before parsing, so a parse failure still takes the dialog away.
		            	LodingDialog.dismissLodingDialog();
		                try {
		                	JSONArray jsonArray = new JSONArray(response);
		                	list = new ArrayList<FiltrateBeen>();
									// Entries before tag are skipped: with tag 2 and a six-entry
									// array, entries 2 to 5 become four items.
									for (int i = tag; i < jsonArray.length(); i++) {
										FiltrateBeen filtratebeen =new FiltrateBeen();
										filtratebeen.setCat(jsonArray.getJSONObject(i).getString("cat"));
										filtratebeen.setCatid(jsonArray.getJSONObject(i).getString("catid"));							
												list.add(filtratebeen);
									}
														
									// A new adapter on each response replaces the grid's contents
									// rather than adding to them.
									adapter=new FiltrateAdapter(FiltrateActivtiy.this,list);
									gv.setAdapter(adapter);
								} catch (JSONException e) {
									// On bad JSON no adapter is set, so the grid keeps what it
									// showed before.
									e.printStackTrace();
								}
		            }
		        }, new Response.ErrorListener() {
		            @Override
		            public void onErrorResponse(VolleyError error) {
		            	// A failed request only closes the dialog; no message is shown.
		            	LodingDialog.dismissLodingDialog();
		            }
		        }) {

		};
		query.add(stringRequest);
	}
	
}
