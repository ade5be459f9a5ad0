/*
 * Builds the home screen: a title bar with a region picker, an image gallery, an eight-cell
 * shortcut grid, a news list and a red-packet badge, each wired to open another activity. Data
 * loads as a chain of three requests that share the tag field. onResume or a pull-to-refresh
 * starts the picture request. result, switching on tag, fills the gallery and then posts for the
 * news list; that reply fills the list and then posts for the red-packet list. A registered
 * broadcast receiver reruns only that last request, and its reply sets hbtype, which gates the
 * red-packet button.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AutomotiveToolsActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.DollyNavigationActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.EventSquareActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.HongBaoYUActivity;
import com.nortadex.onefirstmai.activity.myactivity.Newdetails;
import com.nortadex.onefirstmai.activity.myactivity.OnLineRecruitActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.PleaseSelectStateActivity;
import com.nortadex.onefirstmai.activity.myactivity.PostBuyingAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.QiugouActivity;
import com.nortadex.onefirstmai.activity.myactivity.ServiceActivity;
import com.nortadex.onefirstmai.activity.myactivity.SingleAccActivtiy2;
import com.nortadex.onefirstmai.activity.myactivity.WholesaleActivtiy;
import com.nortadex.onefirstmai.activity.myactivity.ZhangshangActivity;
import com.nortadex.onefirstmai.adapter.ImgAdapter;
import com.nortadex.onefirstmai.adapter.MainListAdapter;
import com.nortadex.onefirstmai.application.MyApplication;
import com.nortadex.onefirstmai.bean.MainListBean;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.util.stringutil.IsNotNull;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 主页
 *
 */
