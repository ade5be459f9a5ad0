/*
 * Builds a job-posting form: each of six rows opens RecruitmentDetailsActivtiy to pick a value,
 * and onActivityResult brings back the chosen text and id. The publish button posts the form to
 * the server. The picked labels are kept in the TextViews and the numeric ids in the xbid, fwid,
 * yqid, nlid and jyid fields, so a row's id is sent only if its pick arrived before publishing; an
 * unpicked id stays 0. The top-right text opens PreviewActivtiy with the current labels, and
 * result shows the server's reply as a toast.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业招聘
 * 
 */

public class EnterpriseRecruitmentAcitvity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private LinearLayout ll_zhiwei;//职位
	private LinearLayout ll_yaoqiu;//学历要求
	private LinearLayout jingyan;//工作经验
	private LinearLayout ll_xzfanwei;//薪资范围
	private LinearLayout ll_xbyaoqiu;//性别要求
	private LinearLayout ll_nlfanwei;//年龄范围
	private TextView tv_zhiwei;//职位
	private TextView tv_yaoqiu;//学历要求
	private TextView tv_jingyan;//工作经验
	private TextView tv_xzfanwei;//薪资范围
	private TextView tv_xbyaoqiu;//性别要求
	private TextView tv_nlfanwei;//年龄范围
	private TextView top_text_title;
	private TextView top_text_right;
	private EditText et_context;
	private Intent intent;
	/**
	 * Ids returned with the sex, salary range, education, age range and experience picks, matched
	 * to rows in onActivityResult; each stays 0 until its row is picked.
	 */
	private int xbid;
	private int fwid;
	private int yqid;
	private int nlid;
	private int jyid;
	private Button btn_publish;
	/**
	 * Rebuilt on every publish, so a second attempt never carries pairs from an earlier one.
	 */
	private List<NameValuePair> params;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_recruitment);	
		// initview must run first, because myOnClickListener sets listeners on the views it looks
		// up.
		initview();
		myOnClickListener();
	}
	
	/**
	 * 点击事件
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
		ll_zhiwei.setOnClickListener(this);
		ll_yaoqiu.setOnClickListener(this);
		jingyan.setOnClickListener(this);
		ll_xzfanwei.setOnClickListener(this);
		ll_xbyaoqiu.setOnClickListener(this);
		ll_nlfanwei.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
		btn_publish.setOnClickListener(this);
	}
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("企业招聘");	
		tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
		btn_publish = (Button) findViewById(R.id.btn_publish);
		ll_zhiwei = (LinearLayout) findViewById(R.id.ll_zhiwei);
		ll_yaoqiu = (LinearLayout) findViewById(R.id.ll_yaoqiu);
		jingyan = (LinearLayout) findViewById(R.id.ll_jingyan);
		ll_xzfanwei = (LinearLayout) findViewById(R.id.ll_xzfanwei);
		ll_xbyaoqiu = (LinearLayout) findViewById(R.id.ll_xbyaoqiu);
		ll_nlfanwei = (LinearLayout) findViewById(R.id.ll_nlfanwei);
		et_context = (EditText) findViewById(R.id.et_context);
		tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
		tv_yaoqiu = (TextView) findViewById(R.id.tv_yaoqiu);
		tv_jingyan = (TextView) findViewById(R.id.tv_jingyan);
		tv_xzfanwei = (TextView) findViewById(R.id.tv_xzfanwei);
		tv_xbyaoqiu = (TextView) findViewById(R.id.tv_xbyaoqiu);
		tv_nlfanwei = (TextView) findViewById(R.id.tv_nlfanwei);
	}

	@Override
	public void onClick(View v) {
		// Each click gets a fresh Intent, so extras from an earlier click never carry into the
		// next launch.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
			
		case R.id.topactivity_text_right://预览
			intent.setClass(this,PreviewActivtiy.class);
			// t1 is sent empty; t2 to t7 carry the trimmed labels for position, experience,
			// education, salary, sex and age, in that order, so these keys decide which label is
			// which.
			intent.putExtra("t1", "");
			intent.putExtra("t2", tv_zhiwei.getText().toString().trim());
			intent.putExtra("t3", tv_jingyan.getText().toString().trim());
			intent.putExtra("t4", tv_yaoqiu.getText().toString().trim());
			intent.putExtra("t5", tv_xzfanwei.getText().toString().trim());
			intent.putExtra("t6", tv_xbyaoqiu.getText().toString().trim());
			intent.putExtra("t7", tv_nlfanwei.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.ll_zhiwei://点击选择招聘职位
			intent.setClass(this,RecruitmentDetailsActivtiy.class);	
			intent.putExtra("Title", "点击选择招聘职位");
			// tag selects which of the six lists the shared picker shows (0 to 5).
			// onActivityResult branches on the result code, so a pick lands in the right row only
			// when the picker answers with the same number used as the request code here (100 to
			// 600).
			intent.putExtra("tag", 0);
			startActivityForResult(intent,100);
			break;
		case R.id.ll_yaoqiu://点击选择学历要求
			intent.setClass(this,RecruitmentDetailsActivtiy.class);	
			intent.putExtra("Title", "点击选择学历要求");
			intent.putExtra("tag", 1);
			startActivityForResult(intent,200);
			break;
		case R.id.ll_jingyan://点击选择工作经验
			intent.setClass(this,RecruitmentDetailsActivtiy.class);	
			intent.putExtra("Title", "点击选择工作经验");
			intent.putExtra("tag", 2);
			startActivityForResult(intent,300);
			break;
		case R.id.ll_xzfanwei://点击选择薪资范围
			intent.setClass(this,RecruitmentDetailsActivtiy.class);	
			intent.putExtra("Title", "点击选择薪资范围");
			intent.putExtra("tag", 3);
			startActivityForResult(intent,400);
			break;
		case R.id.ll_xbyaoqiu://点击选择性别要求
			intent.setClass(this,RecruitmentDetailsActivtiy.class);	
			intent.putExtra("Title", "点击选择性别要求");
			intent.putExtra("tag", 4);
			startActivityForResult(intent,500);
			break;
		case R.id.ll_nlfanwei://点击选择年龄范围
			intent.setClass(this,RecruitmentDetailsActivtiy.class);	
			intent.putExtra("Title", "点击选择年龄范围");
			intent.putExtra("tag", 5);
			startActivityForResult(intent,600);
			break;
		case R.id.btn_publish:
			// Only the position is required; any other row left blank is posted as id 0, and the
			// free text may be empty.
			if(tv_zhiwei.getText().toString().trim().equals("")){		
				ToolUtil.showToast(this, "请选择招聘职位！");				
			}else{
				PostData();
			}
			
			break;
		default:
			break;
		}

	}
	
	/**
	 * 提交
	 */
	private void PostData() {
		// Sends nine pairs: the position as its label text, the five other picks as their numeric
		// ids, the trimmed free text, and member and memberid read from shared preferences.
		// Example: if only education is picked and it returned id 3, xueli is "3" and jingyan,
		// fanwei, sex and age are all "0".
		params = new ArrayList<NameValuePair>();
		
		NameValuePair title = new BasicNameValuePair("zhiwei", tv_zhiwei.getText().toString().trim());
		NameValuePair xueli = new BasicNameValuePair("xueli", new StringBuilder(String.valueOf(yqid)).toString());
		NameValuePair jingyan = new BasicNameValuePair("jingyan", new StringBuilder(String.valueOf(jyid)).toString());
		NameValuePair fanwei = new BasicNameValuePair("fanwei", new StringBuilder(String.valueOf(fwid)).toString());
		NameValuePair sex = new BasicNameValuePair("sex", new StringBuilder(String.valueOf(xbid)).toString());
		NameValuePair age = new BasicNameValuePair("age", new StringBuilder(String.valueOf(nlid)).toString());
		NameValuePair context = new BasicNameValuePair("content", et_context.getText().toString().trim());
		NameValuePair member = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));
		
		
		params.add(title);
		params.add(xueli);
		params.add(jingyan);
		params.add(fanwei);
		params.add(sex);
		params.add(age);
		params.add(context);
		params.add(member);
		params.add(memberid);
		
		String url = Const.POSTFABUZHAOPIN;
		RequestPost("context", url, params);
	}

	@Override
	protected void result(String result) {
		// The reply is expected to be a JSON object with a "msg" string, which is shown as a
		// toast. If it cannot be parsed, a stack trace is printed and a failure toast is shown.
		Log.i("message",result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			ToolUtil.showToast(this, jsonObject.getString("msg"));		
		} catch (JSONException e) {
			e.printStackTrace();
			ToolUtil.showToast(this, "发布失败，请重试！");
		}
	}
	/**
	 * 接收返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A result code of 0 is Activity.RESULT_CANCELED, meaning no pick was made; returning here
		// also avoids reading extras from an intent that can be null when the picker set no
		// result.
		if (resultCode==0) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, intent);		
		String data = intent.getStringExtra("msg");
		// If the picker sent no id, -1 is stored and later posted as "-1".
		int id = intent.getIntExtra("id", -1);
		
		switch (resultCode) {
		case 100:
			// The position keeps only its label, and any id sent with it is dropped, because
			// PostData posts the position as text.
			tv_zhiwei.setText(data);
			break;
		case 200:			
			tv_yaoqiu.setText(data);
			yqid = id;
			break;
		case 300:				
			tv_jingyan.setText(data);
			jyid = id;
			break;
		case 400:
			tv_xzfanwei.setText(data);
			fwid = id;
			break;
		case 500:
			tv_xbyaoqiu.setText(data);
			xbid = id;
			break;
		case 600:
			tv_nlfanwei.setText(data);
			nlid = id;
			break;
		}
		
	}
	
}
