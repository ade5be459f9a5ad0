/*
 * Market screen with three tabs, second-hand trading, second-hand cars and a third section, each a
 * fragment in a ViewPager under a row of three labels. An underline slides beneath the selected
 * label. onCreate builds the views, then the click handlers, then the pager adapter. A one-time
 * pre-draw listener takes one tab's width from the first label frame into singlewidth. The
 * page-change listener uses that width to animate the line from the previous position, kept in
 * last_postion, to the new one. Tapping a label frame switches the page and recolours the labels;
 * swiping recolours them in the page listener.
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
import com.nortadex.onefirstmai.fragment.GreenwichMarketFragemnt1;
import com.nortadex.onefirstmai.fragment.GreenwichMarketFragemnt2;
import com.nortadex.onefirstmai.fragment.GreenwichMarketFragemnt3;

import java.util.ArrayList;
import java.util.List;

public class GreenwichMarketActivity extends FragmentActivity implements View.OnClickListener {


	private LinearLayout top_text_left;
	private TextView top_text_title;
	private ImageView top_text_right;
	private TextView tv_esj;
	private TextView tv_esc;
	private TextView tv_sgc;
	
	private Intent intent;
	private LinearLayout ll_esj;
	private LinearLayout ll_esc;
	private LinearLayout ll_sgc;

	private ViewPager pager;
	private FrameLayout fr_esj;
	private FrameLayout fr_esc;
	private FrameLayout fr_sgc;
	private View titleLine;
	/**
	 * Width in pixels of one tab, read from fr_esj; it stays 0 until the pre-draw listener runs,
	 * and every underline offset is a multiple of it.
	 */
	private float singlewidth;
	/**
	 * List order is tab order: indexes 0, 1 and 2 match fr_esj, fr_esc and fr_sgc.
	 */
	private List<Fragment> listvp = new ArrayList<Fragment>();
	
	private GreenwichMarketFragemnt1 cf1;
	private GreenwichMarketFragemnt2 cf2;
	private GreenwichMarketFragemnt3 cf3;
	/**
	 * Starts at 0, the page shown first, so the first animation starts from the left edge.
	 */
	int last_postion;// 标记之前位置
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_greenwich_market);
		// Requests a translucent status bar, letting the layout extend beneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		initview();
		myOnClickListener();
		slide();
	}


	

	private void myOnClickListener() {
		 top_text_left.setOnClickListener(this);
		 fr_esj.setOnClickListener(this);
		 fr_esc.setOnClickListener(this);
		 fr_sgc.setOnClickListener(this);
		 
		 
	}




	/**
	 * Fragments must be added in tab order before the adapter receives the list.
	 */
	private void slide() {
		cf1 = new GreenwichMarketFragemnt1();
		cf2 = new GreenwichMarketFragemnt2();
		cf3 = new GreenwichMarketFragemnt3();
		listvp.add(cf1);
		listvp.add(cf2);
		listvp.add(cf3);
		// getSupportFragmentManager comes from FragmentActivity, which is why this screen extends
		// it rather than the base activity.
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listvp);
		pager.setAdapter(viewPagerAdapter);
	}




	private void initview() {
		 top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
		 top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
		 top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
		 top_text_title.setText("集市");
		 
		 tv_esj = (TextView) findViewById(R.id.tv_esj);
		 tv_esc = (TextView) findViewById(R.id.tv_esc);
		 tv_sgc = (TextView) findViewById(R.id.tv_sgc);
		 
		 ll_esj = (LinearLayout) findViewById(R.id.ll_esj);
		 ll_esc = (LinearLayout) findViewById(R.id.ll_esc);
		 ll_sgc = (LinearLayout) findViewById(R.id.ll_sgc);
		 
		 fr_esj = (FrameLayout) findViewById(R.id.fr_esj);
		 fr_esc = (FrameLayout) findViewById(R.id.fr_esc);
		 fr_sgc = (FrameLayout) findViewById(R.id.fr_sgc);
		 
		 pager = (ViewPager) findViewById(R.id.js_vp);
		 titleLine = findViewById(R.id.js_view_line);
		 
		 ViewTreeObserver vto = titleLine.getViewTreeObserver();
			// Runs once, before the first draw, then removes itself: new layout params lay the
			// screen out again, so resetting them before every draw would never stop. Returning
			// true lets the draw go ahead.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

				@Override
				public boolean onPreDraw() {
					singlewidth = fr_esj.getMeasuredWidth();// 获取线条长度
					// The line is one fifteenth of the tab frame's height, using integer division;
					// a 90 px frame gives a 6 px line.
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) singlewidth,
							fr_esj.getMeasuredHeight() / 15);
					titleLine.setLayoutParams(params);
					titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
					return true;
				}
			});
			
			
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int postion) {
					// Moves the line from the old tab's offset to the new one. With singlewidth
					// 240, going from page 0 to page 2 animates x from 0 to 480 over 150 ms.
					TranslateAnimation translateAnimation = new TranslateAnimation(
							last_postion * singlewidth, postion * singlewidth, 0f, 0f);
					translateAnimation.setDuration(150);
					// The view's layout position never changes, so fill-after keeps the line drawn
					// at the end point. The next animation starts from last_postion, which is why
					// it is updated right after.
					translateAnimation.setFillAfter(true);
					titleLine.startAnimation(translateAnimation);
					last_postion = postion;
					
					// Any position other than 0 or 1 highlights the third label, which covers the
					// three pages.
					if (postion == 0) {
						tv_esj.setTextColor(getResources().getColor(R.color.text_mian));
						tv_esc.setTextColor(getResources().getColor(R.color.text_333333));
						tv_sgc.setTextColor(getResources().getColor(R.color.text_333333));
					}else if (postion == 1) {
						tv_esc.setTextColor(getResources().getColor(R.color.text_mian));
						tv_esj.setTextColor(getResources().getColor(R.color.text_333333));
						tv_sgc.setTextColor(getResources().getColor(R.color.text_333333));
					}else{
						tv_sgc.setTextColor(getResources().getColor(R.color.text_mian));
						tv_esc.setTextColor(getResources().getColor(R.color.text_333333));
						tv_esj.setTextColor(getResources().getColor(R.color.text_333333));
					}
					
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
			case R.id.topactivity_text_left:// 返回
				finish();
				break;
			case R.id.fr_esj: // 二手交易
				// Changing the page fires onPageSelected, which moves the underline; the colours
				// are also set here directly.
				pager.setCurrentItem(0);
				tv_esj.setTextColor(getResources().getColor(R.color.text_mian));
				tv_esc.setTextColor(getResources().getColor(R.color.text_333333));
				tv_sgc.setTextColor(getResources().getColor(R.color.text_333333));
				break;
			case R.id.fr_esc:// 二手车
				pager.setCurrentItem(1);
				tv_esc.setTextColor(getResources().getColor(R.color.text_mian));
				tv_esj.setTextColor(getResources().getColor(R.color.text_333333));
				tv_sgc.setTextColor(getResources().getColor(R.color.text_333333));
				break;
			case R.id.fr_sgc:// 属工厂
				pager.setCurrentItem(2);
				tv_sgc.setTextColor(getResources().getColor(R.color.text_mian));
				tv_esc.setTextColor(getResources().getColor(R.color.text_333333));
				tv_esj.setTextColor(getResources().getColor(R.color.text_333333));
				break;

		}
	}

}
