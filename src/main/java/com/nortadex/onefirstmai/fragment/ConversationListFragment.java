/*
 * Shows the recent-conversation screen: a header title, a list of conversations, an unread-count
 * badge and tiles that open other screens. Data arrives through a chain of POSTs that share the
 * `tag` field. PostData (tag 1) loads the list and then calls PostTouixiang (tag 2), which stores
 * the user's own face and calls PostJiance (tag 0). `result` branches on `tag`, so each step must
 * finish before the next one sets it. The badge comes from a separate request, and tapping a row
 * posts a conversation request before ChatActivity is opened.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddFriendActivity;
import com.nortadex.onefirstmai.activity.myactivity.AddressListAcitvity;
import com.nortadex.onefirstmai.activity.myactivity.FriendMessaActivity;
import com.nortadex.onefirstmai.activity.myactivity.LshhListActivity;
import com.nortadex.onefirstmai.activity.myactivity.TodaysHeadlineListActivity;
import com.nortadex.onefirstmai.adapter.ConversationListAdapter;
import com.nortadex.onefirstmai.bean.ConversationListBeen;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.custom.NoScorllListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近会话的fragment
 *
 */
public class ConversationListFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; initView looks up every child from it, so it must be set
	 * first.
	 */
	private View view;
	private LinearLayout topactivity_text_left;
	private ImageView topactivity_text_right;
	private NoScorllListView listview;
	private ConversationListAdapter adapter;
	/**
	 * Replaced by a new list on each conversation-list response, together with a new adapter.
	 */
	private List<ConversationListBeen> list;
	private RelativeLayout ll_toutiao;
	/**
	 * Shared by the three Post methods; each one replaces it before sending.
	 */
	private List<NameValuePair> params;
	private TextView tt_name;
	private TextView tt_title;
	private RelativeLayout ll_tiujian;
	/**
	 * Nickname of the last tapped conversation, taken from its "nicheng" value.
	 */
	public static String Xingming = "";
	/**
	 * The user's own face, set from the "face" value of the tag 2 response.
	 */
	public static String MyHead = "";
	public static String Youhead = "";
	private TextView unread_msg_number;
	private RelativeLayout huihua;
	private Intent intent;
	/**
	 * Chooses the branch in result: 0 for the check response, 1 for the conversation list, 2 for
	 * the own face.
	 */
	private int tag = 0;
	/**
	 * The tapped row's "frommember"; the success callback in setData(String, String) reads it when
	 * the response comes back, not at tap time.
	 */
	private String username = "";
	private HttpUtils mHttpUtils = new HttpUtils();
	private MyBroadcastReciver netReciver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework adds it to
		// the container.
		view = inflater
				.inflate(R.layout.fragment_conversation_list, container, false);
		initView();
		MyOnClickListener();
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("新消息");
		netReciver = new MyBroadcastReciver();
		// The receiver is registered on the host activity while this view exists and is
		// unregistered in onDestroyView; every broadcast with this action reloads the list and the badge.
		getActivity().registerReceiver(netReciver, intentFilter);
		return view;
	}

	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Matches the action string registered in onCreateView, so no other broadcast triggers
			// a reload.
			if (intent.getAction().equals("新消息")) {
				// Restarts the whole list, face and check chain; setData then refreshes the badge
				// on its own.
				PostData();
				setData();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each return to the screen reloads both the list and the badge.
		PostData();
		setData();
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(netReciver);
		netReciver = null;
		super.onDestroyView();
	}

	private void initView() {
		topactivity_text_left = (LinearLayout) view
				.findViewById(R.id.topactivity_text_left);
		topactivity_text_right = (ImageView) view
				.findViewById(R.id.topactivity_text_right);
		listview = (NoScorllListView) view.findViewById(R.id.listview);
		ll_toutiao = (RelativeLayout) view.findViewById(R.id.toutiao);
		huihua = (RelativeLayout) view.findViewById(R.id.huihua);
		tt_name = (TextView) view.findViewById(R.id.tt_name);
		tt_title = (TextView) view.findViewById(R.id.tt_title);
		unread_msg_number = (TextView) view.findViewById(R.id.unread_msg_number);
		ll_tiujian = (RelativeLayout) view.findViewById(R.id.tuijian);
		
		// The adapter exists only after a list response has been parsed, and only then are there
		// rows to tap.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// All four values come from the item at the tapped position of the current
				// adapter.
				username = ((ConversationListBeen) adapter.getItem(arg2)).getFrommember();
				String con = ((ConversationListBeen) adapter.getItem(arg2)).getHuihua_jilu();
				Xingming  = ((ConversationListBeen) adapter.getItem(arg2)).getNicheng();
				Youhead = ((ConversationListBeen) adapter.getItem(arg2)).getFace();
				setData(con,username);
			}
		});

	}

	
	/**
	 * The tapped row's sender is sent as "tomember" and the logged-in member as "frommember", with
	 * type and count both "0". ChatActivity opens only in onSuccess, so a failed request only
	 * prints the stack trace and the screen stays put.
	 */
	private void setData(String con, String frommember) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("huihua_type", "0");
		params.addBodyParameter("frommember",SharedPreferencesUtils.getMeMber(getActivity()));
		params.addBodyParameter("huihua_content", con);
		params.addBodyParameter("huihua_tiaoshu", "0");
		params.addBodyParameter("tomember",frommember);
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				Const.POSTHUIHUAQINGQIU, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("susss", responseInfo.result);
						intent = new Intent();
						intent.setClass(getActivity(), ChatActivity.class);
						// Opens the chat with chatType 1 and the tapped row's member as userId.
						intent.putExtra("chatType", 1);
						intent.putExtra("userId", username);	
						startActivity(intent);
					}
				});
	}

	/**
	 * 设置事件
	 */
	private void MyOnClickListener() {
		// All five views go to onClick, which tells them apart by view id.
		topactivity_text_left.setOnClickListener(this);
		topactivity_text_right.setOnClickListener(this);
		ll_toutiao.setOnClickListener(this);
		ll_tiujian.setOnClickListener(this);
		huihua.setOnClickListener(this);
	}

	// 上传参数 检测
	private void PostJiance() {
		// Last link of the chain: its response saves "myid" under the key "RED".
		tag = 0;
		params = new ArrayList<NameValuePair>();

		NameValuePair nameValuePair1 = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair nameValuePair2 = new BasicNameValuePair("memberid",SharedPreferencesUtils.getMeMberId(getActivity()));

		params.add(nameValuePair1);
		params.add(nameValuePair2);
		String url = Const.POSTJIANCE;

		RequestPost("检测", url, params);
	}

	//用来获取气泡的内容
	private void setData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(getActivity()));
		params.addBodyParameter("memberid",SharedPreferencesUtils.getMeMberId(getActivity()));
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.POSTQIPAOSHU,params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("气泡数量message", responseInfo.result);
						if(!responseInfo.result.equals("")){
							try {
								JSONObject jsonObject = new JSONObject(responseInfo.result);
								if(!jsonObject.getString("linshi_zongshu").equals("0")){
									unread_msg_number.setText(jsonObject.getString("linshi_zongshu"));										
									unread_msg_number.setVisibility(View.VISIBLE);
								}else{
									unread_msg_number.setVisibility(View.GONE);
								}
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	// 上传参数 来获取最近会话数据
	private void PostData() {
		// Always asks for page "0", so only the first page of conversations is shown.
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair nameValuePair1 = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair nameValuePair2 = new BasicNameValuePair("page", "0");

		params.add(nameValuePair1);
		params.add(nameValuePair2);
		String url = Const.POSTTHLIST;

		RequestPost("会话列表", url, params);
	}

	// 上传参数 来获取头像
	private void PostTouixiang() {
		// Middle link of the chain, started from the tag 1 branch of result.
		tag = 2;
		params = new ArrayList<NameValuePair>();

		NameValuePair nameValuePair1 = new BasicNameValuePair("member",SharedPreferencesUtils.getMeMber(getActivity()));
		NameValuePair nameValuePair2 = new BasicNameValuePair("memberid",SharedPreferencesUtils.getMeMberId(getActivity()));

		params.add(nameValuePair1);
		params.add(nameValuePair2);
		String url = Const.POSTTOUXIANG;

		RequestPost("头像", url, params);
	}

	@Override
	public void onClick(View v) {
		// A new Intent for each click; the "tuijian" branch does not use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			intent.setClass(getActivity(), FriendMessaActivity.class);
			startActivity(intent);
			break;

		case R.id.topactivity_text_right:
			intent.setClass(getActivity(), AddFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.toutiao:// 今日头条
			intent.setClass(getActivity(), TodaysHeadlineListActivity.class);
			startActivity(intent);
			break;
		case R.id.tuijian:// 推荐
			// The recommendation tile reads the phone's contacts instead of opening a screen
			// directly.
			getPhoneContacts();
			break;
		case R.id.huihua:
			intent.setClass(getActivity(), LshhListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	// 集合---存储电话里面的联系人信息
	private ArrayList<String> mContactsName = new ArrayList<String>();
	private ArrayList<String> mContactsNumber = new ArrayList<String>();
	@SuppressWarnings("unused")
	private ArrayList<Bitmap> mContactsImg = new ArrayList<Bitmap>();

	// 获取通讯录
	private static final String[] PHONES_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,
			Phone.CONTACT_ID };

	// 联系人显示名称
	private static final int PHONES_DISPLAY_NAME_INDEX = 0;

	// 电话号码
	private static final int PHONES_NUMBER_INDEX = 1;

	// 头像ID
	private static final int PHONES_PHOTO_ID_INDEX = 2;

	// 联系人的ID
	private static final int PHONES_CONTACT_ID_INDEX = 3;

	// 得到手机通讯录联系人信息
	private void getPhoneContacts() {
		// mContactsName is cleared first so repeated taps do not pile up entries.
		ContentResolver resolver = getActivity().getContentResolver();
		mContactsName.clear();
		Cursor phoneCursor = null;
		// 获取手机联系人
		try {
			// If the query throws, for example because contact permission is denied, a toast is
			// shown and the cursor stays null, so nothing is opened.
			phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
		} catch (Exception e) {
			ToolUtil.showToast(getActivity(), "你已禁止该权限，请在设置中去开启该权限！");
		}
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				// 得到手机号码
				String phoneNumber = phoneCursor
						.getString(PHONES_NUMBER_INDEX);
				// 当手机号码为空的或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber))
					continue;

				// 得到联系人名称
				String contactName = phoneCursor
						.getString(PHONES_DISPLAY_NAME_INDEX);

				// 得到联系人ID
				Long contactid = phoneCursor
						.getLong(PHONES_CONTACT_ID_INDEX);

				// 得到联系人头像ID
				Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

				// 得到联系人头像Bitamp
				Bitmap contactPhoto = null;

				// photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
				if (photoid > 0) {
					// A photo id above zero means the contact has a photo, read as a stream
					// through the contact's URI.
					Uri uri = ContentUris.withAppendedId(
							ContactsContract.Contacts.CONTENT_URI, contactid);
					InputStream input = ContactsContract.Contacts
							.openContactPhotoInputStream(resolver, uri);
					contactPhoto = BitmapFactory.decodeStream(input);
				} else {
					contactPhoto = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
				}

				// Matches an 11-digit run that starts with 1 and is followed by 3, 4, 5, 7 or 8.
				// find() searches anywhere, so "+8613800000000" matches and the last 11 characters
				// give "13800000000".
				Pattern pattern = Pattern.compile("[1][34578]\\d{9}");
				Matcher matcher = pattern.matcher(phoneNumber);

				if (matcher.find()) {
					if (phoneNumber.length() >= 11) {
						String phone = phoneNumber.substring(
								phoneNumber.length() - 11,
								phoneNumber.length());
						// Each entry has the form "number||name".
						mContactsName.add(phone + "||" + contactName);
					}

				}
			}
			// The cursor is closed before the activity starts. The list is passed as the toString
			// form of the list, such as "[13800000000||Ann]", in the "phone" extra.
			phoneCursor.close();
			Log.i("电话+姓名", mContactsName.toString());
			intent = new Intent(getActivity(), AddressListAcitvity.class);
			intent.putExtra("phone", mContactsName.toString());
			getActivity().startActivity(intent);
		}
	}

	@Override
	protected void result(String result) {
		switch (tag) {
		case 0:// 检测返回结果
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Both branches store "myid" as text under "RED", whatever its value.
				if (jsonObject.getInt("myid") == 1) {
					SharedPreferencesUtils.saveUserPrameter(getActivity(), "RED",jsonObject.getInt("myid") + "");
				} else {
					SharedPreferencesUtils.saveUserPrameter(getActivity(), "RED",jsonObject.getInt("myid") + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:// 会话列表
			try {
				// The reply is an outer array. Element 0 is an array whose first item holds the
				// header entries, and element 1 holds the conversations.
				JSONArray jsonArray = new JSONArray(result);
				JSONArray jsonArray2 = jsonArray.getJSONArray(0);
				jsonArray2.get(0);
				// The first item is reparsed from its string form, so it may arrive either as a
				// nested array or as JSON text; the "title" of its first object fills the header.
				JSONArray jsonArray3 = new JSONArray(jsonArray2.get(0).toString());
				tt_title.setText(jsonArray3.getJSONObject(0).getString("title"));
				JSONArray array = new JSONArray(jsonArray.get(1).toString());
				Log.i("会话信息", array.toString());
				list = new ArrayList<ConversationListBeen>();
				for (int i = 0; i < array.length(); i++) {
					ConversationListBeen listBeen = new ConversationListBeen();
					listBeen.setDuantime(array.getJSONObject(i).getString("duantime"));
					listBeen.setFace(array.getJSONObject(i).getString("face"));
					listBeen.setHuihua_jilu(array.getJSONObject(i).getString("huihua_jilu"));
					listBeen.setHuihua_lishi(array.getJSONObject(i).getString("huihua_lishi"));
					listBeen.setHuihua_tiaoshu(array.getJSONObject(i).getString("huihua_tiaoshu"));
					listBeen.setMyid(array.getJSONObject(i).getString("myid"));
					listBeen.setNicheng(array.getJSONObject(i).getString("nicheng"));
					listBeen.setTomember(array.getJSONObject(i).getString("tomember"));
					listBeen.setFrommember(array.getJSONObject(i).getString("frommember"));
					
					list.add(listBeen);
				}
				adapter = new ConversationListAdapter(getActivity(), list);
				listview.setAdapter(adapter);
				
				// The face request is sent only after the whole list parses; a JSONException stops
				// the chain there, so neither the face nor the check is requested.
				PostTouixiang();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				JSONObject jsonObject = new JSONObject(result);
				MyHead = jsonObject.getString("face");

				PostJiance();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	
	public void refresh(){
	}
}
