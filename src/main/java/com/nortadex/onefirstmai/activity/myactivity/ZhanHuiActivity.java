/*
 * Loads a paged list of entries of one type from Const.ZHANG_SHANG_ZHAN_HUI, filtered by a search
 * key. The type comes from the launching Intent and is sent with page and key in every POST.
 * onResume, each text change and pull-to-refresh reset page to 0 and replace zhans with a new list
 * before calling getData; load-more raises page and keeps the list. Each reply appends its entries
 * to zhans and binds a fresh adapter. A reply whose request was made for an earlier list is
 * ignored.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.ZhanHuiAdapter;
import com.nortadex.onefirstmai.bean.ZhanHui;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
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

public class ZhanHuiActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private HttpUtils mHttpUtils=new HttpUtils();
	private RequestParams params=new RequestParams();	
	/**
	 * Zero-based page number sent to the server; only load-more raises it.
	 */
	private int page=0;
	private LinearLayout top_text_left;
	private List<ZhanHui> zhans;
	private ZhanHuiAdapter adapter;
	private XListView mListView;
	private Handler mHandler;
	private String type;
	private EditText mEditText;
	/**
	 * Starts empty, so the first fetch is sent with an empty key.
	 */
	private String key="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhan_hui);
		type = getIntent().getStringExtra("type");
		initView();
	}
	
	


	@Override
	protected void onResume() {
		// Also runs right after onCreate, so this is the first fetch. Coming back to the screen
		// reloads from page 0 into an empty list.
		super.onResume();
		page=0;
		zhans=new ArrayList<ZhanHui>();
		getData();
	}




	private void initView() {
		mListView=(XListView) findViewById(R.id.zhan_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		zhans=new ArrayList<ZhanHui>();
		mHandler=new Handler();
		
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_left.setOnClickListener(this);
		
		mEditText=(EditText) findViewById(R.id.zhanhui_edittext);
		mEditText.addTextChangedListener(watcher);
	}
	private TextWatcher watcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every text change sends a request, and empty text sends key as "". The search
			// starts again from page 0 on an empty list, since replies append to zhans.
			if(s.length()>0){
				key=s.toString().trim();
			}else{
				key="";
			}
			page=0;
			zhans=new ArrayList<ZhanHui>();
			getData();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};

	@Override
	public void onRefresh() {
		page=0;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// onLoad stops the refresh animation and sets the time label before the new
				// request goes out.
				onLoad();
				zhans=new ArrayList<ZhanHui>();
				getData();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// page is raised only when the delayed task runs. The adapter refresh here shows
				// zhans as it is before the new reply arrives.
				page++;
				getData();
				if(adapter!=null) adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
		
	}

	@Override
	protected void onDestroy() {
		// Drops pending delayed refresh or load-more tasks so they cannot run after the screen is
		// gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat df=new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		mListView.setRefreshTime(df.format(new Date()));
	}
	
	private void getData() {
		params=new RequestParams();
		// Captures the list this request belongs to. If zhans is replaced by a search, refresh or
		// resume before the reply comes, the reply is dropped so old results do not mix into the
		// new list.
		final List<ZhanHui> list=zhans;
		params.addBodyParameter("page", page+"");
		params.addBodyParameter("type", type);
		params.addBodyParameter("key", key);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.ZHANG_SHANG_ZHAN_HUI, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Failures are only logged, and zhans is left unchanged.
				arg0.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(list!=zhans){
					return;
				}
				String result=responseInfo.result;
				Log.i("tedu", responseInfo.result);
				try {
					JSONArray array=new JSONArray(result);
					for(int i=0;i<array.length();i++){
						// Each element is read as a string and parsed again into a JSONObject.
						// Every listed key must be present, or the JSONException ends the loop;
						// entries added so far stay in zhans, but the adapter is not rebound.
						String str=array.getString(i);
						JSONObject obj=new JSONObject(str);
						ZhanHui z=new ZhanHui();
						z.setCity(obj.getString("city"));
						z.setClassid(obj.getString("classid"));
						z.setClassid_jibie(obj.getString("classid_jibie"));
						z.setCompany(obj.getString("company"));
						z.setLogo(obj.getString("logo"));
						z.setMain_pro(obj.getString("main_pro"));
						z.setMember(obj.getString("member"));
						z.setProvince(obj.getString("province"));
						z.setUserid(obj.getString("userid"));
						zhans.add(z);
					}
					// The adapter is rebuilt on every reply, which moves the list back to the top.
					// For pages after 0 the first visible row is saved and restored: for example,
					// with row 12 at the top, setSelection(12) puts it back.
					int first = mListView.getFirstVisiblePosition();
					adapter=new ZhanHuiAdapter(ZhanHuiActivity.this, zhans,mListView);
					mListView.setAdapter(adapter);
					if (page > 0) mListView.setSelection(first);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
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
}
