/*
 * Builds, but does not show, the payment password panel. getInstance inflates the layout, shows
 * the amount after a "￥" sign and wires the cancel and confirm buttons to the listener. The caller
 * places getView() in a window of its own.
 */
package com.nortadex.onefirstmai.view.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;

/**
 * 输入支付密码的框：显示要付的金额，确定时把输入的密码交给 OnPayListener
 */
public class PayPasswordView {

	private View mView;

	public static PayPasswordView getInstance(String money, Context context, OnPayListener listener) {
		return new PayPasswordView(money, context, listener);
	}

	/**
	 * listener must be non-null, since both button clicks call it directly.
	 */
	private PayPasswordView(String money, Context context, final OnPayListener listener) {
		mView = LayoutInflater.from(context).inflate(R.layout.view_pay_password, null);
		((TextView) mView.findViewById(R.id.pay_money)).setText("￥" + money);
		final EditText et_password = (EditText) mView.findViewById(R.id.pay_password);
		mView.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
		mView.findViewById(R.id.pay_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password is passed trimmed, with no length check, so an empty string can
				// reach onSurePay.
				listener.onSurePay(et_password.getText().toString().trim());
			}
		});
	}

	public View getView() {
		return mView;
	}

	public interface OnPayListener {
		void onCancelPay();

		void onSurePay(String password);
	}
}
