/*
 * Shows a searchable, pageable list of automotive-supply merchants loaded from the server, with an
 * optional banner gallery, and records calls and promoted taps. Every list load goes through
 * PostData or onActivityResult. Each builds a GET URL from the search key, the province, the page
 * number, the coordinates and any filter suffix, then sends it with RequestGet, tagged by the
 * current list. result then parses the three-part reply into list1 and rebuilds the adapter.
 * Search edits, refresh and filter choices replace list1 and reset page, while load-more keeps
 * list1 and raises page so new rows append. PhoneListen counts the seconds of each call on a
 * worker thread and passes the total to PostPhone when the line goes idle.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.adapter.AutomotiveToolsAdapter1;
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.application.MyApplication;
import com.nortadex.onefirstmai.bean.AutomotiveToolsBeen1;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.pulllistview.XListView;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.MyGallery;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

//汽车用品

public class AutomotiveToolsActivtiy extends BaseActivitys implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * The activity itself, used as the Context for preference reads in PostData.
	 */
	private Context context = AutomotiveToolsActivtiy.this;
	private LinearLayout top_text_left;
	private TextView top_text_right;
	private ImageButton clearSearch;
	private EditText query;
	private Intent intent;
	private XListView listview;
	private AutomotiveToolsAdapter1 adapter1;
	private List<AutomotiveToolsBeen1> list1;
	private Handler mHandler;
	/**
	 * The search key sent as "key". It starts as the "title" extra, is replaced by typed text, and
	 * returns to the extra when the box is emptied; PostTgKouFei also sends it as the keyword.
	 */
	private String Title;
	/**
	 * Shared by PostTgKouFei and PostPhone; each call replaces it with a fresh list before filling
	 * it.
	 */
	private List<NameValuePair> params;
	// 来电号码及对应商家，用于上报通话时长
	private String phone = "";
	private String userid = "";
	/**
	 * province holds the raw province chosen by PostData. encodedProvince and encodedKey keep the
	 * URL-encoded values from the last PostData call, and onActivityResult builds its filter URLs
	 * from them without encoding again.
	 */
	String province = null;
	String encodedProvince = "";
	String encodedKey = "";
	private HttpUtils mHttpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_automotive_tools);
		initview();
		myOnClickListener();
		// The loading dialog, the IP lookup and the first page request happen only with a
		// connection; otherwise the list stays empty until a search edit, a pull-to-refresh or a
		// filter starts a load.
		if (ToolUtil.isNetworkConnected(this)) {
			LodingDialog.showLodingDialog(this);// 加载中
			connectivityManager = (ConnectivityManager) getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// On Wi-Fi the address comes from WifiManager, and on mobile from the first
			// non-loopback interface address; any other network type leaves ip as the empty string
			// it started with.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				getIp();
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				ip = getGpsIp();
			}
			PostData();
		}

		else {
			ToolUtil.showToast(this, "请检查网络");
		}
		// 监听通话状态，统计通话时长并上报
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneListen = new PhoneListen(this);
		tel.listen(phoneListen, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected void onDestroy() {
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The listener is detached first, then isFinish stops the counting loop and the executor
		// is shut down. Last, pending handler posts are removed so a delayed refresh or load-more
		// cannot call PostData after the activity is gone.
		tel.listen(phoneListen, PhoneStateListener.LISTEN_NONE);
		phoneListen.isFinish = true;
		phoneListen.service.shutdown();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	private MyGallery gallery = null;

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		intent = getIntent();
		Title = intent.getStringExtra("title");
		query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		listview = (XListView) findViewById(R.id.listview1);
		list1 = new ArrayList<AutomotiveToolsBeen1>();
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		mHandler = new Handler();
		listview.setSelected(true);
		gallery = (MyGallery) findViewById(R.id.gallery);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String title, userids, province, jibie;
				String Mydescription = "";
				// The code treats position as one past the adapter index, so tapping position 3
				// reads item 2.
				title = ((AutomotiveToolsBeen1) adapter1.getItem(position - 1)).getMain_pro();
				userids = ((AutomotiveToolsBeen1) adapter1.getItem(position - 1)).getUserid();
				province = ((AutomotiveToolsBeen1) adapter1.getItem(position - 1)).getProvince();
				jibie = ((AutomotiveToolsBeen1) adapter1.getItem(position - 1)).getClassid_jibie();
				Mydescription = ((AutomotiveToolsBeen1) adapter1.getItem(position - 1)).getMydescription();
				// Only rows with a non-null mydescription trigger the charge request. In result,
				// only rows from the reply's second element set mydescription, and org.json
				// getString returns a string or throws.
				if(Mydescription != null){
					PostTgKouFei(userids, ip, Title, province);
				}
				// The detail screen receives main_pro as its title, plus the merchant userid and
				// level; province is used only for the charge request.
				intent = new Intent(AutomotiveToolsActivtiy.this,
						CardDataBaseActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("userid", userids);
				intent.putExtra("jibie", jibie);
				startActivity(intent);

			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				query.getText().clear();
			}
		});
		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Any edit drops the page count and any filter chosen on the filter screen, so the
				// new search starts from page 0 with the default province.
				page = 0;
				filterParams = "";
				filterProvince = null;
				if (s.length() > 0) {

					// list1 is replaced rather than cleared, which lets result(tag, msg) tell this
					// search's replies from older ones.
					list1 = new ArrayList<AutomotiveToolsBeen1>();
					clearSearch.setVisibility(View.VISIBLE);
					Title = s.toString();
					PostData();

				} else {
					// Emptying the box falls back to the title the activity was opened with and
					// reloads it.
					Title = getIntent().getStringExtra("title");
					list1 = new ArrayList<AutomotiveToolsBeen1>();
					PostData();
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// The left top item closes the screen. The right one opens the filter screen with request
		// code 100, whose "msg" result is handled in onActivityResult.
		intent = new Intent();
		switch (v.getId()) {
			case R.id.topactivity_text_left:
				finish();
				break;
			case R.id.topactivity_text_right:
				intent.setClass(this, QibaoShaixuanActivtiy.class);
				startActivityForResult(intent, 100);
				break;
			default:
				break;
		}
	}

	/**
	 * Device IP sent in the charge and promotion-call requests. It is set once in onCreate: empty
	 * if no Wi-Fi or mobile network was active then, and null if getGpsIp found no address.
	 */
	private String ip = "";
	/**
	 * Zero-based page number sent in every list URL. result also reads it: page 0 accepts the
	 * reply's second element and skips the scroll.
	 */
	private int page = 0;
	/**
	 * Query suffix of the active filter, such as "&fujin=1", which PostData appends so load-more
	 * pages keep the filter.
	 */
	private String filterParams = "";
	/**
	 * When non-null, this is the encoded province picked under "切换城市", used by PostData in place
	 * of the saved or located province.
	 */
	private String filterProvince = null;
	private PhoneListen phoneListen;

	private void PostData() {
		// 优先使用保存的地址，否则使用定位得到的省份
		if (!"".equals(SharedPreferencesUtils.getAddress(context))) {
			province = SharedPreferencesUtils.getAddress(context);
		} else {
			province = MyApplication.Province;
		}
		try {
			encodedProvince = URLEncoder.encode(province, "utf-8");

			encodedKey = URLEncoder.encode(Title, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} finally {
			System.out.println(encodedProvince);
			System.out.println(encodedKey);
		}
		// Example: key "abc" on page 2 with the "优商家" filter active gives POSTCOMPANYLIST +
		// "&province=<encoded>&key=abc&page=2&lng=..&lat=..&youshangjia=1".
		String url = Const.POSTCOMPANYLIST + "&province="
				+ (filterProvince != null ? filterProvince : encodedProvince) + "&key="
				+ encodedKey + "&page=" + page+"&lng="+MyApplication.jingdu+"&lat="+MyApplication.weidu + filterParams;
		Log.i("汽保url>>>>>>>>>>>>>>>>", url);
		// The tag ties the reply to the current list1 object; see result(tag, msg).
		this.RequestGet(listTag(list1), url);
	}
	/**
	 * 推广呼叫
	 * @param companyid 汽保商家对应的companyid
	 * @param province 详细地市
	 * @param member 汽保商家对应member
	 * @param memberid 汽保商家对应的memberid
	 */
	public void PostThTg(String companyid, String province, String member,
						 String memberid) {
		// The local params is an xUtils RequestParams that shadows the field. It sends a
		// promotion-call record with a fixed duration of "25" and a fixed source, plus the current
		// search key and device IP; the reply is only logged, and a failure only prints its stack
		// trace.
		RequestParams params = new RequestParams();
		params.addBodyParameter("member", member);
		params.addBodyParameter("memberid", memberid);
		params.addBodyParameter("companyid", companyid);
		params.addBodyParameter("ip", ip);
		params.addBodyParameter("tonghuashichang", "25");
		params.addBodyParameter("keyword", Title);
		params.addBodyParameter("laiyuan", "小车导航");
		params.addBodyParameter("province", province);
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.POSTHUIJIATG,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				arg0.printStackTrace();

			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				Log.i("推广呼叫   ", result.result);
			}
		});
	}

	private void PostTgKouFei(String userids, String ip2, String keyword,
							  String province) {
		// Member and member id come from stored preferences, the rest from the arguments. The
		// reply returns under the tag "推广扣费", which does not start with "list", so it is passed
		// straight to result(msg).
		params = new ArrayList<NameValuePair>();
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(this));
		NameValuePair memberid = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair companyid = new BasicNameValuePair("companyid", userids);
		NameValuePair ip1 = new BasicNameValuePair("ip", ip2);
		NameValuePair keywordd = new BasicNameValuePair("keyword", keyword);
		NameValuePair proviness = new BasicNameValuePair("province", ""
				+ province);
		String method = Const.POSTTUIGUANGKOUFEI;
		params.add(member);
		params.add(memberid);
		params.add(companyid);
		params.add(ip1);
		params.add(keywordd);
		params.add(proviness);
		Log.i("params", params.toString());
		this.RequestPost("推广扣费", method, params);

	}

	/**
	 * Stores the number and merchant id that the next PostPhone reports; until this is called,
	 * both stay empty strings.
	 */
	public void GetMessage(String phones, String id) {
		userid = id;
		phone = phones;
		Log.i("dml1", this.userid);
		Log.i("dml2", this.phone);

	}

	/**
	 * times is the second count from PhoneListen; for example, 42 is sent as
	 * "tonghuashichang"="42" with the stored member id, phone and merchant id. The tag "this" also
	 * routes the reply to result(msg).
	 */
	public void PostPhone(int times) {
		params = new ArrayList<NameValuePair>();
		NameValuePair fangID = new BasicNameValuePair("fangID",
				SharedPreferencesUtils.getMeMberId(this));
		NameValuePair phone1 = new BasicNameValuePair("phone", phone);
		NameValuePair userId = new BasicNameValuePair("userid", userid);
		NameValuePair laiyuan = new BasicNameValuePair("laiyuan", "android汽车用品");
		NameValuePair tonghuashichang = new BasicNameValuePair("tonghuashichang",
				times + "");
		String method = Const.LAIDIANJILU;
		params.add(fangID);
		params.add(phone1);
		params.add(userId);
		params.add(laiyuan);
		params.add(tonghuashichang);
		Log.i("params", params.toString());
		this.RequestPost("this", method, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled filter screen leaves the list, page and filters as they were, and data is
		// read only after this check.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		String dataString = data.getStringExtra("msg");
		switch (requestCode) {
			case 100:
				// Each filter requests page 0 again with an extra flag, into an empty list. result()
				// reads the page field, so it is set back to 0 too.
				page = 0;
				list1 = new ArrayList<AutomotiveToolsBeen1>();
				filterParams = "";
				filterProvince = null;
				// Each branch builds the URL PostData would build for page 0 with that filter,
				// using the last encoded province and key, and stores the filter so later
				// load-more pages reproduce it.
				if (dataString.equals("离我最近")) {
					String url = Const.POSTCOMPANYLIST + "&province="
							+ encodedProvince + "&key="
							+ encodedKey + "&page=" + "0"+"&lng="+MyApplication.jingdu+"&lat="+MyApplication.weidu+"&fujin=1";
					filterParams = "&fujin=1";
					AutomotiveToolsActivtiy.this.RequestGet(listTag(list1), url);
				}else if (dataString.equals("切换城市")) {
					String codes = null;
					try {
						// The new province comes from a static field of AddressListOneActivity and
						// is kept, encoded, in filterProvince.
						codes = URLEncoder.encode(AddressListOneActivity.qibaosheng,
								"utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					String url = Const.POSTCOMPANYLIST + "&province="
							+ codes + "&key="
							+ encodedKey + "&page=" + "0"+"&lng="+MyApplication.jingdu+"&lat="+MyApplication.weidu;
					filterProvince = codes;
					AutomotiveToolsActivtiy.this.RequestGet(listTag(list1), url);
				}
				else if (dataString.equals("优商家")) {
					String url = Const.POSTCOMPANYLIST + "&province="
							+ encodedProvince + "&key="
							+ encodedKey + "&page=" + "0"+"&lng="+MyApplication.jingdu+"&lat="+MyApplication.weidu+"&youshangjia=1";
					filterParams = "&youshangjia=1";
					AutomotiveToolsActivtiy.this.RequestGet(listTag(list1), url);
				}else {
					// Any other message falls back to the "&ifpay=19" filter.
					String url = Const.POSTCOMPANYLIST + "&province="
							+ encodedProvince + "&key="
							+ encodedKey + "&page=" + "0"+"&lng="+MyApplication.jingdu+"&lat="+MyApplication.weidu+"&ifpay=19";
					filterParams = "&ifpay=19";
					AutomotiveToolsActivtiy.this.RequestGet(listTag(list1), url);
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Values of each "pic" field from the reply's first element, rebuilt on every reply where that
	 * element is not empty.
	 */
	private List<String> listLb;

	// A list request is tagged with the list it fills. Its reply is dropped once a newer key, a
	// filter or a refresh has replaced that list, so it adds no rows to the new one.
	@Override
	protected void result(String tag, String msg) {
		// Tags outside the "list" family pass through unconditionally, so the POST replies of
		// PostTgKouFei and PostPhone also reach result(msg).
		if (!tag.startsWith("list") || tag.equals(listTag(list1))) {
			result(msg);
		}
	}

	@Override
	protected void result(String msg) {
		// Expects a JSON array of three elements: banner items, a first block of merchants and the
		// main merchant rows. A parse error or a missing key throws JSONException and ends parsing
		// there; rows already added stay in list1, but the adapter is not rebuilt.
		LodingDialog.dismissLodingDialog();
		try {
			JSONArray jsonArray = new JSONArray(msg);
			// 当第一个即轮播的广告图为空时，整个轮播图不显示，反之显示
			if(!jsonArray.get(0).toString().equals("[]")){
				JSONArray jsonArray0 = new JSONArray(jsonArray.opt(0).toString());
				listLb = new ArrayList<String>();
				for (int i = 0; i < jsonArray0.length(); i++) {
					listLb.add(jsonArray0.getJSONObject(i).getString("pic"));
				}
				Log.i("dmlaaaa", listLb.toString());
				gallery.setAdapter(new ImgAdapter(this, listLb));
				gallery.setFocusable(true);

				gallery.setVisibility(View.VISIBLE);
			}else {
				gallery.setVisibility(View.GONE);
			}
			Log.i("dml0", jsonArray.get(0).toString());
			Log.i("dml1", jsonArray.get(1).toString());
			Log.i("dml2", jsonArray.get(2).toString());

			 if(!jsonArray.get(1).toString().equals("[]")){
			 JSONArray jsonArray1 = new JSONArray(jsonArray.opt(1).toString());
			 for (int i = 0; i < jsonArray1.length(); i++) {
			 AutomotiveToolsBeen1 bean = new AutomotiveToolsBeen1();
			 bean.setBail(jsonArray1.getJSONObject(i).getString("bail"));
			 bean.setCity(jsonArray1.getJSONObject(i).getString("city"));
			 bean.setHongbaoyucun(jsonArray1.getJSONObject(i).getString("hongbaoyucun"));
			 bean.setIfpay(jsonArray1.getJSONObject(i).getString("ifpay"));
			 bean.setKey(jsonArray1.getJSONObject(i).getString("key"));
			 bean.setMain_pro(jsonArray1.getJSONObject(i).getString("main_pro"));
			 bean.setMydescription(jsonArray1.getJSONObject(i).getString("mydescription"));
			 bean.setProvince(jsonArray1.getJSONObject(i).getString("province"));
			 bean.setShoptype(jsonArray1.getJSONObject(i).getString("shoptype"));
			 bean.setStatu(jsonArray1.getJSONObject(i).getString("statu"));
			 bean.setTel(jsonArray1.getJSONObject(i).getString("tel"));
			 bean.setTitle(jsonArray1.getJSONObject(i).getString("title"));
			 bean.setUserid(jsonArray1.getJSONObject(i).getString("userid"));
			 bean.setClassid(jsonArray1.getJSONObject(i).getString("classid"));
			 bean.setClassid_jibie(jsonArray1.getJSONObject(i).getString("classid_jibie"));
			 bean.setHangyeleibie(jsonArray1.getJSONObject(i).getString("hangyeleibie"));
			 bean.setJuli(jsonArray1.getJSONObject(i).getString("juli"));
			 // Rows of the second element are kept only on page 0, so they appear once at the top
			 // and load-more pages do not repeat them.
			 if (page == 0) {
			 list1.add(bean);
			 }

			 }
			 }

			// The third element is parsed on every page and always appended, which is what makes
			// load-more grow the list.
			JSONArray jsonArray2 = new JSONArray(jsonArray.opt(2).toString());
			for (int i = 0; i < jsonArray2.length(); i++) {
				AutomotiveToolsBeen1 bean = new AutomotiveToolsBeen1();
				bean.setCompany(jsonArray2.getJSONObject(i).getString("company"));
				bean.setMain_pro(jsonArray2.getJSONObject(i).getString(
						"main_pro"));
				bean.setProvince(jsonArray2.getJSONObject(i).getString(
						"province"));
				bean.setCity(jsonArray2.getJSONObject(i).getString("city"));
				bean.setUserid(jsonArray2.getJSONObject(i).getString("userid"));
				bean.setShoptype(jsonArray2.getJSONObject(i)
						.getString("shoptype"));
				bean.setTel(jsonArray2.getJSONObject(i).getString("tel"));
				bean.setIfpay(jsonArray2.getJSONObject(i).getString("ifpay"));
				bean.setBail(jsonArray2.getJSONObject(i).getString("bail"));
				bean.setHongbao_state(jsonArray2.getJSONObject(i).getString(
						"hongbao_state"));
				bean.setOpenid(jsonArray2.getJSONObject(i).getString("openid"));
				bean.setRenzheng_statu(jsonArray2.getJSONObject(i).getString(
						"renzheng_statu"));
				bean.setHujiao(jsonArray2.getJSONObject(i).getString("hujiao"));
				bean.setClassid(jsonArray2.getJSONObject(i).getString("classid"));
				bean.setClassid_jibie(jsonArray2.getJSONObject(i).getString("classid_jibie"));
				bean.setHangyeleibie(jsonArray2.getJSONObject(i).getString("hangyeleibie"));
				bean.setJuli(jsonArray2.getJSONObject(i).getString("juli"));
				list1.add(bean);

			}
			// A new adapter is set on each reply, so page 0 shows the list from its top.
			adapter1 = new AutomotiveToolsAdapter1(this, list1);
			adapter1.notifyDataSetChanged();
			listview.setAdapter(adapter1);
			if (page != 0) {
				adapter1.notifyDataSetChanged();
				// After a load-more the selection jumps to 14 rows before the end; for example, a
				// count of 40 selects position 26.
				listview.setSelection(listview.getCount() - 14);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Assigned in onCreate only when a connection exists.
	 */
	ConnectivityManager connectivityManager;

	@Override
	public void onRefresh() {
		// page is reset at once, but the new list and the request wait two seconds; onLoad stops
		// the pull indicators first.
		page = 0;
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
				list1 = new ArrayList<AutomotiveToolsBeen1>();
				PostData();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// The page is raised only when the delayed task runs, so each of two load-more triggers
		// within two seconds adds one page.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = page + 1;
				PostData();
				onLoad();

			}
		}, 2000);
	}

	/**
	 * Ends both pull indicators and stamps the header with the current time in the pattern shown.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
		String date = sdr.format(new Date());
		listview.setRefreshTime(sdr.format(new Date()));


	}





	// 统计通话时长，通话结束后上报
	static final class PhoneListen extends PhoneStateListener {
		/**
		 * Must be the AutomotiveToolsActivtiy itself, because the idle branch casts it to call
		 * PostPhone.
		 */
		private final Context context;
		boolean isCalling;// 标识当前是否已经调用
		volatile boolean isFinish;// 标识当前通话流程是否结束
		volatile int time = 0;// 时间计数
		/**
		 * Single worker that runs the one-second counting loop. It is shut down when a call ends
		 * and created again on the next ringing or off-hook state.
		 */
		private ExecutorService service;

		public PhoneListen(Context context) {
			this.context = context;
			this.service = Executors.newSingleThreadExecutor();
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					// Idle reports only after an off-hook was seen, so a ringing call that is
					// never answered sends nothing. Example: a call answered and held for 42
					// seconds leads to PostPhone(42), and then time goes back to 0.
					if (isCalling == true) {
						isCalling = false;
						isFinish = true;
						service.shutdown();
						((AutomotiveToolsActivtiy) context).PostPhone(time);
						time = 0;
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					// Ringing prepares the executor for a possible answer but does not start
					// counting.
					isFinish = false;
					if (service.isShutdown()) {
						service = Executors.newSingleThreadExecutor();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					isCalling = true;
					isFinish = false;
					if (service.isShutdown()) {
						service = Executors.newSingleThreadExecutor();
					}
					// The loop adds one per second until the idle branch or onDestroy sets
					// isFinish; time is volatile, so the listener reads the worker's count.
					service.execute(new Runnable() {

						@Override
						public void run() {
							while (!isFinish) {
								try {
									Thread.sleep(1000);
									time++;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}

						}
					});
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 获取移动网络下第一个非回环地址
	 *
	 * @return
	 */
	private String getGpsIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements(); ) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Returns the first non-loopback address of any interface, which may be IPv4
					// or IPv6 depending on enumeration order; with none found, or on
					// SocketException, the method returns null.
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return null;
	}

	/**
	 * 获取wifi的ip地址
	 */
	private void getIp() {
		WifiManager wifiManager = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		ip = intToIp(ipAddress);
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

}
