/*
 * Shows one event's details, fetched by its myid, and lets the user sign up for it. onResume posts
 * the details request each time the screen resumes. result() then fills the text views, picture
 * and participant grid, and keeps the event fields that the sign-up button later posts back. The
 * TAG field tells result() which request a reply belongs to. The intent field that onClick
 * replaces is the one result() uses to start MasterHeadActivity when a sign-up reply has pay 1.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.HdGviewAdapter;
import com.nortadex.onefirstmai.bean.HdHdGviewBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.util.web.VolleyQuery;
import com.nortadex.onefirstmai.view.custom.GrapeGridview;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 */
public class ActivityDetailsActivity extends BaseActivitys implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;

	private Button btn;// 报名参会

	/**
	 * myid comes from the intent. The fields after it are filled from element 0 of each details
	 * reply, and both PostDataBm and the MasterHeadActivity intent reuse them.
	 */
	private String myid;
	private String title;
	private String start_date;
	private String end_date;
	private String address;
	private String xingming;
	private String feiyong;
	private String username;
	private String userid;
	private String pic;

	/**
	 * Holds element 1 of the last details reply as text, either a JSON array or "null", and is
	 * handed unchanged to CanHuiRenActivity.
	 */
	private String canhuirenmessage="";
	private TextView tv1,tv2,tv3,tv4,tv5,tv6;  //活动标题，开始结束时间，详细地址，发布人，参会人，详细说明
	private TextView hd_money;

	private ImageView im_img;

	private GrapeGridview gridview;
	private HdGviewAdapter gviewAdapter;
	private List<HdHdGviewBeen> list;

	/**
	 * The tag extra from the intent; the value "all" makes PostData leave out the stored member
	 * credentials.
	 */
	private String tag = "";
	private List<NameValuePair> params;
	/**
	 * Shared by onClick, the grid listener and result(). onClick replaces it on every click, and
	 * result() sets the target class on whichever instance is current when the sign-up reply
	 * arrives.
	 */
	private Intent intent;
	/**
	 * Selects how result() parses the next reply: 0 means the details array, 1 means the sign-up
	 * object. PostData and PostDataBm set it just before sending; a reply that is a JSON array is
	 * always parsed as details, whichever request was sent last.
	 */
	private int TAG = 0;// 0查看，1,报名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity_details);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from MasterHeadActivity or CanHuiRenActivity,
		// so details and participants are fetched again each time.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);
			PostData(this.myid);
		} else {
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);

		btn = (Button) findViewById(R.id.btn);


		top_text_title.setText("活动详情");
		gridview=(GrapeGridview) findViewById(R.id.hd_gview);
		
		intent = getIntent();
		tag = intent.getStringExtra("tag");
		this.myid = intent.getStringExtra("myid");

		im_img = (ImageView) findViewById(R.id.im_img);

		tv1=(TextView) findViewById(R.id.tv1);
		tv2=(TextView) findViewById(R.id.tv2);
		tv3=(TextView) findViewById(R.id.tv3);
		tv4=(TextView) findViewById(R.id.tv4);
		tv5=(TextView) findViewById(R.id.tv5);
		tv6=(TextView) findViewById(R.id.tv6);
		hd_money=(TextView) findViewById(R.id.hd_money);
		
		// Every cell opens the same screen: position is ignored and the whole stored participant
		// JSON is passed.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent=new Intent();
				intent.setClass(ActivityDetailsActivity.this, CanHuiRenActivity.class);
				intent.putExtra("message", canhuirenmessage);
				startActivity(intent);
			}
		});

	}

	/**
	 * @param myid
	 */
	private void PostData(String myid) {
		// Set before the request goes out so that result() reads the reply as details.
		TAG = 0;
		params = new ArrayList<NameValuePair>();
		// A missing tag extra is null, which does not equal "all", so the credentials are sent in
		// that case too.
		if (!"all".equals(tag)) {
			NameValuePair value1 = new BasicNameValuePair("memberid",
					SharedPreferencesUtils.getMeMberId(this));
			NameValuePair value2 = new BasicNameValuePair("member",
					SharedPreferencesUtils.getMeMber(this));
			params.add(value1);
			params.add(value2);
		}
		NameValuePair value1 = new BasicNameValuePair("myid", myid);
		params.add(value1);

		String requestUrl = Const.POSTHUODONGINFO;
		RequestPost("context", requestUrl, params);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:// 返回
			ActivityDetailsActivity.this.finish();
			break;
		case R.id.btn:// 报名参会
			// title is assigned only from a details reply, so this check keeps PostDataBm from
			// posting null event fields.
			if (title == null) {// 详情未加载
				ToolUtil.showToast(this, "正在加载活动详情");
			} else if (ToolUtil.isNetworkConnected(this)) {
				LodingDialog.showLodingDialog(this);
				PostDataBm();
			} else {
				ToolUtil.showToast(this, "请检查网络");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the fields saved by the last details reply; onClick does not call it before the first
	 * details reply arrives.
	 */
	private void PostDataBm() {
		TAG = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair value1 = new BasicNameValuePair("baoming_memberid",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair value2 = new BasicNameValuePair("baoming_member",
				SharedPreferencesUtils.getMeMber(this));
		NameValuePair value3 = new BasicNameValuePair("huodong_id", myid);
		NameValuePair value4 = new BasicNameValuePair("huodong_title", title);
		NameValuePair value5 = new BasicNameValuePair("huodong_feiyong", feiyong);
		NameValuePair value6 = new BasicNameValuePair("huodong_address", address);
		NameValuePair value7 = new BasicNameValuePair("fabu_userid", userid);
		NameValuePair value8 = new BasicNameValuePair("baoming_xingming", xingming);
		NameValuePair value9 = new BasicNameValuePair("baoming_mobile", username);

		params.add(value1);
		params.add(value2);
		params.add(value3);
		params.add(value4);
		params.add(value5);
		params.add(value6);
		params.add(value7);
		params.add(value8);
		params.add(value9);
		String requestUrl = Const.POSTHUODONGDINGDAN;
		RequestPost("context", requestUrl, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		try {
			// trim() lets a reply that starts with whitespace before [ still count as an array.
			// For example, after PostDataBm, an object reply with myid 5 and pay 1 takes this
			// branch.
			if (TAG == 1 && !result.trim().startsWith("[")) {
				JSONObject ob = new JSONObject(result);
				// getInt throws when myid or pay is absent, which skips the toast and lands in the
				// catch. A myid of 0 or less only shows msg.
				if (ob.getInt("myid") > 0) {
					if (ob.getInt("pay") == 1) {
						intent.setClass(ActivityDetailsActivity.this,
								MasterHeadActivity.class);
						intent.putExtra("title", title);
						intent.putExtra("start_date", start_date);
						intent.putExtra("end_date", end_date);
						intent.putExtra("address", address);
						intent.putExtra("xingming", xingming);
						intent.putExtra("feiyong", feiyong);
						intent.putExtra("pic", pic);
						intent.putExtra("shuoming", tv6.getText().toString().trim());
						intent.putExtra("order", ob.getString("msg"));// 订单号 
						startActivity(intent);
					}
				}
				// Shown for every sign-up reply that parses, after MasterHeadActivity has been
				// started if it was.
				ToolUtil.showToast(ActivityDetailsActivity.this,
						ob.getString("msg"));
			} else {
				JSONArray arr = new JSONArray(result);
				// Element 0 is the event object; it is turned into text and parsed again as a
				// JSONObject.
				JSONObject ob1 = new JSONObject(arr.get(0).toString());
				title = ob1.getString("title");
				start_date = ob1.getString("start_date");
				end_date = ob1.getString("end_date");
				address = ob1.getString("address");
				xingming = ob1.getString("xingming");
				feiyong = ob1.getString("feiyong");
				if ("0.00".equals(feiyong)) {
					hd_money.setText(feiyong);
				} else {
					hd_money.setText(feiyong);
				}
				username = ob1.getString("username");// 手机号
				userid = ob1.getString("userid");// 活动发布人id
				pic = ob1.getString("pic");// 活动图片

				tv1.setText(title);
				tv2.setText(ob1.getString("start_date")+"-"+ob1.getString("end_date"));//活动时间
				tv3.setText(ob1.getString("address"));//详细地址
				tv4.setText(ob1.getString("xingming"));//发布人
				tv5.setText("参会人");//参会人
				tv3.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					}
				});
				tv6.setText(ob1.getString("content"));//详细说明

				// The image is requested only when IsNotNull accepts pic; hdgcing serves as both
				// the loading image and the error image.
				if (IsNotNull.judge(ob1.getString("pic"))) {
					ImageLoader imageloader = VolleyQuery.getLoader(this);
					ImageLoader.ImageListener headlistener = ImageLoader.getImageListener(im_img, R.drawable.hdgcing,R.drawable.hdgcing);
					try{
						imageloader.get(ob1.getString("pic"), headlistener);
					}catch (Exception e) {
						e.printStackTrace();
						im_img.setImageResource(R.drawable.hdgcing);
					}
				}

					// A JSON null element gives "null" here, which leaves the grid as it was. A
					// reply with only one element throws here, after the details are already on
					// screen.
					canhuirenmessage=arr.get(1).toString();
				if (canhuirenmessage.equals("null")) {
				} else {
					JSONArray array=new JSONArray(arr.get(1).toString());
					// The list and adapter are rebuilt on each details reply, so a resume replaces
					// the grid contents rather than appending to them.
					list = new ArrayList<HdHdGviewBeen>();
					for (int i = 0; i < array.length(); i++) {
						HdHdGviewBeen bean=new HdHdGviewBeen();
						bean.setFace(array.getJSONObject(i).getString("face"));
						bean.setXingming(array.getJSONObject(i).getString("xingming"));
						bean.setLeibiename(array.getJSONObject(i).getString("leibiename"));
						bean.setAddtime(array.getJSONObject(i).getString("addtime"));
						list.add(bean);
					}
					gviewAdapter=new HdGviewAdapter(this,list);
					gridview.setAdapter(gviewAdapter);
				}
			}
		} catch (JSONException e) {
			// A parse failure in either branch is only logged; the loading dialog was already
			// dismissed at the top.
			e.printStackTrace();
		}
	}

}
