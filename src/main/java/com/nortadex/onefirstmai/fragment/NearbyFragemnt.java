/*
 * Shows the nearby menu and opens a screen for whichever row is tapped. onCreateView inflates the
 * layout, binds the six rows and registers this fragment as their click listener. onClick then
 * maps the tapped view id to a target activity. The fragment sends no request, so result() has
 * nothing to handle.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.nearby.BusinessActivitiesActivity;
import com.nortadex.onefirstmai.activity.nearby.NearOwnerActivity;
import com.nortadex.onefirstmai.activity.nearby.NearTheGarageActivity;
import com.nortadex.onefirstmai.activity.nearby.TechnicianServiceActivity;

public class NearbyFragemnt extends BaseFragment implements View.OnClickListener  {
	
	private View view;
	private LinearLayout ll_hyq;
	private LinearLayout ll_fjsjdhd;
	private LinearLayout ll_fjcz;
	private LinearLayout ll_fjqxc;
	private LinearLayout ll_fjdqpc;
	private LinearLayout ll_tcjsfw;
	private Intent intent;
	private TextView textcenter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_nearby, container, false);
		initView();
		MyOnClickListener();
		return view;
	}

	private void initView() {
		textcenter = (TextView) view.findViewById(R.id.top_text_center);
		ll_hyq = (LinearLayout) view.findViewById(R.id.ll_hyq);
		ll_fjsjdhd = (LinearLayout) view.findViewById(R.id.ll_fjsjdhd);
		ll_fjcz = (LinearLayout) view.findViewById(R.id.ll_fjcz);
		ll_fjqxc = (LinearLayout) view.findViewById(R.id.ll_fjqxc);
		ll_fjdqpc = (LinearLayout) view.findViewById(R.id.ll_fjdqpc);
		ll_tcjsfw = (LinearLayout) view.findViewById(R.id.ll_tcjsfw);
		textcenter.setText("附近");
	}
	/*
	 * 点击监听
	 */
	private void MyOnClickListener() {
		ll_hyq.setOnClickListener(this);
		ll_fjsjdhd.setOnClickListener(this);
		ll_fjcz.setOnClickListener(this);
		ll_fjqxc.setOnClickListener(this);
		ll_fjdqpc.setOnClickListener(this);
		ll_tcjsfw.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent per click, so the "tag" extra from an earlier tap cannot leak into
		// another screen.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_fjcz://附近车主
			intent.setClass(getActivity(), NearOwnerActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_fjsjdhd://附近商家活动
			intent.setClass(getActivity(), BusinessActivitiesActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_fjqxc://附近汽修厂
			intent.setClass(getActivity(), NearTheGarageActivity.class);
			// The garage row and the parts-shop row share NearTheGarageActivity. The "tag" extra,
			// "qxc" or "qps", is all that tells them apart.
			intent.putExtra("tag", "qxc");
			startActivity(intent);
			break;
		case R.id.ll_fjdqpc://附近店铺配件
			intent.setClass(getActivity(), NearTheGarageActivity.class);
			intent.putExtra("tag", "qps");
			startActivity(intent);
			break;
		case R.id.ll_tcjsfw://同城技师服务
			intent.setClass(getActivity(), TechnicianServiceActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void result(String result) {
		
	}

}
