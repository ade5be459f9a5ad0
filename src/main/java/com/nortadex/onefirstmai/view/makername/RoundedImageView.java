/*
 * Clips the image drawing to a view-sized rectangle with 8dp corners. The path is rebuilt on every
 * draw, so it follows size changes.
 */
package com.nortadex.onefirstmai.view.makername;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：图片四角裁成 8dp 的圆角
 */
public class RoundedImageView extends ImageView {

	private final Path path = new Path();
	private final float radius;

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8dp in pixels, for example 24 px at density 3.0.
		radius = 8 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
