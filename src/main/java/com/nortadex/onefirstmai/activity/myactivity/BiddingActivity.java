/*
 * Shows the member's bidding-promotion balance and links to the related screens. Unlike screens
 * that use RequestPost, getData sends its own request through the xUtils HttpUtils. On each resume
 * it posts the member name, member id and zichan_type "6" to Const.TUI_GUANG_JIN_YU, and on
 * success writes the reply's "cash" value into jineTextView with a ￥ prefix. onClick sends the
 * back area to finish, and the "推广历史" header text and the four buttons each to their own activity.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BiddingActivity extends BaseActivitys implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private TextView top_text_right;
	// 金额
	private TextView jineTextView;
	// 关键词
	private Button guanButton;
	// 数据
	private Button shuButton;
	// 账户流水
	private Button liuButton;
	// 账户充值
	private Button chongButton;
	
	// 网络请求
	private HttpUtils mHttpUtils=new HttpUtils();
	// 请求携带参数
	private RequestParams params=new RequestParams();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bidding);
		initview();
		myOnClickListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	// 请求金钱数据
	private void getData() {
		// The loading dialog is opened here and closed in both the failure and the success
		// callback, so a failed request does not leave it on screen.
		LodingDialog.showLodingDialog(this);
		params=new RequestParams();
		params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(this));
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
		params.addBodyParameter("zichan_type", "6");
		
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.TUI_GUANG_JIN_YU, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				LodingDialog.dismissLodingDialog();
				arg0.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LodingDialog.dismissLodingDialog();
				try {
					// arg0.result holds the response body. If the body is not JSON or has no
					// "cash" key, the exception is only printed and the label keeps its previous
					// text.
					JSONObject jsonObject=new JSONObject(arg0.result);
					jineTextView.setText("￥"+jsonObject.getString("cash"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		// In this layout the header's right view is a TextView, used as the clickable "推广历史" link.
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		top_text_right.setText("推广历史");
		top_text_right.setOnClickListener(this);
		top_text_title.setText("竞价推广");
		jineTextView=(TextView) findViewById(R.id.tuiguang_jine_textview);
		guanButton=(Button) findViewById(R.id.tuiguang_guanjianci_button);
		guanButton.setOnClickListener(this);
		shuButton=(Button) findViewById(R.id.tuiguang_shuju_button);
		shuButton.setOnClickListener(this);
		liuButton=(Button) findViewById(R.id.tuiguang_zhanghaoliushui_button);
		liuButton.setOnClickListener(this);
		chongButton=(Button) findViewById(R.id.tuiguang_zhanghuchongzhi_button);
		chongButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.topactivity_text_right:
			//推广历史
			intent.setClass(this, GuanXuanActivity.class);
			// The header text goes to GuanXuanActivity as the "name" extra; the other targets
			// start with no extras.
			intent.putExtra("name", "推广历史");
			startActivity(intent);
			break;
		case R.id.tuiguang_guanjianci_button:
			//管关键词
			intent.setClass(this, GuanJianCiActivity.class);
			startActivity(intent);
			break;
		case R.id.tuiguang_shuju_button:
			//数据
			intent.setClass(this, ShuJuActivity.class);
			startActivity(intent);
			break;
		case R.id.tuiguang_zhanghaoliushui_button:
			//账户流水
			intent.setClass(this, LiuShuiActivity.class);
			startActivity(intent);
			break;
		case R.id.tuiguang_zhanghuchongzhi_button:
			//账户充值
			intent.setClass(this, ChongZhiActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * The balance reply is handled in getData's callback, so this override is left empty.
	 */
	@Override
	protected void result(String result) {
		
	}
}
