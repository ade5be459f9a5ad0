/*
 * Shows a grid of filter choices loaded from the server and returns the tapped choice's name to
 * the calling screen. On each onResume it checks connectivity, shows a loading dialog and issues a
 * GET through RequestGet. The response text arrives in result, which parses it into beans, builds
 * a fresh adapter and binds it to the grid. A tap finishes the screen with result code 100 and the
 * name under "msg". The static instance field points at the live screen from onCreate until it is
 * destroyed.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.QibaoShaixuanAdapter;
import com.nortadex.onefirstmai.bean.QibaoShaixuanBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 *描述：筛选页面
 */

public class QibaoShaixuanActivtiy  extends BaseActivitys implements View.OnClickListener{

	private List<NameValuePair> params;
	private LinearLayout top_text_left;//返回
	private TextView top_text_title;//主标题
	private ImageView top_text_right;//右上角图标
	private GrapeGridview gv;//GridView
	private Intent intent;
	private QibaoShaixuanAdapter adapter;
	private List<QibaoShaixuanBeen> list;

	public static Activity instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qibaoshaixuan);
		instance = this;
		initview();
		myOnClickListener();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points here, so destroying an older screen
		// after a newer one was created does not wipe the newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	//设置点击事件
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);//返回
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs on every resume, so coming back to this screen reloads the grid; when
		// offline only a toast is shown and the existing grid stays as it was.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			GetData();   
		}else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}
	//初始化控件
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title =  (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("筛选");
		gv = (GrapeGridview)findViewById(R.id.gg_gv);

		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The second cell also opens the address list tagged "qibao"; the code below still
				// runs, so this screen also returns its result and finishes.
				if (position == 1) 
				{
					intent=new Intent();
					intent.setClass(QibaoShaixuanActivtiy.this, AddressListOneActivity.class);  	
					intent.putExtra("tag", "qibao");
				    startActivity(intent);
				}
				
				// The item's name, not an id, is what goes back to the caller under "msg" with
				// result code 100.
				String id1 = ((QibaoShaixuanBeen) adapter.getItem(position)).getName();
				Intent intent = new Intent();
				intent.putExtra("msg", id1);
				setResult(100, intent);
				finish();
			}
		});
	}

	public void GetData()// 获取列表数据
	{
		String url = Const.QIBAOSHAIXUAN;
		RequestGet("汽保筛选", url);
	}

	// 控件点击事件
	@Override
	public void onClick(View v) {
		intent =new Intent();
		switch (v.getId()) {
		
		case R.id.topactivity_text_left://返回
			finish();
			break;
		
		default:
				break;
		}
	}
	//请求回调
	@Override
	protected void result(String result) {
		// The dialog is dismissed before parsing so that it closes even when the response is not
		// valid JSON.
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray array = new JSONArray(result);
			// Each element must hold "name" and "tubiao"; a missing key throws JSONException and
			// the grid keeps its previous adapter. A new list and adapter per response means a
			// reload replaces the cells rather than appending to them.
			list=new ArrayList<QibaoShaixuanBeen>();
			for (int i = 0; i <array.length(); i++) {
				QibaoShaixuanBeen m = new QibaoShaixuanBeen();
				m.setName(array.getJSONObject(i).getString("name"));
				m.setTubiao(array.getJSONObject(i).getString("tubiao"));

				list.add(m);
			}

			adapter = new QibaoShaixuanAdapter(this, list);
			gv.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
