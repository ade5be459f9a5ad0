/*
 * Base activity that, on creation, makes the status bar translucent on API 19 and later, fetches
 * the Volley request queue from VolleyQuery into queue, and records current connectivity in the
 * static NET_ERROR_JUMP flag. Subclasses inherit helpers to place a call, open an SMS composer for
 * a number, and test for pre-4.4 devices.
 */
package com.nortadex.onefirstmai.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.web.VolleyQuery;

public class BaseActivity extends Activity {
	protected ProgressDialog suDialog; // 进度加载框
	/**
	 * Static, so one value is shared by every activity and overwritten by whichever instance ran
	 * netWorkStatus last.
	 */
	public static Boolean NET_ERROR_JUMP = false; // 网络不可用时为 true
	RequestQueue queue;// queue

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);//透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
		// 实例化queue
		queue = VolleyQuery.getQueue(this);
		netWorkStatus();
	};

	/**
	 * 检查网络状态，设置 NET_ERROR_JUMP
	 */
	public void netWorkStatus() {
		// Only a connected Wi-Fi or mobile network clears the flag; no active network
		// (getActiveNetworkInfo returns null), a disconnected one, or any other type such as
		// Ethernet sets it.
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetInfo != null) {
			if (activeNetInfo.isConnected()) {
				if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					NET_ERROR_JUMP = false;
				} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					NET_ERROR_JUMP = false;
				} else {
					NET_ERROR_JUMP = true;
				}

			} else {
				NET_ERROR_JUMP = true;
			}
		} else {
			NET_ERROR_JUMP = true;
		}
	}

	/**
	 * android拨打电话
	 */
	protected void phoneCall(String phonenum) {
		// ACTION_CALL dials at once and needs the call permission; a refusal surfaces as an
		// exception and is shown as a toast.
		try {
			Intent intentCall = new Intent();
			intentCall.setAction(Intent.ACTION_CALL);
			String tel = "tel:" + phonenum;
			intentCall.setData(Uri.parse(tel));
			startActivity(intentCall);
		} catch (Exception e) {
			ToolUtil.showToast(this,"你已禁止该权限，请在设置中去开启该权限！");
		}
	}

	/**
	 * android发短信
	 */
	protected void sendSms(String phonenum) {
		Intent intentSms = new Intent();
		intentSms.setAction(Intent.ACTION_SENDTO);
		String tel = "sms:" + phonenum;
		intentSms.setData(Uri.parse(tel));
		startActivity(intentSms);
	}

	/**
	 * True below API 19, the same level from which onCreate adds the translucent status flag.
	 */
	public Boolean isNotKITKAT() {
		if (Build.VERSION.SDK_INT < 19) {// 4.4以下
			return true;
		}

		return false;
	}

}
