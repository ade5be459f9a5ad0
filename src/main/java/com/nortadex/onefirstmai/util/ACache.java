/*
 * Maps each key to a file in an "ACache" folder under the app cache directory, named by the
 * decimal form of key.hashCode(). get creates the folder, and remove deletes the key's file.
 */
package com.nortadex.onefirstmai.util;

import android.content.Context;

import java.io.File;

/**
 * 文件缓存：每个键一个文件，放在应用的缓存目录 ACache 下
 */
public class ACache {

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		dir.mkdirs();
		return new ACache(dir);
	}

	/**
	 * 删除某个键的缓存
	 */
	public boolean remove(String key) {
		// Returns false when no file exists for the key. Keys with equal hash codes share one
		// file.
		return new File(cacheDir, String.valueOf(key.hashCode())).delete();
	}
}
