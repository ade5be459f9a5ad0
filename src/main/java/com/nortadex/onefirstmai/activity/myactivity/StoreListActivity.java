/*
 * Shows the stores or products that match a keyword passed in the "Title" extra, sorted by one of
 * three tabs. The list is fetched again in onResume whenever the network is up, and again each
 * time a sort tab is tapped. GetData builds a GET URL from key and Sort. result turns the returned
 * JSON array into StoreBeen rows and puts a new adapter on the ListView. Tapping a row opens
 * CommodityDetails with that row's id.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.StoreAdapter;
import com.nortadex.onefirstmai.bean.StoreBeen;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @ClassName: StoreListActivity
 * @Description: 店铺详情
 */
public class StoreListActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title, tv_jiage, tv_moren, tv_xiaoliang;
	private ImageView top_text_right;
	private Intent intent;
	private List<StoreBeen> list;
	private ListView listview;
	private String key;
	private StoreAdapter adapter;
	/**
	 * Shared by onClick and GetData: each tab writes it before fetching, so a later reload from
	 * onResume keeps the last chosen order.
	 */
	private String Sort = "0";//0:默认推荐，1:销量，2:价格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_details);
		initview();
		myOnClickListener();

	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		tv_moren.setOnClickListener(this);
		tv_xiaoliang.setOnClickListener(this);
		tv_jiage.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on first display and on every return to this screen, so the list is
		// reloaded each time. With no network, no request is sent and the loading dialog is not
		// shown.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			GetData();
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);

		intent = getIntent();
		// The same extra is both the screen title and the search keyword that GetData sends.
		key = intent.getStringExtra("Title");
		top_text_title.setText(key);

		tv_moren = (TextView) findViewById(R.id.moren);
		tv_xiaoliang = (TextView) findViewById(R.id.xiaoliang);
		tv_jiage = (TextView) findViewById(R.id.jiage);

		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Reads through the adapter field, which result replaces on every load, so
				// position indexes the newest list.
				String id2 = ((StoreBeen) adapter.getItem(position)).getId();
				intent = new Intent(StoreListActivity.this, CommodityDetails.class);
				intent.putExtra("id", id2);
				startActivity(intent);

			}
		});

	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.topactivity_text_left:
			finish();
			break;

		case R.id.moren:
			Sort = "0";
			GetData();
			break;
		case R.id.xiaoliang:
			Sort = "1";
			GetData();
			break;
		case R.id.jiage:
			Sort = "2";
			GetData();
			break;

		default:
			break;
		}
	}
	private void GetData() {
		// Only the first page ("0") is ever requested. Uri.encode escapes spaces and non-ASCII
		// characters, so the keyword cannot break the query. For example, Sort "2" makes the URL
		// end in "&key=<encoded>&page=0&Sort=2".
		String uri = Const.SHANGDIANLIEBIAO + "&key=" + Uri.encode(key) + "&page=" + "0" + "&Sort=" + Sort;
		RequestGet("context", uri);
	}

	@Override
	protected void result(String got) {
		// Runs before parsing, so the dialog closes whether or not the JSON parses.
		LodingDialog.dismissLodingDialog();
		JSONArray array;
		try {
			array = new JSONArray(got);
			// A fresh list on every response, so new results replace the old ones instead of being
			// appended.
			list = new ArrayList<StoreBeen>();
			for (int i = 0; i < array.length(); i++) {
				StoreBeen Beeen = new StoreBeen();
				// getString throws JSONException if any key is missing from any row. That abandons
				// the whole parse, keeps the previous adapter on screen and shows the failure
				// toast.
				Beeen.setBaozhangjin(array.getJSONObject(i).getString("baozhangjin"));
				Beeen.setCity(array.getJSONObject(i).getString("city"));
				Beeen.setHaopingdu(array.getJSONObject(i).getString("haopingdu"));
				Beeen.setId(array.getJSONObject(i).getString("id"));
				Beeen.setMember_price(array.getJSONObject(i).getString("member_price"));
				Beeen.setNian(array.getJSONObject(i).getString("nian"));
				Beeen.setP_type(array.getJSONObject(i).getString("p_type"));
				Beeen.setPic(array.getJSONObject(i).getString("pic"));
				Beeen.setPrice(array.getJSONObject(i).getString("price"));
				Beeen.setPro_type(array.getJSONObject(i).getString("pro_type"));
				Beeen.setProducts(array.getJSONObject(i).getString("products"));
				Beeen.setProvince(array.getJSONObject(i).getString("province"));
				Beeen.setShop_biao(array.getJSONObject(i).getString("shop_biao"));
				Beeen.setShoptype_msg(array.getJSONObject(i).getString("shoptype_msg"));
				Beeen.setUrl(array.getJSONObject(i).getString("url"));
				Beeen.setUserid(array.getJSONObject(i).getString("userid"));
				list.add(Beeen);
			}

			// 实例化StoreAdapter,并将结果集传入
			adapter = new StoreAdapter(this, list);
			adapter.notifyDataSetChanged();
			// Attaching a new adapter makes the ListView redraw from the new list.
			listview.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(this, "数据加载失败");
		}
	}
}
