/*
 * Shows the member's shopping cart as a paged list with pull-to-refresh and load-more, and hands
 * the ticked items to ConfirmOrder. setData posts the member, memberid and page through xUtils.
 * jiexi appends the parsed items to shops and rebuilds ShoppingAdapter, which is also given the
 * total and checkout TextViews. Refresh resets page to 0 and starts a new list. Load-more raises
 * page and keeps appending. Both run after a two-second delay on mHandler. The ticked ids live in
 * the static ShoppingAdapter.list, which onCreate clears and the checkout button reads.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.ShoppingAdapter;
import com.nortadex.onefirstmai.bean.Shopping;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.GlobalConstants;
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

public class ShoppingCartActivity extends BaseActivitys implements XListView.IXListViewListener, View.OnClickListener{
	private Intent intent;
	//每个页面都有的头部top_text_left为返回左键top_text_title为中间的标题top_text_right为右边没图标
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private XListView gwListView;//购物车
	private HttpUtils mHttpUtils = new HttpUtils();
	/**
	 * Zero-based page number sent with each request. onRefresh resets it and onLoadMore raises it.
	 */
	private int page = 0;
	/**
	 * Grows as pages arrive. Only initView and onRefresh give it a new empty list.
	 */
	private List<Shopping> shops;
	/**
	 * Runs the delayed refresh and load-more tasks on the main thread. onDestroy clears its queue.
	 */
	private Handler mHandler;
	private ShoppingAdapter adapter;
	private TextView shoppingzj;//选中的是总金额
	private TextView shoppingjs;//结算
	private String  zje;//总金额

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_car);
		//初始化组件
		initView();
		// The ticked ids are kept in the static ShoppingAdapter.list: a cart starts with none.
		ShoppingAdapter.list.clear();
		//初始化监听
		myOnClickListener();
		setData();//访问网络获得数据
		
	}
	//初始化监听
	private void myOnClickListener(){
		top_text_left.setOnClickListener(this);
	}
	/**
	 * Posts the logged-in member, memberid and the current page to GlobalConstants.SHOPPING.
	 * Failures are only logged.
	 */
	private void setData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(this));
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
		params.addBodyParameter("page", page + "");
		mHttpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.SHOPPING, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				arg0.printStackTrace();
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				try {
					jiexi(result.result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Each item must carry all eight keys. A missing one throws out to setData's catch, after the
	 * earlier items of that reply have already been added to shops.
	 */
	protected void jiexi(String string) throws JSONException {
		JSONArray ja = new JSONArray(string);
		for (int i = 0; i < ja.length(); i++) {
			Shopping shop = new Shopping();
			shop.setCompany(ja.getJSONObject(i).getString("company"));
			shop.setPro_name(ja.getJSONObject(i).getString("pro_name"));
			shop.setPro_danjia(ja.getJSONObject(i).getString("pro_danjia"));
			shop.setPro_shuliang(ja.getJSONObject(i).getString("pro_shuliang"));
			shop.setLogo(ja.getJSONObject(i).getString("logo"));
			shop.setPic(ja.getJSONObject(i).getString("pic"));
			shop.setPro_id(ja.getJSONObject(i).getString("pro_id"));
			shop.setMyid(ja.getJSONObject(i).getString("myid"));
			
			shops.add(shop);
		}
		adapter = new ShoppingAdapter(this, shops, shoppingzj, shoppingjs);
		// The flag is false for page 0 and true for any later page.
		gwListView.setAdapter(adapter, page > 0);
	}
	
	private void initView() {
		//初始化组件
		top_text_left=(LinearLayout)findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView)findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView)findViewById(R.id.topactivity_text_right);
		top_text_title.setText("购物车");
		gwListView = (XListView) findViewById(R.id.gouwuche_listview);
		shoppingzj = (TextView) findViewById(R.id.shopping_jine);// 总金额
		shoppingjs = (TextView) findViewById(R.id.shopping_jiesuan);//结算
		// Created here, before the first request, so that jiexi has a list to append to.
		shops = new ArrayList<Shopping>();
		
		gwListView.setPullLoadEnable(true);
		gwListView.setXListViewListener(this);
		mHandler = new Handler();
		shoppingjs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The total is read back from the label text. For "Total: 35", the part after the
				// first colon trims to "35", which goes to ConfirmOrder as zje. Exactly "0" shows
				// a toast instead.
				if (shoppingzj.getText().toString().split(":")[1]
						.trim().equals("0")) {
					ToolUtil.showToast(ShoppingCartActivity.this,"请选择商品");
					

				} else if (!shoppingzj.getText().toString().split(":")[1]
						.trim().equals("0")) {
					zje = shoppingzj.getText().toString().split(":")[1]
							.trim();
				
					intent = new Intent(ShoppingCartActivity.this,
							ConfirmOrder.class);
					intent.putExtra("zje", zje);
					// The ids ticked in this cart come from ShoppingAdapter.list and are passed as
					// that list's toString() text.
					intent.putExtra("myid",ShoppingAdapter.list.toString());
					startActivity(intent);

				}
			}
		});
		
	}

	@Override
	protected void result(String result) {}

	@Override
	public void onRefresh() {
		//停留两秒在刷新
		page = 0;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onLoad();//停止刷新
				
				// Replaced before the request so that the refreshed reply does not append to
				// entries already shown.
				shops = new ArrayList<Shopping>();
				setData();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		//停留两秒在加载
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Raised before the request, so the call fetches the following page, and its reply
				// is appended to shops.
				page++;
				setData();
				// The loading footer stops at once, before the reply for the new page arrives.
				onLoad();//停止加载
				
			}
		}, 2000);
		
	}
	@Override
	protected void onDestroy() {
		// Drops any pending two-second task so that none calls setData or touches the list after
		// the screen is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void onLoad() {
		//隐藏底部和刷新头部
		gwListView.stopRefresh();
		gwListView.stopLoadMore();
		//设置刷新时间
		SimpleDateFormat df  = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		df.format(new Date());
		gwListView.setRefreshTime(df.format(new Date()));
	}

	@Override
	public void onClick(View v) {
		intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left://返回键
			finish();
			break;
		default:
			break;
		}
	}

	
	
	
}