public class MainFragemnt extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	private View view;
	/**
	 * Message code sent by onRefresh; refreshHandler matches it to start a reload.
	 */
	private static final int REFRESH_STATUS = 0x00;
	private Intent intent;
	private TextView top_text_left;
	private GridView gview;// 宫格图
	private ScrollView scrollView;
	private MyGallery gallery = null; // 广告轮播
	private List<String> list; // 图片数组
	private List<Map<String, Object>> data_list;
	private SimpleAdapter sim_adapter;
	private ArrayList<MainListBean> listnews;
	private MainListAdapter adapterlist;
	private NoScorllListView listview;
	private List<NameValuePair> params;
	private int code;
	private LinearLayout ll_left;
	private SwipeRefreshLayout swipeRefreshLayout;
	private TextView textcenter;
	private LinearLayout ll_zxqg, ll_zszh, ll_kefu,ll_hby; // 最新求购，掌上展会，客服,红包雨
	/**
	 * Grid cell images; index i pairs with iconName[i]. The grid click switch maps positions 0 to
	 * 7 in this same order, so reordering one array means reordering the other and the switch.
	 */
	private int[] icon = { R.drawable.found, R.drawable.shigu, R.drawable.zhao,R.drawable.ershou,
							R.drawable.xiaoche,R.drawable.danxiang,R.drawable.qibao,
							R.drawable.qiche};
	private String[] iconName = { "发布求购", "活动广场", "在线招聘","在线批发",
									"小车导航","单项配件","汽保工具","汽车用品"};
	/**
	 * Which request is in flight: 0 pictures, 1 news list, 2 red-packet list. Each request method
	 * sets it before sending, and result reads it to decide how to parse the reply.
	 */
	private int tag = 0;
	/**
	 * Set to 1 once the red-packet reply was anything but the text null, else 0; the red-packet
	 * button opens its activity only when this is 1.
	 */
	private int hbtype = 0;
	private TextView hbsl;
	private MyBroadcastReciver myBroadcastReciver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_main, container, false);
		initView();
		MyOnCancelListener();
		// Listens for the red-packet count action so another screen can make this one re-fetch the
		// red-packet list; onDestroyView unregisters it, pairing with this registration for each
		// created view.
		IntentFilter intentFilter =new IntentFilter();
		intentFilter.addAction("红包数量");
		myBroadcastReciver = new MyBroadcastReciver();
		getActivity().registerReceiver(myBroadcastReciver, intentFilter);//注册广播
		return view;
	}

	/**
	 * Opens the region picker with request code 300. onActivityResult checks the result code, not
	 * this request code, for 300 before showing the saved address.
	 */
	private void MyOnCancelListener() {
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(getActivity(),
						PleaseSelectStateActivity.class);
				startActivityForResult(intent, 300);
			}
		});
		
	}

	/**
	 * 控件的初始化
	 */
	private void initView() {

		ll_zxqg = (LinearLayout) view.findViewById(R.id.ll_zxqg);
		ll_zszh = (LinearLayout) view.findViewById(R.id.ll_zszh);
		textcenter = (TextView) view.findViewById(R.id.top_text_center);
		textcenter.setText("优优卖家");
		ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
		gview = (GridView) view.findViewById(R.id.gview);
		top_text_left = (TextView) view.findViewById(R.id.top_text_left);
		scrollView = (ScrollView) view.findViewById(R.id.sll);
		listview = (NoScorllListView) view.findViewById(R.id.listview);
		gallery = (MyGallery) view.findViewById(R.id.gallery);
		ll_kefu = (LinearLayout) view.findViewById(R.id.ll_kefu);
		ll_hby = (LinearLayout) view.findViewById(R.id.ll_hby);
		hbsl = (TextView) view.findViewById(R.id.hbsl);
		ll_zxqg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(getActivity(), QiugouActivity.class);
				startActivity(intent);
			}
		});
		ll_zszh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent();
				intent.setClass(getActivity(), ZhangshangActivity.class);
				startActivity(intent);
				
			}
		});
		
		ll_hby.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: network first, then a non-empty saved member id, then
				// hbtype; each failure shows its own toast and stops there.
				if (ToolUtil.isNetworkConnected(getActivity())) {
					if (!SharedPreferencesUtils.getMeMberId(getActivity()).equals("")){
						if (hbtype == 1) {
							intent = new Intent();
							intent.setClass(getActivity(),
									HongBaoYUActivity.class);
							startActivity(intent);
						} else {
							ToolUtil.showToast(getActivity(), "该时刻没有红包雨！");
						}
					}else{
						ToolUtil.showToast(getActivity(), "请先登录！");
					}
				}else{
					ToolUtil.showToast(getActivity(), "请检查网络");
				}
			}
		});
		
	ll_kefu.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			intent = new Intent();
			intent.setClass(getActivity(), ServiceActivity.class);
			startActivity(intent);
		}
	});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long itemId) {
				// Reads the bean at the tapped position from adapterlist, which exists only after
				// the news-list reply has been parsed.
				String myid = ((MainListBean) adapterlist.getItem(position)).getMyid();
				String title = ((MainListBean) adapterlist.getItem(position)).getTitle();
				intent = new Intent(getActivity(), Newdetails.class);
				intent.putExtra("id", myid);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});

		// Made anew before getData fills it, so a recreated view starts with eight cells rather
		// than adding eight more to an old list.
		data_list = new ArrayList<Map<String, Object>>(); // gridview的数据
		getData(); // 获取gridview的数据，icon+iconName
		String[] from = { "image", "text" };
		int[] to = { R.id.image, R.id.text };

		// Each map's image and text keys fill the item layout's image and text views.
		sim_adapter = new SimpleAdapter(getActivity(), data_list,
				R.layout.item, from, to);
		// 配置适配器
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long itemId) {
				intent = new Intent();
				// Positions follow the order of icon and iconName; cells 6 and 7 open the same
				// activity and differ only in the title extra.
				switch (position) {
				case 0:
					intent.setClass(getActivity(), PostBuyingAcitvity.class);// 发布求购
					startActivity(intent);
					break;
				case 1:
					intent.setClass(getActivity(), EventSquareActivtiy.class);//活动广场
					startActivity(intent);
					break;
				case 2:
					intent.setClass(getActivity(), OnLineRecruitActivtiy.class);//在线招聘
					startActivity(intent);
					break;
				case 3:
					intent.setClass(getActivity(), WholesaleActivtiy.class);//在线批发
					startActivity(intent);
					break;
				case 4:
					intent.setClass(getActivity(), DollyNavigationActivtiy.class);//小车导航
					startActivity(intent);
					break;
				case 5:
					intent.setClass(getActivity(), SingleAccActivtiy2.class);//单项配件
					startActivity(intent);
					break;
				case 6:
					intent.setClass(getActivity(), AutomotiveToolsActivtiy.class);//汽保
					intent.putExtra("title", "汽保");
					startActivity(intent);
					break;
				case 7:
	                intent.setClass(getActivity(), AutomotiveToolsActivtiy.class);//汽车用品
	                intent.putExtra("title", "汽车用品");
	                startActivity(intent);
					break;

				default:
					break;
				}

			}
		});
		swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	/**
	 * Appends one map per icon entry, with the drawable id under image and the label under text,
	 * and returns the same data_list it filled. For example, i = 2 adds the third drawable with
	 * the label at iconName[2]. iconName must hold at least as many entries as icon.
	 */
	public List<Map<String, Object>> getData() {
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}

	/**
	 * First step of the load chain: with tag 0, result parses the picture reply and then calls
	 * PostData.
	 */
	private void GetDataPic() {
		tag = 0;
		String url = Const.GetMAINMAP;
		RequestGet("this", url);
	}

	/**
	 * Second step: asks for news page 0 with tag 1; a parsed reply then triggers GetData.
	 */
	private void PostData() {
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("page", "0");
		params.add(pair0);
		Log.i("上传的数据", params.toString());
		String url = Const.GetMAINLISTVIEW;
		RequestPost("message", url, params);
	}
	/**
	 * Last step, also run by the broadcast receiver. It shows the loading dialog again, since
	 * result dismissed it on the previous reply, and posts the saved member id and member with tag
	 * 2.
	 */
	private void GetData() {
		LodingDialog.showLodingDialog(getActivity());
		tag = 2;
		params = new ArrayList<NameValuePair>();
		NameValuePair pair0 = new BasicNameValuePair("memberid",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair pair1 = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		params.add(pair0);
		params.add(pair1);
		Log.i("上传的数据", params.toString());
		String url = Const.GETHONGBAOFASONG;
		RequestPost("message",url, params);
	}
	@Override
	protected void result(String result) {
		// Dismissed on every reply, whichever step it belongs to; GetData reopens it for the third
		// request.
		LodingDialog.dismissLodingDialog();
		switch (tag) {
		case 0:
			try {
				// Expects an array of objects, each with a pic string. A parse error stops the
				// chain here, so the news and red-packet requests are not sent.
				JSONArray json = new JSONArray(result);
				list = new ArrayList<String>();
				for (int i = 0; i < json.length(); i++) {
					String pic = json.getJSONObject(i).getString("pic");
					list.add(pic);
				}
				
				gallery.setAdapter(new ImgAdapter(getActivity(),list));
				gallery.setFocusable(true);
				PostData();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 1:
			try {
				// Each object must carry all nine keys read below. getString throws on a missing
				// key, which drops the whole list and skips GetData.
				JSONArray json = new JSONArray(result);
				listnews = new ArrayList<MainListBean>();
				for (int i = 0; i < json.length(); i++) {
					MainListBean bean = new MainListBean();
					bean.setClassid(json.getJSONObject(i).getString("classid"));
					bean.setMyid(json.getJSONObject(i).getString("myid"));
					bean.setPic(json.getJSONObject(i).getString("pic"));
					bean.setSmalltext(json.getJSONObject(i).getString(
							"smalltext"));
					bean.setSource(json.getJSONObject(i).getString("source"));
					bean.setTitle(json.getJSONObject(i).getString("title"));
					bean.setUptime(json.getJSONObject(i).getString("uptime"));
					bean.setViews(json.getJSONObject(i).getString("views"));
					bean.setWriter(json.getJSONObject(i).getString("writer"));
					listnews.add(bean);
				}
				// A new adapter replaces the old one on every load, so positions in the list click
				// handler index the latest reply.
				adapterlist = new MainListAdapter(getContext(), listnews);
				listview.setAdapter(adapterlist);
				
				GetData();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
			
		case 2:
			// The literal text null means no red packets: the badge hides and the button refuses.
			// Otherwise the badge shows a plus sign and the array length, so a three-element array
			// gives +3. If the reply is not an array, hbtype is still 1 and the badge keeps its
			// old text.
			if (result.equals("null")){
				hbsl.setVisibility(View.GONE);
				hbtype = 0;
			}else{
				hbtype = 1;
				hbsl.setVisibility(View.VISIBLE);
				try {
					JSONArray json = new JSONArray(result);
					Log.i("红包雨的长度", json.length()+"");
					hbsl.setText("+"+json.length());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(myBroadcastReciver);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		code = resultCode;
		// Tests resultCode, so any activity that returns result code 300 here makes the title show
		// the saved address.
		if (resultCode == 300) {
			top_text_left.setText(SharedPreferencesUtils.getAddress(getActivity()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without a network the chain never starts and only a toast is shown.
		if (ToolUtil.isNetworkConnected(getActivity())){
			LodingDialog.showLodingDialog(getActivity());
			GetDataPic();
		}else{
			ToolUtil.showToast(getActivity(), "请检查网络");
		}
		
		scrollView.smoothScrollTo(0, 20);
		listview.setFocusable(false);
		// Prefers the address saved in preferences; if IsNotNull.judge rejects it, falls back to
		// MyApplication.Province.
		if (IsNotNull.judge(SharedPreferencesUtils.getAddress(getActivity()))) {
			top_text_left.setText(SharedPreferencesUtils.getAddress(getActivity()));
		}else{
			top_text_left.setText(MyApplication.Province);
		}
		
	}
	
	@Override
	public void onRefresh() {
		// Waits 1.5 seconds before reloading.
		refreshHandler.sendEmptyMessageDelayed(REFRESH_STATUS, 1500);
	}
	/**
	 * Created during field initialisation, so it handles messages on the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler refreshHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_STATUS:
					GetDataPic();
					// The spinner stops as soon as the picture request is sent, not when its reply
					// arrives.
					swipeRefreshLayout.setRefreshing(false);
					break;

				default:
					break;
			}
		}
	};
	private class MyBroadcastReciver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the red-packet request is rerun; the gallery and news list stay as they are.
			if (intent.getAction().equals("红包数量")) {
				GetData();
			}
		}
	}
}
