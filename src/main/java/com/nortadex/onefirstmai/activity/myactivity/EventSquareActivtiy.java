/*
 * Shows a screen of four swipeable pages under a row of four tab labels, with an underline bar
 * that slides beneath the selected tab and the selected label drawn in the highlight color. A tab
 * tap moves the pager, and the pager's page-change listener then animates the underline from
 * last_postion to the new page. The underline's width is taken before the first draw from the
 * first tab's measured frame, and that width is also the distance of each one-tab step. The back
 * area in the top bar closes the screen.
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
import com.nortadex.onefirstmai.fragment.EventSquareFragemnt1;
import com.nortadex.onefirstmai.fragment.EventSquareFragemnt2;
import com.nortadex.onefirstmai.fragment.EventSquareFragemnt3;
import com.nortadex.onefirstmai.fragment.EventSquareFragemnt4;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动广场
 * 
 */
public class EventSquareActivtiy extends FragmentActivity implements View.OnClickListener {
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private Intent intent;
	private LinearLayout ll_jhyy, ll_hypx, ll_sytg, ll_gyhd;
	private TextView tv_jhyy, tv_hypx, tv_sytg, tv_gyhd;
	private FrameLayout fr_jhyy, fr_hypx, fr_sytg, fr_gyhd;
	private ViewPager pager;
	private View titleLine;
	/**
	 * Width of one tab in pixels, read from fr_jhyy in the pre-draw listener; it stays 0 until
	 * then, so a page change before the first draw would animate from 0 to 0.
	 */
	private float singlewidth;
	/**
	 * Starts at 0, the pager's first page, so the first slide begins under the first tab.
	 */
	int last_postion;// 标识跳转前第几个按钮

