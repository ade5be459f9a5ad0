/*
 * Hosts a two-page memo screen: a ViewPager holds two MaintainFragemnt instances, page 0 under the
 * 修车 tab and page 1 under the 进货 tab. Tab taps move the pager and recolor the tab labels, and each
 * page change slides an underline by whole tab widths and recolors again, so swipes and taps end
 * in the same state. The underline width comes from a one-time pre-draw measurement of the 修车 tab,
 * and the slide offsets depend on it. The title's right button opens a three-choice dialog that
 * starts AddMaintainActivity, starts ReceiptsActivity or just closes.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.adapter.ViewPagerAdapter;
import com.nortadex.onefirstmai.fragment.MaintainFragemnt;

import java.util.ArrayList;
import java.util.List;

/**
 * 备忘录
 */
public class MemorandumActivity extends FragmentActivity implements
		View.OnClickListener {
	private LinearLayout top_text_left, ll_xiuche, ll_jinhuo;
	private TextView tv_jinhuo, tv_xiuche;
	private TextView top_text_title;
	private ViewPager pager;// 显示view
	/**
	 * Width of one tab in pixels, 0 until the first pre-draw; every underline offset is a multiple
	 * of it.
	 */
	private float singlewidth;
	/**
	 * Page the underline currently sits under; it starts at 0 to match the pager's first page.
	 */
	int last_postion;
	private TextView top_text_right;// 添加按钮
	private FrameLayout fr_jinhuo, fr_xiuche;
	private View titleLine;// 修车、进货下面那条线
	/**
	 * Order matters: index 0 is the 修车 page and index 1 the 进货 page, matching the tab handlers and
	 * onPageSelected.
	 */
	private List<Fragment> listvp = new ArrayList<Fragment>();// view的集合
	private MaintainFragemnt cf1, cf2;
	private Intent intent;
	private AlertDialog dialog;// 选择框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memorandum);
		// 设置全屏背景
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		initview();
		myOnClickListener();
		slide();
	}

	// 点击事件
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_xiuche.setOnClickListener(this);
		ll_jinhuo.setOnClickListener(this);
		top_text_right.setOnClickListener(this);
	}

	private void slide() {
		// Two distinct instances of the same fragment class fill the two pages.
		cf1 = new MaintainFragemnt();
		cf2 = new MaintainFragemnt();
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
		top_text_title.setText("智能备忘录");
		tv_jinhuo = (TextView) findViewById(R.id.tv_jinhuo);
		tv_xiuche = (TextView) findViewById(R.id.tv_xiuche);
		ll_jinhuo = (LinearLayout) findViewById(R.id.ll_jinhuo);
		ll_xiuche = (LinearLayout) findViewById(R.id.ll_xiuche);
		fr_jinhuo = (FrameLayout) findViewById(R.id.fr_jinhuo);
		fr_xiuche = (FrameLayout) findViewById(R.id.fr_xiuche);
		pager = (ViewPager) findViewById(R.id.coupon_vp);
		titleLine = findViewById(R.id.coupon_view_line);
		// 获取初始计算下划线长度
		ViewTreeObserver vto = titleLine.getViewTreeObserver();
		// Runs once, before the first draw, then removes itself: new layout params lay the screen
		// out again, so resetting them before every draw would never stop. Returning true lets
		// the draw go on. It
		// sizes the underline to one tab: full tab width and one fifteenth of its height, e.g. a
		// 360×120 px tab gives a 360×8 px line.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				singlewidth = (float) fr_xiuche.getMeasuredWidth();
				titleLine.setLayoutParams(new FrameLayout.LayoutParams(
						(int) singlewidth, fr_xiuche.getMeasuredHeight() / 15));
				titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Slides from the old tab's offset to the new one, e.g. with 360 px tabs, going
				// from page 0 to 1 moves the line from 0 to 360 px. fillAfter holds the line at
				// the end position, because the animation does not move the view's layout.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						last_postion * singlewidth, position * singlewidth,
						0.0f, 0.0f);
				translateAnimation.setDuration(150);
				translateAnimation.setFillAfter(true);
				titleLine.startAnimation(translateAnimation);
				// Saved after the animation is built so the next page change starts from this
				// page.
				last_postion = position;
				// Only positions 0 and 1 occur, matching the two fragments in listvp.
				if (position == 0) {
					// 修车变成橙色
					tv_xiuche.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_jinhuo.setTextColor(getResources().getColor(
							R.color.text_333333));
				} else if (position == 1) {
					// 进货变成橙色
					tv_jinhuo.setTextColor(getResources().getColor(
							R.color.text_mian));
					tv_xiuche.setTextColor(getResources().getColor(
							R.color.text_333333));
				}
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
		case R.id.topactivity_text_left:
			finish();
			break;
		case R.id.topactivity_text_right:
			selectPhoto();
			break;

		case R.id.ll_xiuche:
			// setCurrentItem also fires onPageSelected when the page actually changes, and that
			// call animates the underline; the colors are set here as well.
			pager.setCurrentItem(0);
			tv_xiuche.setTextColor(getResources().getColor(R.color.text_mian));
			tv_jinhuo.setTextColor(getResources().getColor(R.color.text_333333));
			break;

		case R.id.ll_jinhuo:
			pager.setCurrentItem(1);
			tv_jinhuo.setTextColor(getResources().getColor(R.color.text_mian));
			tv_xiuche.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new dialog on every tap and keeps it in the dialog field so the option handlers can
	 * dismiss it.
	 */
	private void selectPhoto() {
		// 选择新增维修记录还是进账
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		// The custom layout is set after show(), because an AlertDialog installs its own content
		// when first shown and would replace one set earlier.
		window.setContentView(R.layout.dialog_memorandum);
		LinearLayout camera = (LinearLayout) window
				.findViewById(R.id.dialog_weixiu);
		camera.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MemorandumActivity.this,
						AddMaintainActivity.class);
				// Starts the new maintenance-record screen, then closes the dialog; the memo
				// screen stays below it in the back stack.
				startActivity(intent);
				dialog.dismiss();
			}
		});
		LinearLayout gallery = (LinearLayout) window
				.findViewById(R.id.dialog_jinzhang);
		gallery.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(MemorandumActivity.this,ReceiptsActivity.class);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		LinearLayout text_not = (LinearLayout) window
				.findViewById(R.id.dialog_select_text_not);
		text_not.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel option only closes the dialog and starts nothing.
				dialog.dismiss();
			}
		});
	}
}
