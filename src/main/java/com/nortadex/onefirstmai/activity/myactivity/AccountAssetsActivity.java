/*
 * Shows the account balance and links to the funds detail, top-up and withdrawal screens. Each
 * onResume, when online, shows the loading dialog and POSTs the stored member and memberid to
 * Const.POSTZICHANGUANLI; result reads the balance from the reply's "msg" field, shows it with a ￥
 * sign and keeps it in yue, which the withdrawal screen receives as an extra.
 */
package com.nortadex.onefirstmai.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortadex.onefirstmai.R;
import com.nortadex.onefirstmai.activity.BaseActivitys;
import com.nortadex.onefirstmai.db.SharedPerences.SharedPreferencesUtils;
import com.nortadex.onefirstmai.util.Const;
import com.nortadex.onefirstmai.util.ToolUtil;
import com.nortadex.onefirstmai.view.dialog.LodingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountAssetsActivity extends BaseActivitys implements View.OnClickListener {
    private LinearLayout top_text_left;
    private TextView top_text_title;
    private TextView top_text_right;
    private Intent intent;
    private List<NameValuePair> params;
    private TextView show_money;
    private TextView btn_recharge;
    private TextView btn_withdraw_deposit;
    /**
     * Last balance read from the server, empty until the first reply; withdrawing before it
     * arrives passes the earlier or empty value.
     */
    private String yue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_assets);
        initview();
        myOnClickListener();

    }

    @Override
    protected void onResume() {
        // Refreshes on every resume, so the balance updates after returning from top-up or
        // withdrawal.
        super.onResume();
        //---------------判断有无网络-----------------------------------------
        if (ToolUtil.isNetworkConnected(this)) {
            LodingDialog.showLodingDialog(this);
            ///-------------请求数据-----------------------------------------------

            PostData();
        } else {
            ToolUtil.showToast(this, "请检查网络");

        }
    }

    private void myOnClickListener() {
        //返回
        top_text_left.setOnClickListener(this);
        //充值
        btn_recharge.setOnClickListener(this);
        //-----------------提现和资金明细的点击事件
        top_text_right.setOnClickListener(this);
        btn_withdraw_deposit.setOnClickListener(this);

    }

    private void initview() {

        top_text_left = (LinearLayout) findViewById(R.id.topactivity_text_left);
        top_text_title = (TextView) findViewById(R.id.topactivity_text_title);
        top_text_right = (TextView) findViewById(R.id.topactivity_text_right);
        top_text_title.setText("账户资产");
        //------------------------账户资产的控件------------
        show_money =(TextView) findViewById(R.id.show_money);
        btn_recharge = (TextView) findViewById(R.id.btn_recharge);
        btn_withdraw_deposit = (TextView) findViewById(R.id.btn_withdraw_deposit);
    }

    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()) {
            case R.id.topactivity_text_left:
                finish();
                break;
//------------------------------------------------------下面是账户资产3个按钮的跳转页面--------------------------------
            case R.id.topactivity_text_right:
                // The right header view opens the funds detail list.
                intent.setClass(this,DetailAcitvity.class);
                startActivity(intent);
                break;
            case R.id.btn_recharge://充值
                intent.setClass(this,RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_withdraw_deposit://提现
                intent.setClass(this, WithdrawActivity.class);
                // Passes the balance as text, exactly as shown but without the ￥ sign.
                intent.putExtra("yue",yue);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * //-------------请求数据----------------------
     */
    private void PostData() {
        // Rebuilt on each request so pairs never accumulate across resumes.
        params = new ArrayList<NameValuePair>();
        NameValuePair pair0 = new BasicNameValuePair("member", SharedPreferencesUtils.getMeMber(this));//获取-member
        NameValuePair pair1 = new BasicNameValuePair("memberid", SharedPreferencesUtils.getMeMberId(this));//获取--memberid

        params.add(pair0);
        params.add(pair1);

        String utl = Const.POSTZICHANGUANLI;
        // Tag "context" only labels the log lines ("context-url", "context-result").
        RequestPost("context", utl, params);
    }

    @Override
    protected void result(String result) {
        // Closed before parsing so a failed request, which yields an empty string, still clears
        // the loading dialog.
        LodingDialog.dismissLodingDialog();
        JSONObject object = null;
        try {
            object = new JSONObject(result);
            // For a reply {"msg":"12.50"} yue becomes "12.50" and the view shows "￥12.50".
            yue = object.getString("msg");
            show_money.setText("￥"+yue);


        } catch (JSONException e) {
            // An empty or non-JSON reply, or one without "msg", leaves the previous balance and
            // yue unchanged.
            e.printStackTrace();
        }
    }
}
