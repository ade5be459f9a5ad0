/*
 * Shows one product's details as three ViewPager pages under three tab headers. A tap on a header
 * or a swipe selects a page, which turns that tab's text and underline red and the other two
 * white. The product id from the starting intent is kept in a public static field, so it is shared
 * across instances and replaced whenever another details screen is created. The class extends
 * FragmentActivity directly rather than BaseActivitys and asks for a translucent status bar.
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
import com.nortadex.onefirstmai.fragment.CommodityDetailsFragemnt1;
import com.nortadex.onefirstmai.fragment.CommodityDetailsFragemnt2;
import com.nortadex.onefirstmai.fragment.CommodityDetailsFragemnt3;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class CommodityDetails extends FragmentActivity implements View.OnClickListener {

    private LinearLayout top_text_left;
    private ImageView top_text_right;

    private TextView tv_sp, tv_xq, tv_pj;
    private View v_sp, v_xq, v_pj;
    private LinearLayout ll_sp, ll_xq, ll_pj;
    private ViewPager pager;
    private Intent intent;
    /**
     * Page order in this list is the page index that the tab handlers use: 0, 1, 2.
     */
    private List<Fragment> listvp = new ArrayList<Fragment>();
    private CommodityDetailsFragemnt1 cf1;
    private CommodityDetailsFragemnt2 cf2;
    private CommodityDetailsFragemnt3 cf3;
    /**
     * 商品的id
     */
    public static String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_details);

        // Lets the layout draw under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initview must come first: the listeners and slide() use the views it looks up, and pager
        // would be null otherwise.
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

    private void slide() {
        cf1 = new CommodityDetailsFragemnt1();
        cf2 = new CommodityDetailsFragemnt2();
        cf3 = new CommodityDetailsFragemnt3();
        // The order of adding fixes the mapping: cf1 is page 0 (ll_sp), cf2 is page 1 (ll_xq) and
        // cf3 is page 2 (ll_pj).
        listvp.add(cf1);
        listvp.add(cf2);
        listvp.add(cf3);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listvp);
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

        v_sp = findViewById(R.id.v_sp);
        v_xq = findViewById(R.id.v_xq);
        v_pj = findViewById(R.id.v_pj);

        //获取传过来的intent
        intent = getIntent();
        //取出intent中传过来的id
        id = intent.getStringExtra("id");

        pager = (ViewPager) findViewById(R.id.commod_vp);
        // Keeps the tab colours in step with swipes, which onClick does not see.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Records the index of the most recently selected page.
                last_postion = position;

                // Any position other than 0 or 1 takes the third tab's colours; with three pages
                // that can only be 2.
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

            // Scroll progress is not used; colours change only once a page is selected.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Written only by onPageSelected, so it stays 0 until a page change happens.
     */
    int last_postion;

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.ll_sp:
                // setCurrentItem fires onPageSelected only when the page actually changes, so the
                // colours are also set here to cover a tap on the tab that is already selected.
                pager.setCurrentItem(0);
                tv_sp.setTextColor(Color.RED);
                v_sp.setBackgroundColor(Color.RED);

                tv_xq.setTextColor(Color.WHITE);
                v_xq.setBackgroundColor(Color.WHITE);

                tv_pj.setTextColor(Color.WHITE);
                v_pj.setBackgroundColor(Color.WHITE);
                break;
            case R.id.ll_xq:
                // The same colour pattern as position 1 in onPageSelected.
                pager.setCurrentItem(1);
                tv_sp.setTextColor(Color.WHITE);
                v_sp.setBackgroundColor(Color.WHITE);

                tv_xq.setTextColor(Color.RED);
                v_xq.setBackgroundColor(Color.RED);

                tv_pj.setTextColor(Color.WHITE);
                v_pj.setBackgroundColor(Color.WHITE);
                break;
            case R.id.ll_pj:
                // The same colour pattern as the last branch in onPageSelected.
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
