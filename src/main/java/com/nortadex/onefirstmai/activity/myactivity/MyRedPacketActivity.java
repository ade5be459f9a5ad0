/*
 * Two-tab screen. A ViewPager holds ReceiveRadFragemnt as page 0 and SendOutRadFragemnt as page 1,
 * under two tab headers and an underline. Tapping a header sets the pager's page. Each page
 * selection, whether from a swipe or a tap, slides the underline and recolours the header text.
 * The underline's width is measured once before the first draw and stored in singlewidth, which
 * then serves as the distance to move per page.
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
import com.nortadex.onefirstmai.fragment.ReceiveRadFragemnt;
import com.nortadex.onefirstmai.fragment.SendOutRadFragemnt;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包Activity
 *
 */
public class MyRedPacketActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * The page the underline currently sits under, starting at 0. The next animation begins from
	 * last_postion * singlewidth.
	 */
	int last_postion;
	/**
	 * Taken from the fr_lookme frame alone, so each tab is treated as having that same width.
	 */
	private float singlewidth;
	private View titleLine;
	private TextView top_text_right;
	private LinearLayout top_text_left;
	private TextView top_text_title;
	private TextView tv_zuji;
	private TextView tv_lookme;
	private LinearLayout ll_zuji, ll_lookme;
	private Intent intent;
	private FrameLayout fr_zuji, fr_lookme;
	private ViewPager pager;
	private List<Fragment> listvp = new ArrayList<Fragment>();
	private ViewPagerAdapter viewPagerAdapter;
	private ReceiveRadFragemnt cf1;
	private SendOutRadFragemnt cf2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_record);
		// Makes the status bar translucent, so the window's content can be drawn underneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initview();
		myOnClickListener();
		// Must run after initview, because it uses the pager found there.
		slide();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_lookme.setOnClickListener(this);
		ll_zuji.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	// 左右切换
	private void slide() {
		cf1 = new ReceiveRadFragemnt();
		cf2 = new SendOutRadFragemnt();

		// Order in this list is the page index. Page 0 belongs to the ll_lookme/tv_lookme header,
		// and page 1 to ll_zuji/tv_zuji.
		listvp.add(cf1);
		listvp.add(cf2);
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
				listvp);
		pager.setAdapter(viewPagerAdapter);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		top_text_right = (TextView) findViewById(R.id.topactivity_text_right);

		top_text_title.setText("我的红包");
		tv_zuji = (TextView) findViewById(R.id.tv_zuji);
		tv_lookme = (TextView) findViewById(R.id.tv_lookme);
		ll_zuji = (LinearLayout) findViewById(R.id.ll_zuji);
		ll_lookme = (LinearLayout) findViewById(R.id.ll_lookme);
		fr_zuji = (FrameLayout) findViewById(R.id.fr_zuji);
		fr_lookme = (FrameLayout) findViewById(R.id.fr_lookme);

		pager = (ViewPager) findViewById(R.id.coupon_vp);
		titleLine = findViewById(R.id.coupon_view_line);
		ViewTreeObserver vto = titleLine.getViewTreeObserver();
		// Runs once, before the first draw, then removes itself: new layout params lay the screen
		// out again, so resetting them before every draw would never stop. Returning true lets
		// the draw proceed. The height is one fifteenth of the tab's, using integer division, e.g. a 150px
		// tab gives a 10px line.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			public boolean onPreDraw() {
				singlewidth = fr_lookme.getMeasuredWidth();
				titleLine.setLayoutParams(new FrameLayout.LayoutParams(
						(int) singlewidth,
						fr_lookme.getMeasuredHeight() / 15));
				titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The line moves between page offsets. For example, with singlewidth 360, going
				// from page 0 to page 1 animates x from 0 to 360.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						last_postion * singlewidth, arg0 * singlewidth, 0, 0);
				translateAnimation.setDuration(150);
				// The animation only moves how the line is drawn, not the view itself.
				// setFillAfter keeps it drawn at the end offset, which is where the next animation
				// starts.
				translateAnimation.setFillAfter(true);
				titleLine.startAnimation(translateAnimation);
				last_postion = arg0;
				// The selected header gets text_mian and the other gets text_333333. Pages other
				// than 0 and 1 leave the colours as they are.
				if (arg0 == 0) {
					tv_lookme.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_zuji.setTextColor(getResources().getColor(
							R.color.text_333333));
				} else if (arg0 == 1) {
					tv_zuji.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_lookme.setTextColor(getResources().getColor(
							R.color.text_333333));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.ll_lookme:
			// setCurrentItem fires onPageSelected only when the page actually changes, and that
			// moves the underline. The colours are also set here directly, so tapping the current
			// tab still colours it.
			pager.setCurrentItem(0);
			tv_lookme.setTextColor(getResources().getColor(R.color.text_mian));
			tv_zuji.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_zuji:
			pager.setCurrentItem(1);
			tv_zuji.setTextColor(getResources().getColor(R.color.text_mian));
			tv_lookme.setTextColor(getResources().getColor(R.color.text_333333));
			break;

		default:
			break;
		}
	}

}