	private EventSquareFragemnt1 cf1;
	private EventSquareFragemnt2 cf2;
	private EventSquareFragemnt3 cf3;
	private EventSquareFragemnt4 cf4;
	/**
	 * The order in this list gives each fragment's page index (0 to 3), and both onClick and
	 * onPageSelected rely on that order to match tabs to pages.
	 */
	private List<Fragment> listvp = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_square);
		// A translucent status bar lets the layout draw beneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// initview must run first, because the listener setup and the pager setup use the views it
		// looks up.
		initview();
		myOnClickListener();
		slide();

	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_jhyy.setOnClickListener(this);
		ll_hypx.setOnClickListener(this);
		ll_sytg.setOnClickListener(this);
		ll_gyhd.setOnClickListener(this);
	}

	/**
	 * 左右滑动器
	 */
	private void slide() {
		cf1 = new EventSquareFragemnt1();
		cf2 = new EventSquareFragemnt2();
		cf3 = new EventSquareFragemnt3();
		cf4 = new EventSquareFragemnt4();

		listvp.add(cf1);
		listvp.add(cf2);
		listvp.add(cf3);
		listvp.add(cf4);

		// The adapter is built on the support fragment manager, which is why the activity extends
		// FragmentActivity.
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listvp);

		pager.setAdapter(viewPagerAdapter);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("活动广场");

		tv_jhyy = (TextView) findViewById(R.id.tv_jhyy);
		tv_hypx = (TextView) findViewById(R.id.tv_hypx);
		tv_sytg = (TextView) findViewById(R.id.tv_sytg);
		tv_gyhd = (TextView) findViewById(R.id.tv_gyhd);

		ll_jhyy = (LinearLayout) findViewById(R.id.ll_jhyy);
		ll_hypx = (LinearLayout) findViewById(R.id.ll_hypx);
		ll_sytg = (LinearLayout) findViewById(R.id.ll_sytg);
		ll_gyhd = (LinearLayout) findViewById(R.id.ll_gyhd);

		fr_jhyy = (FrameLayout) findViewById(R.id.fr_jhyy);
		fr_hypx = (FrameLayout) findViewById(R.id.fr_hypx);
		fr_sytg = (FrameLayout) findViewById(R.id.fr_sytg);
		fr_gyhd = (FrameLayout) findViewById(R.id.fr_gyhd);

		pager = (ViewPager) findViewById(R.id.vp);


		titleLine = this.findViewById(R.id.view_line);
		ViewTreeObserver vto = titleLine.getViewTreeObserver();
		// Runs once, before the first draw, and returns true so drawing goes on; it then removes
		// itself, as new layout params lay the screen out again. This sizes the underline to the
		// measured tab: one tab wide and 1/15 of its height, e.g. 270x90 px gives a 270x6 px line.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				singlewidth = fr_jhyy.getMeasuredWidth();
				titleLine.setLayoutParams(new FrameLayout.LayoutParams((int) singlewidth, fr_jhyy.getMeasuredHeight() / 15));
				titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});



		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Offsets are absolute multiples of the tab width, e.g. with 270 px tabs, going
				// from page 1 to page 3 slides the line from 270 to 810 px in 150 ms.
				TranslateAnimation translateAnimation = new TranslateAnimation(last_postion * singlewidth,// FromX轴的起始位置
						position * singlewidth, // ToX轴的结束位置
						0, 0);
				translateAnimation.setDuration(150);
				// The view's real layout position never changes, so fill-after is what keeps the
				// line drawn at the end offset; each later animation starts from last_postion
				// times the width to match it.
				translateAnimation.setFillAfter(true);
				titleLine.startAnimation(translateAnimation);
				// Stored after the animation is built, so the next slide starts where this one
				// ended.
				last_postion = position;
				// Only positions 0 to 3 recolor the labels, one per page in the list; the selected
				// label gets text_mian and the other three get text_333333.
				if (position == 0) {
					tv_jhyy.setTextColor(getResources().getColor(R.color.text_mian));
					tv_hypx.setTextColor(getResources().getColor(R.color.text_333333));
					tv_sytg.setTextColor(getResources().getColor(R.color.text_333333));
					tv_gyhd.setTextColor(getResources().getColor(R.color.text_333333));

				} else if (position == 1) {
					tv_hypx.setTextColor(getResources().getColor(R.color.text_mian));
					tv_jhyy.setTextColor(getResources().getColor(R.color.text_333333));
					tv_sytg.setTextColor(getResources().getColor(R.color.text_333333));
					tv_gyhd.setTextColor(getResources().getColor(R.color.text_333333));

				} else if (position == 2) {
					tv_sytg.setTextColor(getResources().getColor(R.color.text_mian));
					tv_jhyy.setTextColor(getResources().getColor(R.color.text_333333));
					tv_hypx.setTextColor(getResources().getColor(R.color.text_333333));
					tv_gyhd.setTextColor(getResources().getColor(R.color.text_333333));
				} else if (position == 3) {
					tv_gyhd.setTextColor(getResources().getColor(R.color.text_mian));
					tv_jhyy.setTextColor(getResources().getColor(R.color.text_333333));
					tv_hypx.setTextColor(getResources().getColor(R.color.text_333333));
					tv_sytg.setTextColor(getResources().getColor(R.color.text_333333));
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:// 关闭界面
			finish();
			break;
		case R.id.ll_jhyy:
			// The pager's listener slides the underline; the label colors are also set here
			// directly, so they change on a tap whatever the pager reports.
			pager.setCurrentItem(0);
			tv_jhyy.setTextColor(getResources().getColor(R.color.text_mian));
			tv_hypx.setTextColor(getResources().getColor(R.color.text_333333));
			tv_sytg.setTextColor(getResources().getColor(R.color.text_333333));
			tv_gyhd.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_hypx:
			pager.setCurrentItem(1);
			tv_hypx.setTextColor(getResources().getColor(R.color.text_mian));
			tv_jhyy.setTextColor(getResources().getColor(R.color.text_333333));
			tv_sytg.setTextColor(getResources().getColor(R.color.text_333333));
			tv_gyhd.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_sytg:
			pager.setCurrentItem(2);
			tv_sytg.setTextColor(getResources().getColor(R.color.text_mian));
			tv_hypx.setTextColor(getResources().getColor(R.color.text_333333));
			tv_jhyy.setTextColor(getResources().getColor(R.color.text_333333));
			tv_gyhd.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_gyhd:
			pager.setCurrentItem(3);
			tv_gyhd.setTextColor(getResources().getColor(R.color.text_mian));
			tv_hypx.setTextColor(getResources().getColor(R.color.text_333333));
			tv_sytg.setTextColor(getResources().getColor(R.color.text_333333));
			tv_jhyy.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		default:
			break;
		}
	}
}
