/*
 * Application subclass exposing one static, process-wide map from string keys to longs.
 */
package com.nortadex.onefirstmai.activity;

import android.app.Application;

import java.util.Map;

public class App extends Application {

	public static Map<String, Long> map;

}
