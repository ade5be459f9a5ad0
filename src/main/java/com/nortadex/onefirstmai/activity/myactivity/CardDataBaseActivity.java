/*
 * Shows another user's profile card. The launching intent supplies the title, userid and a level
 * string jibie, and jibie picks a badge drawable. Each resume fetches the profile with a GET to
 * Const.USERINFO; result fills the views and keeps face, youyouhao, zuoji and shoptype-driven
 * state that the click handlers read later. The buttons open the shop, album or chat screens, dial
 * zuoji, or send a friend request through ToolUtil.addContact followed by a POST to
 * Const.POSTFRIENDADD. Both requests share the field tag, so each response is parsed according to
 * the request sent most recently.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;
import com.nortadex.onefirstmai.view.widget.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDataBaseActivity extends BaseActivitys implements
		View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private ImageView head;
	private ImageView iv_dianpu;
	private ImageView text_jiebie;
	private TextView leixing;
	private ImageView iv_hujiao;
	private TextView tv_name;
	private TextView tv_zhiwei;
	private TextView tv_company;
	private TextView tv_phone;
	private TextView tv_ss;
	private TextView tv_zhuyin;
	private TextView tv_dizhi;
	private Intent intent;
	private ImageView iv_liaotian;
	private ImageView iv_xiangc;
	private ImageView iv_jhy;
	private List<NameValuePair> params;
	private String userid = "";
	/**
	 * Lets the anonymous Runnables in onClick pass the activity to ToolUtil, since this inside
	 * them refers to the Runnable.
	 */
	private Context context = this;
	private String title = "";
	// 数据清单联系电话
	private String phoneNmuber = "";
	private String username = "";
	/**
	 * Selects the branch of result: 0 parses the profile, 1 shows the friend-request reply, 2
	 * reads myid.
	 */
	private int tag = 0;
	/**
	 * Stays null until the profile has loaded; the chat button passes it to
	 * ConversationListFragment.Youhead as it stands.
	 */
	private String touxiangimg = null;
	/**
	 * Stays "" until the profile has loaded, and the call button does nothing while it is empty.
	 */
	private String zuoji = "";
	private String userface = "";
	private String jibie = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carddatabase);
		initview();
		myOnClickListener();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		iv_dianpu.setOnClickListener(this);
		iv_hujiao.setOnClickListener(this);
		iv_liaotian.setOnClickListener(this);
		iv_xiangc.setOnClickListener(this);
		iv_jhy.setOnClickListener(this);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		head = (ImageView) findViewById(R.id.iv_head);
		iv_dianpu = (ImageView) findViewById(R.id.iv_dianpu);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
		leixing = (TextView) findViewById(R.id.leixing);
		tv_company = (TextView) findViewById(R.id.tv_company);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_ss = (TextView) findViewById(R.id.tv_ss);
		tv_zhuyin = (TextView) findViewById(R.id.tv_zhuyin);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		iv_hujiao = (ImageView) findViewById(R.id.iv_hujiao);
		iv_liaotian = (ImageView) findViewById(R.id.iv_liaotian);
		iv_xiangc = (ImageView) findViewById(R.id.iv_xiangc);
		iv_jhy = (ImageView) findViewById(R.id.iv_jhy);
		// 设置级别
		text_jiebie = (ImageView) findViewById(R.id.text_jiebie);

		intent = getIntent();
		title = intent.getStringExtra("title");
		top_text_title.setText(title);
		userid = intent.getStringExtra("userid");
		jibie = intent.getStringExtra("jibie");
		// Only "1", "2" and "3" set a badge; any other level leaves the layout's default
		// background. "0" is also checked by the call button.
		if (jibie.equals("1")) {
			text_jiebie.setBackgroundResource(R.drawable.renzhng);
		} else if (jibie.equals("2")) {
			text_jiebie.setBackgroundResource(R.drawable.chenging);
		} else if (jibie.equals("3")) {
			text_jiebie.setBackgroundResource(R.drawable.uing);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(ToolUtil.isNetworkConnected(this)){
			LodingDialog.showLodingDialog(this);
			GetData(userid);
		}else{
			ToolUtil.showToast(this, "请检查网络");
		}
	}
