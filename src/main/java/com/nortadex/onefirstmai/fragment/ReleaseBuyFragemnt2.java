/*
 * Second form page of the same release flow, laid out like ReleaseBuyFragemnt1 but with image
 * slots im_btn4 to im_btn7 mapped to request codes 4 to 7. Slot clicks open an image chooser
 * through the hosting activity, which receives the pick, and the car row opens CarListAcitvity.
 * PostRegister builds the same release request as ReleaseBuyFragemnt1. result does nothing with
 * its argument.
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

public class ReleaseBuyFragemnt2 extends BaseFragment implements
		View.OnClickListener {
	private View view;

	/**
	 * Mirrors the user-visible hint, and any image-slot click also forces it to true.
	 */
	protected boolean isVisible;
	// 图片
	public static ImageView im_btn4, im_btn5, im_btn6, im_btn7;
	// 车辆调取
	private LinearLayout ll_car;
	private TextView tv_card_name;
	private EditText et_list;
	private EditText et_gsmc;
	private EditText et_gs_address;
	private EditText et_phone;
	private Button btn_sure;
	private List<NameValuePair> params;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.fragment_release_buy2, container, false);
		// initView must run first, because myOnClickListener dereferences the fields it fills.
		initView();
		myOnClickListener();
		return view;
	}

	private void myOnClickListener() {
		im_btn4.setOnClickListener(this);
		im_btn5.setOnClickListener(this);
		im_btn6.setOnClickListener(this);
		im_btn7.setOnClickListener(this);
		ll_car.setOnClickListener(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back from the base class after storing it, so isVisible matches
		// getUserVisibleHint.
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	private void initView() {
		// 图片
		im_btn4 = (ImageView) view.findViewById(R.id.im_but4);
		im_btn5 = (ImageView) view.findViewById(R.id.im_btn5);
		im_btn6 = (ImageView) view.findViewById(R.id.im_btn6);
		im_btn7 = (ImageView) view.findViewById(R.id.im_btn7);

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
		// Clears the statics only while they still point at this view's first slot, so buttons
		// already stored by a newer view stay in place.
		if (view != null && im_btn4 == view.findViewById(R.id.im_but4)) {
			im_btn4 = null;
			im_btn5 = null;
			im_btn6 = null;
			im_btn7 = null;
		}
		super.onDestroyView();
	}

	private void PostRegister() {
		// Nothing is sent without a network; a short toast asks the user to check the connection
		// instead.
		if (ToolUtil.isNetworkConnected(getActivity())) {
			params = new ArrayList<NameValuePair>();
			NameValuePair memberid = new BasicNameValuePair("memberid",
					SharedPreferencesUtils.getMeMberId(getActivity()));

			NameValuePair member = new BasicNameValuePair("member",
					SharedPreferencesUtils.getMeMber(getActivity()));
			NameValuePair fabu_type = new BasicNameValuePair("fabu_type", "1");

			// Brand, series, region, picture and list fields go out empty; only the member ids,
			// fabu_type 1 and the trimmed phone text carry values.
			NameValuePair pinpai = new BasicNameValuePair("pinpai", "");
			NameValuePair chexi = new BasicNameValuePair("chexi", "");
			NameValuePair province = new BasicNameValuePair("province", "");
			NameValuePair city = new BasicNameValuePair("city", "");

			NameValuePair xian = new BasicNameValuePair("xian", "");
			NameValuePair phone = new BasicNameValuePair("phone", et_phone
					.getText().toString().trim());
			NameValuePair pinpai_name = new BasicNameValuePair("pinpai_name",
					"");
			NameValuePair chexi_name = new BasicNameValuePair("chexi_name", "");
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

	/**
	 * Replies are not parsed here, so no message is shown after a request from this page.
	 */
	@Override
	protected void result(String result) {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Codes 4 to 7 tell which slot the chosen image is for and stay distinct from the 0 to 3
		// used by ReleaseBuyFragemnt1.
		switch (v.getId()) {
		case R.id.ll_car:// 车辆
			intent.setClass(getActivity(), CarListAcitvity.class);
			startActivity(intent);
			break;
		case R.id.im_but4: {
			// isVisible is set before the chooser opens, so it reads true while the pick is
			// pending.
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 4);
		}
			break;
		case R.id.im_btn5: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 5);
		}
			break;
		case R.id.im_btn6: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 6);
		}
			break;
		case R.id.im_btn7: {
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 7);
		}
			break;
		default:
			break;
		}
	}

}
