/*
 * Shows one purchase request's details and up to five pictures, and lets the user open a chat with
 * the poster or phone them. The request id comes in through the "myid" extra. Every onResume posts
 * that id with the member id to the info endpoint. The success callback fills the text views, lays
 * out the picture strip, rebuilds images and stores mobile, xingming and Youhead. onClick reads
 * those stored values, so the chat and call buttons act on whatever the last successful response
 * set, or on empty strings before any response arrives.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.ChatActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ConversationListFragment;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述: 求购详情页面
 */
public class QiuGouXiangqActivity extends Activity implements View.OnClickListener {

	private LinearLayout top_text_left;// 返回标签
	private TextView top_text_title;// 主标题
	private ImageView top_text_right;// 右上图标

	private Intent intent;// 意图
	private LinearLayout  iv_all;
	private ImageView iv_1,iv_2,iv_3,iv_4,iv_5;//图片
	//文本信息及按钮
	private TextView qg1, qg2, qg3, qg4, qg5;
	private Button qiugou_xiang_linshi_button;// 临时联系按钮
	private Button qiugou_xiang_hujiao_button;// 呼叫按钮
	/**
	 * Id of the request to show, read from the "myid" extra in initview and sent as the "id" body
	 * parameter.
	 */
	private String myid = "";

	private String username;