/**
 * 加载数据
 * @param userid
 */
	private void GetData(String userid) {
		// Reset to 0 before the request, so result reads the reply as profile data.
		tag = 0;
		// The viewed userid and the signed-in member id are appended to the URL as query
		// parameters.
		String url = Const.USERINFO + "&userid=" + userid + "&memberid="
				+ SharedPreferencesUtils.getMeMberId(this);
		RequestGet("this", url);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.iv_dianpu:
			// In result this button is made clickable only when shoptype is above 0.
			intent = new Intent(context, GoodShopDetails.class);
			intent.putExtra("title", title);
			intent.putExtra("id", userid);
			startActivity(intent);
			break;
		
		case R.id.iv_xiangc:
			intent.setClass(this, PhotoAlbumActivity.class);
			startActivity(intent);
			break;
		// 跳转到聊天界面
		case R.id.iv_liaotian:
			// This local shadows the username field; it takes the youyouhao value shown in
			// tv_phone and becomes the chat's userId.
			String username = tv_phone.getText().toString().trim();
			// The name and avatar are handed to the chat through static fields on
			// ConversationListFragment before ChatActivity starts.
			ConversationListFragment.Xingming = tv_name.getText().toString()
					.trim();
			ConversationListFragment.Youhead = touxiangimg;
			intent = new Intent();
			intent.setClass(CardDataBaseActivity.this, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", username);
			startActivity(intent);
			break;
		case R.id.iv_hujiao:
			// A level of "0" blocks calling. Any other level dials zuoji from the last profile
			// load, once that load has returned a number.
			if (jibie.equals("0")) {
				ToolUtil.showToast(context, "该用户未认证");
			} else if (!zuoji.equals("")) {
				try {
					// ACTION_CALL dials at once; a failure such as a SecurityException when the
					// call permission is denied is caught and shown as a toast.
					Intent intent1 = new Intent("android.intent.action.CALL",Uri.parse("tel:"+zuoji));
					startActivity(intent1);
				} catch (Exception e) {
					ToolUtil.showToast(context, "你已禁止该权限，请在设置中去开启该权限！");
				}

			}
			break;
		case R.id.iv_jhy:
			// username is empty until the profile has loaded, so taps before that are ignored.
			if (this.username.equals("")) {
				break;
			}
			// 发好友请前时调用环信接口
			ToolUtil.addContact(this, tv_phone.getText().toString().trim(), new Runnable() {
				@Override
				public void run() {
					PostAddfriend();
				}
			}, new Runnable() {
				@Override
				public void run() {
					ToolUtil.showToast(context, "发送好友请求失败");
				}
			});
			break;
		}
	}

	/**
	 * 发好友请求
	 */
	private void PostAddfriend() {
		// The dialog shown here is dismissed at the top of result, whatever tag is set.
		LodingDialog.showLodingDialog(this);
		// Set before posting, so the reply is parsed as a message rather than as profile data.
		tag = 1;
		params = new ArrayList<NameValuePair>();
		NameValuePair tishiyu = new BasicNameValuePair("tishiyu", "我想加你为好友");
		NameValuePair frommember = new BasicNameValuePair("frommember",
				SharedPreferencesUtils.getMeMber(this));
		// The target is the youyouhao value from the last profile load.
		NameValuePair tomember = new BasicNameValuePair("tomember", username);
		params.add(tishiyu);
		params.add(frommember);
		params.add(tomember);
		String url = Const.POSTFRIENDADD;
		RequestPost("this", url, params);
	}

	@Override
	protected void result(String result) {
		LodingDialog.dismissLodingDialog();
		switch (tag) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject(result);
				// optString returns "" for a missing key, so absent fields show as empty text;
				// only text that is not a JSON object reaches the catch.
				touxiangimg = jsonObject.optString("face");
				GlideImgManager.loadCircleImage(this, touxiangimg, head);
				// The R.anim.tip animation plays on the avatar with a linear interpolator each
				// time the profile loads.
				Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);  
                LinearInterpolator lin = new LinearInterpolator();  
                operatingAnim.setInterpolator(lin); 
                if (operatingAnim != null) {  
					head.startAnimation(operatingAnim);  
                 }
				tv_name.setText(jsonObject.optString("xingming"));
				username = jsonObject.optString("youyouhao");
				tv_phone.setText(username);
				tv_ss.setText(jsonObject.optString("sheng") + "  "
						+ jsonObject.optString("chengshi"));
				tv_dizhi.setText(jsonObject.optString("addr"));
				tv_company.setText(jsonObject.optString("company"));
				leixing.setText(jsonObject.optString("leixing"));
				// Kept for the call button; phoneNmuber receives the same value below.
				zuoji = jsonObject.optString("zuoji");
				userface = jsonObject.optString("views_face");

				String msg = jsonObject.optString("zhuyingmsg");
				int types = jsonObject.optInt("shoptype");

				// optInt gives 0 when shoptype is missing, so the shop button then shows the plain
				// image and is not clickable.
				if (types > 0) {
					iv_dianpu.setImageResource(R.drawable.wodegongsihave);
					iv_dianpu.setClickable(true);
				} else {
					iv_dianpu.setImageResource(R.drawable.wodegongsi);
					iv_dianpu.setClickable(false);
				}
				tv_zhiwei.setText(jsonObject.optString("zhiwei"));
				phoneNmuber = jsonObject.optString("zuoji");
				tv_zhuyin.setText(jsonObject.optString("zhuying"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				// getString throws when "msg" is absent; the stack trace is then printed and no
				// toast appears.
				ToolUtil.showToast(this,
						new JSONObject(result).getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				// Only checks that myid is readable as an int; a JSONException is printed.
				new JSONObject(result).getInt("myid");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
