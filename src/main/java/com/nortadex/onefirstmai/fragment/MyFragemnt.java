/*
 * Shows the signed-in member's profile header and a set of menu rows, each of which opens another
 * screen. onCreateView inflates the layout, binds the widgets and wires the rows to onClick. Each
 * onResume posts the stored member and memberID, and result() fills in the company name, category,
 * level and avatar from the JSON reply. While either stored member value is empty, onClick sends
 * every tap to LoadingActivity instead of the chosen screen. A result code of 100 resets the
 * header to the signed-out text.
 */
package com.nortadex.onefirstmai.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.myactivity.AccountAssetsActivity;
import com.nortadex.onefirstmai.activity.myactivity.BankCardActivity;
import com.nortadex.onefirstmai.activity.myactivity.BiddingActivity;
import com.nortadex.onefirstmai.activity.myactivity.CouponActivity;
import com.nortadex.onefirstmai.activity.myactivity.EnterpriseDataActivity;
import com.nortadex.onefirstmai.activity.myactivity.HistoricalDataAnalysisActivity;
import com.nortadex.onefirstmai.activity.myactivity.LoadingActivity;
import com.nortadex.onefirstmai.activity.myactivity.MicroBusinessCardMarketingActivity;
import com.nortadex.onefirstmai.activity.myactivity.MyMessageActivity;
import com.nortadex.onefirstmai.activity.myactivity.NoticeActivity;
import com.nortadex.onefirstmai.activity.myactivity.OrderTypeActivity;
import com.nortadex.onefirstmai.activity.myactivity.RadActivity;
import com.nortadex.onefirstmai.activity.myactivity.SettingActivity;
import com.nortadex.onefirstmai.activity.myactivity.ShoppingCartActivity;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.widget.CustomImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragemnt extends BaseFragment implements View.OnClickListener {

	private View view;
	private TextView textcenter;
	private LinearLayout ll_hongbao;
	private LinearLayout ll_yhq;
	private LinearLayout ll_yhk;
	private LinearLayout ll_ddgl;
	private LinearLayout ll_gwc;
	private LinearLayout ll_lssjfx;
	private LinearLayout ll_zhzc;
	private LinearLayout ll_jjtg;
	private LinearLayout ll_wmpyx;
	private LinearLayout ll_setting;
	private LinearLayout ll_mymessage;
	private Intent intent;
	private CustomImageView imageView;
	private TextView name;
	private TextView tv_xlg;// 商家类别
	private TextView tv_jb;// 会员类别
	private TextView tv_dj;// 等级
	private TextView top_text_right;
	private TextView top_text_left;
	/**
	 * Rebuilt from scratch on every PostData call, so values from an earlier request are never
	 * resent.
	 */
	private List<NameValuePair> params;// 上传参数
	/**
	 * Last decoded avatar. getDiskBitmap both writes and returns it, so it keeps the previous
	 * bitmap when the photo file is missing.
	 */
	Bitmap bitmap11 = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		initView();
		MyOnClickListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-requests the profile each time the fragment resumes, so the header is refreshed
		// whenever it becomes visible again.
		PostData();
	}
	/*
	 * 点击事件
	 */
	private void MyOnClickListener() {
		// top_text_left is not registered here. result() wires it once a profile reply has been
		// parsed, so tapping it does nothing before then.
		ll_mymessage.setOnClickListener(this);
		ll_hongbao.setOnClickListener(this);
		ll_yhq.setOnClickListener(this);
		ll_yhk.setOnClickListener(this);
		ll_ddgl.setOnClickListener(this);
		ll_gwc.setOnClickListener(this);
		ll_lssjfx.setOnClickListener(this);
		ll_zhzc.setOnClickListener(this);
		ll_wmpyx.setOnClickListener(this);
		ll_setting.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
		ll_jjtg.setOnClickListener(this);
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		textcenter = (TextView) view.findViewById(R.id.top_text_center);
		textcenter.setText("我的");
		ll_hongbao = (LinearLayout) view.findViewById(R.id.ll_hongbao);
		name = (TextView) view.findViewById(R.id.my_name);
		ll_yhq = (LinearLayout) view.findViewById(R.id.ll_yhq);
		ll_yhk = (LinearLayout) view.findViewById(R.id.ll_yhk);
		ll_ddgl = (LinearLayout) view.findViewById(R.id.ll_ddgl);
		ll_gwc = (LinearLayout) view.findViewById(R.id.ll_gwc);
		ll_lssjfx = (LinearLayout) view.findViewById(R.id.ll_lssjfx);
		ll_zhzc = (LinearLayout) view.findViewById(R.id.ll_zhzc);
		ll_jjtg = (LinearLayout) view.findViewById(R.id.ll_jjtg);
		ll_wmpyx = (LinearLayout) view.findViewById(R.id.ll_wmpyx);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_sz);
		ll_mymessage = (LinearLayout) view.findViewById(R.id.ll_my_message);
		imageView = (CustomImageView) view.findViewById(R.id.my_head);
		tv_xlg = (TextView) view.findViewById(R.id.tv_mingcheng);
		tv_jb = (TextView) view.findViewById(R.id.tv_zhicheng);
		tv_dj = (TextView) view.findViewById(R.id.tv_dengji);
		top_text_left = (TextView) view.findViewById(R.id.top_text_left);
		top_text_right = (TextView) view.findViewById(R.id.top_text_right);
		top_text_right.setText("升级");
		// 设置头像
		bitmap11 = getDiskBitmap("/sdcard/NORTADEX/photo/touxiang.png");
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent per click, so no class or extra set by an earlier tap carries over.
		intent = new Intent();
		// Both stored member values must be non-empty. Otherwise every row, whichever was tapped,
		// opens LoadingActivity.
		if (!"".equals(SharedPreferencesUtils.getMeMber(getActivity()))&&!"".equals(SharedPreferencesUtils.getMeMberId(getActivity()))) {
			switch (v.getId()) {
			case R.id.ll_my_message:// 我的信息
				// A stored tag of 1002, 1003, 1004 or 1007 opens EnterpriseDataActivity. Any other
				// tag opens MyMessageActivity, including 1005, even though result() gives 1005 a
				// category label.
				if ("1002".equals(SharedPreferencesUtils.getMeMberTag(getActivity())) || "1003".equals(SharedPreferencesUtils.getMeMberTag(getActivity())) || "1004".equals(SharedPreferencesUtils.getMeMberTag(getActivity())) || "1007".equals(SharedPreferencesUtils.getMeMberTag(getActivity()))) {
					intent.setClass(getActivity(), EnterpriseDataActivity.class);
					startActivity(intent);
				}else {
					intent.setClass(getActivity(), MyMessageActivity.class);
					startActivity(intent);
				}
				break;
			// Reachable only after result() has set this fragment as the view's listener.
			case R.id.top_text_left:// 消息
				intent.setClass(getActivity(), NoticeActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_hongbao:// 我的红包
				intent.setClass(getActivity(), RadActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_yhq:// 优惠券
				intent.setClass(getActivity(), CouponActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_yhk:// 银行卡
				intent.setClass(getActivity(), BankCardActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_ddgl:// 订单管理
				intent.setClass(getActivity(), OrderTypeActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_gwc:// 购物车
				intent.setClass(getActivity(), ShoppingCartActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_lssjfx:// 历史数据分析
				intent.setClass(getActivity(), HistoricalDataAnalysisActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_zhzc:// 账户资产
				intent.setClass(getActivity(), AccountAssetsActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_jjtg:// 竞价推广
				intent.setClass(getActivity(), BiddingActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_wmpyx:// 微名片营销
				intent.setClass(getActivity(), MicroBusinessCardMarketingActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_sz:// 设置
				intent.setClass(getActivity(), SettingActivity.class);
				// Started for result with request code 100. onActivityResult reacts to the result
				// code, not this request code.
				startActivityForResult(intent, 100);
				break;
			case R.id.top_text_right:// 升级
				ToolUtil.showToast(getActivity(), "升级");
				break;
			default:
				break;
			}	
		}else {
			intent.setClass(getActivity(), LoadingActivity.class);
			startActivity(intent);
		}
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is compared, so any activity started for result from here that returns
		// 100 clears the header. The avatar and top_text_left are left as they are.
		if (resultCode == 100) {
			name.setText("未登录");
			tv_xlg.setText("");
			tv_dj.setText("");
			tv_jb.setText("");
		}
	}

	/*
	 * 上传请求数据
	 */
	private void PostData() {
		// The stored memberID and member are sent as form pairs to Const.SHANG_JIA_POSTMESSAGE.
		// The reply is parsed in result().
		params = new ArrayList<NameValuePair>();
		// 添加参数memberID
		NameValuePair memberID = new BasicNameValuePair("memberID",
				SharedPreferencesUtils.getMeMberId(getActivity()));
		NameValuePair member = new BasicNameValuePair("member",
				SharedPreferencesUtils.getMeMber(getActivity()));
		params.add(memberID);
		params.add(member);
		String url = Const.SHANG_JIA_POSTMESSAGE;
		RequestPost("this", url, params);
	}
	/*
	 * 请求结果的回调
	 */
	@Override
	protected void result(String result) {
		try {
			// A malformed reply or any missing key throws JSONException and skips the rest of the
			// method. The header then keeps what it showed before, and top_text_left stays unwired
			// if the failure comes first.
			JSONObject object = new JSONObject(result);
			// classid picks the category label. An id outside 1002–1005 and 1007 leaves tv_xlg
			// with its previous text.
			if ("1002".equals(object.getString("classid"))) {
				tv_xlg.setText("汽配公司");
			}else if ("1003".equals(object.getString("classid"))) {
				tv_xlg.setText("汽车用品");
			}else if ("1004".equals(object.getString("classid"))) {
				tv_xlg.setText("汽保工具");
			}else if ("1005".equals(object.getString("classid"))) {
				tv_xlg.setText("汽车电子");
			}else if ("1007".equals(object.getString("classid"))) {
				tv_xlg.setText("大车配件");
			}
			top_text_left.setText("发布");
			top_text_left.setOnClickListener(this);
			name.setText(object.getString("company"));
			// tv_dj shows the raw level string, while tv_jb gets a name mapped from it below.
			tv_dj.setText(object.getString("classid_jibie"));
			Log.i("会员级别", object.getString("classid_jibie"));
			// -1 is the fallback when the level is not an integer, for example "" or "2a". It
			// reaches the default case, so tv_jb keeps its old text. A level of "2" shows 诚信通.
			int a = -1;
			try {
				a = Integer.parseInt(object.getString("classid_jibie"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			switch (a) {
			case 0:
				tv_jb.setText("普通会员");
				break;
			case 1:
				tv_jb.setText("认证会员");
				break;
			case 2:
				tv_jb.setText("诚信通");
				break;
			case 3:
				tv_jb.setText("优优商家");
				break;
			default:
				break;
			}
			// Reloads the avatar after every reply, so a photo file written after onCreateView is
			// picked up.
			bitmap11 = getDiskBitmap("/sdcard/NORTADEX/photo/touxiang.png");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	private Bitmap getDiskBitmap(String pathString) {
		// Any exception is swallowed, leaving the image view and bitmap11 as they were.
		try {
			File file = new File(pathString);
			if (file.exists()) {
				bitmap11 = BitmapFactory.decodeFile(pathString);
				imageView.setImageBitmap(bitmap11);
			} else {
				// Without the file, the logo is set as the background. An image set earlier stays
				// in place, and bitmap11 is returned unchanged.
				imageView.setBackgroundResource(R.drawable.logo);
			}
		} catch (Exception e) {
		}
		return bitmap11;
	}

}
