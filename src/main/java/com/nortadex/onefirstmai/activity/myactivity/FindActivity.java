/*
 * Hosts three fragment pages in a ViewPager under a row of three tab headers, with an underline
 * that slides to the selected tab. Tabs and pages share the indices 0, 1 and 2, so the order in
 * which slide() adds fragments must match the header order used in onPageSelected and onClick. The
 * underline's width comes from a one-time pre-draw measurement of the first tab. Each page change
 * animates the underline from the previous tab's offset to the new one and recolors the header
 * texts. Tapping a header moves the pager and also sets the colors directly.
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
import com.nortadex.onefirstmai.fragment.BoutiqueFragemnt;
import com.nortadex.onefirstmai.fragment.GoodShopFragemnt;
import com.nortadex.onefirstmai.fragment.NewFragemnt;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 发现
 *
 */
public class FindActivity extends FragmentActivity implements View.OnClickListener{

	private LinearLayout top_text_left;
	private TextView  top_text_title;
	private ImageView top_text_right;
	private Intent  intent;
	private LinearLayout ll_hd;
	private LinearLayout ll_jp;
	private LinearLayout ll_sx;
	private TextView tv_hd;
	private TextView tv_jp;
	private TextView tv_sx;
    private FrameLayout fr_hd;
    private FrameLayout fr_jp;
    private FrameLayout fr_sx;
    private ViewPager pager;
	private GoodShopFragemnt gsf;
	private BoutiqueFragemnt bf;
	private NewFragemnt nf;
	private List<Fragment> listvp=new ArrayList<Fragment>();
	private View titleLine;
	/**
	 * Width in pixels of one tab, filled in by the pre-draw listener; it is 0 until then, so a
	 * page change before the first draw would animate over no distance.
	 */
	private float singlewidth;
	/**
	 * Index of the tab the underline last moved to; it starts at 0, the first page.
	 */
	int last_postion;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		// Makes the status bar translucent so the layout can draw beneath it.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    	
		// Must run before slide(), which sets the adapter on the pager found here.
		initview();
		myOnClickListener();
		slide();
	}
	private void myOnClickListener() {
		top_text_left.setOnClickListener(this);
		ll_hd.setOnClickListener(this);
		ll_jp.setOnClickListener(this);
		ll_sx.setOnClickListener(this);
	}
	
	private void slide() {
		gsf=new GoodShopFragemnt();
		bf=new BoutiqueFragemnt();
		nf=new NewFragemnt();
		
		// The order of adding sets each fragment's page index: 0, 1 and 2 match the hd, jp and sx
		// headers.
		listvp.add(gsf);
		listvp.add(bf);
		listvp.add(nf);
		 ViewPagerAdapter viewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(), listvp);
		 pager.setAdapter(viewPagerAdapter);

	}
	private void initview() {
		top_text_left=(LinearLayout) findViewById(R.id.topactivity_text_left);
		top_text_title=(TextView) findViewById(R.id.topactivity_text_title);
		top_text_right=(ImageView) findViewById(R.id.topactivity_text_right);
		top_text_title.setText("发现");
		tv_hd=(TextView) findViewById(R.id.tv_hd);
		tv_jp=(TextView) findViewById(R.id.tv_jp);
		tv_sx=(TextView) findViewById(R.id.tv_sx);
		ll_hd=(LinearLayout) findViewById(R.id.ll_hd);
		ll_jp=(LinearLayout) findViewById(R.id.ll_jp);
		ll_sx=(LinearLayout) findViewById(R.id.ll_sx);
				
		fr_hd=(FrameLayout) findViewById(R.id.fr_hd);
		fr_jp=(FrameLayout) findViewById(R.id.fr_jp);
		fr_sx=(FrameLayout) findViewById(R.id.fr_sx);
		pager=(ViewPager) findViewById(R.id.vp_fx);
		
		titleLine=findViewById(R.id.line_fx);		
		
		ViewTreeObserver vto=titleLine.getViewTreeObserver();
		// Runs once, before the first draw, then removes itself: new layout params lay the screen
		// out again, so resetting them before every draw would never stop. It makes the underline
		// one tab wide. Returning true lets the frame go on. Example: a tab 360 px wide and 60 px high
		// gives a line of 360 by 4 px. Only fr_hd is measured, so all tabs are taken to be the
		// same width.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {			
				singlewidth=fr_hd.getMeasuredWidth();
				titleLine.setLayoutParams(new FrameLayout.LayoutParams((int)singlewidth,fr_hd.getMeasuredHeight()/15));
				titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
			
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Offsets count from the line's laid-out position, which never changes, so both
				// ends are multiples of the tab width: going from tab 0 to tab 2 with 360 px tabs
				// animates from 0 to 720 px.
				TranslateAnimation translateAnimation=new TranslateAnimation(singlewidth * last_postion, singlewidth*position, 0, 0);
				translateAnimation.setDuration(150);
				// Keeps the line at its end offset once the 150 ms run finishes; without this it
				// would snap back to the first tab.
				translateAnimation.setFillAfter(true);
				titleLine.startAnimation(translateAnimation);
				// Stored so the next animation starts where this one ends.
				last_postion=position; 
				if(position==0){
					tv_hd.setTextColor(getResources().getColor(R.color.text_mian));
					tv_jp.setTextColor(getResources().getColor(R.color.text_333333));
					tv_sx.setTextColor(getResources().getColor(R.color.text_333333));
				}else if(position==1){
					tv_jp.setTextColor(getResources().getColor(R.color.text_mian));
					tv_hd.setTextColor(getResources().getColor(R.color.text_333333));
					tv_sx.setTextColor(getResources().getColor(R.color.text_333333));
				}else{
					tv_sx.setTextColor(getResources().getColor(R.color.text_mian));
					tv_jp.setTextColor(getResources().getColor(R.color.text_333333));
					tv_hd.setTextColor(getResources().getColor(R.color.text_333333));
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	
	}
	
	@Override
	public void onClick(View view) {
		intent=new Intent();
		switch (view.getId()) {
		//返回
		case R.id.topactivity_text_left:
			this.finish();
			break;
		case R.id.ll_hd:		
					// setCurrentItem triggers onPageSelected, which moves the underline, only when
					// the page actually changes; setting the colors here as well covers a tap on
					// the tab already shown.
					pager.setCurrentItem(0);
					tv_hd.setTextColor(getResources().getColor(R.color.text_mian));
					tv_jp.setTextColor(getResources().getColor(R.color.text_333333));
					tv_sx.setTextColor(getResources().getColor(R.color.text_333333));
		
			break;
		case R.id.ll_jp:		
				pager.setCurrentItem(1);
				tv_jp.setTextColor(getResources().getColor(R.color.text_mian));
				tv_hd.setTextColor(getResources().getColor(R.color.text_333333));
				tv_sx.setTextColor(getResources().getColor(R.color.text_333333));
			break;
		case R.id.ll_sx:		
			pager.setCurrentItem(2);
			tv_sx.setTextColor(getResources().getColor(R.color.text_mian));
			tv_jp.setTextColor(getResources().getColor(R.color.text_333333));
			tv_hd.setTextColor(getResources().getColor(R.color.text_333333));	 
			break;
			default:
			break;
		}
	}
}
