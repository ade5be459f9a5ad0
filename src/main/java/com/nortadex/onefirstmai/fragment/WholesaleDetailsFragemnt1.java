/*
 * Shows one product's wholesale detail page and lets the user favourite it, add it to the cart,
 * step a tiered quantity, open the seller's shop, or go to order submission. onCreateView binds
 * the views and requests the product by the host activity's id. The shared tag field records which
 * request went out last, so result() knows whether to parse the full detail JSON (0) or only show
 * a msg toast (1 favourite, 2 cart). The detail response fills the fields myid, pname, userid, the
 * three num/price tiers, quantity and stock. Later clicks read those fields, and the quantity
 * buttons and order button depend on them.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.GoodShopDetails;
import com.nortadex.onefirstmai.activity.myactivity.SubmitOrderNumberActivity;
import com.nortadex.onefirstmai.activity.myactivity.WholesaleDetailsActivity;
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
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

public class WholesaleDetailsFragemnt1 extends BaseFragment implements View.OnClickListener {
	private View view;
	private LinearLayout ll_sc, ll_dp, ll_gwc, ll_ljgm;
	private TextView tv_sl, tv_add, tv_subtract, tv_yuanchang, tv_jiaqian1,
			tv_jiaqian2, tv_jiaqian3, tv_jianshu1, tv_jianshu2, tv_jianshu3,
			tv_lingshoujia, tv_shichangjia;
	private String myid = "";
	private String pname = "";
	private View tv_gg;
	/**
	 * Selects how result() reads the next response: 0 for product details, 1 for favourite, 2 for
	 * cart. It is set just before each request is sent.
	 */
	private int tag = 0;
	private TextView tvgg;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13;
	private List<NameValuePair> params;
	private String userid;
	private String danjia = "";
	private String pic = "";
	/**
	 * quantity is the count shown in tv_sl and starts at num1, the minimum batch size. stock comes
	 * from the response's amount and is the ceiling for the add button.
	 */
	private int quantity = 0,stock=0;
	private MyGallery gallery = null;
	private Intent intent;
	private List<String> list;
	/**
	 * Tier thresholds and unit prices, kept as strings from type_jiage. They stay empty until
	 * details load, and the quantity buttons check num1 for that.
	 */
	private String num1 = "", num2 = "", num3 = "", price1 = "", price2 = "",
			price3 = "", yunfei;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wholesale_details,
				container, false);
		initView();
		GetData();
		return view;
	}

	private void initView() {
		tv_yuanchang = (TextView) view.findViewById(R.id.tv_yuanchang);
		tv_jiaqian1 = (TextView) view.findViewById(R.id.tv_jiaqian1);
		tv_jiaqian2 = (TextView) view.findViewById(R.id.tv_jiaqian2);
		tv_jiaqian3 = (TextView) view.findViewById(R.id.tv_jiaqian3);
		tv_jianshu1 = (TextView) view.findViewById(R.id.jianshu1);
		tv_jianshu2 = (TextView) view.findViewById(R.id.jianshu2);
		tv_jianshu3 = (TextView) view.findViewById(R.id.jianshu3);
		tv_lingshoujia = (TextView) view.findViewById(R.id.lingshoujia);
		tv_shichangjia = (TextView) view.findViewById(R.id.shichangjia);
		tv_shichangjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv4 = (TextView) view.findViewById(R.id.tv4);
		tv5 = (TextView) view.findViewById(R.id.tv5);
		tv6 = (TextView) view.findViewById(R.id.tv6);
		tv7 = (TextView) view.findViewById(R.id.tv7);
		tv8 = (TextView) view.findViewById(R.id.tv8);
		tv9 = (TextView) view.findViewById(R.id.tv9);
		tv10 = (TextView) view.findViewById(R.id.tv10);
		tv11 = (TextView) view.findViewById(R.id.tv11);
		tv12 = (TextView) view.findViewById(R.id.tv12);
		tv13 = (TextView) view.findViewById(R.id.tv13);

		ll_sc = (LinearLayout) view.findViewById(R.id.ll_sc);
		ll_gwc = (LinearLayout) view.findViewById(R.id.ll_gwc);
		ll_ljgm = (LinearLayout) view.findViewById(R.id.ll_ljgm);
		tv_sl = (TextView) view.findViewById(R.id.tv_sl);
		tv_add = (TextView) view.findViewById(R.id.tv_add);
		tv_subtract = (TextView) view.findViewById(R.id.tv_subtract);
		tv_gg = view.findViewById(R.id.tv_gg);
		ll_dp = (LinearLayout) view.findViewById(R.id.ll_dp);

		gallery = (MyGallery) view.findViewById(R.id.gallery);
		tv_gg.setOnClickListener(this);
		ll_dp.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		tv_subtract.setOnClickListener(this);

		ll_gwc.setOnClickListener(this);
		ll_ljgm.setOnClickListener(this);
		ll_sc.setOnClickListener(this);
	};

	private void GetData() {
		tag = 0;
		// The product id comes from a static field on WholesaleDetailsActivity, so this fragment
		// depends on that activity having set it first.
		String url = Const.SHANGPINGXIANGQING + "&id=" + WholesaleDetailsActivity.id;
		RequestGet("dml", url);

	}

	private void PostData() {
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("pro_id", myid);
		NameValuePair pair1 = new BasicNameValuePair("pro_name", pname);
		NameValuePair pair2 = new BasicNameValuePair("userid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		params.add(pair);
		params.add(pair1);
		params.add(pair2);
		String url = Const.POSTSHOUCANG;
		RequestPost("this", url, params);
	}

	private void PostShopCar() {
		// result() shows the msg of the cart response under tag 2, as it does for tag 1.
		tag = 2;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair pair1 = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		

		NameValuePair pair2 = new BasicNameValuePair("pro_id", myid);
		NameValuePair pair3 = new BasicNameValuePair("pro_name", pname);
		// The unit price sent is whatever tv_lingshoujia shows right now, so it reflects the tier
		// chosen by the quantity buttons.
		NameValuePair pair4 = new BasicNameValuePair("pro_danjia", tv_lingshoujia
				.getText().toString().trim());
		NameValuePair pair5 = new BasicNameValuePair("pro_shuliang", tv_sl
				.getText().toString().trim());
		NameValuePair pair6 = new BasicNameValuePair("userid", userid);
		NameValuePair pair7 = new BasicNameValuePair("shopp_type", "0");
		params.add(pair);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		params.add(pair6);
		params.add(pair7);
		Log.i("MLd", params.toString());
		String url = Const.POSTGOUWUCHE;
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		switch (tag) {
		case 0:
			try {
				JSONObject object = new JSONObject(result);
				myid = object.getString("myid");
				pname = object.getString("pname");
				userid = object.getString("userid");
				object.getString("catid");
				// An unlisted ptype matches no case below, so tv_yuanchang and tv9 keep their
				// layout text.
				int ptype=Integer.parseInt(object.getString("ptype"));   //1副厂   2品牌  3高仿  4拆车件  5翻新件  6下线
				switch (ptype) {
				case 1:       //1副厂 
					tv_yuanchang.setText("[副厂]"+object.getString("pname"));
					tv9.setText("副厂");
					break;

				case 2:    //2品牌 
					tv_yuanchang.setText("[品牌]"+object.getString("pname"));
					tv9.setText("品牌");
					break;
				case 3:    //3高仿 
					tv_yuanchang.setText("[高仿]"+object.getString("pname"));
					tv9.setText("高仿");
					break;
				case 4:    //4拆车件 
					tv_yuanchang.setText("[拆车件]"+object.getString("pname"));
					tv9.setText("拆车件");
					break;
				case 5:  //5翻新件 
					tv_yuanchang.setText("[翻新件]"+object.getString("pname"));
					tv9.setText("翻新件");
					break;
				case 6:   //6下线
					tv_yuanchang.setText("[下线]"+object.getString("pname"));
					tv9.setText("下线");
					break;
				}
				tv_shichangjia.setText("市场价￥：" + object.getString("price"));
				/*
				 * 1为卖家承担  2显示运费金额 其他为买家承担
				 */
				if (object.getString("freight_type").equals("1")) {
					tv4.setText("运费：卖家承担");
				}else if(object.getString("freight_type").equals("2")){
					tv4.setText("运费："+object.getString("yunfei"));
				}else{
					tv4.setText("运费：买家承担");
				}
				// type_jiage arrives as a JSON string, not a nested object, so it is parsed a
				// second time.
				JSONObject object1 = new JSONObject(object.getString("type_jiage"));
				tv_lingshoujia.setText(object1.getString("price1"));
				tv_jiaqian1.setText("￥" + object1.getString("price1"));
				tv_jiaqian2.setText("￥" + object1.getString("price2"));
				tv_jiaqian3.setText("￥" + object1.getString("price3"));

				 num1 = object1.getString("num1");
				 num2 = object1.getString("num2");
				 num3 = object1.getString("num3");

				 price1 = object1.getString("price1");
				 price2 = object1.getString("price2");
				 price3 = object1.getString("price3");
 
				tv_jianshu1.setText(object1.getString("num1") + "件起批");
				tv_jianshu2.setText(object1.getString("num2") + "件");
				tv_jianshu3.setText(object1.getString("num3") + "件");

				// The quantity starts at the first tier's minimum, and the retail price is set to
				// price1 to match it.
				tv_sl.setText(object1.getString("num1"));
				tv6.setText(object.getString("pp"));
				tv8.setText(object.getString("pname"));
				tv11.setText(object.getString("pro_no"));
				tv12.setText(object.getString("str_cat"));
				tv13.setText(object.getString("uptime"));
				stock=Integer.parseInt(object.getString("amount"));//库存
				quantity = Integer.parseInt(object1.getString("num1"));
				// For example, with amount 5 and num1 10, the minimum batch cannot be filled, so
				// the out-of-stock label is shown in place of the stock count.
				if (stock<quantity) {
					tv5.setText("缺货");
				} else {
					tv5.setText("库存" + object.getString("amount"));
					
				}
 
				// lunbo is also a JSON string holding an array of image links. pic keeps the first
				// one for the order screen.
				JSONArray array1 = new JSONArray(object.getString("lunbo"));
				list=new ArrayList<String>();
				for (int i = 0; i < array1.length(); i++) {
					list.add(array1.get(i) + "");
					pic=array1.get(0) + "";
				}
				gallery.setAdapter(new ImgAdapter(getActivity(), list));
				gallery.setFocusable(true);

			} catch (JSONException e) {
				e.printStackTrace();
				ToolUtil.showToast(getActivity(), "数据加载失败");
			}
			break;
		case 1:
		case 2:
			try {
				JSONObject object = new JSONObject(result);
				ToolUtil.showToast(getActivity(), object.getString("msg"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The intent is recreated on every click. Only the shop and buy cases put it to use.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_gwc:
			// myid stays empty until the detail response is parsed, so cart and favourite clicks
			// before then do nothing.
			if (myid.equals("")) break;
			PostShopCar();
			break;
		case R.id.ll_sc:
			if (myid.equals("")) break;
			PostData();
			break;
		case R.id.tv_subtract:// --
			if (num1.equals("")) break;

			int n1 = Integer.parseInt(num1);
			int n2 = Integer.parseInt(num2);
			int n3 = Integer.parseInt(num3);

			// Going below the first tier's minimum is blocked. The count stays put and the price
			// resets to price1.
			if (quantity <= n1) {
				tv_sl.setText(quantity + "");
				tv_lingshoujia.setText(price1);
			} else {
				--quantity;
				tv_sl.setText(quantity + "");
				// Tiers are checked from highest to lowest. With num1 10, num2 50, num3 100, going
				// from 50 down to 49 drops the price from price2 to price1.
				if (quantity >= n3) {
					tv_lingshoujia.setText(price3);
				} else if (quantity >= n2) {
					tv_lingshoujia.setText(price2);
				} else {
					tv_lingshoujia.setText(price1);
				}
			}

			break;
		case R.id.tv_add:// ++
				if (num1.equals("")) break;
				 n1 = Integer.parseInt(num1);
				 n2 = Integer.parseInt(num2);
				 n3 = Integer.parseInt(num3);
				//需要判断是否超过库存
			 
			if (quantity < stock) {
				++quantity;
				tv_sl.setText(quantity + "");

				// Again with thresholds 50 and 100, going from 49 up to 50 picks price2, and
				// reaching 100 picks price3.
				if (quantity < n3) {
					if (quantity < n2) {
						tv_lingshoujia.setText(price1);
					} else {
						tv_lingshoujia.setText(price2);
					}
				} else {
					tv_lingshoujia.setText(price3);
				}
			}
			break;
		case R.id.tv_gg:
			intent = new Intent(getActivity(),GoodShopDetails.class);
			intent.putExtra("id", userid);
			intent.putExtra("title", pname);
			startActivity(intent);
			break;
			
		case R.id.ll_dp:
			intent = new Intent(getActivity(),GoodShopDetails.class);
			intent.putExtra("id", userid);
			intent.putExtra("title", pname);
			startActivity(intent);
			break;
		case R.id.ll_ljgm:
			// An empty member value from SharedPreferencesUtils is treated as not logged in.
			if (SharedPreferencesUtils.getMeMber(getActivity()).equals("")) {
				ToolUtil.showToast(getActivity(), "请先登录");
				return;
			}
			if (tv_sl.getText().toString().trim().equals("0")) {
				ToolUtil.showToast(getActivity(), "请选择数量");
				return;
			}
			intent = new Intent();
			intent.setClass(getActivity(), SubmitOrderNumberActivity.class);
			intent.putExtra("title", pname);
			intent.putExtra("Tag", "商品");
			int shuliang = Integer.parseInt(tv_sl.getText().toString().trim());
			intent.putExtra("shuliang", shuliang + "");

			danjia = tv_lingshoujia.getText().toString().trim();// 单价
			double jiaqian = Double.parseDouble(danjia);// 价钱
			// BigDecimal.valueOf uses the double's decimal string, so a price of 2.5 times 4 gives
			// exactly 10.0 before it is turned back into a double.
			double zongjia = BigDecimal.valueOf(jiaqian).multiply(BigDecimal.valueOf(shuliang)).doubleValue();
			intent.putExtra("zongjia", zongjia + "");
			intent.putExtra("feiyong", danjia + "");
			// 传递图片的链接
			intent.putExtra("pic", pic);
			intent.putExtra("pro_id", myid);
			// The displayed freight label is passed whole, prefix included, not as a bare amount.
			yunfei = tv4.getText().toString().trim();
			intent.putExtra("yunfei", yunfei);
			intent.putExtra("userid", userid);

			startActivity(intent);

			break;
		}

	}

}
