/*
 * Collects a company's basic details, registers the account, creates a chat account, logs in, then
 * checks a permission flag before closing the sign-up screens. Submitting runs a fixed chain of
 * empty-field checks and then PostData. The shared tag field records which request is outstanding,
 * so result knows how to read the reply: 0 for registration, 1 for login, 2 for the push message.
 * A registration with a positive myid saves the returned values, starts EMClient.createAccount on
 * a background thread and calls Logoing. An "ok" login triggers yonghuquanxian, whose xUtils
 * callback finishes this screen and any still-open login, register and loading screens.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.DialerKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.MD5Encoder;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本信息
 */
public class RepairFactoryRegisterActivity extends BaseActivitys implements View.OnClickListener {
	/**
	 * Rebuilt by each request method just before RequestPost, so it only ever holds the pairs of
	 * the latest request.
	 */
	private List<NameValuePair> params;
	private HttpUtils mHttpUtils = new HttpUtils();
	private Context context = this;
	/**
	 * Must be set before RequestPost because result switches on it: PostData sets 0, Logoing sets
	 * 1 and Xxts sets 2.
	 */
	private int tag = 0;
	private Intent intent;
	private Button btn_xlc_submit;
	private EditText et_qymc;
	private EditText et_lxr;
	private EditText et_zw;
	private LinearLayout ll_qy;
	private TextView tv_qy;
	private EditText et_xxdz;
	private EditText et_mm;
	private EditText et_qrmm;
	/**
	 * Read from the launching intent's "lx" extra and sent as classid. It is null if the extra is
	 * absent.
	 */
	private String lx;
	
		/**
		 * Runs the EMClient account creation so that blocking network call stays off the UI
		 * thread.
		 */
		private Thread newThread;
		
