/*
 * Registers a repairman profile from the "基本信息" screen. The region text comes from static fields
 * of AddressListTwoActivity and the sex text from SharedPreferencesUtils. Both are re-read in
 * onResume after the picker screens opened from onClick close. Submitting first creates a chat
 * account through EMClient on a worker thread, keyed by the stored phone number and the
 * confirm-password field. It then switches to the UI thread, where PostData sends the form with
 * RequestPost, and the reply comes back through the result override.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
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

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修理工注册
 */
public class RepairmanRegisterActivity extends BaseActivitys implements View.OnClickListener {
	private Context context = this;// 上下文
	private LinearLayout top_text_left;// 左边的布局
	private TextView top_text_title;// top标题
	private ImageView top_text_right;// 右边的图片
	private LinearLayout ll_qy;
	private TextView tv_qy;
	private LinearLayout ll_xb;
	private TextView tv_xb;
	private Intent intent;
	private EditText et_xm;
	private EditText et_mm;
	private EditText et_qrmm;
	private Button btn_xlg_submit;
	/**
	 * Rebuilt by PostData on each submit, so pairs from an earlier attempt never carry over.
	 */
	private List<NameValuePair> params;
/**
 * Each tap on submit creates and starts a new thread; this field refers only to the latest one.
 */
private Thread  newThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repairman_register);
		initview();
		myOnClickListener();
	}

	/**
	 * 点击监听事件
	 */
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_qy.setOnClickListener(this);
		ll_xb.setOnClickListener(this);
		btn_xlg_submit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Read here rather than in onCreate so the region and sex text is refreshed each time this
		// screen returns to the front, such as after the pickers started from onClick close.
		super.onResume();
		tv_qy.setText(AddressListTwoActivity.citymsg);
		tv_xb.setText(SharedPreferencesUtils.getSex(context));
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("基本信息");
		ll_qy = (LinearLayout) findViewById(R.id.xlg_qy);
		tv_qy = (TextView) findViewById(R.id.xlg_showqy);
		ll_xb = (LinearLayout) findViewById(R.id.xlg_xb);
		tv_xb = (TextView) findViewById(R.id.xlg_showxb);
		et_xm = (EditText) findViewById(R.id.xlg_xm);
		et_mm = (EditText) findViewById(R.id.xlg_mm);
		et_qrmm = (EditText) findViewById(R.id.xlg_qrmm);
		btn_xlg_submit = (Button) findViewById(R.id.btn_xlg_submit);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is made per click; only the two picker branches give it a target.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.xlg_qy:
			intent.setClass(context, AddressListOneActivity.class);
			startActivity(intent);
			break;
		case R.id.xlg_xb:
			intent.setClass(context, XiuligongXbAcitvity.class);
			startActivity(intent);
			break;
		case R.id.btn_xlg_submit:
			// createAccount runs on this worker thread. Work goes back to the UI thread only
			// through runOnUiThread, because PostData reads and shows views.
			newThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						EMClient.getInstance().createAccount(SharedPreferencesUtils.getPhonenumber(context),
								et_qrmm.getText().toString().trim());
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
					// The profile goes out even when the chat account could not be made (an earlier
					// try may have made it), on the UI thread, and the server's reply is shown.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							PostData();
						}
					});
				}
			});
			newThread.start();
			break;
		default:
			break;
		}
	}

	/**
	 * 提交请求数据
	 */
	private void PostData() {
		// Without a connection nothing is sent and only a toast appears.
		if (ToolUtil.isNetworkConnected(this)) {
			params = new ArrayList<NameValuePair>();

			// The classid is a fixed value sent with every registration. The user field is the
			// phone number saved in SharedPreferences, not anything typed on this screen.
			NameValuePair classid = new BasicNameValuePair("classid", "1006");
			NameValuePair user = new BasicNameValuePair("user", SharedPreferencesUtils.getPhonenumber(context));
			NameValuePair xingming = new BasicNameValuePair("xingming", et_xm.getText().toString().trim());
			// Province and city names are read from static fields of AddressListTwoActivity rather
			// than from this screen's views.
			NameValuePair shengname = new BasicNameValuePair("shengname", AddressListTwoActivity.shengname);
			NameValuePair shiname = new BasicNameValuePair("shiname", AddressListTwoActivity.shi);
			NameValuePair password1 = new BasicNameValuePair("password1", et_mm.getText().toString().trim());
			NameValuePair password2 = new BasicNameValuePair("password2", et_qrmm.getText().toString().trim());
			NameValuePair sex;
			// Sex is coded as "1" only when the shown text, after trimming, is exactly 男; any
			// other text, including an empty one, is sent as "2".
			if (tv_xb.getText().toString().trim().equals("男")) {
				sex = new BasicNameValuePair("sex", "1");
			} else {
				sex = new BasicNameValuePair("sex", "2");
			}
			params.add(classid);
			params.add(user);
			params.add(xingming);
			params.add(shengname);
			params.add(shiname);
			params.add(password1);
			params.add(password2);
			params.add(sex);
			// The pairs go to Const.POST_REGISTERALL under the "message" tag, and the reply
			// arrives in result.
			RequestPost("message", Const.POST_REGISTERALL, params);
		} else {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void result(String result) {
		Log.i("result", result);
		try {
			JSONObject object = new JSONObject(result);
			// A myid above zero closes the screen, while zero or below leaves it open. The msg
			// text is toasted in both cases. A reply that is not a JSON object with these keys is
			// only printed by printStackTrace.
			if (object.getInt("myid") > 0) {
				finish();
			}
			ToolUtil.showToast(context, object.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
