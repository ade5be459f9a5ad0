/*
 * Backs Volley's ImageLoader, which checks getBitmap before fetching a URL and calls putBitmap
 * after decoding. Entries are counted in bytes, so with a 256 MB heap limit the cache evicts past
 * 32 MB.
 */
package com.nortadex.onefirstmai.util.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley ImageLoader 的内存图片缓存（LRU，最多占可用内存的 1/8）
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache;

	public BitmapCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// sizeOf must use the same unit as maxSize, bytes; otherwise each entry counts as
				// 1 and the limit becomes a bitmap count.
				return bitmap.getByteCount();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
