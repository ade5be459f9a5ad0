/*
 * Edits one promotion keyword entry. Its current values arrive as intent extras and fill the form,
 * and a submit sends the edited fields together with the originals as an xUtils form POST. A
 * province can be picked in PleaseSelectStateActivity, whose answer sets the shown name and the
 * shengid sent as fanwei. A hint icon opens a CustomPopupWindow built from the name and keyword
 * captured at setup. A successful reply closes the screen, while a failed one only prints the
 * stack trace.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.CustomPopupWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class TuiGuanActivity extends Activity implements View.OnClickListener{

	private LinearLayout top_text_left;// 顶部返回
	private TextView top_text_title;// 顶部标题
	private int width;
	private int height;
	private ImageView ivShow;
	private String name;
	private String keyword;
	private String keyword1;
	private String name1;
	private String price;
	private String tel;
	private String chuanyiid;
	private String miaoshu;
	private String rixian;
	private TextView addressTextView;
	private EditText pinEditText;
	private EditText jinEditText;
	private EditText xianEditText;
	private EditText phoneEditText;
	private EditText miaoEditText;
	private Button mButton;
	private HttpUtils mHttpUtils;
	private RequestParams params;
	private TuiGuanActivity activity;
	private String myid;
	/**
	 * Province id from the picker. It stays empty, and is sent empty as fanwei, until a province
	 * is chosen.
	 */
	private String shengid="";
	
	/**
	 * Both objects are created with the activity. Each Submit replaces params with a fresh object
	 * before adding its body fields.
	 */
	public TuiGuanActivity() {
		this.mHttpUtils = new HttpUtils();
		this.params = new RequestParams();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tui_guan);
		// Each extra is null when the caller omitted it. keyword and price are also kept unedited
		// for the _fuben fields in Submit.
		name=getIntent().getStringExtra("name");
		keyword=getIntent().getStringExtra("keyword");
		price=getIntent().getStringExtra("price");
		tel=getIntent().getStringExtra("tel");
		rixian=getIntent().getStringExtra("rixian");
		miaoshu=getIntent().getStringExtra("miaoshu");
		myid=getIntent().getStringExtra("myid");
		chuanyiid=getIntent().getStringExtra("chuanyiid");
		initview();
	}
	
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_title.setText("设置推广关键词");
		
		top_text_left.setOnClickListener(this);
		mButton=(Button) findViewById(R.id.tui_guang_tijiao_button);
		mButton.setOnClickListener(this);
		ivShow=(ImageView) findViewById(R.id.tui_guang_ivshow);
		ivShow.setOnClickListener(this);
		
		pinEditText=(EditText) findViewById(R.id.tui_guang_pinpai_edittext);
		pinEditText.setText(keyword);
		// keyword1 and name1 are captured once here, so the hint popup shows the launch values,
		// not later edits or a newly picked province.
		keyword1=pinEditText.getText().toString();
		pinEditText.requestFocus();
		
		addressTextView=(TextView) findViewById(R.id.tui_guang_address_textview);
		addressTextView.setText(name);
		name1=addressTextView.getText().toString();
		addressTextView.setOnClickListener(this);
		
		jinEditText=(EditText) findViewById(R.id.tui_guang_jine_edittext);
		jinEditText.setText(price);
		// Each requestFocus moves focus on, so after setup focus ends on the description field,
		// the last one asked.
		jinEditText.requestFocus();
		
		xianEditText=(EditText) findViewById(R.id.tui_guang_xian_edittext);
		xianEditText.setText(rixian);
		xianEditText.requestFocus();
		
		phoneEditText=(EditText) findViewById(R.id.tui_guang_phone_edittext);
		phoneEditText.setText(tel);
		phoneEditText.requestFocus();
		
		miaoEditText=(EditText) findViewById(R.id.tui_guang_miao_edittext);
		miaoEditText.setText(miaoshu);
		miaoEditText.requestFocus();
		
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.tui_guang_address_textview:
			//跳到选择省
			Intent intent1=new Intent();
			intent1.setClass(this, PleaseSelectStateActivity.class);
			// Request code 300 starts the picker, and onActivityResult accepts its answer by
			// result code 300.
			startActivityForResult(intent1, 300);
			break;
		case R.id.tui_guang_ivshow://点击提示图片
			CustomPopupWindow popWindow=new CustomPopupWindow(this);
			popWindow.getData(name1, keyword1);
			popWindow.showAtDropDownRight(ivShow);
			break;
		case R.id.tui_guang_tijiao_button://提交设置
			
			Submit();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 300 is handled, so backing out of the picker keeps the old name and
		// shengid.
		if (resultCode == 300) {
			addressTextView.setText(data.getStringExtra("sheng"));
			shengid=data.getStringExtra("shengid");
		}
	}
	
	private void Submit() {
		
		// A fresh RequestParams per submit keeps fields from an earlier attempt out of this body.
		params = new RequestParams();
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
		params.addBodyParameter("id", myid);
		params.addBodyParameter("miaoshu", miaoEditText.getText().toString());
		params.addBodyParameter("keyword", pinEditText.getText().toString());
		// Edited and original values are sent in pairs: keyword with keyword_fuben and chujia with
		// chujia_fuben. The _fuben fields always carry the launch extras.
		params.addBodyParameter("keyword_fuben", keyword);
		params.addBodyParameter("chujia", jinEditText.getText().toString());
		params.addBodyParameter("chujia_fuben", price);
		params.addBodyParameter("rixian", xianEditText.getText().toString());
		params.addBodyParameter("fanwei", shengid);
		params.addBodyParameter("tel", phoneEditText.getText().toString());
		params.addBodyParameter("cyid", chuanyiid);
		// On failure only the stack trace is printed, and the form stays open for another try. On
		// success the reply body goes to jiexi.
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG_EDIT,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						jiexi(arg0.result);
					}
				});
	}
	
	protected void jiexi(String result) {
		// The reply text is not inspected, so any success response closes the screen.
		finish();
	}
}
