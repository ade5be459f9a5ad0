/*
 * A Gallery that turns any fling into a single step by sending a D-pad key instead of scrolling.
 * While the view is attached, a Runnable advances the selection every DELAY ms.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 广告轮播：每次滑动只翻一张，显示在窗口上时每 3 秒自动翻到下一张，最后一张之后回到第一张
 */
public class MyGallery extends Gallery {

	private static final int DELAY = 3000;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int count = getCount();
			if (count > 1) {
				// The modulo wraps around; with 5 items, position 4 goes to 0.
				setSelection((getSelectedItemPosition() + 1) % count, true);
			}
			// The Runnable reposts itself even with 0 or 1 items, so the cycle resumes if items
			// appear. onDetachedFromWindow removes it.
			postDelayed(this, DELAY);
		}
	};

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe to the right, where the end x is greater, sends LEFT, which moves to the
		// previous item.
		onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(next, DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
