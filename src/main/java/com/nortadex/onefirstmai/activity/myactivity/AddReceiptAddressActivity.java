/*
 * Adds a new delivery address or edits an existing one, then posts it to the server. initview
 * reads the launching intent: a "type" of "tianjia" means add mode, and any other value pre-fills
 * the form. A region picker started from the address label leaves its label and ids in static
 * fields of AddressListTwoActivity, and onResume copies them back when this screen returns. A save
 * checks the network and the form, shows a loading dialog and posts the fields; result() closes
 * the dialog, shows the server message and finishes.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddReceiptAddressActivity extends BaseActivitys implements
		View.OnClickListener {
	
	private Context context = this;
	
	//是否设置为默认
	private String moren = "0";
	
	//标题布局
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	
	/** 编辑框：收货人姓名*/
	private EditText et_consignee_name;
	/** 编辑框：收货人电话*/
	private EditText et_consignee_phonenumber;
	/** 收货人地址*/
	private TextView tv_consignee_address;
	/** 编辑框：收货人详细地址*/
	private EditText et_consignee_addressmsg;
	/** 编辑框：收货人邮编*/
	private EditText et_consignee_zipcode;
	
	/** 设为默认地址*/
	private CheckBox box;
	
	/**
	 * Holds the launching intent after initview, but onClick swaps in a fresh Intent, so when the
	 * picker returns, onResume sees no "type" extra and takes the picker branch.
	 */
	private Intent intent;
	
	/**
	 * Rebuilt on each save; the order of adds is the order the server receives the fields.
	 */
	private List<NameValuePair> params;
	
	//修改用的传过来的ID
	private String myid,shengids,shiids;
	//修改类型
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_receipt_address);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
		tv_consignee_address.setOnClickListener(this);
	}

	private void initview() {
		//标题布局
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView)findViewById(R.id.topactivity_text_right);
		top_text_right.setVisibility(View.VISIBLE);
		top_text_right.setBackgroundResource(R.drawable.baochun);	
		//编辑框：收货人姓名
		et_consignee_name = (EditText)findViewById(R.id.et_consignee_name);
		//编辑框：收货人电话
		et_consignee_phonenumber = (EditText)findViewById(R.id.et_consignee_phonenumber);
		//地址
		tv_consignee_address = (TextView)findViewById(R.id.tv_consignee_address);
		//编辑框：收货人详细地址
		et_consignee_addressmsg = (EditText)findViewById(R.id.et_consignee_addressmsg);
		//编辑框：收货人邮编
		et_consignee_zipcode = (EditText)findViewById(R.id.et_consignee_zipcode);
		box = (CheckBox)findViewById(R.id.mypersional_checkbox_address);
		
		// Only "tianjia" selects add mode; a null or unknown type takes the edit branch and
		// pre-fills the form from the extras.
		intent = getIntent();
		String mtype = intent.getStringExtra("type");
		if("tianjia".equals(mtype)){
			top_text_title.setText("添加收货地址");
		}else{
			top_text_title.setText("修改收货地址");
			myid = intent.getStringExtra("myid");
			shengids = intent.getStringExtra("shengid");
			shiids = intent.getStringExtra("shiid");
			// Stays null in add mode; onResume and PostAddressMsg test it against "xiugai" to
			// choose between the ids carried in the fields and the picker's static ids.
			type = intent.getStringExtra("type");
			et_consignee_name.setText(intent.getStringExtra("name"));
			et_consignee_phonenumber.setText(intent.getStringExtra("tel"));
			Log.i("sdasda",intent.getStringExtra("shengshi"));
			
			et_consignee_addressmsg.setText(intent.getStringExtra("xxdz"));
			et_consignee_zipcode.setText(intent.getStringExtra("zipcode"));
		}
		
		
		
		// Keeps moren in step with the box: "1" when checked and "0" otherwise; it is sent as the
		// "moren" parameter.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(box.isChecked()){
					moren = "1";
				}else{
					moren = "0";
				}
				Log.i("默认", moren);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first time an edit screen resumes, the intent still carries "xiugai", so the label
		// shows the caller's "shengshi" text. Later resumes, and every add-mode resume, show the
		// picker's citymsg instead.
		if(!"xiugai".equals(intent.getStringExtra("type"))){
			tv_consignee_address.setText(AddressListTwoActivity.citymsg);
			// In edit mode the picker's ids replace the caller's ids, so the saved ids match the
			// new label; add mode reads the static ids directly at save time.
			if("xiugai".equals(type)){
				shengids = AddressListTwoActivity.shengid;
				shiids = AddressListTwoActivity.cityid;
			}
		}else{
			tv_consignee_address.setText(intent.getStringExtra("shengshi"));
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each click starts from an empty intent; only the region-picker case uses it.
		intent = new Intent();
		switch(v.getId()){
			//返回
			case R.id.topactivity_text_left:
				finish();
				break;
			//保存
			case R.id.topactivity_text_right:
				if(ToolUtil.isNetworkConnected(this)){
					// The loading dialog is dismissed in result().
					// Fields are checked in order: name, phone, region, detail, zip.
					// Whitespace-only text counts as empty, and the first empty field shows its
					// toast and stops the save.
					if(!"".equals(et_consignee_name.getText().toString().trim())){
						if(!"".equals(et_consignee_phonenumber.getText().toString().trim())){
							if(!"".equals(tv_consignee_address.getText().toString().trim())){
								if(!"".equals(et_consignee_addressmsg.getText().toString().trim())){
									if(!"".equals(et_consignee_zipcode.getText().toString().trim())){
										LodingDialog.showLodingDialog(this);
										PostAddressMsg();
									}else{
										ToolUtil.showToast(context, "请输入邮编");
									}
								}else{
									ToolUtil.showToast(context, "请输入详细地址");
								}
							}else{
								ToolUtil.showToast(context, "请选择地区");
							}
						}else{
							ToolUtil.showToast(context, "请输入电话号码");
						}
					}else{
						ToolUtil.showToast(context, "请输入收货人姓名");
					}	
				}
				else{
					ToolUtil.showToast(this, "请检查网络");
				}
				break;
			//地址选择
			case R.id.tv_consignee_address:
				// The picker flow fills AddressListTwoActivity's static label and ids, which
				// onResume reads when this screen returns.
				intent.setClass(this, AddressListOneActivity.class);
				startActivity(intent);
				break;
		}
	}

	private void PostAddressMsg() {
		// The network is checked again here, because the dialog is already showing by the time
		// this runs.
		if (ToolUtil.isNetworkConnected(context)) {
			params = new ArrayList<NameValuePair>();
			NameValuePair memberID = new BasicNameValuePair("memberID",
					SharedPreferencesUtils.getMeMberId(context));
			NameValuePair shouhuoren = new BasicNameValuePair("shouhuoren",
					et_consignee_name.getText().toString().trim());
			NameValuePair mobile = new BasicNameValuePair("mobile",
					et_consignee_phonenumber.getText().toString().trim());
			NameValuePair youbian = new BasicNameValuePair("youbian",
					et_consignee_zipcode.getText().toString().trim());
			NameValuePair shengid;
			NameValuePair shiid;
			// Edit mode sends the region ids shown with the label, from the caller or the picker. Add mode uses the ids the
			// picker left in AddressListTwoActivity's static fields.
			if("xiugai".equals(type)){
				shengid = new BasicNameValuePair("shengid",
						shengids);
				 shiid = new BasicNameValuePair("shiid",
						shiids);
			}else{
				shengid = new BasicNameValuePair("shengid",
						AddressListTwoActivity.shengid);
				 shiid = new BasicNameValuePair("shiid",
							AddressListTwoActivity.cityid);
			}
			NameValuePair address = new BasicNameValuePair("address",
					et_consignee_addressmsg.getText().toString().trim());
			NameValuePair mmoren = new BasicNameValuePair("moren",
					moren);
			// Built on every save but added only for "xiugai", so an add request carries no
			// "addrid".
			NameValuePair addrid = new BasicNameValuePair("addrid",
					myid);
			params.add(memberID);
			params.add(shouhuoren);
			params.add(mobile);
			params.add(youbian);
			params.add(shengid);
			params.add(shiid);
			params.add(address);
			params.add(mmoren);
			// Puts the launching intent back in the field, undoing the swap made in onClick.
			intent = getIntent();
			if("xiugai".equals(type)){
				params.add(addrid);
			}
			Log.i("params", params.toString());
			if("xiugai".equals(type)){
				// Modify and add go to different endpoints with the same field set, plus "addrid"
				// for modify.
				RequestPost("message", Const.POSTMODIFY, params);
			}else{
				RequestPost("message", Const.POSTADDADDRESS, params);
			}
		} else {
			ToolUtil.showToast(context, "请检查网络");
		}
	}

	@Override
	protected void result(String result) {
		// Closes the dialog opened in onClick before parsing, so it goes away even when parsing
		// fails.
		LodingDialog.dismissLodingDialog();
		Log.i("msg", result);
		try {
			JSONObject obj = new JSONObject(result);
			ToolUtil.showToast(context, obj.getString("msg"));
			// Finishes only after "msg" is read; a reply without valid JSON or "msg" leaves the
			// form open with the user's input.
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
