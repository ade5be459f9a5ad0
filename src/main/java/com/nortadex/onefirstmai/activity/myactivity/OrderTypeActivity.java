/*
 * Offers a choice between two order screens: tapping tv_sc opens OrderManagementActivity, tapping
 * tv_hd1 opens EventOrderActivity, and the back control closes this screen.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

/**
 * Reuses the shared top-bar ids: topactivity_text_left acts as back, while topactivity_text_right
 * is looked up but gets no listener.
 */
public class OrderTypeActivity extends BaseActivitys implements View.OnClickListener {


    private LinearLayout top_text_left;
    private ImageView top_text_right;
    private TextView top_text_title,tv_appcode;
    private Intent intent;
    private TextView tv_sc,tv_hd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_type);
        initview();
        myOnClickListener();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        tv_sc.setOnClickListener(this);
        tv_hd1.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout)findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView)findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView)findViewById(R.id.topactivity_text_right);
        // Header reads 订单类型 (order type).
        top_text_title.setText("订单类型");
        tv_sc = (TextView) findViewById(R.id.tv_sc);
        tv_hd1 = (TextView) findViewById(R.id.tv_hd1);
    }
    @Override
    public void onClick(View v) {
        // The target class is set per branch, and the new screen is started on top of this one,
        // which is not finished and so stays in the back stack.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.tv_sc:
                intent.setClass(this,OrderManagementActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hd1:
                intent.setClass(this,EventOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * This screen sends no request, so the response callback required by BaseActivitys has nothing
     * to handle.
     */
    @Override
    protected void result(String result) {

    }
}
