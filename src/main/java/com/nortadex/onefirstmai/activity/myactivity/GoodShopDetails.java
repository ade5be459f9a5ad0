/*
 * Shows a shop's home page: a banner of images, the logo, location, popularity, certification,
 * membership level, years count and a grid of the shop's products. It also lets the user go back,
 * favourite the shop or phone it. On every resume with a network present, it shows the loading
 * dialog and sends a GET through the base activity's RequestGet. Favouriting sends a POST through
 * RequestPost, and the base class hands both replies to result. The field tag records which
 * request went out last, so result knows whether to parse a shop page or show the favourite
 * reply's message.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.GoodShopAdapter;
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.bean.GoodShopDetailsBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.MyGallery;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodShopDetails extends BaseActivitys implements View.OnClickListener {
	
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView tv_ss;
	private TextView tv_rq;
	private TextView tv_years;
	private TextView tv_dj;
	private TextView tv_rz;
	private LinearLayout ll_sc;
	private LinearLayout ll_hj;
	
	/**
	 * Holds the launching intent until initview reads the shop id and title from it; later
	 * overwritten by the intents built for clicks and product taps.
	 */
	private Intent intent;
	private GrapeGridview gv;
	private ScrollView scrollview;
	private List<GoodShopDetailsBeen> list;
	private GoodShopAdapter adapter;
	private ImageView im_logo;
	
	/**
	 * Shop id from the "id" extra; sent as userid in the page query and as companyid when
	 * favouriting.
	 */
	private String id = "";
	private List<NameValuePair> params;
	/**
	 * 0 means the last request was the page query, 1 the favourite post; set just before each
	 * request and read in result.
	 */
	private int tag = 0;
	
	
	private MyGallery gallery = null;
	/**
	 * Banner image URLs, rebuilt from the first three entries of each page reply.
	 */
	private List<String> listLb;
	/**
	 * Stays null until a page reply is parsed, so the call button can tell that no number has
	 * arrived yet.
	 */
	private String callPhoneNumber = null;
	/**
	 * Logo URL from the page reply; it stays empty until then, and PostData sends whatever value
	 * it holds.
	 */
	private String logo = "";
	private String company = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodshop_details);
		initview();
		myOnClickListener();
	}
	
	
	
	private void myOnClickListener() {
		 top_text_left.setOnClickListener(this);
		 ll_sc.setOnClickListener(this);
		 ll_hj.setOnClickListener(this);
		 
	}


	@Override
	public void onResume() {
		super.onResume();
		// The query runs on every resume, not only on create, so coming back from product details
		// reloads the shop.
		if (ToolUtil.isNetworkConnected(this)) {
			// 查询店铺信息
			LodingDialog.showLodingDialog(this);
			GetData();
		} else
			ToolUtil.showToast(this, "请检查网络");
		// 使scrollview滚动到头部
		scrollview.smoothScrollTo(0, 20);
		
		// 设置gridview不获得焦点
		gv.setFocusable(false);
	}
	

	private void initview() {
		 top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		 top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		 top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		 
		 tv_ss = (TextView) findViewById(R.id.tv_ss);
		 tv_rq = (TextView) findViewById(R.id.tv_rq);
		 tv_years = (TextView) findViewById(R.id.tv_years);
		 tv_dj = (TextView) findViewById(R.id.tv_dj);
		 tv_rz = (TextView) findViewById(R.id.tv_rz);
		 ll_sc = (LinearLayout) findViewById(R.id.ll_sc);
		 ll_hj = (LinearLayout) findViewById(R.id.ll_hj);
		 
		 intent = getIntent();
		 id = intent.getStringExtra("id");
		 company = intent.getStringExtra("title");
		 top_text_title.setText(company+"-店铺首页");
		 
		 gv = (GrapeGridview) findViewById(R.id.gv);
		 scrollview = (ScrollView) findViewById(R.id.scrollview);
		 im_logo = (ImageView) findViewById(R.id.logo);
		 gallery = (MyGallery) findViewById(R.id.gallery);
		 
		//跳转商品详情
		 gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int positoin, long arg3) {
				// Looks up the tapped product in the current adapter and passes its proid as the
				// "id" extra to CommodityDetails.
				String id = ((GoodShopDetailsBeen) adapter.getItem(positoin)).getProid();
				((GoodShopDetailsBeen) adapter.getItem(positoin)).getPrice();
				intent = new Intent();
				intent.setClass(GoodShopDetails.this, CommodityDetails.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}
	
	
	

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		
		case R.id.topactivity_text_left:// 返回
			finish();
			break;
		case R.id.ll_sc:// 店铺收藏
			LodingDialog.showLodingDialog(this);
			PostData();
			break;
		case R.id.ll_hj:
		// The number only arrives with the page reply in result, so a tap before then just shows a
		// toast.
		if (callPhoneNumber == null) {
			ToolUtil.showToast(GoodShopDetails.this, "店铺信息尚未加载，请稍后再试");
			break;
		}
		try {
			// ACTION_CALL dials straight away rather than opening the dialer; if the system
			// refuses, for example without the call permission, the exception is caught and a
			// toast asks the user to enable it in settings.
			Intent intents = new Intent(Intent.ACTION_CALL);
			Uri data = Uri.parse("tel:" + callPhoneNumber);
			intents.setData(data);
			startActivity(intents);
		} catch (Exception e) {
			ToolUtil.showToast(GoodShopDetails.this, "你已禁止该权限，请在设置中去开启该权限！");
		}
			break;


		}
	}
	
	/**
	 * 获取店铺首页信息
	 */
	private void GetData() {
		tag = 0 ;
		// The shop id goes in the userid parameter appended to the base page URL.
		String url = Const.HOMEIDDEX + "&userid=" + id;// 根据id查询店铺信息
		RequestGet("this", url);
	}
	
	
	/**
	 * 店铺收藏接口 
	 */
	private void PostData(){
		// Setting tag before sending makes result treat the reply as the favourite response.
		tag = 1;
		
		// Member id and name come from saved preferences and are posted with the shop id, shop
		// name and logo.
		String memberid = SharedPreferencesUtils.getMeMberId(this);
		String member = SharedPreferencesUtils.getMeMber(this);
		
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberid", memberid);//登陆会员的id
		NameValuePair pair1 = new BasicNameValuePair("member", member);//登陆会员
		NameValuePair pair2 = new BasicNameValuePair("companyid", id);//公司id(店id)
		NameValuePair pair3 = new BasicNameValuePair("company", company);//公司(店名)
		NameValuePair pair4 = new BasicNameValuePair("logo", logo);//logo
		params.add(pair0);
		params.add(pair1);
		params.add(pair2);
		params.add(pair3);
		params.add(pair4);
		String url = Const.POSTDIANPUSHOUCANG;
		RequestPost("context", url, params);
	}
	
	
	
	//异步获取数据
	@Override
	protected void result(String result) {
		// Closes the dialog opened before either request, whichever reply this is; a JSONException
		// is only logged, so the views keep their previous contents.
		LodingDialog.dismissLodingDialog();
			try {
				// The page reply is an array. Element 0 is itself an array of three banner image
				// strings plus the shop object as JSON text at index 3; element 1 is an array of
				// products. For example, [["a.jpg","b.jpg","c.jpg","{...}"],[{...},{...}]] yields
				// three banner images and two grid items.
				if (tag != 1) {// 店铺首页信息请求结果
					JSONArray jsons = new JSONArray(result);
					JSONArray json0 = (JSONArray) jsons.get(0);
					listLb = new ArrayList<String>();
					listLb.add(json0.get(0).toString());
					listLb.add(json0.get(1).toString());
					listLb.add(json0.get(2).toString());
					JSONObject json1 = new JSONObject(json0.get(3).toString());
					logo = json1.getString("logo");
					Glide.with(this).load(logo).centerCrop().placeholder(0).crossFade().into(im_logo);
					tv_ss.setText(json1.getString("province") + " "
							+ json1.getString("city"));
					tv_rq.setText(json1.getString("renqi"));
					
					// renzheng_statu "0" shows uncertified; any other value shows certified.
					if("0".equals(json1.getString("renzheng_statu"))){
						tv_rz.setText("未认证");
					}else{
						tv_rz.setText("已认证");
					}
					
					
					callPhoneNumber = json1.getString("tel");
					
					// ifpay "19" shows 诚信通, "3" shows VIP, and any other value shows the plain
					// level.
					if("19".equals(json1.getString("ifpay"))){
						tv_dj.setText("诚信通");
					}else if("3".equals(json1.getString("ifpay"))){
						tv_dj.setText("VIP");
					}else{
						tv_dj.setText("普通");
					}
					
					json1.getString("ifpay");
					// A nian of "5" displays as 第5年.
					tv_years.setText("第"+json1.getString("nian")+"年");
					
					json1.getString("bao");
					json1.getString("shoptype");

					JSONArray json2 = (JSONArray) jsons.get(1);
					list = new ArrayList<GoodShopDetailsBeen>();
					// getString throws if a product lacks any of these eight keys; the catch then
					// skips the rest of the update, including both adapters below.
					for (int i = 0; i < json2.length(); i++) {
						GoodShopDetailsBeen been = new GoodShopDetailsBeen();
						been.setKucun(json2.getJSONObject(i).getString("kucun"));
						been.setMember_price(json2.getJSONObject(i).getString(
										"member_price"));
						been.setP_type(json2.getJSONObject(i)
								.getString("p_type"));
						been.setPic(json2.getJSONObject(i).getString("pic"));
						been.setPrice(json2.getJSONObject(i).getString("price"));
						been.setPricetype(json2.getJSONObject(i).getString("pricetype"));
						been.setProducts(json2.getJSONObject(i).getString("products"));
						been.setProid(json2.getJSONObject(i).getString("proid"));
						list.add(been);
					}
					// New adapters replace the old ones on each reload, so the banner and grid
					// show only the latest reply.
					gallery.setAdapter(new ImgAdapter(this,listLb));
					gallery.setFocusable(true);
					adapter = new GoodShopAdapter(this, list);
					gv.setAdapter(adapter);
				}else if(tag == 1){
					// The favourite reply is a JSON object whose msg text is shown unchanged as a
					// toast.
					JSONObject json0 = new JSONObject(result);
					ToolUtil.showToast(GoodShopDetails.this, json0.getString("msg"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	}

}
