/*
 * Tracks an image_cache folder in the app cache directory through an in-memory file list, filled
 * at construction and by getCacheFiles. Sizes are summed from that list. Once the total passes 5
 * MiB, clearCache deletes files oldest first on a background thread until it is at most 4 MiB.
 * deleteCache removes every file on disk without updating the list. The list is guarded by the
 * instance lock, which the clearing thread also takes.
 */
package com.nortadex.onefirstmai.view.widget;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WebCacheManager {

	private static final String DISK_CACHE_PATH = "/image_cache/";
	
	private static final int MAX_SIZE=5*1024*1024;
			
	private static final int CLEAR_SIZE=4*1024*1024;
	
	private String diskCachePath;
	
	private ArrayList<File> files=new ArrayList<File>();

	public WebCacheManager(Context context) {
		Context appContext = context.getApplicationContext();

		diskCachePath = appContext.getCacheDir().getAbsolutePath() + DISK_CACHE_PATH;

		
		File outFile = new File(diskCachePath);
		outFile.mkdirs();	
		
		getCacheFiles();
	}
	
	/**
	* 获取所有缓存文件
	*/
	public synchronized void getCacheFiles(){
		files.clear();
		
		File cachedFileDir = new File(diskCachePath);
		if (!cachedFileDir.exists() || !cachedFileDir.isDirectory()) {
			return;
		}

		File[] cachedFiles = cachedFileDir.listFiles();

		// Subfolders and vanished entries are skipped, so only plain files count toward the size.
		for (File f : cachedFiles) {
			if (!f.exists() || !f.isFile()) {
				continue;
			}
			files.add(f);
		}
	}
	
	/**
	* 获得缓存的大小
	*/
	public synchronized int getCacheSize(){
		int size=0;
		for(File file:files){	
			size+=file.length();
		}
		return size; 
	}
	
	/**
	* 判断是否缓存已满
	* @return 判断是否缓存已满
	*/
	public boolean runOutCache(){
		return getCacheSize()>MAX_SIZE;
	}
	
	/**
	* 判断是否超过清理值
	* @return 判断是否超过清理值
	*/
	public boolean runOutClearCache(){
		return getCacheSize()>CLEAR_SIZE;
	}
	
	/**
	* 删除文件夹下的所有文件
	*/
	public void deleteCache(){
		new Thread(new Runnable(){
			@Override
			public void run() {				
				File cachedFileDir = new File(diskCachePath);
				if (!cachedFileDir.exists() || !cachedFileDir.isDirectory()) {
					return;
				}

				File[] cachedFiles = cachedFileDir.listFiles();

				for (File f : cachedFiles) {
					if (!f.exists() || !f.isFile()) {
						continue;
					}
					f.delete();
				}
			}					
		}).start();
	}

	/**
	* 清理掉时间最早的缓存文件
	*/
	public void clearCache(){
		if(runOutCache()){
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (WebCacheManager.this) {
					Collections.sort(files,new SortByTime());
					// The loop cannot empty the list, since an empty list sums to 0, which is
					// below the threshold.
					while(runOutClearCache()){
						files.get(0).delete();
						files.remove(files.get(0));
					}	
					}
				}
			}).start();					
		}
	}

	private class SortByTime implements Comparator<Object>{

		@Override
		public int compare(Object lhs, Object rhs) {
			File file1=(File)lhs;
			File file2=(File)rhs;		
			int i=1;
			// Compares modification times in 10-second buckets, older first; within a bucket the
			// larger file sorts first. For example, files at 12000 and 19999 ms both fall in
			// bucket 1 and are ordered by length.
			if(file1.lastModified()/10000>file2.lastModified()/10000){
				i= 1;
			}else if(file1.lastModified()/10000<file2.lastModified()/10000){		
				i= -1;
			}else if(file1.length()>file2.length()){
				i= -1;
			}else if(file1.length()<file2.length()){
				i= 1;
			}else{
				i= 0;
			}
			return i;
		}
		
	}
}
