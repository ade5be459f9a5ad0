/*
 * Wraps a given view in a Dialog owned by the activity, with the title feature turned off before
 * setContentView.
 */
package com.nortadex.onefirstmai.view.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * 装着一个视图（如 PayPasswordView）的无标题对话框
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Activity activity, View view) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
	}
}