	private LinearLayout top_text_left;//左边按钮
	private TextView top_text_title;//中间标题
	private ImageView top_text_right;//右边按钮
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_factory_register);
		lx = getIntent().getStringExtra("lx");
		initview();
		myOnClickListener();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_qy.setOnClickListener(this);
		btn_xlc_submit.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The area text comes from the static AddressListTwoActivity.citymsg on every resume, so
		// it refreshes when the user returns from the screen opened by the area row.
		tv_qy.setText(AddressListTwoActivity.citymsg);
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("基本信息");
		et_qymc = (EditText) findViewById(R.id.xlc_qymc);
		et_lxr = (EditText) findViewById(R.id.xlc_xm);
		et_zw = (EditText) findViewById(R.id.xlc_zw);
		
		ll_qy = (LinearLayout) findViewById(R.id.ll_xlcqy);
		tv_qy = (TextView) findViewById(R.id.xlc_showqy);
		et_xxdz = (EditText) findViewById(R.id.xlc_xxdz);
		et_mm = (EditText) findViewById(R.id.xlc_mm);
		// DialerKeyListener limits both password fields to characters a phone dialer accepts, such
		// as digits.
		et_mm.setKeyListener(DialerKeyListener.getInstance());
		et_qrmm = (EditText) findViewById(R.id.xlc_qrmm);
		et_qrmm.setKeyListener(DialerKeyListener.getInstance());
		btn_xlc_submit = (Button) findViewById(R.id.btn_xlc_submit);
	}
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_xlcqy:
			intent.setClass(context, AddressListOneActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_xlc_submit:
			// The checks run in screen order and stop at the first blank field, and trim makes
			// whitespace-only input count as blank. For example, a filled company name with a
			// blank contact shows "请输入联系人姓名", and nothing is sent.
			if(!"".equals(et_qymc.getText().toString().trim())){
				if(!"".equals(et_lxr.getText().toString().trim())){
					if(!"".equals(et_zw.getText().toString().trim())){
						if(!"".equals(tv_qy.getText().toString().trim())){
							if(!"".equals(et_xxdz.getText().toString().trim())){
								if(!"".equals(et_mm.getText().toString().trim())){
									if(!"".equals(et_qrmm.getText().toString().trim())){
										PostData();
									}else{
										ToolUtil.showToast(context, "请确认密码");
									}
								}else{
									ToolUtil.showToast(context, "请输入密码");
								}
							}else{
								ToolUtil.showToast(context, "请输入详细地址");
							}
						}else{
							ToolUtil.showToast(context, "请选择区域");
						}
					}else{
						ToolUtil.showToast(context, "请输入职位");
					}
				}else{
					ToolUtil.showToast(context, "请输入联系人姓名");
				}
			}else{
				ToolUtil.showToast(context, "请输入企业名称");
			}
		}
	}
	private void PostData() {
		// Set to 0 before the request so that result treats the reply as a registration response.
		tag = 0;
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this); 
			params = new ArrayList();
			NameValuePair classid = new BasicNameValuePair(
					"classid", lx);
			NameValuePair user = new BasicNameValuePair(
					"user", SharedPreferencesUtils
					.getPhonenumber(context));
			NameValuePair xingming = new BasicNameValuePair(
					"xingming", et_lxr.getText().toString().trim());
			// Province and city come from static fields on AddressListTwoActivity, not from the
			// tv_qy text.
			NameValuePair shengname = new BasicNameValuePair(
					"shengname", AddressListTwoActivity.shengname);//shengname
			NameValuePair shiname = new BasicNameValuePair(
					"shiname", AddressListTwoActivity.shi);//shiname
			// Both entered passwords go to the server, as password1 and password2.
			NameValuePair password1 = new BasicNameValuePair(
					"password1", et_mm.getText().toString().trim());
			NameValuePair password2 = new BasicNameValuePair(
					"password2", et_qrmm.getText().toString().trim());
			NameValuePair company = new BasicNameValuePair(
					"company", et_qymc.getText().toString().trim());
			NameValuePair jiedao = new BasicNameValuePair(
					"jiedao", et_xxdz.getText().toString().trim());
			NameValuePair zhiwei = new BasicNameValuePair(
					"zhiwei", et_zw.getText().toString().trim());
			
			params.add(classid);
			params.add(user);
			params.add(xingming);
			params.add(shengname);
			params.add(shiname);
			params.add(password1);
			params.add(password2);
			params.add(company);
			params.add(jiedao);
			params.add(zhiwei);
			RequestPost("message", Const.SHANG_JIA_POST_REGISTERALL, params);
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	private void yonghuquanxian(){
		   // This request goes through HttpUtils directly instead of RequestPost. Its reply is
		   // handled only in the callback below, and it neither reads nor changes tag.
		   LodingDialog.showLodingDialog(context);
	        RequestParams params = new RequestParams();
	        
	        params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(context));//手机号
	        params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(context));//唯一标识
	        mHttpUtils.send(HttpRequest.HttpMethod.POST ,Const.YONGHUQUANXIAN, params,new RequestCallBack<String>() {
	            @Override
	            public void onFailure(HttpException error, String msg) {
	                LodingDialog.dismissLodingDialog();
	                error.printStackTrace();
	            }

	            @Override
	            public void onSuccess(ResponseInfo<String> responseInfo) {
	                LodingDialog.dismissLodingDialog();
	                try {
	                    JSONObject object = new JSONObject(responseInfo.result);
	                    String qiugoutixing = object.getString("qiugoutixing");
	                    // An empty qiugoutixing skips the push message; a non-empty one sends it
	                    // through Xxts before the screens close.
	                    if(!"".equals(qiugoutixing)){
	                       Xxts();//消息提示
	                        
	                    }
	                    // Closes this screen, then each earlier sign-in screen whose static
	                    // instance is still set, so the user does not land back in the sign-up
	                    // flow.
	                    finish();
	                   
	                    if(IsNotNull.judge(LogonModeActivity.instance)){
	                        LogonModeActivity.instance.finish();
	                    }
	                    if(IsNotNull.judge(RegisterActivity.instance)){
	                        RegisterActivity.instance.finish();
	                    }
	                    if(IsNotNull.judge(LoadingActivity.instance)){
	                        LoadingActivity.instance.finish();
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	        });
	    }
	 
	@Override
	protected void result(String rs) {
		switch (tag) {
		case 0:
			Log.i("注册数据？》》》》》", rs);
			try {
				JSONObject object = new JSONObject(rs);
				// getInt throws if myid is missing or not a number, which ends in the catch with
				// no toast. A value of 0 or below skips saving and login, but the server's msg is
				// still shown.
				int myid = object.getInt("myid");
				if(myid>0){
					String memberid = object.getString("memberid");
					String member = object.getString("member");
					String shenfenbiaoshi = object.getString("shenfenbiaoshi");
					SharedPreferencesUtils.saveUserPrameter(context, "MEMBERID", memberid);
					SharedPreferencesUtils.saveUserPrameter(context, "MENBER", member);
					SharedPreferencesUtils.saveUserPrameter(context, "MEMBERTAG", shenfenbiaoshi);
					// The member value is saved under both MENBER and PHONENUMBER.
					SharedPreferencesUtils.saveUserPrameter(context, "PHONENUMBER", member);
					// createAccount blocks on the network, so it gets its own thread. A
					// HyphenateException is only printed, and registration carries on.
					newThread = new Thread(new Runnable() {
						public void run() {
							try {
								EMClient.getInstance().createAccount(
										SharedPreferencesUtils.getPhonenumber(context),et_qrmm.getText().toString().trim());
							} catch (HyphenateException e) {
								e.printStackTrace();
							}
						}
					});
					newThread.start();
					// The login is sent right after the thread starts, without waiting for it, and
					// uses the confirm-password text as the password.
					Logoing(SharedPreferencesUtils.getMeMber(context), et_qrmm.getText().toString().trim());
				}
				ToolUtil.showToast(context, object.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			break;
		case 1:
			Log.i("是不是登录", rs);
			try {
			
				JSONObject object = new JSONObject(rs);
				String strId = object.getString("myid");
				// Only the literal "ok" in myid counts as a successful login; any other value does
				// nothing further.
				if ("ok".equals(strId)) {
					// The dialog is dismissed here and shown again at once by yonghuquanxian.
					LodingDialog.dismissLodingDialog();
					yonghuquanxian();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// The push reply is only logged.
		case 2:
			Log.i("消息推送message", rs);
			break;
		default:
			break;
		}
	}
	private void Logoing(String name, String pass) {
		tag = 1;
		params = new ArrayList();
		NameValuePair phonenumber = new BasicNameValuePair("username",
				name);
		NameValuePair phonecode = null;
		try {
			// The password is passed through MD5Encoder.encode before it is sent.
			phonecode = new BasicNameValuePair("password",
					MD5Encoder.encode(pass));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.add(phonenumber);
		params.add(phonecode);
		RequestPost("message", Const.SHANG_JIA_LOGIN, params);
	}
	private void Xxts() {
		// Setting tag to 2 makes result just log the reply to this push request.
		tag = 2;
		params = new ArrayList();
		NameValuePair tuisong_yuan = new BasicNameValuePair("tuisong_yuan", "zhuce");
		NameValuePair contents = new BasicNameValuePair("content", "优优卖家有一个新的朋友注册成功啦");
		params.add(tuisong_yuan);
		params.add(contents);
		Log.i("params数组", "" + params);
		RequestPost("message", Const.POSTXIAOXITUISONG, params);
	}
	
}
