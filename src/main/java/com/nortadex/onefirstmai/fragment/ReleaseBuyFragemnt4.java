/*
 * Builds a second form page with four image slots and a car-choosing row. All taps go to one
 * onClick that switches on the view id. onCreateView inflates the layout and fills the fields in
 * initView, which has to happen before listener registration dereferences them. A slot tap opens a
 * gallery picker through the host activity with request codes 12 to 15; a car-row tap opens the
 * car list screen. The slot views live in public static fields, so any code can reach them through
 * the class until onDestroyView releases them.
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

public class ReleaseBuyFragemnt4 extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll_car;// 车数据列表框
	private EditText et_gsmc, et_gs_address, et_phone;
	private Button btn_sure;// 确定按钮
	/**
	 * Shared by every instance: each onCreateView overwrites all four with its own views, and they
	 * stay null between a release and the next inflate.
	 */
	public static ImageView im_but12, im_but13, im_but14, im_but15;
	private TextView tv_card_name;// 车名

	private List<NameValuePair> params;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to the container.
		view = inflater.inflate(R.layout.fragment_release_buy4, container,
				false);
		// Order matters: myOnClickListener uses the fields initView sets.
		initView();
		myOnClickListener();
		return view;
	}

	private void myOnClickListener() {
		im_but12.setOnClickListener(this);
		im_but13.setOnClickListener(this);
		im_but14.setOnClickListener(this);
		im_but15.setOnClickListener(this);
		ll_car.setOnClickListener(this);// 车名

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible follows the hint; onClick also sets it to true before opening a picker.
		if (getUserVisibleHint()) {
			isVisible = true;
		} else {
			isVisible = false;
		}
	}

	protected boolean isVisible;

	private void initView() {
		im_but12 = (ImageView) view.findViewById(R.id.im_but12);
		im_but13 = (ImageView) view.findViewById(R.id.im_but13);
		im_but14 = (ImageView) view.findViewById(R.id.im_but14);
		im_but15 = (ImageView) view.findViewById(R.id.im_but15);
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
		super.onDestroyView();
		// Release the shared fields only if they still point at this instance's views.
		if (view != null && im_but12 == view.findViewById(R.id.im_but12)) {
			im_but12 = null;
			im_but13 = null;
			im_but14 = null;
			im_but15 = null;
		}
	}

	/**
	 * Builds 13 pairs in add order; only memberid, member and the trimmed phone carry input,
	 * fabu_type is "1" and the others are empty. It sends them under the tag "message" when the
	 * network is up and otherwise only shows a toast.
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
	 * Empty body, so responses arriving here are ignored.
	 */
	@Override
	protected void result(String result) {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

		// One Intent per tap: an explicit class for the car row, a type and an action for the
		// image slots, and unused for any other id.
		Intent intent = new Intent();
		switch (v.getId()) {

		// 选车操作
		case R.id.ll_car:

			intent.setClass(getActivity(), CarListAcitvity.class);
			startActivity(intent);

			break;
		case R.id.im_but12:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code equals the slot number (12 to 15), so the result can be matched to a
			// slot. Going through getActivity() makes the activity's onActivityResult receive it.
			getActivity().startActivityForResult(intent, 12);
			break;
		case R.id.im_but13:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 13);
			break;
		case R.id.im_but14:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 14);
			break;
		case R.id.im_but15:
			// 从图库中选择
			isVisible = true;
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			getActivity().startActivityForResult(intent, 15);
			break;
		}
	}
}
