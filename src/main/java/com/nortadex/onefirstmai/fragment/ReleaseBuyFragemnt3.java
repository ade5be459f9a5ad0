/*
 * Builds a form page with four image slots and a car-choosing row, and routes every tap through
 * one onClick that switches on the view id. onCreateView inflates the layout, fills the view
 * fields in initView and only then registers listeners, because registration dereferences those
 * fields. Tapping a slot opens a gallery picker through the host activity with request codes 8 to
 * 11. A car-row tap opens the car list screen. The slot views are kept in public static fields
 * that onDestroyView releases only while they still belong to this instance.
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

public class ReleaseBuyFragemnt3 extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll_car;// 车数据列表框
	private EditText et_gsmc, et_gs_address, et_phone;
	private Button btn_sure;// 确定按钮
	/**
	 * These are static and public, so they point at the views of whichever instance last ran
	 * onCreateView; each new inflate replaces them, and they are cleared when that view is destroyed.
	 */
	public static ImageView im_but8, im_but9, im_but10, im_but11;
	private TextView tv_card_name;// 车名

	private List<NameValuePair> params;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_release_buy3, container,
				false);
		// Must run before myOnClickListener, which calls setOnClickListener on the fields filled
		// here and would throw NullPointerException on null fields.
		initView();
		myOnClickListener();
		return view;
	}

	/**
	 * Registers this fragment as the one listener for all five views, so onClick tells them apart
	 * only by view id.
	 */
	private void myOnClickListener() {
		im_but8.setOnClickListener(this);
		im_but9.setOnClickListener(this);
		im_but10.setOnClickListener(this);
		im_but11.setOnClickListener(this);
		ll_car.setOnClickListener(this);// 车名

	}

	/**
	 * Keeps isVisible equal to the current visibility hint; onClick also forces it to true just
	 * before launching a picker.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	protected boolean isVisible;

	/**
	 * Every lookup is by id inside the freshly inflated view, so these fields point at the current
	 * view tree only; et_phone is read later when the request is built.
	 */
	private void initView() {
		im_but8 = (ImageView) view.findViewById(R.id.im_but8);
		im_but9 = (ImageView) view.findViewById(R.id.im_but9);
		im_but10 = (ImageView) view.findViewById(R.id.im_but10);
		im_but11 = (ImageView) view.findViewById(R.id.im_but11);
		ll_car = (LinearLayout) view.findViewById(R.id.ll_car);
		tv_card_name = (TextView) view.findViewById(R.id.card_name);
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
		// Identity test on the static field: if a second instance inflated after this one, im_but8
		// now holds that instance's view, the comparison fails and the newer instance keeps its
		// references.
		if (view != null && im_but8 == view.findViewById(R.id.im_but8)) {
			im_but8 = null;
			im_but9 = null;
			im_but10 = null;
			im_but11 = null;
		}
		super.onDestroyView();
	}

	/**
	 * Sends 13 pairs in add order, not pair-number order; only memberid, member and the trimmed
	 * phone carry input, fabu_type is fixed at "1" and the rest are empty strings. With no network
	 * it only shows a toast and sends nothing.
	 */
	private void PostRegister() {
		boolean isConnected = ToolUtil.isNetworkConnected(getActivity());
		if (isConnected) {

			params = new ArrayList<NameValuePair>();

			NameValuePair pair11 = new BasicNameValuePair("memberid",
					SharedPreferencesUtils.getMeMberId(getActivity()));
			NameValuePair pair12 = new BasicNameValuePair("member",
					SharedPreferencesUtils.getMeMber(getActivity()));
			NameValuePair pair1 = new BasicNameValuePair("fabu_type", "1");
			NameValuePair pair2 = new BasicNameValuePair("pinpai", "");
			NameValuePair pair3 = new BasicNameValuePair("chexi", "");
			NameValuePair pair4 = new BasicNameValuePair("province", "");
			NameValuePair pair5 = new BasicNameValuePair("city", "");

			NameValuePair pair6 = new BasicNameValuePair("xian", "");
			NameValuePair pair7 = new BasicNameValuePair("phone", et_phone
					.getText().toString().trim());
			NameValuePair pair8 = new BasicNameValuePair("pinpai_name", "");
			NameValuePair pair9 = new BasicNameValuePair("chexi_name", "");
			NameValuePair pair10 = new BasicNameValuePair("qiugoupic", "");
			NameValuePair pair13 = new BasicNameValuePair("qingdan", "");
			params.add(pair11);
			params.add(pair12);
			params.add(pair1);
			params.add(pair2);
			params.add(pair3);
			params.add(pair4);
			params.add(pair5);
			params.add(pair6);
			params.add(pair7);
			params.add(pair8);
			params.add(pair9);
			params.add(pair10);
			params.add(pair13);
			Log.i("params数组", params + "");
			RequestPost("message", Const.POST_REGISTER, params);

		} else {
			Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Empty body, so any response string delivered here is dropped.
	 */
	@Override
	protected void result(String result) {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

		// One Intent per tap: the car row gives it an explicit target class, the image slots give
		// it a type and action, and any other id leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 选车操作
		case R.id.ll_car:

			intent.setClass(getActivity(), CarListAcitvity.class);
			startActivity(intent);

			break;
		case R.id.im_but8:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// The request code equals the slot number, so a result with code 8 belongs to im_but8.
			// Launching through getActivity() delivers the result to the activity's
			// onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, 8);
			break;
		case R.id.im_but9:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 9);
			break;
		case R.id.im_but10:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 10);
			break;
		case R.id.im_but11:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 11);
			break;
		}
	}
}
