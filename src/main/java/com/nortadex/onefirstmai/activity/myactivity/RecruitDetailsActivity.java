/*
 * Shows the details of one job posting. Each time the screen resumes with a network connection it
 * shows a loading dialog and GETs ZHAOPININFO, with the intent's userid and myid appended.
 * result() fills ten text views from the JSON reply. It turns the numeric codes for year, degree,
 * money, sex and age into display labels, and shows company, title, tel, addr and con as returned.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitDetailsActivity extends BaseActivitys implements View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	/**
	 * Filled in result() in this order: company, title, year, degree, money, sex, age, tel, addr,
	 * con.
	 */
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recruit_details);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume rather than onCreate reloads the data on every return to this
		// screen. Offline it only shows a toast, with no dialog and no request.
		if(ToolUtil.isNetworkConnected(this)){
			LodingDialog.showLodingDialog(this);
			GetData();
		}else{
			ToolUtil.showToast(this, "请检查网络");
		}
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("招聘详情");
		tv1 = (TextView)findViewById(R.id.tv1);
		tv2 = (TextView)findViewById(R.id.tv2);
		tv3 = (TextView)findViewById(R.id.tv3);
		tv4 = (TextView)findViewById(R.id.tv4);
		tv5 = (TextView)findViewById(R.id.tv5);
		tv6 = (TextView)findViewById(R.id.tv6);
		tv7 = (TextView)findViewById(R.id.tv7);
		tv8 = (TextView)findViewById(R.id.tv8);
		tv9 = (TextView)findViewById(R.id.tv9);
		tv10= (TextView)findViewById(R.id.tv10);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		default:
			break;
		}
	}
	private void GetData() {
		intent = getIntent();
		// The extras are joined in without encoding, so a missing extra puts the text "null" into
		// the query.
		String logUrl = Const.ZHAOPININFO + "&userid="+intent.getStringExtra("userid")+"&myid="+intent.getStringExtra("myid");
		Log.i("url", logUrl);
		RequestGet("url",logUrl);
	}
	@Override
	protected void result(String result) {
		// Dismissed first, so the dialog closes even when parsing fails.
		LodingDialog.dismissLodingDialog();
		Log.i("message", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			tv1.setText(jsonObject.getString("company"));
			tv2.setText(jsonObject.getString("title"));
			// Codes "0" to "4" each map to a label; for example "2" shows 2年以上. Any other code
			// leaves tv3 with its previous text.
			if("0".equals(jsonObject.getString("year"))){
				tv3.setText("不限");
			}else if ("1".equals(jsonObject.getString("year"))){
				tv3.setText("1年以上");
			}else if ("2".equals(jsonObject.getString("year"))){
				tv3.setText("2年以上");
			}else if ("3".equals(jsonObject.getString("year"))){
				tv3.setText("3年以上");
			}else if ("4".equals(jsonObject.getString("year"))){
				tv3.setText("4年以上");
			}
			// Codes "0" to "6" map to education labels, and any other code leaves tv4 unchanged.
			if("0".equals(jsonObject.getString("degree"))){
				tv4.setText("不限");
			}else if ("1".equals(jsonObject.getString("degree"))){
				tv4.setText("中专");
			}else if ("2".equals(jsonObject.getString("degree"))){
				tv4.setText("高中");
			}else if ("3".equals(jsonObject.getString("degree"))){
				tv4.setText("大专");
			}else if ("4".equals(jsonObject.getString("degree"))){
				tv4.setText("本科");
			}else if ("5".equals(jsonObject.getString("degree"))){
				tv4.setText("硕士");
			}else if ("6".equals(jsonObject.getString("degree"))){
				tv4.setText("博士");
			}
			// Codes "1" to "9" step through salary bands 1000 wide, for example "3" shows
			// 2000~3000, and "0" shows 面议. Unknown codes leave tv5 unchanged.
			if("0".equals(jsonObject.getString("money"))){
				tv5.setText("面议");
			}else if ("1".equals(jsonObject.getString("money"))){
				tv5.setText("1000以下");
			}else if ("2".equals(jsonObject.getString("money"))){
				tv5.setText("1000~2000");
			}else if ("3".equals(jsonObject.getString("money"))){
				tv5.setText("2000~3000");
			}else if ("4".equals(jsonObject.getString("money"))){
				tv5.setText("3000~4000");
			}else if ("5".equals(jsonObject.getString("money"))){
				tv5.setText("4000~5000");
			}else if ("6".equals(jsonObject.getString("money"))){
				tv5.setText("5000~6000");
			}else if ("7".equals(jsonObject.getString("money"))){
				tv5.setText("6000~7000");
			}else if ("8".equals(jsonObject.getString("money"))){
				tv5.setText("7000~8000");
			}else if ("9".equals(jsonObject.getString("money"))){
				tv5.setText("8000以上");
			}
			// sex codes "0" to "2" and age codes "0" to "3" follow the same pattern; values
			// outside them keep the previous text.
			if("0".equals(jsonObject.getString("sex"))){
				tv6.setText("不限");
			}else if ("1".equals(jsonObject.getString("sex"))){
				tv6.setText("男");
			}else if ("2".equals(jsonObject.getString("sex"))){
				tv6.setText("女");
			}
			if("0".equals(jsonObject.getString("age"))){
				tv7.setText("不限");
			}else if ("1".equals(jsonObject.getString("age"))){
				tv7.setText("30岁以下");
			}else if ("2".equals(jsonObject.getString("age"))){
				tv7.setText("30~40岁");
			}else if ("3".equals(jsonObject.getString("age"))){
				tv7.setText("40~50岁");
			}
			// A missing key anywhere in this block throws JSONException, which is only logged.
			// Views set before it keep their new text and the rest stay as they were.
			tv8.setText(jsonObject.getString("tel"));
			tv9.setText(jsonObject.getString("addr"));
			tv10.setText(jsonObject.getString("con"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
