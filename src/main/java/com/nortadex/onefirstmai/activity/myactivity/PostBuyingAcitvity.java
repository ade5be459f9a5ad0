/*
 * Hosts a four-page buy-request form in a ViewPager and publishes only the page on screen. Tabs
 * and swipes are kept in step through selectTab. Each page keeps its own car choice at its pager
 * index in ppid, ppname and chexiname, and its four uploaded pictures in pics at indexes page*4 to
 * page*4+3. Car choices arrive through static fields of the car-picking screens. onCreate clears
 * them, and onResume reads them and clears them again, so one selection is used by only one page.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.ViewPagerAdapter;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.fragment.ReleaseBuyFragemnt1;
import com.nortadex.onefirstmai.fragment.ReleaseBuyFragemnt2;
import com.nortadex.onefirstmai.fragment.ReleaseBuyFragemnt3;
import com.nortadex.onefirstmai.fragment.ReleaseBuyFragemnt4;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布求购：四页表单（ReleaseBuyFragemnt1-4）放在 ViewPager 里，上方四个标签切换。
 * 各页的图片框用请求码 0-15 经本页面打开图库，选中的图在这里放进对应的图片框并上传；
 * 选车（CarListAcitvity 起的一串页面）结束回到这里时，把选中的车填进当前页。
 * "发布"把当前页的内容发给 member_qiugou_add。
 */
