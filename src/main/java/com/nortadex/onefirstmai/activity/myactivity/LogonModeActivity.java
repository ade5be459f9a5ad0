/*
 * Lets the user pick one of four merchant types and opens RepairFactoryRegisterActivity for the
 * chosen one. Each of the four rows passes a different lx string extra, and that extra is the only
 * way the registration screen learns which row was tapped. The screen sends no requests, so result
 * is empty. The static instance refers to this screen from onCreate until it is destroyed.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;

public class LogonModeActivity extends BaseActivitys implements View.OnClickListener {
    private TextView top_text_title;
    private LinearLayout top_text_left;
    private Context context;
    private LinearLayout ll_xcpj,ll_dcpj,ll_qbgj,ll_qcyp;
    private Intent intent;

    public static Activity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon_mode);
        context = this;
        instance = this;
        initview();
        myOnClickListener();
    }

    @Override
    protected void onDestroy() {
        // Only clears a reference that still points to this screen, so a newer copy stays
        // referenced.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void myOnClickListener() {
        top_text_left.setOnClickListener(this);
        ll_xcpj.setOnClickListener(this);
        ll_dcpj.setOnClickListener(this);
        ll_qbgj.setOnClickListener(this);
        ll_qcyp.setOnClickListener(this);
    }

    private void initview() {
        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_title.setText("选择商家身份");

        ll_xcpj   =  (LinearLayout) findViewById(R.id.ll_xcpj);
        ll_dcpj   =  (LinearLayout) findViewById(R.id.ll_dcpj);
        ll_qbgj   =  (LinearLayout) findViewById(R.id.ll_qbgj);
        ll_qcyp   =  (LinearLayout) findViewById(R.id.ll_qcyp);
    }

    @Override
    public void onClick(View v) {
        // Every case except the back button fills this Intent, and the four rows differ only in
        // their lx value.
        intent = new Intent();
        switch (v.getId()){
            case R.id.topactivity_text_left:
                finish();
                break;
            case R.id.ll_xcpj:
                intent.setClass(context,RepairFactoryRegisterActivity.class);
                // The same target screen is opened for every row; the string put under "lx" is the
                // only thing that changes between the cases.
                intent.putExtra("lx","1002");
                startActivity(intent);
                break;
            case R.id.ll_dcpj:
                intent.setClass(context,RepairFactoryRegisterActivity.class);
                intent.putExtra("lx","1007");
                startActivity(intent);
                break;
            case R.id.ll_qbgj:
                intent.setClass(context,RepairFactoryRegisterActivity.class);
                intent.putExtra("lx","1004");
                startActivity(intent);
                break;
            case R.id.ll_qcyp:
                intent.setClass(context,RepairFactoryRegisterActivity.class);
                intent.putExtra("lx","1003");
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