	// 第三方请求
	private RequestParams params = new RequestParams();// 第三方请求
	private HttpUtils mHttpUtils = new HttpUtils();// 第三方请求
	/**
	 * Phone number taken from the poster's qg_user_info; it serves both as the tel: target and as
	 * the chat userId.
	 */
	private String mobile = "";//电话
	private String xingming="";//姓名
	private String Youhead="";//头像
	/**
	 * Picture URLs in response order, handed to ImagePagerActivity when the strip is tapped.
	 */
	private ArrayList<String> images=new ArrayList<String>() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiugouxq);
		initview();// 初始化界面控件
		myOnClickListener();// 监听事件
	}

	private void myOnClickListener() {

		qiugou_xiang_linshi_button.setOnClickListener(this); 
		qiugou_xiang_hujiao_button.setOnClickListener(this); 
		iv_all.setOnClickListener(this);
		top_text_left.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the chat, the dialer or the picture viewer
		// fetches and redraws the details again.
		getData();
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("求购详情");
		myid = getIntent().getStringExtra("myid");

		qg1 = (TextView) findViewById(R.id.tv_qg1);
		qg2 = (TextView) findViewById(R.id.tv_qg2);
		qg3 = (TextView) findViewById(R.id.tv_qg3);
		qg4 = (TextView) findViewById(R.id.tv_qg4);
		qg5 = (TextView) findViewById(R.id.tv_qg5);
		iv_all = (LinearLayout) findViewById(R.id.iv_all);
		iv_1 = (ImageView) findViewById(R.id.iv_1);
		iv_2 = (ImageView) findViewById(R.id.iv_2);
		iv_3 = (ImageView) findViewById(R.id.iv_3);
		iv_4 = (ImageView) findViewById(R.id.iv_4);
		iv_5 = (ImageView) findViewById(R.id.iv_5);

		qiugou_xiang_linshi_button = (Button) findViewById(R.id.qiugou_xiang_linshi_button);
		qiugou_xiang_hujiao_button = (Button) findViewById(R.id.qiugou_xiang_hujiao_button);
	}

	private void getData() {
		params = new RequestParams();
		params.addBodyParameter("id", myid);
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));

		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				Const.BASE + "/yidongduan/AppShangJia.php?action=qiugou_info", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arg0.printStackTrace();
						// On failure the views keep their previous content, and mobile, xingming
						// and Youhead keep their last values.
						ToolUtil.showToast(QiuGouXiangqActivity.this, "网络请求失败，请稍后重试！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("message", responseInfo.result);
						try {
							// Each getString throws JSONException on a missing key, which skips
							// everything after it. For example, a response without "qiugoupic"
							// still fills all five text lines but leaves mobile, xingming and
							// Youhead unchanged.
							JSONObject object = new JSONObject(responseInfo.result);
							qg1.setText(object.getString("title"));
							// The upload time and the read count share one line and are joined
							// with no separator.
							qg2.setText("发布于：" + object.getString("uptime") + "浏览次数：" + object.getString("read_nums"));
							qg3.setText("采购清单：" + object.getString("qingdan"));
							qg4.setText("发布人：" + object.getString("xingming"));
							qg5.setText("所在地：" + object.getString("province") + object.getString("city"));

							// The "qiugoupic" field is read as text and parsed as a JSON array of
							// picture URLs.
							JSONArray array = new JSONArray(object.getString("qiugoupic"));
							// 每次刷新时重新填充图片地址，避免重复
							images.clear();
							// The count decides which of the five slots get a picture. Unused
							// slots become INVISIBLE, which keeps their layout space, unlike GONE.
							// With three URLs, iv_1 to iv_3 load them and iv_4 and iv_5 become
							// invisible. An empty array hides the whole strip. More than five
							// matches no case, so nothing is loaded, images stays empty and the
							// strip's visibility is left as it was.
							switch (array.length()) {
							case 0:
								iv_all.setVisibility(View.GONE);
								break;
							case 1:
								// centerCrop scales the picture to fill the slot and crops the
								// overflow.
								Glide.with(QiuGouXiangqActivity.this).load(array.get(0)).centerCrop().placeholder(0).crossFade().into(iv_1);
								images.add(array.getString(0));
								iv_2.setVisibility(View.INVISIBLE);
								iv_3.setVisibility(View.INVISIBLE);
								iv_4.setVisibility(View.INVISIBLE);
								iv_5.setVisibility(View.INVISIBLE);
								iv_all.setVisibility(View.VISIBLE);
								break;
							case 2:
								Glide.with(QiuGouXiangqActivity.this).load(array.get(0)).centerCrop().placeholder(0).crossFade().into(iv_1);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(1)).centerCrop().placeholder(0).crossFade().into(iv_2);
								images.add(array.getString(0));
								images.add(array.getString(1));
								iv_3.setVisibility(View.INVISIBLE);
								iv_4.setVisibility(View.INVISIBLE);
								iv_5.setVisibility(View.INVISIBLE);
								iv_all.setVisibility(View.VISIBLE);
								break;
							case 3:
								Glide.with(QiuGouXiangqActivity.this).load(array.get(0)).centerCrop().placeholder(0).crossFade().into(iv_1);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(1)).centerCrop().placeholder(0).crossFade().into(iv_2);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(2)).centerCrop().placeholder(0).crossFade().into(iv_3);
								images.add(array.getString(0));
								images.add(array.getString(1));
								images.add(array.getString(2));

								iv_4.setVisibility(View.INVISIBLE);
								iv_5.setVisibility(View.INVISIBLE);
								iv_all.setVisibility(View.VISIBLE);
								break;
							case 4:
								Glide.with(QiuGouXiangqActivity.this).load(array.get(0)).centerCrop().placeholder(0).crossFade().into(iv_1);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(1)).centerCrop().placeholder(0).crossFade().into(iv_2);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(2)).centerCrop().placeholder(0).crossFade().into(iv_3);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(3)).centerCrop().placeholder(0).crossFade().into(iv_4);
								images.add(array.getString(0));
								images.add(array.getString(1));
								images.add(array.getString(2));
								images.add(array.getString(3));

								iv_5.setVisibility(View.INVISIBLE);
								iv_all.setVisibility(View.VISIBLE);
								break;
							case 5:
								Glide.with(QiuGouXiangqActivity.this).load(array.get(0)).centerCrop().placeholder(0).crossFade().into(iv_1);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(1)).centerCrop().placeholder(0).crossFade().into(iv_2);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(2)).centerCrop().placeholder(0).crossFade().into(iv_3);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(3)).centerCrop().placeholder(0).crossFade().into(iv_4);
								Glide.with(QiuGouXiangqActivity.this).load(array.get(4)).centerCrop().placeholder(0).crossFade().into(iv_5);
								images.add(array.getString(0));
								images.add(array.getString(1));
								images.add(array.getString(2));
								images.add(array.getString(3));
								images.add(array.getString(4));
								iv_all.setVisibility(View.VISIBLE);
								break;
							}
							Log.i("tedu", images.toString());

							// Only the phone number comes from the nested qg_user_info text; the
							// name and avatar come from the top-level object.
							JSONObject jsonObject = new JSONObject(object.getString("qg_user_info"));
							mobile = jsonObject.getString("mobile");
							xingming = object.getString("xingming");
							Youhead = object.getString("face");
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		
		//返回按钮
		case R.id.topactivity_text_left:
			finish();
			break;
		
		// Opens the full-screen pager with every URL collected from the last response; with no
		// pictures the strip is GONE and cannot be tapped.
		case R.id.iv_all:
			Intent intent1 = new Intent(this, ImagePagerActivity.class);  
	        intent1.putExtra("image_urls", images);  
			startActivity(intent1);         
			break;
		//留言按钮
		case R.id.qiugou_xiang_linshi_button:
			// The poster's name and avatar are passed to the chat through static fields of
			// ConversationListFragment rather than the intent, and they are set before
			// ChatActivity starts. The name is trimmed of surrounding whitespace, and userId is
			// the poster's phone number.
			ConversationListFragment.Xingming = xingming.trim();
			ConversationListFragment.Youhead = Youhead;
			intent = new Intent();
			intent.setClass(this, ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", mobile);
			startActivity(intent);
			break;
			//跳转拨打电话
		case R.id.qiugou_xiang_hujiao_button:
			try {
				// ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it
				// startActivity throws SecurityException, and the catch turns that into a toast
				// asking the user to enable the permission in settings.
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mobile));
				startActivity(intent);
			} catch (Exception e) {
				ToolUtil.showToast(this, "你已禁止该权限，请在设置中去开启该权限！");
			}
			break;
			
			default:
				break;
		}
	}
}
