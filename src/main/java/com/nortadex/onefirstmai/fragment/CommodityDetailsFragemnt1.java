/*
 * Shows one product's details, lets the user pick a quantity, and sends favorite, add-to-cart or
 * buy-now actions. onCreateView builds the view, shows the loading dialog and requests the details
 * for CommodityDetails.id. result then fills the text views and gallery, and it stores the ids,
 * unit price and freight value that the later actions send. Each request sets tag first, and
 * result reads tag to decide whether the reply is the detail object or a message to toast. The
 * quantity buttons keep sl between zero and the stock count kc, and buy-now derives the total
 * price from the quantity text.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CommodityDetails;
import com.nortadex.onefirstmai.activity.myactivity.GoodShopDetails;
import com.nortadex.onefirstmai.activity.myactivity.SubmitOrderNumberActivity;
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.MyGallery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityDetailsFragemnt1 extends BaseFragment implements
		View.OnClickListener {
	/**
	 * 相关属性
	 */
	private View view;// 本界面view对象
	private Intent intent;// 界面互跳参数
	ListView listview;// listview对象
	private LinearLayout ll_dp;
	private TextView tv_add, tv_subtract, tv_sl;// 购物车数量
	private LinearLayout ll_gwc, ll_ljgm, ll_sc;// 购物车、立即购买、收藏
	private View tv_gg;// 供应商
	/**
	 * 商品ID
	 */
	private String myid = "";
	/**
	 * 用户ID
	 */
	private String userid, yunfei;
	/**
	 * 商品名称
	 */
	private String pname = "";
	/**
	 * 判断Post
	 */
	private int tag = 0;
	/**
	 * sl is the quantity shown in tv_sl; the add and subtract clicks keep it between 0 and kc.
	 */
	private int shuliang = 0, sl = 0;
	/**
	 * 数据
	 */
	private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11,
			tv12, tv13;// 商品内容显示
	/**
	 * Holds the lunbo entries as strings and stays null until the detail reply arrives; buy-now
	 * sends its first entry as the picture.
	 */
	private List<String> list;// 存放轮播图片
	private ArrayList<ImageView> portImg;
	private TextView tvgg;
	/**
	 * pic is the fallback picture for buy-now when list is null or empty; danjia is member_price
	 * as text, parsed to a double only at buy-now.
	 */
	private String pic = "", danjia;// 商品图片、单价
	private List<NameValuePair> params;
	private MyGallery gallery = null;
	/**
	 * Set from the amount field of the detail reply; zero or less is shown as out of stock.
	 */
	private int kc = 0;// 库存数量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_commodity_details,
				container, false);
		// The views must be bound before any reply reaches result, which writes to them.
		initView();
		// The dialog stays up until result dismisses it.
		LodingDialog.showLodingDialog(getActivity());
		GetData();
		return view;
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tv1 = (TextView) view.findViewById(R.id.tv1);
		tv2 = (TextView) view.findViewById(R.id.tv2);
		tv3 = (TextView) view.findViewById(R.id.tv3);
		// Strikes through the market price so it reads as the old price beside the retail price in
		// tv2.
		tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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
		ll_dp=(LinearLayout) view.findViewById(R.id.ll_dp);
		gallery = (MyGallery) view.findViewById(R.id.gallery);
		tv_gg.setOnClickListener(this);
		ll_dp.setOnClickListener(this);
		tv_add.setOnClickListener(this);
		tv_subtract.setOnClickListener(this);
		ll_gwc.setOnClickListener(this);
		ll_ljgm.setOnClickListener(this);
		ll_sc.setOnClickListener(this);
	}

	/**
	 * 商品详情
	 */
	private void GetData() {
		// tag 0 tells result to read the reply as the product detail object.
		tag = 0;
		// The product id is read from the static field CommodityDetails.id, so it must be set
		// before this fragment is created.
		String url = Const.SHANGPINGXIANGQING + "&id="
				+ CommodityDetails.id;
		RequestGet("dml", url);
	}

	/**
	 * 收藏
	 */
	private void PostData() {
		LodingDialog.showLodingDialog(getActivity());
		// tag 1 makes result only toast the msg field of the reply.
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair proid = new BasicNameValuePair("pro_id", myid);
		NameValuePair proname = new BasicNameValuePair("pro_name", pname);
		// The favorite is sent for the logged-in member id from SharedPreferencesUtils, not for
		// the userid taken from the detail reply.
		NameValuePair userid = new BasicNameValuePair("userid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		params.add(proid);
		params.add(proname);
		params.add(userid);
		String url = Const.POSTSHOUCANG;
		RequestPost("this", url, params);
	}

	/**
	 * 加入购物车
	 */
	private void PostShopCar() {
		LodingDialog.showLodingDialog(getActivity());
		tag = 2;
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair memberid = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair proid = new BasicNameValuePair("pro_id", myid);
		NameValuePair proname = new BasicNameValuePair("pro_name", pname);
		NameValuePair danjia = new BasicNameValuePair("pro_danjia", this.danjia);
		// The quantity is the text of tv_sl, so it matches what the plus and minus buttons show.
		NameValuePair shuliang = new BasicNameValuePair("pro_shuliang", tv_sl
				.getText().toString().trim());
		// this.userid is the userid from the detail reply, the same id that is opened in
		// GoodShopDetails.
		NameValuePair userid = new BasicNameValuePair("userid", this.userid);
		NameValuePair shopp_type = new BasicNameValuePair("shopp_type",
				"0");
		params.add(member);
		params.add(memberid);
		params.add(proid);
		params.add(proname);
		params.add(danjia);
		params.add(shuliang);
		params.add(userid);
		params.add(shopp_type);
		Log.i("MLd", params.toString());
		String url = Const.POSTGOUWUCHE;
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		// Dismissing first closes the dialog even when parsing fails.
		LodingDialog.dismissLodingDialog();
		try {
			JSONObject object = new JSONObject(result);
			// tag holds the value set by the most recent request.
			switch (tag) {
			case 0:
				myid = object.getString("myid");
				userid = object.getString("userid");
				String catid = object.getString("catid");
				pname = object.getString("pname");
				tv1.setText(pname);// 商品名称
				String model = object.getString("model");
				tv8.setText(model);// 型号
				String gg = object.getString("gg");
				tv7.setText(gg);// 规格
				String uptime = object.getString("uptime");
				tv13.setText(uptime);// 发布日期
				String pp = object.getString("pp");
				tv6.setText(pp);// 品牌
				String price = object.getString("price");
				tv3.setText("市场价：" + "￥" + price);
				String ptype = object.getString("ptype");
				// Codes 0 to 6 each map to a fixed label; any other value leaves tv9 with its
				// previous text.
				if ("0".equals(ptype)) {
					tv9.setText("原厂");
				} else if ("1".equals(ptype)) {
					tv9.setText("副厂");
				} else if ("2".equals(ptype)) {
					tv9.setText("品牌");
				} else if ("3".equals(ptype)) {
					tv9.setText("高仿");
				} else if ("4".equals(ptype)) {
					tv9.setText("拆车件");
				} else if ("5".equals(ptype)) {
					tv9.setText("翻新件");
				} else if ("6".equals(ptype)) {
					tv9.setText("下线");
				}
				String manufacturer = object.getString("manufacturer");
				tv10.setText(manufacturer);
				String freight_type = object.getString("freight_type");
				// Only "1" and "2" have their own labels; any other value, for example "0", shows
				// the third label.
				if ("1".equals(freight_type)) {
					tv4.setText("运费：卖家承担");
				} else if ("2".equals(freight_type)) {
					tv4.setText("运费：买家承担");
				} else {
					tv4.setText("运费：买家提付");
				}
				String freight = object.getString("freight");
				String province = object.getString("province");
				String city = object.getString("city");
				// The amount must parse as an integer. For example, "0" gives kc 0, and tv5 then
				// gets the out-of-stock label that the add click later compares against.
				kc = Integer.parseInt(object.getString("amount"));
				if (kc <= 0) {
					tv5.setText("缺货");// 库存
				} else {
					tv5.setText("库存" + object.getString("amount"));
				}
				String pricetype = object.getString("pricetype");
				// member_price is shown as the retail price and is also the unit price used by
				// add-to-cart and buy-now.
				danjia = object.getString("member_price");
				tv2.setText("零售价：" + "￥" + danjia);
				tv11.setText(object.getString("pro_no"));// 商品编号
				String cxjhou_price = object.getString("cxjhou_price");
				String views = object.getString("views");
				String start_time = object.getString("start_time");
				String end_time = object.getString("end_time");
				String model_of_car = object.getString("model_of_car");
				String companyname = object.getString("companyname");
				// lunbo arrives as a string holding a JSON array, so it is parsed a second time,
				// and each element is turned into a String by concatenation.
				JSONArray lunbo = new JSONArray(object.getString("lunbo"));
				list = new ArrayList<String>();
				for (int i = 0; i < lunbo.length(); i++) {
					list.add(lunbo.get(i) + "");
				}
				yunfei = object.getString("yunfei");
				String type_jiage = object.getString("type_jiage");
				tv12.setText(object.getString("str_cat"));
				// A new adapter is built each time the details load.
				gallery.setAdapter(new ImgAdapter(getActivity(), list));
				gallery.setFocusable(true);

				break;
			case 1:
				ToolUtil.showToast(getActivity(), object.getString("msg"));
				break;
			case 2:
				ToolUtil.showToast(getActivity(), object.getString("msg"));
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(getActivity(), "数据加载失败");
		}
	}

	@Override
	public void onClick(View v) {
		// A blank intent is made on each click; buy-now fills this one with setClass, while the
		// shop clicks replace it.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_gwc:
			// myid stays empty until the details load, so cart and favorite clicks do nothing
			// before then.
			if (myid.equals("")) break;
			PostShopCar();
			break;
		case R.id.ll_sc:
			if (myid.equals("")) break;
			PostData();
			break;
		case R.id.tv_subtract:
			// The quantity never goes below 0.
			if (sl == 0) {
				sl = 0;
				tv_sl.setText(sl + "");
			} else {
				sl--;
				tv_sl.setText(sl + "");
			}
			break;
		case R.id.tv_add:
			// Out of stock is detected by comparing tv5's text with the label set in result, so
			// the two strings must stay identical.
			if ("缺货".equals(tv5.getText().toString().trim())) {
				ToolUtil.showToast(getActivity(), "暂无此商品");
			} else {
				// The quantity is capped at the stock. With kc 2, clicks take sl from 0 to 1 to 2,
				// and it then stays at 2.
				if (sl == kc) {
					tv_sl.setText(sl + "");
				} else {
					sl++;
					tv_sl.setText(sl + "");
				}
			}

			break;
		// The shop label and the shop row both open the shop page with the userid from the reply
		// and the product name.
		case R.id.tv_gg:
			intent = new Intent(getActivity(), GoodShopDetails.class);
			intent.putExtra("id", userid);
			intent.putExtra("title", pname);
			startActivity(intent);
			break;
		case R.id.ll_dp:
			intent = new Intent(getActivity(), GoodShopDetails.class);
			intent.putExtra("id", userid);
			intent.putExtra("title", pname);
			startActivity(intent);
			break;
		case R.id.ll_ljgm:
			// Buy-now needs a quantity other than the text "0".
			if (tv_sl.getText().toString().trim().equals("0")) {
				ToolUtil.showToast(getActivity(), "请选择数量");
			} else {
				intent.setClass(getActivity(), SubmitOrderNumberActivity.class);
				intent.putExtra("title", pname);
				intent.putExtra("Tag", "商品");
				int geshu = Integer.parseInt(tv_sl.getText().toString().trim());
				intent.putExtra("shuliang", geshu + "");
				double jiaqian = Double.parseDouble(danjia);
				// BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 × 3 gives
				// 0.3 rather than 0.30000000000000004. The product is turned back into a double
				// and sent as text, so "12.5" × 2 becomes "25.0".
				double zhogjia = BigDecimal.valueOf(jiaqian).multiply(BigDecimal.valueOf(geshu)).doubleValue();
				intent.putExtra("zongjia", zhogjia + "");
				intent.putExtra("feiyong", danjia);
				// Sends the first gallery image, or pic when the details never loaded or had no
				// images.
				intent.putExtra("pic", list == null || list.isEmpty() ? pic : list.get(0));
				intent.putExtra("pro_id", myid);// 商品ID
				intent.putExtra("yunfei", yunfei);
				intent.putExtra("userid", userid);
				getActivity().startActivity(intent);
			}
			break;
		}
	}
}
