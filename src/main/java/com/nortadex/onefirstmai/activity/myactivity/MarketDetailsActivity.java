/*
 * Shows one product's details from a JSON reply, lets the user pick a quantity capped by stock,
 * and passes the order data on to SubmitOrderNumberActivity. Each onResume posts the product id
 * from the launching intent as pro_id, and result fills the views plus the price, stock, id,
 * seller and freight fields. The plus and minus taps change the count gs and recompute the total,
 * and the buy tap sends those fields as extras. Until result sets a stock count, kcsl is 0, gs
 * cannot rise above 0, and buying is refused.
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
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.widget.MyGallery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class MarketDetailsActivity extends BaseActivitys implements
		View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title, mc, jg, jia, jian, cs, sl, yf, kc, ms,
			zfje, ljgm;
	/**
	 * Replaced with a fresh Intent on every click, so buy extras never carry over from an earlier
	 * tap.
	 */
	private Intent intent;
	private ImageView top_text_right;
	private List<NameValuePair> params;// 上传参数
	private int gs = 0;// 购买数量
	private int kcsl = 0;// 库存数量
	private double jiage = 0; // 商品金额
	private String myid = "", // 商品ID
			title = "", // 商品标题
			userid = "", // 商家ID
			yunfei = "",// 邮费
			chengse = "";// 成色

	private MyGallery gallery = null;
	private List<String> list = null;// 存放轮播图片的集合地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_details);
		initview();
		myOnClickListener();
	}

	// 点击事件
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		jia.setOnClickListener(this);
		jian.setOnClickListener(this);
		ljgm.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("产品详情");
		mc = (TextView) findViewById(R.id.mc);
		jg = (TextView) findViewById(R.id.jg);
		jia = (TextView) findViewById(R.id.jia);
		jian = (TextView) findViewById(R.id.jian);
		cs = (TextView) findViewById(R.id.cs);
		sl = (TextView) findViewById(R.id.sl);
		yf = (TextView) findViewById(R.id.yf);
		kc = (TextView) findViewById(R.id.kc);
		ms = (TextView) findViewById(R.id.ms);
		zfje = (TextView) findViewById(R.id.zfje);
		ljgm = (TextView) findViewById(R.id.ljgm);
		gallery = (MyGallery) findViewById(R.id.gallery);
		intent = this.getIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested again each time the screen comes to the front, so price and stock refresh
		// while the chosen count gs is kept.
		PostData(getIntent().getStringExtra("id"));// 接收传过来的id
	}

	/**
	 * 获取商品详情
	 */
	private void PostData(String aid) {
		params = new ArrayList<NameValuePair>();
		NameValuePair id = new BasicNameValuePair("pro_id", aid);
		params.add(id);
		String pathUrl = Const.POSTJISHXIANGQING;
		Log.i("上传的参数=============", params.toString());
		RequestPost("this", pathUrl, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.jia:
			gs = gs + 1;
			// Increments first, then rolls back if the count passes stock. With kcsl 2 and gs 2, a
			// tap makes 3, fails the check, shows a toast and resets gs to 2; before result runs,
			// kcsl is 0 and every tap lands in that branch.
			if (gs <= kcsl) {
				sl.setText(gs + "");
				// BigDecimal.valueOf uses the double's shortest decimal text, so a 0.1 price times
				// 3 shows 0.3 rather than the 0.30000000000000004 that double multiplication
				// prints.
				zfje.setText(BigDecimal.valueOf(jiage).multiply(BigDecimal.valueOf(gs)).toPlainString());
			} else {
				ToolUtil.showToast(MarketDetailsActivity.this, "数量已达上限！");
				gs = kcsl;
			}
			break;
		case R.id.jian:
			gs = gs - 1;
			// Clamps at zero, where the count shows 0 and the total text falls back to the unit
			// price, as it does on first load.
			if (gs <= 0) {
				sl.setText("0");
				zfje.setText(jiage + "");
				gs = 0;
			} else {
				sl.setText(gs + "");
				zfje.setText(BigDecimal.valueOf(jiage).multiply(BigDecimal.valueOf(gs)).toPlainString());
			}
			break;
		case R.id.ljgm:
			// A zero quantity blocks the order; otherwise quantity and total are sent as their
			// displayed text, and feiyong carries the unit price.
			if (gs == 0) {
				ToolUtil.showToast(MarketDetailsActivity.this, "请选择商品");
			} else {
				intent.setClass(MarketDetailsActivity.this,
						SubmitOrderNumberActivity.class);
				// 订单详情
				intent.putExtra("title", title);
				intent.putExtra("Tag", "集市");
				intent.putExtra("shuliang", sl.getText().toString().trim());
				intent.putExtra("zongjia", zfje.getText().toString().trim());
				intent.putExtra("feiyong", jiage + "");
				// Only the first carousel image goes with the order, or an empty string when none
				// were loaded.
				intent.putExtra("pic", list != null && !list.isEmpty() ? list.get(0) : "");
				intent.putExtra("chengse", chengse);
				intent.putExtra("pro_id", myid);
				intent.putExtra("yunfei", yunfei);
				intent.putExtra("userid", userid);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void result(String data) {
		try {
			JSONObject j = new JSONObject(data);
			title = j.getString("title");
			mc.setText(j.getString("title"));
			jg.setText("￥" + j.getString("jiage"));
			jiage = Double.valueOf(j.getString("jiage"));
			cs.setText(j.getString("chengse"));
			chengse = j.getString("chengse");
			kc.setText(j.getString("kucun") + "件");
			// The stock count becomes the upper bound checked by the plus button.
			kcsl = Integer.parseInt((j.getString("kucun")));
			yf.setText("运费：" + j.getString("yunfei"));
			ms.setText("描述：" + j.getString("miaoshu"));
			// Keeps the total in step with a quantity picked before a refresh, e.g. gs 2 at price
			// 15 gives 30; with nothing picked it shows the raw price text.
			zfje.setText(gs > 0 ? BigDecimal.valueOf(jiage).multiply(BigDecimal.valueOf(gs)).toPlainString() : j.getString("jiage"));
			myid = j.getString("id");
			userid = j.getString("userid");
			yunfei = j.getString("yunfei");
			// 遍历轮播图片
			JSONArray js = new JSONArray(j.getString("pic"));
			// The pic value is read as text and parsed again as a JSON array, and each element's
			// string form becomes one image address, in reply order.
			list = new ArrayList<String>();
			for (int i = 0; i < js.length(); i++) {
				list.add(js.get(i) + "");
			}
			gallery.setAdapter(new ImgAdapter(MarketDetailsActivity.this,
					list));
			gallery.setFocusable(true);
		} catch (JSONException e) {
			// A missing key or malformed JSON stops parsing at that point, leaving the views and
			// fields set before it already updated.
			e.printStackTrace();
		}
	}
}
