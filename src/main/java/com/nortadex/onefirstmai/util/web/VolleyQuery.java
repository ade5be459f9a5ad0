/*
 * Holds one app-wide Volley RequestQueue and one ImageLoader, each created on first use. The
 * loader is built on the same queue, so image requests and data requests share one set of worker
 * threads.
 */
package com.nortadex.onefirstmai.util.web;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nortadex.onefirstmai.util.bitmap.BitmapCache;

//请求队列类
public class VolleyQuery {
	
   private VolleyQuery(){}
   private static RequestQueue queue;
   private static ImageLoader imageLoader;
   
   /**
    * Only the context from the first call is used to create the queue; contexts passed later are
    * ignored.
    */
   public static RequestQueue getQueue(Context context) {
	   if (queue == null) {
		queue = Volley.newRequestQueue(context);	
	}
	return queue;
   } 
   
   public static ImageLoader getLoader(Context context) {
	   if (imageLoader == null) {
			if (queue == null) {
				queue = Volley.newRequestQueue(context);	
			}
		  imageLoader= new ImageLoader(queue, new BitmapCache());
	   }
	return imageLoader;
  } 

}
