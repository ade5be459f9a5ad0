/*
 * Form page for a purchase-request release, with four image slots and a car picker row. Each slot
 * click opens an ACTION_GET_CONTENT image chooser through the hosting activity with request code 0
 * to 3, so the activity's onActivityResult, not this fragment's, receives the pick. PostUpPic
 * posts an image string whose filename is the msg kept from an earlier reply. result stores msg
 * from a reply whose myid is positive and toasts the reply's msg. PostRegister builds a release
 * request from the member ids, fabu_type 1 and the phone field.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.CarListAcitvity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseBuyFragemnt1 extends BaseFragment implements
		View.OnClickListener {
	private View view;
	/**
	 * Static, so each new view replaces them. They are cleared when the view they belong to is
	 * destroyed.
	 */
	public static ImageView im_btn, im_btn1, im_btn2, im_btn3;

	/**
	 * Mirrors the user-visible hint, and each image-slot click also forces it to true.
	 */
	protected boolean isVisible;
	// 车辆调取
	private LinearLayout ll_car;
	private TextView tv_card_name;
	private EditText et_list;
	private EditText et_gsmc;
	private EditText et_gs_address;
	private EditText et_phone;
	private Button btn_sure;
	private List<NameValuePair> params;
	/**
	 * Starts empty, so the first PostUpPic sends an empty filename; a reply with positive myid
	 * replaces it, and the next upload reuses that value.
	 */
	private String msg="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater
				.inflate(R.layout.fragment_release_buy1, container, false);
		// initView must run first, because myOnClickListener dereferences the fields it fills.
		initView();
		myOnClickListener();
		return view;
	}

	private void myOnClickListener() {
		im_btn.setOnClickListener(this);
		im_btn1.setOnClickListener(this);
		im_btn2.setOnClickListener(this);
		im_btn3.setOnClickListener(this);
		ll_car.setOnClickListener(this);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back from the base class after storing it, so isVisible matches what
		// getUserVisibleHint reports.
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	private void initView() {
		im_btn = (ImageView) view.findViewById(R.id.im_but);
		im_btn1 = (ImageView) view.findViewById(R.id.im_btn1);
		im_btn2 = (ImageView) view.findViewById(R.id.im_btn2);
		im_btn3 = (ImageView) view.findViewById(R.id.im_btn3);
		// 车辆调取
		ll_car = (LinearLayout) view.findViewById(R.id.ll_car);
		tv_card_name = (TextView) view.findViewById(R.id.card_name);
		et_list = (EditText) view.findViewById(R.id.et_list);
		et_gsmc = (EditText) view.findViewById(R.id.et_gsmc);
		et_gs_address = (EditText) view.findViewById(R.id.et_gs_address);
		et_phone = (EditText) view.findViewById(R.id.et_phone);

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		// Clears the statics only while they still point at this view's button, so buttons already
		// stored by a newer view are left intact.
		if (view != null && im_btn == view.findViewById(R.id.im_but)) {
			im_btn = null;
			im_btn1 = null;
			im_btn2 = null;
			im_btn3 = null;
		}
		super.onDestroyView();
	}

	private void PostRegister() {
		// Nothing is sent without a network; a short toast asks the user to check the connection
		// instead.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			params = new ArrayList<NameValuePair>();
			NameValuePair memberid = new BasicNameValuePair("memberid",SharedPreferencesUtils.getMeMberId(getActivity()));

			NameValuePair member = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(getActivity()));
			NameValuePair fabu_type = new BasicNameValuePair("fabu_type", "1");

			// Brand, series, region, picture and list fields go out empty; only the member ids,
			// fabu_type 1 and the trimmed phone text carry values.
			NameValuePair pinpai = new BasicNameValuePair("pinpai", "");
			NameValuePair chexi = new BasicNameValuePair("chexi","");
			NameValuePair province = new BasicNameValuePair("province","");
			NameValuePair city = new BasicNameValuePair("city","");

			NameValuePair xian = new BasicNameValuePair("xian", "");
			NameValuePair phone = new BasicNameValuePair("phone", et_phone.getText().toString().trim());
			NameValuePair pinpai_name = new BasicNameValuePair("pinpai_name","");
			NameValuePair chexi_name = new BasicNameValuePair("chexi_name","");
			NameValuePair qiugoupic = new BasicNameValuePair("qiugoupic", "");
			NameValuePair qingdan = new BasicNameValuePair("qingdan", "");

			params.add(memberid);
			params.add(member);
			params.add(fabu_type);
			params.add(pinpai);
			params.add(chexi);
			params.add(province);
			params.add(city);
			params.add(xian);
			params.add(phone);
			params.add(pinpai_name);
			params.add(chexi_name);
			params.add(qiugoupic);
			params.add(qingdan);
			Log.i("params数组", params + "");
			RequestPost("message", Const.POST_REGISTER, params);
		} else {
			Toast.makeText(getActivity(), "请检查网络", 0).show();
		}
	}
	
	public void PostUpPic(final String ejzStr) {
		params = new ArrayList<NameValuePair>();
		// mulu and xitong are fixed, and ejzStr is sent unchanged as uploadpic.
		NameValuePair mulu = new BasicNameValuePair("mulu", "qiugou");
		NameValuePair filename = new BasicNameValuePair("filename", msg);
		NameValuePair xitong = new BasicNameValuePair("xitong", "android");
		NameValuePair uploadpic = new BasicNameValuePair("uploadpic", ejzStr);
		String mode = Const.POSTTONGYONGPIC;
		params.add(mulu);
		params.add(filename);
		params.add(xitong);
		params.add(uploadpic);
		Log.i("params", params.toString());
		RequestPost("this", mode, params);
	}

	@Override
	protected void result(String result) {
		try {
			JSONObject mObject = new JSONObject(result);
			// Only a positive myid updates msg, but the reply's msg is toasted whatever myid is. A
			// missing myid or msg key throws JSONException, which is printed, and then no toast
			// appears.
			if (mObject.getInt("myid") > 0) {
				msg = mObject.getString("msg");
				Log.i("dml", mObject.getString("msg"));
			}
			ToolUtil.showToast(getActivity(), mObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Request codes 0 to 3 tell which slot the chosen image is for; ReleaseBuyFragemnt2 uses 4
		// to 7, so the two fragments' codes stay distinct.
		switch (v.getId()) {
		case R.id.ll_car:// 车辆
			intent.setClass(getActivity(), CarListAcitvity.class);
			startActivity(intent);
			break;
		// isVisible is set before the chooser opens, so it reads true while the pick is pending.
		case R.id.im_but: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 0);
		}
			break;
		case R.id.im_btn1: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 1);
		}
			break;
		case R.id.im_btn2: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 2);
		}
			break;
		case R.id.im_btn3: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 3);
		}
			break;
		default:
			break;
		}
	}

}
