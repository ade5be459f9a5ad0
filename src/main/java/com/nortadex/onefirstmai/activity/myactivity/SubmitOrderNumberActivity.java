/*
 * Order confirmation screen. It shows product, quantity, price and total from the launching Intent
 * and loads the member's default address. The tag field records which request is pending, so
 * result can parse the reply: 0 is the address list, 1 a product order, 3 a market order and 2
 * order info. Because tag and params hold one value each, only one request should be pending at a
 * time. The pay button branches on the "Tag" extra: it creates a product order, creates a market
 * order, or pays an order number already in the Intent. After a successful create reply, the
 * returned order number and the "zongjia" total go to PayWxActivity.PayWxMain.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SubmitOrderNumberActivity
 * @Description: 提交订单
 */
public class SubmitOrderNumberActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private LinearLayout ll_add_address, ll_add_addressyes;
	private Intent intent;
	private TextView tv_name, tv_addr, tv1, tv2, tv3, tv4, zj;
	private List<NameValuePair> params;
	private Button btn_pay;
	/**
	 * Each starts as "", so a value not yet loaded is sent as an empty string. addrs stays ""
	 * until an address reply supplies its id.
	 */
	private String order = "", shuliang = "", danjia="", addrs = "", proid = "",
			pname = "", userid = "", yunfei = "";
	/**
	 * Values 0 to 3 choose the branch in result. Each request method sets it just before sending.
	 */
	private int tag = 0;
	private ImageView imageView;
	private String tags = "";//标记集市商品

	private EditText mark;
	private String chengse = "";//集市商品选的成色

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order_number);
		initview();
		myOnClickListener();
		// The address is fetched on creation, and onRestart fetches it again.
		postaddresslist();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs when the user comes back from MyAddressActivity, so an address added there appears
		// without reopening the screen.
		postaddresslist();
	}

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

		mark = (EditText) findViewById(R.id.mark);

		ll_add_address.setOnClickListener(this);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		zj = (TextView) findViewById(R.id.zj);
		btn_pay = (Button) findViewById(R.id.btn_pay);
		imageView = (ImageView) findViewById(R.id.img);
		intent = getIntent();

		// The "Tag" extra must be present, because it is compared here and again on every pay
		// click. The chengse extra is read only for market goods and is sent only by
		// CreateJsOrder.
		tags = intent.getStringExtra("Tag");
		if(tags.equals("集市")){
			chengse = intent.getStringExtra("chengse");
		}

		order = intent.getStringExtra("order");
		proid = intent.getStringExtra("pro_id");
		shuliang = intent.getStringExtra("shuliang");
		userid = intent.getStringExtra("userid");
		// Either of the two labels saying who pays shipping becomes "0". Any other value,
		// presumably a fee amount, is sent unchanged as yunfei.
		if ("运费：买家承担".equals(intent.getStringExtra("yunfei"))
				|| intent.getStringExtra("yunfei").equals("运费：卖家承担")) {
			yunfei = "0";
		} else {
			yunfei = intent.getStringExtra("yunfei");
		}

		// The total shown comes straight from the "zongjia" extra and is not computed from danjia
		// times shuliang. The same extra is the amount later passed to PayWxMain.
		tv1.setText("共" + shuliang + "件" + "￥" + intent.getStringExtra("zongjia"));

		pname = intent.getStringExtra("title");
		tv2.setText(pname);
		danjia = intent.getStringExtra("feiyong");
		tv3.setText("￥" + danjia);
		tv4.setText("数量" + intent.getStringExtra("shuliang"));
		zj.setText("共支付￥" + intent.getStringExtra("zongjia"));
		Glide.with(this).load(intent.getStringExtra("pic")).into(imageView);

	}

	// 读取订单配置参数
	private void PostOrderdetail(String ordernum) {
		// Set before sending, so the reply is handled by case 2 in result.
		tag = 2;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair pair1 = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(this));
		NameValuePair pair2 = new BasicNameValuePair("orderno", ordernum);
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		RequestPost("message", Const.POSTAORDEARINFO, params);
	}


	// 获取默认地址
	private void postaddresslist() {
		tag = 0;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(this));
		params.add(pair0);

		// The server answers with the literal text "null" when the member has no saved address,
		// and result checks for it.
		RequestPost("message", Const.POSTADDRESSLIET, params);
	}

	//生成订单
	private void CreateOrder() {
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("proid", proid);
		NameValuePair pair1 = new BasicNameValuePair("proname", pname);
		NameValuePair pair2 = new BasicNameValuePair("shuliang", shuliang);
		NameValuePair pair3 = new BasicNameValuePair("jiage", danjia);
		NameValuePair pair4 = new BasicNameValuePair("yunfei", yunfei);
		NameValuePair pair5 = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair pair6 = new BasicNameValuePair("userid", userid);
		NameValuePair pair7 = new BasicNameValuePair("addr", addrs);
		// The remark is read when pay is pressed, so whatever the user has typed by then is sent.
		NameValuePair pair8 = new BasicNameValuePair("remark",mark.getText().toString().trim());
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		params.add(pair6);
		params.add(pair7);
		params.add(pair8);
		Log.i("DML", params.toString());
		RequestPost("this", Const.POSTCREATEORDER, params);
	}

	// 生成集市商品订单
	private void CreateJsOrder() {
		// Sends the same fields as CreateOrder in a different order, plus chengse, to a separate
		// endpoint. Its tag 3 shares the reply handling with tag 1.
		tag = 3;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("userid", userid);
		NameValuePair pair1 = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair pair2 = new BasicNameValuePair("proid", proid);
		NameValuePair pair3 = new BasicNameValuePair("proname", pname);
		NameValuePair pair4 = new BasicNameValuePair("shuliang", shuliang);
		NameValuePair pair5 = new BasicNameValuePair("jiage", danjia);
		NameValuePair pair6 = new BasicNameValuePair("yunfei", yunfei);
		NameValuePair pair7 = new BasicNameValuePair("addr", addrs);
		NameValuePair pair8 = new BasicNameValuePair("remark",mark.getText().toString().trim());
		NameValuePair pair9 = new BasicNameValuePair("chengse", chengse);
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		params.add(pair5);
		params.add(pair6);
		params.add(pair7);
		params.add(pair8);
		params.add(pair9);
		Log.i("DML", params.toString());
		RequestPost("this", Const.POSTCREATEJSORDER, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.topactivity_text_left:
			finish();
			break;

		case R.id.ll_add_address:
			intent.setClass(this, MyAddressActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_pay:
			// 支付
			if(tags.equals("商品")){
				CreateOrder();
			}else{
				if(tags.equals("集市")){
					CreateJsOrder();
				}else{
					// Any Tag other than the two above means an order already exists. Its number
					// from the "order" extra is paid with a fixed description instead of the
					// product name.
					if(!(order == null || order.equals(""))){
						PayWxActivity wxActivity = new PayWxActivity();
						wxActivity.PayWxMain(this, order,getIntent().getStringExtra("zongjia"),"报名费用");
					} else {
						Toast.makeText(this, "订单号为空号", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	// 回调，json解析
	@Override
	protected void result(String got) {
		switch (tag) {

			case 0:
				// No address: show the add-address row, which opens MyAddressActivity, and hide
				// the filled address card.
				if (got.equals("null")) {
					ll_add_address.setVisibility(View.VISIBLE);
					ll_add_addressyes.setVisibility(View.GONE);
				} else {
					ll_add_addressyes.setVisibility(View.VISIBLE);
					ll_add_address.setVisibility(View.GONE);
					try {
						JSONArray array = new JSONArray(got);
						// Only the first address in the array is used. Its myid becomes addrs,
						// which both create methods send as "addr".
						addrs = array.getJSONObject(0).getString("myid");
						tv_name.setText(array.getJSONObject(0).getString("shouhuoren"));
						tv_addr.setText(array.getJSONObject(0).getString("sheng")
								+ array.getJSONObject(0).getString("shi")
								+ array.getJSONObject(0).getString("address"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1:
			case 3:
				Log.i("支付参数", got);
				JSONObject obj;
				try {
					obj = new JSONObject(got);
					// A positive myid means the order was created and msg holds the order number.
					// Otherwise msg holds an error text that is shown as a toast. For example,
					// {"myid":5,"msg":"A1"} starts payment for order "A1".
					if (obj.getInt("myid") > 0) {
						order = obj.getString("msg");
						if (!(order == null || order.equals(""))) {
							PayWxActivity wxActivity = new PayWxActivity();
							// Orders created here use the product name as the payment description.
							wxActivity.PayWxMain(this, order, getIntent().getStringExtra("zongjia"), pname);

						} else {
							Toast.makeText(this, "订单号为空号", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(this, obj.getString("msg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 2:

				try {
					JSONObject obj2 = new JSONObject(got);
					// The order-info reply is only parsed and logged, and nothing on screen
					// changes.
					Log.i("DMASKDJ", obj2.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
		}
	}
}
