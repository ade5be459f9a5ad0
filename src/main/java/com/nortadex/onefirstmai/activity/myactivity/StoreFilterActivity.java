/*
 * Builds a store search filter from a price tier, a shop size, a province, a city, a brand and a
 * car series, and returns it to the calling screen. The four price labels and the four size labels
 * each act as a single choice: a tap sets jglx or shop_type to 1–4 and highlights that label. The
 * province, city, brand and series labels open picker screens with request codes 200, 300, 400 and
 * 500, whose answers are read in onActivityResult. The save icon returns the filter with result
 * code 100 and closes the screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.util.ToolUtil;

public class StoreFilterActivity extends BaseActivitys implements View.OnClickListener
{
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView j1, j2, j3, j4;//价格
	private TextView d1, d2, d3, d4;//店铺4
	private TextView pp, cx, sf, cs;
	/**
	 * Stays empty until a picker returns one, and the city picker stays blocked while it is empty.
	 */
	private String shengid = "";//省市级id
	/**
	 * Stays empty until the brand picker returns one, and the series picker stays blocked while it
	 * is empty.
	 */
	private String ppid = "";//品牌级id
	private String pingpai = "";//品牌
	private String shi = "";//市
	private String chexis = "";//车系
	private String sheng = "";//省

	private Intent intent;
	/**
	 * 0 means no tier has been tapped. It is returned as the string "0".
	 */
	private int jglx = 0;//价格类型
	private int shop_type = 0;//店铺规模类型
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_filter);
		initview();
		myOnClickListener();
	}
	private void myOnClickListener()
	{
		top_text_left.setOnClickListener(this);
		j1.setOnClickListener(this);
		j2.setOnClickListener(this);
		j3.setOnClickListener(this);
		j4.setOnClickListener(this);
		d1.setOnClickListener(this);
		d2.setOnClickListener(this);
		d3.setOnClickListener(this);
		d4.setOnClickListener(this);
		pp.setOnClickListener(this);
		cx.setOnClickListener(this);
		sf.setOnClickListener(this);
		cs.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}
	private void initview()
	{
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		// The right icon is made visible here and serves as the save button.
		top_text_right.setVisibility(View.VISIBLE);
		top_text_right.setBackgroundResource(R.drawable.baochun);
		top_text_title.setText("请添加筛选条件");
		j1 = (TextView) findViewById(R.id.j1);
		j2 = (TextView) findViewById(R.id.j2);
		j3 = (TextView) findViewById(R.id.j3);
		j4 = (TextView) findViewById(R.id.j4);
		d1 = (TextView) findViewById(R.id.d1);
		d2 = (TextView) findViewById(R.id.d2);
		d3 = (TextView) findViewById(R.id.d3);
		d4 = (TextView) findViewById(R.id.d4);
		pp = (TextView) findViewById(R.id.pp);
		cx = (TextView) findViewById(R.id.cx);
		sf = (TextView) findViewById(R.id.sf);
		cs = (TextView) findViewById(R.id.cs);

	}

	@Override
	public void onClick(View view)
	{
		intent = new Intent();
		switch (view.getId())
		{
			case R.id.topactivity_text_left:
				finish();
				break;
			// Province, city and series come from the label text, not from the sheng, shi or
			// chexis fields. The two ints go out as strings, e.g. jglx 2 becomes "2". The brand
			// label is not returned.
			case R.id.topactivity_text_right:
				//保存筛选条件并返回
				intent = new Intent();
				intent.putExtra("province", sf.getText().toString().trim());
				intent.putExtra("city", cs.getText().toString().trim());
				intent.putExtra("jglx", jglx + "");
				intent.putExtra("shop_type", shop_type + "");
				intent.putExtra("chexi", cx.getText().toString().trim());
				setResult(100, intent);
				finish();
				break;
			case R.id.cs:
				// The city picker needs the province id from an earlier province pick.
				if (!shengid.equals(""))
				{
					intent.setClass(this, AddressListTwoActivity.class);
					intent.putExtra("shengid", shengid);
					intent.putExtra("tag", 2);
					startActivityForResult(intent, 300);
				}
				else
				{
					ToolUtil.showToast(this, "请先选择省份");
				}
				break;
			case R.id.pp:
				intent.setClass(this, CarListAcitvity.class);
				intent.putExtra("tag", 3);
				startActivityForResult(intent, 400);
				break;
			case R.id.cx:
				if (!ppid.equals(""))
				{
					// The brand id is sent under the "chexi" key, along with the brand name as
					// "carname".
					intent.setClass(this, CarDemioListActivity.class);
					intent.putExtra("tag", 4);
					intent.putExtra("chexi", ppid);
					intent.putExtra("carname", pingpai);
					startActivityForResult(intent, 500);
				}
				else
				{
					ToolUtil.showToast(this, "请先选择品牌");
				}
				break;
			case R.id.sf:
				intent.setClass(this, PleaseSelectStateActivity.class);
				intent.putExtra("tag", 1);
				startActivityForResult(intent, 200);
				break;
			// Tapping j3, for example, sets jglx to 3, colours j3 orange (ARGB ffffa555) and sets
			// the other three to dark grey (ff333333). This keeps exactly one label highlighted
			// after any tap.
			case R.id.j1:
				jglx = 1;
				j1.setTextColor(0xffffa555);
				j2.setTextColor(0xff333333);
				j3.setTextColor(0xff333333);
				j4.setTextColor(0xff333333);
				break;
			case R.id.j2:
				jglx = 2;
				j2.setTextColor(0xffffa555);
				j1.setTextColor(0xff333333);
				j3.setTextColor(0xff333333);
				j4.setTextColor(0xff333333);
				break;
			case R.id.j3:
				jglx = 3;
				j3.setTextColor(0xffffa555);
				j2.setTextColor(0xff333333);
				j1.setTextColor(0xff333333);
				j4.setTextColor(0xff333333);
				break;
			case R.id.j4:
				jglx = 4;
				j4.setTextColor(0xffffa555);
				j2.setTextColor(0xff333333);
				j3.setTextColor(0xff333333);
				j1.setTextColor(0xff333333);
				break;
			case R.id.d1:
				shop_type = 1;
				d1.setTextColor(0xffffa555);
				d2.setTextColor(0xff333333);
				d3.setTextColor(0xff333333);
				d4.setTextColor(0xff333333);
				break;
			case R.id.d2:
				shop_type = 2;
				d2.setTextColor(0xffffa555);
				d1.setTextColor(0xff333333);
				d3.setTextColor(0xff333333);
				d4.setTextColor(0xff333333);
				break;
			case R.id.d3:
				shop_type = 3;
				d3.setTextColor(0xffffa555);
				d2.setTextColor(0xff333333);
				d1.setTextColor(0xff333333);
				d4.setTextColor(0xff333333);
				break;
			case R.id.d4:
				shop_type = 4;
				d4.setTextColor(0xffffa555);
				d2.setTextColor(0xff333333);
				d3.setTextColor(0xff333333);
				d1.setTextColor(0xff333333);
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-zero result code is read. The other names are overwritten from every result, so a
		// name a picker doesn't send becomes null; the brand name and the province and brand ids stay
		// until a picker sends new ones, because the city and series pickers need them.
		if (resultCode != 0) {
			sheng = data.getStringExtra("sheng");
			shengid = data.hasExtra("shengid") ? data.getStringExtra("shengid") : shengid;
			shi = data.getStringExtra("shi");
			pingpai = data.hasExtra("pp") ? data.getStringExtra("pp") : pingpai;
			ppid = data.hasExtra("ppid") ? data.getStringExtra("ppid") : ppid;
			chexis = data.getStringExtra("chexiname");
			// The request code tells which picker answered, so only that picker's label is
			// updated.
			switch (requestCode) {
			case 200://type:1   选择省份
				sf.setText(sheng);
				// The city label is cleared so that a city chosen under the previous province is
				// not shown with the new one.
				cs.setText("");
				break;
			case 300://type:2   选择城市
				cs.setText(shi);
				break;
			case 400://type:3   选择车辆

				pp.setText(pingpai);
				break;
			case 500://type:4   选择车系
				cx.setText(chexis);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Left empty because this screen makes no network request.
	 */
	@Override
	protected void result(String result)
	{

	}
}
