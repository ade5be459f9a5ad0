/*
 * Shows an order summary built from launch extras and the signed-in member's delivery address,
 * then hands the order number and amount to PayWxActivity.PayWxMain. initview reads feiyong,
 * title, shuoming, order and pic from the launching intent once, keeping feiyong as money and
 * order for the pay button. postaddresslist posts the stored member ID, and result either shows
 * the add-address row or fills in the first saved address. Paying requires a non-empty order
 * extra.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.wx.PayWxActivity;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 支付页面
 */
public class MasterHeadActivity extends BaseActivitys implements
		View.OnClickListener {
	private LinearLayout top_text_left, ll_add_address, ll_add_addressyes;
	private TextView top_text_title, tv_name, tv_addr, mark, tv1, tv2, tv3,
			tv4, zj;
	private Button btn_pay;
	private String order = "";// 订单号
	private String addrs = "";// 保存的地址
	private String money = "";// 金额
	private AsyncHttpClient client;
	private List<NameValuePair> params;
	private ImageView imageView;
	private ImageView top_text_right;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_head);
		initview();
		myOnClickListener();
		client = new AsyncHttpClient();
		// The address list is requested here and again whenever the screen is returned to.
		postaddresslist();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		postaddresslist();
	}

	// 点击事件
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_pay.setOnClickListener(this);

	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("提交订单");
		ll_add_address = (LinearLayout) findViewById(R.id.ll_add_address);
		ll_add_addressyes = (LinearLayout) findViewById(R.id.ll_add_addressyes);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		mark = (TextView) findViewById(R.id.mark);
		ll_add_address.setOnClickListener(this);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		zj = (TextView) findViewById(R.id.zj);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		imageView = (ImageView) findViewById(R.id.img);
		intent = this.getIntent();
		// A missing extra gives null, which the string concatenations below print as the word
		// null.
		money = intent.getStringExtra("feiyong");
		// 1.增付款页面的数量的名称的金额
		tv1.setText("共一件 ￥" + intent.getStringExtra("feiyong"));
		tv2.setText(intent.getStringExtra("title"));
		tv3.setText("￥" + intent.getStringExtra("feiyong"));
		mark.setText(intent.getStringExtra("shuoming"));
		// 2.获取订单号
		order = intent.getStringExtra("order");
		// 3.付款金额
		zj.setText("共支付￥" + intent.getStringExtra("feiyong"));
		// Loads the product image named by the pic extra, cropped to fill the view.
		Glide.with(MasterHeadActivity.this)
				.load(intent.getStringExtra("pic")).centerCrop()
				.placeholder(0).crossFade().into(imageView);

	}

	// 获取保存当前登录用户的地址列表
	private void postaddresslist() {
		params = new ArrayList<NameValuePair>();
		// The user is identified by the member ID kept in shared preferences, not by anything in
		// the intent.
		NameValuePair memberID = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(this));
		params.add(memberID);
		RequestPost("message", Const.POSTADDRESSLIET, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		/* 没有地址时，点击进入新建地址的页面 */
		case R.id.ll_add_address:
			// Opens the address screen; onRestart fetches the list again on return, so a newly
			// added address replaces the add-address row.
			intent.setClass(MasterHeadActivity.this, MyAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_pay:
			// The null check comes first because getStringExtra returns null when no order extra
			// was sent; an empty string is refused as well.
			if (order != null && !order.equals("")) {
				// PayWxActivity is created with new and used only for its PayWxMain method, not
				// started as an activity; the amount passed is the feiyong extra.
				PayWxActivity p = new PayWxActivity();
				p.PayWxMain(MasterHeadActivity.this, order, money, "报名费用");
			} else {
				Toast.makeText(MasterHeadActivity.this, "订单号为空号", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
	}

	/* 如果获取的是空值，就表示没有地址，显示ll_add_address；否则把地址信息设置到ll_add_addressyes */
	@Override
	protected void result(String data) {
		// The literal text null is treated as no saved address; the two address rows are always
		// shown one at a time.
		if (data.equals("null")) {
			ll_add_address.setVisibility(View.VISIBLE);
			ll_add_addressyes.setVisibility(View.GONE);
		} else {
			ll_add_addressyes.setVisibility(View.VISIBLE);
			ll_add_address.setVisibility(View.GONE);
			try {
				// Only the first address in the array is shown, and its myid is kept in addrs. An
				// empty array throws on index 0, is caught, and leaves the address row visible but
				// unfilled.
				JSONArray jsonA = new JSONArray(data);
				addrs = jsonA.getJSONObject(0).getString("myid");
				tv_name
						.setText(jsonA.getJSONObject(0).getString("shouhuoren"));
				tv_addr.setText(jsonA.getJSONObject(0).getString("sheng")
						+ jsonA.getJSONObject(0).getString("shi")
						+ jsonA.getJSONObject(0).getString("address"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
