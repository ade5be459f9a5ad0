/*
 * Contract for an image source that produces a Bitmap from a Context.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}
