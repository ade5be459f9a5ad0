/*
 * Sets up process-wide services when the app starts and holds shared state for the rest of the
 * app. onCreate stores the instance and context in static fields, initialises the chat helper,
 * creates the Baidu location client, applies its options through initLocation and starts it, then
 * initialises JPush and clears two cache entries. Location results arrive in MyLocationListener,
 * which copies longitude, latitude, province, city and a joined address into static fields and the
 * static locationmap. Before the first result arrives, those fields hold 0.0 or null and the map
 * is empty.
 */
package com.nortadex.onefirstmai.application;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.nortadex.onefirstmai.bean.UserMsgBean;
import com.nortadex.onefirstmai.chat.DemoHelper;
import com.nortadex.onefirstmai.util.ACache;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;

/**
 * 类描述：自定义的Application
 */
public class MyApplication extends Application {

	/**
	 * Shared key/value store reached through getInstance().getMap(). setMap replaces the whole
	 * reference, so code still holding the old map stops seeing entries added after the swap.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Set by MyLocationListener from each fix. Both stay 0.0 until the first callback, so 0.0
	 * cannot be told apart from "no fix yet".
	 */
	public static double jingdu;
	public static double weidu;
	/**
	 * Province and location_address can be null when a fix lacks them. XXaddress is built by
	 * string concatenation, so it is never null and missing parts show up as the text "null".
	 */
	public static String Province, location_address, XXaddress;
	/**
	 * Recreated empty in each onCreate. Its coordinate values are decimal strings, so readers must
	 * parse them back to numbers.
	 */
	public static HashMap<String, String> locationmap;
	/**
	 * locationmap 的键：jingdu 经度，weidu 纬度，Province 省份，city 城市
	 * */
	public static int loding = 0;
	/**
	 * Static so that the static initLocation can reach it. It is null until onCreate assigns it,
	 * and calling initLocation before then throws a NullPointerException.
	 */
	public static LocationClient mLocationClient = null;
	public static Context applicationContext;
	private AsyncHttpClient client;
	public static MyLocationListener mMyLocationListener;
	public static Vibrator mVibrator;
	private static final String TAG = "JPush";
	public DisplayImageOptions displayImageOptions;// 配置图片加载及显示选项
	/**
	 * Assigned in onCreate, so getInstance returns null if it is called before the application
	 * object has been created.
	 */
	private static MyApplication instance = null;
	private ACache mCache;
	public TextView mLocationResult;
	final public String PREF_USERNAME = "username";

	PendingIntent restartIntent;

	private UserMsgBean userMsgBean;

	public UserMsgBean getUserMsgBean() {
		return userMsgBean;
	}

	public HashMap<String, Object> getMap() {
		return map;
	}

	public void setMap(HashMap<String, Object> map) {
		this.map = map;
	}

	public DisplayImageOptions my;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that getInstance() and applicationContext already work for everything
		// initialised later in this method.
		applicationContext = this;
		instance = this;
		// 初始化聊天帮助类
		DemoHelper.getInstance().init(applicationContext);
		mCache = ACache.get(this);
		instance = this;
		locationmap = new HashMap<String, String>();

		// The client must exist before initLocation runs, because initLocation passes its options
		// to this static field.
		mLocationClient = new LocationClient(getApplicationContext());
		// 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		// 注册监听函数
		mLocationClient.registerLocationListener(mMyLocationListener);
		mVibrator = (Vibrator) getApplicationContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Options are applied before start, so the first request already uses device-sensor mode
		// and asks for address and POI data. The results go to MyLocationListener.
		initLocation();
		mLocationClient.start();
		// 初始化Jpush推送
		JPushInterface.setDebugMode(true); // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this); // 初始化 JPush
		client = new AsyncHttpClient();
		// These two cache keys are cleared on every process start, so values stored under them
		// never survive a restart.
		mCache.remove("FragmnetZimg");
		mCache.remove("address");
		
		ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		manager.getMemoryClass();
		manager.getLargeMemoryClass();
	}

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
		// loaded by the time onCreate touches the chat, location and push libraries.
		super.attachBaseContext(base);
		// 解决4.X版本在方法数上超过64k
		MultiDex.install(this);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	// 百度地图Start
	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Coordinates become text through string concatenation; for example, a longitude of
			// 116.4 is stored as "116.4". The same fix is also written to the static fields below,
			// so callers can read either form.
			locationmap.put("jingdu", location.getLongitude() + "");
			locationmap.put("weidu", location.getLatitude() + "");
			// Concatenation turns a null province into the text "null", whereas the city on the
			// next line is stored as-is and can be null.
			locationmap.put("Province", location.getProvince() + "");
			locationmap.put("city", location.getCity());
			jingdu = location.getLongitude();
			weidu = location.getLatitude();
			Province = location.getProvince();
			location_address = location.getCity();
			// For example, city "A", district "B" and a null street give "ABnull". The result is
			// never null.
			XXaddress = location.getCity() + location.getDistrict()
					+ location.getStreet();
			Log.e("dizhi", XXaddress);
		}
	}

	/**
	 * 设置sdk请求定位的相关选项
	 */
	public static void initLocation() {
		// Each call builds a fresh option set and replaces the one previously given to
		// mLocationClient.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);// 仅设备定位模式
		option.setCoorType("bd09ll");// 百度坐标网络定位返回经纬度坐标系(百度加密)
		int span = 0;// 0：单次定位；大于等于1000：定位间隔(ms)
		option.setScanSpan(span);
		option.setIsNeedAddress(true);// 需要地址信息
		option.setOpenGps(true);
		option.setLocationNotify(true);// 当GPS有效时按照1S/1次的频率输出GPS结果
		option.setIgnoreKillProcess(true);// 定位SDK内部是一个Service，并放到了独立进程。
		option.setEnableSimulateGps(false);// 不使用模拟GPS坐标
		option.setIsNeedLocationDescribe(true);// 需要位置描述信息
		option.setIsNeedLocationPoiList(true);// 需要POI信息
		mLocationClient.setLocOption(option);
	}

	// 百度地图End
}
