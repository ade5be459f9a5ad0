/*
 * Shows five order lists as pages of a ViewPager under a row of five tab headers, and keeps the
 * headers and a sliding underline in step with the page shown. onCreate runs initview, which finds
 * the views and registers the underline-sizing and page-change listeners. It then runs
 * myOnClickListener and slide, which both use views that initview found, so this order must hold.
 * Swiping or tapping a header changes the page, and onPageSelected animates the underline from its
 * previous slot to the new one using the shared singlewidth and last_postion fields. Both paths
 * recolor the headers so only the selected one uses text_mian.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Build;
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
import com.nortadex.onefirstmai.fragment.OrderMessageFragemnt1;
import com.nortadex.onefirstmai.fragment.OrderMessageFragemnt2;
import com.nortadex.onefirstmai.fragment.OrderMessageFragemnt3;
import com.nortadex.onefirstmai.fragment.OrderMessageFragemnt4;
import com.nortadex.onefirstmai.fragment.OrderMessageFragemnt5;

import java.util.ArrayList;
import java.util.List;

public class OrderManagementActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout top_text_left;
    private ImageView top_text_right;
    private TextView top_text_title;
    private TextView tv_allorder,tv_payment,tv_receiving,tv_evaluate,tv_exchange;
    private FrameLayout fr_allorder,fr_payment,fr_receiving,fr_evaluate,fr_exchange;
    private Intent intent;
    private LinearLayout ll_allorder,ll_payment,ll_receiving,ll_evaluate,ll_exchange;
    private ViewPager pager;
    private OrderMessageFragemnt1 cf1;
    private OrderMessageFragemnt2 cf2;
    private OrderMessageFragemnt3 cf3;
    private OrderMessageFragemnt4 cf4;
    private OrderMessageFragemnt5 cf5;
    private List<Fragment> listvp = new ArrayList<Fragment>();
    /**
     * Status-bar spacer view, hidden on devices below KitKat.
     */
    private View view;
    private View titleLine;
    /**
     * Width of one tab in pixels, read from the first tab once it is measured; it stays 0 until
     * the pre-draw listener runs, so any underline offset computed before then is 0.
     */
    private float singlewidth;
    /**
     * Page index the underline was last animated to; starts at 0, the pager's first page, and is
     * the start point of the next slide.
     */
    private int last_postion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_management);
        // initview must come first: the listener setup and the adapter setup both dereference the
        // views it looks up.
        initview();
        myOnClickListener();
        slide();
    }
    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        ll_allorder.setOnClickListener(this);
        ll_payment.setOnClickListener(this);
        ll_receiving.setOnClickListener(this);
        ll_evaluate.setOnClickListener(this);
        ll_exchange.setOnClickListener(this);
    }
    private void slide() {
        cf1 = new OrderMessageFragemnt1();
        cf2 = new OrderMessageFragemnt2();
        cf3 = new OrderMessageFragemnt3();
        cf4 = new OrderMessageFragemnt4();
        cf5 = new OrderMessageFragemnt5();
        // The order of this list fixes the index each tab maps to: 0 all orders, 1 payment, 2
        // receiving, 3 evaluate, 4 exchange, matching the setCurrentItem indices in onClick and
        // the branches in onPageSelected.
        listvp.add(cf1);
        listvp.add(cf2);
        listvp.add(cf3);
        listvp.add(cf4);
        listvp.add(cf5);
        // The adapter gets the activity's support fragment manager and the list in page order, so
        // adding a page means extending listvp, the tab rows and the position branches together.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this.getSupportFragmentManager(), listvp);
        pager.setAdapter(viewPagerAdapter);
    }

    /**
     * True below API 19 (KitKat); the result is a boxed Boolean, which the if in initview unboxes.
     */
    public Boolean isNotKITKAT() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        return false;
    }
    private void initview() {
        view = (View)findViewById(R.id.topactivity_title_statusbar);
        // The two checks cover opposite sides of KitKat: from API 19 the window gets a translucent
        // status bar, and below 19 that flag is not added, so the status-bar spacer is hidden
        // instead.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (isNotKITKAT()) {
            view.setVisibility(View.GONE);
        }
        top_text_left = (LinearLayout)findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView)findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView)findViewById(R.id.topactivity_text_right);

        // Header reads 订单管理 (order management).
        top_text_title.setText("订单管理");

		tv_allorder = (TextView)findViewById(R.id.order_tv_allorder);
		tv_payment = (TextView)findViewById(R.id.order_tv_payment);
		tv_receiving = (TextView)findViewById(R.id.order_tv_receiving);
		tv_evaluate = (TextView)findViewById(R.id.order_tv_evaluate);
		tv_exchange = (TextView)findViewById(R.id.order_tv_exchange);
		fr_allorder = (FrameLayout)findViewById(R.id.fr_allorder);
		fr_payment = (FrameLayout)findViewById(R.id.fr_payment);
		fr_receiving = (FrameLayout)findViewById(R.id.fr_receiving);
		fr_evaluate = (FrameLayout)findViewById(R.id.fr_evaluate);
		fr_exchange = (FrameLayout)findViewById(R.id.fr_exchange);
		ll_allorder = (LinearLayout)findViewById(R.id.order_ll_allorder);
		ll_payment = (LinearLayout)findViewById(R.id.order_ll_payment);
		ll_receiving = (LinearLayout)findViewById(R.id.order_ll_receiving);
		ll_evaluate = (LinearLayout)findViewById(R.id.order_ll_evaluate);
		ll_exchange = (LinearLayout)findViewById(R.id.order_ll_exchange);
        pager = (ViewPager)findViewById(R.id.order_vp);
        titleLine = (View)findViewById(R.id.order_view_line);
        //动态设置下划线宽度
        final ViewTreeObserver vto =titleLine.getViewTreeObserver();
        // Sizes the underline once the tabs are measured, since widths read during onCreate are
        // still 0. It runs once, before the first draw, then removes itself: new layout params lay
        // the screen out again, so resetting them before every draw would never stop. Returning
        // true lets the draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Every tab is taken to be as wide as the first, so this one width serves as the
                // step for all five underline slots.
                singlewidth = ll_allorder.getMeasuredWidth();
                // The underline height is a fifteenth of the tab height, e.g. a 150px tab gives a
                // 10px line; integer division truncates, so a tab under 15px tall gives height 0.
                titleLine.setLayoutParams(new FrameLayout.LayoutParams((int)singlewidth, ll_allorder.getMeasuredHeight()/15));
                titleLine.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // onPageSelected fires for swipes and for setCurrentItem calls from onClick when the page
        // changes. The scroll callbacks are empty, so the underline moves by animation after
        // selection rather than following the finger.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // 这里获取到的position就是当前的Item
                TranslateAnimation translateAnimation = new TranslateAnimation(singlewidth*last_postion, position*singlewidth, 0f, 0f);

                translateAnimation.setDuration(150);
                // fillAfter keeps the line at the end offset; without it the line would snap back
                // to the first tab when the 150 ms animation ends.
                translateAnimation.setFillAfter(true);
                titleLine.startAnimation(translateAnimation);
                //记录上一次Item的位置
                last_postion = position;
                // Each branch sets all five headers, so exactly one is text_mian and the rest are
                // text_333333; a position outside 0..4 would leave the colors unchanged, and with
                // five pages none occurs.
                if (position == 0) {
                    tv_allorder.setTextColor(getResources().getColor(R.color.text_mian));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_receiving.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_evaluate.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_exchange.setTextColor(getResources().getColor(R.color.text_333333));
                } else if (position == 1) {
                    tv_payment.setTextColor(getResources().getColor(R.color.text_mian));
                    tv_allorder.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_receiving.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_evaluate.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_exchange.setTextColor(getResources().getColor(R.color.text_333333));
                } else if (position == 2) {
                    tv_receiving.setTextColor(getResources().getColor(R.color.text_mian));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_allorder.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_evaluate.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_exchange.setTextColor(getResources().getColor(R.color.text_333333));
                } else if (position == 3) {
                    tv_evaluate.setTextColor(getResources().getColor(R.color.text_mian));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_receiving.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_allorder.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_exchange.setTextColor(getResources().getColor(R.color.text_333333));
                } else if (position == 4) {
                    tv_exchange.setTextColor(getResources().getColor(R.color.text_mian));
                    tv_payment.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_receiving.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_evaluate.setTextColor(getResources().getColor(R.color.text_333333));
                    tv_allorder.setTextColor(getResources().getColor(R.color.text_333333));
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
        // The back control closes the screen. Each tab row selects its page by index and recolors
        // the headers at once, and onPageSelected then repeats the recolor and moves the
        // underline. Tapping the tab already shown fires no page change, so the underline stays
        // put.
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.order_ll_allorder:
                pager.setCurrentItem(0);
                tv_allorder.setTextColor(this.getResources().getColor(R.color.text_mian));
                tv_payment.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_receiving.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_evaluate.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_exchange.setTextColor(this.getResources().getColor(R.color.text_333333));
                break;
            case R.id.order_ll_payment:
                pager.setCurrentItem(1);
                tv_payment.setTextColor(this.getResources().getColor(R.color.text_mian));
                tv_allorder.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_receiving.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_evaluate.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_exchange.setTextColor(this.getResources().getColor(R.color.text_333333));
                break;
            case R.id.order_ll_receiving:
                pager.setCurrentItem(2);
                tv_receiving.setTextColor(this.getResources().getColor(R.color.text_mian));
                tv_payment.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_allorder.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_evaluate.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_exchange.setTextColor(this.getResources().getColor(R.color.text_333333));
                break;
            case R.id.order_ll_evaluate:
                pager.setCurrentItem(3);
                tv_evaluate.setTextColor(this.getResources().getColor(R.color.text_mian));
                tv_payment.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_receiving.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_allorder.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_exchange.setTextColor(this.getResources().getColor(R.color.text_333333));
                break;
            case R.id.order_ll_exchange:
                pager.setCurrentItem(4);
                tv_exchange.setTextColor(this.getResources().getColor(R.color.text_mian));
                tv_payment.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_receiving.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_evaluate.setTextColor(this.getResources().getColor(R.color.text_333333));
                tv_allorder.setTextColor(this.getResources().getColor(R.color.text_333333));
                break;
        }
    }
}
