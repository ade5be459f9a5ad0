/*
 * Shows a three-page coupon screen, with the pages CouponFragemnt1 to CouponFragemnt3 held in a
 * ViewPager under a row of three tabs. onCreate must run initview before myOnClickListener and
 * slide, because both use the views that initview looks up. Tabs and swipes stay in step through
 * shared fields. A tab click moves the pager, and each page change slides a line under the tabs
 * and recolors the tab text. Page 0 is the not-used tab, page 1 the expired tab and page 2 the
 * already-used tab.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.ViewPagerAdapter;
import com.nortadex.onefirstmai.fragment.CouponFragemnt1;
import com.nortadex.onefirstmai.fragment.CouponFragemnt2;
import com.nortadex.onefirstmai.fragment.CouponFragemnt3;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title,tv_alreadyused,tv_notused,tv_expired;
	private ImageView top_text_right;
	private Intent intent;
	private LinearLayout ll_alreadyused,ll_notused,ll_expired;
	private FrameLayout fr_notused,fr_expired,fr_alreadyused;
	private ViewPager pager;
	private View titleLine;
	private CouponFragemnt1 cf1;
	private CouponFragemnt2 cf2;
	private CouponFragemnt3 cf3;
	// 列表
	private List<Fragment> listvp = new ArrayList<Fragment>();
	/**
	 * Width in pixels of one tab, set in the pre-draw listener. It stays 0 until then, so a page
	 * change before the first draw moves the line by 0 px.
	 */
	private float singlewidth;
	/**
	 * Page the line was last moved to. It starts at 0 because the pager opens on the first page,
	 * and each animation starts from last_postion times singlewidth.
	 */
	int last_postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		// Lets the window content draw behind the status bar.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initview();
		myOnClickListener();
		slide();

	}

	// 绑定监听获取点击
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_alreadyused.setOnClickListener(this);
		ll_expired.setOnClickListener(this);
		ll_notused.setOnClickListener(this);
	}

	/**
	 * 切换Fragment创建适配器并导入适配器
	 */
	private void slide() {
		cf1 = new CouponFragemnt1();
		cf2 = new CouponFragemnt2();
		cf3 = new CouponFragemnt3();
		listvp.add(cf1);
		listvp.add(cf2);
		listvp.add(cf3);
		// The pager shows the pages in list order, so cf1 is page 0 and cf3 is page 2.
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), listvp);
		pager.setAdapter(viewPagerAdapter);

	}

	// 找ID初始化
	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("优惠券");
		tv_alreadyused = (TextView) findViewById(R.id.coupon_tv_alreadyused);
		tv_notused = (TextView) findViewById(R.id.coupon_tv_notused);
		tv_expired = (TextView) findViewById(R.id.coupon_tv_expired);
		
		//点击控制变色
		ll_alreadyused = (LinearLayout) findViewById(R.id.coupon_ll_alreadyused);
		ll_notused = (LinearLayout) findViewById(R.id.coupon_ll_notused);
		ll_expired = (LinearLayout) findViewById(R.id.coupon_ll_expired);
		
		//获取布局在transformX时用到
		fr_notused = (FrameLayout) findViewById(R.id.fr_notused);
		fr_expired = (FrameLayout) findViewById(R.id.fr_expired);
		fr_alreadyused = (FrameLayout) findViewById(R.id.fr_alreadyused);
		//viewpage的数据
		pager = (ViewPager) findViewById(R.id.coupon_vp);
		//标题下方动画的线
		titleLine = findViewById(R.id.coupon_view_line);
		
		  /*** 标题下方线跟随界面滑动 **/
		   ViewTreeObserver vto = titleLine.getViewTreeObserver(); 
		   // Runs once, before the first draw, then removes itself: new layout params lay the
		   // screen out again, so resetting them before every draw would never stop. It takes the width of one tab and 1/15 of its height, e.g. a 120 px tall tab
		   // gives an 8 px line. Returning true lets the draw go ahead.
		   vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
		   @Override
		   public boolean onPreDraw() { 
		        singlewidth = fr_notused.getMeasuredWidth(); 
		      int singlehight = fr_notused.getMeasuredHeight(); 
		      titleLine.setLayoutParams(new FrameLayout.LayoutParams((int) singlewidth, singlehight/15)); 
		      titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
		    return true; 
		   } 
		  });         

		// Only page selection is handled. Scroll progress and scroll state are ignored, so the
		// line jumps with a short animation instead of following the finger.
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// 滑动动画
				TranslateAnimation translateAnimation = new TranslateAnimation(
						last_postion * singlewidth, index * singlewidth, 0, 0);
				// The line moves from the old page's offset to the new one. For example, with 240
				// px tabs, going from page 0 to page 2 slides it from 0 to 480 px. Fill-after
				// keeps the line at the end point, since the animation does not change the view's
				// layout position.
				translateAnimation.setDuration(150);
				translateAnimation.setFillAfter(true);
				titleLine.startAnimation(translateAnimation);
				// Saved after the animation starts, so the next move begins where this one ended.
				last_postion = index;
				// The selected tab gets text_mian and the other two get text_333333. Any index
				// other than 0 or 1 is treated as page 2.
				if (index == 0) {
					tv_notused.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_expired.setTextColor(getResources().getColor(
							R.color.text_333333));
					tv_alreadyused.setTextColor(getResources().getColor(
							R.color.text_333333));
				} else if (index == 1) {
					tv_expired.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_notused.setTextColor(getResources().getColor(
							R.color.text_333333));
					tv_alreadyused.setTextColor(getResources().getColor(
							R.color.text_333333));
				}else {
					tv_alreadyused.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_expired.setTextColor(getResources().getColor(
							R.color.text_333333));
					tv_notused.setTextColor(getResources().getColor(
							R.color.text_333333));
				}
				
			}

			@Override
			public void onPageScrolled(int index, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int index) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		// 左侧返回
		case R.id.topactivity_text_left:
			finish();
			break;
		// 未使用
		case R.id.coupon_ll_notused:
			// Each tab click selects its page and applies the same colors that onPageSelected
			// applies for that index.
			pager.setCurrentItem(0);
			tv_notused.setTextColor(getResources().getColor(
					R.color.text_mian));
			tv_expired.setTextColor(getResources().getColor(
					R.color.text_333333));
			tv_alreadyused.setTextColor(getResources().getColor(
					R.color.text_333333));
			break;
		// 已过期
		case R.id.coupon_ll_expired:
			pager.setCurrentItem(1);
			tv_expired.setTextColor(getResources().getColor(
					R.color.text_mian));
			tv_notused.setTextColor(getResources().getColor(
					R.color.text_333333));
			tv_alreadyused.setTextColor(getResources().getColor(
					R.color.text_333333));
			break;
		//已使用
		case R.id.coupon_ll_alreadyused:
			pager.setCurrentItem(2);
			tv_alreadyused.setTextColor(getResources().getColor(
					R.color.text_mian));
			tv_expired.setTextColor(getResources().getColor(
					R.color.text_333333));
			tv_notused.setTextColor(getResources().getColor(
					R.color.text_333333));
			break;
		default:
			break;
		}
	}

}
