/*
 * Profile screen. On each resume it fills the name, signature, gender and member number from
 * shared preferences, and it posts memberID and member to Const.SHANG_JIA_POSTMESSAGE. When the
 * reply is parsed, result() overwrites the name, fills the region from province plus city, and
 * loads the avatar from a fixed file on external storage. Most rows open another screen.
 * PersonalizedSignatureActivity serves the name, signature and gender rows, and the "tag" extra
 * tells it which field it is working on.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.view.widget.CustomImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的资料Activity
 *
 */
public class MyMessageActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView tv_username,tv_number,tv_gxqm,tv_gender,tv_region,tv_my_addres;
	private CustomImageView im_head;
	private LinearLayout ll_head,ll_username,ll_erweima,ll_gxqm,ll_gender,ll_region,ll_my_addres;
	private Intent intent;
	private Context context=this;
	private List<NameValuePair> params;
	private String imurl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		initview();
		myOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cached values are written here. If result() later parses a reply, the server's name
		// replaces the cached one in tv_username.
		PostData();
		tv_username.setText(SharedPreferencesUtils.getXingming(context));
		tv_gxqm.setText(SharedPreferencesUtils.getGxqm(context));
		tv_gender.setText(SharedPreferencesUtils.getSex(context));
		tv_number.setText(SharedPreferencesUtils.getMeMber(context));

	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_head.setOnClickListener(this);
		ll_username.setOnClickListener(this);
		ll_erweima.setOnClickListener(this);
		ll_gxqm.setOnClickListener(this);
		ll_gender.setOnClickListener(this);
		ll_region.setOnClickListener(this);
		ll_my_addres.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("我的资料");
		ll_head=(LinearLayout)findViewById(R.id.ll_head);
		im_head = (CustomImageView) findViewById(R.id.im_head);
		ll_username=(LinearLayout)findViewById(R.id.ll_username);
		ll_erweima=(LinearLayout)findViewById(R.id.ll_erweima);
		ll_gxqm=(LinearLayout)findViewById(R.id.ll_gxqm);
		ll_gender=(LinearLayout)findViewById(R.id.ll_gender);
		ll_region=(LinearLayout)findViewById(R.id.ll_region);
		ll_my_addres=(LinearLayout)findViewById(R.id.ll_my_addres);

		tv_username=(TextView)findViewById(R.id.tv_username);
		tv_number=(TextView)findViewById(R.id.tv_number);
		tv_gxqm=(TextView)findViewById(R.id.tv_gxqm);
		tv_gender=(TextView)findViewById(R.id.tv_gender);
		tv_region=(TextView)findViewById(R.id.tv_region);
		tv_my_addres=(TextView)findViewById(R.id.tv_my_addres);
	}
	@Override
	public void onClick(View v) {
		intent= new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_head:
			intent.setClass(context, HeadPortraitActivity.class);
			intent.putExtra("headurl", imurl);
			startActivity(intent);
			break;
		case R.id.ll_username:
			intent.setClass(context, PersonalizedSignatureActivity.class);
			// The three tag values "xm", "gxqm" and "xb" all target the same editing screen and
			// differ only in this extra.
			intent.putExtra("tag", "xm");
			startActivity(intent);
			break;
		case R.id.ll_erweima:
			intent.setClass(context, DBarcodeActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_gxqm:
			intent.setClass(context, PersonalizedSignatureActivity.class);
			intent.putExtra("tag", "gxqm");
			startActivity(intent);
			break;
		case R.id.ll_gender:
			intent.setClass(context, PersonalizedSignatureActivity.class);
			intent.putExtra("tag", "xb");
			// The gender row also passes the gender currently shown, trimmed.
			intent.putExtra("sex", tv_gender.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.ll_my_addres:
			intent.setClass(context, MyAddressActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void PostData(){
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(context));
		NameValuePair pair1 = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(context));
		params.add(pair0);
		params.add(pair1);
		String url=Const.SHANG_JIA_POSTMESSAGE;
		RequestPost("this", url, params);

	}

	@Override
	protected void result(String result) {
		Log.i("message",result);
		try {
			JSONObject jsonObject=new JSONObject(result);
			// The avatar is read only after the reply parses as JSON, so an unparseable reply
			// leaves the avatar, name and region unchanged. If the file is missing, the image is
			// set to null.
			Bitmap bit = getDiskBitmap("/sdcard/NORTADEX/photo/touxiang.png");
			im_head.setImageBitmap(bit);
			tv_username.setText(jsonObject.getString("name"));
			// The province and city are joined with no separator, so "A" and "B" become "AB". If
			// either key is missing, the name has already been updated but the region has not.
			tv_region.setText(jsonObject.getString("province") + jsonObject.getString("city"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * decodeFile returns null for a file it cannot read, and any exception also falls through to
	 * null. Callers therefore get either a bitmap or null.
	 */
	private Bitmap getDiskBitmap(String pathString) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(pathString);
		} catch (Exception e) {
		}
		return bitmap;
	}
}