public class PostBuyingAcitvity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	/**
	 * Tab index matches pager position 0-3.
	 */
	private TextView[] tabs = new TextView[4];
	private ViewPager pager;
	private Button btn_sure;
	private List<Fragment> listvp = new ArrayList<Fragment>();
	// 每页选中的品牌 id、品牌名和其后各级（车系、排量、年份、款型）的名称
	private String[] ppid = { "", "", "", "" };
	/**
	 * All three arrays are indexed by pager position and start as empty strings, so a page with no
	 * car chosen sends empty brand fields.
	 */
	private String[] ppname = { "", "", "", "" };
	private String[] chexiname = { "", "", "", "" };
	// 每个图片框上传后服务器给的文件名，下标即请求码
	private String[] pics = new String[16];
	/**
	 * This class extends FragmentActivity, not BaseActivitys, so the publish request goes through
	 * this HttpUtils instance and its reply is handled in the callback inside PostData.
	 */
	private HttpUtils mHttpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_buying);
		// 选车页面的静态字段可能留着上一次的选择
		clearCar();
		// initview must come first: slide uses pager, and selectTab uses the tabs array.
		initview();
		slide();
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("发布求购");
		tabs[0] = (TextView) findViewById(R.id.tv_tab1);
		tabs[1] = (TextView) findViewById(R.id.tv_tab2);
		tabs[2] = (TextView) findViewById(R.id.tv_tab3);
		tabs[3] = (TextView) findViewById(R.id.tv_tab4);
		pager = (ViewPager) findViewById(R.id.vp_release_buy);
		btn_sure = (Button) findViewById(R.id.btn_sure);

		top_text_left.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Tab clicks only call setCurrentItem, and the resulting page change arrives here
				// too, so this one listener recolours the tabs for both swipes and clicks.
				selectTab(position);
			}
		});
	}

	private void slide() {
		listvp.add(new ReleaseBuyFragemnt1());
		listvp.add(new ReleaseBuyFragemnt2());
		listvp.add(new ReleaseBuyFragemnt3());
		listvp.add(new ReleaseBuyFragemnt4());
		// 四页都留着：图片框是各页的静态字段，页面重建会换掉它们
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listvp));
		// Colours the first tab, since no page-selected event fires for the initial page.
		selectTab(0);
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			// The current tab gets top_bar and every other tab gets text_dark.
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.top_bar : R.color.text_dark));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 选车结束后各级选中的名称留在选车页面的静态字段里，填进发起选车的当前页
		if (!CarListAcitvity.CarTextOne.equals("")) {
			// The choice is stored for whichever page is current when the user comes back.
			int i = pager.getCurrentItem();
			ppid[i] = CarListAcitvity.Ppid;
			ppname[i] = CarListAcitvity.CarTextOne;
			String[] names = { CarDemioListActivity.CarTextTwo, DisplacementActivity.CarTextThree,
					YearActivtiy.CarTextFour, RankCarActivity.CarTextFive };
			chexiname[i] = "";
			// Empty levels are skipped and trim drops the leading space of the first append. With
			// names "X", "", "Y", "" the result goes "X" then "X Y".
			for (String name : names) {
				if (!name.equals("")) {
					chexiname[i] = (chexiname[i] + " " + name).trim();
				}
			}
			TextView tv_card_name = (TextView) listvp.get(i).getView().findViewById(R.id.card_name);
			// Shows brand and levels together, for example "B X Y", or just "B" when only a brand
			// was chosen.
			tv_card_name.setText((ppname[i] + " " + chexiname[i]).trim());
			// Cleared so that a later resume, such as returning from the image picker, does not
			// fill the page again.
			clearCar();
		}
	}

	private void clearCar() {
		CarListAcitvity.CarTextOne = "";
		CarListAcitvity.Ppid = "";
		CarDemioListActivity.CarTextTwo = "";
		DisplacementActivity.CarTextThree = "";
		YearActivtiy.CarTextFour = "";
		RankCarActivity.CarTextFive = "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.tv_tab1:
			pager.setCurrentItem(0);
			break;
		case R.id.tv_tab2:
			pager.setCurrentItem(1);
			break;
		case R.id.tv_tab3:
			pager.setCurrentItem(2);
			break;
		case R.id.tv_tab4:
			pager.setCurrentItem(3);
			break;
		case R.id.btn_sure:
			if (ToolUtil.isNetworkConnected(this)) {
				PostData();
			} else {
				ToolUtil.showToast(this, "请检查网络");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 各页图片框打开的图库回到这里：请求码 0-15 即第几个图片框
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Codes above 15 have no picture slot or pics index, so results with them are ignored.
		if (resultCode != RESULT_OK || data == null || data.getData() == null || requestCode > 15) {
			return;
		}
		// The array order fixes the code-to-slot mapping: codes 0-3 belong to page 1, 4-7 to page
		// 2, 8-11 to page 3 and 12-15 to page 4. This matches the i*4 range used in PostData.
		ImageView[] slots = { ReleaseBuyFragemnt1.im_btn, ReleaseBuyFragemnt1.im_btn1,
				ReleaseBuyFragemnt1.im_btn2, ReleaseBuyFragemnt1.im_btn3,
				ReleaseBuyFragemnt2.im_btn4, ReleaseBuyFragemnt2.im_btn5,
				ReleaseBuyFragemnt2.im_btn6, ReleaseBuyFragemnt2.im_btn7,
				ReleaseBuyFragemnt3.im_but8, ReleaseBuyFragemnt3.im_but9,
				ReleaseBuyFragemnt3.im_but10, ReleaseBuyFragemnt3.im_but11,
				ReleaseBuyFragemnt4.im_but12, ReleaseBuyFragemnt4.im_but13,
				ReleaseBuyFragemnt4.im_but14, ReleaseBuyFragemnt4.im_but15 };
		RequestParams params = new RequestParams();
		// Uploads go to the qiugou directory with an empty filename. ToolUtil.upPickedPic receives
		// the target slot, the pics array and the request code together.
		params.addBodyParameter("mulu", "qiugou");
		params.addBodyParameter("filename", "");
		ToolUtil.upPickedPic(this, Const.POSTTONGYONGPIC, params, data.getData(), slots[requestCode], pics,
				requestCode);
	}

	/**
	 * 发布当前页：车、采购清单（前两页才有）、公司、地址、电话和本页已上传的图片
	 */
	private void PostData() {
		int i = pager.getCurrentItem();
		View page = listvp.get(i).getView();
		EditText et_list = (EditText) page.findViewById(R.id.et_list);
		JSONArray qiugoupic = new JSONArray();
		// Page index 1 collects pics[4] to pics[7]. Null entries are skipped, so a page with no
		// uploads sends "[]".
		for (int j = i * 4; j < i * 4 + 4; j++) {
			if (pics[j] != null) {
				qiugoupic.put(pics[j]);
			}
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("memberid", SharedPreferencesUtils.getMeMberId(this));
		params.addBodyParameter("member", SharedPreferencesUtils.getMeMber(this));
		params.addBodyParameter("fabu_type", "1");
		params.addBodyParameter("pinpai", ppid[i]);
		params.addBodyParameter("pinpai_name", ppname[i]);
		params.addBodyParameter("chexi_name", chexiname[i]);
		// et_list can be missing from a page's layout, and then an empty list is sent. Company,
		// address and phone are looked up without a null check, so every page layout has to
		// contain them.
		params.addBodyParameter("qingdan", et_list == null ? "" : et_list.getText().toString().trim());
		params.addBodyParameter("company", ((EditText) page.findViewById(R.id.et_gsmc)).getText().toString().trim());
		params.addBodyParameter("address", ((EditText) page.findViewById(R.id.et_gs_address)).getText().toString().trim());
		params.addBodyParameter("phone", ((EditText) page.findViewById(R.id.et_phone)).getText().toString().trim());
		// The file names go as JSON array text, for example ["a.jpg","b.jpg"].
		params.addBodyParameter("qiugoupic", qiugoupic.toString());
		mHttpUtils.send(HttpRequest.HttpMethod.POST, Const.POSTQIUGOUFABU, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				arg0.printStackTrace();
				// On a transport failure the Const.FWQYC message is shown and the form stays open.
				ToolUtil.showToast(PostBuyingAcitvity.this, Const.FWQYC);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("发布求购", responseInfo.result);
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					ToolUtil.showToast(PostBuyingAcitvity.this, object.getString("msg"));
					// Only a positive myid closes the screen; otherwise the msg toast stays on the
					// open form so the user can try again.
					if (object.getInt("myid") > 0) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
