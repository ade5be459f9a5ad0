/*
 * Shows two fragment pages in a ViewPager under two header tabs, with an underline view that
 * slides between the tabs. Tapping a tab moves the pager and recolours both tab texts. Any page
 * change runs onPageSelected, which animates the line from the last page's offset to the new one
 * and recolours the texts. The line's width is measured once before the first draw and reused as
 * the per-page offset. initview must run before myOnClickListener and slide, because both use the
 * views it looks up.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.ViewPagerAdapter;
import com.nortadex.onefirstmai.fragment.CallRecordFragemnt1;
import com.nortadex.onefirstmai.fragment.CallRecordFragemnt2;

import java.util.ArrayList;
import java.util.List;

public class CallRecordActivity extends FragmentActivity implements View.OnClickListener {
	private Intent intent;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private TextView top_text_right;
	private CallRecordFragemnt1 cf1;
	private CallRecordFragemnt2 cf2;
	private ViewPager pager;
	/**
	 * List order sets the page index: cf1 is page 0 and cf2 is page 1.
	 */
	private List<Fragment> listvp = new ArrayList<Fragment>();
	private TextView tv_qudain;
	private TextView tv_laidian;
	private LinearLayout ll_qudain;
	private LinearLayout ll_laidian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_record);
		// 透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initview();
		myOnClickListener();
		slide();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_laidian.setOnClickListener(this);
		ll_qudain.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	private void slide() {
		cf1 = new CallRecordFragemnt1();
		cf2 = new CallRecordFragemnt2();

		listvp.add(cf1);
		listvp.add(cf2);

		// The adapter receives the fragment list, so the pages exist only after slide() has run.
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listvp);
		pager.setAdapter(viewPagerAdapter);
	}

	private FrameLayout fr_qudain;
	private FrameLayout fr_laidian;

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("通话记录");

		tv_qudain = (TextView) findViewById(R.id.tv_qudain);
		tv_laidian = (TextView) findViewById(R.id.tv_laidian);

		ll_qudain = (LinearLayout) findViewById(R.id.ll_qudain);
		ll_laidian = (LinearLayout) findViewById(R.id.ll_laidian);

		fr_qudain = (FrameLayout) findViewById(R.id.fr_qudain);
		fr_laidian = (FrameLayout) findViewById(R.id.fr_laidian);
		// 拿到viewpager
		pager = (ViewPager) findViewById(R.id.coupon_vp);

		// 动画图片
		titleLine = (View) findViewById(R.id.coupon_view_line);

		// Size is read before the first draw, because measured sizes are zero until layout. The line
		// is as wide as fr_laidian and 1/15 of its height, e.g. 90px high gives 6px. Setting it asks
		// for another layout, so the listener then removes itself. Returning true lets the draw go
		// ahead.
		ViewTreeObserver vto = titleLine.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				singlewidth = (float) fr_laidian.getMeasuredWidth();
				titleLine.setLayoutParams(
						new FrameLayout.LayoutParams((int) singlewidth, (int) fr_laidian.getMeasuredHeight() / 15));
				titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		// 设置监听
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float arg1, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The line moves in whole multiples of singlewidth. With singlewidth 360, going
				// from page 0 to page 1 animates x from 0 to 360 over 150 ms. setFillAfter keeps
				// the line at its end offset, because the animation does not move the view's
				// layout.
				TranslateAnimation animation = new TranslateAnimation(singlewidth * last_postion, singlewidth * position,
						0, 0);
				animation.setDuration(150);
				animation.setFillAfter(true);
				titleLine.startAnimation(animation);
				// This is updated after the animation is built so the next move starts where this
				// one ended. The default 0 makes the first move start at offset 0.
				last_postion = position;
				// Page 0 highlights tv_laidian and page 1 highlights tv_qudain, matching the tab
				// click cases.
				if (position == 0) {
					tv_laidian.setTextColor(getResources().getColor(R.color.text_mian));
					tv_qudain.setTextColor(getResources().getColor(R.color.text_333333));
				} else if (position == 1) {
					tv_qudain.setTextColor(getResources().getColor(R.color.text_mian));
					tv_laidian.setTextColor(getResources().getColor(R.color.text_333333));
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * These fields are shared by the pre-draw listener, the page listener and onClick.
	 */
	int last_postion;
	private View titleLine;
	/**
	 * This stays 0 until the pre-draw listener runs, so a page change before then animates over no
	 * distance.
	 */
	private float singlewidth;

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_laidian:
			// When the page actually changes, setCurrentItem also fires onPageSelected, which
			// animates the line and sets these same colours. Setting the colours here as well
			// covers a tap on the tab that is already selected.
			pager.setCurrentItem(0);
			tv_laidian.setTextColor(getResources().getColor(R.color.text_mian));
			tv_qudain.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_qudain:
			pager.setCurrentItem(1);
			tv_qudain.setTextColor(getResources().getColor(R.color.text_mian));
			tv_laidian.setTextColor(getResources().getColor(R.color.text_333333));
			break;

		default:
			break;
		}
	}

}
