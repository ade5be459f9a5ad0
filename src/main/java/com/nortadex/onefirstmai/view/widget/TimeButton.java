/*
 * Button that runs a countdown when tapped: a listener set from outside runs first, then the
 * button disables itself and shows whole seconds left plus textafter until it re-enables with
 * textbefore. The owning screen must call onDestroy when it is destroyed and onCreate when it is
 * built again. onDestroy saves the remaining milliseconds and the save moment in the static
 * App.map and stops the timer. onCreate subtracts the time passed since then and resumes only if
 * some is left.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.nortadex.onefirstmai.activity.App;

import java.util.HashMap;

/**
 * 倒计时按钮：点击后不可用并倒计时，结束后恢复。
 * 页面销毁时剩余时间存入 App.map，重新创建时（onCreate）接着倒计时。
 */
public class TimeButton extends Button implements View.OnClickListener {

	/**
	 * Milliseconds per countdown, read at each click, so setLenght affects only later clicks.
	 */
	private long lenght = 60 * 1000;// 倒计时长度
	private String textafter = "秒后重新获取";
	private String textbefore = "点击获取验证码";
	private final String TIME = "time";
	private final String CTIME = "ctime";
	private OnClickListener mOnclickListener;
	private CountDownTimer timer;
	private long time;

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Lets the constructor register the button as its own listener; any other listener is only
		// stored, and onClick calls it before starting the countdown.
		if (l instanceof TimeButton) {
			super.setOnClickListener(l);
		} else {
			this.mOnclickListener = l;
		}
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		start(lenght);
	}

	private void start(long length) {
		time = length;
		setEnabled(false);
		// Sets the label before the timer's first tick; integer division drops the fraction, so
		// 59999 ms shows 59.
		setText(time / 1000 + textafter);
		timer = new CountDownTimer(length, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				time = millisUntilFinished;
				setText(time / 1000 + textafter);
			}

			@Override
			public void onFinish() {
				// Zero means nothing is running, so a later save and restore computes a left that
				// is not positive and does not restart.
				time = 0;
				setEnabled(true);
				setText(textbefore);
			}
		}.start();
	}

	/**
	 * 和 activity 的 onDestroy 一起调用：保存剩余时间
	 */
	public void onDestroy() {
		if (App.map == null) {
			App.map = new HashMap<String, Long>();
		}
		App.map.put(TIME, time);
		App.map.put(CTIME, System.currentTimeMillis());
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 和 activity 的 onCreate 一起调用：上次的倒计时没结束就接着倒计时
	 */
	public void onCreate(Bundle bundle) {
		if (App.map == null || App.map.get(TIME) == null) {
			return;
		}
		// Example: 30000 ms saved and 12000 ms passed gives left = 18000, so the countdown resumes
		// at 18 seconds.
		long left = App.map.get(TIME) - (System.currentTimeMillis() - App.map.get(CTIME));
		// Empties the whole map, so the same saved time is never resumed twice.
		App.map.clear();
		if (left > 0) {
			start(left);
		}
	}

	public TimeButton setTextAfter(String text1) {
		this.textafter = text1;
		return this;
	}

	public TimeButton setTextBefore(String text0) {
		this.textbefore = text0;
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}
}
