package com.nortadex.onefirstmai.view.times;

/**
 * Start and end of wheel scrolling arrive as separate callbacks.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	 void onScrollingFinished(WheelView wheel);
}
