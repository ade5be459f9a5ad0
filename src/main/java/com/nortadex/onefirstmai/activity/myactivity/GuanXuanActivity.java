/*
 * Shows a member's promotion history from Const.TUI_GUANG_LI_SHI, one page per request, with the
 * page number and stored member id in the request body. Each onResume resets to page 0 and
 * reloads, pull-to-refresh and load-more re-request after a 2-second delay on mHandler, and jiexi
 * either rebuilds the list or appends to it depending on page. Tapping a row opens TuiGuanActivity
 * with that record's fields as extras. Pending delayed work is cleared in onDestroy.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.XuanGuanAdapter;
import com.nortadex.onefirstmai.bean.XuanGuan;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuanXuanActivity extends BaseActivitys implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private Handler mHandler;
	private HttpUtils mHttpUtils = new HttpUtils();
	private RequestParams params = new RequestParams();
	private XListView mListView;
	private XuanGuanAdapter adapter;
	private List<XuanGuan> xuans;
	/**
	 * Page index sent to the server; 0 means the list is replaced rather than appended to.
	 */
	private int page=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guan_xuan);
		initview();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		LodingDialog.showLodingDialog(GuanXuanActivity.this);
		// Resetting to page 0 makes every return to this screen, for example back from
		// TuiGuanActivity, reload from the first page.
		page=0;
		getData();
	}
	/**
	 * 请求网络,获取数据
	 */
	public void getData() {
		params = new RequestParams();
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("memberid",SharedPreferencesUtils.getMeMberId(this));
		mHttpUtils.send(HttpRequest.HttpMethod.POST,Const.TUI_GUANG_LI_SHI, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The loading dialog is dismissed on both success and failure before any
						// parsing, so a parse error does not leave it showing.
						LodingDialog.dismissLodingDialog();
						
						try {
							//进入解析方法
							jiexi(responseInfo.result);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LodingDialog.dismissLodingDialog();
						error.printStackTrace();
					}
				});

	}
	protected void jiexi(String result) throws JSONException {
		Log.i("tedu", result);
		// The server's literal "null" means no records; the list is left as it was and page keeps
		// any increment made by onLoadMore.
		if(!result.equals("null")){
			// Page 0, or a list that does not exist yet, starts a new list; any later page appends
			// to the existing one.
			if(page==0 || xuans==null){
				xuans = new ArrayList<XuanGuan>();
			}
			JSONArray ja = new JSONArray(result);
			for(int i=0;i<ja.length();i++){
				// Each element is read as a string and parsed again, so elements may be JSON
				// objects or strings holding JSON.
				String jo=ja.getString(i);
				JSONObject json = new JSONObject(jo);
				XuanGuan x = new XuanGuan();
				// Every key is read with getString, so one missing key throws, ends the loop and
				// skips the adapter update below; records added before it stay in xuans.
				x.setAddtime(json.getString("addtime"));
				x.setChuanyiid(json.getString("chuanyiid"));
				x.setDisplay(json.getString("display"));
				x.setEndtime(json.getString("endtime"));
				x.setKeyword(json.getString("keyword"));
				x.setMiaoshu(json.getString("miaoshu"));
				x.setMyid(json.getString("myid"));
				x.setName(json.getString("name"));
				x.setPrice(json.getString("price"));
				x.setProvice(json.getString("provice"));
				x.setRixian(json.getString("rixian"));
				x.setStarttime(json.getString("starttime"));
				x.setStatu(json.getString("statu"));
				x.setTel(json.getString("tel"));
				x.setUserid(json.getString("userid"));
				xuans.add(x);
			}
			// Page 0 installs a new adapter over the new list; later pages only notify, since the
			// adapter already holds the same xuans list that was appended to.
			if(page==0 || adapter==null){
				adapter = new XuanGuanAdapter(GuanXuanActivity.this, xuans);
				mListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			ToolUtil.showToast(GuanXuanActivity.this, "暂无数据!");
		}
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("推广历史");
		top_text_left.setOnClickListener(this);
		
		mListView = (XListView) findViewById(R.id.guan_xuan_listview);
        // Enabling pull-load lets the list call onLoadMore when scrolled to the end.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
        mListView.setOnItemClickListener(this);
        
	}
	@Override
	protected void result(String result) {
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		

		case R.id.topactivity_text_left:

			finish();

			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(GuanXuanActivity.this, TuiGuanActivity.class);
		// The tapped position is reduced by one before indexing xuans, so position 1 maps to the
		// first record.
		intent.putExtra("name", xuans.get(position-1).getName());
		intent.putExtra("keyword", xuans.get(position-1).getKeyword());
		intent.putExtra("price", xuans.get(position-1).getPrice());
		intent.putExtra("tel", xuans.get(position-1).getTel());
		intent.putExtra("rixian", xuans.get(position-1).getRixian());
		intent.putExtra("miaoshu", xuans.get(position-1).getMiaoshu());
		intent.putExtra("myid", xuans.get(position-1).getMyid());
		intent.putExtra("chuanyiid", xuans.get(position-1).getChuanyiid());
		
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		page=0;
		// After 2000 ms, onLoad stops the refresh indicators before the new request has answered,
		// then page 0 is reloaded.
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoad();
                // With page already 0, jiexi creates a fresh list and adapter anyway when data
                // arrives.
                if(adapter==null) xuans = new ArrayList<XuanGuan>();
                getData();
            }
        }, 2000);
		
	}

	protected void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	     SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
	        Date date = new Date();
	        df.format(date);
	        // Shows the refresh time as year, month, day and then hours, minutes and seconds.
	        mListView.setRefreshTime(df.format(new Date()));
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 // The page is advanced before the request; for example, after the first load at
                 // page 0, the first load-more asks for page 1.
                 page++;
                 getData();
                // This notify runs before the response arrives, and jiexi notifies again once the
                // new rows are added.
                if(adapter!=null) adapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
		
	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed refresh or load-more runnables so they cannot request or touch the
		// list after the activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
