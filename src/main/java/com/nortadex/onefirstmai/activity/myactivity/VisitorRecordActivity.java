/*
 * Shows a visitor-record screen with two swipeable pages, each with a tappable header above a
 * single sliding underline. initview looks up the views and installs a pre-draw listener and a
 * page listener, myOnClickListener wires the headers and back button, and slide fills the pager
 * with its two fragments. Page changes, whether from swiping or from tapping a header, recolour
 * the two header labels, and page changes animate the underline from the last page to the new one.
 * The underline's width is measured once, after the first layout, and shared with the page
 * listener through singlewidth.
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
import com.nortadex.onefirstmai.fragment.VisitorRecordFragemnt1;
import com.nortadex.onefirstmai.fragment.VisitorRecordFragemnt2;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客记录
 */
public class VisitorRecordActivity extends FragmentActivity implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private TextView top_text_right;
	private TextView top_text_title;
	private ViewPager pager;
	private View titleLine;
	/**
	 * Measured width of one header cell in pixels; stays 0 until the first pre-draw, so a page
	 * change before then animates the underline by zero.
	 */
	private float singlewidth;
	private FrameLayout fr_lookme;
	private FrameLayout fr_zuji;
	private Intent intent;
	private LinearLayout ll_lookme;
	private LinearLayout ll_zuji;
	private TextView tv_zuji;
	private TextView tv_lookme;
	// Fragment
	private List<Fragment> listvp = new ArrayList<Fragment>();
	// 标记上一次滑动位置
	int last_postion;
	private VisitorRecordFragemnt1 cf1;
	private VisitorRecordFragemnt2 cf2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initview must run before the other two calls, because they dereference the view fields
		// it assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_record1);
		// Lets the layout draw beneath a see-through status bar.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initview();
		myOnClickListener();
		slide();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_lookme.setOnClickListener(this);
		ll_zuji.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	/**
	 * List order sets page order: index 0 is the first fragment and index 1 the second, matching
	 * the position checks in the page listener and onClick.
	 */
	private void slide() {
		cf1 = new VisitorRecordFragemnt1();
		cf2 = new VisitorRecordFragemnt2();
		listvp.add(cf1);
		listvp.add(cf2);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), listvp);
		pager.setAdapter(viewPagerAdapter);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("访客记录");
		tv_zuji = (TextView) findViewById(R.id.tv_zuji);
		tv_lookme = (TextView) findViewById(R.id.tv_lookme);
		ll_zuji = (LinearLayout) findViewById(R.id.ll_zuji);
		ll_lookme = (LinearLayout) findViewById(R.id.ll_lookme);
		fr_zuji = (FrameLayout) findViewById(R.id.fr_zuji);
		fr_lookme = (FrameLayout) findViewById(R.id.fr_lookme);
		pager = (ViewPager) findViewById(R.id.coupon_vp);
		titleLine = (View) findViewById(R.id.coupon_view_line);

		// 获取标题每一个单位的显示宽度
		ViewTreeObserver vto = titleLine.getViewTreeObserver();
		// Measured sizes are only known after layout, so they are read here rather than in
		// onCreate. Setting the size asks for another layout, so the listener then removes itself.
		// Example: a tab of 360 x 150 px gives an underline of 360 x 10 px (150 / 15).
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				// The first header cell's width is used as the width of every tab, so both cells
				// are assumed to be equal.
				singlewidth = fr_lookme.getMeasuredWidth();
				// 把下划线的宽度设置为单位长度
				titleLine.setLayoutParams(new FrameLayout.LayoutParams(
						(int) singlewidth, fr_lookme.getMeasuredHeight() / 15));
				titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});

		
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				// Moves the underline from the old page's offset to the new one. With singlewidth
				// 360 and a move from page 0 to page 1, it slides from x 0 to x 360.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						singlewidth * last_postion, singlewidth * position, 0,
						0);
				translateAnimation.setDuration(150);
				// Keeps the underline at the end position after the animation; without it, the
				// line would jump back to its layout position.
				translateAnimation.setFillAfter(true);
				titleLine.startAnimation(translateAnimation);
				// Remembered so the next animation starts where this one ended.
				last_postion = position;

				// The selected page's label gets the main colour and the other gets the plain
				// grey, so exactly one label is highlighted.
				if (position == 0) {
					tv_lookme.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_zuji.setTextColor(getResources().getColor(
							R.color.text_333333));

				} else if (position == 1) {
					tv_zuji.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_lookme.setTextColor(getResources().getColor(
							R.color.text_333333));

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

	public void onClick(View v) {

		// The new Intent is not used by either branch below.
		intent = new Intent();
		switch (v.getId()) {

		case R.id.topactivity_text_left:
			finish();
			break;
		
		case R.id.ll_lookme:
			// Changing the page also fires onPageSelected, which starts the underline animation;
			// the colours are set here as well, to the same values.
			pager.setCurrentItem(0);
			tv_lookme.setTextColor(getResources().getColor(R.color.text_mian));
			tv_zuji.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_zuji:
			pager.setCurrentItem(1);
			tv_zuji.setTextColor(getResources().getColor(R.color.text_mian));
			tv_lookme.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		}
	}
}
