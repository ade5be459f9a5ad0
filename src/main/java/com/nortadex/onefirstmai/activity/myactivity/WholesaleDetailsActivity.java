/*
 * Shows a wholesale product's details on three swipeable pages, selected by swiping or by tapping
 * one of three header tabs. initview reads the product id from the launching intent into a static
 * field and installs a page listener. myOnClickListener wires the tabs and back button, and slide
 * fills the pager with three fragments in tab order. Whether the page changes by swipe or by tap,
 * the selected tab's label and bar turn red and the other two turn white.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.ViewPagerAdapter;
import com.nortadex.onefirstmai.fragment.WholesaleDetailsFragemnt1;
import com.nortadex.onefirstmai.fragment.WholesaleDetailsFragemnt2;
import com.nortadex.onefirstmai.fragment.WholesaleDetailsFragemnt3;

import java.util.ArrayList;
import java.util.List;

/**
 * 批发区详情页
 */
public class WholesaleDetailsActivity extends FragmentActivity implements
		View.OnClickListener {

	private LinearLayout top_text_left;
	private ImageView top_text_right;
	private Intent intent;
	private LinearLayout ll_sp;
	private LinearLayout ll_xq;
	private LinearLayout ll_pj;
	private TextView tv_sp;
	private TextView tv_xq;
	private TextView tv_pj;
	private View v_sp;
	private View v_xq;
	private View v_pj;
	private ViewPager pager;

	// Fragment
	private List<Fragment> listvp = new ArrayList<Fragment>();
	// 标记上一次滑动位置
	int last_postion;
	private WholesaleDetailsFragemnt1 cf1;
	private WholesaleDetailsFragemnt2 cf2;
	private WholesaleDetailsFragemnt3 cf3;
	/**
	 * Product id taken from the "id" extra. Being static, it holds one value for the whole class,
	 * and each newly created details screen overwrites it.
	 */
	public static String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_details);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		initview();
		myOnClickListener();
		slide();
	}

	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_sp.setOnClickListener(this);
		ll_xq.setOnClickListener(this);
		ll_pj.setOnClickListener(this);
	}

	/**
	 * List order sets page order (0, 1, 2), which must match the tab order used in onPageSelected
	 * and onClick.
	 */
	private void slide() {
		cf1 = new WholesaleDetailsFragemnt1();
		cf2 = new WholesaleDetailsFragemnt2();
		cf3 = new WholesaleDetailsFragemnt3();
		listvp.add(cf1);
		listvp.add(cf2);
		listvp.add(cf3);
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
				getSupportFragmentManager(), listvp);
		pager.setAdapter(viewPagerAdapter);
	}

	private void initview() {
		top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		ll_sp = (LinearLayout) findViewById(R.id.ll_sp);
		ll_xq = (LinearLayout) findViewById(R.id.ll_xq);
		ll_pj = (LinearLayout) findViewById(R.id.ll_pj);
		tv_sp = (TextView) findViewById(R.id.tv_sp);
		tv_xq = (TextView) findViewById(R.id.tv_xq);
		tv_pj = (TextView) findViewById(R.id.tv_pj);
		v_sp = (View) findViewById(R.id.v_sp);
		v_xq = (View) findViewById(R.id.v_xq);
		v_pj = (View) findViewById(R.id.v_pj);
		intent = getIntent();
		// Read in initview, which onCreate calls before slide creates the fragments.
		id = intent.getStringExtra("id");
		pager = (ViewPager) findViewById(R.id.commod_vp);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				last_postion = position;

				// Each branch writes all six colours, so the previous selection needs no separate
				// reset; the else branch handles any position other than 0 or 1, which with three
				// pages is 2.
				if (position == 0) {

					tv_sp.setTextColor(Color.RED);
					v_sp.setBackgroundColor(Color.RED);

					tv_xq.setTextColor(Color.WHITE);
					v_xq.setBackgroundColor(Color.WHITE);

					tv_pj.setTextColor(Color.WHITE);
					v_pj.setBackgroundColor(Color.WHITE);

				} else if (position == 1) {

					tv_sp.setTextColor(Color.WHITE);
					v_sp.setBackgroundColor(Color.WHITE);

					tv_xq.setTextColor(Color.RED);
					v_xq.setBackgroundColor(Color.RED);

					tv_pj.setTextColor(Color.WHITE);
					v_pj.setBackgroundColor(Color.WHITE);

				} else {

					tv_sp.setTextColor(Color.WHITE);
					v_sp.setBackgroundColor(Color.WHITE);

					tv_xq.setTextColor(Color.WHITE);
					v_xq.setBackgroundColor(Color.WHITE);

					tv_pj.setTextColor(Color.RED);
					v_pj.setBackgroundColor(Color.RED);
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

		intent = new Intent();
		switch (v.getId()) {

		case R.id.topactivity_text_left:
			finish();
			break;

		case R.id.ll_sp:
			// Tapping a tab sets the same colours as swiping, and setCurrentItem also fires
			// onPageSelected when the page actually changes.
			pager.setCurrentItem(0);
			tv_sp.setTextColor(Color.RED);
			v_sp.setBackgroundColor(Color.RED);

			tv_xq.setTextColor(Color.WHITE);
			v_xq.setBackgroundColor(Color.WHITE);

			tv_pj.setTextColor(Color.WHITE);
			v_pj.setBackgroundColor(Color.WHITE);

			break;
		case R.id.ll_xq:
			pager.setCurrentItem(1);
			tv_sp.setTextColor(Color.WHITE);
			v_sp.setBackgroundColor(Color.WHITE);

			tv_xq.setTextColor(Color.RED);
			v_xq.setBackgroundColor(Color.RED);

			tv_pj.setTextColor(Color.WHITE);
			v_pj.setBackgroundColor(Color.WHITE);
			break;
		case R.id.ll_pj:
			pager.setCurrentItem(2);
			tv_sp.setTextColor(Color.WHITE);
			v_sp.setBackgroundColor(Color.WHITE);

			tv_xq.setTextColor(Color.WHITE);
			v_xq.setBackgroundColor(Color.WHITE);

			tv_pj.setTextColor(Color.RED);
			v_pj.setBackgroundColor(Color.RED);
			break;
		}
	}
}
