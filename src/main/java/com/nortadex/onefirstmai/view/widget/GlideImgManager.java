/*
 * Loads a URL into an ImageView with Glide, showing R.drawable.nullimg until the image arrives,
 * and passes it through RoundTransform. loadCircleImage passes -1 to get a circle, and
 * loadRoundCornerImage passes 10 to get 10dp corners.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nortadex.onefirstmai.R;

/**
 * 用 Glide 加载圆形、圆角图片（头像、银行 logo）
 */
public class GlideImgManager {

	public static void loadCircleImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).placeholder(R.drawable.nullimg)
				.transform(new RoundTransform(context, -1)).into(imageView);
	}

	public static void loadRoundCornerImage(Context context, String url, ImageView imageView) {
		Glide.with(context).load(url).placeholder(R.drawable.nullimg)
				.transform(new RoundTransform(context, 10)).into(imageView);
	}

	/** 把图片裁成正方形后画成圆角（radius 为 dp），radius 小于 0 时画成圆 */
	private static class RoundTransform extends BitmapTransformation {

		private final float radius;

		RoundTransform(Context context, int radius) {
			super(context);
			// Converted to pixels once; -1 stays negative at any density, which is how transform
			// recognises the circle case.
			this.radius = radius * context.getResources().getDisplayMetrics().density;
		}

		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
			int size = Math.min(source.getWidth(), source.getHeight());
			// Crops the centred square of side min(width, height); for example, a 400×300 source
			// gives 300×300 starting at x 50, y 0.
			Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
					(source.getHeight() - size) / 2, size, size);
			Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
			// A corner radius of half the side makes drawRoundRect draw a circle.
			float r = radius < 0 ? size / 2f : radius;
			new Canvas(result).drawRoundRect(new RectF(0, 0, size, size), r, r, paint);
			return result;
		}

		@Override
		public String getId() {
			// Glide uses this id in its cache key, so each radius is cached separately.
			return "GlideImgManager.RoundTransform" + radius;
		}
	}
}
