/*
 * Shows a notice screen: its confirm button opens ReleaseActivity, and the left title item closes
 * it. It sends no requests, so result has nothing to handle.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

/**
 * 须知的Activity
 */
public class NoticeActivity extends BaseActivitys implements View.OnClickListener {


    private LinearLayout top_text_left;
    private TextView top_text_title;
    private ImageView top_text_right;
    private Intent intent;
    private TextView tv_appcode;
    private Button btn_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initview();
        myOnClickListener();
    }

    /**
     * 初始化点击事件方法
     */
    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (ImageView) findViewById(R.id.topactivity_text_right);
        tv_appcode = (TextView) findViewById(R.id.tv_appcode);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        top_text_title.setText("须知");
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                this.finish();
                break;
            // The notice screen stays on the back stack, so going back from ReleaseActivity
            // returns here.
            case R.id.btn_sure:
                intent.setClass(this, ReleaseActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Left empty because this screen never calls RequestPost.
     */
    @Override
    protected void result(String result) {
    }
}
