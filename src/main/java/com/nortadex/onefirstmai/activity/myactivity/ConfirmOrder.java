/*
 * Confirms a cart order. It reads the cart id and total from the starting intent, loads the
 * member's address list whenever the screen resumes, and shows the first address. A tap on the buy
 * button posts the order with that address id. Both requests go through RequestPost and share one
 * result callback. The tag field, set just before each request, decides how a reply is read, so a
 * reply is always read as belonging to the most recent request. addrLoading keeps the order from
 * being submitted while the address request is still pending.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**

 * 确认订单
 *
 */
public class ConfirmOrder extends BaseActivitys implements View.OnClickListener {

	/**
	 * 顶部栏
	 */
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	/**
	 * ll_add_address is shown when there is no address and opens MyAddressActivity when tapped;
	 * ll_add_addressyes shows the loaded address.
	 */
	private LinearLayout ll_add_address, ll_add_addressyes;//收货地址
	private TextView tv_name, tv_addr;//姓名、地址

	private Intent intent;
	private List<NameValuePair> params;

	private ImageView img;
	private TextView yhq_zt;//优惠券
	private TextView sfk;//实付款
	private TextView ljgm;//立即购买

	private String zje = "";//总金额
	private int tag = 0;//请求类型：0收货地址，1提交订单
	private boolean addrLoading = false;//收货地址请求中
	/**
	 * Stays "" until an address list loads and is sent as addrid; a later empty reply leaves the
	 * previous id in place.
	 */
	private String addrs = "";//收货地址id
	private String myid = "";//购物车id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);

		initview();
		myOnClickListener();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so the first load of the address list happens
		// here too.
		super.onResume();
		// 收货地址: loaded again whenever the screen returns to the front, so an address added
		// through 添加地址 is shown and used.
		postaddresslist();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ljgm.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("确认订单");

		ll_add_address = (LinearLayout) findViewById(R.id.ll_add_address);
		ll_add_addressyes = (LinearLayout) findViewById(R.id.ll_add_addressyes);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_addr = (TextView) findViewById(R.id.tv_addr);

		// This listener is attached here rather than in myOnClickListener.
		ll_add_address.setOnClickListener(this);

		img = (ImageView) findViewById(R.id.img);
		yhq_zt = (TextView) findViewById(R.id.yhq_zt);
		sfk = (TextView) findViewById(R.id.sfk);
		ljgm = (TextView) findViewById(R.id.ljgm);

		intent = getIntent();
		intent.getStringExtra("myid");
		Log.i("MYID", intent.getStringExtra("myid"));
		// Drops the first and last characters of the "myid" extra, so "[12]" becomes "12". A
		// missing extra, or one shorter than two characters, throws.
		myid =  intent.getStringExtra("myid").substring(1, intent.getStringExtra("myid").length() - 1);
		zje = intent.getStringExtra("zje");
		// The same total is sent unchanged as zongjia when ordering.
		sfk.setText("实付款：" + "￥" + zje);
	}

	/**
	 * 提交订单
	 */
	private void PostOrder() {
		// Set before the request so result reads the reply as an order reply.
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		// Always sent empty; the cart is identified by gouwucheID.
		NameValuePair gouwucheinfo = new BasicNameValuePair("gouwucheinfo", "");
		NameValuePair zongjia = new BasicNameValuePair("zongjia", zje);
		NameValuePair gouwucheID = new BasicNameValuePair("gouwucheID", myid);
		NameValuePair addrid = new BasicNameValuePair("addrid", addrs);
		params.add(member);
		params.add(memberid);
		params.add(gouwucheinfo);
		params.add(zongjia);
		params.add(gouwucheID);
		params.add(addrid);

		String url = Const.POSTGWCORDER;
		// The reply arrives in result with tag 1.
		RequestPost("检测", url, params);
	}

	/**
	 * 收货地址
	 */
	private void postaddresslist() {
		tag = 0;
		// Cleared only when an address reply is handled, so the buy button stays inactive until
		// the reply arrives.
		addrLoading = true;
		params = new ArrayList<NameValuePair>();
		NameValuePair memberid = new BasicNameValuePair("memberID", SharedPreferencesUtils.getMeMberId(this));
		params.add(memberid);
		RequestPost("message", Const.POSTADDRESSLIET, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
			case R.id.topactivity_text_left:
				finish();
				break;
			case R.id.ll_add_address:
				intent.setClass(this, MyAddressActivity.class);
				startActivity(intent);
				break;
			case R.id.ljgm:
				// A tap while addresses are loading is dropped silently. Once loading ends, the
				// order can go out even if addrs is still "".
				if (!addrLoading) {
					PostOrder();
				}
				break;
		}

	}

	@Override
	protected void result(String string) {
		// Only tag 0 is handled; an order reply with tag 1 falls to default and is ignored.
		switch (tag) {
			case 0:
				addrLoading = false;
				// The literal text "null" means the member has no address, so the add-address row
				// is shown instead.
				if (string.equals("null")) {
					ll_add_address.setVisibility(View.VISIBLE);
					ll_add_addressyes.setVisibility(View.GONE);
				} else {
					ll_add_addressyes.setVisibility(View.VISIBLE);
					ll_add_address.setVisibility(View.GONE);
					try {
						JSONArray array = new JSONArray(string);
						// Only the first address in the array is used. Province, city and street
						// are joined with no separator.
						addrs = array.getJSONObject(0).getString("myid");
						tv_name.setText(array.getJSONObject(0).getString(
								"shouhuoren"));
						tv_addr.setText(array.getJSONObject(0)
								.getString("sheng")
								+ array.getJSONObject(0).getString("shi")
								+ array.getJSONObject(0).getString("address"));
					} catch (JSONException e) {
						// On a parse failure, addrs and the text views keep their earlier values
						// while the address row stays visible.
						e.printStackTrace();
					}
				}
				break;


			// Order replies (tag 1) end here without any action.
			default:
				break;
		}


	}

}
